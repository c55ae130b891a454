package blur;

/** What a blurred background shows: material level, content type, corners. */
public class BlurParams {
    public int level;
    public int blurContentType;
    public CornerParams cornerParams;

    /**
     * Only blurContentType has a setter; the other fields are assigned directly.
     */
    public void setBlurContentType(int blurContentType) {
        this.blurContentType = blurContentType;
    }
}
