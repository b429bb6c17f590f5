/*
 * Keeps a single JwtTokenData record in a ReactiveStore under one fixed key and exposes reads and
 * updates of it as RxJava Maybe, Single and Completable values. State shared between calls lives
 * in two subjects, one for the authorized flag and one for the last refresh time, and in two
 * lazily cached Singles, tokenCache and authorizedSubject. Both Singles are built under this
 * object's monitor and set back to null so that the next call rebuilds them. Token fetching goes
 * through cachedTokenFor, which chains the API call with error-mapping steps and shares one cached
 * result among subscribers. The static builders derive updated records through
 * JwtTokenData.Builder, and public forwarders expose them to other step classes.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import com.cyletec.context.repo.impl.DefaultValueSupplier;
import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.repo.sensing.impl.FunctionDispatcher;
import com.cyletec.data.source.location.gms.TimestampedFunction;
import com.cyletec.model.api.data.JwtRotationResult;

import functions.ValueFunction;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Manages the stored credentials and access tokens.
 */
public class AuthManager implements CredentialStore {

  // errors after which the stored session is reset
  private static final HashSet<ErrorResponse> nonRetryableErrors = new HashSet<>(
      Arrays.asList(
          new ErrorResponse("Unauthorized: Device not authorized", null),
          new ErrorResponse("invalid_client", "Bad client credentials")
      )
  );
  /**
   * Replays its latest value to each new subscriber; markAuthorized pushes true and
   * clearAuthorizedState pushes false, and isRegistered reads from it.
   */
  private final BehaviorSubject authStateSubject = BehaviorSubject.create();
  /**
   * Has no replay, so a subscriber sees only refresh times pushed after it subscribed.
   */
  private final PublishSubject lastRefreshSubject = PublishSubject.create();

  /**
   * The same key is passed to every store call, so all methods read and write one shared record.
   */
  private final Supplier cacheKey = new DefaultValueSupplier(9);

  private final AuthApi apiClient;
  private final ReactiveStore<JwtTokenData> credentialsStore;
  /**
   * Cached token request shared by callers of cachedTokenFor; null means the next call builds a
   * new request. Guarded by this object's monitor.
   */
  private Single<String> tokenCache;
  /**
   * Cached result of hasCredentials; reset to null by markAuthorized and clearAuthorizedState so
   * the store is queried again.
   */
  private Single<Boolean> authorizedSubject;

  /**
   * Creates instance
   */
  public AuthManager(final AuthApi apiClient,
                     final ReactiveStore<JwtTokenData> credentialsStore) {
    this.apiClient = apiClient;
    this.credentialsStore = credentialsStore;
  }

  @Override
  public final Maybe<String> getVid() {
    // flatMapMaybe lets the stored record produce no value, so the caller gets an empty Maybe
    // rather than an error.
    return credentialsStore.query(this.cacheKey)
        .flatMapMaybe(new DispatchingFunction(7));
  }

  @Override
  @Deprecated(forRemoval = true)
  public final Completable setTokenExpiry(final long expirationTime) {
    // The given expiry time is handed to the update function that the store applies to the record
    // under cacheKey.
    return credentialsStore.queryMapped(this.cacheKey,
        new TimestampedFunction(4, expirationTime));
  }

  @Override
  @Deprecated(forRemoval = true)
  public final Maybe<Long> getLegacyExpiry() {
    final var mapped = credentialsStore.query(this.cacheKey).map(new DispatchingFunction(4));
    // A value that fails the adapter's test becomes an empty Maybe instead of an error.
    return mapped.filter(new DispatchAdapter(19));
  }

  @Override
  @Deprecated(forRemoval = true)
  public final Completable storeRotationResult(final JwtRotationResult result) {
    return credentialsStore.queryMapped(this.cacheKey,
        new app.navkey.ActionDispatcher(result, 23));
  }

  @Override
  @Deprecated(forRemoval = true)
  public final Maybe<JwtRotationResult> getLegacyRotationResult() {
    return credentialsStore.query(this.cacheKey).flatMapMaybe(new DispatchingFunction(5));
  }

  @Override
  public final Completable removeCredentials() {
    return credentialsStore.queryMappedLazy(this.cacheKey,
        new DispatchingFunction(6));
  }

  @Override
  public final Completable resetSession() {
    // andThen starts the task only after sync completes; if sync fails the task never runs and the
    // error reaches the subscriber.
    return credentialsStore.sync().andThen(Completable.fromAction(new ServiceStartTask(this, 0)));
  }

  static Boolean hasCompleteCredentials(final JwtTokenData tokenData) {
    // Only the two references are checked, so empty strings still count as complete.
    return tokenData.getVid() != null && tokenData.getJwt() != null;
  }

  @Override
  public final Single<String> getCredentialsState() {
    return this.credentialsStore.query(this.cacheKey)
        .flatMap(new ErrorMapFunction(this, 4));
  }

  @Override
  public final Single<Boolean> hasCredentials() {
    // Locking keeps two concurrent callers from building two separate cached queries.
    synchronized (this) {
      if (this.authorizedSubject == null) {
        final var mapped = this.credentialsStore.query(this.cacheKey).map(new DispatchingFunction(8));
        // cache() makes the store query run at most once; later subscribers get that first result,
        // even if the record has changed, until the field is reset.
        this.authorizedSubject = mapped.cache();
      }
      return this.authorizedSubject;
    }
  }

  @Override
  @Deprecated(forRemoval = true)
  public final Completable clearLegacyCredentials() {
    // Locale.ROOT keeps the header format independent of the device locale; the response body is
    // discarded by ignoreElement.
    return this.getCredentialsState().flatMap(token -> this.apiClient
        .deactivateAccount(String.format(Locale.ROOT, "Bearer %s", token)))
        .ignoreElement();
  }

  @Override
  public final Observable<Boolean> isRegistered() {
    // distinctUntilChanged turns true, true, false into true, false; delivery moves to the io
    // scheduler, and hide stops callers casting back to the subject.
    return this.authStateSubject
        .distinctUntilChanged()
        .observeOn(Schedulers.io())
        .hide();
  }

  @Override
  public final Observable<Long> getLastRotationTime() {
    return this.lastRefreshSubject.hide();
  }

  @Override
  public final Completable saveCredentials(final String vid, final String jwt) {
    // The task runs only once the store write has completed.
    return this.credentialsStore.queryMapped(this.cacheKey,
        new ActionDispatcher(22, vid, jwt))
        .andThen(
            Completable.fromAction(new ServiceStartTask(this, 2))
        );
  }

  static MaybeSource buildRegisterRequest(final JwtTokenData tokenData) {
    // fromCallable defers the work until subscription, and a null result ends the Maybe empty.
    return Maybe.fromCallable(new ValueCallable(tokenData, 0x1));
  }

  static MaybeSource buildRefreshRequest(
      final JwtTokenData tokenData) {
    return Maybe.fromCallable(new ValueCallable(tokenData, 0));
  }

  static MaybeSource buildUserRequest(
      final JwtTokenData tokenData) {
    // A record with no access token yields no update; otherwise the token is cleared and its
    // expiry set to 0.
    return tokenData.getAccessToken() == null
        ? Maybe.empty()
        : Maybe.just(
            new JwtTokenData.Builder(tokenData).setAccessToken(null, 0L).build()
        );
  }

  private static SingleSource buildExpiryToken(
      final long expiresInMillis,
      final JwtTokenData tokenData) {
    return Single.just(
        new JwtTokenData.Builder(tokenData)
            .setIdentifierRotationTimestamp(expiresInMillis).build()
    );
  }

  /**
   * The cache is cleared under the lock, but the event is emitted outside it, so subscriber
   * callbacks never run while the monitor is held.
   */
  void clearAuthorizedState() {
    synchronized (this) {
      this.authorizedSubject = null;
    }
    this.authStateSubject.onNext(false);
  }

  private static Single emptyTokenSingle() {
    return Single.just(JwtTokenData.EMPTY);
  }

  void recordRefreshTime() {
    // Pushes wall-clock milliseconds at the time of the call.
    this.lastRefreshSubject.onNext(System.currentTimeMillis());
  }

  void clearTokenCache() {
    synchronized (this) {
      this.tokenCache = null;
    }
  }

  private CompletableSource notifyOnSubscribe() {
    return Completable.fromAction(
        new ServiceStartTask(this, 1)
    );
  }

  private static SingleSource buildRotationToken(
      final JwtRotationResult rotationResult,
      final JwtTokenData tokenData) {
    return Single.just(
        new JwtTokenData.Builder(tokenData)
            .setRotationResult(rotationResult)
            .build()
    );
  }

  public static SingleSource buildTokenWithExpiryOf(
      final String accessToken,
      final long expirationTime,
      final JwtTokenData currentData) {
    return Single.just(
        new JwtTokenData.Builder(currentData)
            .setAccessToken(accessToken, expirationTime)
            .build()
    );
  }

  static SingleSource buildCredentialsToken(
      final String identifierId, final String identifierToken,
      final JwtTokenData currentData) {
    // Clearing the access token with expiry 0 makes emitTokenOrError complete empty for the new
    // identity, so a fresh token must be requested.
    return Single.just(
        new JwtTokenData.Builder(currentData)
            .setVidAndJwt(identifierId, identifierToken)
            .setAccessToken(null, 0L)
            .build()
    );
  }

  void markAuthorized() {
    synchronized (this) {
      this.authorizedSubject = null;
    }
    this.authStateSubject.onNext(true);
  }

  SingleSource storeToken(
      final TokenResponse tokenResponse) {
    // A null value or one rejected by the filter leaves the Maybe empty, which switchIfEmpty turns
    // into the IllegalStateException.
    final var token = Maybe.fromCallable(new ValueFunction(tokenResponse, 20));
    final var filtered = token.filter(new DispatchAdapter(20));
    return filtered.flatMapSingle(new ActionDispatcher(23, this, tokenResponse))
        .switchIfEmpty(
            Single.error(
                new IllegalStateException("No token was returned")
            ));
  }

  Single<String> cachedTokenFor(
      final String identifierToken) {
    synchronized (this) {
      if (this.tokenCache == null) {
        // The first onErrorResumeNext handles failures of the fetch alone, while the later one
        // also covers errors from both flatMap steps.
        Single fetched = this.apiClient.fetchClientToken(identifierToken).onErrorResumeNext(new ErrorMapFunction(this, 0))
            .flatMap(new ErrorMapFunction(this, 1))
            .flatMap(new ErrorMapFunction(this, 2));
        final var mapped = fetched.onErrorResumeNext(new ErrorMapFunction(this, 3));
        // cache() shares one request among all subscribers and replays its outcome, an error
        // included, until tokenCache is set back to null.
        this.tokenCache = mapped.cache();
      }
      return this.tokenCache.subscribeOn(Schedulers.io());
    }
  }

  static void emitTokenOrError(final JwtTokenData tokenData,
                                       final MaybeEmitter emitter) {
    final long currentTime = System.currentTimeMillis();
    // Expiry must lie strictly after now: an expiry 1000 ms ahead emits the token, while an expiry
    // of 0 or exactly now completes empty.
    if (tokenData.getAccessTokenExpiration() > currentTime
        && tokenData.getAccessToken() != null) {
      emitter.onSuccess(tokenData.getAccessToken());
    } else {
      emitter.onComplete();
    }
  }

  SingleSource storeTokenForSubject(
      final TokenResponse tokenResponse,
      final String vid) {
    // expiresIn is in seconds and becomes absolute epoch millis; for example 3600 at time T gives
    // T + 3_600_000. The 1000L literal makes the product long.
    final long expirationTime = tokenResponse.getExpiresIn()
        * 1000L + System.currentTimeMillis();
    // The vid is emitted only after the store write completes.
    return this.credentialsStore.queryMapped(
        this.cacheKey, new FunctionDispatcher(6, expirationTime, vid)
    ).andThen(
        Single.just(vid)
    );
  }

  SingleSource completeWithToken(final String token) {
    // defer calls the supplier at subscription time, and the token is emitted once that
    // Completable finishes.
    return Completable.defer(new UnaryCallSupplier(this, 25)).andThen(Single.just(token));
  }

  SingleSource failAndClearCache(final Throwable throwable) {
    synchronized (this) {
      // Clearing the cache makes the next cachedTokenFor start a new request instead of replaying
      // this failure.
      this.tokenCache = null;
    }

    return Single.error(throwable);
  }

  /**
   * Emits the stored access token while it is valid, otherwise requests a new one for the
   * registered device.
   */
  SingleSource registerDeviceOnce(
      final JwtTokenData tokenData) {
    // Maybe.create runs the expiry check at subscription, not when this method is called.
    final Maybe storedToken = Maybe.create(emitter -> emitTokenOrError(tokenData, emitter));
    return storedToken
        .switchIfEmpty(
            Maybe.fromCallable(new ValueCallable(tokenData, 2))
                .switchIfEmpty(Single.error(
                    new IllegalStateException("Not registered")
                ))
                .flatMap(new ErrorMapFunction(this, 5))
        );
  }

  Single shouldRetryOnKnownError(final Throwable ex,
                                          final int statusCode,
                                          final ErrorResponse errorResponse) {
    // Only 400 to 499 with a listed error triggers a reset; for example, 401 with invalid_client
    // resets the session, while 500 or a null body just errors. The lookup relies on ErrorResponse
    // equality, and the original error is always re-emitted.
    if (statusCode >= 400 && statusCode < 500
        && errorResponse != null
        && nonRetryableErrors.contains(errorResponse)) {
      return this.resetSession()
          .andThen(Completable.fromAction(new ServiceStartTask(this, 3)))
          .andThen(Single.error(ex));
    }

    return Single.error(ex);
  }

  SingleSource handleAuthError(
      Throwable it) {
    final ApiErrors.ErrorHandler handler = new AuthErrorHandler(4, this, it);
    return handler.toResult(it);
  }

  private static boolean isPositive(Long it) {
    // Zero and negatives give false; a null argument throws NullPointerException on unboxing.
    return it > 0L;
  }

  private static boolean isNonEmpty(String it) {
    // A null argument throws NullPointerException.
    return it.length() > 0;
  }

  public static boolean isPositiveOf(Long it) {
    return isPositive(it);
  }

  public static boolean isNonEmptyOf(String it) {
    return isNonEmpty(it);
  }

  public static Single createEmptyToken() {
    return emptyTokenSingle();
  }

  /**
   * Static forwarders to the private token builders for the step classes of this manager.
   */
  public static SingleSource buildExpiryTokenFor(final long expiresInMillis, final JwtTokenData tokenData) {
    return buildExpiryToken(expiresInMillis, tokenData);
  }

  public static SingleSource buildRotationTokenOf(final JwtRotationResult rotationResult, final JwtTokenData tokenData) {
    return buildRotationToken(rotationResult, tokenData);
  }

  public static CompletableSource notifyOnSubscribeOf(final AuthManager manager) {
    return manager.notifyOnSubscribe();
  }
}
