/*
 * Wraps the Java-WebSocket client with callbacks that only write to the Android log under the tag
 * "JWebSocketClient". Incoming text is logged without its content, so anything that needs the
 * message must override onMessage, as JWebSocketClientService does.
 */
package com.elrofen.activity.game;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 游戏 WebSocket 客户端（仅 FG_SingleGame_Temp 的原型使用）；收到的消息交给 onMessage 的覆写者。
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i("JWebSocketClient", "onOpen");
    }

    @Override
    public void onMessage(String message) {
        Log.i("JWebSocketClient", "onMessage");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote is true when the other side started the close; it is not logged.
        Log.i("JWebSocketClient", "onClose:" + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.i("JWebSocketClient", "onError:" + ex);
    }
}
