/*
 * Mirrors the system setting user_experience_improve_plan as a boolean. The constructor reads it
 * once, register() subscribes an observer to its URI, and each change rereads it into enabled. The
 * shared instance is created when Holder is first loaded.
 */
package app.experience;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class UserExperienceSetting {
  public static final String TAG = RuleUtil.genTag(UserExperienceSetting.class);

  public final Context context;
  public boolean registered;
  public final SettingObserver observer;
  public final ContentResolver resolver;

  /**
   * Volatile because the observer writes it on the notifying thread. It is true only for the value
   * 1, so 0, 2 or an absent setting (default 0) all read false.
   */
  public volatile boolean enabled;

  public static final class Holder {
    @SuppressLint("StaticFieldLeak") public static final UserExperienceSetting INSTANCE =
        new UserExperienceSetting();
  }

  public UserExperienceSetting() {
    this.context = TrackerConfigImpl.getInstance().getContext();
    this.observer = new SettingObserver();
    this.resolver = context.getContentResolver();
    this.enabled =
        Settings.System.getInt(context.getContentResolver(), "user_experience_improve_plan", 0)
            == 1;
  }

  public final synchronized void register() {
    // The registered flag is guarded by the lock, so repeated calls attach the observer only once.
    if (!registered) {
      Uri uri = Settings.System.getUriFor("user_experience_improve_plan");
      context.getContentResolver().registerContentObserver(uri, false, observer);
      registered = true;
    }
  }

  public final class SettingObserver extends ContentObserver {

    public SettingObserver() {
      super(null);
    }

    @Override public final void onChange(boolean selfChange) {
      enabled =
          Settings.System.getInt(context.getContentResolver(), "user_experience_improve_plan", 0)
              == 1;
      LogUtil.i(TAG, "onChange:" + enabled);
    }
  }
}
