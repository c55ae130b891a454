/*
 * Shared HTTP DNS IP list. It starts from a Base64-decoded default that NormalRequestApp replaces
 * or clears after a status-210 response.
 */
package com.vivo.upgradelibrary.normal.util;

import android.util.Base64;

public abstract class HttpDnsConfig {
    public static String httpDnsIps = new String(Base64.decode("WzE4Mi45Mi4yMTAuMTEzLDM5LjEwNS42Ljc4XQ==", Base64.DEFAULT));
}
