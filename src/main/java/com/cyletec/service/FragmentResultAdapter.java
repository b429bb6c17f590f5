/*
 * Holds one untyped owner and acts as four different callbacks, each valid only for a matching
 * owner type. toCompletable casts owner to VibeService.Session and starts it, fragment results go
 * to a NudgeDetailDialog, the SingleOnSubscribe side asks a ConfigLoader for provider components,
 * and the MaybeOnSubscribe side reads the API key metadata from a Context. Calling a method whose
 * cast does not fit the owner throws ClassCastException.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;



public final class FragmentResultAdapter implements SingleOnSubscribe, MaybeOnSubscribe, FragmentResultListener {
    public final Object owner;

    public final Completable toCompletable() {
        return ((VibeService.Session)this.owner).start();
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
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
