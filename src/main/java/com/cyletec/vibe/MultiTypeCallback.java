package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiSingleCallback;

// Each instance fills a single role, chosen by _switchingField.
public final class MultiTypeCallback implements VibeApiSingleCallback {
    /**
     * Fixed at construction; onSuccess branches on it, and any value it does not list takes the
     * default branch.
     */
    public final int _switchingField;

    public MultiTypeCallback(int switchingField) {
        this._switchingField = switchingField;
    }

    /**
     * Role 0 receives one created bookmark. Any other value receives a list of fetched
     * bookmarks.
     */
    @Override
    public final void onSuccess(Object o) {
        switch (_switchingField) {
            case 0:
                // The created bookmark needs no handling (the default success handler of
                // Bookmarks.createVibeJourneyBookmark).
                break;
            default:
                // The fetched bookmarks need no handling (the default success handler of
                // Bookmarks.getAllVibeJourneyBookmarks).
                break;
        }
    }
}
