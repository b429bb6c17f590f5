/*
 * Drives the deprecated JWT identifier rotation: tryRotate checks whether rotation is allowed,
 * then either rotates with a stored, still-valid rotation result or asks an external receiver for
 * a fresh one by ordered broadcast. A one-permit semaphore keeps at most one rotation in flight;
 * the early exits release it, and otherwise the broadcast reply handler or the doFinally of the
 * rotation chain does. rotateIdentifier builds an Rx chain that refreshes state, reads the journey
 * state, clears the session, obtains a token for the new JWT and hands it to helper callbacks on
 * the io scheduler. The static accessors let those helpers reach private members.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;


import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyletec.context.repo.impl.WaypointRepository;
import com.cyletec.internal.AuthSession;
import com.cyletec.internal.CredentialStore;
import com.cyletec.internal.IntentResolver;
import com.cyletec.internal.StateSource;
import com.cyletec.internal.UserStateTracker;
import com.cyletec.internal.WaypointStore;
import com.cyletec.model.api.data.JwtRotationResult;
import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.context.UserStateInfo;

import java.util.List;
import java.util.concurrent.Semaphore;


/**
 * Notifies the application if the identifier has to be rotated and carries out the rotation.
 *
 * @deprecated This class controls the JWT rotation mechanism which is deprecated.
 */
@Deprecated(forRemoval = true)
public class IdentifierRotator {

    /**
     * Ordered-broadcast action asking the app's receiver for a new rotation result; the extra
     * below carries that result in the reply.
     */
    private static final String CYLETEC_AUTH_IDENTIFIER_EXPIRED = "com.cyletec.auth.IDENTIFIER_EXPIRED";
    private static final String CYLETEC_AUTH_EXTRA_ROTATION_RESULT = "com.cyletec.auth.ROTATION_RESULT";

    private final CredentialStore authClient;
    private final AuthSession stateStore;
    /**
     * One permit held from a successful tryAcquire until the rotation ends or is abandoned;
     * tryAcquire rather than acquire makes a concurrent call return at once instead of waiting.
     */
    private final Semaphore rotationLock = new Semaphore(1);
    /**
     * Delivers broadcast replies on the main looper, so resultReceiver runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IntentResolver componentResolver;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WaypointStore userStatus;
    private final UserStateTracker journeyRepo;
    private final StateSource tokenRepo;
    /**
     * Handles the reply to the broadcast sent in tryRotate and either continues the rotation or
     * releases the lock it inherited.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (CYLETEC_AUTH_IDENTIFIER_EXPIRED.equals(intent.getAction())) {
                // The broadcast starts as RESULT_CANCELED, so a receiver that never sets RESULT_OK
                // ends up here.
                if (getResultCode() != Activity.RESULT_OK) {
                    // In case of errors or when we got cancelled, always unlock to prevent
                    // missing the next valid rotation.
                    rotationLock.release();
                    return;
                }
                final Bundle extras = getResultExtras(true);
                final JwtRotationResult
                        rotationResult = extras.getParcelable(CYLETEC_AUTH_EXTRA_ROTATION_RESULT);
                if (rotationResult != null) {
                    // Store the received result and carry out the rotation.
                    rotationResult.getRotationTimestamp();
                    // Runs on the main thread because of mainHandler and blocks it until the
                    // result is stored, before the rotation starts.
                    authClient.storeRotationResult(rotationResult).blockingAwait();
                    rotateIdentifier(context, rotationResult);
                } else {
                    // No result delivered, release the lock to prevent missing the next
                    // valid rotation.
                    rotationLock.release();
                }
            } else {
                intent.toString();
            }
        }
    };

    public static final int DEFAULT_FLAG = 0;

    /**
     * Creates a new IdentifierRotator.
     */
    public IdentifierRotator(final AuthSession stateStore, final CredentialStore authClient, final IntentResolver receiverResolver, final UserStateTracker journeyRepo, final WaypointRepository userStateRepo, final StateSource tokenRepo) {
        this.stateStore = stateStore;
        this.authClient = authClient;
        this.componentResolver = receiverResolver;
        this.journeyRepo = journeyRepo;
        this.userStatus = userStateRepo;
        this.tokenRepo = tokenRepo;
    }

    /**
     * Unboxes the Long, so null throws NullPointerException; for example 1000 at a current time of
     * 2000 gives true.
     */
    private static Boolean isExpired(Long timestamp) {
        return timestamp < System.currentTimeMillis();
    }

    private static void logError(Throwable error) {
    }

    private static void doNothing() {
    }

    /**
     * Fails the Completable under the same three conditions that tryRotate checks synchronously:
     * tracking, at a waypoint, or on a journey leg.
     */
    private void checkRotationAllowed(UserStateInfo userState, CompletableEmitter emitter) {
        if (userStatus.isTracking() || userStatus.isAtWaypoint() || UserState.ON_JOURNEY_LEG == userState.getState()) {
            emitter.onError(new IllegalStateException("Abort identifier rotation"));
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Attempts to rotate the identifier.
     *
     * @param context Application context.
     */
    public final void tryRotate(final Context context) {
        // If the permit is taken, a rotation is already running and this call returns doing
        // nothing.
        if (rotationLock.tryAcquire()) {
            if (canRotate()) {
                // blockingFirst waits for the first emitted state on the calling thread.
                if (userStatus.isTracking() || userStatus.isAtWaypoint() || UserState.ON_JOURNEY_LEG == journeyRepo.observeState().blockingFirst().getState()) {
                    rotationLock.release();
                    return;
                }

                final JwtRotationResult rotationResult = (JwtRotationResult) authClient.getLegacyRotationResult().blockingGet();
                // The stored result is still valid while its timestamp is now or later; for
                // example 5000 at a current time of 4000 rotates directly, while 3000 takes the
                // broadcast path.
                if (rotationResult != null && rotationResult.getRotationTimestamp() >= System.currentTimeMillis()) {
                    rotateIdentifier(context, rotationResult);
                } else {
                    // No stored result or it has already expired: clear it and ask the
                    // receiver for a new one.
                    authClient.storeRotationResult(null).blockingAwait();
                    final Intent intent = new Intent(CYLETEC_AUTH_IDENTIFIER_EXPIRED);
                    final List<ComponentName> resolvedServices = componentResolver.resolveComponents(intent);
                    // Only the first resolved component is targeted; any further matches are
                    // ignored.
                    if (resolvedServices.size() > 0) {
                        intent.setComponent(resolvedServices.get(0));
                        // The reply arrives in resultReceiver on mainHandler, which then owns the
                        // held permit.
                        context.sendOrderedBroadcast(intent, null, resultReceiver, mainHandler, Activity.RESULT_CANCELED, null, null);
                    } else {
                        rotationLock.release();
                    }
                }
            } else {
                rotationLock.release();
            }
        }
    }

    /**
     * Nothing runs until the Completable is subscribed; the subscribe body is
     * ServiceResultFunction kind 2 with this rotator and the state.
     */
    private Completable buildRotation(UserStateInfo userState) {
        return Completable.create(new ServiceResultFunction(2, this, userState));
    }

    private void rotateIdentifier(final Context context, final JwtRotationResult rotationResult) {
        // andThen means the current journey state is read only after tokenRepo.observe(true)
        // completes.
        final Single<UserStateInfo> userStateSource = tokenRepo.observe(true).andThen(journeyRepo.currentStateSingle());
        final Completable checkAndReset = userStateSource.flatMapCompletable(new ServiceResultHandler(this, 1)).andThen(stateStore.clearSession());
        final Single<String> registration = stateStore.getTokenForDuration(rotationResult.getJwt(), rotationResult.getRotationTimestamp());
        // Because andThen subscribes lazily, the token request for the new JWT starts only after
        // the state step and clearSession have completed.
        final Completable rotation = checkAndReset.andThen(registration.flatMapCompletable(new ServiceResultFunction(5, this, context)));
        // The rotation lock is released once the rotation is done.
        disposables.add(rotation.doFinally(new RunnableAdapter(rotationLock, 2))
                .subscribeOn(Schedulers.io()).subscribe(new ServiceActionRunnable(6), new ServiceCallbackAdapter(6)));
    }

    private void broadcastUpdated(Context context) {
        Intent intent = new Intent("com.cyletec.auth.IDENTIFIER_UPDATED");
        componentResolver.canHandleIntent(context, intent);
    }

    /**
     * Clears the stored rotation result first, then runs ServiceTaskRunnable kind 4 with the
     * context.
     */
    private CompletableSource requestIdentifier(final Context context, final String identifier) {
        return authClient.storeRotationResult(null).andThen(Completable.fromAction(new ServiceTaskRunnable(4, this, context)));
    }

    /**
     * Returns whether the stored credentials state allows a rotation.
     *
     * @return {@code true} if a rotation may be carried out, {@code false} otherwise.
     */
    public final boolean canRotate() {
        // An empty expiry gives false; a present value is mapped by ServiceCallbackAdapter kind 6.
        // blockingGet blocks the calling thread.
        return (Boolean) authClient.getLegacyExpiry().map(new ServiceCallbackAdapter(6))
                .switchIfEmpty(Single.just(Boolean.FALSE)).blockingGet();
    }

    /**
     * The static bridges give helper classes access to private methods and to the shared lock and
     * credential store.
     */
    public static void doNothingStatic() {
        doNothing();
    }

    public static void broadcastUpdatedStatic(IdentifierRotator rotator, Context context) {
        rotator.broadcastUpdated(context);
    }

    public static Completable buildRotationStatic(IdentifierRotator rotator, UserStateInfo userState) {
        return rotator.buildRotation(userState);
    }

    public static Boolean isExpiredStatic(Long timestamp) {
        return isExpired(timestamp);
    }

    public static void logErrorStatic(Throwable error) {
        logError(error);
    }

    public static CompletableSource requestIdentifierStatic(IdentifierRotator rotator, Context context, String identifier) {
        return rotator.requestIdentifier(context, identifier);
    }

    public static void checkRotationAllowedStatic(IdentifierRotator rotator, UserStateInfo userState, CompletableEmitter emitter) {
        rotator.checkRotationAllowed(userState, emitter);
    }

    public static Semaphore getRotationLock(IdentifierRotator rotator) {
        return rotator.rotationLock;
    }

    public static CredentialStore getAuthClient(IdentifierRotator rotator) {
        return rotator.authClient;
    }

    public static void rotateIdentifierStatic(IdentifierRotator rotator, Context context, JwtRotationResult rotationResult) {
        rotator.rotateIdentifier(context, rotationResult);
    }
}
