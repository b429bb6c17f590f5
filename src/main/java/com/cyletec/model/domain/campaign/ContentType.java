package com.cyletec.model.domain.campaign;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defines the type of the campaign content that are retrieved along with a campaign.
 */
public enum ContentType {
    /**
     * Default value - used when no other value applies.
     */
    @JsonEnumDefaultValue
    @JsonProperty("NONE")
    NONE,
    /**
     * Indicates that the content is given as a static background color.
     */
    @JsonProperty("COLOR")
    COLOR,
    /**
     * Indicates that the content shall be rendered as a gradient.
     */
    @JsonProperty("GRADIENT")
    GRADIENT,
    /**
     * Indicates that the content is an image.
     */
    @JsonProperty("IMAGE")
    IMAGE
}
