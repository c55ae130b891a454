package report;

import com.vivo.v5.common.reflect.Reflector;

/** The core's report of a shown brands panel, prepared once by ImmersiveBrandsPanel. */
public final class BrandsReportAdapter {
    /**
     * Null until assigned; nothing in this class sets it.
     */
    public static Reflector.ChainReflector reporter;

    private BrandsReportAdapter() {
    }
}
