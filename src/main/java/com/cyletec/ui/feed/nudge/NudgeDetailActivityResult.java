/*
 * Defines a result code and Intent extra keys; each key is the fully qualified class name plus a
 * suffix, so it stays distinct from other extras.
 */
package com.cyletec.ui.feed.nudge;

@Deprecated(forRemoval = true)
public final class NudgeDetailActivityResult {
    public static final int RESULT_FAILED_TO_LOAD = 666;

    /**
     * The trailing dot gives keys such as "...NudgeDetailActivityResult.didSelectJourney".
     */
    private static final String PREFIX = NudgeDetailActivityResult.class.getName() + ".";
    public static final String EXTRA_DID_SUBSCRIBE_TO_COMMUNITY = PREFIX + "didSubscribeToCommunity";
    public static final String EXTRA_DID_UNSUBSCRIBE_FROM_COMMUNITY = PREFIX + "didUnsubscribeFromCommunity";
    public static final String EXTRA_DID_SELECT_JOURNEY = PREFIX + "didSelectJourney";
    public static final String EXTRA_DID_REQUEST_NEW_JOURNEY = PREFIX + "didRequestNewJourney";
    public static final String EXTRA_ERROR_DESCRIPTION = PREFIX + "error";

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private NudgeDetailActivityResult() {
    }
}
