package app.util;

/**
 * Holds one shared Boolean for the user experience setting, null until it is first read;
 * InstanceHolder creates the single instance on first access.
 */
public class SystemState {
    public static Boolean defaultFlag = null;
    public SystemState() {
        userExperienceEnabled = null;
    }

    public static final class InstanceHolder {
        public static final SystemState INSTANCE = new SystemState();
    }

    /**
     * 【改善计划】
     */
    public Boolean userExperienceEnabled;
}
