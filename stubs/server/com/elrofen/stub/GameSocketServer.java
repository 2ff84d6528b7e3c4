/*
 * Accepts line-based connections, reads each on its own daemon thread and feeds every line to
 * handle(). handle() is synchronized on the server, as are the bot timer task and disconnect
 * cleanup, so these run one at a time against the shared sessions, waiting list and match state.
 * Check sets a session's user and mode: single mode builds a one-side Match at once, while online
 * mode gets its Match when join() pairs it. Query advances a side's round, Answer records picks,
 * and Over scores the side and writes the game to the Store. Writes to each session are
 * synchronized separately, so the test hooks can send from other threads.
 */
package com.elrofen.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.elrofen.stub.Store.User;

/**
 * Stand-in for the game socket server on 127.0.0.1 (a plain stand-in, not the real game server).
 * Line protocol: the client sends "Cmd" or "Cmd {json}" lines; every reply is one JSON object a line,
 * {"code","cmd","msg","data"}, with "data" always present.
 * <ul>
 * <li>Check {Token,Type}: the token must be one the API face issued; Type "1" starts a single game of
 * five questions, "2" readies the online mode.</li>
 * <li>Query: the next question. Answer {QId,QdId}: single gets 1/0, online gets code 2 {my,vs} once
 * both players answered; a second answer to a question is ignored. Answer {"Over":1}: code 1 end body.</li>
 * <li>Join {"Join":"1"}: pairs two waiting players, or after a short wait a bot; both get code 1 Join
 * with the other. Join {"Join":"0"}: leaves. Talk {"Msg"}: code 0 Talk to the opponent. HB: code 0 HB.</li>
 * </ul>
 * Finished games go to the store (Store.recordGame), which the API face's Match data ranks.
 */
public class GameSocketServer {

    public static final int GAME_COUNT = 5;

    private static final Q[] BANK = {
            new Q(101, "中国的首都是哪座城市？", "", 0, "北京", "上海", "广州", "南京"),
            new Q(102, "一年有多少个月？", "", 1, "十个月", "十二个月", "十三个月"),
            new Q(103, "水的化学式是什么？", "答题达人", 0, "H2O", "CO2", "O2", "NaCl"),
            new Q(104, "地球绕太阳一周大约需要多久？", "", 2, "一天", "一个月", "一年", "十年"),
            new Q(105, "《静夜思》的作者是谁？", "知识小王子", 1, "杜甫", "李白", "白居易"),
            new Q(106, "太阳从哪个方向升起？", "", 0, "东方", "西方"),
            new Q(107, "一周有几天？", "", 2, "五天", "六天", "七天", "八天"),
            new Q(108, "熊猫最爱吃的食物是什么？", "金币猎手", 3, "苹果", "鱼", "胡萝卜", "竹子"),
            new Q(109, "彩虹一共有几种颜色？", "", 1, "五种", "七种", "九种"),
            new Q(110, "世界上最大的海洋是哪个？", "", 0, "太平洋", "大西洋", "印度洋", "北冰洋"),
    };

    private static final String[][] BOTS = {
            {"答题机器人", "3", "学霸"}, {"小智", "2", "秀才"}, {"阿尔法", "4", "状元"}};

    private final Store store;
    private final int port;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final Set<Session> sessions = new HashSet<>();
    private final List<Session> waiting = new ArrayList<>();
    private ServerSocket server;
    private ScheduledExecutorService timer;
    private volatile boolean running;
    private volatile long botWaitMillis = 2000;

    public GameSocketServer(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    /** How long a player waits for a human opponent before a bot joins. */
    public void setBotWaitMillis(long millis) {
        botWaitMillis = millis;
    }

    /** Test hook: the server closes the user's connections, as when it drops a player. */
    public void dropUser(User u) {
        List<Session> open;
        synchronized (this) {
            open = new ArrayList<>(sessions);
        }
        for (Session s : open) if (s.user == u) s.close();
    }

    /** Test hook: the server sends the user's connections a line of its own, such as a reply without data. */
    public void sendRaw(User u, String line) {
        List<Session> open;
        synchronized (this) {
            open = new ArrayList<>(sessions);
        }
        for (Session s : open) if (s.user == u) s.write(line + "\n");
    }

    public synchronized void start() throws IOException {
        if (running) return;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        timer = Executors.newSingleThreadScheduledExecutor(daemon("game-timer"));
        running = true;
        daemon("game-accept").newThread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }).start();
    }

    public void stop() {
        List<Session> open;
        synchronized (this) {
            if (!running) return;
            running = false;
            open = new ArrayList<>(sessions);
            sessions.clear();
            waiting.clear();
            timer.shutdownNow();
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Session s : open) s.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                final Session s = new Session(socket);
                synchronized (this) {
                    sessions.add(s);
                }
                daemon("game-session").newThread(new Runnable() {
                    @Override
                    public void run() {
                        s.readLoop();
                    }
                }).start();
            } catch (IOException e) {
                if (running) System.out.println("[game] accept failed: " + e.getMessage());
            }
        }
    }

    // ---- commands ----

    private synchronized void handle(Session s, String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        int sp = line.indexOf(' ');
        String cmd = sp < 0 ? line : line.substring(0, sp);
        JsonObject body = new JsonObject();
        if (sp >= 0) {
            try {
                JsonElement e = new JsonParser().parse(line.substring(sp + 1).trim());
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                send(s, -1, cmd, "指令格式错误", null);
                return;
            }
        }
        switch (cmd) {
            case "HB":
                send(s, 0, "HB", "", null);
                break;
            case "Check":
                check(s, body);
                break;
            case "Query":
                query(s);
                break;
            case "Answer":
                if (body.has("Over")) over(s);
                else answer(s, body);
                break;
            case "Join":
                if ("0".equals(str(body, "Join"))) leaveOnline(s);
                else join(s);
                break;
            case "Talk":
                talk(s, str(body, "Msg"));
                break;
            case "Exit":
                leaveOnline(s);
                s.close();
                break;
            default:
                send(s, -1, cmd, "未知指令", null);
        }
    }

    private void check(Session s, JsonObject body) {
        User u = store.userByToken(str(body, "Token"));
        if (u == null) {
            send(s, -2, "Check", "登录已失效，请重新登录", null);
            return;
        }
        leaveOnline(s);
        s.user = u;
        s.type = "2".equals(str(body, "Type")) ? 2 : 1;
        s.match = null;
        if (s.type == 1) {
            s.match = new Match(pickQuestions());
            s.match.sides[0].session = s;
        }
        send(s, 0, "Check", "", null);
    }

    private void query(Session s) {
        Match m = s.match;
        if (s.user == null || m == null) {
            send(s, -1, "Query", s.type == 2 ? "尚未匹配到对手" : "请先登录", null);
            return;
        }
        Side me = m.side(s);
        if (me.round >= GAME_COUNT) {
            send(s, -1, "Query", "本局题目已答完", null);
            return;
        }
        Q q = m.questions.get(me.round);
        me.round++;
        send(s, 0, "Query", "", questionJson(q, me.round));
        Side vs = m.other(me);
        if (vs != null && vs.bot != null && !vs.picks.containsKey(q.id)) {
            // The bot picks for each question when its opponent queries it: 60 percent of the time
            // the right option, otherwise one of the others. For example, with right option 1 of
            // 4, (1+1+r)%4 for r in 0..2 gives options 2, 3 or 0.
            vs.picks.put(q.id, random.nextInt(100) < 60 ? q.optId(q.right) : q.optId((q.right + 1 + random.nextInt(q.opts.length - 1)) % q.opts.length));
        }
    }

    private void answer(Session s, JsonObject body) {
        Match m = s.match;
        if (s.user == null || m == null) {
            send(s, -1, "Answer", "请先登录", null);
            return;
        }
        Side me = m.side(s);
        int qid = num(body, "QId");
        int at = m.indexOf(qid);
        // A question can be answered only once it has been queried: its index must be below the
        // side's round, e.g. after two Queries only indexes 0 and 1 are accepted.
        if (at < 0 || at >= me.round) {
            send(s, -1, "Answer", "题目不存在", null);
            return;
        }
        if (me.picks.containsKey(qid) || me.done) return;
        me.picks.put(qid, num(body, "QdId"));
        if (m.sides.length == 1) {
            send(s, 0, "Answer", "", m.questions.get(at).optId(m.questions.get(at).right) == me.picks.get(qid) ? 1 : 0);
        } else {
            roundResult(m, m.questions.get(at));
        }
    }

    /** Sends each player still in the match {my, vs} once both answers to q are in (a player who left answers -1). */
    private void roundResult(Match m, Q q) {
        if (m.resultSent.contains(q.id)) return;
        for (Side side : m.sides) {
            // A side that left counts as answering -1, which matches no option ID, so the round
            // can still resolve for the player who stayed.
            if (side.left && !side.picks.containsKey(q.id)) side.picks.put(q.id, -1);
            if (!side.picks.containsKey(q.id)) return;
        }
        m.resultSent.add(q.id);
        for (Side side : m.sides) {
            if (side.session == null || side.left) continue;
            JsonObject data = new JsonObject();
            data.add("my", pick(q, side.picks.get(q.id)));
            data.add("vs", pick(q, m.other(side).picks.get(q.id)));
            send(side.session, 2, "Answer", "", data);
        }
    }

    private void over(Session s) {
        Match m = s.match;
        if (s.user == null || m == null) {
            send(s, -1, "Answer", "请先登录", null);
            return;
        }
        Side me = m.side(s);
        if (me.done) return;
        me.done = true;
        int right = m.right(me);
        boolean win;
        if (m.sides.length == 1) {
            // Winning needs more than half right, so 3 of 5; online play also needs at least the
            // opponent's count, so a tie of 3 each is a win for both.
            win = right * 2 > GAME_COUNT;
        } else {
            win = right * 2 > GAME_COUNT && right >= m.right(m.other(me));
        }
        int coin = right * 10 + (win ? 20 : 0);
        int exp = right * 5;
        int times = store.gamesToday(s.user) + 1;
        JsonObject other = null;
        int extraCoin = 0, extraExp = 0;
        // The 3rd and 5th game of the day add a bonus, e.g. the 3rd gives 30 coins and 12 exp; the
        // bonus is reported in other and added to the recorded totals.
        if (times == 3 || times == 5) {
            extraCoin = times * 10;
            extraExp = times * 4;
            other = result(times, 0, extraCoin, extraExp);
        }
        store.recordGame(s.user, right, GAME_COUNT, coin + extraCoin, exp + extraExp);
        JsonObject data = new JsonObject();
        data.add("answer", result(times, win ? 1 : 0, coin, exp));
        data.add("other", other);
        send(s, 1, "Answer", "", data);
    }

    private void join(Session s) {
        if (s.user == null || s.type != 2) {
            send(s, -1, "Join", "请先登录对战", null);
            return;
        }
        if (s.match != null || waiting.contains(s)) return;
        for (Session w : waiting) {
            if (w != s) {
                waiting.remove(w);
                pair(w, s);
                return;
            }
        }
        waiting.add(s);
        final Session ws = s;
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (GameSocketServer.this) {
                    // remove returns false if a human paired with the player or the player left
                    // first, so the bot joins only a player who is still waiting.
                    if (waiting.remove(ws)) pair(ws, null);
                }
            }
        }, botWaitMillis, TimeUnit.MILLISECONDS);
    }

    /** Pairs a with b, or with a bot when b is null; both players get code 1 Join with the other. */
    private void pair(Session a, Session b) {
        Match m = new Match(pickQuestions(), 2);
        m.sides[0].session = a;
        a.match = m;
        if (b != null) {
            m.sides[1].session = b;
            b.match = m;
        } else {
            m.sides[1].bot = BOTS[random.nextInt(BOTS.length)];
        }
        send(a, 1, "Join", "", userJson(m.sides[1]));
        if (b != null) send(b, 1, "Join", "", userJson(m.sides[0]));
    }

    private void talk(Session s, String msg) {
        Match m = s.match;
        if (m == null || m.sides.length < 2 || msg == null) return;
        Side vs = m.other(m.side(s));
        if (vs.session != null && !vs.left) send(vs.session, 0, "Talk", "", msg);
    }

    /** Leaves the waiting list or the online match; an opponent still playing is told and plays on. */
    private void leaveOnline(Session s) {
        waiting.remove(s);
        Match m = s.match;
        if (m == null || m.sides.length < 2) return;
        s.match = null;
        Side me = m.side(s);
        me.left = true;
        Side vs = m.other(me);
        // The opponent is told only in the middle of a game; every round the opponent has already
        // queried is then resolved against this side's -1.
        if (vs.session != null && !vs.left && !vs.done && !me.done) {
            send(vs.session, -1, "Join", "对手已离开", null);
            for (int i = 0; i < vs.round; i++) roundResult(m, m.questions.get(i));
        }
    }

    private synchronized void closed(Session s) {
        leaveOnline(s);
        sessions.remove(s);
    }

    // ---- data ----

    private List<Q> pickQuestions() {
        List<Q> all = new ArrayList<>(Arrays.asList(BANK));
        Collections.shuffle(all, random);
        return new ArrayList<>(all.subList(0, GAME_COUNT));
    }

    private JsonObject questionJson(Q q, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", q.id);
        o.addProperty("Index", index);
        o.addProperty("Title", q.title);
        o.addProperty("ImgUrl", "");
        o.addProperty("AuthorName", q.author);
        JsonArray opts = new JsonArray();
        for (int i = 0; i < q.opts.length; i++) {
            JsonObject opt = new JsonObject();
            opt.addProperty("ID", q.optId(i));
            opt.addProperty("Answer", q.opts[i]);
            opts.add(opt);
        }
        o.add("Opts", opts);
        return o;
    }

    private static JsonObject userJson(Side side) {
        JsonObject o = new JsonObject();
        if (side.bot != null) {
            o.addProperty("NickName", side.bot[0]);
            o.addProperty("FaceUrl", "");
            o.addProperty("Level", Integer.parseInt(side.bot[1]));
            o.addProperty("LevelName", side.bot[2]);
        } else {
            User u = side.session.user;
            o.addProperty("NickName", u.nickName != null ? u.nickName : u.name);
            o.addProperty("FaceUrl", u.faceUrl != null ? u.faceUrl : "");
            o.addProperty("Level", u.level);
            o.addProperty("LevelName", u.levelName != null ? u.levelName : "");
        }
        return o;
    }

    private static JsonObject pick(Q q, int qdId) {
        JsonObject o = new JsonObject();
        o.addProperty("QdId", qdId);
        o.addProperty("State", qdId == q.optId(q.right) ? 1 : 0);
        return o;
    }

    private static JsonObject result(int times, int win, int coin, int exp) {
        JsonObject o = new JsonObject();
        o.addProperty("Times", times);
        o.addProperty("Win", win);
        o.addProperty("Coin", coin);
        o.addProperty("Exp", exp);
        return o;
    }

    private void send(Session s, int code, String cmd, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("cmd", cmd);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        s.write(gson.toJson(o) + "\n");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(final String name) {
        return new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** A bank question; option i has the ID id*10+i+1. */
    private static class Q {
        final int id, right;
        final String title, author;
        final String[] opts;

        Q(int id, String title, String author, int right, String... opts) {
            this.id = id;
            this.title = title;
            this.author = author;
            this.right = right;
            this.opts = opts;
        }

        int optId(int i) {
            // E.g. option 0 of question 103 has ID 1031.
            return id * 10 + i + 1;
        }
    }

    /** One player's part in a game: a connection, or a bot (name, level, level name). */
    private static class Side {
        Session session;
        String[] bot;
        int round;
        final Map<Integer, Integer> picks = new LinkedHashMap<>();
        boolean done, left;
    }

    /** A single game (one side) or an online match (two sides on the same five questions). */
    private static class Match {
        final List<Q> questions;
        final Side[] sides;
        final Set<Integer> resultSent = new HashSet<>();

        Match(List<Q> questions) {
            this(questions, 1);
        }

        Match(List<Q> questions, int players) {
            this.questions = questions;
            sides = new Side[players];
            for (int i = 0; i < players; i++) sides[i] = new Side();
        }

        Side side(Session s) {
            for (Side side : sides) if (side.session == s) return side;
            throw new IllegalStateException("not in this game");
        }

        Side other(Side me) {
            if (sides.length < 2) return null;
            return sides[0] == me ? sides[1] : sides[0];
        }

        int indexOf(int qid) {
            for (int i = 0; i < questions.size(); i++) if (questions.get(i).id == qid) return i;
            return -1;
        }

        int right(Side side) {
            int n = 0;
            for (Q q : questions) {
                Integer p = side.picks.get(q.id);
                if (p != null && p == q.optId(q.right)) n++;
            }
            return n;
        }
    }

    private class Session {
        final Socket socket;
        User user;
        int type;
        Match match;

        Session(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) handle(this, line);
            } catch (IOException ignored) {
                // connection closed
            } finally {
                close();
                closed(this);
            }
        }

        synchronized void write(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
