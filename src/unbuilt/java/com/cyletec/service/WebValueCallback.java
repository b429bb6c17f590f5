/*
 * WebView ValueCallback that forwards the received string and a CompletableEmitter to
 * NudgeWebViewClient. Kind 0 treats owner as the NudgeWebViewClient and calls onScriptResult; any
 * other kind treats owner as the WebView and calls onWebViewResult. An owner whose type does not
 * fit the kind throws ClassCastException when the value arrives.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.CompletableEmitter;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;

public final class WebValueCallback implements ValueCallback {
    public final int kind;
    public final Object owner;
    public final CompletableEmitter callback;

    @Override
    public final void onReceiveValue(Object object) {
        switch (this.kind) {
            case 0: {
                NudgeWebViewClient.onScriptResult((NudgeWebViewClient)this.owner, this.callback, (String)object);
                return;
            }
        }
        NudgeWebViewClient.onWebViewResult((WebView)this.owner, this.callback, (String)object);
    }

    public WebValueCallback(Object owner, CompletableEmitter callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }
}
