/*
 * Checks HttpClient.doRequest's three body formats against a local HTTP server that records each
 * request body and echoes it back, and the rule that turns a config TTL into the key-upload
 * interval. The send helper wraps the DecryptingCallback in a CompletableFuture, so a test can
 * block for the decrypted echo or see the error. bin sends XXTEA cipher bytes under the session
 * key, b64 sends those bytes as Base64 text and json sends the text as is; with no session key the
 * two cipher formats fail before anything is sent.
 */
package app.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sun.net.httpserver.HttpServer;
import com.torbero.et.AppConfigData;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.AppConfigHolder;
import app.util.PkKeyManager;
import app.util.XxteaCipher;

/** The body formats of HttpClient/DecryptingCallback, against a local echo server; the TTL rule. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private static final String JSON = "{\"pkg\":\"com.torbero.sunny\"}";
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private HttpServer echo;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Gives the device a fixed ANDROID_ID before any request is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
        // Port 0 lets the OS pick a free port, read back below to build the URL; the context on /
        // also matches the /echo path.
        echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the raw body, then returns it with status 200 and the body's length, so the
        // client reads back exactly the bytes it sent.
        echo.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            received.add(body);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        echo.start();
        url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
    }

    @After
    public void tearDown() {
        echo.stop(0);
    }

    @Test
    public void binAndB64BodiesAreXxteaWithTheSessionKeyBothWays() throws Exception {
        // The key returned here is the one HttpClient encrypts with, so it also decrypts the
        // recorded bodies below.
        String key = PkKeyManager.instance.generateSessionKey();
        // The echo is cipher text that the callback decrypts to the original JSON; received.get(0)
        // shows that the body on the wire was cipher text too.
        assertEquals(JSON, send("bin", JSON).get(5, SECONDS));
        assertEquals(JSON, new String(XxteaCipher.decryptBytes(received.get(0), key), UTF_8));

        assertEquals(JSON, send("b64", JSON).get(5, SECONDS));
        // A b64 body is Base64 text of the cipher bytes: decoding and then decrypting gives the
        // JSON back.
        byte[] b64 = Base64.getDecoder().decode(received.get(1));
        assertEquals(JSON, new String(XxteaCipher.decryptBytes(b64, key), UTF_8));
    }

    @Test
    public void withoutSessionKeyOnlyPlainJsonIsSent() throws Exception {
        // Reflection clears the static sessionKey field; the null receiver is allowed because the
        // field is static.
        Field sessionKey = PkKeyManager.class.getDeclaredField("sessionKey");
        sessionKey.setAccessible(true);
        sessionKey.set(null, null);
        // isCompletedExceptionally is checked at once, so doRequest must report the failure before
        // it returns, and received stays empty.
        assertTrue(send("bin", JSON).isCompletedExceptionally());
        assertTrue(send("b64", JSON).isCompletedExceptionally());
        assertTrue(received.isEmpty());

        // Sent as is; its echo is no cipher text, so it reads back as null.
        assertNull(send("json", JSON).get(5, SECONDS));
        // The plain body arrives byte for byte as the UTF-8 JSON.
        assertArrayEquals(JSON.getBytes(UTF_8), received.get(0));
    }

    @Test
    public void ttlSetsTheKeyUploadIntervalLess30s() {
        List<Integer> intervals = new ArrayList<>();
        Observer<Integer> observer = intervals::add;
        // observeStickyForever delivers the last posted value at once, which is why the list is
        // cleared right after registering.
        LiveEventBus.<Integer>get(AppConfigHolder.uploadEventKey).observeStickyForever(observer);
        intervals.clear();
        // Worked values: 300 s gives 300 - 30 = 270 s, so 270000 ms; 20 s is used unchanged as
        // 20000 ms; 0 falls back to 600000 ms.
        for (int ttl : new int[]{300, 20, 0}) {
            AppConfigData config = new AppConfigData();
            config.setTtl(ttl);
            AppConfigHolder.applyTtl(config);
        }
        // Removing the observer keeps later posts out of this test's list.
        LiveEventBus.<Integer>get(AppConfigHolder.uploadEventKey).removeObserver(observer);
        assertEquals(Arrays.asList(270_000, 20_000, 600_000), intervals);
    }

    /**
     * onResult completes with the decrypted string, which is null when the echo is not cipher
     * text; onError completes the future exceptionally.
     */
    private CompletableFuture<String> send(String format, String data) {
        CompletableFuture<String> result = new CompletableFuture<>();
        HttpClient.doRequest(url, data, format, new DecryptingCallback() {
            @Override
            public void onResult(int httpStatus, String decryptString) {
                result.complete(decryptString);
            }

            @Override
            public void onError(Exception exception) {
                result.completeExceptionally(exception);
            }
        });
        return result;
    }
}
