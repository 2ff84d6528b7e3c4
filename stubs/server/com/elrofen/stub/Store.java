package com.elrofen.stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend data: the in-memory store shared by the HTTP API (ApiServer)
 * and the game socket (GameSocketServer). Rule breaches throw {@link Fail} with the Chinese
 * message the app toasts.
 */
public class Store {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final int[] SIGN_MONEY = {10, 20, 30, 40, 50, 60, 100};
    public static final int NEW_USER_GIFT = 100, INVITE_GOLD = 50;
    static final String[] LEVEL_NAMES = {"童生", "秀才", "举人", "贡士", "进士", "探花", "榜眼", "状元"};
    static final int[] LEVEL_TIERS = {6, 11, 21, 31, 41, 51, 61};   // first GrowthLevel of tiers 2..8
    private static final long SMS_LIFE_MS = 10 * 60 * 1000;

    /** A refused request: code (non-zero) and msg go into the API envelope. */
    public static class Fail extends RuntimeException {
        public final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(1, msg); }

    public static class User {
        public int id;
        public String name, nickName, faceUrl = "";
        public int level;          // GrowthLevel
        public String levelName;   // ImgName, the title of the level tier
        public int balance;        // gold
        public String password;    // null: the user has none (created by SMS login)
        public int growthValue, imgLevel, inviterId;
        public String createTime;
        public boolean newGift;    // XRJL: got the new-user gift
        public int signDays;       // days in the current 7-day streak
        public LocalDate lastSign;
    }

    public static class Sms { public String guid, mobile, code; public int type; long expires; }

    public static class Address {
        public int id, userId, proId, cityId, state;   // state 2 = default
        public String name, mobile, areaId, detail, remark;
    }

    public static class Notify {
        public int id, userId, type, state;            // type 0 H5 link, 1 game, 2 win gold; state 0 unread
        public String title, message, linkUrl, create;
    }

    public static class Banner {
        public String iconUrl, title, linkUrl;
        public int linkType;                           // 0 H5 page, 1 FG_Game, 2 FG_WinGold
        public Banner(String iconUrl, String title, String linkUrl, int linkType) {
            this.iconUrl = iconUrl; this.title = title; this.linkUrl = linkUrl; this.linkType = linkType;
        }
    }

    public static class Region {
        public final int id; public final String name; public final List<Region> children = new ArrayList<>();
        Region(int id, String name, Region... kids) { this.id = id; this.name = name; children.addAll(Arrays.asList(kids)); }
    }

    public static class Game { public int userId, right, total, coin, exp; public LocalDate day; public long time; }

    /** One line of an issue's chart. */
    public static class Rank { public User user; public int order, wins, right; long last; }

    public static class AppVersion { public int code; public String name, url, content; public boolean force; }

    public static class Upload { public byte[] bytes; public String type; public int userId; }

    public final String h5;   // base URL of the h5 host, ending in "/"
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();   // deviceCode -> user id (0 guest)
    public final List<String> loginLog = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Notify> notifies = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>();
    public final Map<Integer, List<Banner>> banners = new HashMap<>();
    public final List<Region> cities;
    public final List<String> notices = new ArrayList<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    /** Newest app version on offer; Version/Check answers it only when newer than the caller's. */
    public AppVersion latest = new AppVersion();
    private int nextId = 10000;

    public Store() { this("http://127.0.0.1:8086/h5/"); }

    public Store(String h5) {
        this.h5 = h5;
        cities = Arrays.asList(
                new Region(11, "北京市", new Region(1101, "北京市",
                        new Region(110101, "东城区"), new Region(110102, "西城区"), new Region(110105, "朝阳区"))),
                new Region(31, "上海市", new Region(3101, "上海市",
                        new Region(310101, "黄浦区"), new Region(310104, "徐汇区"))),
                new Region(33, "浙江省", new Region(3301, "杭州市",
                        new Region(330102, "上城区"), new Region(330106, "西湖区"))),
                new Region(44, "广东省",
                        new Region(4401, "广州市", new Region(440103, "荔湾区"), new Region(440106, "天河区")),
                        new Region(4403, "深圳市", new Region(440304, "福田区"), new Region(440305, "南山区"))));
        for (int t = 1; t <= 5; t++) banners.put(t, new ArrayList<Banner>());
        banners.get(1).add(new Banner(h5 + "img/banner1.png", "每日答题赛", "", 1));
        banners.get(1).add(new Banner(h5 + "img/banner2.png", "签到领金币", "", 2));
        banners.get(1).add(new Banner(h5 + "img/banner3.png", "精彩活动", h5 + "#/activeties", 0));
        banners.get(2).add(new Banner(h5 + "img/banner4.png", "金币兑好礼", h5 + "#/convert", 0));
        banners.get(2).add(new Banner(h5 + "img/banner1.png", "每日答题赛", "", 1));
        banners.get(3).add(new Banner(h5 + "img/launch.png", "答题赢金币", "", 1));
        banners.get(4).add(new Banner(h5 + "img/popup.png", "新人礼包", "", 2));
        banners.get(5).add(new Banner("", "每日签到领金币", "", 2));
        banners.get(5).add(new Banner("", "答题赛排行榜每日更新", "", 1));
        banners.get(5).add(new Banner("", "金币可兑换精美礼品", h5 + "#/convert", 0));
        awards.put("1", Arrays.asList(h5 + "img/prize1.png", h5 + "img/prize2.png"));
        awards.put("2-3", Arrays.asList(h5 + "img/prize2.png"));
        awards.put("4-10", Arrays.asList(h5 + "img/prize3.png"));
        notices.add("每日答题赛火热进行中，答对越多金币越多！");
        latest.code = 1; latest.name = "1.0.0"; latest.url = h5 + "app/elrofen.apk"; latest.content = "";
        // A few players with games today and yesterday, so the charts are not empty.
        String[][] demo = {{"13900000001", "答题达人"}, {"13900000002", "知识小王子"}, {"13900000003", "金币猎手"}};
        LocalDate today = LocalDate.now();
        for (int i = 0; i < demo.length; i++) {
            User u = newUser(demo[i][0], null);
            u.nickName = demo[i][1];
            for (int g = 0; g < 3 - i; g++) recordGameOn(u, today, 4 - i, 5, 20, 30);
            recordGameOn(u, today.minusDays(1), 3 + (i % 2), 5, 15, 20);
        }
        User demoUser = newUser("13800138000", "123456");
        demoUser.nickName = "体验用户";
    }

    // ---- users and tokens ----

    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized User userByName(String mobile) {
        for (User u : users) if (u.name.equals(mobile)) return u;
        return null;
    }

    public synchronized User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    public synchronized void dropToken(String token) { tokens.remove(token); }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = ++nextId;
        u.name = mobile;
        u.password = password;
        u.nickName = "答友" + mobile.substring(mobile.length() - 4);
        u.createTime = LocalDateTime.now().format(TIME);
        grow(u, 0);
        users.add(u);
        addNotify(u, 0, "欢迎加入", "欢迎来到答题赢金币，快去看看最新活动吧", h5 + "#/activeties");
        addNotify(u, 1, "答题赛开始了", "今日答题赛已开始，答对越多排名越高", "");
        addNotify(u, 2, "签到提醒", "每日签到可领金币，连续7天奖励更多", "");
        return u;
    }

    /** A user created now gets the new-user gift. */
    private User newUserWithGift(String mobile, String password, int inviterId) {
        User u = newUser(mobile, password);
        u.newGift = true;
        u.balance += NEW_USER_GIFT;
        User inviter = inviterId > 0 ? userById(inviterId) : null;
        if (inviter != null) {
            u.inviterId = inviter.id;
            inviter.balance += INVITE_GOLD;
        }
        return u;
    }

    private static void grow(User u, int exp) {
        u.growthValue += exp;
        u.level = Math.min(99, 1 + u.growthValue / 100);
        int tier = 0;
        while (tier < LEVEL_TIERS.length && u.level >= LEVEL_TIERS[tier]) tier++;
        u.imgLevel = tier + 1;
        u.levelName = LEVEL_NAMES[tier];
    }

    static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    static void checkPassword(String pw) {
        if (pw == null || pw.length() < 6 || pw.length() > 16) throw fail("密码长度为6-16位");
    }

    public synchronized User register(String mobile, String password, String code, String guid, int inviterId) {
        checkMobile(mobile);
        checkPassword(password);
        if (userByName(mobile) != null) throw fail("该手机号已注册");
        useCode(mobile, code, guid, 1, true);
        return newUserWithGift(mobile, password, inviterId);
    }

    public synchronized User login(String mobile, String password) {
        if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) throw fail("账号或密码不能为空");
        User u = userByName(mobile);
        if (u == null) throw fail("该账号不存在");
        if (u.password == null) throw fail("该账号未设置密码，请使用验证码登录");
        if (!u.password.equals(password)) throw fail("密码错误");
        return u;
    }

    /** SMS-code login; an unknown number becomes a new user without a password. */
    public synchronized User loginByCode(String mobile, String code, String guid, int inviterId) {
        checkMobile(mobile);
        useCode(mobile, code, guid, 3, true);
        User u = userByName(mobile);
        return u != null ? u : newUserWithGift(mobile, null, inviterId);
    }

    public synchronized User resetPassword(String mobile, String password, String code, String guid) {
        checkMobile(mobile);
        checkPassword(password);
        User u = userByName(mobile);
        if (u == null) throw fail("该手机号未注册");
        useCode(mobile, code, guid, 2, true);
        u.password = password;
        return u;
    }

    public synchronized void editPassword(User u, String oldPw, String newPw) {
        if (u.password != null && !u.password.equals(oldPw)) throw fail("原密码错误");
        if (u.password == null && oldPw != null && !oldPw.isEmpty()) throw fail("原密码错误");
        checkPassword(newPw);
        u.password = newPw;
    }

    public synchronized void editNickName(User u, String nick) {
        nick = nick == null ? "" : nick.trim();
        if (nick.isEmpty()) throw fail("昵称不能为空");
        if (nick.length() > 12) throw fail("昵称不能超过12个字");
        u.nickName = nick;
    }

    public synchronized void editFaceUrl(User u, String url) {
        if (url == null || url.isEmpty()) throw fail("头像地址不能为空");
        u.faceUrl = url;
    }

    // ---- SMS codes ----

    /** typeId 1 register (number must be new), 2 find password (must exist), 3 login. */
    public synchronized String sendSms(String mobile, int type) {
        checkMobile(mobile);
        if (type < 1 || type > 3) throw fail("验证码类型错误");
        if (type == 1 && userByName(mobile) != null) throw fail("该手机号已注册");
        if (type == 2 && userByName(mobile) == null) throw fail("该手机号未注册");
        Sms s = new Sms();
        s.guid = UUID.randomUUID().toString();
        s.mobile = mobile;
        s.type = type;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_LIFE_MS;
        sms.put(s.guid, s);
        lastCode.put(mobile, s.code);
        System.out.println("[stub] SMS code for " + mobile + " (type " + type + "): " + s.code);
        return s.guid;
    }

    /** Checks a code; consume uses it up (SMS/Check does not, as GetPassword sends it again). */
    public synchronized void useCode(String mobile, String code, String guid, int type, boolean consume) {
        if (guid == null || guid.isEmpty()) throw fail("请先获取验证码");
        Sms s = sms.get(guid);
        if (s == null || !s.mobile.equals(mobile) || (type > 0 && s.type != type)) throw fail("验证码已失效，请重新获取");
        if (System.currentTimeMillis() > s.expires) { sms.remove(guid); throw fail("验证码已过期，请重新获取"); }
        if (!s.code.equals(code)) throw fail("验证码错误");
        if (consume) sms.remove(guid);
    }

    /** Test hook: the last code sent to this number. */
    public synchronized String lastSmsCode(String mobile) { return lastCode.get(mobile); }

    // ---- devices and login log ----

    public synchronized void addDevice(String deviceCode, User u) {
        if (deviceCode == null || deviceCode.isEmpty()) return;
        if (u != null || !devices.containsKey(deviceCode)) devices.put(deviceCode, u == null ? 0 : u.id);
    }

    /** 1 when someone has logged in on this device, 0 for a new device. */
    public synchronized int deviceHasLogin(String deviceCode) {
        Integer id = deviceCode == null ? null : devices.get(deviceCode);
        return id != null && id > 0 ? 1 : 0;
    }

    public synchronized void addLoginLog(String deviceCode, User u) {
        loginLog.add(LocalDateTime.now().format(TIME) + " " + deviceCode + " " + (u == null ? 0 : u.id));
    }

    // ---- sign-in and tasks ----

    /** Days in the streak as it stands today (0 when broken or after a finished 7-day round). */
    public synchronized int signStreak(User u) {
        if (u == null || u.lastSign == null) return 0;
        LocalDate today = LocalDate.now();
        if (u.lastSign.equals(today)) return u.signDays;
        if (u.lastSign.equals(today.minusDays(1)) && u.signDays < 7) return u.signDays;
        return 0;
    }

    public synchronized boolean signedToday(User u) {
        return u != null && LocalDate.now().equals(u.lastSign);
    }

    /** Signs today and returns the gold added to the balance. */
    public synchronized int sign(User u) {
        if (signedToday(u)) throw fail("今天已经签到过了");
        int day = signStreak(u) + 1;
        u.signDays = day;
        u.lastSign = LocalDate.now();
        u.balance += SIGN_MONEY[day - 1];
        return SIGN_MONEY[day - 1];
    }

    public synchronized int invitedCount(User u) {
        int n = 0;
        for (User x : users) if (u != null && x.inviterId == u.id) n++;
        return n;
    }

    // ---- addresses ----

    public synchronized List<Address> addresses(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) if (a.userId == u.id) list.add(a);
        Collections.sort(list, new Comparator<Address>() {
            @Override public int compare(Address a, Address b) {
                return a.state != b.state ? b.state - a.state : b.id - a.id;   // default first, then newest
            }
        });
        return list;
    }

    public synchronized Address address(User u, int id) {
        for (Address a : addresses) if (a.id == id && a.userId == u.id) return a;
        throw fail("地址不存在");
    }

    /** Adds (a.id == 0) or replaces an address after checking it; state 2 clears other defaults. */
    public synchronized Address saveAddress(User u, Address a) {
        if (a.name == null || a.name.trim().isEmpty()) throw fail("请填写收货人姓名");
        if (a.mobile == null || a.mobile.trim().isEmpty()) throw fail("请填写手机号码");
        if (a.cityId <= 0 || region(a.proId, a.cityId, a.areaId) == null) throw fail("请选择所在地区");
        if (a.detail == null || a.detail.trim().isEmpty()) throw fail("请填写详细地址");
        a.userId = u.id;
        if (a.state != 2) a.state = 1;
        if (a.id == 0) {
            a.id = ++nextId;
            addresses.add(a);
        } else {
            addresses.set(addresses.indexOf(address(u, a.id)), a);
        }
        if (a.state == 2) setDefaultAddress(u, a.id);
        return a;
    }

    public synchronized void setDefaultAddress(User u, int id) {
        Address target = address(u, id);
        for (Address a : addresses) if (a.userId == u.id) a.state = a == target ? 2 : 1;
    }

    public synchronized void deleteAddress(User u, int id) {
        addresses.remove(address(u, id));
    }

    /** The region at the end of the given ids (area optional), or null when they do not nest. */
    public Region region(int proId, int cityId, String areaId) {
        for (Region p : cities) if (p.id == proId) for (Region c : p.children) if (c.id == cityId) {
            if (areaId == null || areaId.isEmpty() || "0".equals(areaId)) return c;
            for (Region a : c.children) if (String.valueOf(a.id).equals(areaId)) return a;
        }
        return null;
    }

    public String regionName(int id) {
        for (Region p : cities) {
            if (p.id == id) return p.name;
            for (Region c : p.children) {
                if (c.id == id) return c.name;
                for (Region a : c.children) if (a.id == id) return a.name;
            }
        }
        return "";
    }

    // ---- messages ----

    public synchronized Notify addNotify(User u, int type, String title, String message, String linkUrl) {
        Notify n = new Notify();
        n.id = ++nextId;
        n.userId = u.id;
        n.type = type;
        n.title = title;
        n.message = message;
        n.linkUrl = linkUrl;
        n.create = LocalDateTime.now().format(TIME);
        notifies.add(n);
        return n;
    }

    /** Test hook: removes all of the user's messages. */
    public synchronized void removeNotifies(User u) {
        notifies.removeIf(n -> n.userId == u.id);
    }

    /** The user's messages, newest first, pageIndex from 1. */
    public synchronized List<Notify> notifies(User u, int pageIndex, int pageSize) {
        List<Notify> all = new ArrayList<>();
        for (Notify n : notifies) if (n.userId == u.id) all.add(0, n);
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
    }

    public synchronized void setRead(User u, int id) {
        for (Notify n : notifies) if (n.id == id && n.userId == u.id) { n.state = 1; return; }
        throw fail("消息不存在");
    }

    public synchronized void setAllRead(User u) {
        for (Notify n : notifies) if (n.userId == u.id) n.state = 1;
    }

    public synchronized boolean hasUnread(User u) {
        for (Notify n : notifies) if (n.userId == u.id && n.state == 0) return true;
        return false;
    }

    public synchronized void addFeedback(User u, String text) {
        if (text == null || text.trim().isEmpty()) throw fail("请输入反馈内容");
        feedback.add(u.id + ": " + text);
    }

    /** Stores an uploaded image and returns the URL the h5 host serves it at. */
    public synchronized String addUpload(User u, byte[] bytes, String ext, String type) {
        Upload up = new Upload();
        up.bytes = bytes; up.type = type; up.userId = u.id;
        String name = (++nextId) + "." + ext;
        uploads.put(name, up);
        return h5 + "upload/" + name;
    }

    // ---- games and match charts (an issue is one day) ----

    public synchronized void recordGame(User u, int right, int total, int coin, int exp) {
        recordGameOn(u, LocalDate.now(), right, total, coin, exp);
    }

    /** Test hook: records a game on the given day (the issue). */
    public synchronized void recordGameOn(User u, LocalDate day, int right, int total, int coin, int exp) {
        Game g = new Game();
        g.userId = u.id; g.day = day; g.right = right; g.total = total; g.coin = coin; g.exp = exp;
        g.time = System.nanoTime();
        games.add(g);
        u.balance += coin;
        grow(u, exp);
    }

    public synchronized int gamesToday(User u) {
        int n = 0;
        for (Game g : games) if (g.userId == u.id && g.day.equals(LocalDate.now())) n++;
        return n;
    }

    /** Coins the user won in games today. */
    public synchronized int coinsToday(User u) {
        int n = 0;
        for (Game g : games) if (u != null && g.userId == u.id && g.day.equals(LocalDate.now())) n += g.coin;
        return n;
    }

    /** A game is won with more than half of its questions right. */
    static boolean won(Game g) { return g.right * 2 > g.total; }

    /** The chart: every player with a game that day, by wins, right answers, then who got there first. */
    public synchronized List<Rank> chart(LocalDate day) {
        Map<Integer, Rank> by = new LinkedHashMap<>();
        for (Game g : games) {
            if (!g.day.equals(day)) continue;
            Rank r = by.get(g.userId);
            if (r == null) { r = new Rank(); r.user = userById(g.userId); by.put(g.userId, r); }
            r.right += g.right;
            if (won(g)) { r.wins++; r.last = g.time; }
        }
        List<Rank> list = new ArrayList<>(by.values());
        Collections.sort(list, new Comparator<Rank>() {
            @Override public int compare(Rank a, Rank b) {
                if (a.wins != b.wins) return b.wins - a.wins;
                if (a.right != b.right) return b.right - a.right;
                if (a.last != b.last) return Long.compare(a.last, b.last);
                return a.user.id - b.user.id;
            }
        });
        for (int i = 0; i < list.size(); i++) list.get(i).order = i + 1;
        return list;
    }

    /** The user's line in the chart, or null when the user played no game that day. */
    public synchronized Rank rankOf(User u, LocalDate day) {
        for (Rank r : chart(day)) if (r.user == u) return r;
        return null;
    }

    /** Days the user played, newest first. */
    public synchronized List<LocalDate> daysPlayed(User u) {
        List<LocalDate> days = new ArrayList<>();
        for (Game g : games) if (g.userId == u.id && !days.contains(g.day)) days.add(g.day);
        Collections.sort(days, Collections.<LocalDate>reverseOrder());
        return days;
    }

    /** Recent scroll notices: the fixed ones, then today's latest winners. */
    public synchronized List<String> scrollNotices() {
        List<String> list = new ArrayList<>(notices);
        int n = 0;
        for (int i = games.size() - 1; i >= 0 && n < 5; i--) {
            Game g = games.get(i);
            if (!g.day.equals(LocalDate.now()) || g.coin <= 0) continue;
            list.add("恭喜" + userById(g.userId).nickName + "答对" + g.right + "题，获得" + g.coin + "金币");
            n++;
        }
        return list;
    }

    private static final List<String> KEY_WORDS = Collections.unmodifiableList(Arrays.asList(
            "你好，很高兴认识你！", "快点吧，我等得花儿都谢了", "你真厉害！", "这题我会！",
            "再来一局吧", "加油！", "不好意思，手滑了", "后会有期！"));

    /** Quick chat phrases (Match/KeyWord); no ASCII punctuation or spaces, as the socket chat needs. */
    public List<String> keyWords() { return KEY_WORDS; }

    /** Prize tiers of every issue: rank range -> prize images. */
    public final Map<String, List<String>> awards = new LinkedHashMap<>();
}
