/*
 * Holds one computed responsive state. Setting the window width selects a width band and builds
 * the matching GridSystem, so the window mode must already be set at that point. matchDevice tests
 * the device code against requested bits, and toString lists only the fields that are positive.
 */
package responsive.grid;

import android.text.TextUtils;
import android.view.Display;

/**
 * 响应式相关状态
 */
public final class ResponsiveState {

    public int window;

    /**
     * Bit code set by ResponsiveCalculator: 1, 2, 4, 8 or 16.
     */
    public int device;

    public int rom;

    public int category;

    public int model;

    public int windowWidth;

    public int rotation;

    public int screenCategory;

    public Display display;

    public GridSystem gridSystem;

    /**
     * Returns true when this state's device is 0 or negative, or when it contains every requested
     * bit. For example, a device of 4 matches 4 but not 6, because 4 & 6 = 4, which is not 6.
     */
    public boolean matchDevice(int device) {
        return this.device <= 0 || (this.device&device) == device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void setScreenCategory(int screenCategory) {
        this.screenCategory = screenCategory;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWindow(int window) {
        this.window = window;
    }

    /**
     * The width is in pixels, and the dp band limits are converted at the current scale. At scale
     * 3.0: up to 600 px gives 2 columns, up to 1440 px gives 4, up to 2760 px gives 8, and
     * anything wider gives 12. Window mode 256 always takes the 4-column preset regardless of
     * width.
     */
    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        int layoutType;
        int contentWidth;
        int columnCount;
        int margin;
        int cardMargin;
        // Double-checked lazy creation of the shared DensityUtils instance under the class lock.
        if (DensityUtils.instance == null) {
            synchronized (DensityUtils.class) {
                if (DensityUtils.instance == null) {
                    DensityUtils.instance = new DensityUtils();
                }
            }
        }
        // 256: freeform window
        if (window == 256) {
            layoutType = 2;
            contentWidth = 480;
            columnCount = 4;
            margin = 24;
            cardMargin = 20;
        } else if (windowWidth <= DensityUtils.dpToPx(200f)) {
            layoutType = 1;
            contentWidth = 200;
            columnCount = 2;
            margin = 8;
            cardMargin = 8;
        } else if (windowWidth <= DensityUtils.dpToPx(480f)) {
            layoutType = 2;
            contentWidth = 480;
            columnCount = 4;
            margin = 24;
            cardMargin = 20;
        } else if (windowWidth <= DensityUtils.dpToPx(920f)) {
            layoutType = 4;
            contentWidth = 920;
            columnCount = 8;
            // In the 8-column band, foldable devices get 24 dp margins and 20 dp card margins
            // instead of 30 and 24.
            margin = TextUtils.equals("foldable",
                    ResponsiveCalculator.getDeviceType()) ? 24 : 30;
            cardMargin = TextUtils.equals("foldable",
                    ResponsiveCalculator.getDeviceType()) ? 20 : 24;
        } else {
            layoutType = 8;
            contentWidth = 1200;
            columnCount = 12;
            margin = 30;
            cardMargin = 24;
        }
        gridSystem = new GridSystem(windowWidth, layoutType, contentWidth, columnCount, margin, cardMargin);
    }

    /**
     * Each field is appended only when it is positive. The window entry has no leading comma, so a
     * state with window 0 prints as "{, device = ...".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        if (window > 0) {
            sb.append(" window = ").append(window);
        }
        if (device > 0) {
            sb.append(", device = ").append(device);
        }
        if (rom > 0) {
            sb.append(", rom = ").append(rom);
        }
        if (category > 0) {
            sb.append(", category = ").append(category);
        }
        if (model > 0) {
            sb.append(", model = ").append(model);
        }
        if (windowWidth > 0) {
            sb.append(", windowWidth = ").append(windowWidth);
        }
        if (gridSystem != null) {
            sb.append(", gridSystem = ").append(gridSystem.toString());
        }
        sb.append('}');
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }
}
