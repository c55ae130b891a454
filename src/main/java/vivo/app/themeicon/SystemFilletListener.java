/*
 * Callback receiving a type and radius on fillet changes; construction throws.
 */
package vivo.app.themeicon;

public abstract class SystemFilletListener {
    public SystemFilletListener() {
        throw new RuntimeException("This is a RuntimeException");
    }

    public abstract void onSystemFilletChanged(int type, int radius);
}
