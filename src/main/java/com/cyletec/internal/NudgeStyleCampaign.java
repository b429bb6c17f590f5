/*
 * NudgeContent subclass that forwards all twelve constructor arguments to the superclass unchanged
 * and adds no fields or behavior, so instances differ from NudgeContent only by type.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.campaign.NudgeStyle;

import java.util.List;

public class NudgeStyleCampaign extends NudgeContent {
    public NudgeStyleCampaign(String campaignId, NudgeStyle nudgeStyle, String title, String abbrTitle, Uri image, int backgroundColor, int[] colors, Uri icon, Uri logo, String badgeText, Uri ctaUri, List<Link> links) {
        super(campaignId, nudgeStyle, title, abbrTitle, image, backgroundColor, colors, icon, logo, badgeText, ctaUri, links);
    }
}
