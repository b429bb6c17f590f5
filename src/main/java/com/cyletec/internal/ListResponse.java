/*
 * Successful response wrapping a list of model entries, read from "data" or from the alias
 * "facts", with unknown fields ignored. getData returns a read-only view of the internal list,
 * which starts empty. The int constructor argument is unused.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListResponse<T extends Identifiable> extends SuccessResponse {
    @JsonAlias({"facts"})
    @JsonProperty("data")
    private final List<ModelEntry<T>> data = new ArrayList<>();

    private ListResponse() {
        this(0);
    }

    public ListResponse(int i) {
    }

    public final List<ModelEntry<T>> getData() {
        return Collections.unmodifiableList(this.data);
    }
}
