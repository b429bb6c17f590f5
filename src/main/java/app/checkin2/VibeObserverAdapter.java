/*
 * One VibeApiObserver whose kind picks how each update is handled: kind 0 stores a Boolean as a
 * session manager's checked-in flag, kind 1 derives the manager's initialized flag from a
 * VibeState and logs its errors and warnings, and any other kind forwards the state to a
 * VibeStateUpdatedCallback through VibeSdk.notifyStateUpdated. The target must have the type its
 * kind expects, or the cast throws ClassCastException.
 */
package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateUpdatedCallback;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.vibe.VibeSdk;
import logging.AppLogger;

import java.time.OffsetDateTime;
import java.util.Set;

public final class VibeObserverAdapter implements VibeApiObserver {

    /**
     * Selects the onUpdate branch; 0 and 1 expect a VibeSessionManager target, and any other value
     * expects a VibeStateUpdatedCallback.
     */
    public final int kind;
    public final Object target;

    public VibeObserverAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onUpdate(Object obj) {
        int currentKind = kind ;
        Object target = this.target;
        switch (currentKind) {
            case 0:
                    VibeSessionManager sessionManager = (VibeSessionManager) target;
                    // A null update passes this cast but fails the null check below, leaving
                    // isCheckedIn unchanged.
                    Boolean bool = (Boolean) obj;
                    Intrinsics.checkNotNullParameter(sessionManager, "this$0");
                    Intrinsics.checkNotNullParameter(bool, "it");
                    sessionManager.isCheckedIn = bool;
                return;
            case 1:
                    VibeSessionManager sessionManager2 = (VibeSessionManager) target;
                    VibeState vibeState = (VibeState) obj;
                    Intrinsics.checkNotNullParameter(sessionManager2, "this$0");
                    Intrinsics.checkNotNullParameter(vibeState, "vibeState");
                    Set<VibeStateError> errors = vibeState.getErrors();
                    Intrinsics.checkNotNull(errors, "vibeState.errors");
                    Set<VibeStateWarning> warnings = vibeState.getWarnings();
                    Intrinsics.checkNotNull(warnings, "vibeState.warnings");
                    Intrinsics.checkNotNull(OffsetDateTime.now(), "now()");
                    // XOR with true negates the test: initialized is true only while INITIALIZING
                    // is absent, so errors {INITIALIZING} give false and an empty set gives true.
                    sessionManager2.isInitialized = errors.contains(VibeStateError.INITIALIZING) ^ true;
                    AppLogger.logger.info("VibeState --- Vibe SDK state changed --- Err: %s - Warn: %s - isAxonInitialized: %s", Integer.valueOf(errors.size()), Integer.valueOf(warnings.size()), sessionManager2.isInitialized);
                    // Each error is logged at error level and each warning at debug level, with
                    // its name and message.
                    for (VibeStateError vibeStateError : errors) {
                        AppLogger.logger.error("VibeState --- Error: %s %s", vibeStateError.name(), vibeStateError.getMessage());
                    }
                    for (VibeStateWarning vibeStateWarning : warnings) {
                        AppLogger.logger.debug("VibeState --- Warning: %s %s", vibeStateWarning.name(), vibeStateWarning.getMessage());
                    }
                return;
            default:
                VibeSdk.notifyStateUpdated((VibeStateUpdatedCallback) target, (VibeState) obj);
                return;
        }
    }
}
