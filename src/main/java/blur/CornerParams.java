package blur;

/** Corner radius of a blurred background. */
public class CornerParams {
    /**
     * Fixed at construction, so a new radius needs a new object.
     */
    public final float radius;

    public CornerParams(float radius) {
        this.radius = radius;
    }
}
