/*
 * Wraps a Runnable so that disposing runs it once; toString reports disposed=true once the
 * reference has been cleared.
 */
package app.disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
