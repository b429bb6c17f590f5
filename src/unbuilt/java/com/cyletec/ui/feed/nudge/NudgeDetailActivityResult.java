package com.cyletec.ui.feed.nudge;

import unnamed.HashHelper;

@Deprecated(forRemoval = true)
public final class NudgeDetailActivityResult {
    public static final int RESULT_FAILED_TO_LOAD = 666;

    /**
     * Every extra key is derived from the fully qualified class name plus a suffix, so renaming or
     * moving this class changes all keys, and sender and reader must agree.
     */
    private static final String PREFIX = NudgeDetailActivityResult.class.getName() + ".";
    public static final String EXTRA_DID_SUBSCRIBE_TO_COMMUNITY = HashHelper.hash(PREFIX, "didSubscribeToCommunity");
    public static final String EXTRA_DID_UNSUBSCRIBE_FROM_COMMUNITY = HashHelper.hash(PREFIX, "didUnsubscribeFromCommunity");
    public static final String EXTRA_DID_SELECT_JOURNEY = HashHelper.hash(PREFIX, "didSelectJourney");
    public static final String EXTRA_DID_REQUEST_NEW_JOURNEY = HashHelper.hash(PREFIX, "didRequestNewJourney");
    public static final String EXTRA_ERROR_DESCRIPTION = HashHelper.hash(PREFIX, "error");

    private NudgeDetailActivityResult() {
    }
}
