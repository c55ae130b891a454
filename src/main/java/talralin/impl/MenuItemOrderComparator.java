/*
 * Sorts MenuItem2 entries by ascending order, returning the difference of the two orders.
 */
package talralin.impl;

import java.util.Comparator;

public final class MenuItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        MenuItem2 x = (MenuItem2) o1;
        MenuItem2 y = (MenuItem2) o2;
        return x.order - y.order;
    }
}
