package app.hear.listener;

import android.view.View;

import com.vivo.accessibility.hear.activity.LanguageChooseActivity;

import device.DeviceUtils2;
import monitor.MonitorController;
import app.util.SharedPrefsHelper;

/**
 * The type value picks the behaviour: 0 and 1 set the language mode on a LanguageChooseActivity.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MessageClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
            {
                final LanguageChooseActivity c = (LanguageChooseActivity) target;
                int i = LanguageChooseActivity.DEFAULT_LANGUAGE_MODE;
                Integer num = 0;
                c.getClass();
                // Stores mode 0 before refreshing, so the refresh reads the new value; the event
                // then reports opentype 5.
                SharedPrefsHelper.setDefaultPreference(num, "sp_language_mode");
                c.refreshLanguageMode();
                java.util.HashMap hashMap = new java.util.HashMap();
                hashMap.put("settype", "5");
                hashMap.put("opentype", "5");
                MonitorController monitorController = MonitorController.getInstance();
                monitorController.reportSingleEvent("A678|10074", hashMap, DeviceUtils2.getReportOption());
                break;
            }
            case 1:
            {
                final LanguageChooseActivity c = (LanguageChooseActivity) target;
                int i = LanguageChooseActivity.DEFAULT_LANGUAGE_MODE;
                Integer num = 1;
                c.getClass();
                // Same as case 0 but stores mode 1 and reports opentype 6.
                SharedPrefsHelper.setDefaultPreference(num, "sp_language_mode");
                c.refreshLanguageMode();
                java.util.HashMap hashMap = new java.util.HashMap();
                hashMap.put("settype", "5");
                hashMap.put("opentype", "6");
                MonitorController monitorController = MonitorController.getInstance();
                monitorController.reportSingleEvent("A678|10074", hashMap, DeviceUtils2.getReportOption());
                break;
            }
            default:
                // Other types served the message text-selection popup, whose controller the tree
                // does not hold; nothing creates them.
                break;
        }
    }
}
