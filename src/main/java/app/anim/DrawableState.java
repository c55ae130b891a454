/*
 * Mutable holder for an object payload and two int counts, with no logic.
 */
package app.anim;

public final class DrawableState {
    public Object payload;
    public int endCount;
    public int startCount;
}
