package com.elrofen.stub;

import java.io.IOException;

/**
 * Starts the backend stand-ins once per JVM: the shared Store, the HTTP API on 8086 and the game
 * socket on 8087 (the ports the app's string resources name). main() runs them on their own.
 */
public class StubServers {

    public static final int API_PORT = 8086, GAME_PORT = 8087;

    private static StubServers instance;

    private final Store store;
    private final ApiServer api;
    private final GameSocketServer game;

    private StubServers() throws IOException {
        store = new Store("http://127.0.0.1:" + API_PORT + "/h5/");
        api = new ApiServer(store, API_PORT);
        api.start();
        game = new GameSocketServer(store, GAME_PORT);
        game.start();
    }

    /**
     * System property holding the running servers' stop action: each Robolectric sandbox (another
     * SDK or graphics mode) loads these classes anew, so the ports may be held by another copy.
     */
    private static final String RUNNING = "com.elrofen.stub.running";

    private final Runnable stop = () -> {
        api().stop();
        game().stop();
    };

    public static synchronized StubServers ensureStarted() {
        Object running = System.getProperties().get(RUNNING);
        if (instance == null || running != instance.stop) {
            if (running instanceof Runnable) ((Runnable) running).run();
            if (instance != null) instance.stop.run();
            try {
                instance = new StubServers();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in servers could not start", e);
            }
            System.getProperties().put(RUNNING, instance.stop);
        }
        return instance;
    }

    public ApiServer api() { return api; }

    public Store store() { return store; }

    public GameSocketServer game() { return game; }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("[stub] HTTP API on http://127.0.0.1:" + API_PORT + "/ (user/, res/, base/, h5/)");
        System.out.println("[stub] game socket on 127.0.0.1:" + GAME_PORT);
        System.out.println("[stub] SMS codes are printed here; Ctrl-C stops");
        Thread.currentThread().join();
    }
}
