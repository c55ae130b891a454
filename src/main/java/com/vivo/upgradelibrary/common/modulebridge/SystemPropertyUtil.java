package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.upgradelibrary.common.modulebridge.bridge.CryptBridge;

public class SystemPropertyUtil implements CryptBridge {
    /**
     * Queries are sent unencrypted (BaseRequestApp.isEncrypt is false), so the response comes back
     * as plain text.
     */
    public String decode(Context context, String response) {
        return response;
    }
}
