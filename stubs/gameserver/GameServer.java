/*
 * Stand-in for the game's server (key submit, startup, server time; not rebuilt): speaks the app's
 * protocol on 127.0.0.1. Reads config.json and the RSA private key server_key.der (PKCS#8) from
 * stubs/gameserver/, the private half of src/main/assets/app_key.bin.
 */
package gameserver;

import app.util.XxteaCipher;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;

public class GameServer {
    public static final String KEY_PATH = "/api/key";
    public static final String STARTUP_PATH = "/api/startup";
    public static final String GM_PATH = "/api/time";
    static final Path DIR = Path.of("stubs", "gameserver");
    static final ObjectMapper mapper = new ObjectMapper();

    private static HttpServer server;
    /** The session key of the last key submit: one client at a time. */
    private static volatile String sessionKey;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18623);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(KEY_PATH, ex -> handle(ex, GameServer::onKey));
        server.createContext(STARTUP_PATH, ex -> handle(ex, GameServer::onStartUp));
        server.createContext(GM_PATH, ex -> handle(ex, GameServer::onServerTime));
        server.start();
        System.out.println("[GameServer] listening on 127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        sessionKey = null;
    }

    interface Handler {
        byte[] reply(HttpExchange ex, byte[] body) throws Exception;
    }

    /** Any failure (e.g. no session key yet) answers 400 with an empty body. */
    private static void handle(HttpExchange ex, Handler handler) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            reply = handler.reply(ex, ex.getRequestBody().readAllBytes());
        } catch (Exception e) {
            System.out.println("[GameServer] " + ex.getRequestURI() + " failed: " + e);
            reply = new byte[0];
            status = 400;
        }
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply);
        }
    }

    /** RSA blocks in, session key from "data"; the config goes back XXTEA-encrypted as raw bytes. */
    private static byte[] onKey(HttpExchange ex, byte[] body) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(DIR.resolve("server_key.der"))));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int off = 0; off < body.length; off += 256) {
            plain.write(cipher.doFinal(body, off, Math.min(256, body.length - off)));
        }
        String data = (String) mapper.readValue(plain.toByteArray(), Map.class).get("data");
        if (data == null || data.isEmpty()) throw new IllegalArgumentException("no session key");
        sessionKey = data;

        Map config = mapper.readValue(DIR.resolve("config.json").toFile(), LinkedHashMap.class);
        String self = "127.0.0.1:" + ex.getLocalAddress().getPort();
        config.put("domain", self);
        config.put("gmDomain", self);
        config.put("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        long now = System.currentTimeMillis();
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        config.put("timestamp", now);
        config.put("utcDate", utc.format(new Date(now)));
        return XxteaCipher.encryptBytes(result(config), data);
    }

    /** A "bin" body; validCode 200 only when the request names a device. */
    private static byte[] onStartUp(HttpExchange ex, byte[] body) throws Exception {
        Map request = decode(XxteaCipher.decryptBytes(body, key()));
        Object deviceId = request.get("deviceId");
        Map event = new LinkedHashMap();
        if (deviceId == null || deviceId.toString().isEmpty()) {
            event.put("validCode", 403);
            event.put("invalidMsg", "Unknown device, please reinstall the game.");
        } else {
            event.put("validCode", 200);
            event.put("userId", deviceId);
            event.put("prizeEnabled", 1);
        }
        return XxteaCipher.encryptBytes(result(event), key());
    }

    /**
     * A "b64" body, answered in kind. Each time is the zone's wall clock written as if it were
     * UTC+8, as the app's own fallback computes it.
     */
    private static byte[] onServerTime(HttpExchange ex, byte[] body) throws Exception {
        Map request = decode(XxteaCipher.decryptBytes(
                Base64.getMimeDecoder().decode(body), key()));
        Instant now = Instant.now();
        Object zone = request.get("zoneId");
        Map tm = new LinkedHashMap();
        tm.put("dateTime", zoneTime(zone == null ? "UTC" : zone.toString(), now));
        tm.put("serverTimestamp", zoneTime("America/New_York", now));
        tm.put("hostTime", zoneTime("Asia/Shanghai", now));
        byte[] reply = XxteaCipher.encryptBytes(result(tm), key());
        return Base64.getEncoder().encode(reply);
    }

    private static long zoneTime(String zoneId, Instant now) {
        int offset = ZoneId.of(zoneId).getRules().getOffset(now).getTotalSeconds();
        return now.toEpochMilli() + (offset - 8 * 3600) * 1000L;
    }

    private static String key() {
        if (sessionKey == null) throw new IllegalStateException("no session key");
        return sessionKey;
    }

    private static Map decode(byte[] plain) throws IOException {
        if (plain == null) throw new IOException("body does not decrypt");
        String json = new String(plain, StandardCharsets.UTF_8);
        System.out.println("[GameServer] request: " + json);
        return mapper.readValue(json, Map.class);
    }

    /** An AppResult with code 0, as JSON bytes. */
    private static byte[] result(Object data) throws IOException {
        Map result = new LinkedHashMap();
        result.put("code", 0);
        result.put("status", 200);
        result.put("msg", "success");
        result.put("data", data);
        return mapper.writeValueAsBytes(result);
    }
}
