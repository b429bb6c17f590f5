package com.cyletec.service;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;

/**
 * The fields mean different things per interface. For i they are ConfigLoader, Context and Intent;
 * for j they are NudgeWebViewClient, script String and WebView. Only the method that matches the
 * construction may be called.
 */
public final class ReconfigureAction implements of.e_2, of.o_2 {
    public final Object owner;
    public final Object context;
    public final Object intent;

    @Override
    public final void i(yf.e_2 emitter) {
        ConfigLoader.queryConfigProviderStatic((ConfigLoader)this.owner, (Context)this.context,(Intent)this.intent , emitter);
    }

    @Override
    public final void j(yf.e_2 emitter) {
        NudgeWebViewClient.evaluateScript((NudgeWebViewClient)this.owner, (String)this.context, (WebView)this.intent, emitter);
    }

    public ReconfigureAction(Object owner, Object context, Object intent) {
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }
}
