package com.cyletec.data.source.location.gms;

import com.cyletec.internal.SensingMode;

/**
 * One instance serves three roles. Each method forwards to GmsLocationMonitor; test reports
 * whether the given SensingMode is active.
 */
public final class GeofenceSourceAdapter implements of.j_2, of.o_2, sf.i_2 {
    public final GmsLocationMonitor source;

    public GeofenceSourceAdapter(GmsLocationMonitor source) {
        this.source = source;
    }

    @Override
    public final void b(zf.h_2 e) {
        GmsLocationMonitor.subscribeTo(source, e);
    }

    @Override
    public final void i(yf.e_2 e) {
        GmsLocationMonitor.applyCachedLocation(source, e);
    }

    @Override
    public final boolean test(Object obj) {
        return GmsLocationMonitor.isModeActiveOf(source, (SensingMode) obj);
    }
}
