package app.util;

import app.bridge.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * XXTEA 加解密
 */
public abstract class XxteaCipher {

    /**
     * With value true, the last word is the original byte length. It must fall within the three
     * bytes of padding, or null is returned. Example: a 5-byte plaintext becomes 3 words; 12 - 4 =
     * 8, and 5 lies in [5, 8].
     */
    private static byte[] toByteArray(int[] integers, boolean value) {
        int n;
        int i = integers.length << 2;
        if (value) {
            n = integers[integers.length - 1];
            i -= 4;
            if (n < (i - 3) || n > i) {
                return null;
            }
            i = n;
        }
        byte[] legalKey = new byte[i];
        for (n = 0; n < i; n++) {
            legalKey[n] = (byte) (integers[n >>> 2] >>> ((n & 3) << 3));
        }
        return legalKey;
    }

    /**
     * Returns null when the decrypted length word is out of range, which is the usual result of a
     * wrong key.
     */
    public static final String decryptString(String content, String legalKey) {
        try {
            byte[] _content = decryptBytes(StringUtil.decodeToBytes(content), legalKey);
            if (_content == null) {
                return null;
            }
            return new String(_content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] decryptBytes(byte[] value, String str) {
        try {
            return decryptRaw(value, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Empty input is returned as is. Input whose length is not a multiple of 4 is zero-padded to
     * whole words first.
     */
    public static final byte[] decryptRaw(byte[] str, byte[] legalKey) {
        if (str.length == 0) {
            return str;
        }
        return toByteArray(decodeBlocks(toIntArray(str, false), toIntArray(padKey(legalKey), false)), true);
    }

    /**
     * Short keys are zero-padded and long keys are cut to their first 16 bytes. A 16-byte key is
     * used as the same array.
     */
    private static byte[] padKey(byte[] key) {
        byte[] legalKey = new byte[16];
        if (key.length == 16) {
            legalKey = key;
        } else if (key.length < 16) {
            System.arraycopy(key, 0, legalKey, 0, key.length);
        } else {
            System.arraycopy(key, 0, legalKey, 0, 16);
        }
        return legalKey;
    }

    // 解密轮：sum 从 rounds * delta 逐轮递减到 0
    private static int[] decodeBlocks(int[] value, int[] key) {
        // Fewer than two words are returned unchanged. Encryption always appends a length word, so
        // real ciphertext has at least two.
        int n = value.length - 1;
        if (n < 1) {
            return value;
        }
        // Must match the encoder's round count, e.g. 3 words → 6 + 17 = 23 rounds.
        int rounds = (52 / (n + 1)) + 6;
        int y = value[0];
        // rounds * delta overflows int on purpose. Subtracting delta each round wraps back to
        // exactly 0 after the last round.
        for (int sum = rounds * -1640531527; sum != 0; sum -= -1640531527) {
            int e = (sum >>> 2) & 3;
            int p;
            // Words are processed from last to first, the exact reverse of encodeBlocks.
            for (p = n; p > 0; p--) {
                int z = value[p - 1];
                y = value[p] - mix(sum, y, z, p, e, key);
                value[p] = y;
            }
            int z = value[n];
            y = value[0] - mix(sum, y, z, p, e, key);
            value[0] = y;
        }
        return value;
    }

    /**
     * The plaintext gets a trailing length word, so 5 bytes encrypt to 12.
     */
    public static final byte[] encryptRaw(byte[] str, byte[] legalKey) {
        if (str.length == 0) {
            return str;
        }
        return toByteArray(encodeBlocks(toIntArray(str, true), toIntArray(padKey(legalKey), false)), false);
    }

    public static final String encryptToEncodedString(byte[] encrypt, String str) {
        encrypt = encryptBytes(encrypt, str);
        return encrypt == null ? null : StringUtil.encodeToString(encrypt);
    }

    public static final byte[] encryptBytes(byte[] value, String str) {
        try {
            return encryptRaw(value, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // 加密轮：每轮 sum 累加 delta
    private static int[] encodeBlocks(int[] value, int[] key) {
        int y;
        int n = value.length - 1;
        if (n < 1) {
            return value;
        }
        // Reuses n as the round counter.
        n = 6 + (52 / (n + 1));
        int sum = 0;
        // z starts as the last word, because each word mixes with its predecessor cyclically.
        int z = value[value.length - 1];
        while (true) {
            int remaining = n - 1;
            if (n <= 0) {
                return value;
            }
            // Subtracting 1640531527 equals adding delta modulo 2^32.
            sum -= 1640531527;
            int e = (sum >>> 2) & 3;
            int p = 0;
            while (p < value.length - 1) {
                y = value[p + 1];
                z = value[p] + mix(sum, y, z, p, e, key);
                value[p] = z;
                p++;
            }
            // p now equals the last index, so mix selects the key word for the final position.
            y = value[0];
            z = mix(sum, y, z, p, e, key) + value[value.length - 1];
            value[value.length - 1] = z;
            n = remaining;
        }
    }

    public static final String decryptToString(byte[] encrypt, String str) {
        try {
            encrypt = decryptBytes(encrypt, str);
            if (encrypt == null) {
                return null;
            }
            return new String(encrypt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Packs bytes little-endian, so byte i lands in word i/4 at shift 8*(i%4). With isCombined, an
     * extra word holds the byte length.
     */
    private static int[] toIntArray(byte[] value, boolean isCombined) {
        int n;
        if ((value.length & 3) == 0) {
            n = value.length >>> 2;
        } else {
            n = (value.length >>> 2) + 1;
        }

        int[] decodeByteString;
        if (isCombined) {
            decodeByteString = new int[(n + 1)];
            decodeByteString[n] = value.length;
        } else {
            decodeByteString = new int[n];
        }

        n = value.length;
        for (int i = 0; i < n; i++) {
            decodeByteString[i >>> 2] = decodeByteString[i >>> 2] | ((value[i] & 0xff) << ((i & 3) << 3));
        }
        return decodeByteString;
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((k[(p & 3) ^ e] ^ z) + (sum ^ y));
    }
}
