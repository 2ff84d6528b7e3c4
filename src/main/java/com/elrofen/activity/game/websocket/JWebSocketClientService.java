/*
 * Bound service that owns one game WebSocket. An onBind that finds no client creates it from
 * FinalData's host and port and starts connecting. Each received text frame is rebroadcast with
 * action FinalData.SOCKET_MSG_INTENT and the text under the extra "message". Bound components
 * reach the service through the binder's getService, and onDestroy closes the connection.
 */
package com.elrofen.activity.game.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elrofen.activity.game.JWebSocketClient;
import com.elrofen.utils.FinalData;

import java.net.URI;

/**
 * 持有游戏 WebSocket 连接的服务；每条服务器消息以广播 FinalData.SOCKET_MSG_INTENT（extra "message"）发出。
 * 连接地址取 socket_server / socket_server_port 两个设置。
 */
public class JWebSocketClientService extends Service {

    /**
     * Public and read directly by bound components; null until the first onBind and again after
     * onDestroy.
     */
    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (client == null) {
            initSocketClient();
        }
        return binder;
    }

    private void initSocketClient() {
        URI uri = URI.create("ws://" + FinalData.SOCKET_SERVER + ":" + FinalData.SOCKET_SERVER_PORT);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent(FinalData.SOCKET_MSG_INTENT);
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }
        };
        // connect() returns at once and opens the socket on the library's own thread, so onMessage
        // and the broadcast run off the main thread.
        client.connect();
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = null;
        }
        super.onDestroy();
    }
}
