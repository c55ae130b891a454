/*
 * Supplies fixed checkbox image tables through SelectionStateTable. It holds seven rows of four
 * drawable resource ids and six boolean flag grids, all built once in the static initializer when
 * the class first loads. A caller picks a row and a column and reads that position in whichever
 * tables it needs. The getters hand out the shared static arrays themselves, so a write into one
 * changes what every later caller reads.
 */
package app.widget.selection;

import com.torviria.widget.selection.R;

public final class CheckBoxStateTableRom13 implements SelectionStateTable {
    /**
     * Each row holds two still images and then two ids named as animations. Row 0 pairs onNormal
     * with offNormal, row 1 pairs onNormal with partOnNormal, and row 2 pairs partOnNormal with
     * offNormal. Rows 3 to 5 repeat this pattern with the picture ids, and row 6 is a dialog set.
     */
    public static final int[][] drawableIds;
    /**
     * Every row here is true, false, true, false. Like the other flag tables, it has seven rows of
     * four entries laid out like drawableIds.
     */
    public static final boolean[][] checkableFlags;
    public static final boolean[][] checkedFlags;
    public static final boolean[][] partialFlags;
    /**
     * Rows 1, 3, 4 and 5 are null, so a reader must test a row for null before indexing it.
     */
    public static final boolean[][] disabledFlags;
    public static final boolean[][] pressedFlags;
    /**
     * Rows 3, 4 and 5 are null, and each non-null row sets exactly one entry true.
     */
    public static final boolean[][] indeterminateFlags;

    static {
        // Rows are filled in a local array and assigned to drawableIds only when all seven are
        // set. Images used in more than one row are read once into locals, so those rows hold the
        // same id.
        int[][] tables = new int[7][];
        int onNormal = R.drawable.torviria_vcheckbox_on_normal_light_rom13_5;
        int offNormal = R.drawable.torviria_vcheckbox_off_normal_light_rom13_5;
        tables[0] = new int[]{onNormal, offNormal, R.drawable.torviria_vcheckbox_all_none_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_anim_off_light_rom13_5};
        int partOnNormal = R.drawable.torviria_vcheckbox_part_on_normal_light_rom13_5;
        tables[1] = new int[]{onNormal, partOnNormal, R.drawable.torviria_vcheckbox_all_part_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_part_anim_off_light_rom13_5};
        tables[2] = new int[]{partOnNormal, offNormal, R.drawable.torviria_vcheckbox_part_none_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_part_none_anim_off_light_rom13_5};
        int pictureOn = R.drawable.torviria_vcheckbox_picture_on_normal_light_rom13_5;
        int pictureOff = R.drawable.torviria_vcheckbox_picture_off_normal_light_rom13_5;
        tables[3] = new int[]{pictureOn, pictureOff, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5};
        int picturePartOn = R.drawable.torviria_vcheckbox_picture_part_on_normal_light_rom13_5;
        tables[4] = new int[]{pictureOn, picturePartOn, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5};
        tables[5] = new int[]{picturePartOn, pictureOff, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5};
        tables[6] = new int[]{R.drawable.torviria_vcheckbox_dialog_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_dialog_off_normal_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5};
        drawableIds = tables;
        checkableFlags = new boolean[][]{new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}};
        // For example, row 1 is true, false, true, false, which marks column 0 (onNormal) and
        // column 2 (the all-part id named anim on) of drawableIds[1].
        checkedFlags = new boolean[][]{new boolean[]{false, true, false, false}, new boolean[]{true, false, true, false}, new boolean[]{false, true, false, false}, new boolean[]{false, false, false, false}, new boolean[]{true, false, true, false}, new boolean[]{false, false, false, false}, new boolean[]{false, true, false, false}};
        partialFlags = new boolean[][]{new boolean[]{false, true, true, false}, new boolean[]{true, false, true, true}, new boolean[]{false, true, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, true}, new boolean[]{true, false, true, false}, new boolean[]{false, true, true, false}};
        // Only rows 0, 2 and 6 exist. Row 2 marks column 1 alone, which holds offNormal in
        // drawableIds[2].
        disabledFlags = new boolean[][]{new boolean[]{false, true, true, false}, null, new boolean[]{false, true, false, false}, null, null, null, new boolean[]{false, true, true, false}};
        pressedFlags = new boolean[][]{new boolean[]{false, false, true, false}, new boolean[]{true, false, true, true}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, true}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}};
        indeterminateFlags = new boolean[][]{new boolean[]{true, false, false, false}, new boolean[]{false, false, true, false}, new boolean[]{true, false, false, false}, null, null, null, new boolean[]{true, false, false, false}};
    }

    /**
     * Returns the static array itself, so its null rows 3 to 5 reach the caller as stored.
     */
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

    /**
     * Returns the shared id grid, indexed as drawableIds[row][column] across seven rows of four.
     */
    @Override // app.widget.selection.SelectionStateTable
    public final int[][] getDrawableIds() {
        return drawableIds;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getPressedFlags() {
        return pressedFlags;
    }

    /**
     * Returns the grid with its null rows 1, 3, 4 and 5 as stored.
     */
    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getDisabledFlags() {
        return disabledFlags;
    }
}
