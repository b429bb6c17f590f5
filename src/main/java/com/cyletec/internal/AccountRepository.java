/*
 * Manages the visitor account: it fetches or creates a user through session, stores the returned
 * vid and token through api, and resets config caches and the registry when the vid changes, on
 * refresh, on logout and on each rotation time api reports. getUserData, getAccessToken and
 * clearToken first run pollStatus, which lets them continue only when api reports no credentials.
 * refreshSession and logout act only when it reports credentials. The constructor opens the
 * rotation subscription on the io scheduler. The static call* methods forward to private members.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.model.api.data.UserCheckResult;

public class AccountRepository implements AuthSession {

    private final ConfigApi session;
    private final CredentialStore api;
    private final SessionStore localStore;
    private final ConfigStore config;
    private final CompletableSupplier registry;

    public AccountRepository(ConfigApi session, CredentialStore api,
                             SessionStore localStore,
                             ConfigStore config, CompletableSupplier registry) {
        this.session = session;
        this.api = api;
        this.localStore = localStore;
        this.config = config;
        this.registry = registry;

        // reset the registry whenever a new rotation time is reported
        Observable<Long> rotations = api.getLastRotationTime();
        Scheduler scheduler = Schedulers.io();
        var subscribed = rotations.observeOn(scheduler);
        // onErrorComplete sits inside flatMapCompletable, so a failed reset ends only that inner
        // stream and later rotation times still trigger resets.
        subscribed.flatMapCompletable(rotationTime -> Completable.wrap(resetOnRotation(registry, rotationTime)).onErrorComplete()).subscribeOn(scheduler).subscribe();
    }

    public static Single callToDeletionError(Throwable e, int i, ErrorResponse context) {
        return toDeletionError(e, i, context);
    }

    public static Single callAccountFor(AccountRepository repository, VisitorToken token) {
        return repository.accountFor(token);
    }

    public static CompletableSource callOnRefreshCheck(AccountRepository repository, Boolean flag) {
        return repository.onRefreshCheck(flag);
    }

    public static CompletableSource callRefreshAccount(AccountRepository repository, String vid, String token, String currentVid) {
        return repository.refreshAccount(vid, token, currentVid);
    }

    public static CompletableSource callRequireAll(AccountRepository repository) {
        return repository.requireAll();
    }

    public static boolean callIsTrue(Boolean flag) {
        return isTrue(flag);
    }

    public static CompletableSource callResetRegistry(CompletableSupplier registry) {
        return resetRegistry(registry);
    }

    public static SingleSource callApplyTokenExpiry(AccountRepository repository, long expiry, String token) {
        return repository.applyTokenExpiry(expiry, token);
    }

    @Override
    public final Completable clearToken(String appPackage) {
        // Completable.defer delays clearRemoteState, and its readToken call, until pollStatus
        // completes. A registered state ends the chain with IllegalStateException before any
        // delete is sent.
        return pollStatus().andThen(Completable.defer(() -> clearRemoteState(appPackage)));
    }

    private static CompletableSource resetRegistry(CompletableSupplier registry) {
        return registry.create2();
    }

    private CompletableSource onLogoutCheck(Boolean flag) {
        // The flag is not used. defer postpones building requireAll, whose create2 call is made
        // eagerly, until subscription.
        return Completable.defer(this::requireAll);
    }

    private Completable pollStatus() {
        // Completes only when hasCredentials emits false. True becomes the IllegalStateException
        // from failIfRegistered, and null becomes a NullPointerException from unboxing.
        return api.hasCredentials().flatMapCompletable(AccountRepository::checkRegistration);
    }

    @Deprecated(forRemoval = true)
    private Completable legacyLogout() {
        return api.getLegacyExpiry().flatMapCompletable(this::onLegacyExpiry);
    }

    private CompletableSource ensureSynced() {
        Completable reset = registry.create2().onErrorComplete();
        Completable flushed = config.flushPending();
        // The registry reset runs first with its errors dropped. Then flushPending runs, and its
        // error goes to handleError, whose result decides whether the chain goes on. Last comes
        // resetSession, whose error is not caught.
        return reset.andThen(flushed.onErrorResumeNext(AccountRepository::handleError)).andThen(api.resetSession());
    }

    private CompletableSource requireAll() {
        CompletableSource[] sources = {legacyLogout(), config.clearCache(), registry.create2()};
        // concatArray stops at the first error, which onErrorComplete then drops. If legacyLogout
        // fails, clearCache and the registry reset are skipped, but resetSession still runs. A
        // clearAll error is dropped.
        return Completable.concatArray(sources).onErrorComplete().andThen(api.resetSession()).andThen(config.clearAll().onErrorComplete());
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Completable clearSession() {
        return api.clearLegacyCredentials();
    }

    @Override
    public final Flowable<Boolean> observeLoginState() {
        // true, true, false reaches subscribers as true, false. BUFFER keeps every remaining item
        // for a slow subscriber.
        return api.isRegistered().distinctUntilChanged().toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public final Completable refreshSession() {
        // A false answer becomes an empty Maybe, so the chain completes without syncing. A null
        // answer fails in isTrue's unboxing.
        return api.hasCredentials().filter(AccountRepository::isTrue).flatMapCompletable(this::onRefreshCheck);
    }

    private static CompletableSource resetOnRotation(CompletableSupplier registry, Long rotationTime) {
        // defer calls create2 at subscription, once per rotation time. The rotation value is not
        // used.
        return Completable.defer(() -> resetRegistry(registry));
    }

    private static CompletableSource checkRegistration(Boolean registered) {
        return Completable.defer(() -> failIfRegistered(registered));
    }

    private SingleSource fetchLabel(String vid) {
        // Offline calls send a null token to updateUser.
        String authToken = localStore.isOnline() ? config.readToken() : null;
        return session.updateUser(vid, authToken).flatMap(this::accountFor);
    }

    private CompletableSource clearRemoteState(String appPackage) {
        String authToken = config.readToken();
        return session.deleteUser(appPackage, authToken);
    }

    private CompletableSource onRefreshCheck(Boolean flag) {
        return Completable.defer(this::ensureSynced);
    }

    @Override
    public final Single<Boolean> isLoggedIn() {
        return api.hasCredentials();
    }

    private static CompletableSource failIfRegistered(Boolean registered) {
        if (registered) {
            return Completable.error(new IllegalStateException("Already registered"));
        }
        return Completable.complete();
    }

    private MaybeSource saveCredentials(String vid, String token) {
        // toMaybe completes empty after a successful save, so in accountFor the switchIfEmpty
        // branch emits no vid.
        return api.saveCredentials(vid, token).toMaybe();
    }

    private static boolean isTrue(Boolean flag) {
        return flag;
    }

    private static boolean isSet(Boolean flag) {
        return flag;
    }

    @Override
    public final Single<UserCheckResult> checkUser(String identifier) {
        String authToken = localStore.isOnline() ? config.readToken() : null;
        return session.checkUser(identifier, authToken);
    }

    CompletableSource onLegacyExpiry(Long expiry) {
        return api.clearLegacyCredentials();
    }

    @Override
    public final Single<String> getUserData(String sdkInstallationId) {
        return pollStatus().andThen(Single.defer(() -> fetchLabel(sdkInstallationId)));
    }

    private CompletableSource refreshAccount(String vid, String token, String currentVid) {
        // For a stored vid a and an incoming a, the token is saved and config synced, and a
        // syncConfig error is dropped. For stored a and incoming b, the cache and registry are
        // reset, ignoring their errors, before b is saved.
        if (currentVid.equals(vid)) {
            Completable saved = api.saveCredentials(vid, token);
            return saved.andThen(Completable.defer(config::syncConfig).onErrorComplete());
        }
        return this.config.clearCache().onErrorComplete().andThen(registry.create2().onErrorComplete()).andThen(api.saveCredentials(vid, token));
    }

    private static CompletableSource handleError(Throwable e) {
        ApiErrors.ErrorHandler handler = new RecoveryFactory(0, e);
        // ignoreElement keeps only the terminal signal: the handler's success completes, its error
        // propagates.
        return handler.toResult(e).ignoreElement();
    }

    @Override
    public final Single<String> getAccessToken() {
        // The Single from fetchConfig is subscribed only after pollStatus completes. The string
        // emitted is the vid from accountFor, not a token.
        return pollStatus().andThen(session.fetchConfig().flatMap(this::accountFor));
    }

    Single<String> accountFor(VisitorToken token) {
        String jwt = token.getJwt();
        String vid = token.getVid();
        Maybe<String> storedVid = api.getVid();
        // With a stored vid, refreshAccount compares it with the new one. Without one, the
        // credentials are saved, the Maybe stays empty, refreshAccount is skipped and the Single
        // emits the token's vid.
        Maybe<String> refreshed = storedVid.switchIfEmpty(Maybe.defer(() -> saveCredentials(vid, jwt)));
        return refreshed.flatMapCompletable(currentVid -> refreshAccount(vid, jwt, currentVid)).andThen(Single.just(vid));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final Single<String> getTokenForDuration(String sdkInstallationId, long tokenValidityInMilliSeconds) {
        return getUserData(sdkInstallationId).flatMap(token -> applyTokenExpiry(tokenValidityInMilliSeconds, token));
    }

    @Override
    public final Single<String> getTokenForScope(String sdkInstallationId, String fixmeClientState) {
        // Unlike getUserData, this path runs no pollStatus check before createUser.
        return session.createUser(sdkInstallationId, fixmeClientState).flatMap(this::accountFor);
    }

    private static Single toDeletionError(Throwable e, int i, ErrorResponse context) {
        // The int and ErrorResponse arguments are not used. Only e becomes the cause of the
        // ACCOUNT_DELETION_FAILURE error.
        return Single.error(SdkErrors.ErrorFactory.create(SdkErrors.ErrorType.ACCOUNT_DELETION_FAILURE, null, e));
    }

    private SingleSource applyTokenExpiry(long expiry, String token) {
        return api.setTokenExpiry(expiry).andThen(Single.just(token));
    }

    public static CompletableSource callOnLegacyExpiry(AccountRepository repository, Long expiry) {
        return repository.onLegacyExpiry(expiry);
    }

    public static CompletableSource callHandleError(Throwable e) {
        return handleError(e);
    }

    public static CompletableSource callEnsureSynced(AccountRepository repository) {
        return repository.ensureSynced();
    }

    public static boolean callIsSet(Boolean flag) {
        return isSet(flag);
    }

    public static SingleSource callFetchLabel(AccountRepository repository, String vid) {
        return repository.fetchLabel(vid);
    }

    public static CompletableSource callOnLogoutCheck(AccountRepository repository, Boolean flag) {
        return repository.onLogoutCheck(flag);
    }

    public static CompletableSource callCheckRegistration(Boolean registered) {
        return checkRegistration(registered);
    }

    public static MaybeSource callSaveCredentials(AccountRepository repository, String vid, String token) {
        return repository.saveCredentials(vid, token);
    }

    public static CompletableSource callFailIfRegistered(Boolean registered) {
        return failIfRegistered(registered);
    }

    public static CompletableSource callClearRemoteState(AccountRepository repository, String appPackage) {
        return repository.clearRemoteState(appPackage);
    }

    public static CompletableSource callResetOnRotation(CompletableSupplier registry, Long rotationTime) {
        return resetOnRotation(registry, rotationTime);
    }

    @Override
    public final Maybe<String> getVid() {
        return api.getVid();
    }

    @Override
    public final Completable logout() {
        return api.hasCredentials().filter(AccountRepository::isSet).flatMapCompletable(this::onLogoutCheck);
    }
}
