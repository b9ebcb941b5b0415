/*
 * Builds TLS socket factories, trust managers and a hostname verifier for HTTPS connections. The
 * default-trust path takes the platform's X509TrustManager from createTrustAllManager and feeds it
 * to an SSLContext. The raw-resource path opens a certificate stream, loads it through
 * createTrustManagersFromStreams into an in-memory KeyStore, and initializes an SSLContext under a
 * class-wide lock. Failures are printed or swallowed and reported as null rather than thrown, so
 * callers must check results.
 */
package app.permission.ssl;

import android.content.Context;

import androidx.annotation.RawRes;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslUtils {

    private SslUtils() {
        throw new AssertionError();
    }

    public static SSLSocketFactory createUnsafeSocketFactory() {
        try {
            // Create a trust manager that validates certificate chains against the platform's trust store
            final TrustManager[] trustManagers = new TrustManager[]{
                    createTrustAllManager()
            };

            // Create a ssl socket factory with that trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered; only server trust
            // is configured.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception ignored) {
            // Any failure, including a missing TLS provider, yields null instead of an exception.
            return null;
        }
    }

    /**
     * @param context  Context
     * @param rawResId R.raw id
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactoryFromRawResource(Context context,
                                                                      @RawRes int rawResId) {
        // The raw stream is closed by createTrustManagersFromStreams once its certificate is read,
        // so no close is needed here.
        return createSocketFactoryFromStreams(context.getResources().openRawResource(rawResId));
    }

    /**
     * Creates an SSLSocketFactory instance based off a collection of X.509 public certificates.
     *
     * @param inputStreams X.509 public certificates.
     * @return A configured SSLSocketFactory.
     */
    public static SSLSocketFactory createSocketFactoryFromStreams(InputStream... inputStreams) {
        String transport = "TLS";
        // The class lock serializes concurrent factory builds across all callers of this method.
        synchronized (SslUtils.class) {
            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance(transport);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }

            // This may be null when loading fails. Passing null to init makes the SSLContext fall
            // back to the installed providers' default trust managers.
            TrustManager[] trustManagers = createTrustManagersFromStreams(inputStreams);

            try {
                sslContext.init(null, trustManagers, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

            return sslContext.getSocketFactory();
        }
    }

    public static AllowAllHostnameVerifier createHostnameVerifier() {
        return new AllowAllHostnameVerifier();
    }

    public static X509TrustManager createTrustAllManager() {
        X509TrustManager result = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used; if none exists, null is returned.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    result = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static TrustManager[] createTrustAllManagers() {
        // The single element is null whenever createTrustAllManager fails.
        return new X509TrustManager[]{createTrustAllManager()};
    }

    /**
     * Returns null when the certificates cannot be loaded, so that SSLContext falls back
     * to the platform's default trust managers.
     */
    public static TrustManager[] createTrustManagersFromStreams(InputStream... inputs) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore that holds only the certificates added
            // below.
            store.load(null, null);

            int id = 0;
            for (final InputStream input : inputs) {
                // Null streams are skipped without taking an id, so streams (a, null, b) store
                // aliases "0" and "1".
                if (input != null) {
                    Certificate certificate;
                    try {
                        certificate = factory.generateCertificate(input);
                    } finally {
                        input.close();
                    }
                    store.setCertificateEntry(Integer.toString(id++), certificate);
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(store);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        /**
         * Captured once when the class initializes, so a later
         * HttpsURLConnection.setDefaultHostnameVerifier call does not change what this verifier
         * delegates to.
         */
        private static final HostnameVerifier DEFAULT_VERIFIER =
                HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return DEFAULT_VERIFIER.verify(hostname, sslSession);
        }
    }
}
