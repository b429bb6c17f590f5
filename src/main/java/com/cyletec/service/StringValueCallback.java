/*
 * WebView ValueCallback that passes the delivered string and the CompletableEmitter to a
 * NudgeWebViewClient handler: kind 0 goes to resolveScriptResult and any other kind to
 * resolveScriptValue, which is left to signal the emitter.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.CompletableEmitter;

import android.webkit.ValueCallback;

import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;

public final class StringValueCallback implements ValueCallback {
    public final int kind;
    public final CompletableEmitter callback;

    @Override
    public final void onReceiveValue(Object object) {
        switch (this.kind) {
            case 0: {
                NudgeWebViewClient.resolveScriptResult(this.callback, (String)object);
                return;
            }
        }
        NudgeWebViewClient.resolveScriptValue(this.callback, (String)object);
    }

    public StringValueCallback(int kind, CompletableEmitter callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
