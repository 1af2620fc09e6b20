/*
 * Builds OkHttp clients whose TLS setup logs the peer's certificate details and then passes the
 * actual checks to the platform. The shared trust manager logs the leaf certificate's serial,
 * expiry, subject and SHA-1 thumbprint for each chain, then forwards the chain to the system
 * default X509TrustManager. Hostname checks are also logged and then decided by the default
 * HttpsURLConnection verifier. createHttpClient builds a new client on each call. It adds
 * body-level HTTP logging only in dev builds, then applies the TLS settings and a 10-second
 * timeout for connect, read and write.
 */
package app.core;

import android.content.Context;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.log.AppLog;
import app.util.ByteUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * http/https tools
 */
public abstract class NetworkClient {
    /**
     * One static instance is shared by every client built here. Its systemTrustManager is loaded
     * when NetworkClient is initialised. If loading throws, class initialisation fails and no
     * client can be built.
     */
    private static X509TrustManager trustManager = new X509TrustManager() {
        // Platform trust store that actually validates the chains
        private final X509TrustManager systemTrustManager = loadSystemTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A fresh SimpleDateFormat per call keeps concurrent handshakes from sharing one,
            // because the class is not thread-safe. Dates are formatted in the default time zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            if (null != chain) {
                // Only chain[0], the leaf, is logged, but the whole chain is passed on for
                // validation.
                X509Certificate leaf = chain[0];
                BigInteger serial = leaf.getSerialNumber();
                // The serial is logged in base 16. For example, a serial of 255 is logged as "ff".
                AppLog.logInfo("checkClientTrusted serialNumber: " + serial.toString(16));
                AppLog.logInfo("checkClientTrusted notAfter: " + format.format(leaf.getNotAfter()));
                AppLog.logInfo("checkClientTrusted subjectDN: " + leaf.getSubjectDN().getName());
                String thumbprint = getThumbprint(leaf);
                AppLog.logInfo("checkClientTrusted thumbprint: " + thumbprint);
                // The platform check runs after logging, so rejected chains are still logged. Any
                // CertificateException it throws propagates and fails the handshake.
                systemTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (null != chain) {
                // Same sequence as the client check, applied to the server's chain during outgoing
                // connections.
                X509Certificate leaf = chain[0];
                BigInteger serial = leaf.getSerialNumber();
                AppLog.logInfo("checkServerTrusted serialNumber: " + serial.toString(16));
                AppLog.logInfo("checkServerTrusted notAfter: " + format.format(leaf.getNotAfter()));
                AppLog.logInfo("checkServerTrusted subjectDN: " + leaf.getSubjectDN().getName());
                String thumbprint = getThumbprint(leaf);
                AppLog.logInfo("checkServerTrusted thumbprint: " + thumbprint);
                systemTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports the platform store's issuers, keeping this wrapper consistent with the
            // delegate that does the checking.
            return systemTrustManager.getAcceptedIssuers();
        }
    };

    /**
     * Initialising the factory with a null KeyStore selects the system CA store, and the first
     * X509TrustManager found is used. A GeneralSecurityException is printed and falls through to
     * the same IllegalStateException as finding no X509 manager.
     */
    private static X509TrustManager loadSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("no default X509TrustManager");
    }

    /**
     * Hashes the certificate's encoded form with SHA-1 and returns lowercase hex. Any failure
     * returns null, which then shows up in the log as "null".
     */
    private static String sha1Thumbprint(X509Certificate certificate) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(certificate.getEncoded());
            byte[] digest = messageDigest.digest();
            return ByteUtils.toHexString(digest).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If building the SSLContext fails, the error is logged and the builder keeps OkHttp's default
     * socket factory. The hostname verifier and timeouts below are still applied.
     */
    private static void applyClientSettings(OkHttpClient.Builder builder, long timeout) {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            AppLog.logErrorMessage("set sslSocketFactory failed: " + e);
            e.printStackTrace();
        }

        builder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));
        // The same value in seconds is used for read, write and connect. createHttpClient passes
        // 10.
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
    }

    /**
     * Logs the requested host and the session's peer host, then returns whatever the platform
     * default verifier decides.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        AppLog.logInfo("hostnameVerifier hostname: " + hostname);
        AppLog.logInfo("hostnameVerifier peerHost: " + session.getPeerHost());
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }


    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // BODY level logs full request and response bodies, so this interceptor is added only for
        // dev builds.
        if (AppBuildConfig.isDevBuild()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        applyClientSettings(builder, 10L);

        return builder.build();
    }

    /**
     * Package-level entry point that the trust manager uses to get the thumbprint.
     */
    static String getThumbprint(X509Certificate certificate) {
        return sha1Thumbprint(certificate);
    }


    public static void init(Context context) {

    }


}
