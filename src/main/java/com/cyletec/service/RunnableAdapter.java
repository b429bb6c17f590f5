/*
 * Action whose effect depends on kind: 0 finishes and 1 releases a VibeService.Session held as
 * owner, and every other kind releases a Semaphore owner, as IdentifierRotator's doFinally needs.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Action;

import java.util.concurrent.Semaphore;

public final class RunnableAdapter implements Action {
    public final int kind;
    public final Object owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VibeService.Session.finish((VibeService.Session)this.owner);
                return;
            }
            case 1: {
                VibeService.Session.release((VibeService.Session)this.owner);
                return;
            }
        }
        ((Semaphore)this.owner).release();
    }

    public RunnableAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
