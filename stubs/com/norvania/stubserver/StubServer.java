// Stand-in for the app's news API (api.newsapp.example, article pages at manager.portal.example)
// and games portal (games.portal.example) servers. Reached as a plain HTTP proxy
// (http.proxyHost=127.0.0.1, http.proxyPort=port()); serves from data.json beside this file.
package com.norvania.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
    public static final String NEWS_HOST = "api.newsapp.example";
    public static final String GAMES_HOST = "games.portal.example";
    public static final String PAGES_HOST = "manager.portal.example";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PAGE = Pattern.compile("/a/(\\d+)\\.html");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final NewsApi news;
    private final GamesPortal games;

    private StubServer(int port) throws IOException {
        JsonObject data = loadData();
        news = new NewsApi(data);
        games = new GamesPortal(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Feedback texts received so far (code 500), oldest first. */
    public List<String> feedback() {
        return news.feedback();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8391);
        System.out.println("stand-in server on 127.0.0.1:" + s.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    /** From the class path (copied there by the build) or else from the source tree. */
    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) {
            Path p = Paths.get("stubs/com/norvania/stubserver/data.json");
            if (!Files.exists(p)) throw new IOException("data.json not found on class path or at " + p.toAbsolutePath());
            in = Files.newInputStream(p);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            boolean anyHost = host.isEmpty() || host.equals("127.0.0.1") || host.equals("localhost");
            boolean known = anyHost || host.equals(NEWS_HOST) || host.equals(GAMES_HOST) || host.equals(PAGES_HOST);
            Matcher page = PAGE.matcher(path);
            String html = page.matches() ? news.page(page.group(1)) : null;
            long size = !path.startsWith("/apk/") || !path.endsWith(".apk") ? -1 : path.startsWith("/apk/g")
                    ? games.apkSize(path.substring(6, path.length() - 4)) : news.apkSize(path);
            if (!known) {
                text(ex, 502, "the stand-in serves only " + NEWS_HOST + ", " + GAMES_HOST + " and " + PAGES_HOST + ", not " + host);
            } else if ((anyHost || host.equals(NEWS_HOST)) && path.equals("/service/service_v3.php")) {
                if (!"POST".equals(ex.getRequestMethod())) text(ex, 405, "POST only");
                else sendJson(ex, news.answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if ((anyHost || host.equals(GAMES_HOST)) && path.equals("/api.php/Api/index")) {
                sendJson(ex, games.answer(query(uri.getRawQuery())));
            } else if ((anyHost || host.equals(PAGES_HOST)) && html != null) {
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path, 160, 120));
            } else if (size >= 0) {
                sendFile(ex, size);
            } else {
                text(ex, 404, "not found: " + host + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            text(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** A JSON object from key, value pairs, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /**
     * JSON goes out as plain ASCII (other characters as \\uXXXX): the app decodes the body with
     * the platform charset, which under a JVM need not be UTF-8.
     */
    private static void sendJson(HttpExchange ex, Object reply) throws IOException {
        String json = GSON.toJson(reply);
        StringBuilder sb = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        send(ex, 200, "application/json; charset=UTF-8", sb.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void text(HttpExchange ex, int status, String message) throws IOException {
        send(ex, status, "text/plain; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    /** A made-up download of the given size; honours a single Range (206) for resumed downloads. */
    private static void sendFile(HttpExchange ex, long size) throws IOException {
        long from = 0, to = size - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) from = Math.max(0, size - Long.parseLong(m.group(2)));
            else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                text(ex, 416, "");
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        OutputStream out = ex.getResponseBody();
        byte[] buf = new byte[8192];
        for (long pos = from; pos <= to; ) {
            int n = (int) Math.min(buf.length, to - pos + 1);
            for (int i = 0; i < n; i++) buf[i] = (byte) ((pos + i) * 31 >>> 3);
            out.write(buf, 0, n);
            pos += n;
        }
    }

    /** A solid-colour PNG whose colour follows from the path, so each picture looks the same each time. */
    static byte[] png(String name, int w, int h) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
