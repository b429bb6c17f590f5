package com.cyletec.internal;

import androidx.annotation.NonNull;

import com.cyletec.model.api.VibeState;

/**
 * The listener interface for receiving SDK state change events.
 */
@FunctionalInterface
public interface VibeStateListener {

    /**
     * Invoked when the {@link VibeState} is changed.
     *
     * @param vibeState the new state
     */
    void onStateChanged(@NonNull final VibeState vibeState);

}
