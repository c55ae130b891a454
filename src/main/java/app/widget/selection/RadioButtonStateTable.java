/*
 * Supplies the radio button's image table through SelectionStateTable. It is one row of two still
 * drawable ids plus two ids named as animations, together with one-row boolean flag grids.
 * Everything is built once in the static initializer and returned as shared static arrays.
 */
package app.widget.selection;

import com.torviria.widget.selection.R;

public final class RadioButtonStateTable implements SelectionStateTable {
    public static final int[][] drawableIds;
    public static final boolean[][] checkableFlags;
    public static final boolean[][] checkedFlags;
    public static final boolean[][] partialFlags;
    public static final boolean[][] disabledFlags;
    public static final boolean[][] pressedFlags;
    public static final boolean[][] indeterminateFlags;

    static {
        int[][] tables = new int[1][];
        int onNormal = R.drawable.torviria_vradiobutton_on_normal_light_rom13_5;
        tables[0] = new int[]{onNormal, R.drawable.torviria_vradiobutton_off_normal_light_rom13_5, R.drawable.torviria_vradiobutton_light_anim_on_rom13_5, R.drawable.torviria_vradiobutton_light_anim_off_rom13_5};
        drawableIds = tables;
        // Each flag grid has one row of only two entries, so columns 2 and 3 exist only in
        // drawableIds. Indexing a flag row at those columns throws ArrayIndexOutOfBoundsException.
        checkableFlags = new boolean[][]{new boolean[]{true, false}};
        checkedFlags = new boolean[][]{new boolean[]{false, true}};
        partialFlags = new boolean[][]{new boolean[]{false, true}};
        // Both entries are true here and in indeterminateFlags. checkedFlags and partialFlags mark
        // only column 1, while checkableFlags and pressedFlags mark only column 0.
        disabledFlags = new boolean[][]{new boolean[]{true, true}};
        pressedFlags = new boolean[][]{new boolean[]{true, false}};
        indeterminateFlags = new boolean[][]{new boolean[]{true, true}};
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getIndeterminateFlags() {
        return indeterminateFlags;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getCheckedFlags() {
        return checkedFlags;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getPartialFlags() {
        return partialFlags;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getCheckableFlags() {
        return checkableFlags;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final int[][] getDrawableIds() {
        // Returns the same static array on every call, and its only row is index 0.
        return drawableIds;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getPressedFlags() {
        return pressedFlags;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getDisabledFlags() {
        return disabledFlags;
    }
}
