package com.cyletec.service;

import io.reactivex.rxjava3.functions.Supplier;

import com.cyletec.internal.NudgeData2;
import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;

/**
 * Kinds 0 and 1 fetch a nudge or its content from a NudgeData2 owner; any other kind initializes a
 * VibeService owner.
 */
public final class ServiceSupplier implements Supplier {
    public final int kind;
    public final Object owner;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return NudgeWebViewClient.fetchNudge((NudgeData2)this.owner);
            }
            case 1: {
                return NudgeWebViewClient.fetchNudgeContent((NudgeData2)this.owner);
            }
        }
        return VibeService.initialize((VibeService)this.owner);
    }

    public ServiceSupplier(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
