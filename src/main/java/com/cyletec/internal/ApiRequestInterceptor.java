/*
 * Rewrites each outgoing OkHttp request onto a base url looked up for its host and adds client id,
 * user-agent, language and timezone headers before sending it on. intercept blocks on an RxJava
 * chain. resolveUrl asks the session store for the host's url, and if nothing is known it clears
 * the store's state and asks again. prepareRequest rebuilds the url and adds the headers.
 * fallbackProceed sends the request and hands 502 and 504 replies to retryOnServerError, which
 * clears state, prepares the request again and retries once. When no url is found, a local 503
 * response is returned. The built user-agent is cached per instance, and the scale formatter is a
 * shared static guarded by a lock.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.SingleSource;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.os.LocaleListCompat;
import java.io.IOException;
import java.text.DecimalFormat;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * Moves API requests onto the base url resolved for their host and adds the common headers.
 *
 * <p>Requests whose base url cannot be resolved get a 503 response.
 */
public class ApiRequestInterceptor implements Interceptor {
  /**
   * Shared by all instances and formats the display scale with at most two fraction digits, so it
   * is only used inside a block synchronized on itself.
   */
  private static final DecimalFormat scaleFormat = new DecimalFormat(".##");

  /**
   * Filter for supportedLocales that drops locales whose language is the empty string.
   */
  public static boolean isNotEmpty(@NonNull final String string) {
    return string.length() > 0;
  }

  /**
   * Lowers the shared quality by 0.1 before formatting, so successive calls from a start of 1 give
   * q=0.9, then 0.8, and so on. The array lets the stream lambda in acceptLanguageHeader change
   * the counter.
   */
  static String qualityValue(float[] loopQuality, final String locale) {
    return String.format(Locale.ENGLISH, ", %s;q=%.1f", locale, loopQuality[0] -= 0.1f);
  }

  /**
   * Keeps only language codes from the adjusted default locale list and drops empty and repeated
   * ones, so en-US and en-GB both become en. At most six are kept, so the lowest quality emitted
   * later is 0.5.
   */
  private static List<String> supportedLocales() {
    final LocaleListCompat localeList = LocaleListCompat.getAdjustedDefault();
    return IntStream.range(0, localeList.size())
            .mapToObj(localeList::get)
            .filter(Objects::nonNull)
            .map(Locale::getLanguage)
        .filter(ApiRequestInterceptor::isNotEmpty)
        .distinct()
        .limit(6)
        .collect(Collectors.toList());
  }

  /**
   * Builds the accept-language header: the first preferred locale, followed by the other ones with
   * decreasing quality values. Falls back to the default locale's language.
   *
   * @return the `accept-language` header string value
   */
  @NonNull
  public static String acceptLanguageHeader() {
    final List<String> locales = supportedLocales();
    // The counter is fresh for each call, so every header restarts at full quality. For languages
    // en, de and fr the result is "en, de;q=0.9, fr;q=0.8".
    final float[] loopQuality = new float[]{1f};
    return locales.isEmpty() ? Locale.getDefault().getLanguage()
        : (locales.get(0)
        + locales.stream()
        .skip(1)
        .map(loc -> qualityValue(loopQuality, loc)) // sync operation, no need in volatile
        .collect(Collectors.joining("")));
  }

  /**
   * Supplies the base url for a host (vidFor), the client id for headers (currentVid) and the
   * state reset run before lookups and retries.
   */
  private final SessionStore clientIdProvider;
  private final AppSettings settings;
  /**
   * Stays null until a client id is known, so the user-agent is rebuilt on every request until
   * then.
   */
  @Nullable private String userAgent;

  /**
   * Constructor.
   *
   * @param clientIdProvider client id provider
   * @param appSettings app settings
   */
  public ApiRequestInterceptor(@NonNull final SessionStore clientIdProvider,
      @NonNull final AppSettings appSettings) {
    this.clientIdProvider = clientIdProvider;
    this.settings = appSettings;
  }

  @Override
  public final Response intercept(@NonNull final Chain chain) {
    // The unmodified request is kept because a retry re-resolves and re-prepares from it, not from
    // the rewritten copy.
    final Request request = chain.request();
    final Maybe<Request> preparedRequest = prepareRequest(request);
    final Maybe<Response> response =
        preparedRequest.flatMapSingle(prepared -> fallbackProceed(chain, request, prepared));
    // returned when no base url could be resolved
    final Response.Builder unknownBaseUrlResponse = new Response.Builder();
    unknownBaseUrlResponse.request(request);
    unknownBaseUrlResponse.protocol(Protocol.HTTP_1_1);
    unknownBaseUrlResponse.code(503);
    unknownBaseUrlResponse.message("base url unknown");
    unknownBaseUrlResponse.body(ResponseBody.create(MediaType.get("text/plain"), new byte[0]));
    // Blocks the calling thread until the chain finishes. An empty result, meaning no base url,
    // yields the 503 above, while errors raised in the chain, such as an unparseable url or a
    // failed first proceed, surface from blockingGet.
    return response.switchIfEmpty(Single.just(unknownBaseUrlResponse.build())).blockingGet();
  }

  private HttpUrl buildBaseUrl(final Request request, final @Nullable String baseUrl) {
    final HttpUrl requestUrl = request.url();
    if (baseUrl != null) {
      HttpUrl parsedBaseUrl = null;
      try {
        parsedBaseUrl = HttpUrl.get(baseUrl);
      } catch (IllegalArgumentException e) {
        // an unparseable base url is reported below
      }
      if (parsedBaseUrl != null) {
        final HttpUrl.Builder builder = parsedBaseUrl.newBuilder();
        builder.encodedUsername(requestUrl.encodedUsername());
        builder.encodedPassword(requestUrl.encodedPassword());
        builder.encodedQuery(requestUrl.encodedQuery());

        final String fragment = requestUrl.encodedFragment();
        builder.encodedFragment(fragment);

        final List<String> encodedPathSegments = requestUrl.pathSegments();
        // A root path comes back as a single empty segment, so nothing is appended for it.
        if (encodedPathSegments.size() > 0 && encodedPathSegments.get(0).length() > 0) {
          for (final String pathSegment : encodedPathSegments) {
            builder.addPathSegment(pathSegment);
          }
        }

        return builder.build();
      }
    }
    // Reached for a null or unparseable base url; inside prepareRequest's map this becomes an
    // error of the Maybe.
    throw new IllegalArgumentException("Base url for request is missing or corrupt");
  }

  /**
   * Receives a host, not a full url. A value already held by the store wins, and Maybe.defer makes
   * sure fetchRemote, with its state reset, runs only when that lookup is empty.
   */
  public final Maybe<String> resolveUrl(@Nullable final String originalUrl) {
    final Maybe<String> baseUrl = clientIdProvider.vidFor(originalUrl);
    return baseUrl
        .switchIfEmpty(Maybe.defer(() -> fetchRemote(originalUrl)))
        .doOnSuccess(value -> logMessage(originalUrl, String.valueOf(value)));
  }

  /*
   * Resolves the base url for the request's host and moves the request onto it with the common headers.
   */
  private Maybe<Request> prepareRequest(final Request originalRequest) {
    // Each step is a map on a Maybe, so an empty lookup skips url rebuilding and headers and
    // leaves the result empty.
    final Maybe<String> baseUrl = resolveUrl(originalRequest.url().host());
    final var withBaseUrl =
        baseUrl.map(url -> buildBaseUrl(originalRequest, url));
    return withBaseUrl.map(url -> addHeaders(originalRequest, url));
  }

  MaybeSource fetchRemote(final String originalUrl) {
    // Any error from the reset is swallowed through ignoreError, so a failed reset still leads to
    // a second lookup.
    return clientIdProvider
        .clearState()
        .onErrorComplete(error -> ignoreError(error))
        .andThen(clientIdProvider.vidFor(originalUrl));
  }

  private Request addHeaders(final Request originalRequest, final HttpUrl baseUrl) {
    final Request.Builder requestBuilder = originalRequest.newBuilder();
    requestBuilder.url(baseUrl);

    // The client id header is left off while the store has no id.
    final String clientId = clientIdProvider.currentVid();
    if (clientId != null) {
      requestBuilder.addHeader("x-vibe-client-id", clientId);
    }

    String userAgent = this.userAgent;
    if (userAgent == null) {
      final String currentVid = clientIdProvider.currentVid();
      // Scale is the display density relative to 160 dpi: a 420 dpi screen gives 2.625, which is
      // formatted as 2.62 under half-even rounding.
      final float scale = DisplayMetrics.DENSITY_DEVICE_STABLE / 160.0f;
      final String formattedScale;
      // DecimalFormat is not thread-safe
      synchronized (scaleFormat) {
        formattedScale = scaleFormat.format(scale);
      }
      userAgent = String.format(
          Locale.ROOT,
          "Orbit Pulse %s/%s(%s) (%s %s; Android %s; Scale/%s) %s/%s",
          currentVid,
          "17.17.4",
          7528,
          Build.MANUFACTURER,
          Build.MODEL,
          Build.VERSION.RELEASE,
          formattedScale,
          settings.getPackageName(),
          settings.getVersionName()
      );
      // only cache the user-agent once a client id is known
      if (currentVid != null) {
        this.userAgent = userAgent;
      }
    }
    requestBuilder.addHeader("user-agent", userAgent);
    requestBuilder.addHeader("x-vibesdk-version", "17.17.4");
    requestBuilder.addHeader("x-vibesdk-build", Integer.toString(7528));
    // Language and timezone are recomputed on each request, so changes to device settings show up
    // on the next call.
    requestBuilder.addHeader("accept-language", acceptLanguageHeader());
    requestBuilder.addHeader("x-vibe-timezone", ZoneId.systemDefault().getId());

    return requestBuilder.build();
  }

  /**
   * Only 502 and 504 are retried, and any other response is passed through unchanged.
   */
  SingleSource retryOnServerError(
      final Request originalRequest,
      final Chain chain,
      final Response errorToServe) throws IOException {

    // bad gateway and gateway timeout clear the state and retry the request once
    final int code = errorToServe.code();
    if (502 != code && 504 != code) {
      return Single.just(errorToServe);
    }
    // OkHttp takes no new request while this body is open: it is closed, and a buffered copy
    // is returned if the retry fails.
    final Response bufferedError = errorToServe.newBuilder().body(errorToServe.peekBody(Long.MAX_VALUE)).build();
    errorToServe.close();
    final Completable clearState = clientIdProvider.clearState();
    final Maybe<Request> preparedRequest = prepareRequest(originalRequest);
    // clearState completes before the deferred resolution in prepareRequest is subscribed, so the
    // retry looks up the base url with fresh state.
    final var retried = clearState.andThen(
        preparedRequest.flatMapSingle(newRequest -> proceedOnce(chain, newRequest))
            .switchIfEmpty(Single.error(new IllegalStateException("Unexpected error"))));
    // Any failure of the retry, including an I/O error or an empty lookup turned into
    // IllegalStateException, returns the buffered first reply. A retry that answers, even with
    // another 502, is returned as is.
    return retried.onErrorReturnItem(bufferedError);
  }

  /**
   * chain.proceed runs when this method is called, and its result skips retryOnServerError, which
   * limits retries to one.
   */
  private static SingleSource proceedOnce(final Chain chain, final Request request) throws IOException {
    return Single.just(chain.proceed(request));
  }

  SingleSource fallbackProceed(final Chain chain, final Request request, Request preparedRequest)
      throws IOException {
    final Chain realChain = chain;
    // The reply is checked against the original request rather than the prepared one, so a retry
    // starts resolution over.
    return Single.just(realChain.proceed(preparedRequest))
        .flatMap(response -> retryOnServerError(request, realChain, response));
  }

  /**
   * Predicate for onErrorComplete in fetchRemote; returning true turns every reset error into
   * completion.
   */
  private static boolean ignoreError(final Throwable error) {
    return true;
  }

  private static void logMessage(String priority, final String message) {
  }
}
