package account

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.SsoAuthState
import java.time.OffsetDateTime
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import app.di3.KoinContext
import app.di4.ApiConfig
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder

/**
 * Runs SSO login with AppAuth: builds the browser intent, exchanges the returned code, refreshes
 * stored tokens, and publishes LoginState through authState.
 */
class SsoAuthenticator(private val context: Context) {
    // AppAuth's connections: its own (https only), or plain http where the zalbevik.backend setting points the hosts
    // at this machine.
    private val connections: ConnectionBuilder = if (System.getProperty("zalbevik.backend") == null) DefaultConnectionBuilder.INSTANCE
        else ConnectionBuilder { URL(it.toString()).openConnection() as HttpURLConnection }
    private val session = AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(connections).build())
    val authState = MutableStateFlow(LoginState.INITIAL)

    private suspend fun fetchServiceConfiguration(): AuthorizationServiceConfiguration =
        suspendCoroutine {
            // The provider's address: the config's common host as ApiConfig reads it (so the zalbevik.backend setting
            // points it at this machine), with the config's auth path.
            val apiConfig = KoinContext.koin.get<ApiConfig>()
            val uri: Uri = Uri.parse(apiConfig.alternateBaseUrl + apiConfig.getConfig().authPath)
            val handler = AuthorizationResponseHandler(it)
            // The discovery document is looked up under the issuer's path with two appended
            // segments, so a path already on the issuer is kept.
            val discoveryUri = uri.buildUpon()
                .appendPath(".well-known")
                .appendPath("openid-configuration")
                .build()
            AuthorizationServiceConfiguration.fetchFromUrl(discoveryUri, handler, connections)
        }

    /**
     * A null intent throws; an intent with neither extra returns without exchanging or changing
     * state.
     */
    suspend fun handleAuthResponse(intent: Intent?) {
        val data = suspendCoroutine<AuthorizationResponse?> { continuation ->
            if (intent == null) {
                throw NullPointerException("dataIntent must not be null")
            }
            // Malformed extras throw IllegalArgumentException.
            val authResponse = AuthorizationResponse.fromIntent(intent)
            val exception = AuthorizationException.fromIntent(intent)
            // If both extras are present, the exception wins and is rethrown from this suspend
            // point.
            if (exception != null) {
                continuation.resumeWithException(exception)
            } else {
                continuation.resume(authResponse)
            }
        } ?: return

        // The code exchange reuses the redirect URI, code verifier and nonce of the original
        // request; a response without an authorization code fails here.
        val request = data.createTokenExchangeRequest(Collections.emptyMap())

        val result = exchangeCode(request)
        // Tokens are stored before LOGGED_IN is published, so observers find them.
        ZalbevikLib.getInstance().userProfileApi.persistSsoAuthState(result)
        authState.value = LoginState.LOGGED_IN
    }

    suspend fun createAuthIntent(): Intent {
        val serviceConfig = fetchServiceConfiguration()
        // The redirect scheme comes from resources, so it matches the app's configured callback
        // scheme.
        val redirect =
            Uri.parse("${context.getString(R.string.sso_scheme)}://sso.example/callback")
        // prompt=login asks the provider to show its login form even when a provider session
        // already exists.
        val authRequest = AuthorizationRequest.Builder(serviceConfig, "CLIENT_ID", ResponseTypeValues.CODE, redirect)
            .setPrompt("login")
            .build()
        // Opens the request in a custom tab of the chosen browser when it supports one, else in
        // a plain VIEW intent; AppAuth's management activity receives the result.
        return session.getAuthorizationRequestIntent(authRequest)
    }

    /**
     * Serves both the code exchange and the refresh grant.
     */
    private suspend fun exchangeCode(request: TokenRequest): SsoAuthState =
        suspendCoroutine { continuation ->
            session.performTokenRequest(request, AuthorizationResponseHandler(continuation))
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
            authState.value = LoginState.LOGGED_OUT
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
            val request = TokenRequest.Builder(serviceConfig, "CLIENT_ID")
                .setGrantType(GrantTypeValues.REFRESH_TOKEN)
                .setRefreshToken(state.refreshToken)
                .build()
            val result = exchangeCode(request)
            // Tokens are stored before LOGGED_IN is published, so observers find them.
            ZalbevikLib.getInstance().userProfileApi.persistSsoAuthState(result)
            authState.value = LoginState.LOGGED_IN
            AppLogger.logger.debug("Successfully refreshed auth state.")
        } catch (e: AuthorizationException) {
            // A refresh token the provider no longer accepts only logs out; any other
            // authorization failure resets the app. Both rethrow, and other exception types pass
            // through with no state change.
            if (e.code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code) {
                authState.value = LoginState.LOGGED_OUT
            } else {
                ZalbevikLib.getInstance().triggerAppReset()
            }
            throw e
        }
    }
}
