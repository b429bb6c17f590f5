package com.cyletec.internal;

public final class DispatchFunction4 implements sf.h_2 {
    public final int index;
    public final ConfigRepositoryImpl service;

    public DispatchFunction4(ConfigRepositoryImpl service, int index) {
        this.index = index;
        this.service = service;
    }

    @Override
    public final Object apply(Object object) {
        // 0 maps a String and 1 an em.u0_2. Every other index expects ConfigData, and a mismatched
        // value throws ClassCastException.
        switch (index) {
            case 0:
                return ConfigRepositoryImpl.mapString(service, (String) object);
            case 1:
                return ConfigRepositoryImpl.mapResponse(service, (em.u0_2) object);
            default:
                return ConfigRepositoryImpl.mapConfigData(service, (ConfigData) object);
        }
    }
}
