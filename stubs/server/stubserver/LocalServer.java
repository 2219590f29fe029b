// Local stand-in of the app's server: HTTP on 127.0.0.1 for both API bases, plus /files/ from stubs/server/files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Modules: a class with {@code static void register(LocalServer s)} that calls
 * {@code s.on("<name>", req -> ...)} once per endpoint (name = last path segment without ".html", either base),
 * listed in {@link #registerModules()}. A handler reads {@link Req} (str, num, user(), files, store) and returns
 * the data part, or throws {@code new Reply(code, msg[, data])}; the reply is {"code":"10000","msg":"成功","data":...}.
 * Handlers run one at a time. Text values in data starting with "/files/" go out prefixed with {@link #url()}.
 */
public class LocalServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    static final String[] BASES = {"/fm/api/Action/", "/index.php/Home/Api2/"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final Store store;
    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    LocalServer(Store store) {
        this.store = store;
    }

    private void registerModules() {
        Accounts.register(this);
        AccountApi.register(this);
        AnswerApi.register(this);
        WordApi.register(this);
        TikuApi.register(this);
        StartApi.register(this);
        MaterialApi.register(this);
        PayApi.register(this);
    }

    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer(Store.load(new File(DATA_FILE)));
        s.registerModules();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    private static LocalServer shared;

    /** One server for the whole JVM (tests and the start command share it). */
    public static synchronized LocalServer shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public void on(String name, Api handler) {
        apis.put(name, handler);
    }

    static void log(String s) {
        System.out.println("[server] " + s);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File f = new File("stubs/server/files", path.substring(7));
                if (path.contains("..") || !f.isFile()) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, URLConnection.guessContentTypeFromName(f.getName()), Files.readAllBytes(f.toPath()));
                return;
            }
            String name = null;
            for (String base : BASES) if (path.startsWith(base)) name = path.substring(base.length());
            if (name == null) {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            if (name.endsWith(".html")) name = name.substring(0, name.length() - 5);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer(name, ex)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String name, HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        Api api = apis.get(name);
        if (api == null) {
            log("未知接口 " + name);
            out.addProperty("code", "10001");
            out.addProperty("msg", "未知接口 " + name);
            return out;
        }
        String code = "10000", msg = "成功";
        JsonElement data;
        try {
            Req req = Req.read(name, ex, store);
            synchronized (store) {
                data = withUrls(api.handle(req));
            }
        } catch (Reply r) {
            code = r.code;
            msg = r.getMessage();
            synchronized (store) {
                data = withUrls(r.data);
            }
        }
        log(name + " -> " + code + " " + msg);
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) out.add("data", data);
        return out;
    }

    /** A copy of e whose "/files/..." texts are full URLs. */
    private JsonElement withUrls(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/"))
            return new JsonPrimitive(url() + e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withUrls(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), withUrls(x.getValue()));
            return o;
        }
        return e.deepCopy();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.url());
    }
}
