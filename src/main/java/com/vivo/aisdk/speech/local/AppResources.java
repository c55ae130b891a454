package com.vivo.aisdk.speech.local;

/**
 * AISDK 本地 ASR SDK 资源类
 */
public final class AppResources {
    /**
     * Holds resource ids only; it is never instantiated.
     */
    private AppResources() {}
    public static final class string {
        private string() {}
        public static int app_name = 2131689499;
    }
}
