/*
 * Dispatches each request under the user, res and base contexts by its lower-cased path to a
 * lambda that routes() registers, which reads parameters, headers and the token's user through Req
 * and calls the shared Store. api() wraps the lambda's result, or the code and message of its
 * Fail, into one JSON envelope. Helpers turn Store records into ordered maps, holding the store's
 * lock while they read user or banner fields. The h5 context serves uploads kept in the store by
 * name, and other paths as files under stubs/server/h5 resolved against the working directory.
 * routes() runs in the constructor, before start() lets requests in.
 */
package com.elrofen.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import com.elrofen.stub.Store.Fail;
import com.elrofen.stub.Store.Rank;
import com.elrofen.stub.Store.User;

/**
 * Stand-in for the app's HTTP backend (user, res, base and h5 hosts) on 127.0.0.1. Every API call
 * answers HTTP 200 with {"code":0,"msg":"","data":...,"stamp":0}; a refusal has a non-zero code and
 * a Chinese msg (-2 token invalid, 17031702 token missing). /h5/ serves the files of stubs/server/h5
 * (relative to the working directory) and the uploaded images.
 */
public class ApiServer {

    interface Route { Object handle(Req r) throws IOException; }

    private final Store store;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final File h5Dir = new File("stubs/server/h5");

    public ApiServer(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String host : new String[]{"user", "res", "base"}) {
            server.createContext("/" + host + "/", this::api);
        }
        server.createContext("/h5/", this::h5);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        routes();
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    // ---- the endpoints ----

    private void on(String path, Route route) { routes.put(path.toLowerCase(Locale.ROOT), route); }

    private void routes() {
        // account
        on("user/SMS/Send", r -> store.sendSms(r.p("mobile"), r.i("typeId")));
        on("user/SMS/Check", r -> {
            store.useCode(r.p("mobile"), r.p("validCode"), r.p("randomGuid"), 0, false);
            return r.p("randomGuid");
        });
        on("user/User/Register", r -> loggedIn(r, store.register(r.p("name"), r.p("password"),
                r.p("validCode"), r.p("randomGuid"), r.i("eUserID"))));
        on("user/User/Login", r -> loggedIn(r, store.login(r.p("name"), r.p("password"))));
        on("user/User/LoginByVCode", r -> loggedIn(r, store.loginByCode(r.p("name"), r.p("validCode"),
                r.p("randomGuid"), r.i("eUserID"))));
        on("user/User/GetPassword", r -> person(store.resetPassword(r.p("name"), r.p("password"),
                r.p("validCode"), r.p("randomGuid")), ""));
        on("user/User/GetByToken", r -> person(r.user(), r.token()));
        on("user/User/EditNickName", r -> {
            store.editNickName(r.user(), r.p("nickName"));
            return person(r.user(), r.token());
        });
        on("user/User/EditFaceUrl", r -> {
            store.editFaceUrl(r.user(), r.p("faceUrl"));
            return person(r.user(), r.token());
        });
        on("user/User/EditPassword", r -> {
            store.editPassword(r.user(), r.p("oldPw"), r.p("newPw"));
            return person(r.user(), r.token());
        });
        on("user/User/LoginOut", r -> {
            r.user();
            store.dropToken(r.token());
            return "";
        });
        on("user/User/AddLoginLog", r -> {
            store.addLoginLog(r.header("deviceCode"), r.guest());
            return "";
        });
        on("user/User/CheckIsLoginByDC", r -> store.deviceHasLogin(r.header("deviceCode")));
        on("user/Device/Add", r -> {
            store.addDevice(r.header("deviceCode"), r.guest());
            return "";
        });
        on("user/FeedBack/Add", r -> {
            store.addFeedback(r.user(), r.p("context"));
            return "";
        });
        on("res/Handler.ashx", this::upload);
        on("user/Version/Check", r -> {
            Store.AppVersion v = store.latest;
            // A compareVersions result at or below 0 means the client's version header is not
            // older than latest, e.g. latest 1.2 against header 1.2.0 compares 0 and the call
            // fails with code 1.
            if (compareVersions(v.name, r.header("version")) <= 0) throw new Fail(1, "已是最新版本");
            return obj("VersionCode", v.code, "VersionName", v.name, "DownloadUrl", v.url, "Content", v.content,
                    "IsForce", v.force);
        });

        // home: banners, notices, sign-in, tasks
        for (int t = 1; t <= 5; t++) {
            final int type = t;
            on("user/News/GetByTypeID/" + t, r -> {
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (Store.Banner b : store.banners.get(type)) {
                        list.add(obj("IconUrl", b.iconUrl, "Title", b.title, "LinkUrl", b.linkUrl, "LinkType", b.linkType));
                    }
                }
                return list;
            });
        }
        on("user/Notify/GetScrollIndex", r -> store.scrollNotices());
        on("user/Sign/GetState", r -> signState(r.guest()));
        on("user/Sign/Set", r -> {
            store.sign(r.user());
            return signState(r.user());
        });
        on("user/Gold/GetTastState", r -> {
            User u = r.guest();
            int invited = store.invitedCount(u);
            return obj("RGold", invited * Store.INVITE_GOLD, "RCount", invited,
                    "LTGold", store.coinsToday(u), "LTCount", u == null ? 0 : store.gamesToday(u));
        });

        // messages
        on("user/Notify/GetByUserID", r -> {
            List<Object> items = new ArrayList<>();
            // A missing pageIndex or pageSize falls back to 1 and 20; a value that is present but
            // not a number fails through i() with code 1.
            int page = r.p("pageIndex").isEmpty() ? 1 : r.i("pageIndex");
            int size = r.p("pageSize").isEmpty() ? 20 : r.i("pageSize");
            for (Store.Notify n : store.notifies(r.user(), page, size)) {
                items.add(obj("ID", n.id, "Type", n.type, "LinkUrl", n.linkUrl, "Title", n.title,
                        "State", n.state, "Message", n.message, "Create", n.create));
            }
            return obj("Items", items);
        });
        on("user/Notify/CheckNew", r -> store.hasUnread(r.user()));
        on("user/Notify/SetRead", r -> {
            store.setRead(r.user(), r.i("id"));
            return "";
        });
        on("user/Notify/SetAllRead", r -> {
            store.setAllRead(r.user());
            return "";
        });

        // addresses and cities
        on("user/Address/GetList", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Address a : store.addresses(r.user())) list.add(address(a));
            return list;
        });
        on("user/Address/Add", r -> String.valueOf(store.saveAddress(r.user(), addressOf(r, false)).id));
        on("user/Address/Edit", r -> String.valueOf(store.saveAddress(r.user(), addressOf(r, true)).id));
        on("user/Address/Set", r -> {
            store.setDefaultAddress(r.user(), r.i("id"));
            return "";
        });
        on("user/Address/Del", r -> {
            store.deleteAddress(r.user(), r.i("id"));
            return "";
        });
        on("base/City/GetAll", r -> {
            List<Object> provinces = new ArrayList<>();
            for (Store.Region p : store.cities) {
                List<Object> cities = new ArrayList<>();
                for (Store.Region c : p.children) {
                    List<Object> areas = new ArrayList<>();
                    for (Store.Region a : c.children) areas.add(obj("ID", a.id, "Name", a.name));
                    cities.add(obj("ID", c.id, "Name", c.name, "Area", areas));
                }
                provinces.add(obj("ID", p.id, "Name", p.name, "City", cities));
            }
            return provinces;
        });

        // match: an issue is one day
        on("user/Match/Issue", r -> issue(LocalDate.now()));
        on("user/Match/KeyWord", r -> store.keyWords());
        on("user/Match/TopThree", r -> chart(LocalDate.now(), 3));
        on("user/Match/User", r -> {
            User u = r.user();
            return gameUser(u, store.rankOf(u, LocalDate.now()), LocalDate.now());
        });
        on("user/Match/UserHis", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (LocalDate day : store.daysPlayed(u)) list.add(gameUser(u, store.rankOf(u, day), day));
            return list;
        });
        on("user/Match/Chart", r -> {
            LocalDate today = LocalDate.now();
            User u = r.guest();
            Rank mine = u == null ? null : store.rankOf(u, today);
            Map<String, Object> my = gameUser(u, mine, today);
            // A guest or unranked user still gets a my entry from gameUser, with UserID set to 0.
            if (mine == null) my.put("UserID", 0);
            return obj("chart", chart(today, 100), "my", my);
        });
        on("user/Match/ChartPre", r -> {
            LocalDate day = LocalDate.now().minusDays(1);
            return obj("chart", chart(day, 100), "issue", issue(day));
        });
        on("user/Match/Award", r -> awards(LocalDate.now()));
        on("user/Match/AwardPre", r -> awards(LocalDate.now().minusDays(1)));
    }

    /** A successful login: a new token, the device marked as logged in, BN_Person_Info. */
    private Object loggedIn(Req r, User u) {
        store.addDevice(r.header("deviceCode"), u);
        return person(u, store.newToken(u));
    }

    /** BN_Person_Info. */
    private Map<String, Object> person(User u, String token) {
        synchronized (store) {
            return obj("ID", u.id, "Name", u.name, "Balance", String.valueOf(u.balance), "NickName", u.nickName,
                    "FaceUrl", u.faceUrl, "Password", "", "GrowthValue", u.growthValue, "GrowthLevel", u.level,
                    "CreateTime", u.createTime, "IsLogin", 1, "EUserID", u.inviterId, "Token", token,
                    "ImgLevel", u.imgLevel, "ImgName", u.levelName, "IsHavPwd", u.password != null ? 1 : 0,
                    "XRJL", u.newGift);
        }
    }

    /** BN_Sign for a user (a guest sees an empty streak). */
    private Object signState(User u) {
        int days = store.signStreak(u);
        boolean signed = store.signedToday(u);
        List<Object> state = new ArrayList<>();
        for (int i = 0; i < Store.SIGN_MONEY.length; i++) {
            state.add(obj("Money", String.valueOf(Store.SIGN_MONEY[i]), "IsSign", i < days));
        }
        return obj("State", state, "SignDay", days, "IsSign", signed, "ShowTitle", signed ? "今日已签到" : "签到领金币");
    }

    /** BN_Address. */
    private Object address(Store.Address a) {
        return obj("ID", a.id, "ConsigneeName", a.name, "Mobile", a.mobile, "ProID", a.proId,
                "ProName", store.regionName(a.proId), "CityID", a.cityId, "CityName", store.regionName(a.cityId),
                "AreaID", a.areaId, "AreaName", a.areaId.isEmpty() ? "" : store.regionName(toInt(a.areaId)),
                "DetailAddress", a.detail, "Remark", a.remark, "State", a.state);
    }

    /** The HM_AddAddress JSON body; the user is the token's, not the body's UserToken. */
    private Store.Address addressOf(Req r, boolean edit) {
        JsonObject o;
        try {
            JsonElement e = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
            o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1, "参数错误");
        }
        Store.Address a = new Store.Address();
        a.id = edit ? toInt(str(o, "ID")) : 0;
        if (edit && a.id <= 0) throw new Fail(1, "地址不存在");
        a.name = str(o, "ConsigneeName");
        a.mobile = str(o, "Mobile");
        a.proId = toInt(str(o, "ProID"));
        a.cityId = toInt(str(o, "CityID"));
        // An AreaID of 0, or none, is kept as an empty string, which address() shows with an empty
        // AreaName.
        a.areaId = "0".equals(str(o, "AreaID")) ? "" : str(o, "AreaID");
        a.detail = str(o, "DetailAddress");
        a.remark = str(o, "Remark");
        a.state = toInt(str(o, "State"));
        return a;
    }

    /** BN_GameIssue. */
    private static Map<String, Object> issue(LocalDate day) {
        return obj("Start", day.atStartOfDay().format(Store.TIME), "End", day.atTime(23, 59, 59).format(Store.TIME));
    }

    /** BN_GameUser: a user's line in an issue (WinCount and OrderNo 0 without a rank). */
    private Map<String, Object> gameUser(User u, Rank r, LocalDate day) {
        synchronized (store) {
            Map<String, Object> m = obj("UserID", u == null ? 0 : u.id, "NickName", u == null ? "" : u.nickName,
                    "FaceUrl", u == null ? "" : u.faceUrl, "Level", u == null ? 0 : u.level,
                    "LevelName", u == null ? "" : u.levelName, "WinCount", r == null ? 0 : r.wins,
                    "OrderNo", r == null ? 0 : r.order);
            m.putAll(issue(day));
            return m;
        }
    }

    private List<Object> chart(LocalDate day, int max) {
        List<Object> list = new ArrayList<>();
        for (Rank r : store.chart(day)) if (list.size() < max) list.add(gameUser(r.user, r, day));
        return list;
    }

    /** BN_GamePrizeBody. */
    private Object awards(LocalDate day) {
        List<Object> awards = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : store.awards.entrySet()) {
            List<Object> imgs = new ArrayList<>();
            for (String img : e.getValue()) imgs.add(obj("Img", img));
            awards.add(obj("Range", e.getKey(), "Imgs", imgs));
        }
        return obj("issue", issue(day), "awards", awards);
    }

    /** Multipart "UserID" + "file": keeps the image, answers the URL the h5 host serves it at. */
    private Object upload(Req r) {
        User u = r.user();
        String ct = r.header("Content-Type");
        int at = ct.indexOf("boundary=");
        if (at < 0) throw new Fail(1, "请选择图片");
        // The 9 characters of boundary= are skipped and quotes removed, so boundary="ab" gives ab.
        String boundary = ct.substring(at + 9).replace("\"", "");
        byte[] file = null;
        String fileName = "";
        for (byte[] part : split(r.body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int end = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (end < 0) continue;
            String head = new String(part, 0, end, StandardCharsets.UTF_8);
            if (!head.contains("name=\"file\"")) continue;
            int f = head.indexOf("filename=\"");
            if (f >= 0) fileName = head.substring(f + 10, head.indexOf('"', f + 10));
            // The content starts 4 bytes after the blank line and a trailing CRLF is dropped, e.g.
            // a 110-byte part whose header ends at 40 keeps 110 - 40 - 4 - 2 = 64 bytes.
            int len = part.length - end - 4;
            if (len >= 2 && part[part.length - 2] == '\r' && part[part.length - 1] == '\n') len -= 2;
            file = new byte[len];
            System.arraycopy(part, end + 4, file, 0, len);
        }
        if (file == null || file.length == 0) throw new Fail(1, "请选择图片");
        String[] kind = imageKind(file);
        if (kind == null) throw new Fail(1, "只能上传图片：" + fileName);
        return store.addUpload(u, file, kind[0], kind[1]);
    }

    /**
     * Chooses extension and MIME type from the leading bytes, not the file name; anything else
     * gives null and the upload is refused.
     */
    private static String[] imageKind(byte[] b) {
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return new String[]{"png", "image/png"};
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return new String[]{"jpg", "image/jpeg"};
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return new String[]{"gif", "image/gif"};
        if (b.length > 12 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return new String[]{"webp", "image/webp"};
        return null;
    }

    // ---- HTTP plumbing ----

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);   // e.g. user/SMS/Send
        int code = 0;
        String msg = "";
        Object data = null;
        try {
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            // Matching ignores case because on() stores lower-cased keys; an unknown path answers
            // code 404 inside an HTTP 200 envelope.
            if (route == null) throw new Fail(404, "接口不存在：" + path);
            data = route.handle(new Req(ex));
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = "服务器错误";
        }
        if (code != 0) System.out.println("[stub] " + path + " -> " + code + " " + msg);
        Map<String, Object> env = obj("code", code, "msg", msg, "data", data, "stamp", 0);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** Static files of the h5 folder (a folder gives its index.html, "x" also finds "x.html") and uploads. */
    private void h5(HttpExchange ex) throws IOException {
        String rel = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(4), "UTF-8");
        if (rel.startsWith("upload/")) {
            Store.Upload up;
            synchronized (store) { up = store.uploads.get(rel.substring(7)); }
            if (up != null) { send(ex, 200, up.type, up.bytes); return; }
        } else {
            File root = h5Dir.getCanonicalFile();
            File f = new File(root, rel).getCanonicalFile();
            if (f.isDirectory()) f = new File(f, "index.html");
            // A missing name without a dot is retried with .html, so /h5/share serves share.html.
            if (!f.exists() && !f.getName().contains(".")) f = new File(f.getPath() + ".html");
            // The canonical file must lie under the root, so .. segments that leave the h5 folder
            // get 404.
            if (f.isFile() && f.getPath().startsWith(root.getPath() + File.separator)) {
                send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        if (!name.contains(".")) return "text/html; charset=utf-8";   // pages like h5/share
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "html": case "htm": return "text/html; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "svg": return "image/svg+xml";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exchange takes -1 as no body, so an empty array sends headers only.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: query parameters, headers, body and the token's user. */
    class Req {
        final HttpExchange ex;
        final Map<String, String> q = new HashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int eq = kv.indexOf('=');
                    // A pair without = or with an empty name is skipped; a repeated name keeps the
                    // last value.
                    if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            body = readAll(ex.getRequestBody());
        }

        String p(String name) { return q.containsKey(name) ? q.get(name) : ""; }

        int i(String name) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "参数错误：" + name);
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String token() { return header("token"); }

        /** The token's user; refuses a missing (17031702) or unknown (-2) token. */
        User user() {
            if (token().isEmpty()) throw new Fail(17031702, "请先登录");
            User u = store.userByToken(token());
            if (u == null) throw new Fail(-2, "登录已失效，请重新登录");
            return u;
        }

        /** The token's user, or null for a guest. */
        User guest() { return store.userByToken(token()); }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Dotted version names compared number by number; a blank name is oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\."), y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing or non-numeric parts count as 0, so 2 and 2.0 are equal and 1.10 is newer
            // than 1.9.
            int c = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The pieces of a multipart body between boundary lines (the leading CRLF of each removed). */
    private static List<byte[]> split(byte[] body, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            if (start + 2 <= next && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            byte[] part = new byte[next - start];
            System.arraycopy(body, start, part, 0, part.length);
            parts.add(part);
            at = next;
        }
        return parts;
    }
}
