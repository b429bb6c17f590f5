/*
 * Immutable content model of a nudge that Jackson reads from and writes to JSON. The type property
 * selects the concrete class among InfoNudge2, NudgeOffer and Nudge2 itself. Colours and URIs pass
 * through custom serializers. The colour gradient array is copied both on the way in and on the
 * way out, so callers cannot change it.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.data.json.ColorArrayDeserializer;
import com.cyletec.data.json.ColorArraySerializer;
import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.model.domain.campaign.NudgeStyle;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The content of a nudge.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", defaultImpl = Nudge2.class)
@JsonSubTypes({
        // Subtype names are taken from the registered classes; defaultImpl makes Nudge2 the class
        // used when the type id does not select a subtype.
        @JsonSubTypes.Type(value = InfoNudge2.class),
        @JsonSubTypes.Type(value = NudgeOffer.class)
})
public class Nudge2 {
    // Shared empty instance built by the private constructor: UNKNOWN type, default style, empty
    // strings and URIs, colour 0, an empty gradient and a null image description.
    public static final Nudge2 DEFAULT = new Nudge2();

    // Neither constructor sets actions, so a constructed nudge always starts with an empty list.
    @JsonProperty("actions")
    private final List<Link> actions = new ArrayList<>();
    @JsonProperty("style")
    private final NudgeStyle style;
    @JsonProperty(value = "title", required = true)
    private final String title;
    @JsonProperty(value = "text", required = true)
    private final String text;
    /**
     * This is a mandatory property
     */
    @JsonProperty(value = "detailUrl", required = true)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    private final Uri detailUrl;
    // A primitive int, so the colour is 0 unless a value is supplied.
    @JsonProperty(value = "backgroundColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    private final int backgroundColor;
    @JsonProperty("backgroundColorGradient")
    @JsonDeserialize(using = ColorArrayDeserializer.class)
    @JsonSerialize(using = ColorArraySerializer.class)
    private final int[] backgroundColorGradient;
    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonProperty("imageUrl")
    private final Uri imageUrl;
    @JsonAlias("imageName")
    @JsonProperty("imageDescription")
    private final String imageDescription;
    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonProperty("animationOverlayUrl")
    private final Uri animationOverlayUrl;
    /**
     * Optional URI pointing to the image to use as background.
     */
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonProperty("backgroundImageUrl")
    private final Uri backgroundImageUrl;
    // The bare @JsonInclude overrides the class-wide NON_DEFAULT rule, so type is always written
    // even when other default-valued properties are left out.
    @JsonProperty(value = "type", required = true)
    @JsonInclude
    private final ContentKind type;

    // Fills every field with an empty value; DEFAULT is built from it.
    private Nudge2() {
        this(
                ContentKind.UNKNOWN,
                NudgeStyle.DEFAULT,
                "",
                "",
                Uri.EMPTY,
                0,
                new int[0],
                Uri.EMPTY,
                Uri.EMPTY,
                null,
                Uri.EMPTY);
    }

    // The argument order differs from the field order: backgroundImageUrl comes before imageUrl,
    // and both come before imageDescription and animationOverlayUrl. backgroundColorGradient must
    // not be null, since it is cloned.
    public Nudge2(ContentKind type,
                  NudgeStyle style,
                  String title,
                  String text,
                  Uri detailUrl,
                  int backgroundColor,
                  int[] backgroundColorGradient,
                  Uri backgroundImageUrl,
                  Uri imageUrl,
                  String imageDescription,
                  Uri animationOverlayUrl) {
        this.type = type;
        this.style = style;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.imageDescription = imageDescription;
        this.animationOverlayUrl = animationOverlayUrl;
        this.detailUrl = detailUrl;
        this.backgroundColor = backgroundColor;
        this.backgroundColorGradient = backgroundColorGradient.clone();
        this.backgroundImageUrl = backgroundImageUrl;
    }

    // Read-only view over the internal list; it reflects the list's contents but rejects changes.
    public final List<Link> getActions() {
        return Collections.unmodifiableList(actions);
    }

    public final Uri getAnimationOverlayUrl() {
        return animationOverlayUrl;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    // Returns a fresh copy on each call, so changes to the returned array never reach this nudge.
    public final int[] getBackgroundColorGradient() {
        return backgroundColorGradient.clone();
    }

    public final Uri getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public final Uri getDetailUrl() {
        return detailUrl;
    }

    public final String getImageDescription() {
        return imageDescription;
    }

    public final Uri getImageUrl() {
        return imageUrl;
    }

    public final NudgeStyle getStyle() {
        return style;
    }

    public final String getText() {
        return text;
    }

    public final String getTitle() {
        return title;
    }

    public final ContentKind getType() {
        return type;
    }

}
