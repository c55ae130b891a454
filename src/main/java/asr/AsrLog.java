/*
 * Logging helpers that prefix each tag with ASR- and send the message to VLog. The static block
 * reads system properties once at class load, so later property changes are not seen.
 */
package asr;

import app.util.SystemPropertiesUtil2;

import android.os.Build;

import vivo.util.VLog;

/**
 * ASR日志工具类，提供不同级别的日志输出方法。
 */
public final class AsrLog {

   public static final boolean debugEnabled;
   public static final boolean rooted;

   static {
      // 日志开关属性为 yes 或 eng 版本时输出 debug 日志
      String propertyKey = "persist.sys.log.ctrl";
      // Debug output is on when the log-control property equals yes or the build type is eng. The
      // root flag is true only for the exact value 1, and an absent property gives false.
      boolean isEng = "yes".equals(SystemPropertiesUtil2.getSystemProperty(propertyKey, "no"));
      String TYPE = Build.TYPE;
      boolean isEngBuild = "eng".equals(TYPE);
      debugEnabled = isEng || isEngBuild;
      String key = "persist.sys.is_root";
      boolean isRooted = "1".equals(SystemPropertiesUtil2.getSystemProperty(key, "unknow"));
      rooted = isRooted;
   }

   public static final void logDebug(String tag, String msg) {
      if (debugEnabled) {
         VLog.d("ASR-".concat(tag), msg);
      }
   }

   public static final void logError(String tag, String msg) {
      VLog.e("ASR-" + tag, msg);
   }

   public static final void logInfo(String tag, String msg) {
      VLog.i("ASR-".concat(tag), msg);
   }

   public static final void logException(String tag, Exception exception) {
      VLog.w("ASR-VivoGalsaZaManager", tag, exception);
   }

   public static final void logWarning(String tag, String msg) {
      VLog.w("ASR-".concat(tag), msg);
   }
}
