/*
 * Computes the pixel width of one grid column for a given window width. It produces one width for
 * normal margins and one for card margins, with margins and the column gap given in dp and
 * converted through DensityUtils.dpToPx. The constructor fills both widths. calculateItemWidth can
 * later recompute only the normal width for a new window width.
 */
package responsive.grid;

import util.LogUtils;

public final class GridSystem {

    /**
     * itemWidth and cardItemWidth are in pixels. windowWidth is also in pixels, while margin,
     * cardMargin and columnSpace are in dp.
     */
    public int itemWidth;
    public int cardItemWidth;
    public int windowWidth;
    public int layoutType;
    public int contentWidth;
    public int columnCount;
    public int columnSpace;
    public int margin;
    public int cardMargin;
    public boolean cardStyle;

    public GridSystem(int windowWidth, int layoutType, int contentWidth, int columnCount, int margin,
            int cardMargin) {
        this.windowWidth = windowWidth;
        this.layoutType = layoutType;
        this.contentWidth = contentWidth;
        this.columnCount = columnCount;
        // The gap between columns is fixed at 8 dp and is not taken from the arguments.
        this.columnSpace = 8;
        this.margin = margin;
        this.cardMargin = cardMargin;
        calculateItemWidth(this.windowWidth);
        int gridCardContentWidth = this.windowWidth
                - (DensityUtils.dpToPx(this.cardMargin) * 2);
        // Example at scale 3.0 with 4 columns, a 1080 px window and a 20 dp card margin: 1080 -
        // 120 = 960, the gaps take 3 * 24 = 72, so cardItemWidth = (960 - 72) / 4 = 222.
        int gridCardSpaceWidth = (columnCount - 1) * DensityUtils.dpToPx(columnSpace);
        this.cardItemWidth = (gridCardContentWidth - gridCardSpaceWidth) / columnCount;
        LogUtils.log("calculateGridCardItemWidth " + this.toString());
    }

    public int calculateItemWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        int gridContentWidth = this.windowWidth - (DensityUtils.dpToPx(this.margin) * 2);
        int gridSpaceWidth = (columnCount - 1) * DensityUtils.dpToPx(columnSpace);
        // Integer division drops the remainder. Example: a 24 dp margin at scale 3.0 gives (1080 -
        // 144 - 72) / 4 = 216. A columnCount of 0 would throw ArithmeticException; ResponsiveState
        // only passes 2, 4, 8 or 12.
        itemWidth = (gridContentWidth - gridSpaceWidth) / columnCount;
        LogUtils.log("calculateGridItemWidth " + this.toString());
        return itemWidth;
    }

    /**
     * Used in log lines. "width" labels contentWidth and "sum" labels columnCount.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("GridLayout{");
        sb.append("layout=").append(layoutType);
        sb.append(", width=").append(contentWidth);
        sb.append(", sum=").append(columnCount);
        sb.append(", space=").append(columnSpace);
        sb.append(", margins=").append(margin);
        sb.append(", cardMargins=").append(cardMargin);
        sb.append(", itemWidth=").append(itemWidth);
        sb.append(", cardItemWidth=").append(cardItemWidth);
        sb.append(", card=").append(cardStyle);
        sb.append('}');
        return sb.toString();
    }
}
