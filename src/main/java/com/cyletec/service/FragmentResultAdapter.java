package com.cyletec.service;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.w0_2;

import com.cyletec.internal.Identifiable;

import of.d0_2;

/**
 * The owner's type depends on the interface method used: VibeService.Session, NudgeDetailDialog,
 * ConfigLoader or Context. Calling a method for another owner type throws ClassCastException.
 */
public final class FragmentResultAdapter implements Identifiable, d0_2, of.o_2, w0_2 {
    public final Object owner;

    @Override
    public final of.b_2 toCompletable() {
        return ((VibeService.Session)this.owner).start();
    }

    @Override
    public final void a(Bundle bundle, String requestKey) {
        // The argument order is swapped when forwarded: requestKey comes before bundle.
        NudgeDetailDialog.deliverResult((NudgeDetailDialog)this.owner, requestKey, bundle);
    }

    public FragmentResultAdapter(Object object) {
        this.owner = object;
    }

    @Override
    public final void d(yf.e_2 emitter) {
        ConfigLoader.queryProvidersStatic((ConfigLoader)this.owner, emitter);
    }

    @Override
    public final void i(yf.e_2 emitter) {
        ConfigLoader.readApiKeyFromMetadataStatic((Context)this.owner, emitter);
    }
}
