/*
 * Reactive store for monitoring settings: a strategy, an API key, a last-update instant and an
 * enabled flag, plus a source string and a way to clear everything.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.time.Instant;

public interface MonitoringConfig2
{
    Single<MonitoringStrategy> getMonitoringStrategy();

    Maybe<String> getApiKey();

    Single<String> observeSource();

    Maybe<Instant> observeLastUpdated();

    Single<Boolean> observeEnabled();

    Editor edit();

    Completable clear();

    /**
     * Each setter returns an Editor so changes can be chained, and apply returns a Completable.
     */
    interface Editor
    {

        Editor setMonitoringStrategy(MonitoringStrategy pStrategy);

        Editor setApiKey(String pApiKey);

        Editor setLastUpdated(Instant pTimestamp);

        Editor setEnabled(boolean pIsEnabled);

        Completable apply();
    }
}
