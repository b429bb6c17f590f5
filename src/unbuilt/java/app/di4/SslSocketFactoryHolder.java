package app.di4;

import android.content.Context;

import app.ticket.k0_2;

import de.db.dbs.zalbevik.R;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import km.a_2;
import km.c_2;

import nk.e0;

import vk.l_2;

/** Builds an SSL socket factory that trusts the certificates bundled in R.raw.cacerts. */
public final class SslSocketFactoryHolder {
    public final X509TrustManager trustManager;
    public final SSLSocketFactory sslSocketFactory;

    /**
     * The bundled keystore is loaded on every construction. Any failure is logged and rethrown, so
     * construction fails with no default trust to fall back on.
     */
    public SslSocketFactoryHolder(Context context) {
        try {
            X509TrustManager x509TrustManager;
            SSLSocketFactory sslSocketFactory;
            TrustManager trustManager;
            k0_2.V0(context, "context");
            a_2 logger = c_2.a;
            logger.n("ApiProducer");
            logger.b("initSslSocketFactory() --- start");
            try {
                InputStream inputStream = context.getResources().openRawResource(R.raw.cacerts);
                k0_2.U0(inputStream, "context.resources.openRawResource(R.raw.cacerts)");
                KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
                // This must be the password the bundled cacerts file was written with, or load
                // throws.
                char[] charArray = "changeit".toCharArray();
                k0_2.U0(charArray, "this as java.lang.String).toCharArray()");
                instance.load(inputStream, charArray);
                TrustManagerFactory instance2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                instance2.init(instance);
                TrustManager[] trustManagers = instance2.getTrustManagers();
                // Only the first X509TrustManager is kept. When the factory returns none, or
                // returns null, construction fails with "No default Trust Manager".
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
                // The context gets every trust manager of the factory, not only the X509 one kept
                // above. The key managers are null, so no client certificate is offered.
                instance3.init(null, instance2.getTrustManagers(), null);
                SSLSocketFactory socketFactory = instance3.getSocketFactory();
                a_2 logger2 = c_2.a;
                logger2.n("ApiProducer");
                logger2.b("initSslSocketFactory() --- finished");
                sslSocketFactory = socketFactory;
            } catch (Exception e) {
                c_2.a.f(e, "CaCerts error: %s", e.getMessage());
                throw e;
            }
            this.trustManager = x509TrustManager;
            this.sslSocketFactory = sslSocketFactory;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void configureSsl(e0 clientBuilder) {
        SSLSocketFactory sSLSocketFactory = this.sslSocketFactory;
        k0_2.V0(sSLSocketFactory, "sslSocketFactory");
        X509TrustManager x509TrustManager = this.trustManager;
        k0_2.V0(x509TrustManager, "trustManager");
        // clientBuilder.C is cleared when either the factory or the trust manager differs from
        // what the builder already holds. Values the builder already holds leave it as it was.
        if (!k0_2.K0(sSLSocketFactory, clientBuilder.p) || !k0_2.K0(x509TrustManager, clientBuilder.q)) {
            clientBuilder.C = null;
        }
        clientBuilder.p = sSLSocketFactory;
        X509TrustManager x509TrustManager2 = x509TrustManager;
        l_2 platform = l_2.a;
        // v is derived from the same trust manager that is stored in q. Change both together so
        // the two stay in step.
        clientBuilder.v = l_2.a.b(x509TrustManager2);
        clientBuilder.q = x509TrustManager2;
    }

    /** Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
