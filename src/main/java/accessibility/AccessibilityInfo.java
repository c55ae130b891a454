package accessibility;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashMap;

/**
 * What a view should announce to screen readers; app.util.AccessibilityInfoDelegate applies it.
 * A null field leaves the view's own value.
 */
public final class AccessibilityInfo {
    public CharSequence contentDescription;
    public String className;
    /**
     * Boxed, so null can mean "leave the view's own value".
     */
    public Boolean checkable;
    public Boolean checked;
    public String text;
    /**
     * Keyed by action, so setting an action again replaces its earlier label.
     */
    public final HashMap<AccessibilityNodeInfoCompat.AccessibilityActionCompat, String> actions = new HashMap<>();

    /** Announces the action with the given label instead of the default one. */
    public void setAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat action, String label) {
        actions.put(action, label);
    }
}
