package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.campaign.NudgeStyle;

import java.util.List;

/** The fields of an info nudge (a row of info_nudge), shared by the offer nudge. */
public class NudgeContent {
    private final String id;
    private final NudgeStyle style;
    private final String title;
    private final String text;
    private final Uri detailUri;
    private final int backgroundColor;
    private final int[] backgroundColorGradient;
    private final Uri backgroundImageUri;
    private final Uri imageUri;
    private final String imageDescription;
    private final Uri animationOverlayUri;
    private final List<Link> actions;

    public NudgeContent(String id, NudgeStyle style, String title, String text, Uri detailUri, int backgroundColor,
                        int[] backgroundColorGradient, Uri backgroundImageUri, Uri imageUri, String imageDescription,
                        Uri animationOverlayUri, List<Link> actions) {
        this.id = id;
        this.style = style;
        this.title = title;
        this.text = text;
        this.detailUri = detailUri;
        this.backgroundColor = backgroundColor;
        this.backgroundColorGradient = backgroundColorGradient;
        this.backgroundImageUri = backgroundImageUri;
        this.imageUri = imageUri;
        this.imageDescription = imageDescription;
        this.animationOverlayUri = animationOverlayUri;
        this.actions = actions;
    }

    public final String getId() {
        return id;
    }

    public final NudgeStyle getStyle() {
        return style;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final Uri getDetailUri() {
        return detailUri;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final int[] getBackgroundColorGradient() {
        return backgroundColorGradient;
    }

    public final Uri getBackgroundImageUri() {
        return backgroundImageUri;
    }

    public final Uri getImageUri() {
        return imageUri;
    }

    public final String getImageDescription() {
        return imageDescription;
    }

    public final Uri getAnimationOverlayUri() {
        return animationOverlayUri;
    }

    public final List<Link> getActions() {
        return actions;
    }
}
