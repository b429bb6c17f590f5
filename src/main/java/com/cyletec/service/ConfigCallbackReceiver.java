/*
 * Bridges an ordered-broadcast config reply into an RxJava Maybe: the base receiver parses the
 * reply and picks a callback, which emits a config as success, a missing config as empty
 * completion, and a failure as an error.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.MaybeEmitter;

import com.cyletec.model.api.data.VibeSdkConfigResult;

class ConfigCallbackReceiver
extends ConfigLoader.ConfigResponseReceiver {
    final MaybeEmitter emitter;

    @Override
    public final void onConfigReceived(VibeSdkConfigResult vibeSdkConfigResult) {
        if (vibeSdkConfigResult == null) {
            this.emitter.onComplete();
        } else {
            this.emitter.onSuccess(vibeSdkConfigResult);
        }
    }

    @Override
    public final void onConfigError(RuntimeException runtimeException) {
        this.emitter.onError(runtimeException);
    }

    public ConfigCallbackReceiver(MaybeEmitter emitter) {
        super();
        this.emitter = emitter;
    }
}
