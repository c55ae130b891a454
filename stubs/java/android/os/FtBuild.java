package android.os;

/**
 * Stand-in for the vendor framework's build information (android.os.FtBuild): the plain
 * platform values, and no vendor OS version.
 */
public final class FtBuild {
    public static String getOsVersion() {
        return "";
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getProductVersion() {
        return Build.VERSION.RELEASE;
    }
}
