package com.cyletec.model.domain.campaign;

import android.net.Uri;
import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.time.LocalDateTime;

/**
 * Nudge which only prompts information, e.g. an inspirational quote.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class InfoNudge extends Nudge {
    /**
     * InfoNudge has no fields of its own, so its parcel layout is exactly Nudge's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * A separate CREATOR is needed so that unparceling through this class yields an InfoNudge
     * rather than a plain Nudge.
     */
    public static final Creator<InfoNudge> CREATOR = new Creator<>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public InfoNudge createFromParcel(Parcel source) {
            return new InfoNudge(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public InfoNudge[] newArray(int size) {
            return new InfoNudge[size];
        }
    };

    private InfoNudge(Parcel source) {
        super(source);
    }

    /**
     * Starting values: empty strings and URIs, no community, description or expiration, and an
     * empty background. The type is always INFO.
     */
    private InfoNudge() {
        this("", null, NudgeStyle.DEFAULT, "", "", Uri.EMPTY, Uri.EMPTY, null, FillContent.NONE, null);
    }

    /**
     * Initializes an instance with the specified parameters.
     * @param id {@link #getId() ID}
     * @param communityId {@link #getCommunityId() Community-ID}
     * @param style {@link #getStyle() Style}
     * @param title {@link #getTitle() title}
     * @param text {@link #getText() text}
     * @param animationOverlay {@link #getAnimationOverlay() animation overlay}
     * @param image {@link #getImage() image}
     * @param imageDescription {@link #getImageDescription() image description}
     * @param background {@link #getBackground() background}
     * @param expiration {@link #getExpiration() expiration}
     */
    public InfoNudge(
            String id,
            String communityId,
            NudgeStyle style,
            String title,
            String text,
            Uri animationOverlay,
            Uri image,
            String imageDescription,
            FillContent background,
            LocalDateTime expiration) {
        // The type is fixed to INFO, which matches the name that selects this subclass in JSON.
        super(
                NudgeType.INFO,
                id,
                communityId,
                style,
                title,
                text,
                animationOverlay,
                image,
                imageDescription,
                background,
                expiration);
    }
}
