package blur;

/** Told whether a blur effect asked of VBlurUtils took effect. */
public interface BlurCallback {
    /**
     * With VBlurUtils here, this is always called with false.
     */
    void onBlurResult(boolean blurApplied);
}
