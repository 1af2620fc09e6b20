package app.bridge;

import java.io.UnsupportedEncodingException;

/**
 * XXTEA decryption.
 */
public abstract class XxteaCipher {

    private static final int DELTA = 0x9E3779B9;

    /**
     * Decrypts encoded data.
     * @param encryptedData encoded encrypted data.
     * @param keyStr key string.
     * @return decrypted text, or null on failure.
     */

    public static final String decryptBase64String(String encryptedData,String keyStr) {
        try {
            // Decoded bytes go straight to decryption. A wrong length word yields null rather than
            // an exception.
            byte[] data = StringUtil.decodeToBytes(encryptedData);
            byte[] plaintext = XxteaCipher.decryptWithKeyString(data, keyStr);
            return plaintext == null ? null : new String(plaintext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Decrypts data.
     * @param ciphertext encrypted data.
     * @param keyString string, from which the encryption key is made by taking the bytes and padding them, as necessary.
     * @return decrypted data.
     */
    public static final byte[] decryptWithKeyString(byte[] ciphertext, String keyString) {
        try {
            return decryptWithKeyBytes(ciphertext, keyString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Decrypts data.
     * @param ciphertext encrypted data.
     * @param keyBytes encryption key, any length, if longer then 16 bytes, it is truncated.
     * @return decrypted data.
     */
    public static final byte[] decryptWithKeyBytes(byte[] ciphertext, byte[] keyBytes) {
        // Empty input returns the same array without decrypting.
        if (ciphertext.length == 0) return ciphertext;
        return toByteArray(btDecrypt(toIntArray(ciphertext,false), toIntArray(padKey16(keyBytes),false)),true);
    }

    /**
     * Packs bytes little-endian into ints, zero-filling the last word. For example, 5 bytes give 2
     * ints. With includeLength set, one extra word stores the byte count.
     */
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n;
        if ((data.length & 3) == 0) {
            n = (data.length >>> 2);
        } else {
            n = (data.length >>> 2) + 1;
        }
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; ++i) {
            // The & 0xff keeps sign extension from setting high bits for negative bytes.
            result[i >>> 2] |= (data[i] & 0x000000ff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;

        if (includeLength) {
            // The last word holds the real byte length. It must lie within the final 4 bytes of
            // the remaining words, or the data is rejected. Example: 3 words leave n = 8, so m
            // must be 5 to 8.
            int m = data[data.length - 1];
            n -= 4;
            if ((m < n - 3) || (m > n)) {
                return null;
            }
            n = m;
        }

        byte[] result = new byte[n];

        for (int i = 0; i < n; ++i) {
            result[i] = (byte)(data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }

    private static int[] btDecrypt(int[] v, int[] k) {
        int n = v.length - 1;
        // Fewer than two words are returned unchanged.
        if (n < 1) return v;
        int z, y = v[0], sum, e;
        // The round count shrinks as input grows. Four words (n = 3) give 6 + 52/4 = 19 rounds.
        int q = 6 + 52 / (n + 1);
        // Runs the rounds backwards from q * DELTA with wrapping int arithmetic, reaching exactly
        // 0 after q steps.
        for (sum = q * DELTA; sum != 0; sum -= DELTA) {
            e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; --p) {
                z = v[p - 1];
                y = v[p] -= mixRound(sum, y, z, p, e, k);
            }
            // p is 0 here, so the final word pair uses key selector 0 ^ e.
            z = v[n];
            y = v[0] -= mixRound(sum, y, z, p, e, k);
        }
        return v;
    }

    private static byte[] padKey16(byte[] key) {
        // A 16-byte key is returned as the same array. Shorter keys are zero-padded and longer
        // keys keep only their first 16 bytes.
        if (key.length == 16) return key;
        byte[] bts = new byte[16];
        if (key.length < 16) {
            System.arraycopy(key, 0, bts, 0, key.length);
        } else {
            System.arraycopy(key, 0, bts, 0, 16);
        }
        return bts;
    }

    private static int mixRound(int sum, int y, int z, int p, int e, int[] k) {
        // & binds tighter than ^, so the key index is (p & 3) ^ e, always 0 to 3.
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
    }
}
