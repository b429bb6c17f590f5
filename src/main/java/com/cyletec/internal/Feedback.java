/*
 * Jackson model of a correctness flag and a description. Unknown input properties are ignored, and
 * NON_EMPTY omits a null or empty description when writing.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Feedback {
    @JsonProperty("correct")
    private final boolean correct;
    @JsonProperty("description")
    private final String description;

    /**
     * No-argument path that yields a null description and false.
     */
    private Feedback() {
        this((String)null, false);
    }

    public Feedback(String description, boolean correct) {
        this.correct = correct;
        this.description = description;
    }
}
