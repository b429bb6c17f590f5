package com.cyletec.internal;

public class DebugHeaderInterceptor implements nk.z_2 {
    private final FeatureSettings debugSettings;

    public DebugHeaderInterceptor(FeatureSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    @Override
    public final nk.p0_2 intercept(nk.y_2 chain) {
        sk.f_2 interceptorChain = (sk.f_2) chain;
        nk.j0_2 request = interceptorChain.e;
        // The setting is read on every request, so a change applies to the next request; when
        // disabled, the request passes through unchanged.
        if (debugSettings.isEnabled()) {
            nk.i0_2 builder = new nk.i0_2(request);
            builder.a("x-debug", "true");
            request = builder.b();
        }

        return interceptorChain.b(request);
    }
}
