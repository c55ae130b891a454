package app.text;

/** Told by a {@link TextRenderer} about the selection in its text. */
public abstract class RenderCallback {
}
