/*
 * Stand-in for the app's server, on this machine: one HTTP server on 127.0.0.1 that answers every
 * endpoint the app calls (the app spreads them over many host names; the app's HttpUtility sends
 * them all here when the system property app.server is set). All calls are POST with a JSON body,
 * the token in the query (?token=...), and the answer {result, tip, data} with result "1" for
 * success and "33333" for a token that a newer login replaced. Uploads (multipart) are kept in
 * memory and served back by GET under the imgUrl / sizeUrl given at login. The SMS gateway is a
 * plain stand-in: codes are written to System.out and kept for lastSmsCode.
 *
 * Settings (system properties): server.version (offered app version, default 1.2.0; offerVersion
 * changes it),
 * server.forceUpdate ("1" forces the update), server.downloadUrl, server.apkFile (served at the
 * default download URL), server.review ("auto": what a user submits is approved at that user's
 * next call; "manual": only review(...) decides), server.strict ("true": refuse trades whose MAC
 * or PIN block does not check out; otherwise the checks are only logged; strict changes it).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    private static volatile AppServer current;

    final Store store = new Store();
    volatile String version = System.getProperty("server.version", "1.2.0");
    volatile boolean strict = Boolean.getBoolean("server.strict");
    private final Map<String, Object[]> routes = new HashMap<>();   // path → {needs token, handler}
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    public static AppServer start(int port) {
        AppServer s = new AppServer();
        s.store.autoReview = !"manual".equals(System.getProperty("server.review", "auto"));
        UserApi.register(s);
        MerchantApi.register(s);
        TradeApi.register(s);
        TreasureApi.register(s);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        current = s;
        log("listening on " + s.base());
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        AppServer s = start(port);
        System.out.println("App server stand-in: " + s.base());
    }

    /** The last SMS code sent to the mobile for the type (1 register ... 5 new phone), or null. */
    public static String lastSmsCode(String mobile, String type) {
        AppServer s = current;
        if (s == null) {
            return null;
        }
        synchronized (s.store) {
            return s.store.lastSms.get(mobile + "#" + type);
        }
    }

    /** The device logs (/mobile/user/log) the user with this mobile sent, oldest first. */
    public static List<String> deviceLogs(String mobile) {
        List<String> out = new ArrayList<>();
        AppServer s = current;
        if (s != null) {
            synchronized (s.store) {
                for (String entry : s.store.logs) {
                    if (entry.contains(" " + mobile + " [")) {
                        out.add(entry);
                    }
                }
            }
        }
        return out;
    }

    /** Offers this app version from now on (server.version gives the one offered at start). */
    public static void offerVersion(String version) {
        AppServer s = current;
        if (s != null) {
            s.version = version;
        }
    }

    /** Refuses (true) or only logs (false) trades whose MAC or PIN block does not check out from now on. */
    public static void strict(boolean on) {
        AppServer s = current;
        if (s != null) {
            s.strict = on;
        }
    }

    /**
     * Decides everything the user with this mobile has waiting for review (merchant data, a
     * settlement card change, saved cards, card photos of trades): passed, or refused with the
     * reason. With server.review=auto this happens by itself at the user's next call.
     */
    public static void review(String mobile, boolean pass, String reason) {
        AppServer s = current;
        if (s == null) {
            return;
        }
        synchronized (s.store) {
            Store.User u = s.store.byMobile(mobile);
            if (u != null) {
                s.store.review(u, pass, reason, Long.MAX_VALUE);
                s.store.settle(u);
            }
        }
    }

    String base() {
        return "http://127.0.0.1:" + getPort();
    }

    void route(String path, boolean needsToken, Api.Handler h) {
        routes.put(path, new Object[]{needsToken, h});
    }

    static void log(String s) {
        System.out.println("[app-server] " + s);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Map<String, Object> answer;
            synchronized (store) {
                answer = call(path, query.get("token"), ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            log("POST " + path + " -> " + answer.get("result") + " " + answer.get("tip"));
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> call(String path, String token, String contentType, byte[] body) {
        store.seq++;
        Api.Req r = new Api.Req();
        r.path = path;
        r.server = this;
        r.store = store;
        Store.User holder = token == null ? null : store.tokens.get(token);
        boolean upload = "/upload".equals(path);
        Object[] route = routes.get(path);
        if (route == null && !upload) {
            return envelope("0", "接口不存在: " + path, null);
        }
        boolean needsToken = upload ? false : (Boolean) route[0];
        if (holder != null && token.equals(holder.token)) {
            r.user = holder;
            store.tick(holder);
        } else if (needsToken) {
            return envelope("33333", holder == null ? "登录已失效，请重新登录" : "账号已在别处登录", null);
        }
        try {
            if (upload) {
                return envelope("1", "上传成功", upload(contentType, body));
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            r.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            Object data = ((Api.Handler) route[1]).handle(r);
            return envelope("1", r.tip, data);
        } catch (Api.Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (com.google.gson.JsonParseException e) {
            return envelope("0", "请求数据格式错误", null);
        }
    }

    private static Map<String, Object> envelope(String result, String tip, Object data) {
        return Api.map("result", result, "tip", tip, "data", data);
    }

    // ---- uploads: multipart in, files out ----

    private Object upload(String contentType, byte[] body) throws Api.Fail {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Api.Fail("上传格式错误");
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Map<String, Object>> list = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2;   // the CRLF before the next delimiter
            int fn = head.indexOf("filename=\"");
            if (fn >= 0 && end >= headEnd + 4) {
                String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
                if (!ext.matches("\\.[a-z0-9]{1,5}")) {
                    ext = ".jpg";
                }
                String url = "/u/" + (store.files.size() + 1) + ext;
                byte[] data = new byte[end - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                store.files.put(url, data);
                log("stored upload " + name + " (" + data.length + " bytes) as " + url);
                list.add(Api.map("url", url));
            }
            pos = next;
        }
        if (list.isEmpty()) {
            throw new Api.Fail("没有收到文件");
        }
        return Api.map("list", list);
    }

    /** GET imgUrl + url, sizeUrl + "/w/h" + url, or the download URL. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        String file = null;
        int w = 0, h = 0;
        if (path.startsWith("/img/")) {
            file = path.substring(4);
        } else if (path.matches("/size/\\d+/\\d+/.*")) {
            String[] p = path.split("/", 5);
            w = Integer.parseInt(p[2]);
            h = Integer.parseInt(p[3]);
            file = "/" + p[4];
        } else if (path.startsWith("/download/") && System.getProperty("server.apkFile") != null) {
            data = Files.readAllBytes(new File(System.getProperty("server.apkFile")).toPath());
            send(ex, 200, "application/vnd.android.package-archive", data);
            return;
        }
        if (file != null) {
            synchronized (store) {
                data = store.files.get(file.replace("//", "/"));
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (w > 0 && h > 0) {
            data = thumbnail(data, w, h, file.substring(file.lastIndexOf('.') + 1));
        }
        String type = file.endsWith(".png") ? "image/png" : file.endsWith(".jpg") || file.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /** The picture scaled to fit w x h; the stored bytes when they are no picture ImageIO reads. */
    private static byte[] thumbnail(byte[] data, int w, int h, String ext) {
        try {
            BufferedImage in = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            if (in == null) {
                return data;
            }
            double f = Math.min(1.0, Math.min((double) w / in.getWidth(), (double) h / in.getHeight()));
            int tw = Math.max(1, (int) (in.getWidth() * f)), th = Math.max(1, (int) (in.getHeight() * f));
            BufferedImage out = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(in, 0, 0, tw, th, null);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(out, "png".equals(ext) ? "png" : "jpg", bo);
            return bo.toByteArray();
        } catch (Exception | Error e) {
            return data;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
