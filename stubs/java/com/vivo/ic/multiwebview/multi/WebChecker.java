// Stand-in for the web library's engine switch (com.vivo.ic.multiwebview.multi.WebChecker): only
// the system web view exists here, so the switch is recorded and nothing else changes.
package com.vivo.ic.multiwebview.multi;

import android.content.Context;

public final class WebChecker {
    public static volatile boolean singularityEnabled;

    private WebChecker() {
    }

    public static void setSingularityEnable(Context context, boolean enable) {
        singularityEnabled = enable;
    }
}
