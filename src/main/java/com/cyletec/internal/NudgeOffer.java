/*
 * Defines the OFFER subtype of Nudge2 for Jackson. Reading goes through the @JsonCreator
 * constructor, which takes the shared nudge keys and the offer keys by name and passes the shared
 * ones to Nudge2 with ContentKind.OFFER. URIs and instants are read with the project's own
 * deserializers, and the offer fields are written with the matching serializers, so an offer that
 * is written out can be read back in the same shape. Keys that are not listed are ignored instead
 * of failing the read.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.model.domain.campaign.NudgeStyle;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;

/**
 * Nudge content of type OFFER: the base content plus the offer (icon, title, text), the redeem
 * button text, the voucher secret, the expiry and the time it was redeemed.
 */
@JsonTypeName("OFFER")
@JsonIgnoreProperties(ignoreUnknown = true)
public class NudgeOffer extends Nudge2 {
    /**
     * Written with UriSerializer and read through the constructor with UriDeserializer, so change
     * the two together or a saved offer may no longer read back.
     */
    @JsonProperty("offerIcon")
    @JsonSerialize(using = UriSerializer.class)
    private final Uri offerIcon;
    @JsonProperty("offerTitle")
    private final String offerTitle;
    @JsonProperty("offerText")
    private final String offerText;
    @JsonProperty("redeemText")
    private final String redeemText;
    @JsonProperty("secret")
    private final String secret;
    /**
     * Uses the same InstantSerializer and InstantDeserializer pairing as redeemed.
     */
    @JsonProperty("expires")
    @JsonSerialize(using = InstantSerializer.class)
    private final Instant expires;
    /**
     * Stays null when the JSON has no redeemed key, because Jackson passes null for a missing
     * creator property.
     */
    @JsonProperty("redeemed")
    @JsonSerialize(using = InstantSerializer.class)
    private final Instant redeemed;

    @JsonCreator
    public NudgeOffer(@JsonProperty("style") NudgeStyle style,
                      @JsonProperty("title") String title,
                      @JsonProperty("text") String text,
                      @JsonProperty("detailUrl") @JsonDeserialize(using = UriDeserializer.class) Uri detailUrl,
                      @JsonProperty("backgroundColor") @JsonDeserialize(using = com.cyletec.data.json.ColorDeserializer.class) int backgroundColor,
                      @JsonProperty("backgroundColorGradient") @JsonDeserialize(using = com.cyletec.data.json.ColorArrayDeserializer.class) int[] backgroundColorGradient,
                      @JsonProperty("backgroundImageUrl") @JsonDeserialize(using = UriDeserializer.class) Uri backgroundImageUrl,
                      @JsonProperty("imageUrl") @JsonDeserialize(using = UriDeserializer.class) Uri imageUrl,
                      @JsonProperty("imageDescription") String imageDescription,
                      @JsonProperty("animationOverlayUrl") @JsonDeserialize(using = UriDeserializer.class) Uri animationOverlayUrl,
                      @JsonProperty("offerIcon") @JsonDeserialize(using = UriDeserializer.class) Uri offerIcon,
                      @JsonProperty("offerTitle") String offerTitle,
                      @JsonProperty("offerText") String offerText,
                      @JsonProperty("redeemText") String redeemText,
                      @JsonProperty("secret") String secret,
                      @JsonProperty("expires") @JsonDeserialize(using = InstantDeserializer.class) Instant expires,
                      @JsonProperty("redeemed") @JsonDeserialize(using = InstantDeserializer.class) Instant redeemed) {
        // A missing or null gradient becomes an empty array, so Nudge2 never receives null here.
        // For example, JSON without backgroundColorGradient gives int[0].
        super(ContentKind.OFFER, style, title, text, detailUrl, backgroundColor,
                backgroundColorGradient == null ? new int[0] : backgroundColorGradient,
                backgroundImageUrl, imageUrl, imageDescription, animationOverlayUrl);
        // The offer fields are stored as given, with no null checks and no check for an expiry in
        // the past.
        this.offerIcon = offerIcon;
        this.offerTitle = offerTitle;
        this.offerText = offerText;
        this.redeemText = redeemText;
        this.secret = secret;
        this.expires = expires;
        this.redeemed = redeemed;
    }

    public final Uri getOfferIcon() {
        return offerIcon;
    }

    public final String getOfferTitle() {
        return offerTitle;
    }

    public final String getOfferText() {
        return offerText;
    }

    public final String getRedeemText() {
        return redeemText;
    }

    public final String getSecret() {
        return secret;
    }

    /**
     * Nothing compares this with the current time, so callers decide whether the offer has run
     * out.
     */
    public final Instant getExpires() {
        return expires;
    }

    public final Instant getRedeemed() {
        return redeemed;
    }
}
