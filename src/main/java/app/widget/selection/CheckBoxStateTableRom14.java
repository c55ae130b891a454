/*
 * Supplies a second fixed checkbox image table through SelectionStateTable. It has seven rows of
 * four drawable ids and six boolean flag grids of the same shape, all created once by the static
 * initializer. Any position is read by using the same row and column in each table. Each getter
 * returns the static array itself rather than a copy, so every caller shares and sees the same
 * contents.
 */
package app.widget.selection;

import com.torviria.widget.selection.R;

public final class CheckBoxStateTableRom14 implements SelectionStateTable {
    /**
     * Columns 0 and 1 of a row are still images and columns 2 and 3 are ids named as animations.
     * Rows 0 to 2 cover the pairs onNormal/offNormal, onNormal/partOnNormal and
     * partOnNormal/offNormal. Rows 3 to 5 repeat them with the picture images, and row 6 uses the
     * dialog images.
     */
    public static final int[][] drawableIds;
    public static final boolean[][] checkableFlags;
    /**
     * For example, row 5 is true, false, false, false, so only column 0, which holds picturePartOn
     * in drawableIds[5], is marked.
     */
    public static final boolean[][] checkedFlags;
    public static final boolean[][] partialFlags;
    /**
     * Rows 1, 3, 4 and 5 are null and must be checked before indexing.
     */
    public static final boolean[][] disabledFlags;
    /**
     * Row 0 marks only column 2, and every other row is true, false, true, false.
     */
    public static final boolean[][] pressedFlags;
    /**
     * Rows 1, 3, 4 and 5 are null. Rows 0, 2 and 6 each mark only column 0.
     */
    public static final boolean[][] indeterminateFlags;

    static {
        // The rows go into a local array that becomes drawableIds only after all seven are filled.
        // Ids that recur across rows are kept in locals.
        int[][] tables = new int[7][];
        int onNormal = R.drawable.torviria_vcheckbox_on_normal_light_rom14_0;
        int offNormal = R.drawable.torviria_vcheckbox_off_normal_light_rom14_0;
        tables[0] = new int[]{onNormal, offNormal, R.drawable.torviria_vcheckbox_all_none_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_all_none_anim_off_light_rom14_0};
        int partOnNormal = R.drawable.torviria_vcheckbox_part_on_normal_light_rom14_0;
        tables[1] = new int[]{onNormal, partOnNormal, R.drawable.torviria_vcheckbox_all_part_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_all_part_anim_off_light_rom14_0};
        tables[2] = new int[]{partOnNormal, offNormal, R.drawable.torviria_vcheckbox_part_none_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_part_none_anim_off_light_rom14_0};
        int pictureOn = R.drawable.torviria_vcheckbox_picture_on_normal_light_rom14_0;
        int pictureOff = R.drawable.torviria_vcheckbox_picture_off_normal_light_rom14_0;
        tables[3] = new int[]{pictureOn, pictureOff, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0};
        int picturePartOn = R.drawable.torviria_vcheckbox_picture_part_on_normal_light_rom14_0;
        tables[4] = new int[]{pictureOn, picturePartOn, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0};
        tables[5] = new int[]{picturePartOn, pictureOff, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0};
        tables[6] = new int[]{R.drawable.torviria_vcheckbox_dialog_on_normal_light_rom14_0, R.drawable.torviria_vcheckbox_dialog_off_normal_light_rom14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0};
        drawableIds = tables;
        checkableFlags = new boolean[][]{new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}};
        checkedFlags = new boolean[][]{new boolean[]{false, true, false, false}, new boolean[]{true, false, true, false}, new boolean[]{false, true, false, false}, new boolean[]{false, true, false, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, false, false}, new boolean[]{false, true, false, false}};
        partialFlags = new boolean[][]{new boolean[]{false, true, true, false}, new boolean[]{true, false, true, false}, new boolean[]{false, true, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{false, true, true, false}};
        disabledFlags = new boolean[][]{new boolean[]{false, true, true, false}, null, new boolean[]{false, true, false, false}, null, null, null, new boolean[]{false, true, true, false}};
        pressedFlags = new boolean[][]{new boolean[]{false, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}};
        indeterminateFlags = new boolean[][]{new boolean[]{true, false, false, false}, null, new boolean[]{true, false, false, false}, null, null, null, new boolean[]{true, false, false, false}};
    }

    /**
     * The returned grid keeps null rows 1, 3, 4 and 5.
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

    @Override // app.widget.selection.SelectionStateTable
    public final int[][] getDrawableIds() {
        // Hands out the shared grid of seven rows with four ids each.
        return drawableIds;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getPressedFlags() {
        return pressedFlags;
    }

    @Override // app.widget.selection.SelectionStateTable
    public final boolean[][] getDisabledFlags() {
        // Null rows 1, 3, 4 and 5 are passed to the caller unchanged.
        return disabledFlags;
    }
}
