package app.log;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * @class  LogHelper
 * @description 日志辅助工具
 */
public final class LogHelper {
    static {
        RuleUtil.genTag(LogHelper.class);
    }

    /**
     * @method  log
     * @description 输出日志
     * @param tag 标记符
     * @param msg 日志内容
     * @return  void
     */
    public static void log(String tag, String msg) {
        // Nothing is logged when the tag or message is null or logging is switched off, so callers
        // need no null checks of their own.
        if (tag == null || msg == null || !LogCtrl.isLogEnabled()) {
            return;
        }

        //脱敏
        if (TestUtil.isLogSensitiveTestMode() == false) {
            //全隐藏
            msg = "";
        }

        // Outside sensitive-log test mode the message has already been blanked, so only the tag
        // reaches the log.
        LogUtil.d(tag, msg);
    }
}
