/*
 * Stores three untyped values and serves as either a Maybe or a Completable subscribe body,
 * depending on what it was built with. As a Maybe source the fields are a ConfigLoader, a Context
 * and an Intent, and subscribing sends the reconfigure broadcast. As a Completable source they are
 * a NudgeWebViewClient, a script String and a WebView. Field types that do not fit the path fail
 * with ClassCastException on subscription.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;

public final class ReconfigureAction implements CompletableOnSubscribe, MaybeOnSubscribe {
    public final Object owner;
    public final Object context;
    public final Object intent;

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        ConfigLoader.queryConfigProviderStatic((ConfigLoader)this.owner, (Context)this.context,(Intent)this.intent , emitter);
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        NudgeWebViewClient.evaluateScript((NudgeWebViewClient)this.owner, (String)this.context, (WebView)this.intent, emitter);
    }

    public ReconfigureAction(Object owner, Object context, Object intent) {
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }
}
