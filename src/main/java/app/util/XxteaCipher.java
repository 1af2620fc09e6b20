/*
 * Implements XXTEA encryption over little-endian 32-bit words with a 16-byte key. Encryption packs
 * the bytes into words plus a final word holding the byte length, runs the rounds and unpacks
 * every word. Decryption reverses the rounds, then uses that length word to trim padding or reject
 * the input with null. String keys become UTF-8 bytes, and text inputs and outputs pass through
 * StringUtil's encoding helpers.
 */
package app.util;

import app.bridge.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * XXTEA 加解密
 */
public abstract class XxteaCipher {

    /**
     * With includeLength true, the last word is the original byte length. It must fall within the
     * three bytes of padding, or null is returned. Example: a 5-byte plaintext becomes 3 words;
     * 12 - 4 = 8, and 5 lies in [5, 8].
     */
    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n;
        int i = data.length << 2;
        if (includeLength) {
            // A wrong key or damaged data leaves an arbitrary value in this word, which the range
            // check below usually rejects.
            n = data[data.length - 1];
            i -= 4;
            if (n < (i - 3) || n > i) {
                return null;
            }
            i = n;
        }
        byte[] result = new byte[i];
        for (n = 0; n < i; n++) {
            // Reverses toIntArray's packing: byte n comes from word n/4, shifted right by 8 times
            // n%4.
            result[n] = (byte) (data[n >>> 2] >>> ((n & 3) << 3));
        }
        return result;
    }

    public static final String decryptString(String content, String key) {
        try {
            byte[] plaintext = decryptBytes(StringUtil.decodeToBytes(content), key);
            if (plaintext == null) {
                return null;
            }
            return new String(plaintext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] decryptBytes(byte[] data, String key) {
        try {
            return decryptRaw(data, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] decryptRaw(byte[] data, byte[] key) {
        // Empty input is returned as the same array, without any length check.
        if (data.length == 0) {
            return data;
        }
        return toByteArray(decodeBlocks(toIntArray(data, false), toIntArray(padKey(key), false)), true);
    }

    private static byte[] padKey(byte[] key) {
        byte[] legalKey = new byte[16];
        if (key.length == 16) {
            // A 16-byte key is used as given. Shorter keys are zero-filled, so a 3-byte key gains
            // 13 zero bytes, and longer keys keep only their first 16 bytes.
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
        int n = value.length - 1;
        // Fewer than two words are left unchanged; encrypted data always has at least two because
        // of the length word.
        if (n < 1) {
            return value;
        }
        // The round count is 6 + 52 / word count, e.g. 3 words give 6 + 17 = 23 rounds.
        int rounds = (52 / (n + 1)) + 6;
        int y = value[0];
        // sum starts at rounds times delta with int wraparound and steps down by delta. Because
        // the arithmetic is modulo 2^32, it reaches exactly 0 after that many steps.
        for (int sum = rounds * -1640531527; sum != 0; sum -= -1640531527) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                int z = value[p - 1];
                y = value[p] - mix(sum, y, z, p, e, key);
                value[p] = y;
            }
            // After the inner loop p is 0, so word 0 is updated with the last word as its left
            // neighbour.
            int z = value[n];
            y = value[0] - mix(sum, y, z, p, e, key);
            value[0] = y;
        }
        return value;
    }

    public static final byte[] encryptRaw(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toByteArray(encodeBlocks(toIntArray(data, true), toIntArray(padKey(key), false)), false);
    }

    public static final String encryptToEncodedString(byte[] data, String key) {
        data = encryptBytes(data, key);
        return data == null ? null : StringUtil.encodeToString(data);
    }

    public static final byte[] encryptBytes(byte[] data, String key) {
        try {
            return encryptRaw(data, key.getBytes("UTF-8"));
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
        // n is reused as the remaining round count. Its formula must match decodeBlocks, or
        // decryption fails.
        n = 6 + (52 / (n + 1));
        int sum = 0;
        int z = value[value.length - 1];
        while (true) {
            int remaining = n - 1;
            if (n <= 0) {
                return value;
            }
            sum -= 1640531527;
            int e = (sum >>> 2) & 3;
            int p = 0;
            while (p < value.length - 1) {
                y = value[p + 1];
                // Each word is updated from its already updated left neighbour z and the old right
                // neighbour y. The last word, below, wraps around to use word 0.
                z = value[p] + mix(sum, y, z, p, e, key);
                value[p] = z;
                p++;
            }
            y = value[0];
            z = mix(sum, y, z, p, e, key) + value[value.length - 1];
            value[value.length - 1] = z;
            n = remaining;
        }
    }

    public static final String decryptToString(byte[] data, String key) {
        try {
            data = decryptBytes(data, key);
            if (data == null) {
                return null;
            }
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Packs bytes little-endian, so byte i lands in word i/4 at shift 8*(i%4). With includeLength,
     * an extra word holds the byte length.
     */
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n;
        if ((data.length & 3) == 0) {
            n = data.length >>> 2;
        } else {
            n = (data.length >>> 2) + 1;
        }

        int[] result;
        if (includeLength) {
            result = new int[(n + 1)];
            // The length word sits after the data words, so a 5-byte input becomes 2 data words
            // plus 1, making 3 words in all.
            result[n] = data.length;
        } else {
            result = new int[n];
        }

        n = data.length;
        for (int i = 0; i < n; i++) {
            // Bytes past the input length stay zero; this is the padding that toByteArray later
            // trims.
            result[i >>> 2] = result[i >>> 2] | ((data[i] & 0xff) << ((i & 3) << 3));
        }
        return result;
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] k) {
        // The index (p & 3) ^ e picks one of the four key words from the word position and the
        // current round's sum.
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((k[(p & 3) ^ e] ^ z) + (sum ^ y));
    }
}
