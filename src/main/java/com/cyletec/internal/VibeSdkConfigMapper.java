/*
 * An RxJava function bound to a monitoring controller and a config result; kind chooses how each
 * incoming value is handled with them.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.api.data.VibeSdkConfigResult;

public final class VibeSdkConfigMapper implements Function {

    public final int kind;
    public final SdkMonitoringController service;
    public final VibeSdkConfigResult config;

    public VibeSdkConfigMapper(SdkMonitoringController service, VibeSdkConfigResult config, int kind) {
        this.kind = kind;
        this.service = service;
        this.config = config;
    }

    @Override
    public final Object apply(Object object) {
        // Kind 0 casts the input to String and passes it to logoutIfApiKeyChanged. Any other kind
        // casts it to MonitoringConfig2.Editor, so an input of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return this.service.logoutIfApiKeyChanged(this.config, (String) object);
            default:
                return SdkMonitoringController.accessMonitorOnChange(this.service, this.config, (MonitoringConfig2.Editor) object);
        }
    }
}
