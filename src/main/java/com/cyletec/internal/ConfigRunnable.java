/*
 * An RxJava Action that runs one of two static ConfigRepository operations on a stored repository
 * and config when run is called, with mode choosing which one.
 */
package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.config.SensingConfig;
import io.reactivex.rxjava3.functions.Action;

public final class ConfigRunnable implements Action {
    public final int mode;
    public final ConfigRepository sensingManager;
    public final SensingConfig config;

    public ConfigRunnable(ConfigRepository sensingManager, SensingConfig config, int mode) {
        this.mode = mode;
        this.sensingManager = sensingManager;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ConfigRepository.publishConfigFor(sensingManager, config);
                break;
            // Any mode other than 0 publishes tags, so 1, 2 and -1 all take this branch.
            default:
                ConfigRepository.publishTagsFor(sensingManager, config);
                break;
        }
    }
}
