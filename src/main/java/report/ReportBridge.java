package report;

import com.vivo.v5.common.reflect.Reflector;

/** The core's setter of the SDK's report info, prepared once and reused. */
public final class ReportBridge {
    /**
     * Null until assigned; nothing in this class sets it.
     */
    public static Reflector.ChainReflector sdkReportInfoSetter;

    private ReportBridge() {
    }
}
