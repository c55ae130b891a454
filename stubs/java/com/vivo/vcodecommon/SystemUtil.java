// Stand-in for the analytics SDK's com.vivo.vcodecommon.SystemUtil (not served by any Maven
// registry): only the member the app calls.
package com.vivo.vcodecommon;

public final class SystemUtil {
    public static String getUfsid() {
        return "";
    }
}
