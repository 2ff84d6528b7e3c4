// Stand-in for com.linrh.easysocket.Callback (EasySocket, a line-based TCP client library no registry serves).
package com.linrh.easysocket;

/**
 * Connection events of an {@link EasySocket}. All calls come from the socket's worker threads.
 */
public interface Callback {
    void onConnected();

    /** The server closed the connection (not called after {@link EasySocket#disconnect()}). */
    void onDisconnected();

    void onReconnected();

    void onSend();

    /** One received line, without its line end. */
    void onReceived(byte[] data);

    void onError(String msg);

    void onSendHeart();
}
