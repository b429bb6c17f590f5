package com.cyletec.internal;

import app.callbacks.CallbackDispatch;
import app.runtime.DispatchFunction;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.repo.sensing.impl.FunctionDispatcher;
import com.cyletec.model.api.data.UserCheckResult;

/**
 * Each public static call* method forwards to a private method, so dispatch objects in other
 * classes can reach it.
 */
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
        of.r_2<Long> rotations = api.getLastRotationTime();
        of.z_2 scheduler = ng.e_2.c;
        cg.v0_2 subscribed = rotations.u(scheduler);
        DispatchFunction resetFunction = new DispatchFunction(registry, 19);
        new cg.g0_2(subscribed, resetFunction).x(scheduler).u();
    }

    public static of.a0_2 callToDeletionError(Throwable e, int i, ErrorContext context) {
        return toDeletionError(e, i, context);
    }

    public static of.a0_2 callAccountFor(AccountRepository repository, VisitorToken token) {
        return repository.accountFor(token);
    }

    public static of.f_2 callOnRefreshCheck(AccountRepository repository, Boolean flag) {
        return repository.onRefreshCheck(flag);
    }

    public static of.f_2 callRefreshAccount(AccountRepository repository, String vid, String token, String currentVid) {
        return repository.refreshAccount(vid, token, currentVid);
    }

    public static of.f_2 callRequireAll(AccountRepository repository) {
        return repository.requireAll();
    }

    public static boolean callIsTrue(Boolean flag) {
        return isTrue(flag);
    }

    public static of.f_2 callResetRegistry(CompletableSupplier registry) {
        return resetRegistry(registry);
    }

    public static of.e0 callApplyTokenExpiry(AccountRepository repository, long expiry, String token) {
        return repository.applyTokenExpiry(expiry, token);
    }

    @Override
    public final of.b_2 clearToken(String appPackage) {
        return pollStatus().f(of.b_2.h(new AccountCallable(this, appPackage, 1)));
    }

    private static of.f_2 resetRegistry(CompletableSupplier registry) {
        return registry.reset();
    }

    /**
     * flag is unused, and only the supplier's call matters. onRefreshCheck and onLegacyExpiry
     * follow the same pattern.
     */
    private of.f_2 onLogoutCheck(Boolean flag) {
        return of.b_2.h(new AccountSupplier(this, 2));
    }

    private of.b_2 pollStatus() {
        return api.hasCredentials().i(new FlagDispatch(25));
    }

    @Deprecated(forRemoval = true)
    private of.b_2 legacyLogout() {
        return api.getLegacyExpiry().f(new AccountDispatch(this, 2));
    }

    private of.f_2 ensureSynced() {
        of.b_2 reset = registry.reset().q();
        of.b_2 flushed = config.flushPending();
        FlagDispatch flagDispatch = new FlagDispatch(24);
        return reset.f(new yf.b_2(3, flushed, flagDispatch)).f(api.refreshSession());
    }

    private of.f_2 requireAll() {
        // Building the array calls legacyLogout(), config.clearCache() and registry.reset() right
        // away, in that order.
        of.f_2[] sources = {legacyLogout(), config.clearCache(), registry.reset()};
        return new yf.l_2(sources, 1).q().f(api.refreshSession()).f(config.clearAll().q());
    }

    @Override
    @Deprecated(forRemoval = true)
    public final of.b_2 clearSession() {
        return api.clearLegacyCredentials();
    }

    @Override
    public final of.h_2<Boolean> observeLoginState() {
        return api.isRegistered().i().A(of.a_2.BUFFER);
    }

    @Override
    public final of.b_2 refreshSession() {
        return api.hasCredentials().g(new JourneyDispatcher(8)).f(new AccountDispatch(this, 5));
    }

    /**
     * rotationTime is not read, so every rotation value gives the same reset.
     */
    private static of.f_2 resetOnRotation(CompletableSupplier registry, Long rotationTime) {
        return of.b_2.h(new UnaryCallSupplier(registry, 7));
    }

    private static of.f_2 checkRegistration(Boolean registered) {
        return of.b_2.h(new UnaryCallSupplier(registered, 8));
    }

    private of.e0 fetchLabel(String vid) {
        // The config token is only sent while localStore reports online. Otherwise updateUser gets
        // null.
        String authToken = localStore.isOnline() ? config.readToken() : null;
        return session.updateUser(vid, authToken).h(new AccountDispatch(this, 0));
    }

    private of.f_2 clearRemoteState(String appPackage) {
        // Unlike fetchLabel and checkUser, this reads the token whatever isOnline() returns.
        String authToken = config.readToken();
        return session.clearAuthState(appPackage, authToken);
    }

    private of.f_2 onRefreshCheck(Boolean flag) {
        return of.b_2.h(new AccountSupplier(this, 1));
    }

    @Override
    public final of.a0_2<Boolean> isLoggedIn() {
        return api.hasCredentials();
    }

    /**
     * registered must not be null, because unboxing null throws NullPointerException. True yields
     * an IllegalStateException, and false yields no error.
     */
    private static of.f_2 failIfRegistered(Boolean registered) {
        if (registered) {
            return of.b_2.m(new IllegalStateException("Already registered"));
        }
        return yf.h_2.a;
    }

    private of.p_2 saveCredentials(String vid, String token) {
        return api.saveCredentials(vid, token).z();
    }

    /**
     * Unboxing means a null flag throws NullPointerException. isSet has the same rule.
     */
    private static boolean isTrue(Boolean flag) {
        return flag;
    }

    private static boolean isSet(Boolean flag) {
        return flag;
    }

    @Override
    public final of.a0_2<UserCheckResult> checkUser(String identifier) {
        String authToken = localStore.isOnline() ? config.readToken() : null;
        return session.checkUser(identifier, authToken);
    }

    private of.f_2 onLegacyExpiry(Long expiry) {
        return of.b_2.h(new AccountSupplier(this, 0));
    }

    @Override
    public final of.a0_2<String> getUserData(String sdkInstallationId) {
        return pollStatus().e(of.a0_2.e(new AccountCallable(this, sdkInstallationId, 0)));
    }

    /**
     * currentVid must not be null. A null vid never equals it and takes the switch path. Keeping
     * the same vid only saves credentials, while a different vid clears the cache and resets the
     * registry as well.
     */
    private of.f_2 refreshAccount(String vid, String token, String currentVid) {
        if (currentVid.equals(vid)) {
            of.b_2 saved = api.saveCredentials(vid, token);
            return saved.f(of.b_2.h(new UnaryCallSupplier(config, 6)).q());
        }
        return this.config.clearCache().q().f(registry.reset().q()).f(api.saveCredentials(vid, token));
    }

    private static of.f_2 handleError(Throwable e) {
        ErrorHandling.Handler handler = new ErrorHandlerDispatch(0, e);
        int mode = ErrorHandling.mode;
        return handler.handle(e).k();
    }

    @Override
    public final of.a0_2<String> getAccessToken() {
        return pollStatus().e(session.fetchConfig().h(new AccountDispatch(this, 3)));
    }

    /**
     * The jwt and vid are read once and given to both the refresh and confirm steps, so both act
     * on the same pair.
     */
    private of.a0_2<String> accountFor(VisitorToken token) {
        String jwt = token.getJwt();
        String vid = token.getVid();
        of.l_2<String> storedVid = api.getVid();
        ContextCallSupplier refresh = new ContextCallSupplier(this, vid, jwt, 13);
        ag.j_2 refreshed = storedVid.o(new ag.f_2(refresh, 0));
        CallbackDispatch confirm = new CallbackDispatch(this, vid, jwt, 9);
        return new yf.b_2(4, refreshed, confirm).e(of.a0_2.l(vid));
    }

    @Override
    @Deprecated(forRemoval = true)
    public final of.a0_2<String> getTokenForDuration(String sdkInstallationId, long tokenValidityInMilliSeconds) {
        return getUserData(sdkInstallationId).h(new FunctionDispatcher(2, tokenValidityInMilliSeconds, this));
    }

    @Override
    public final of.a0_2<String> getTokenForScope(String sdkInstallationId, String fixmeClientState) {
        return session.createUser(sdkInstallationId, fixmeClientState).h(new AccountDispatch(this, 1));
    }

    /**
     * i and context are ignored. Every error becomes ACCOUNT_DELETION_FAILURE with no message, and
     * e is kept as the cause.
     */
    private static of.a0_2 toDeletionError(Throwable e, int i, ErrorContext context) {
        return of.a0_2.f(CyleTecError.Factory.create(CyleTecError.Code.ACCOUNT_DELETION_FAILURE, null, e));
    }

    private of.e0 applyTokenExpiry(long expiry, String token) {
        return api.setTokenExpiry(expiry).e(of.a0_2.l(token));
    }

    public static of.f_2 callOnLegacyExpiry(AccountRepository repository, Long expiry) {
        return repository.onLegacyExpiry(expiry);
    }

    public static of.f_2 callHandleError(Throwable e) {
        return handleError(e);
    }

    public static of.f_2 callEnsureSynced(AccountRepository repository) {
        return repository.ensureSynced();
    }

    public static boolean callIsSet(Boolean flag) {
        return isSet(flag);
    }

    public static of.e0 callFetchLabel(AccountRepository repository, String vid) {
        return repository.fetchLabel(vid);
    }

    public static of.f_2 callOnLogoutCheck(AccountRepository repository, Boolean flag) {
        return repository.onLogoutCheck(flag);
    }

    public static of.f_2 callCheckRegistration(Boolean registered) {
        return checkRegistration(registered);
    }

    public static of.p_2 callSaveCredentials(AccountRepository repository, String vid, String token) {
        return repository.saveCredentials(vid, token);
    }

    public static of.f_2 callFailIfRegistered(Boolean registered) {
        return failIfRegistered(registered);
    }

    public static of.f_2 callClearRemoteState(AccountRepository repository, String appPackage) {
        return repository.clearRemoteState(appPackage);
    }

    public static of.f_2 callResetOnRotation(CompletableSupplier registry, Long rotationTime) {
        return resetOnRotation(registry, rotationTime);
    }

    @Override
    public final of.l_2<String> getVid() {
        return api.getVid();
    }

    @Override
    public final of.b_2 logout() {
        return api.hasCredentials().g(new JourneyDispatcher(7)).f(new AccountDispatch(this, 4));
    }
}
