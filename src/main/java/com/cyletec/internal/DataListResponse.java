/*
 * JSON success response whose "data" array is read into a list of CampaignSubscription; unknown
 * properties are ignored.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataListResponse extends SuccessResponse {

    @JsonProperty(value = "data")
    private final List<CampaignSubscription> items;

    private DataListResponse() {
        this(0);
    }

    public DataListResponse(final int ignored) {
        this.items = new ArrayList<>();
    }

    /**
     * Returns a read-only view, so callers cannot add or remove items; the list stays empty when
     * "data" is absent.
     */
    public final List<CampaignSubscription> getItems() {
        return Collections.unmodifiableList(this.items);
    }
}
