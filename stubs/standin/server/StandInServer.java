/*
 * Stand-in for the app's HTTP servers, which can't be had: the guide API host (service/...), the
 * community (forum) host and the comment host. A small in-process HTTP server on a free local
 * port. RetrofitClient rewrites scheme://HOST/rest to <base>/HOST/rest, so the first path segment
 * names the host. Every answer is computed from the request and the state, which starts from
 * seed.json beside this file; what the app posts changes later answers. It also serves the images
 * (/img/...), downloadable files (/files/...), pages (/page/...) and uploaded pictures (/upload/...) its data
 * points at.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StandInServer {
    public static final String PROPERTY = "terrariapeaid.server";
    private static final java.util.concurrent.atomic.AtomicInteger IN_FLIGHT = new java.util.concurrent.atomic.AtomicInteger();

    /** Requests being answered now, so a driver can wait until the app's calls are done. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }
    private static final int OK = 100, NOT_LOGGED_IN = 10008, LOGIN_LAPSED = 10004;
    private static final int SIZE = 10; // 每页条数
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static String base;
    private static JsonObject db;
    private static final Map<String, String> sessions = new HashMap<>();      // ad_token -> uid
    private static final Map<String, String> forumSessions = new HashMap<>(); // forum cookie -> uid
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Map<String, Route> routes = new HashMap<>();
    private static final Map<String, Boolean> open = new HashMap<>();         // routes that need no login
    private static int seq = 5000;

    private interface Route {
        JsonElement call(Req r) throws Fail;
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        Headers h;
        String uid;
        int authCode = NOT_LOGGED_IN;

        String get(String k) {
            String v = p.get(k);
            return v != null ? v : h.getFirst(k);
        }

        String get(String k, String def) {
            String v = get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page", "1")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        JsonObject me() {
            return find("users", "uid", uid);
        }
    }

    // ---------------------------------------------------------------- life cycle and accessors

    /** Starts the server once and returns its base URL, also set as the system property {@link #PROPERTY}. */
    public static synchronized String start() {
        if (server != null) {
            return base;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            InputStream in = StandInServer.class.getResourceAsStream("/standin/server/seed.json");
            String seed = new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", base);
            db = JsonParser.parseString(seed).getAsJsonObject();
            if (routes.isEmpty()) {
                routes();
            }
            server.createContext("/", ex -> {
                IN_FLIGHT.incrementAndGet();
                try {
                    handle(ex);
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException(e);
        }
        System.setProperty(PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            sessions.clear();
            forumSessions.clear();
            uploads.clear();
            System.clearProperty(PROPERTY);
        }
    }

    /** A copy of one table of the state: "users", "moments", "momentComments", "comments", "feedback", ... */
    public static synchronized JsonArray table(String name) {
        return db.has(name) ? db.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    /** A copy of one user's state (balance, shards, follows, collects, dress, labels, ...), or null. */
    public static synchronized JsonObject user(String uid) {
        JsonObject u = find("users", "uid", uid);
        return u == null ? null : u.deepCopy();
    }

    /** A user's nickname, as the server registers it with the IM service; the uid when there is no such user. */
    public static synchronized String nick(String uid) {
        JsonObject u = db == null ? null : find("users", "uid", uid);
        return u == null ? uid : s(u, "nick");
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            // @Path("newPath") sends the signed query percent-encoded inside the path
            int q = path.indexOf('?');
            if (q >= 0) {
                query = (query == null ? "" : query + "&") + path.substring(q + 1);
                path = path.substring(0, q);
            }
            String[] seg = path.replaceFirst("^/+", "").split("/", 2);
            String host = seg[0], rest = seg.length > 1 ? seg[1].replaceAll("/+$", "") : "";
            if (host.equals("img")) {
                send(ex, 200, "image/png", png(rest));
                return;
            }
            if (host.equals("page")) { // web pages the data links to: news/101, video/201, share/...
                String id = rest.replaceAll(".*/", "");
                JsonObject e;
                synchronized (StandInServer.class) {
                    e = item("", id);
                }
                // In this stub a /page/ path gives a bare HTML page holding only the item's title,
                // description and content, not the real article or video page. An id that no item
                // has shows the path as the title, with an empty body.
                String html = "<html><head><meta charset=\"utf-8\"><title>" + (e == null ? rest : s(e, "title")) + "</title></head><body><h3>"
                        + (e == null ? rest : s(e, "title")) + "</h3><p>" + (e == null ? "" : s(e, "description") + s(e, "content")) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (host.equals("files")) {
                send(ex, 200, "application/zip", zip(rest));
                return;
            }
            Req r = new Req();
            r.h = ex.getRequestHeaders();
            parseQuery(query, r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.h.getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
            }
            JsonElement out;
            synchronized (StandInServer.class) {
                if (host.equals("upload")) {
                    byte[] b = uploads.get(rest);
                    send(ex, b == null ? 404 : 200, "image/png", b == null ? new byte[0] : b);
                    return;
                }
                if (host.startsWith("comment.")) {
                    out = comment(rest, r);
                } else if (host.startsWith("community.")) {
                    out = forum(rest, r, ex);
                } else {
                    out = api(rest, r);
                }
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail e) {
            send(ex, e.code, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(data, headEnd + 4, next);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(part);
                    r.p.put(name.group(1) + ".name", file.group(1));
                } else {
                    r.p.put(name.group(1), new String(part, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A small PNG whose colour follows the name, so different pictures look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // Every /img/ path gets a generated 16x16 PNG of one colour in this stub, not the real
        // picture. The colour is the path's hash cut to 24 bits with 0x40 set in each channel, so
        // no channel is below 64 and an image is never black.
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip holding one text file named after the requested file. */
    private static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // A download gets a zip holding one readme.txt in a folder named after the file, not
            // the real archive or texture pack: files/5001.zip drops the directory part and the
            // extension, giving the entry 5001/readme.txt.
            String entry = name.replaceAll(".*/", "").replaceAll("\\.[^.]*$", "");
            zip.putNextEntry(new ZipEntry(entry + "/readme.txt"));
            zip.write(("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON and state helpers

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object e : (List<?>) v) {
                a.add(json(e));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    private static List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : all(table)) {
            if (test.test(e)) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonObject e : all(table)) {
            if (value != null && value.equals(s(e, key))) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject need(String table, String key, String value, int code, String msg) throws Fail {
        JsonObject e = find(table, key, value);
        if (e == null) {
            throw new Fail(code, msg);
        }
        return e;
    }

    private static void insert(String table, JsonObject row) {
        all(table);
        db.getAsJsonArray(table).add(row);
    }

    private static void insertFirst(String table, JsonObject row) {
        JsonArray old = db.has(table) ? db.getAsJsonArray(table) : new JsonArray();
        JsonArray a = new JsonArray();
        a.add(row);
        a.addAll(old);
        db.add(table, a);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void add(JsonObject o, String k, int delta) {
        o.addProperty(k, n(o, k) + delta);
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonArray)) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    private static JsonObject obj(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonObject)) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    /** A field holding the value, or a list field containing it. */
    private static boolean has(JsonObject o, String k, String v) {
        JsonElement e = o.get(k);
        if (e instanceof JsonArray) {
            return ((JsonArray) e).contains(new JsonPrimitive(v));
        }
        return v != null && v.equals(s(o, k));
    }

    private static boolean toggle(JsonArray a, String v, boolean on) {
        JsonPrimitive p = new JsonPrimitive(v);
        boolean had = a.contains(p);
        if (on && !had) {
            a.add(p);
        } else if (!on && had) {
            a.remove(p);
        }
        return had;
    }

    private static boolean contains(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (s(o, f).toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String nextId() {
        return String.valueOf(++seq);
    }

    /** Page {@code r.page()} of the rows, each shown through {@code view}, as {currentPage, hasNext, list}. */
    private static JsonObject page(List<JsonObject> rows, Req r, java.util.function.Function<JsonObject, JsonElement> view) {
        int page = r.page(), from = Math.min(rows.size(), (page - 1) * SIZE), to = Math.min(rows.size(), from + SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            list.add(view.apply(row));
        }
        return o("currentPage", page, "hasNext", to < rows.size(), "list", list, "total", rows.size());
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                out.add(f, row.get(f).deepCopy());
            }
        }
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        return o("code", OK, "message", "success", "data", data);
    }

    // ---------------------------------------------------------------- login

    /** The uid of the cookie auth=<token>;authExpire=<time>;userId=<id>, else the lapsed-login code. */
    private static void auth(Req r) {
        List<String> cookies = r.h.get("Cookie");
        Map<String, String> c = new HashMap<>();
        if (cookies != null) {
            for (String line : cookies) {
                for (String kv : line.split(";")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        c.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                    }
                }
            }
        }
        String token = c.get("auth");
        if (token == null) {
            return;
        }
        String uid = sessions.get(token);
        long expire;
        try {
            expire = Long.parseLong(c.get("authExpire"));
        } catch (RuntimeException e) {
            expire = 0;
        }
        if (uid != null && uid.equals(c.get("userId")) && expire > now()) {
            r.uid = uid;
        } else {
            r.authCode = LOGIN_LAPSED;
        }
    }

    private static JsonObject userEntity(JsonObject u) {
        return o("access_token", s(u, "accessToken"), "ad_token", s(u, "token"), "ad_expired", n(u, "expire"),
                "add_time", n(u, "add_time"), "user_id", s(u, "uid"), "user_name", s(u, "nick"),
                "isTag", arr(u, "tags").size() > 0, "currency", n(u, "currency"), "status_time", n(u, "status_time"),
                "phone", s(u, "phone"), "realname", s(u, "realname"), "qq", s(u, "qq"), "address", s(u, "address"),
                "headDress", s(u, "headDress"), "backDress", s(u, "backDress"));
    }

    private static JsonObject login(JsonObject u) throws Fail {
        if (u.has("banned")) {
            throw new Fail(10009, "该账号已被封号");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "uid"));
        u.addProperty("token", token);
        u.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("expire", now() + 30L * 24 * 3600);
        return userEntity(u);
    }

    // ---------------------------------------------------------------- views of the state

    private static List<JsonElement> labels(JsonObject u) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement id : arr(u, "tags")) {
            JsonObject l = find("labels", "id", id.getAsString());
            if (l != null) {
                list.add(l.deepCopy());
            }
        }
        return list;
    }

    /** 1 not followed, 2 followed, 3 both follow each other. */
    private static int followState(String viewer, JsonObject u) {
        JsonObject v = find("users", "uid", viewer);
        if (v == null || !has(v, "follows", s(u, "uid"))) {
            return 1;
        }
        return has(u, "follows", viewer) ? 3 : 2;
    }

    private static JsonObject brief(JsonObject u) {
        return o("uid", s(u, "uid"), "userName", s(u, "userName"), "nick", s(u, "nick"));
    }

    private static JsonObject fan(JsonObject u, Req r) {
        JsonObject f = brief(u);
        f.add("isFollow", json(followState(r.uid, u)));
        f.add("isNew", json(r.me() != null && followedAt(s(u, "uid"), r.uid) > n(obj(r.me(), "seen"), "fans")));
        f.add("tags", json(labels(u)));
        f.addProperty("headDress", s(u, "headDress"));
        f.addProperty("backDress", s(u, "backDress"));
        f.addProperty("mood", s(u, "mood"));
        return f;
    }

    private static long followedAt(String from, String to) {
        for (JsonObject e : all("events")) {
            if (has(e, "kind", "follow") && has(e, "from", from) && has(e, "to", to)) {
                return n(e, "time");
            }
        }
        return 0;
    }

    private static JsonObject momentUser(JsonObject u, Req r) {
        String uid = s(u, "uid");
        return o("nick", s(u, "nick"), "uid", uid, "followNum", arr(u, "follows").size(),
                "followerNum", where("users", x -> has(x, "follows", uid)).size(),
                "submitNum", where("submissions", x -> has(x, "uid", uid)).size(),
                "tags", labels(u), "mood", s(u, "mood"), "isFollow", followState(r.uid, u),
                "headDress", s(u, "headDress"), "backDress", s(u, "backDress"));
    }

    private static JsonObject topic(String id) {
        JsonObject t = find("topics", "id", id);
        if (t == null) {
            return null;
        }
        JsonObject out = t.deepCopy();
        out.addProperty("joinnum", where("moments", m -> has(m, "topics", id)).size());
        return out;
    }

    private static JsonObject shared(String type, String id) {
        JsonObject item = item(type, id);
        if (item == null) {
            return null;
        }
        return o("title", s(item, "title"), "id", id, "description", s(item, "description"), "icon", s(item, "icon"),
                "link", s(item, "link"), "views", s(item, "views"), "author", s(item, "author"), "shareType", type,
                "resurl", s(item, "resurl"), "size", s(item, "size"), "playCount", s(item, "views"), "extraInfo", s(item, "size"),
                "resourceExtra", s(item, "resurl"), "version", item.get("version") instanceof JsonArray && item.getAsJsonArray("version").size() > 0
                ? item.getAsJsonArray("version").get(0).getAsString() : s(item, "version"));
    }

    /** The news, video, resource or moment an id names, by the app's share/collect type. */
    private static JsonObject item(String type, String id) {
        String[] tables = "3".equals(type) ? new String[]{"videos"}
                : "4".equals(type) || "5".equals(type) ? new String[]{"resources"} : new String[]{"news", "videos", "resources"};
        for (String t : tables) {
            JsonObject e = find(t, "id", id);
            if (e != null) {
                return e;
            }
        }
        return find("moments", "id", id);
    }

    private static JsonObject moment(JsonObject m, Req r) {
        JsonObject u = find("users", "uid", s(m, "uid"));
        JsonObject out = o("id", s(m, "id"), "content", s(m, "content"), "uid", s(m, "uid"),
                "userName", s(u, "userName"), "nick", s(u, "nick"), "headDress", s(u, "headDress"),
                "backDress", s(u, "backDress"), "time", s(m, "time"), "isHot", has(m, "isHot", "true"),
                "isFollow", u == null ? 1 : followState(r.uid, u), "isPraise", r.uid != null && has(m, "praises", r.uid),
                "praiseNum", arr(m, "praises").size(), "off", n(m, "off"), "imgs", arr(m, "imgs"),
                "commentNum", where("momentComments", c -> has(c, "articleId", s(m, "id"))).size(),
                "shareId", s(m, "shareId"), "shareType", s(m, "shareType"));
        List<JsonElement> at = new ArrayList<>(), topics = new ArrayList<>(), praise = new ArrayList<>();
        for (JsonElement a : arr(m, "at")) {
            JsonObject x = find("users", "uid", a.getAsString());
            if (x != null) {
                at.add(brief(x));
            }
        }
        for (JsonElement t : arr(m, "topics")) {
            JsonObject x = topic(t.getAsString());
            if (x != null) {
                topics.add(x);
            }
        }
        for (JsonElement p : arr(m, "praises")) {
            JsonObject x = find("users", "uid", p.getAsString());
            if (x != null) {
                praise.add(brief(x));
            }
        }
        out.add("at", json(at));
        out.add("topicList", json(topics));
        out.add("praiseList", json(praise));
        if (!s(m, "shareId").isEmpty()) {
            out.add("share", shared(s(m, "shareType"), s(m, "shareId")));
        }
        return out;
    }

    private static JsonObject momentComment(JsonObject c) {
        JsonObject u = find("users", "uid", s(c, "uid"));
        JsonObject out = o("id", s(c, "id"), "uid", s(c, "uid"), "userName", s(u, "userName"), "nick", s(u, "nick"),
                "headDress", s(u, "headDress"), "backDress", s(u, "backDress"), "content", s(c, "content"),
                "time", s(c, "time"));
        List<JsonElement> replies = new ArrayList<>();
        for (JsonObject x : where("momentComments", y -> has(y, "topId", s(c, "id")))) {
            JsonObject xu = find("users", "uid", s(x, "uid"));
            JsonObject target = find("users", "uid", s(x, "targetUid"));
            replies.add(o("replyId", s(x, "id"), "replyUid", s(x, "uid"), "replyNick", s(xu, "nick"),
                    "replyContent", s(x, "content"), "targetUid", s(x, "targetUid"), "targetNick", s(target, "nick"),
                    "time", s(x, "time")));
        }
        out.add("replyList", json(replies));
        return out;
    }

    private static JsonObject news(JsonObject e) {
        return pick(e, "id", "title", "description", "icon", "publishTime", "author", "link", "views", "type", "pic_ext");
    }

    private static JsonObject video(JsonObject v, Req r) {
        JsonObject out = pick(v, "id", "title", "description", "icon", "publishTime", "views", "link", "author", "mp4", "type");
        List<JsonElement> tags = new ArrayList<>();
        for (JsonElement t : arr(v, "tags")) {
            JsonObject l = find("videoTags", "id", t.getAsString());
            if (l != null) {
                tags.add(l.deepCopy());
            }
        }
        out.add("tag", json(tags));
        JsonObject u = find("users", "uid", s(v, "uid"));
        if (u != null) {
            out.add("user", o("uid", s(u, "uid"), "isFollow", followState(r.uid, u), "username", s(u, "nick")));
        }
        return out;
    }

    private static JsonObject resource(JsonObject e) {
        JsonObject out = pick(e, "id", "title", "abstract", "icon", "publishTime", "version", "type", "resurl", "size",
                "flag", "flag_click", "msg", "backup", "author");
        out.addProperty("downloads", n(e, "downloads"));
        return out;
    }

    private static JsonObject currencyOf(JsonObject u, String icon) {
        return o("currency", n(u, "currency"), "cover_num", n(u, "cover_num"), "libao_num", n(u, "libao_num"),
                "head_num", n(u, "head_num"), "icon", icon);
    }

    private static void earn(JsonObject u, String field, int amount, String what) {
        add(u, field, amount);
        insertFirst("currencyLog", o("uid", s(u, "uid"), "field", field, "content", what,
                "currency", (amount > 0 ? "+" : "") + amount, "time", now()));
    }

    private static void event(String kind, String from, String to, String ref) {
        if (to != null && !to.equals(from)) {
            insertFirst("events", o("kind", kind, "from", from, "to", to, "ref", ref, "time", now()));
        }
    }

    private static int unseen(JsonObject me, String kind) {
        long seen = n(obj(me, "seen"), kind);
        return where("events", e -> has(e, "kind", kind) && has(e, "to", s(me, "uid")) && n(e, "time") >= seen
                ).size();
    }

    private static void markSeen(JsonObject me, String kind) {
        obj(me, "seen").addProperty(kind, now() + 1);
    }

    // ---------------------------------------------------------------- the guide API host

    private static void on(String path, Route route) {
        routes.put(path, route);
    }

    private static void free(String path, Route route) {
        routes.put(path, route);
        open.put(path, true);
    }

    private static JsonElement api(String path, Req r) {
        Route route = routes.get(path);
        if (route == null) {
            return null;
        }
        auth(r);
        try {
            if (r.uid == null && !open.containsKey(path)) {
                throw new Fail(r.authCode, r.authCode == LOGIN_LAPSED ? "登录已过期, 请重新登录" : "请先登录");
            }
            JsonElement data = route.call(r);
            return ok(data == null ? new JsonObject() : data);
        } catch (Fail f) {
            return o("code", f.code, "message", f.getMessage(), "data", null);
        }
    }

    private static void routes() {
        // ---- user, sign-in, currency
        free("service/user/syncdata", r -> {
            String code = r.get("code", "0");
            JsonObject u;
            if (!"0".equals(code)) {
                u = find("users", "code", code);
                if (u == null) { // a first login through the login SDK opens an account
                    String uid = nextId();
                    u = o("uid", uid, "userName", code, "nick", "玩家" + uid, "code", code, "add_time", now(),
                            "currency", 0, "follows", new JsonArray(), "tags", new JsonArray());
                    insert("users", u);
                }
            } else {
                u = find("users", "uid", r.get("uid"));
                if (u == null || r.get("refreshtoken", "0").equals("0")) {
                    throw new Fail(NOT_LOGGED_IN, "登录失败");
                }
            }
            return login(u);
        });
        on("service/user/setuser", r -> {
            String nick = r.get("nick", "").trim();
            if (nick.isEmpty()) {
                throw new Fail(10011, "昵称不能为空");
            }
            r.me().addProperty("nick", nick);
            return userEntity(r.me());
        });
        on("service/user/getCurrency", r -> {
            JsonObject u = r.me();
            return o("signNum", n(u, "signDays"), "signPd", today().equals(s(u, "lastSign")),
                    "share_game", db.get("shareGame"), "share_app", db.get("shareApp"), "currency", n(u, "currency"));
        });
        on("service/user/sign", r -> {
            JsonObject u = r.me();
            if (today().equals(s(u, "lastSign"))) {
                throw new Fail(10020, "今天已经签到过了");
            }
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
            int days = yesterday.equals(s(u, "lastSign")) ? n(u, "signDays") % 7 + 1 : 1;
            u.addProperty("signDays", days);
            u.addProperty("lastSign", today());
            JsonArray rewards = db.getAsJsonArray("signRewards");
            int reward = rewards.get(Math.min(days, rewards.size()) - 1).getAsInt();
            earn(u, "currency", reward, "签到奖励");
            return currencyOf(u, base + "/img/sign-" + days + ".png");
        });
        on("service/user/getCurrencyLog", r -> {
            String type = r.get("type", "0"); // 0 all, 1 income, 2 expense
            return page(where("currencyLog", e -> has(e, "uid", r.uid) && has(e, "field", "currency")
                    && ("1".equals(type) ? !s(e, "currency").startsWith("-") : !"2".equals(type) || s(e, "currency").startsWith("-"))),
                    r, e -> o("content", s(e, "content"), "currency", s(e, "currency").replaceFirst("^[+-]", ""), "time", n(e, "time"))); // the app adds the sign
        });
        on("service/fundweek/tradeLog", r -> page(where("currencyLog", e -> has(e, "uid", r.uid) && !has(e, "field", "currency")),
                r, e -> pick(e, "content", "currency", "time")));
        on("service/user/updateUserShip", r -> {
            for (String k : new String[]{"qq", "phone", "realname", "address"}) {
                r.me().addProperty(k, r.get(k, ""));
            }
            return new JsonObject();
        });
        free("service/user/feedback", r -> { // the app offers feedback without sign-in
            String content = r.get("content", "").trim();
            if (content.isEmpty()) {
                throw new Fail(10012, "反馈内容不能为空");
            }
            insert("feedback", o("uid", r.uid, "contact", r.get("contact", ""), "content", content, "time", now()));
            return new JsonObject();
        });
        on("service/user/getNewsByUid", r -> { // type 2: the user's own notices, else notices to all
            boolean own = "2".equals(r.get("type"));
            markSeen(r.me(), own ? "news2" : "news1");
            return page(where("assistant", a -> own ? has(a, "uid", r.uid) : !a.has("uid")), r, a -> a);
        });

        // ---- collects and likes
        on("service/user/favoriteget", r -> {
            String type = r.get("type", "1");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : arr(obj(r.me(), "collects"), type)) {
                JsonObject e = item(type, id.getAsString());
                if (e != null) {
                    rows.add(e);
                }
            }
            return page(rows, r, StandInServer::news);
        });
        on("service/user/favoritegetbyid", r -> {
            if (!has(obj(r.me(), "collects"), r.get("type", "1"), r.get("id"))) {
                throw new Fail(10030, "未收藏");
            }
            return new JsonObject();
        });
        on("service/user/favoriteset", r -> {
            String type = r.get("type", "1");
            boolean add = !"2".equals(r.get("act"));
            JsonObject collects = obj(r.me(), "collects");
            for (String id : r.get("id", "").split(",")) {
                if (add && item(type, id) == null) {
                    throw new Fail(10031, "内容不存在");
                }
                if (!id.isEmpty()) {
                    toggle(arr(collects, type), id, add);
                }
            }
            return new JsonObject();
        });
        on("service/user/likegetbyid", r -> {
            if (!has(r.me(), "likes", r.get("id"))) {
                throw new Fail(10032, "未点赞");
            }
            return new JsonObject();
        });
        on("service/user/likeset", r -> {
            JsonObject res = need("resources", "id", r.get("id"), 10100, "资源不存在");
            if (toggle(arr(r.me(), "likes"), s(res, "id"), true)) {
                throw new Fail(10033, "已经赞过了");
            }
            add(res, "likes", 1);
            return new JsonObject();
        });

        // ---- contributions
        Route submit = r -> {
            if (!r.files.containsKey("file")) {
                throw new Fail(10040, "请选择要上传的文件");
            }
            String id = nextId();
            List<String> pics = new ArrayList<>();
            for (byte[] pic : r.files.getOrDefault("pic[]", Collections.emptyList())) {
                String key = "sub" + id + "-" + pics.size();
                uploads.put(key, pic);
                pics.add(base + "/upload/" + key);
            }
            // Only the length of the uploaded file is kept in this stub, as "size"; its bytes are
            // dropped, and resurl points to a generated zip rather than to the file that was
            // uploaded.
            JsonObject row = o("id", id, "uid", r.uid, "title", r.get("title", r.get("file.name")),
                    "abstract", r.get("content", r.get("desc", "")), "icon", pics.isEmpty() ? null : pics.get(0),
                    "publishTime", now(), "type", r.get("type", ""), "size", r.files.get("file").get(0).length,
                    "resurl", base + "/files/" + id + ".zip", "author", s(r.me(), "nick"), "fields", json(r.p));
            insertFirst("submissions", row);
            insertFirst("assistant", o("title", "投稿已收到", "desc", s(row, "title"), "pubtime", now(), "uid", r.uid,
                    "content", Collections.singletonList("你的投稿 " + s(row, "title") + " 已收到, 正在审核。"),
                    "icon", base + "/img/assistant.png", "oldtype", "2", "jumptype", "0", "jumpid", id));
            return null;
        };
        on("service/user/submitarchive", r -> { // the endpoint names the type: 1 archive, 2 texture pack
            r.p.put("type", "1");
            return submit.call(r);
        });
        on("service/user/submitmaterial", r -> {
            r.p.put("type", "2");
            return submit.call(r);
        });
        free("service/user/submitcheck", r -> page(all("gameVersions"), r, e -> e));
        free("service/user/getmysubmit", r -> page(where("submissions", e -> has(e, "uid", "0".equals(r.get("uid", "0")) ? r.uid : r.get("uid"))), r,
                StandInServer::resource));

        // ---- home, splash, update, channel, share, statistics
        free("service/index/getstart", r -> o("carousel", db.get("splash")));
        free("service/index/gethomedata", r -> o("carousel", db.get("carousel"), "game", db.get("games"), "logo", db.get("logo")));
        free("service/index/checkshow", r -> o("type", has(db, "hiddenChannels", r.get("channel", "")) ? "0" : "1"));
        free("service/update/getupdate", r -> {
            JsonObject u = db.getAsJsonObject("update").deepCopy();
            boolean newer = newer(s(u, "version"), r.get("version", ""));
            u.addProperty("isshow", newer);
            u.addProperty("remind", newer);
            u.addProperty("force", newer && has(u, "force", "true"));
            return u;
        });
        free("service/share/getShareInfo", r -> {
            JsonObject e = item(r.get("type", ""), r.get("id"));
            JsonObject detail = e == null ? db.getAsJsonObject("shareApp").deepCopy()
                    : o("title", s(e, "title"), "description", s(e, "description").isEmpty() ? s(e, "content") : s(e, "description"),
                    "icon", s(e, "icon"), "link", s(e, "link").isEmpty() ? base + "/share/" + r.get("type", "") + "/" + r.get("id") : s(e, "link"));
            return o("shareList", db.get("shareList"), "detail", detail);
        });
        free("service/vote/setvote", r -> {
            JsonObject e = item(r.get("type", ""), r.get("id"));
            if (e == null) {
                throw new Fail(10031, "内容不存在");
            }
            add(e, e.has("downloads") ? "downloads" : "views", 1); // a resource's download report
            return null;
        });

        // ---- news, handbook, search
        free("service/articlelist/getnewslistdata", r -> page(where("news", e -> has(e, "cat", r.get("type", ""))), r,
                StandInServer::news));
        free("service/articlelist/getArticleListByTag", r -> { // 全部: 60000 the weapons (type 6), 61000 the decorations (type 10)
            String tag = r.get("tagId", ""), cat = "60000".equals(tag) ? "6" : "61000".equals(tag) ? "10" : null;
            return page(where("news", e -> cat == null ? has(e, "tags", tag) : has(e, "cat", cat)), r, StandInServer::news);
        });
        free("service/search/getsearchkeyword", r -> {
            // 热词类型: 1 全部, 2 视频, 3 图鉴, 4 存档, 5 材质包
            String t0 = r.get("type", "");
            String[] kind = ("2".equals(t0) ? "videos:5" : "3".equals(t0) ? "news:6" : "4".equals(t0) ? "resources:1"
                    : "5".equals(t0) ? "resources:2" : "").split(":");
            List<JsonObject> rows = new ArrayList<>();
            for (String t : new String[]{"news", "videos", "resources"}) {
                rows.addAll(where(t, e -> kind.length < 2 || t.equals(kind[0]) && has(e, "type", kind[1])));
            }
            rows.sort((a, b) -> n(b, "views") + n(b, "downloads") - n(a, "views") - n(a, "downloads"));
            List<String> words = new ArrayList<>();
            for (JsonObject e : rows.subList(0, Math.min(8, rows.size()))) {
                words.add(s(e, "title"));
            }
            return o("keyword", words);
        });
        free("service/search/getsearchlist", r -> {
            String type = r.get("type", ""), keyword = r.get("keyword", ""), cid = r.get("c_id");
            boolean byCategory = cid != null && "0".equals(keyword);
            // 搜索类型 -> 表和条目类型: 1 资讯, 2 攻略, 3 存档, 4 材质包, 5 视频, 6 图鉴
            String[] kind = ("1".equals(type) ? "news:2" : "2".equals(type) ? "news:1" : "3".equals(type) ? "resources:1"
                    : "4".equals(type) ? "resources:2" : "5".equals(type) ? "videos:5" : "news:6").split(":");
            List<JsonObject> rows = new ArrayList<>();
            for (String t : new String[]{"news", "videos", "resources"}) {
                rows.addAll(where(t, e -> byCategory ? has(e, "c_id", cid)
                        : t.equals(kind[0]) && has(e, "type", kind[1]) && contains(e, keyword, "title", "description", "abstract", "author")));
            }
            return page(rows, r, e -> e.has("abstract") ? resource(e) : e.has("mp4") ? video(e, r) : news(e));
        });

        // ---- videos
        free("service/videolist/getvideolistdata", r -> {
            JsonObject out = page(all("videos"), r, e -> video(e, r));
            List<JsonObject> newest = new ArrayList<>(all("videos"));
            newest.sort((a, b) -> s(b, "publishTime").compareTo(s(a, "publishTime")));
            List<JsonElement> modules = new ArrayList<>(), recommend = new ArrayList<>(), fresh = new ArrayList<>();
            for (JsonObject album : all("albums")) {
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject v : where("videos", v -> has(v, "album", s(album, "id")))) {
                    list.add(video(v, r));
                }
                modules.add(o("info", album, "list", list, "plugcard", album.get("plugcard")));
            }
            for (JsonObject v : where("videos", v -> has(v, "recommend", "true"))) {
                recommend.add(video(v, r));
            }
            for (JsonObject v : newest.subList(0, Math.min(4, newest.size()))) {
                fresh.add(video(v, r));
            }
            out.add("carousel", db.get("videoCarousel"));
            out.add("module", json(modules));
            out.add("newVideo", o("info", o("title", "最新视频"), "list", fresh));
            out.add("recommend", json(recommend));
            out.add("videocategory", db.get("videoCategories"));
            return out;
        });
        free("service/videolist/GetVideoDetail", r -> {
            JsonObject v = need("videos", "id", r.get("id"), 10100, "视频不存在");
            List<JsonElement> related = new ArrayList<>();
            for (JsonObject x : where("videos", x -> x != v && (has(x, "album", s(v, "album")) || has(x, "c_id", s(v, "c_id"))))) {
                related.add(video(x, r));
            }
            return o("fid", s(v, "fid").isEmpty() ? s(v, "id") : s(v, "fid"), "detail", video(v, r), "related", related);
        });
        free("service/videolist/getVideoSet", r -> {
            JsonObject album = need("albums", "id", r.get("id"), 10100, "专辑不存在");
            JsonObject out = page(where("videos", v -> has(v, "album", s(album, "id"))), r, StandInServer::news);
            out.add("info", pick(album, "icon", "title", "desc", "color"));
            return out;
        });
        free("service/videolist/getNewVideoList", r -> {
            List<JsonObject> newest = new ArrayList<>(all("videos"));
            newest.sort((a, b) -> s(b, "publishTime").compareTo(s(a, "publishTime")));
            JsonObject out = page(newest, r, StandInServer::news);
            out.add("info", o("title", "最新视频", "desc", "", "icon", base + "/img/new-videos.png", "color", "#3f9f3f"));
            return out;
        });
        free("service/videolist/getVideoListByTag", r -> page(where("videos", v -> has(v, "tags", r.get("tagId", ""))), r,
                StandInServer::news));

        // ---- resources and games
        free("service/reslist/getreslistdata", r -> page(where("resources", e -> has(e, "type", r.get("type", ""))), r,
                StandInServer::resource));
        free("service/reslist/getresdetail", r -> {
            JsonObject e = need("resources", "id", r.get("id"), 10100, "该资源已下架");
            JsonObject u = find("users", "uid", s(e, "uid"));
            JsonObject detail = resource(e);
            detail.addProperty("description", s(e, "description"));
            detail.addProperty("likes", n(e, "likes"));
            detail.addProperty("fid", s(e, "fid").isEmpty() ? s(e, "id") : s(e, "fid"));
            detail.add("screencuts", arr(e, "screencuts"));
            if (u != null) {
                detail.add("user", o("uid", s(u, "uid"), "isFollow", followState(r.get("uid"), u), "username", s(u, "nick")));
            }
            return o("detail", detail);
        });
        free("service/reslist/getgamelistdata", r -> page(all("games"), r, e -> e));

        // ---- moments
        free("service/dynamic/getDynamicIndexGetTime", r -> o("time", now()));
        free("service/dynamic/get_dynamic_index", r -> {
            long time = Long.parseLong(r.get("time", "0").replaceAll("\\D", "").isEmpty() ? "0" : r.get("time").replaceAll("\\D", ""));
            List<JsonObject> rows = where("moments", m -> time <= 0 || n(m, "time") <= time);
            JsonObject out = page(rows, r, m -> moment(m, r));
            if (r.me() != null) {
                out.add("user", momentUser(r.me(), r));
            }
            List<JsonElement> topics = new ArrayList<>();
            for (JsonObject t : all("topics")) {
                topics.add(topic(s(t, "id")));
            }
            out.add("topic", json(topics));
            return out;
        });
        on("service/dynamic/set_dynamic", r -> {
            if ("2".equals(r.get("operateType"))) {
                JsonObject m = need("moments", "id", r.get("articleId"), 10036, "动态已删除");
                if (!has(m, "uid", r.uid)) {
                    throw new Fail(10037, "只能删除自己的动态");
                }
                db.getAsJsonArray("moments").remove(m);
                return null;
            }
            String content = r.get("content", "").trim();
            if ("2".equals(r.get("type"))) { // 心情
                r.me().addProperty("mood", content);
                return null;
            }
            List<byte[]> pics = r.files.getOrDefault("pic[]", Collections.emptyList());
            if (content.isEmpty() && pics.isEmpty()) {
                throw new Fail(10035, "动态内容不能为空");
            }
            String id = nextId();
            List<String> imgs = new ArrayList<>();
            for (byte[] pic : pics) {
                String key = "m" + id + "-" + imgs.size();
                uploads.put(key, pic);
                imgs.add(base + "/upload/" + key);
            }
            taskDone(r.me(), "2"); // 发表一条动态
            JsonObject m = o("id", id, "uid", r.uid, "content", content, "time", now(), "imgs", imgs,
                    "at", split(r.get("atUids")), "topics", split(r.get("topicId")), "praises", new JsonArray());
            insertFirst("moments", m);
            for (JsonElement at : arr(m, "at")) {
                event("at", r.uid, at.getAsString(), id);
            }
            return null;
        });
        on("service/dynamic/setShareDynamic", r -> {
            if (item(r.get("shareType", ""), r.get("shareId")) == null) {
                throw new Fail(10031, "分享的内容不存在");
            }
            String id = nextId();
            taskDone(r.me(), "2");
            JsonObject m = o("id", id, "uid", r.uid, "content", r.get("content", ""), "time", now(),
                    "imgs", new JsonArray(), "at", split(r.get("atUids")), "topics", split(r.get("topicId")),
                    "praises", new JsonArray(), "shareId", r.get("shareId"), "shareType", r.get("shareType"));
            insertFirst("moments", m);
            for (JsonElement at : arr(m, "at")) {
                event("at", r.uid, at.getAsString(), id);
            }
            return null;
        });
        free("service/dynamic/getDynamicDetails", r -> {
            JsonObject m = need("moments", "id", r.get("articleId"), 10036, "该动态已被删除");
            List<JsonObject> top = where("momentComments", c -> has(c, "articleId", s(m, "id")) && s(c, "topId").isEmpty());
            String commentId = r.get("commentId", "0");
            if (!"0".equals(commentId)) {
                top.removeIf(c -> !has(c, "id", commentId));
            }
            JsonObject out = page(top, r, StandInServer::momentComment);
            JsonObject article = moment(m, r);
            out.add("article", article);
            return out;
        });
        on("service/dynamic/set_comment", r -> {
            JsonObject m = need("moments", "id", r.get("articleId"), 10036, "该动态已被删除");
            String content = r.get("content", "").trim();
            if (content.isEmpty()) {
                throw new Fail(10035, "评论内容不能为空");
            }
            JsonObject target = find("momentComments", "id", r.get("commentId", "0"));
            String topId = target == null ? "" : s(target, "topId").isEmpty() ? s(target, "id") : s(target, "topId");
            String id = nextId();
            insert("momentComments", o("id", id, "articleId", s(m, "id"), "uid", r.uid, "content", content, "time", now(),
                    "topId", topId, "targetUid", target == null ? s(m, "uid") : s(target, "uid")));
            event("comment", r.uid, target == null ? s(m, "uid") : s(target, "uid"), id);
            return null;
        });
        on("service/dynamic/delCommentById", r -> {
            JsonObject c = need("momentComments", "id", r.get("commentId"), 10036, "评论已删除");
            JsonObject m = find("moments", "id", s(c, "articleId"));
            if (!has(c, "uid", r.uid) && !has(m, "uid", r.uid)) {
                throw new Fail(10037, "只能删除自己的评论");
            }
            db.getAsJsonArray("momentComments").remove(c);
            for (JsonObject x : where("momentComments", x -> has(x, "topId", s(c, "id")))) {
                db.getAsJsonArray("momentComments").remove(x);
            }
            return null;
        });
        on("service/dynamic/set_praise", r -> {
            JsonObject m = need("moments", "id", r.get("articleId"), 10036, "该动态已被删除");
            if (toggle(arr(m, "praises"), r.uid, true)) {
                throw new Fail(10038, "已经赞过了");
            }
            event("praise", r.uid, s(m, "uid"), s(m, "id"));
            return null;
        });
        free("service/dynamic/getDynamicPraiseList", r -> {
            JsonObject m = need("moments", "id", r.get("articleId"), 10036, "该动态已被删除");
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement p : arr(m, "praises")) {
                JsonObject u = find("users", "uid", p.getAsString());
                if (u != null) {
                    users.add(u);
                }
            }
            return page(users, r, u -> fan(u, r));
        });

        // ---- topics
        free("service/dynamic/getTopicList", r -> {
            JsonObject out = page(all("topics"), r, t -> topic(s(t, "id")));
            List<JsonObject> fresh = new ArrayList<>(all("topics"));
            Collections.reverse(fresh);
            List<JsonElement> newList = new ArrayList<>();
            for (JsonObject t : fresh.subList(0, Math.min(3, fresh.size()))) {
                newList.add(topic(s(t, "id")));
            }
            out.add("newlist", json(newList));
            return out;
        });
        free("service/dynamic/searchTopic", r -> page(where("topics", t -> contains(t, r.get("keyword"), "title", "desc")), r,
                t -> topic(s(t, "id"))));
        free("service/dynamic/getTopicDynamicList", r -> {
            String id = r.get("topicId");
            JsonObject t = need("topics", "id", id, 10036, "话题不存在");
            List<JsonObject> rows = where("moments", m -> has(m, "topics", id));
            if ("1".equals(r.get("type"))) { // 热门
                rows.sort((a, b) -> arr(b, "praises").size() - arr(a, "praises").size());
            }
            JsonObject out = page(rows, r, m -> moment(m, r));
            out.add("info", topic(s(t, "id")));
            return out;
        });

        // ---- people, follows, labels, notices
        free("service/dynamic/getPersonal", r -> { // uid 0: 自己
            JsonObject u = need("users", "uid", "0".equals(r.get("uid")) ? r.uid : r.get("uid"), 10036, "用户不存在");
            if (u.has("banned")) {
                throw new Fail(10009, "该用户已被封号");
            }
            JsonObject out = page(where("moments", m -> has(m, "uid", s(u, "uid"))), r, m -> moment(m, r));
            out.add("user", momentUser(u, r));
            return out;
        });
        free("service/dynamic/getFollowerList", r -> {
            String uid = "0".equals(r.get("uid")) ? r.uid : r.get("uid", r.get("userid", r.uid)); // uid 0: 自己
            if (uid != null && uid.equals(r.uid)) {
                List<JsonObject> fans = where("users", x -> has(x, "follows", uid));
                fans.sort((a, b) -> Long.compare(followedAt(s(b, "uid"), uid), followedAt(s(a, "uid"), uid)));
                JsonObject out = page(fans, r, x -> fan(x, r));
                markSeen(r.me(), "fans");
                return out;
            }
            return page(where("users", x -> has(x, "follows", uid)), r, x -> fan(x, r));
        });
        free("service/dynamic/get_follow_list", r -> {
            JsonObject u = need("users", "uid", "0".equals(r.get("uid")) ? r.uid : r.get("uid", r.uid), 10036, "用户不存在");
            return page(where("users", x -> has(u, "follows", s(x, "uid"))), r, x -> fan(x, r));
        });
        Route follow = r -> {
            JsonObject other = need("users", "uid", r.get("followUid"), 10036, "用户不存在");
            if (has(other, "uid", r.uid)) {
                throw new Fail(10039, "不能关注自己");
            }
            boolean on = !"2".equals(r.get("type"));
            if (toggle(arr(r.me(), "follows"), s(other, "uid"), on) != on && on) {
                event("follow", r.uid, s(other, "uid"), r.uid);
            }
            return o("type", String.valueOf(followState(r.uid, other)));
        };
        on("service/dynamic/set_follow", follow);
        free("service/dynamic/validateFollow", r -> o("isFollow", followState(r.uid, need("users", "uid", r.get("followUid"), 10036, "用户不存在"))));
        free("service/dynamic/recomUser", r -> {
            return page(where("users", x -> !has(x, "uid", r.uid) && !x.has("banned") && (r.me() == null || !has(r.me(), "follows", s(x, "uid")))),
                    r, x -> fan(x, r));
        });
        free("service/dynamic/searchUser", r -> {
            return page(where("users", x -> !r.get("keyword", "").isEmpty() && !x.has("banned") && (contains(x, r.get("keyword"), "nick", "userName") || has(x, "uid", r.get("keyword")))),
                    r, x -> fan(x, r));
        });
        on("service/dynamic/getRelation", r -> {
            List<JsonElement> fresh = new ArrayList<>(), all = new ArrayList<>();
            for (JsonObject x : where("users", x -> has(r.me(), "follows", s(x, "uid")))) {
                JsonObject b = brief(x);
                all.add(b);
                if (followedAt(r.uid, s(x, "uid")) > n(obj(r.me(), "seen"), "relation")) {
                    fresh.add(b);
                }
            }
            markSeen(r.me(), "relation");
            return o("newRelation", fresh, "relationList", all);
        });
        free("service/dynamic/getTagList", r -> {
            return o("tags", db.get("labels"), "userTags", r.me() == null ? new JsonArray() : json(labels(r.me())));
        });
        on("service/dynamic/set_usertag", r -> {
            JsonArray tags = new JsonArray();
            for (JsonElement id : split(r.get("tagIds"))) {
                if (find("labels", "id", id.getAsString()) == null) {
                    throw new Fail(10041, "标签不存在");
                }
                tags.add(id);
            }
            if (tags.size() > db.get("maxLabels").getAsInt()) {
                throw new Fail(10042, "最多选择" + db.get("maxLabels").getAsInt() + "个标签");
            }
            r.me().add("tags", tags);
            return null;
        });
        on("service/dynamic/getNoticeCore", r -> {
            JsonObject me = r.me();
            return o("followerNum", unseen(me, "follow"), "atNum", unseen(me, "at"), "commentNum", unseen(me, "comment"),
                    "praiseNum", unseen(me, "praise"), "chatNum", 0,
                    "serverNewsNum", where("assistant", a -> !a.has("uid") && n(a, "pubtime") >= n(obj(me, "seen"), "news1")).size(),
                    "userNewsNum", where("assistant", a -> has(a, "uid", r.uid) && n(a, "pubtime") >= n(obj(me, "seen"), "news2")).size());
        });
        on("service/dynamic/getAtList", r -> {
            JsonObject out = page(where("moments", m -> has(m, "at", r.uid)), r, m -> {
                JsonObject u = find("users", "uid", s(m, "uid"));
                return o("articleId", s(m, "id"), "articleContent", s(m, "content"), "articleOff", n(m, "off"),
                        "uid", s(u, "uid"), "userName", s(u, "userName"), "nick", s(u, "nick"), "time", s(m, "time"));
            });
            markSeen(r.me(), "at");
            return out;
        });
        on("service/dynamic/getNoticeCommentList", r -> {
            JsonObject out = page(where("momentComments", c -> has(c, "targetUid", r.uid) && !has(c, "uid", r.uid)), r, c -> {
                JsonObject u = find("users", "uid", s(c, "uid"));
                JsonObject m = find("moments", "id", s(c, "articleId"));
                JsonObject top = find("momentComments", "id", s(c, "topId"));
                return o("articleId", s(c, "articleId"), "articleContent", s(m, "content"), "articleOff", m == null ? 1 : 0,
                        "uid", s(u, "uid"), "userName", s(u, "userName"), "nick", s(u, "nick"), "time", s(c, "time"),
                        "isDynamic", top == null, "commentContent", top == null ? s(c, "content") : s(top, "content"),
                        "commentOff", 0, "replyContent", top == null ? "" : s(c, "content"), "replyId", s(c, "id"),
                        "replyOff", 0, "topId", top == null ? s(c, "id") : s(top, "id"), "topOff", 0);
            });
            markSeen(r.me(), "comment");
            return out;
        });
        on("service/dynamic/getPraiseList", r -> {
            JsonObject out = page(where("events", e -> has(e, "kind", "praise") && has(e, "to", r.uid)
                    && find("moments", "id", s(e, "ref")) != null), r, e -> {
                JsonObject u = find("users", "uid", s(e, "from"));
                JsonObject m = find("moments", "id", s(e, "ref"));
                return o("articleId", s(m, "id"), "articleContent", s(m, "content"), "articleOff", 0,
                        "uid", s(u, "uid"), "userName", s(u, "userName"), "nick", s(u, "nick"), "time", s(e, "time"));
            });
            markSeen(r.me(), "praise");
            return out;
        });

        // ---- mall: goods, dress-up, tasks
        on("service/mall/getGoodsList", r -> { // the whole centre, not paged (currentPage 0): head dresses, covers, other goods
            JsonObject u = r.me();
            List<JsonElement> head = new ArrayList<>(), cover = new ArrayList<>(), other = new ArrayList<>();
            for (JsonObject g : all("goods")) {
                (!has(g, "shelf", "dress") ? other : has(g, "type", "1") ? head : cover).add(goods(g, u));
            }
            JsonObject out = o("currentPage", 0, "hasNext", false, "list", head, "contextList", cover, "otherList", other);
            out.add("user_sp", pick(currencyOf(u, ""), "cover_num", "libao_num", "head_num"));
            return out;
        });
        on("service/mall/getDressList", r -> page(where("goods", g -> has(r.me(), "dresses", s(g, "goodsid")) && has(g, "type", r.get("type", ""))), // 已拥有的装扮
                r, g -> goods(g, r.me())));
        on("service/mall/buyGoods", r -> {
            JsonObject u = r.me();
            JsonObject g = need("goods", "goodsid", r.get("goodsid"), 10050, "商品不存在");
            String[] fields = {"currency", "head_num", "cover_num", "libao_num"};
            String field = fields[Math.max(0, Math.min(3, n(g, "price_type")))];
            int price = n(g, "price");
            if (bought(u, g, true) >= n(g, "day_limit") && n(g, "day_limit") > 0) {
                throw new Fail(10051, "今日兑换次数已用完");
            }
            if (has(g, "shelf", "other") && s(u, "address").isEmpty()) {
                throw new Fail(10052, "请先填写收货地址");
            }
            if (n(u, field) < price) {
                throw new Fail(10053, "余额不足");
            }
            earn(u, field, -price, "兑换" + s(g, "title"));
            toggle(arr(u, "dresses"), s(g, "goodsid"), true);
            insertFirst("orders", o("uid", s(u, "uid"), "goodsid", s(g, "goodsid"), "title", s(g, "title"), "icon", s(g, "icon"),
                    "price", price + "", "status", has(g, "shelf", "other") ? 0 : 1, "time", now(), "day", today()));
            return currencyOf(u, s(g, "icon"));
        });
        on("service/mall/getGoodsRuleList", r -> page(where("orders", e -> has(e, "uid", r.uid)), r,
                e -> pick(e, "title", "icon", "price", "status", "time")));
        on("service/mall/setDress", r -> {
            JsonObject u = r.me();
            String field = "2".equals(r.get("type")) ? "backDress" : "headDress";
            String id = r.get("ruleid", "");
            if (id.isEmpty() || "0".equals(id)) {
                u.addProperty(field, "");
                return o("type", r.get("type", "1"));
            }
            JsonObject g = need("goods", "goodsid", id, 10050, "装扮不存在");
            if (!has(u, "dresses", id)) {
                throw new Fail(10054, "请先兑换该装扮");
            }
            u.addProperty(field, s(g, "icon"));
            return o("type", r.get("type", "1"));
        });
        on("service/mall/getTask", r -> page(all("tasks"), r, t -> task(t, r.me())));
        on("service/mall/setTask", r -> {
            taskDone(r.me(), s(need("tasks", "id", r.get("taskid"), 10060, "任务不存在"), "id"));
            return page(all("tasks"), r, x -> task(x, r.me()));
        });
        on("service/mall/getTaskReward", r -> {
            JsonObject t = need("tasks", "id", r.get("taskid"), 10060, "任务不存在");
            JsonObject done = obj(obj(r.me(), "tasks"), today());
            if (n(done, s(t, "id")) == 0) {
                throw new Fail(10061, "任务还没有完成");
            }
            if (n(done, s(t, "id")) == 2) {
                throw new Fail(10062, "奖励已经领取过了");
            }
            done.addProperty(s(t, "id"), 2);
            earn(r.me(), "currency", n(t, "currency"), "完成任务: " + s(t, "title"));
            return currencyOf(r.me(), base + "/img/task-" + s(t, "id") + ".png");
        });

        // ---- gifts: invite friends (积分 = 10 per invited friend), invite codes, shards, Q coins
        free("service/fundweek/weekinfo", r -> {
            JsonObject u = r.me();
            List<JsonObject> rows = ranking();
            List<JsonElement> top = new ArrayList<>();
            for (JsonObject x : rows.subList(0, Math.min(3, rows.size()))) {
                top.add(rankRow(x, r));
            }
            int max = rows.isEmpty() ? 0 : integral(rows.get(0));
            JsonObject share = db.getAsJsonObject("shareApp").deepCopy();
            share.addProperty("link", s(share, "link") + "?invite=" + s(u, "inviteCode"));
            return o("head", o("title", "邀请好友瓜分奖金", "period", weekNo(), "login", u == null ? 0 : 1,
                    "prize", String.valueOf(n(u, "qb")), "curpower", integral(u), "maxpower", max,
                    "friendship", integral(u), "rank", u == null || !rows.contains(u) ? "" : rows.indexOf(u) + 1,
                    "invites", u == null ? 0 : invited(s(u, "uid")).size(), "ruleUrl", base + "/page/rule", "share", share),
                    "list", top);
        });
        free("service/fundweek/weekRank", r -> {
            List<JsonObject> rows = ranking();
            JsonObject out = page(rows, r, x -> rankRow(x, r));
            JsonObject u = r.me();
            out.add("head", o("userName", s(u, "nick"), "myRank", rows.indexOf(u) + 1, "friendship", integral(u)));
            return out;
        });
        free("service/fundweek/lastWeekBonusUser", r -> {
            List<JsonObject> rows = where("users", x -> n(x, "lastWeekBonus") > 0);
            if (rows.isEmpty()) {
                throw new Fail(10044, "本期无人获得奖励");
            }
            rows.sort((a, b) -> n(b, "lastWeekBonus") - n(a, "lastWeekBonus"));
            JsonObject out = page(rows, r, x -> {
                JsonObject row = rankRow(x, r);
                row.addProperty("prize", n(x, "lastWeekBonus") + "元");
                return row;
            });
            JsonObject u = r.me();
            out.add("head", o("isLogin", u == null ? 0 : 1, "isWin", n(u, "lastWeekBonus") > 0 ? 1 : 0,
                    "prize", n(u, "lastWeekBonus") + "元"));
            return out;
        });
        on("service/fundweek/qbmenu", r -> o("lastMoney", n(r.me(), "qb"), "list", db.get("qbMenu")));
        on("service/fundweek/getqb", r -> {
            JsonObject u = r.me();
            String qb = r.get("qb", "");
            if (where("qbMenu", m -> has(m, "money", qb)).isEmpty()) {
                throw new Fail(10070, "兑换面额不正确");
            }
            if (!r.get("qq", "").matches("[1-9][0-9]{4,11}")) {
                throw new Fail(10071, "QQ号码不正确");
            }
            if (n(u, "qb") < Integer.parseInt(qb)) {
                throw new Fail(10072, "余额不足");
            }
            // Exchanging in this stub only lowers the stored qb balance and writes a currencyLog
            // row; nothing is sent to the QQ number given.
            earn(u, "qb", -Integer.parseInt(qb), "兑换Q币" + qb + "元到" + r.get("qq"));
            return o("fund", String.valueOf(n(u, "qb")));
        });
        free("service/fundweek/appFirstDownload", r -> {
            if (r.me() != null) {
                r.me().addProperty("firstDownload", true);
            }
            return new JsonObject();
        });
        on("service/fundweek/initActiveStatus", r -> {
            JsonObject u = r.me();
            return o("code", s(find("users", "uid", s(u, "invitedBy")), "inviteCode"), "shardNum", n(u, "libao_num"),
                    "oneGet", has(u, "prizesGot", "1") ? 1 : 0, "twoGet", has(u, "prizesGot", "2") ? 1 : 0);
        });
        on("service/fundweek/useActiveCode", r -> {
            JsonObject u = r.me();
            JsonObject inviter = find("users", "inviteCode", r.get("code", "").trim().toUpperCase());
            if (inviter == null) {
                throw new Fail(10080, "邀请码不正确");
            }
            if (inviter == u) {
                throw new Fail(10081, "不能使用自己的邀请码");
            }
            if (!s(u, "invitedBy").isEmpty()) {
                throw new Fail(10082, "已经激活过邀请码");
            }
            u.addProperty("invitedBy", s(inviter, "uid"));
            return new JsonObject();
        });
        on("service/fundweek/getPrize", r -> {
            JsonObject u = r.me();
            String type = r.get("type", "");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new Fail(10090, "奖励不存在");
            }
            if (has(u, "prizesGot", type)) {
                throw new Fail(10091, "奖励已经领取过了");
            }
            if (s(u, "invitedBy").isEmpty() || "2".equals(type) && !u.has("firstDownload")) {
                throw new Fail(10092, "1".equals(type) ? "请先激活邀请码" : "请先下载游戏");
            }
            toggle(arr(u, "prizesGot"), type, true);
            earn(u, "libao_num", "1".equals(type) ? 1 : 2, "邀请码任务" + type + "奖励");
            return o("shardNum", n(u, "libao_num"));
        });
    }

    private static JsonArray split(String csv) {
        JsonArray a = new JsonArray();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty() && !"0".equals(s.trim()) && !"null".equals(s.trim())) {
                    a.add(s.trim());
                }
            }
        }
        return a;
    }

    private static int bought(JsonObject u, JsonObject g, boolean todayOnly) {
        return where("orders", e -> has(e, "uid", s(u, "uid")) && has(e, "goodsid", s(g, "goodsid"))
                && (!todayOnly || has(e, "day", today()))).size();
    }

    private static JsonObject goods(JsonObject g, JsonObject u) {
        JsonObject out = pick(g, "title", "icon", "days", "goodsid", "yprice", "price", "lifetime", "ruleid", "rule", "tag",
                "day_limit", "price_type");
        boolean owned = has(u, "dresses", s(g, "goodsid"));
        boolean worn = owned && (s(g, "icon").equals(s(u, "headDress")) || s(g, "icon").equals(s(u, "backDress")));
        out.addProperty("type", worn ? 3 : owned && has(g, "shelf", "dress") ? 2 : 1); // 1 可兑换, 2 已拥有, 3 使用中
        out.addProperty("today_left", Math.max(0, n(g, "day_limit") - bought(u, g, true)));
        if (!out.has("ruleid")) {
            out.addProperty("ruleid", s(g, "goodsid"));
        }
        return out;
    }

    /** Marks a daily task done (1) today, unless it is done or its reward taken already. */
    private static void taskDone(JsonObject u, String id) {
        JsonObject done = obj(obj(u, "tasks"), today());
        if (!done.has(id)) {
            done.addProperty(id, 1);
        }
    }

    /** Whether version a is newer than b, part by part as numbers: 1.10 is newer than 1.4. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JsonObject task(JsonObject t, JsonObject u) {
        return o("id", s(t, "id"), "title", s(t, "title"), "currency", n(t, "currency"),
                "status", n(obj(obj(u, "tasks"), today()), s(t, "id")));
    }

    private static List<JsonObject> invited(String uid) {
        return where("users", x -> has(x, "invitedBy", uid));
    }

    private static int integral(JsonObject u) {
        return u == null ? 0 : 10 * invited(s(u, "uid")).size();
    }

    private static List<JsonObject> ranking() {
        List<JsonObject> rows = where("users", x -> integral(x) > 0);
        rows.sort((a, b) -> integral(b) - integral(a));
        return rows;
    }

    /** The week's bonus shared out by 积分. */
    private static String prize(JsonObject u) {
        int total = 0;
        for (JsonObject x : ranking()) {
            total += integral(x);
        }
        return total == 0 ? "0" : String.valueOf(db.get("weekBonus").getAsInt() * integral(u) / total);
    }

    private static JsonObject rankRow(JsonObject u, Req r) {
        return o("uid", s(u, "uid"), "nick", s(u, "nick"), "integral", integral(u), "prize", prize(u) + "元",
                "follow", followState(r.uid, u));
    }

    /** 第几期: weeks (from Monday) since the event began on 2024-01-01. */
    private static int weekNo() {
        return (int) ((System.currentTimeMillis() / 86400000L - 19723) / 7) + 1;
    }

    // ---------------------------------------------------------------- the community (forum) host

    private static JsonElement forum(String path, Req r, HttpExchange ex) throws IOException, Fail {
        String uid = null;
        List<String> cookies = r.h.get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                Matcher m = Pattern.compile("Pauth=([0-9a-f]+)").matcher(line);
                if (m.find() && forumSessions.containsKey(m.group(1))) {
                    uid = forumSessions.get(m.group(1));
                }
            }
        }
        if (path.equals("forums/user/cookie")) {
            JsonObject u = find("users", "uid", r.get("uid"));
            if (u == null || !r.get("access_token", "-").equals(s(u, "accessToken"))) {
                throw new Fail(403, "登录已过期");
            }
            String cookie = UUID.randomUUID().toString().replace("-", "");
            forumSessions.put(cookie, s(u, "uid"));
            ex.getResponseHeaders().add("Set-Cookie", "Pauth=" + cookie + "; domain=.site.example; path=/");
            ex.getResponseHeaders().add("Set-Cookie", "Pnick=" + URLEncoder.encode(s(u, "nick"), "UTF-8") + "; domain=.site.example; path=/");
            return o("code", OK, "msg", "success", "result", o("uid", s(u, "uid"), "nick", s(u, "nick")));
        }
        if (path.equals("forums/emoji/list")) {
            return o("code", OK, "msg", "success", "result", db.get("emoji"));
        }
        JsonObject u = find("users", "uid", uid);
        if (u == null) {
            return o("code", 102, "msg", "请先登录论坛", "result", null);
        }
        if (path.equals("forums/user/nick")) {
            String nick = r.get("nick", "").trim();
            JsonObject changes = obj(u, "nickChanges");
            if (nick.isEmpty() || nick.length() > 16) {
                return o("code", 103, "msg", "昵称需为1到16个字", "result", null);
            }
            if (n(changes, today()) >= 3) {
                return o("code", 104, "msg", "今天修改昵称的次数已达上限", "result", null);
            }
            if (!where("users", x -> x != u && has(x, "nick", nick)).isEmpty()) {
                return o("code", 105, "msg", "该昵称已被使用", "result", null);
            }
            add(changes, today(), 1);
            u.addProperty("nick", nick);
            return o("code", OK, "msg", "修改成功", "result", null);
        }
        if (path.equals("forums/user/avatar")) {
            List<byte[]> files = r.files.values().stream().findFirst().orElse(null);
            if (files == null || files.isEmpty()) {
                return o("code", 106, "msg", "请选择头像图片", "result", null);
            }
            uploads.put("avatar-" + uid, files.get(0));
            u.addProperty("avatar", base + "/upload/avatar-" + uid);
            return o("code", OK, "msg", "success", "result", o("avatar", s(u, "avatar")));
        }
        return null;
    }

    // ---------------------------------------------------------------- the comment host

    private static JsonElement comment(String path, Req r) {
        String fid = r.get("fid");
        String ac = r.get("ac", "");
        if ("comment".equals(ac) || "reply".equals(ac)) {
            JsonObject u = find("users", "uid", r.get("uid"));
            if (u == null || !sessions.containsValue(s(u, "uid")) || r.get("key", "").isEmpty()) {
                return o("msg", "请先登录");
            }
            String text = r.get(ac, "").trim();
            if (text.isEmpty()) {
                return o("msg", "内容不能为空");
            }
            String id = nextId();
            JsonObject row = o("id", id, "fid", fid, "uid", s(u, "uid"), "username", s(u, "nick"), "timeu", now(),
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "ip", r.get("ip", ""),
                    "channel", "app", "user_agent", r.get("user_agent", ""));
            if ("comment".equals(ac)) {
                row.addProperty("comment", text);
                row.addProperty("good", 0);
                insertFirst("comments", row);
            } else {
                JsonObject parent = find("comments", "id", r.get("cid"));
                if (parent == null) {
                    return o("msg", "评论不存在");
                }
                row.addProperty("reply", text);
                arr(parent, "reply").add(row);
            }
            return o("msg", "success");
        }
        String[] seg = path.split("/"); // comment/list/{fid % 10000}/{fid}/{page}
        if (seg.length < 5 || !"list".equals(seg[1])) {
            return null;
        }
        r.p.put("page", seg[4]);
        List<JsonObject> rows = where("comments", c -> has(c, "fid", seg[3]));
        JsonArray content = page(rows, r, c -> {
            JsonObject out = c.deepCopy();
            JsonObject u = find("users", "uid", s(c, "uid"));
            out.addProperty("headDress", s(u, "headDress"));
            out.addProperty("backDress", s(u, "backDress"));
            return out;
        }).getAsJsonArray("list");
        return o("content", content, "num", rows.size());
    }
}
