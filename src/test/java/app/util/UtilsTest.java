/*
 * Checks RSA encryption of input longer than one key block, and small helpers for hex text, day
 * differences, decimal scaling and zone offsets.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void rsaEncryptsLongInputInKeySizedBlocks() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String publicKey = ByteUtils.encodeBase36(pair.getPublic().getEncoded());
        // The key must survive the Base36 round trip, since rsaEncrypt receives it only in that
        // form.
        assertArrayEquals(pair.getPublic().getEncoded(), RsaUtil.decodeBase36(publicKey));

        byte[] plain = new byte[300];
        new Random(1).nextBytes(plain);
        byte[] enc = RsaUtil.rsaEncrypt(plain, publicKey);
        assertEquals(3 * 128, enc.length); // 117 + 117 + 66 bytes, one block each
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte block is a separate PKCS#1 RSA message, so each is decrypted on its own
        // and the results are joined.
        for (int i = 0; i < enc.length; i += 128) {
            out.write(cipher.doFinal(enc, i, 128));
        }
        assertArrayEquals(plain, out.toByteArray());
    }

    @Test
    public void smallHelpers() {
        // Two uppercase digits per byte, zero-padded, so 10 gives 0A.
        assertEquals("000AFF", ByteUtils.toHexString(new byte[] {0, 10, (byte) 0xFF}));
        assertEquals(9, DateUtil.daysBetween("20240310", "20240301"));
        // Unparsable input yields 999 rather than an exception.
        assertEquals(999, DateUtil.daysBetween("bad", "20240301"));
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(10, DateUtil.daysBetween("20240311", "20240301")); // clocks went forward on the 10th
        } finally {
            TimeZone.setDefault(zone);
        }
        // Scales by a thousand and drops a zero fraction, so 2.0 gives 2000 while 1.2345 keeps its
        // .5.
        assertEquals("1234.5", DecimalUtil.scaleByThousand(1.2345));
        assertEquals("2000", DecimalUtil.scaleByThousand(2.0));
        // Both expectations equal the zone's standard UTC offset minus eight hours: 9 − 8 = 1 and
        // −5 − 8 = −13.
        assertEquals(1, TimeZoneUtil.getZoneOffsetHours("Asia/Tokyo"));
        assertEquals(-13, TimeZoneUtil.getZoneOffsetHours("America/New_York"));
    }
}
