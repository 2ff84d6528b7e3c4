// Stand-in for com.linrh.easysocket.EasySocket (a line-based TCP client library no registry serves):
// a working client with the called API: connect on a background thread, one callback per received
// line, optional heartbeat, onDisconnected/onError when the server closes or the connection fails.
package com.linrh.easysocket;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A single-thread writer executor first runs the connect and then each queued send in order, so
 * sends made before the socket is up wait behind it. A daemon reader thread splits input on
 * newline, drops a trailing carriage return and skips empty lines, passing each remaining line to
 * onReceived. The closed flag marks a deliberate disconnect and failed marks an unplanned end.
 * Because end() sets failed under the lock, only the first read, write or heartbeat error yields
 * one onError or onDisconnected, and none comes after disconnect. With a heart package and a
 * positive interval, each heartbeat tick fails the connection if nothing has arrived since the
 * previous beat and more than maxResponseTime has passed since it was sent.
 */
public class EasySocket {

    private static final int CONNECT_TIMEOUT = 5000;

    private final String ip;
    private final int port;
    private final boolean needHeart;
    private final byte[] heartPackage;
    private final long heartInterval;
    private final long maxResponseTime;
    private final Callback callback;

    private volatile Socket socket;
    private volatile boolean closed;
    private volatile boolean failed;
    private volatile long lastReceived;
    private volatile long heartSentAt;
    private ExecutorService writer;
    private ScheduledExecutorService heart;

    private EasySocket(Builder b) {
        ip = b.ip;
        port = b.port;
        needHeart = b.needHeart;
        heartPackage = b.heartPackage;
        heartInterval = b.heartInterval;
        maxResponseTime = b.maxResponseTime;
        callback = b.callback;
    }

    /** Connects on a background thread; sends queued meanwhile go out once connected. */
    public synchronized void connect() {
        if (writer != null) return;
        closed = false;
        writer = Executors.newSingleThreadExecutor(daemon("EasySocket-write"));
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip == null || ip.isEmpty() ? "127.0.0.1" : ip, port), CONNECT_TIMEOUT);
                    s.setTcpNoDelay(true);
                } catch (IOException e) {
                    closeQuietly(s);
                    fail("connect failed: " + e.getMessage());
                    return;
                }
                if (closed) {
                    closeQuietly(s);
                    return;
                }
                socket = s;
                lastReceived = System.currentTimeMillis();
                Thread reader = daemon("EasySocket-read").newThread(new Runnable() {
                    @Override
                    public void run() {
                        readLoop();
                    }
                });
                reader.start();
                if (callback != null) callback.onConnected();
                if (needHeart && heartPackage != null && heartInterval > 0) startHeart();
            }
        });
    }

    public void send(final byte[] data) {
        ExecutorService w = writer;
        if (w == null || closed || data == null) return;
        try {
            w.execute(new Runnable() {
                @Override
                public void run() {
                    if (write(data) && callback != null) callback.onSend();
                }
            });
        } catch (Exception ignored) {
            // writer already shut down
        }
    }

    /** Closes the connection on purpose; no onDisconnected follows. */
    public synchronized void disconnect() {
        closed = true;
        if (heart != null) heart.shutdownNow();
        if (writer != null) writer.shutdown();
        closeQuietly(socket);
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed() && !closed && !failed;
    }

    private boolean write(byte[] data) {
        Socket s = socket;
        if (s == null || closed) return false;
        try {
            OutputStream out = s.getOutputStream();
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            fail("send failed: " + e.getMessage());
            return false;
        }
    }

    private void readLoop() {
        Socket s = socket;
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    deliver(line.toByteArray());
                    line.reset();
                } else {
                    line.write(c);
                }
            }
            if (line.size() > 0) deliver(line.toByteArray());
            end(false, null);
        } catch (IOException e) {
            fail("read failed: " + e.getMessage());
        }
    }

    private void deliver(byte[] raw) {
        int len = raw.length;
        if (len > 0 && raw[len - 1] == '\r') len--;
        if (len == 0) return;
        lastReceived = System.currentTimeMillis();
        byte[] data = new byte[len];
        System.arraycopy(raw, 0, data, 0, len);
        if (callback != null && !closed) callback.onReceived(data);
    }

    /** Sends the heart package every heartInterval; no reply within maxResponseTime ends the connection. */
    private void startHeart() {
        heart = Executors.newSingleThreadScheduledExecutor(daemon("EasySocket-heart"));
        heart.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (maxResponseTime > 0 && heartSentAt > 0 && lastReceived < heartSentAt
                        && now - heartSentAt > maxResponseTime) {
                    fail("heartbeat timeout");
                    return;
                }
                heartSentAt = now;
                if (write(heartPackage) && callback != null) callback.onSendHeart();
            }
        }, heartInterval, heartInterval, TimeUnit.MILLISECONDS);
    }

    private void fail(String msg) {
        end(true, msg);
    }

    /** Ends an unplanned close once: onError on failure, onDisconnected when the server closed. */
    private void end(boolean error, String msg) {
        synchronized (this) {
            if (closed || failed) return;
            failed = true;
        }
        shutdown();
        if (callback == null) return;
        if (error) callback.onError(msg);
        else callback.onDisconnected();
    }

    private void shutdown() {
        if (heart != null) heart.shutdownNow();
        if (writer != null) writer.shutdown();
        closeQuietly(socket);
    }

    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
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

    public static class Builder {
        private String ip;
        private int port;
        private boolean needHeart;
        private byte[] heartPackage;
        private long heartInterval;
        private long maxResponseTime;
        private Callback callback;

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setNeedHeart(boolean needHeart) {
            this.needHeart = needHeart;
            return this;
        }

        public Builder setHeartPackage(byte[] heartPackage) {
            this.heartPackage = heartPackage;
            return this;
        }

        public Builder setHeartInterval(long heartInterval) {
            this.heartInterval = heartInterval;
            return this;
        }

        public Builder setMaxSeverResponseHeartOutTime(long maxResponseTime) {
            this.maxResponseTime = maxResponseTime;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public EasySocket build() {
            return new EasySocket(this);
        }
    }
}
