package com.cyletec.context.repo.impl;

import com.cyletec.internal.AuthManager;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Supplies AuthManager's notification that a token was obtained (kind 25).
 */
public final class RepoAction implements Supplier {
    public final AuthManager owner;
    public final int kind;

    public RepoAction(AuthManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return AuthManager.notifyOnSubscribeOf(owner);
    }
}
