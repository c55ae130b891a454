package abiconfig;

/** The app process's bit type as V5Sdk stores it: 1 for 32-bit, 2 for 64-bit. */
public final class BitTypeConfig {
    /**
     * Read once when the class loads; a process never changes its bit type.
     */
    public static final int appBitType = android.os.Process.is64Bit() ? 2 : 1;

    private BitTypeConfig() {
    }
}
