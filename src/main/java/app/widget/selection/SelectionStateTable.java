/*
 * Contract for a widget image table: one drawable-id grid and six boolean flag grids, each
 * returned as a two-dimensional array.
 */
package app.widget.selection;

public interface SelectionStateTable {
    boolean[][] getCheckableFlags();

    boolean[][] getCheckedFlags();

    int[][] getDrawableIds();

    boolean[][] getIndeterminateFlags();

    boolean[][] getPartialFlags();

    boolean[][] getPressedFlags();

    boolean[][] getDisabledFlags();
}
