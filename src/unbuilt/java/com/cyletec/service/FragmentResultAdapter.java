package com.cyletec.service;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.w0_2;

import com.cyletec.internal.Identifiable;


/**
 * The owner's type depends on the interface method used: VibeService.Session, NudgeDetailDialog,
 * ConfigLoader or Context. Calling a method for another owner type throws ClassCastException.
 */
public final class FragmentResultAdapter implements Identifiable, SingleOnSubscribe, MaybeOnSubscribe, w0_2 {
    public final Object owner;

    @Override
    public final Completable toCompletable() {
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
    public final void subscribe(SingleEmitter emitter) {
        ConfigLoader.queryProvidersStatic((ConfigLoader)this.owner, emitter);
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        ConfigLoader.readApiKeyFromMetadataStatic((Context)this.owner, emitter);
    }
}
