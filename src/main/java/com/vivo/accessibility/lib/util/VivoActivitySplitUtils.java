/*
 * Wraps an activity-splitter class that is loaded by name at runtime, so each call goes through
 * reflection and falls back quietly when the class or method is absent. Most public methods load
 * the class into the shared splitterClass field on first use, fetch this activity's splitter
 * object through getSplitterInstance, look up the target method by name and invoke it. Any
 * exception is logged and turned into a default result (null, 0 or false) or dropped. The two
 * static fields cache reflection results across calls and activities. isMultiWindow combines a
 * settings permission check, the activity's multi-window mode and a global setting, and falls back
 * to isBreakMode.
 */
package com.vivo.accessibility.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class VivoActivitySplitUtils {
    /**
     * Filled by the first lookup in getSplitterInstance or getMenuContentWidth and reused
     * afterwards, so later calls skip the lookup.
     */
    public static Method getOrCreateInstanceMethod;
    /**
     * Filled by whichever method runs first; if Class.forName throws it stays null, and each later
     * call tries the lookup again.
     */
    public static Class splitterClass;

    /**
     * Calls the static getOrCreateInstance(Activity, boolean) with true as the flag and returns
     * the splitter object for this activity, or null if the lookup or the call throws. Callers
     * pass the result straight into invoke, so a null here makes their instance-method call throw,
     * which their own catch blocks log.
     */
    public static Object getSplitterInstance(Class cls, Activity activity) {
        try {
            if (getOrCreateInstanceMethod == null) {
                getOrCreateInstanceMethod = cls.getMethod("getOrCreateInstance", Activity.class, Boolean.TYPE);
            }
            // The null receiver is what makes this a static call.
            Object invoke = getOrCreateInstanceMethod.invoke(null, activity, true);
            Logit.d("VivoActivitySplitUtils", "mPerf:" + invoke);
            return invoke;
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "addVivoFlags error", e);
            return null;
        }
    }

    /**
     * Repeats the instance lookup inline instead of going through getSplitterInstance, then reads
     * getMenuContentWidth and unboxes the Integer; any failure, including a null or non-Integer
     * result, gives 0.
     */
    public static int getMenuContentWidth(Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            if (getOrCreateInstanceMethod == null) {
                getOrCreateInstanceMethod = splitterClass.getMethod("getOrCreateInstance", Activity.class, Boolean.TYPE);
            }
            Object invoke = getOrCreateInstanceMethod.invoke(null, activity, true);
            Logit.d("VivoActivitySplitUtils", "setsplit mPerf:" + invoke);
            // This handle is looked up again on every call and is not cached.
            Method method = splitterClass.getMethod("getMenuContentWidth");
            return ((Integer) method.invoke(invoke)).intValue();
        } catch (Exception e) {
            Logit.e("Simple", "setSplit error", e);
            return 0;
        }
    }

    /**
     * Makes sure the class is loaded before delegating; returns null if the class cannot be found
     * or no instance can be obtained.
     */
    public static Object getOrCreateInstance(Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            return getSplitterInstance(splitterClass, activity);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "addVivoFlags error", e);
            return null;
        }
    }

    /**
     * Returns false without any reflection when ProductUtils.getFoldableState() is true; otherwise
     * asks the splitter's isBreakMode.
     */
    public static boolean isBreakMode(Activity activity) {
        try {
            if (ProductUtils.getFoldableState()) {
                return false;
            }
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            Object invoke = splitterClass.getMethod("isBreakMode").invoke(getSplitterInstance(splitterClass, activity));
            // A result that is not a Boolean, including null, yields false.
            if (invoke instanceof Boolean) {
                Logit.d("VivoActivitySplitUtils", "isBreakMode: " + invoke);
                return ((Boolean) invoke).booleanValue();
            }
            return false;
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "addVivoFlags error", e);
            return false;
        }
    }

    /**
     * Invokes setBreak(View) on this activity's splitter; failures are only logged, so the caller
     * cannot tell whether the call took effect.
     */
    public static void setBreak(Activity activity, View view) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("setBreak", View.class).invoke(getSplitterInstance(splitterClass, activity), view);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "setBreak error", e);
        }
    }

    /**
     * Targets the setBreak(View, float) overload; the float is boxed because invoke takes Object
     * arguments.
     */
    public static void setBreak(Activity activity, View view, float f) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("setBreak", View.class, Float.TYPE).invoke(getSplitterInstance(splitterClass, activity), view, Float.valueOf(f));
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "setBreak error", e);
        }
    }

    public static void setDefaultIntent(Intent intent, Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            Method method = splitterClass.getMethod("setDefaultIntent", Intent.class);
            // The clear-task flag is added to the caller's intent before the call, so it stays on
            // the intent even if the invoke below throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            method.invoke(getSplitterInstance(splitterClass, activity), intent);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", e.getMessage());
        }
    }

    /**
     * Passes the intent to setFinishWithDirectAssist on this activity's splitter; errors are
     * logged and dropped.
     */
    public static void setFinishWithDirectAssist(Intent intent, Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("setFinishWithDirectAssist", Intent.class).invoke(getSplitterInstance(splitterClass, activity), intent);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "addVivoFlags error", e);
        }
    }

    /**
     * Hands the intent to the splitter's setGoalIntent; startSplitActivityForSubActivity calls
     * this just before startSplitActivity.
     */
    public static void setGoalIntent(Intent intent, Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("setGoalIntent", Intent.class).invoke(getSplitterInstance(splitterClass, activity), intent);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "setTargetIntent error", e);
        }
    }

    /**
     * Forwards the intent and z to setNotClearBreakStack(Intent, boolean); on failure only the
     * exception message is logged.
     */
    public static void setNotClearBreakStack(Intent intent, Activity activity, boolean z) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("setNotClearBreakStack", Intent.class, Boolean.TYPE).invoke(getSplitterInstance(splitterClass, activity), intent, z);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", e.getMessage());
        }
    }

    /**
     * Asks the splitter for its direct-assist intent and starts it from the activity; a null
     * intent starts nothing, and a failure in startActivity is caught and logged too.
     */
    public static void startSplitActivity(Activity activity) {
        Intent intent;
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            Object splitterInstance = getSplitterInstance(splitterClass, activity);
            intent = (Intent) splitterClass.getMethod("getDirectAssistIntent").invoke(splitterInstance);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "startSplitActivity error", e);
        }
    }

    /**
     * Sets the goal intent first, then starts the direct-assist intent; each step catches its own
     * errors, so a failure in the first does not stop the second.
     */
    public static void startSplitActivityForSubActivity(Intent intent, Activity activity) {
        setGoalIntent(intent, activity);
        startSplitActivity(activity);
    }

    /**
     * Passes the ratio f to updateBreakRatio(float) on this activity's splitter; errors are
     * logged.
     */
    public static void updateBreakRatio(Activity activity, float f) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("updateBreakRatio", Float.TYPE).invoke(getSplitterInstance(splitterClass, activity), Float.valueOf(f));
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "updateBreakRatio error", e);
        }
    }

    /**
     * Forwards z to forbidAssistDupStart(boolean) on this activity's splitter; errors are logged.
     */
    public static void forbidAssistDupStart(Activity activity, boolean z) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("forbidAssistDupStart", Boolean.TYPE).invoke(getSplitterInstance(splitterClass, activity), z);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "forbidAssistDupStart error", e);
        }
    }

    /**
     * Returns the same intent object that was passed in, after the splitter has been given it, or
     * null if anything throws, so callers must handle a null result.
     */
    public static Intent addCancelBreakFlag(Intent intent, Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            splitterClass.getMethod("addCancelBreakFlag", Intent.class).invoke(getSplitterInstance(splitterClass, activity), intent);
            return intent;
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "addVivoFlags error", e);
            return null;
        }
    }

    public static void addVivoFlags(Activity activity) {
        try {
            if (splitterClass == null) {
                splitterClass = Class.forName("android.app.VivoActivitySplitterImpl");
            }
            // The activity is used twice: once to find the splitter instance and once as the
            // argument to addVivoFlags.
            splitterClass.getMethod("addVivoFlags", Activity.class).invoke(getSplitterInstance(splitterClass, activity), activity);
        } catch (Exception e) {
            Logit.e("VivoActivitySplitUtils", "addVivoFlags error", e);
        }
    }

    /**
     * 0: not checked yet, 1: no permission to write system settings, 2: permission granted.
     */
    public static int multiWindowState = 0;
    /**
     * Set by the main screen before its reflective splitter calls.
     */
    public static WeakReference<Activity> cachedActivity;

    /**
     * Whether the activity is in split-screen mode.
     */
    public static boolean isMultiWindow(Activity activity) {
        // The permission is checked on the first call only; every later call reuses the stored 1
        // or 2.
        if (0 == multiWindowState) {
            multiWindowState = Settings.System.canWrite(activity) ? 2 : 1;
        }

        // Without the permission, or when the activity is not in multi-window mode, the answer
        // comes from isBreakMode instead of the global setting.
        if (2 != multiWindowState || !activity.isInMultiWindowMode()) {
            return isBreakMode(activity);
        }

        // -1 is the default returned when the setting is absent, which sends the check back to
        // isBreakMode.
        int mode = Settings.Global.getInt(activity.getContentResolver(), "multiwindow_dock_side", -1);
        if (mode == -1) {
            return isBreakMode(activity);
        }

        Logit.i("VivoActivitySplitUtils", "isMultiWindow mode = " + mode);
        // Only stored values 1 and 3 count as split-screen here: a stored 3 returns true, while 2
        // or 4 returns false without asking isBreakMode.
        return mode == 1 || mode == 3;
    }
}
