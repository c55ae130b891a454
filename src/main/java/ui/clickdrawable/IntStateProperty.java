/*
 * Lets an animator drive an OpacityEffect's integer alpha; subclasses supply the getter.
 */
package ui.clickdrawable;

import android.util.Property;

public abstract class IntStateProperty<T> extends Property {

    public IntStateProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        int intValue = (Integer) obj2;
        OpacityEffect opacityEffect = (OpacityEffect) obj;
        // The target must be an OpacityEffect and the value an Integer; a null value fails while
        // unboxing.
        opacityEffect.alpha = intValue;
        // The owner is refreshed after each write so that each animated alpha step shows on
        // screen.
        opacityEffect.owner.refresh();
    }
}
