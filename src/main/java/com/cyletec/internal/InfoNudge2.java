/*
 * Defines the INFO variant of Nudge2 for JSON reading. @JsonTypeName gives it the name INFO, which
 * Jackson uses to pick this subtype when the base type is read polymorphically. Jackson builds it
 * through the annotated constructor, which passes every field to the Nudge2 base together with
 * ContentKind.INFO. Unknown JSON properties are skipped rather than failing the read.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.campaign.NudgeStyle;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Nudge content of type INFO: the base content only.
 */
@JsonTypeName("INFO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoNudge2 extends Nudge2 {

    /**
     * Each parameter is bound to the JSON property of the same name. URL properties are parsed by
     * UriDeserializer, and the two colour properties use their own deserializers.
     */
    @JsonCreator
    public InfoNudge2(@JsonProperty("style") NudgeStyle style,
                      @JsonProperty("title") String title,
                      @JsonProperty("text") String text,
                      @JsonProperty("detailUrl") @JsonDeserialize(using = UriDeserializer.class) Uri detailUrl,
                      @JsonProperty("backgroundColor") @JsonDeserialize(using = com.cyletec.data.json.ColorDeserializer.class) int backgroundColor,
                      @JsonProperty("backgroundColorGradient") @JsonDeserialize(using = com.cyletec.data.json.ColorArrayDeserializer.class) int[] backgroundColorGradient,
                      @JsonProperty("backgroundImageUrl") @JsonDeserialize(using = UriDeserializer.class) Uri backgroundImageUrl,
                      @JsonProperty("imageUrl") @JsonDeserialize(using = UriDeserializer.class) Uri imageUrl,
                      @JsonProperty("imageDescription") String imageDescription,
                      @JsonProperty("animationOverlayUrl") @JsonDeserialize(using = UriDeserializer.class) Uri animationOverlayUrl) {
        // A missing or null backgroundColorGradient becomes an empty array, so the base never
        // receives null for it; for example, a payload without a gradient yields an array of
        // length 0. The other parameters are passed through unchanged.
        super(ContentKind.INFO, style, title, text, detailUrl, backgroundColor,
                backgroundColorGradient == null ? new int[0] : backgroundColorGradient,
                backgroundImageUrl, imageUrl, imageDescription, animationOverlayUrl);
    }
}
