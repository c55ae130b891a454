package com.vivo.speechsdk.module.net.websocket;

import okhttp3.E_2;

/**
 * Adds nothing over its superclass.
 */
public class OkhttpWebSocket2 extends E_2 {

}
