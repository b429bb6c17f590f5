package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** community content property. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommunityContent {
    /** community id. */
    @JsonProperty("communityId")
    private final String communityId;
    /** content. */
    @JsonProperty(value = "content", required = true)
    private final Nudge2 content;
    /** empty. */
    public static final CommunityContent EMPTY = new CommunityContent();

    /** constructor for json serialzing. */
    private CommunityContent() {
        // Jackson builds instances through this constructor, so content starts as
        // Nudge2.DEFAULT and the id as null until JSON fields are set.
        this(null, Nudge2.DEFAULT);
    }

    /**
     * Community content.
     *
     * @param communityId
     *            Community's Id
     * @param content
     *            Content of the community.
     */
    public CommunityContent(final String communityId, final Nudge2 content) {
        // Both values are stored as given; null is accepted for either.
        this.communityId = communityId;
        this.content = content;
    }

    public final String getCommunityId() {
        return communityId;
    }

    public final Nudge2 getContent() {
        return content;
    }
}
