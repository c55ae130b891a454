/*
 * OkHttp WebSocketListener that overrides nothing, so every callback is the library's empty
 * default.
 */
package com.vivo.speechsdk.module.net.websocket;

import okhttp3.WebSocketListener;

public class NoOpWebSocketListener extends WebSocketListener {

}
