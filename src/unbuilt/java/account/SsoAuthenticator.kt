package account

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.SsoAuthState
import java.time.OffsetDateTime
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.AppLogger
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import org.json.JSONException

/**
 * Runs SSO login with AppAuth: builds the browser intent, exchanges the returned code, refreshes
 * stored tokens, and publishes LoginState through authState.
 */
class SsoAuthenticator(private val context: Context) {
    private val session = g0.y_2(context)
    val authState: wj.h1_2 = b7.a_2.X(LoginState.INITIAL)

    private suspend fun fetchServiceConfiguration(): jk.j_2 =
        suspendCoroutine {
            val uri: Uri = Uri.parse(null)
            val handler = AuthorizationResponseHandler(it)
            // The discovery document is looked up under the issuer's path with two appended
            // segments, so a path already on the issuer is kept.
            val discoveryUri = uri.buildUpon()
                .appendPath(".well-known")
                .appendPath("openid-configuration")
                .build()
            y4.f_2.n(discoveryUri, "openIDConnectDiscoveryUri cannot be null")
            jk.i_2(discoveryUri, handler).execute()
        }

    /**
     * A null intent throws; an intent with neither extra returns without exchanging or changing
     * state.
     */
    suspend fun handleAuthResponse(intent: Intent?) {
        val data = suspendCoroutine<jk.h_2?> { continuation ->
            if (intent == null) {
                throw NullPointerException("dataIntent must not be null")
            }
            val authResponse = if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                null
            } else {
                try {
                    jk.h_2.F0(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"))
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed auth response", e)
                }
            }
            val exception = if (!intent.hasExtra("net.openid.appauth.AuthorizationException")) {
                null
            } else {
                try {
                    AuthorizationException.e(intent.getStringExtra("net.openid.appauth.AuthorizationException"))
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Intent contains malformed exception data", e)
                }
            }
            // If both extras are present, the exception wins and is rethrown from this suspend
            // point.
            if (exception != null) {
                continuation.resumeWithException(exception)
            } else {
                continuation.resume(authResponse)
            }
        } ?: return

        // build the authorization code exchange request
        val additionalParameters = Collections.emptyMap<String, String>()
        y4.f_2.n(additionalParameters, "additionalExchangeParameters cannot be null")
        // A response without an authorization code cannot be exchanged and fails here.
        val authorizationCode = data.H
            ?: throw IllegalStateException("authorizationCode not available for exchange request")
        val request = data.E
        val builder = q4.e0(request.a, request.b)
        y4.f_2.m("grantType cannot be null or empty", "authorization_code")
        builder.d = "authorization_code"
        // The exchange reuses the redirect URI and code verifier of the original request; the
        // server compares both with what the request sent.
        val redirectUri = request.h
        if (redirectUri != null) {
            y4.f_2.n(redirectUri.scheme, "redirectUri must have a scheme")
        }
        builder.e = redirectUri
        val codeVerifier = request.l
        if (codeVerifier != null) {
            jk.n_2.a(codeVerifier)
        }
        builder.i = codeVerifier
        y4.f_2.o("authorization code must not be empty", authorizationCode)
        builder.g = authorizationCode
        builder.j = mh.s1_2.n(additionalParameters, jk.r_2.k)
        val nonce = request.k
        // An empty nonce is sent as null.
        builder.c = if (TextUtils.isEmpty(nonce)) null else nonce
        val response = builder.a()

        val result = exchangeCode(response)
        // LOGGED_IN is published before the tokens are persisted.
        authState.k(LoginState.LOGGED_IN)
        ZalbevikLib.getInstance().userProfileApi.persistSsoAuthState(result)
    }

    suspend fun createAuthIntent(): Intent {
        val serviceConfig = fetchServiceConfiguration()
        // The redirect scheme comes from resources, so it matches the app's configured callback
        // scheme.
        val redirect =
            Uri.parse("${context.getString(R.string.sso_scheme)}://sso.example/callback")
        val requestBuilder = jk.f_2(serviceConfig, redirect)
        // prompt=login asks the provider to show its login form even when a provider session
        // already exists.
        y4.f_2.m("prompt must be null or non-empty", "login")
        requestBuilder.c = "login"
        val authRequest = jk.g_2(
            requestBuilder.a,
            requestBuilder.b,
            requestBuilder.d,
            requestBuilder.e,
            null,
            null,
            requestBuilder.c,
            null,
            null,
            requestBuilder.f,
            requestBuilder.g,
            requestBuilder.h,
            requestBuilder.i,
            requestBuilder.j,
            null,
            null,
            null,
            Collections.unmodifiableMap(HashMap(requestBuilder.k))
        )

        // Once the session reports disposal, every entry point throws instead of using it.
        if (session.a) {
            throw IllegalStateException("Service has been disposed and rendered inoperable")
        }

        // wait briefly for the custom tabs connection, then try to open a session on it
        val tabManager = session.d as y4.o_2
        // Waits at most one second for the browser connection; after an interrupt the latch is
        // counted down so later waits do not block again.
        try {
            (tabManager.c as CountDownLatch).await(1L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            mk.b_2.d().e(4, null, "Interrupted while waiting for browser connection")
            (tabManager.c as CountDownLatch).countDown()
        }
        // Without a client, or if creating the session fails, the tab intent is built with a null
        // session.
        val client = (tabManager.b as AtomicReference<*>).get() as o.e_2?
        var tabsSession: o.f_2?
        if (client != null) {
            val callback = o.b_2()
            val tabsService = client.a
            val created = try {
                (tabsService as a.c_2).g(callback)
            } catch (e: RemoteException) {
                false
            }
            tabsSession = if (created) {
                val componentName: ComponentName = client.b
                o.f_2(tabsService, callback, componentName)
            } else {
                null
            }
            if (tabsSession == null) {
                mk.b_2.d().e(5, null, "Failed to create custom tabs session through custom tabs client")
                tabsSession = null
            }
        } else {
            tabsSession = null
        }
        val customTabsIntent: y4.l_2 = o.d_2(tabsSession).a()

        // Checked again because the wait above may take up to a second.
        if (session.a) {
            throw IllegalStateException("Service has been disposed and rendered inoperable")
        }
        val browser = session.e as kk.a_2? ?: throw ActivityNotFoundException()
        val requestUri = authRequest.d()
        // A custom tab is used only when the chosen browser supports it, otherwise a plain VIEW
        // intent; both are pinned to that browser's package.
        val browserIntent = if (browser.d) {
            customTabsIntent.a as Intent
        } else {
            Intent("android.intent.action.VIEW")
        }
        browserIntent.setPackage(browser.a)
        browserIntent.data = requestUri
        mk.b_2.c(
            "Using %s as browser for auth, custom tab = %s",
            browserIntent.getPackage(),
            browser.d.toString()
        )

        val managementIntent = Intent(session.b as Context, AuthorizationManagementActivity::class.java)
        managementIntent.putExtra("authIntent", browserIntent)
        managementIntent.putExtra("authRequest", authRequest.a())
        managementIntent.putExtra("authRequestType", "authorization")
        managementIntent.putExtra("completeIntent", null as Parcelable?)
        managementIntent.putExtra("cancelIntent", null as Parcelable?)
        return managementIntent
    }

    /**
     * Serves both the code exchange and the refresh grant.
     */
    private suspend fun exchangeCode(request: jk.r_2): SsoAuthState =
        suspendCoroutine { continuation ->
            val handler = AuthorizationResponseHandler(continuation)
            if (session.a) {
                throw IllegalStateException("Service has been disposed and rendered inoperable")
            }
            mk.b_2.c("Initiating code exchange request to %s", request.a.b)
            val configuration = session.c as jk.a_2
            net.openid.appauth.a_2(request, configuration.b, handler, configuration.c).execute()
        }

    /**
     * Unreadable stored state logs the user out; missing state leaves everything unchanged.
     */
    suspend fun refreshAuthState(forceRefresh: Boolean) {
        val state: SsoAuthState?
        try {
            state = ZalbevikLib.getInstance().userProfileApi.getSsoAuthState()
        } catch (e: Exception) {
            AppLogger.logger.debug("Auth state parsing error. Log out user.")
            authState.k(LoginState.LOGGED_OUT)
            return
        }
        if (state == null) {
            return
        }
        // Expiry is in epoch milliseconds: exp 1_000_000 with now 999_000 skips the refresh unless
        // forceRefresh is set.
        if (!forceRefresh && state.accessTokenExpTime > OffsetDateTime.now().toInstant().toEpochMilli()) {
            AppLogger.logger.debug("Access token still valid, no refreshing needed.")
            return
        }
        AppLogger.logger.debug("Access token expired (or forced refresh requested). Attempting to refresh...")
        try {
            val serviceConfig = fetchServiceConfiguration()
            val refreshToken = state.refreshToken
            val builder = q4.e0(serviceConfig, "CLIENT_ID")
            y4.f_2.m("grantType cannot be null or empty", "refresh_token")
            builder.d = "refresh_token"
            if (refreshToken != null) {
                y4.f_2.m("refresh token cannot be empty if defined", refreshToken)
            }
            builder.h = refreshToken
            val result = exchangeCode(builder.a())
            // Tokens are stored before LOGGED_IN is published, so observers find them.
            ZalbevikLib.getInstance().userProfileApi.persistSsoAuthState(result)
            authState.k(LoginState.LOGGED_IN)
            AppLogger.logger.debug("Successfully refreshed auth state.")
        } catch (e: AuthorizationException) {
            // One specific error code only logs out; any other authorization failure resets the
            // app. Both rethrow, and other exception types pass through with no state change.
            if (e.b == jk.d_2.a.b) {
                authState.k(LoginState.LOGGED_OUT)
            } else {
                ZalbevikLib.getInstance().triggerAppReset()
            }
            throw e
        }
    }
}
