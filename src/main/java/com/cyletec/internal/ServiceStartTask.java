/*
 * Packages one of four argument-free AuthManager steps as an RxJava Action. Kind 0 clears the
 * authorized state, 1 clears the token cache, 2 marks authorized, and any other value records the
 * refresh time.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Zero-arg action that performs an argument-free step on the owning AuthManager.
 */
public final class ServiceStartTask implements Action {
    public final int kind;
    public final AuthManager owner;

    public ServiceStartTask(AuthManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind is fixed at construction, so each instance always runs the same step.
        switch (kind) {
            case 0: owner.clearAuthorizedState(); return;
            case 1: owner.clearTokenCache(); return;
            case 2: owner.markAuthorized(); return;
            default: owner.recordRefreshTime();
        }
    }
}
