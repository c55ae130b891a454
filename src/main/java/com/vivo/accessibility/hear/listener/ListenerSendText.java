/*
 * Callbacks fired before a message is sent and with its text.
 */
package com.vivo.accessibility.hear.listener;

public interface ListenerSendText {
    void msgBeforeSend();
    void sendText(String result);
}
