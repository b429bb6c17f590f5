/*
 * Supplier that returns VibeService.applyConfig for the VibeService in owner and the
 * VibeSdkConfigResult in arg, whatever kind holds. The casts happen on each get, so wrong types
 * fail there rather than in the constructor.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Supplier;

import com.cyletec.internal.TransitRepository;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;

public final class SwitchSupplier implements Supplier {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final Object get() {
        switch (this.kind) {
            // kind 0: NudgeWebViewClient.loadTransit exists nowhere; no caller selects it
        }
        return VibeService.applyConfig((VibeService)this.owner, (VibeSdkConfigResult)this.arg);
    }

    public SwitchSupplier(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }
}
