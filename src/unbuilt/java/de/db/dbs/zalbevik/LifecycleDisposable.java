package de.db.dbs.zalbevik;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;

import h0.l0_2;

/**
 * On dispose, calls b on the owner's lifecycle with the observer.
 */
public final class LifecycleDisposable implements l0_2{
    public final d0_2 owner;
    public final b0_2 observer;
    public final int kind;

    public LifecycleDisposable(d0_2 owner, b0_2 observer, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.observer = observer;
    }

    public void dispose() {
        // Every kind, including values outside 0 to 2, makes the same call.
        switch(this.kind) {
            case 0:
                this.owner.getLifecycle().b(this.observer);
                break;
            case 1:
                this.owner.getLifecycle().b(this.observer);
                break;
            case 2:
                this.owner.getLifecycle().b(this.observer);
                break;
            default:
                this.owner.getLifecycle().b(this.observer);
        }

    }
}
