package app.navkey;

import intercept.Interceptor;

/**
 * An empty [Interceptor] implementation.
 */
public final class NoOpInterceptor implements Interceptor {
}
