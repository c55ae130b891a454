package hear.ui;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

/**
 * The exit callback handed to the upgrade download; the upgrade part sets it.
 */
public final class UpgradeDownload {
    /**
     * Null until set; being static, one callback serves the whole process.
     */
    public static OnExitApplicationCallback progressListener;
}
