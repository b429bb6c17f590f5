/*
 * Holds a deferred call: with kind 0, get runs VibeService.configure on owner with a ConfigLoader
 * in arg1 and a CompletableFuture in arg2, and any other kind returns null. The arguments are cast
 * only when get runs, so a wrong type fails there.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Supplier;


import java.util.concurrent.CompletableFuture;

public final class VibeSupplier implements Supplier {
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return VibeService.configure((VibeService)this.owner, (ConfigLoader)this.arg1, (CompletableFuture)this.arg2);
            }
        }
        // kind 1: NudgeWebViewClient.loadNudgeData and NudgeData2 exist nowhere; no caller selects it
        return null;
    }

    public VibeSupplier(Object owner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
