package hear.ui

import com.vivo.accessibility.BaseApplication
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback
import java.util.Collections
import java.util.WeakHashMap

/**
 * What the settings' "app upgrade" rows share: the installed version they show, the rows that
 * listen for upgrade state (held weakly, so a closed screen's row is not kept), and the exit
 * callback their upgrade queries pass on.
 */
object UpgradeStateManager {
    private val listeners = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<UpgradeStateListener, Boolean>()))

    /** Set by the screen that owns the app's exit; null leaves the query without one. */
    @JvmStatic
    var queryCallback: OnExitApplicationCallback? = null

    /** The installed version name, or "" when it cannot be read. */
    @JvmStatic
    val currentVersion: String
        get() = try {
            val context = BaseApplication.appContext
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    /** A row is kept once however often it binds. */
    @JvmStatic
    fun addListener(listener: UpgradeStateListener) {
        listeners.add(listener)
    }
}
