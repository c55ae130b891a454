package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lazily created process-wide instance.
 */
public class SharedInstance {

    @Nullable
    public static volatile SharedInstance INSTANCE;

    /**
     * 获取SharedInstance实例(单例模式)
     */
    @NonNull
    public static SharedInstance getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (null == INSTANCE) {
            synchronized (SharedInstance.class) {
                if (null == INSTANCE) {
                    INSTANCE = new SharedInstance();
                }
            }
        }

        return INSTANCE;
    }
}
