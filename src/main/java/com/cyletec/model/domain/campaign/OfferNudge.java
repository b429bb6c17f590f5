package com.cyletec.model.domain.campaign;

import static com.cyletec.internal.ParcelUtils.readParcelableNonNull;

import android.net.Uri;
import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;
import java.util.Objects;

/**
 * Nudge which contains an {@link Offer} to be redeemed by the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class OfferNudge extends Nudge {
    /**
     * The offer contained in this nudge.
     * @return The offer.
     */
    public Offer getOffer() {
        return offer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The offer is written after all base fields. The Parcel constructor reads it back in the
        // same order, after super(source).
        super.writeToParcel(dest, flags);
        offer.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        final OfferNudge that = (OfferNudge) o;
        // super.equals already checks that the classes match. The offer must be non-null here.
        return super.equals(that) &&
                offer.equals(that.offer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), offer, expiration);
    }

    /**
     * A separate CREATOR is needed so that unparceling through this class yields an OfferNudge and
     * reads the trailing offer.
     */
    public static final Creator<OfferNudge> CREATOR = new Creator<>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public OfferNudge createFromParcel(Parcel source) {
            return new OfferNudge(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public OfferNudge[] newArray(int size) {
            return new OfferNudge[size];
        }
    };

    /**
     * Required in JSON. readParcelableNonNull enforces the same rule for parcels.
     */
    @JsonProperty(value = "offer", required = true)
    private final Offer offer;

    private OfferNudge(Parcel source) {
        super(source);
        this.offer = readParcelableNonNull(source, Offer.CREATOR);
    }

    /**
     * Starting values, with Offer.MISSING as the offer placeholder. The type is always OFFER.
     */
    private OfferNudge() {
        this("", null, NudgeStyle.DEFAULT, "", "", Uri.EMPTY, Uri.EMPTY, null, FillContent.NONE, null, Offer.MISSING);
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
     * @param offer Offer to be used.
     */
    public OfferNudge(
            String id,
            String communityId,
            NudgeStyle style,
            String title,
            String text,
            Uri animationOverlay,
            Uri image,
            String imageDescription,
            FillContent background,
            LocalDateTime expiration,
            Offer offer) {
        // The type is fixed to OFFER, which matches the name that selects this subclass in JSON.
        super(
                NudgeType.OFFER,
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

        this.offer = offer;
    }
}
