package report;

import com.vivo.v5.common.reflect.Reflector;

/** The core's report switches, prepared once by V5Loader and reused. */
public final class ReportAdapters {
    /**
     * Both are null until assigned; nothing in this class sets them.
     */
    public static Reflector.ChainReflector dataEnableReflector;
    public static Reflector.ChainReflector privacyEnableReflector;

    private ReportAdapters() {
    }
}
