// Backend stand-in used by the start command and the tests: REST and the WebSocket of the driver
// app's backend on one loopback port, backed by the state in State.
package stub.server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in; stubs/server/PROTOCOL.md lists the choices made where the app's code is silent.
 * Seeded drivers (id, phone / PIN, name):
 *   1  51234567 / 1234  Pedro   driver and car photos on file
 *   2  52345678 / 2345  Lucía   no photos yet (reservations answer sin_foto)
 *   3  53456789 / 3456  Ramón   driver and car photos on file
 *   4  54567890 / 4567  Marta   PIN login off (410): enters with the 6-digit code
 */
public final class Backend {
    final State state = new State();
    final Files files = new Files(this.state);
    final Live live = new Live(this);
    final Api api = new Api(this);
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Server server = new Server();
    private int port;

    private Backend() {
        this.random.nextBytes(this.key);
    }

    /** Starts the stand-in on 127.0.0.1 at a free port. */
    public static Backend start() throws Exception {
        Backend b = new Backend();
        HttpConfiguration config = new HttpConfiguration();
        config.setSendDateHeader(true);
        config.setSendServerVersion(false);
        ServerConnector connector = new ServerConnector(b.server, new HttpConnectionFactory(config));
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        b.server.addConnector(connector);
        WebSocketUpgradeHandler ws = WebSocketUpgradeHandler.from(b.server, container -> {
            container.setIdleTimeout(Duration.ofMinutes(10));
            container.addMapping("/ws", b.live::create);
        });
        ws.setHandler(new Http(b));
        b.server.setHandler(ws);
        b.server.start();
        b.port = connector.getLocalPort();
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.port;
    }

    public void stop() {
        try {
            this.server.stop();
        } catch (Exception e) {
            // Already stopping
        }
        this.timer.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start();
        System.out.println(b.baseUrl());
        b.server.join();
    }

    /** Token: base64url JSON with choferId, a dot, and an HMAC of that first segment. */
    String token(State.Driver d) {
        String head = b64(obj("choferId", d.id, "emitido", System.currentTimeMillis()).toString()
                .getBytes(StandardCharsets.UTF_8));
        return head + "." + b64(this.sign(head));
    }

    /** The driver a Bearer header names, or null. */
    State.Driver driverOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String[] parts = authorization.substring(7).trim().split("\\.");
        try {
            if (parts.length != 2 || !MessageDigest.isEqual(Base64.getUrlDecoder().decode(parts[1]), this.sign(parts[0]))) {
                return null;
            }
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
            return this.state.drivers.get(claims.optInt("choferId"));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private byte[] sign(String head) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(this.key, "HmacSHA256"));
            return mac.doFinal(head.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Random decimal string of n digits. */
    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(this.random.nextInt(10));
        }
        return sb.toString();
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON object from key, value pairs; a null value is written as JSON null. */
    static JSONObject obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        }
        return new JSONObject(m);
    }

    /** Copies every key of from into to. */
    static JSONObject merge(JSONObject to, JSONObject from) {
        try {
            for (String k : from.keySet()) {
                to.put(k, from.get(k));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return to;
    }

    /** One request, its body read up front. */
    static final class Req {
        final String method;
        final String path;
        final Fields query;
        final String body;
        final String auth;
        final String range;

        Req(Request r) throws Exception {
            this.method = r.getMethod();
            this.path = r.getHttpURI().getDecodedPath();
            this.query = Request.extractQueryParameters(r);
            this.body = Content.Source.asString(r, StandardCharsets.UTF_8);
            this.auth = r.getHeaders().get(HttpHeader.AUTHORIZATION);
            this.range = r.getHeaders().get(HttpHeader.RANGE);
        }

        String param(String name) {
            return this.query.getValue(name);
        }

        /** The JSON body; an empty body reads as {}. */
        JSONObject json() throws JSONException {
            return this.body == null || this.body.isBlank() ? new JSONObject() : new JSONObject(this.body);
        }
    }

    /** An answer: status, content type, bytes and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String text) {
            return new Reply(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** A file, honouring "Range: bytes=N-" or "bytes=N-M" with 206, or 416 past the end. */
        static Reply file(byte[] data, String type, String range) {
            if (range == null || !range.startsWith("bytes=")) {
                return new Reply(200, type, data).with("Accept-Ranges", "bytes");
            }
            String[] se = range.substring(6).split("-", -1);
            long from = se[0].isEmpty() ? data.length - Long.parseLong(se[1]) : Long.parseLong(se[0]);
            long to = se[0].isEmpty() || se[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(se[1]), data.length - 1);
            if (from < 0 || from >= data.length || from > to) {
                return new Reply(416, type, new byte[0]).with("Content-Range", "bytes */" + data.length);
            }
            return new Reply(206, type, Arrays.copyOfRange(data, (int) from, (int) to + 1))
                    .with("Accept-Ranges", "bytes").with("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }

        Reply with(String name, String value) {
            this.headers.put(name, value);
            return this;
        }
    }

    /** Thrown to answer at once with an error body {"error": code}. */
    static final class Halt extends RuntimeException {
        final transient Reply reply;

        Halt(int status, String code) {
            super(code, null, false, false);
            this.reply = Reply.json(status, obj("error", code));
        }
    }

    private static final class Http extends Handler.Abstract {
        private final Backend backend;

        Http(Backend backend) {
            this.backend = backend;
        }

        @Override
        public boolean handle(Request request, Response response, Callback callback) throws Exception {
            Object r;
            try {
                Req q = new Req(request);
                synchronized (this.backend.state) {
                    r = this.backend.api.route(q);
                }
            } catch (Halt h) {
                r = h.reply;
            } catch (JSONException | NumberFormatException | NullPointerException | ClassCastException e) {
                r = Reply.json(400, obj("error", "peticion_invalida"));
            }
            Reply reply = r == null ? Reply.json(404, obj("error", "no_existe")) : r instanceof Reply ? (Reply) r : Reply.json(200, r);
            response.setStatus(reply.status);
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, reply.type);
            response.getHeaders().put(HttpHeader.CONTENT_LENGTH, reply.body.length);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                response.getHeaders().put(h.getKey(), h.getValue());
            }
            response.write(true, ByteBuffer.wrap(reply.body), callback);
            return true;
        }
    }

    static JSONArray arr(java.util.Collection<?> items) {
        return new JSONArray(items);
    }
}
