/*
 * Undoes a lifecycle observer registration when a Compose disposable effect ends. The effect
 * returns this object, and Compose calls dispose when the effect leaves composition or restarts,
 * after which the observer gets no more events from owner.
 */
package de.db.dbs.zalbevik;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * On dispose, removes the observer from the owner's lifecycle with the observer.
 */
public final class LifecycleDisposable implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final LifecycleObserver observer;
    /**
     * Selects a switch branch in dispose; each branch, and any other value, makes the same
     * removeObserver call.
     */
    public final int kind;

    public LifecycleDisposable(LifecycleOwner owner, LifecycleObserver observer, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.observer = observer;
    }

    public void dispose() {
        switch(this.kind) {
            case 0:
                this.owner.getLifecycle().removeObserver(this.observer);
                break;
            case 1:
                this.owner.getLifecycle().removeObserver(this.observer);
                break;
            case 2:
                this.owner.getLifecycle().removeObserver(this.observer);
                break;
            default:
                this.owner.getLifecycle().removeObserver(this.observer);
        }

    }
}
