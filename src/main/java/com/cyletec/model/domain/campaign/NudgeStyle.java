package com.cyletec.model.domain.campaign;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Style and intensity of presentation.
 */
public enum NudgeStyle {
    /**
     * Default style, also used for unknown values.
     */
    @JsonEnumDefaultValue
    @JsonProperty("DEFAULT")
    DEFAULT,

    /**
     * A small indicator to be overlayed over the current presentation. It is meant to filled with a
     * single emoji char.
     */
    @JsonProperty("SMALL")
    SMALL,

    /**
     * A medium-sized nudge to notify the user, it is meant to filled with title and text.
     */
    @JsonProperty("MEDIUM")
    MEDIUM,

    /**
     * A large nudge to display prominently, it needs to filled with title, text and image.
     */
    @JsonProperty("LARGE")
    LARGE,
}
