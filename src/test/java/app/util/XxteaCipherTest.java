/*
 * Checks that text and bytes encrypted by the util cipher decrypt under both the util and the
 * bridge cipher, and that a wrong key yields null rather than bytes.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XxteaCipherTest {
    private static final String KEY = "0123456789abcdefXYZ";

    @Test
    public void bothCiphersReadWhatIsEncrypted() {
        // Non-ASCII characters check that the UTF-8 bytes survive the round trip.
        String text = "{\"uid\":\"玩家01\"}";
        String body = XxteaCipher.encryptToEncodedString(text.getBytes(StandardCharsets.UTF_8), KEY);
        assertEquals(text, XxteaCipher.decryptString(body, KEY));
        assertEquals(text, app.bridge.XxteaCipher.decryptBase64String(body, KEY));
        byte[] five = {1, 2, 3, 4, 5};
        byte[] enc = XxteaCipher.encryptBytes(five, KEY);
        assertEquals(12, enc.length);
        // The bridge decrypts with only the first 16 characters of the key, so characters past the
        // 16th do not change the ciphertext.
        assertArrayEquals(five, app.bridge.XxteaCipher.decryptWithKeyString(enc, KEY.substring(0, 16)));
    }

    @Test
    public void wrongKeyGivesNull() {
        byte[] enc = XxteaCipher.encryptBytes("hello world".getBytes(StandardCharsets.UTF_8), "k1");
        assertNull(XxteaCipher.decryptBytes(enc, "k2"));
        assertNull(app.bridge.XxteaCipher.decryptWithKeyString(enc, "k2"));
    }
}
