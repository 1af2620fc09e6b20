/*
 * Reads the app's own signing certificate from the package manager and reports its subject, serial
 * number, validity dates and digests. The certificate getters share one parsed X.509 certificate,
 * cached from the first signature. The digest getters go through getSignInfo, which caches a list
 * of per-signature digests for each algorithm name. Neither cache is ever cleared, so the first
 * successful lookup persists for the process whatever Context is passed later. The formatting
 * getters use only the first digest and return "" when none is available.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class SignatureUtil {
    private static HashMap signatureCache = new HashMap();
    private static X509Certificate cachedCertificate;

    private static Signature[] getSignatures(Context context, String packageName) {
        try {
            // GET_SIGNATURES yields the package's signing signatures; any lookup failure is logged
            // and null is returned.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            Log.e("AppSignUtil", "getSignatures failed: " + e);
            return null;
        }
    }

    private static X509Certificate getCertificate(Context context) {
        // The certificate is cached after the first successful parse. While parsing fails or no
        // signatures exist, each call retries and returns null.
        if (cachedCertificate != null) {
            return cachedCertificate;
        }
        try {
            Signature[] signatures = getSignatures(context, context.getPackageName());
            if (signatures != null) {
                // Only the first signature is parsed, even if the package reports several.
                Signature signature = signatures[0];
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                try (ByteArrayInputStream inputStream = new ByteArrayInputStream(signature.toByteArray())) {
                    cachedCertificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
                }
            }
        } catch (Exception e) {
            Log.e("AppSignUtil","getCertificate failed: " + e);
        }
        return cachedCertificate;
    }

    public static String getSubjectDn(Context context) {
        X509Certificate certificate = getCertificate(context);
        // If no certificate could be read, this dereference throws NullPointerException; the other
        // certificate getters behave the same way.
        return certificate.getSubjectDN().getName();
    }

    public static String getSerialNumber(Context context) {
        X509Certificate certificate = getCertificate(context);
        // BigInteger.toString(16) renders the serial as lowercase hex with no separators or
        // leading zeros.
        return certificate.getSerialNumber().toString(16);
    }

    public static ArrayList getSignInfo(Context context, String algo) {
        if (context == null || algo == null) {
            return null;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            return null;
        }
        // The cache key is the exact algorithm string, so differently cased names are cached
        // separately.
        if (signatureCache.get(algo) != null) {
            return (ArrayList) signatureCache.get(algo);
        }
        ArrayList arrayList = new ArrayList();
        try {
            Signature[] signatures = getSignatures(context, packageName);
            // If getSignatures returned null, the length access throws and the catch logs it. An
            // empty list is still cached for this algorithm.
            for (int i = 0; i < signatures.length; i++) {
                // Only "MD5", "SHA1" and "SHA256" produce digests; any other name adds one null
                // entry per signature.
                arrayList.add("MD5".equals(algo) ? getDigest(signatures[i],"MD5") : "SHA1".equals(algo) ? getDigest(signatures[i], "SHA1") : "SHA256".equals(algo) ? getDigest(signatures[i], "SHA256") : null);
            }
        } catch (Exception e) {
            Log.e("AppSignUtil", "getSignInfo failed: " + e);
        }
        signatureCache.put(algo, arrayList);
        return arrayList;
    }

    public static String getSha1(Context context) {
        String string = "";
        try {
            ArrayList signInfo = getSignInfo(context, "SHA1");
            if (signInfo != null && signInfo.size() != 0) {
                byte[] bArr = (byte[]) signInfo.get(0);
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : bArr) {
                    // OR-ing 256 forces three hex digits, so substring(1, 3) keeps two with any
                    // leading zero: byte 0x0A gives "10a", then "0A". Twenty SHA-1 bytes yield 59
                    // characters once the trailing colon is cut.
                    stringBuilder.append(Integer.toHexString(b & 0xff | 256).substring(1, 3).toUpperCase());
                    stringBuilder.append(":");
                }
                string = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
        } catch (Exception e) {
            Log.e("AppSignUtil", "getSha1 failed: " + e);
        }
        return string;
    }

    public static String getSha256(Context context) {
        String string = "";
        try {
            ArrayList signInfo = getSignInfo(context, "SHA256");
            if (signInfo != null && signInfo.size() != 0) {
                byte[] bArr = (byte[]) signInfo.get(0);
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : bArr) {
                    // Uses the same formatting; 32 SHA-256 bytes give 95 characters.
                    stringBuilder.append(Integer.toHexString(b & 0xff | 256).substring(1, 3).toUpperCase());
                    stringBuilder.append(":");
                }
                string = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
        } catch (Exception e) {
            Log.e("AppSignUtil", "getSha256 failed: " + e);
        }
        return string;
    }


    public static String getMd5(Context context) {
        String string = "";
        try {
            ArrayList signInfo = getSignInfo(context, "MD5");
            if (signInfo != null && signInfo.size() != 0) {
                byte[] bArr = (byte[]) signInfo.get(0);
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : bArr) {
                    // Unlike the SHA forms, MD5 is printed lowercase without colons, so 16 bytes
                    // give 32 characters.
                    stringBuilder.append(Integer.toHexString(b & 0xff | 256).substring(1, 3));
                }
                string = stringBuilder.toString();
            }
        } catch (Exception e) {
            Log.e("AppSignUtil", "getMD5 failed: " + e);
        }
        return string;
    }

    public static String getNotAfter(Context context) {
        X509Certificate certificate = getCertificate(context);
        // SimpleDateFormat uses the device's default time zone, so the same certificate date
        // prints differently across zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(certificate.getNotAfter());
    }

    public static String getNotBefore(Context context) {
        X509Certificate certificate = getCertificate(context);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(certificate.getNotBefore());
    }

    public static String getSha1Base64(Context context) {
        String string = "";
        try {
            ArrayList signInfo = getSignInfo(context, "SHA1");
            if (signInfo != null && signInfo.size() != 0) {
                // Base64.DEFAULT ends the output with a newline. 20 bytes give 28 characters plus
                // "\n".
                string = Base64.encodeToString((byte[]) signInfo.get(0), Base64.DEFAULT);
            }
        } catch (Exception e) {
            Log.e("AppSignUtil", "getSha1Base64 failed: " + e);
        }
        return string;
    }

    private static byte[] getDigest(Signature signature, String algo) {
        byte[] signatureBytes = signature.toByteArray();
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algo);
            // An unknown algorithm makes getInstance throw; the catch logs it and null is
            // returned.
            if (messageDigest != null) {
                digest = messageDigest.digest(signatureBytes);
            }
        } catch (Exception e) {
            Log.e("AppSignUtil", "getDigestSignatureBytes failed: " + e);
        }
        return digest;
    }
}
