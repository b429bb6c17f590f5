/*
 * Robolectric tests of how VibeSdk hands its state to callers, and of how a VibeFuture queues
 * calls made on its proxy before a real target is set. The first test installs an Instance that
 * does nothing and drives state changes through the listener proxy the SDK was given. It then
 * pumps the main looper with settle until the state future completes or a deadline passes. The
 * other two tests use VibeFuture alone: calls recorded on its proxy are replayed once setResult
 * supplies a target, or turned into errors when the future is cancelled.
 */
package com.cyletec.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyletec.internal.VibeFuture;
import com.cyletec.internal.VibeStateListener;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VibeSdkStateTest {

    @Test
    public void getStateWaitsUntilTheSdkHasLeftInitializing() throws Exception {
        // Calls made on this future's proxy are queued until a listener is set into it, as the
        // second test shows.
        VibeFuture<VibeStateListener> onSetListener = new VibeFuture<>(VibeStateListener.class);
        // The invocation handler returns null for every method, so nothing here depends on real
        // SDK work, only on state notifications.
        VibeSdk.Instance instance = (VibeSdk.Instance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {VibeSdk.Instance.class}, (proxy, method, args) -> null);
        // Counts calls of the callback handed to setInstance; by the time the ready state is seen
        // exactly one is expected.
        AtomicInteger refreshes = new AtomicInteger();
        VibeSdk.setInstance(instance, refreshes::incrementAndGet, onSetListener);

        // The state is requested before any state has arrived, so the future must stay pending
        // while only INITIALIZING has been reported.
        CompletableFuture<VibeState> state = VibeSdk.getState().toCompletableFuture();
        VibeSdk.addVibeStateObserver(value -> { });
        VibeStateListener listener = onSetListener.getProxy();
        listener.onStateChanged(VibeState.INITIALIZING);
        // A short 300 ms window is enough to show that INITIALIZING alone does not complete the
        // future.
        settle(state, 300);
        assertFalse(state.isDone());

        VibeState ready = new VibeState(true, true, MonitoringStrategy.CHECK_IN,
                Collections.emptySet(), Collections.emptySet());
        listener.onStateChanged(ready);
        settle(state, 5000);
        assertTrue(state.isDone());
        assertEquals(ready, state.get());
        assertTrue(VibeSdk.isInitialised());
        assertEquals(1, refreshes.get());
    }

    @Test
    public void stateCallsMadeBeforeTheListenerIsSetAreAllReplayed() throws Exception {
        VibeFuture<VibeStateListener> onSetListener = new VibeFuture<>(VibeStateListener.class);
        VibeState ready = new VibeState(true, true, MonitoringStrategy.CHECK_IN,
                Collections.emptySet(), Collections.emptySet());
        // Both calls happen before any listener exists and must be recorded in this order.
        onSetListener.getProxy().onStateChanged(VibeState.INITIALIZING);
        onSetListener.getProxy().onStateChanged(ready);

        List<VibeState> seen = Collections.synchronizedList(new ArrayList<>());
        onSetListener.setResult(seen::add);
        // get() returns once setResult has run; both queued calls are then expected in their
        // original order.
        onSetListener.get();
        assertEquals(Arrays.asList(VibeState.INITIALIZING, ready), seen);
    }

    @Test
    public void cancelNotifiesEveryQueuedCallOfTheSameMethod() {
        VibeFuture<Campaigns> campaigns = new VibeFuture<>(Campaigns.class);
        List<Throwable> errors = new ArrayList<>();
        campaigns.getProxy().subscribe("first", () -> { }, errors::add);
        campaigns.getProxy().subscribe("second", () -> { }, errors::add);

        // cancel(true) on the pending future returns true, and each of the two queued subscribe
        // calls receives one error through its error callback.
        assertTrue(campaigns.cancel(true));
        assertEquals(2, errors.size());
    }

    /** Observers run on the main looper after the io thread has handed them the value. */
    private static void settle(CompletableFuture<?> future, long millis) throws InterruptedException {
        // No assertion here: the loop simply stops at completion or at the deadline, and the
        // caller checks isDone.
        long end = System.currentTimeMillis() + millis;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
