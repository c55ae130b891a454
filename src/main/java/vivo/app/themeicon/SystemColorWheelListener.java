/*
 * Callback receiving a type and colors on color wheel changes; construction throws.
 */
package vivo.app.themeicon;

public abstract class SystemColorWheelListener {
    public SystemColorWheelListener() {
        throw new RuntimeException("This is a RuntimeException");
    }

    public abstract void onSystemColorWheelChanged(int type, int[] colors);
}
