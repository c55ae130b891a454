package asr;

/**
 * The device and app details the speech SDK is initialised with.
 */
public final class EngineParams {
    /**
     * Plain fields: unset strings stay null and numbers stay zero.
     */
    public String vaid;
    public String did;
    public String model;
    public String product;
    public String pkg;
    public String appVersion;
    public String sysVersion;
    public boolean netEnable;
    public long connPoolKeepTime;
}
