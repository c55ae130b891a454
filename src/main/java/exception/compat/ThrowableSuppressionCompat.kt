/*
 * Sends addSuppressed to Throwable.addSuppressed, except on Android below SDK 19, where it falls
 * back to the SuppressionBase implementation. SdkIntHolder reads the level once, so off Android
 * the native path is used.
 */
package exception.compat

import base.SuppressionBase

open class ThrowableSuppressionCompat : SuppressionBase() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // Android SDK level read by reflection; null when not running on Android
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            // "as? Int" gives null for a value that is not an Int, and takeIf also turns 0 or a
            // negative level into null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
