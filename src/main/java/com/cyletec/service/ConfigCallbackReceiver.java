package com.cyletec.service;

import com.cyletec.model.api.data.VibeSdkConfigResult;

class ConfigCallbackReceiver
extends ConfigLoader.ConfigResponseReceiver {
    final of.m_2 emitter;

    @Override
    public final void onConfigReceived(VibeSdkConfigResult vibeSdkConfigResult) {
        // A null config comes from an OK reply without the extra. It takes a different path from a
        // delivered config, and errors arrive through onConfigError instead.
        if (vibeSdkConfigResult == null) {
            ((yf.e_2)this.emitter).b();
        } else {
            ((yf.e_2)this.emitter).e(vibeSdkConfigResult);
        }
    }

    @Override
    public final void onConfigError(RuntimeException runtimeException) {
        ((yf.e_2)this.emitter).c(runtimeException);
    }

    public ConfigCallbackReceiver(of.m_2 emitter) {
        super();
        this.emitter = emitter;
    }
}
