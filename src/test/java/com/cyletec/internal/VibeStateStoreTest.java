/*
 * Checks that VibeStateStore first reports the INITIALIZING error and then reflects the login,
 * error, strategy and decision setters in its state and derived flags. It also checks that a
 * change time is announced only after the monitoring decision is stored, so a subscriber reading
 * the decision at that moment sees it.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The state VibeService publishes: starts initializing, then follows login, errors and the monitoring decision. */
public class VibeStateStoreTest {

    @Test
    public void startsInitializingThenFollowsUpdates() {
        VibeStateStore store = new VibeStateStore();
        // The first state observed, before any setter runs.
        assertTrue(store.observeState().blockingFirst().getErrors().contains(VibeStateError.INITIALIZING));

        store.removeError(VibeStateError.INITIALIZING);
        store.setLoggedIn(true);
        store.setMonitoringStrategy(MonitoringStrategy.CONTINUOUS);
        store.setMonitoringEnabledDecided(true);

        // blockingFirst right after the setters returns the updated state, so observeState gives
        // the latest value to a new subscriber.
        VibeState state = store.observeState().blockingFirst();
        assertTrue(state.getErrors().isEmpty());
        assertTrue(state.isRegistered());
        assertTrue(state.isActive());
        assertEquals(MonitoringStrategy.CONTINUOUS, store.getMonitoringStrategy().blockingGet());
        // Continuous strategy with a decided true means beacon monitoring is active and the store
        // is not passive.
        assertTrue(store.isBeaconMonitoringActive().blockingFirst());
        assertFalse(store.isPassive().blockingFirst());
    }

    /** VibeService reads the decided flag when a change time is announced (pollInterval), so it finds the new decision. */
    @Test
    public void aChangeTimeIsAnnouncedAfterTheDecision() {
        VibeStateStore store = new VibeStateStore();
        List<Boolean> read = new ArrayList<>();
        // skip(1) drops the value given at subscription. The assertion then expects exactly one
        // announcement, made synchronously by the decision, at which point
        // observeMonitoringEnabled already gives true.
        store.observeChangeTime().skip(1).subscribe(time -> read.add(store.observeMonitoringEnabled().blockingFirst()));
        store.setMonitoringEnabledDecided(true);
        assertEquals(List.of(true), read);
    }
}
