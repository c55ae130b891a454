/*
 * Content observer that, on every change, reads the improvement plan system setting, treating 1 as
 * on and a missing setting or any other value as off, and stores the result in the shared
 * SystemState.
 */
package app.util;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.vivo.accessibility.BaseApplication;

public class UserExperienceObserver extends ContentObserver {
    public final SystemState state = SystemState.InstanceHolder.INSTANCE;

    public UserExperienceObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        // 读取用户体验改进计划开关并更新状态
        state.userExperienceEnabled = Settings.System.getInt(BaseApplication.appContext.getContentResolver(), "user_experience_improve_plan", 0) == 1;
        LogUtil2.logInfo("SystemHelper", "setting value change: " + state.userExperienceEnabled);
    }
}
