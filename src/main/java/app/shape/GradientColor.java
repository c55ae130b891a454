/*
 * Holds gradient stop positions and colors as two arrays, kept by reference without copying.
 */
package app.shape;

public final class GradientColor {
    public final int[] colors;
    public final float[] positions;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }
}
