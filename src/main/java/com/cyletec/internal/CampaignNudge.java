/*
 * Immutable model of a campaign nudge: it passes the common nudge fields to NudgeContent and keeps
 * a second image, a second title, a subtitle, a button label and target URL, and a start and end
 * instant, each returned unchanged by its getter.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.campaign.NudgeStyle;

import java.time.Instant;
import java.util.List;

public class CampaignNudge extends NudgeContent {
    private final String subtitle;
    private final Instant endTime;
    private final String buttonText;
    private final Instant startTime;
    private final String title2;
    private final String buttonUrl;
    private final Uri imageUri2;

    public CampaignNudge(final String id, final NudgeStyle nudgeStyle, final String title, final String text, final Uri imageUri, final int color, final int[] array, final Uri iconUri, final Uri cardUri, final String settingsText, final Uri contentUri, final List<Link> list, final Uri imageUri2, final String text2, final String title2, final String buttonText, final String buttonUrl, final Instant startTime, final Instant endTime) {
        // The first twelve arguments go to the superclass in the same order; the rest are stored
        // here without checks, so any may be null and startTime is not compared with endTime.
        super(id, nudgeStyle, title, text, imageUri, color, array, iconUri, cardUri, settingsText, contentUri, list);
        this.imageUri2 = imageUri2;
        this.title2 = title2;
        // The text2 argument is kept under the subtitle name.
        this.subtitle = text2;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final Instant getStartTime() {
        return this.startTime;
    }

    public final Uri getImageUri2() {
        return this.imageUri2;
    }

    public final String getTitle2() {
        return this.title2;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getButtonUrl() {
        return this.buttonUrl;
    }

    public final Instant getEndTime() {
        return this.endTime;
    }
}
