/*
 * Immutable holder for one campaign's content, timing, priority, subscription status and links. It
 * is built in a single constructor call and read through plain getters. Three of the five URIs are
 * normalised so they are never null; the other two are stored as given.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.campaign.SubscriptionStatus;

import java.time.Instant;

public class CampaignDetails {

    private final String campaignId;
    private final int version;
    private final Instant startTime;
    private final Instant endTime;
    private final String title;
    private final String body;
    private final Uri linkUri;
    private final SubscriptionStatus status;
    private final String ctaText;
    private final Uri ctaUri;
    private final Uri footerUri;
    private final Uri iconUri;
    private final Uri imageUri;
    private final int priority;

    /**
     * Argument order differs from field order: ctaText and status come before linkUri, and the
     * URIs follow as link, CTA, footer, icon, image, so swapping two adjacent Strings or Uris
     * still compiles.
     */
    public CampaignDetails(String campaignId, int version, Instant startTime, Instant endTime, String title, String body, String ctaText, SubscriptionStatus status, Uri linkUri, Uri ctaUri, Uri footerUri, Uri iconUri, Uri imageUri, int priority) {
        this.campaignId = campaignId;
        this.version = version;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.body = body;
        // A null link, footer or image URI becomes Uri.EMPTY, so those getters never return null;
        // ctaUri and iconUri are kept as passed and may be null.
        this.linkUri = linkUri == null ? Uri.EMPTY : linkUri;
        this.status = status;
        this.ctaText = ctaText;
        this.ctaUri = ctaUri;
        this.footerUri = footerUri == null ? Uri.EMPTY : footerUri;
        this.iconUri = iconUri;
        this.imageUri = imageUri == null ? Uri.EMPTY : imageUri;
        this.priority = priority;
    }

    public Instant getStartTime() {
        return this.startTime;
    }

    public Instant getEndTime() {
        return this.endTime;
    }

    public int getPriority() {
        return this.priority;
    }

    public Uri getIconUri() {
        // May return null, unlike getImageUri.
        return this.iconUri;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public String getCtaText() {
        return this.ctaText;
    }

    public String getBody() {
        return this.body;
    }

    public String getCampaignId() {
        return this.campaignId;
    }

    public Uri getCtaUri() {
        // May return null, unlike getLinkUri and getFooterUri.
        return this.ctaUri;
    }

    public Uri getFooterUri() {
        return this.footerUri;
    }

    public String getTitle() {
        return this.title;
    }

    public int getVersion() {
        return this.version;
    }

    public SubscriptionStatus getStatus() {
        return this.status;
    }

    public Uri getLinkUri() {
        return this.linkUri;
    }
}
