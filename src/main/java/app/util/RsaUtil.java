/*
 * Encrypts bytes with an RSA public key supplied as base-36 text. The key text becomes
 * X.509-encoded key bytes, and the modulus size sets the largest PKCS#1 chunk. The input is then
 * encrypted chunk by chunk, and the ciphertexts are concatenated.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaUtil {
    public static byte[] decodeBase36(String str) {
        // toByteArray gives the minimal big-endian two's-complement form. The first byte is always
        // dropped, so the text must encode one leading byte ahead of the key bytes.
        byte[] bytes = new BigInteger(str, 36).toByteArray();
        return Arrays.copyOfRange(bytes, 1, bytes.length);
    }

    public static byte[] rsaEncrypt(byte[] needEncryptBytes, String publicKey) throws
            IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] publicKeyBytes = decodeBase36(publicKey);
        final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        final PublicKey rsaPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        // PKCS#1 v1.5 padding takes 11 bytes of each block, which is why getMaxEncryptSize
        // subtracts 11 from the modulus length in bytes.
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        int keyLength = getKeyLength(keyFactory, rsaPublicKey);
        // For a 2048-bit key, 2048 / 8 - 11 = 245 bytes per chunk, and each chunk produces 256
        // bytes of ciphertext.
        int maxEncryptSize = getMaxEncryptSize(keyLength);
        return doFinalInBlocks(cipher, needEncryptBytes, maxEncryptSize);
    }

    /**
     * 计算正确的length
     */
    private static int getKeyLength(final KeyFactory keyFactory, final PublicKey rsaPublicKey) throws InvalidKeySpecException {
        RSAPublicKeySpec rsaPublicKeySpec = keyFactory.getKeySpec(rsaPublicKey, RSAPublicKeySpec.class);
        // The binary string of a positive modulus has no leading zeros, so its length is the key
        // size in bits, e.g. 2048.
        int len = rsaPublicKeySpec.getModulus().toString(2).length();
        System.out.println("rsaPublicKey length: " + len);
        return len;
    }

    /**
     * 计算出rsa最大允许的加密结果
     */
    public static int getMaxEncryptSize(int keyLength) {
        // keyLength / 8 - 11
        return (keyLength / 8) - 11;
    }

    private static byte[] doFinalInBlocks(Cipher encryptCipher, byte[] needEncryptBytes, int blockSize)
            throws IOException, BadPaddingException, IllegalBlockSizeException {
        int leaveSize = needEncryptBytes.length;
        int offSet = 0;
        byte[] byteTmp;
        int index = 0;

        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Each doFinal resets the cipher, so one instance serves all chunks. A 500-byte input
            // at 245 gives chunks of 245, 245 and 10, and 768 bytes out. Empty input skips the
            // loop and returns an empty array.
            while (leaveSize - offSet > 0) { // 未加密完
                if ((leaveSize - offSet) > blockSize) { // 分块加密
                    byteTmp = encryptCipher.doFinal(needEncryptBytes, offSet, blockSize);
                } else { // 最后一块加密
                    byteTmp = encryptCipher.doFinal(needEncryptBytes, offSet, needEncryptBytes.length - offSet);
                }
                out.write(byteTmp, 0, byteTmp.length);
                index++;
                offSet = index * blockSize;
            }
            return out.toByteArray();
        }
    }
}
