/*
 * Builds, entirely in the constructor, a TLS socket factory whose trust comes only from the
 * keystore bundled as the raw resource cacerts, and keeps the matching X509 trust manager beside
 * it. ApiConfig resolves an instance from Koin and uses configureSsl as its HttpClientSetup, which
 * hands both objects to an OkHttp client builder. Any failure while loading or initialising is
 * logged and rethrown from the constructor unchanged.
 */
package app.di4;

import android.content.Context;

import de.db.dbs.zalbevik.R;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/** Builds an SSL socket factory that trusts the certificates bundled in R.raw.cacerts. */
public final class SslSocketFactoryHolder {
    public final X509TrustManager trustManager;
    public final SSLSocketFactory sslSocketFactory;

    public SslSocketFactoryHolder(Context context) {
        try {
            X509TrustManager x509TrustManager;
            SSLSocketFactory sslSocketFactory;
            TrustManager trustManager;
            Intrinsics.checkNotNullParameter(context, "context");
            Timber.Forest logger = Timber.Forest;
            logger.tag("ApiProducer");
            logger.d("initSslSocketFactory() --- start", new Object[0]);
            try {
                InputStream inputStream = context.getResources().openRawResource(R.raw.cacerts);
                Intrinsics.checkNotNullExpressionValue(inputStream, "context.resources.openRawResource(R.raw.cacerts)");
                // The keystore type is the platform default, so the bundled file must be in that
                // format or load throws.
                KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
                char[] charArray = "changeit".toCharArray();
                Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
                try {
                    // The finally closes the resource stream whether or not load succeeds.
                    instance.load(inputStream, charArray);
                } finally {
                    inputStream.close();
                }
                TrustManagerFactory instance2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with this keystore makes the bundled certificates the only trust
                // anchors; the system's own store is not consulted.
                instance2.init(instance);
                TrustManager[] trustManagers = instance2.getTrustManagers();
                // Picks the first X509TrustManager in the factory's array; a null array or an
                // array with none leaves x509TrustManager null, and the next check throws.
                if (trustManagers != null) {
                    int length = trustManagers.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            trustManager = null;
                            break;
                        } else {
                            trustManager = trustManagers[i];
                            if (trustManager instanceof X509TrustManager) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    x509TrustManager = (X509TrustManager) trustManager;
                } else {
                    x509TrustManager = null;
                }
                if (x509TrustManager == null) {
                    throw new Exception("No default Trust Manager");
                }
                SSLContext instance3 = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // selects the default source; the full trust manager array is passed, not only the
                // one found above.
                instance3.init(null, instance2.getTrustManagers(), null);
                SSLSocketFactory socketFactory = instance3.getSocketFactory();
                Timber.Forest logger2 = Timber.Forest;
                logger2.tag("ApiProducer");
                logger2.d("initSslSocketFactory() --- finished", new Object[0]);
                sslSocketFactory = socketFactory;
            } catch (Exception e) {
                Timber.Forest.e(e, "CaCerts error: %s", e.getMessage());
                // Rethrowing keeps the original exception, and the outer catch passes it on
                // unchanged, so constructing the holder fails with the cause from the keystore or
                // TLS setup.
                throw e;
            }
            this.trustManager = x509TrustManager;
            this.sslSocketFactory = sslSocketFactory;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both fields are set together in the constructor, so a constructed holder always hands the
     * builder a factory and a trust manager built from the same keystore.
     */
    public final void configureSsl(OkHttpClient.Builder clientBuilder) {
        SSLSocketFactory sSLSocketFactory = this.sslSocketFactory;
        Intrinsics.checkNotNullParameter(sSLSocketFactory, "sslSocketFactory");
        X509TrustManager x509TrustManager = this.trustManager;
        Intrinsics.checkNotNullParameter(x509TrustManager, "trustManager");
        // The builder derives its certificate chain cleaner from the same trust manager.
        clientBuilder.sslSocketFactory(sSLSocketFactory, x509TrustManager);
    }

    /** Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
