/*
 * Supplier that returns VibeService.initialize for the VibeService held as owner, whatever kind
 * holds, calling it again on each get.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Supplier;


public final class ServiceSupplier implements Supplier {
    public final int kind;
    public final Object owner;

    @Override
    public final Object get() {
        switch (this.kind) {
            // kinds 0, 1: NudgeData2 and NudgeWebViewClient.fetchNudge/fetchNudgeContent exist nowhere; no caller selects them
        }
        return VibeService.initialize((VibeService)this.owner);
    }

    public ServiceSupplier(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
