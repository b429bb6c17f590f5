package com.cyletec.vibe.internal;

/**
 * The completion handler used where a caller gives none: completion needs no action.
 */
final class ApiCallbacks {

    private ApiCallbacks() {
    }

    static void onCompleted() {
        // Nothing to do on completion.
    }
}
