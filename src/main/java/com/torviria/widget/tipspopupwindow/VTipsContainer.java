/*
 * Builds the body of a tips popup by inflating a layout into this RelativeLayout, then colours and
 * rounds it according to a tip type. The plain setters only record values. setFollowSystemColor
 * and setFollowSystemRadius then read that state and apply background, stroke, text colour, close
 * icon and corner radius. They write to the inflated VTipsLayout, to the TipsHolder's views and,
 * on API 34 and up, to the parent view. onConfigurationChanged replays both with the stored flags
 * so the styling is recomputed after a configuration change.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.tips.TipsHolder;
import app.tips.TipsOutlineProvider;
import app.tips.TipsPopupWindow;

/**
 * Tip type 0 draws from the help colour resources and type 1 from the tool colour resources. Any
 * other value, including the initial -1, skips every colour branch and gets a fixed 5dp radius.
 */
public class VTipsContainer extends RelativeLayout {
    /**
     * Used only for type 0 tips in the ROM 13 and default-colour paths. 0 means unset and falls
     * back to the help resources, so a fully transparent colour cannot be chosen through this
     * field.
     */
    public int backgroundColor;
    /**
     * Null means no custom icon. Type 1 then falls back to the tool exit drawable, while type 0
     * leaves the close view as it is.
     */
    public Drawable closeImageDrawable;
    public final Context context;
    public boolean followSystemColor;
    public boolean followSystemRadius;
    /**
     * Looked up by R.id.tips_content in the inflated layout and only handed out through
     * getVTipsContent.
     */
    public RelativeLayout tipsContent;
    public int tipTextColor;
    /**
     * Read at the moment a colour callback runs, so it must be set before setFollowSystemColor.
     */
    public int tipType;
    /**
     * The view that receives background, stroke and radius. Every colour and radius path
     * dereferences it.
     */
    public VTipsLayout tips;
    public int textBtnColor;
    /**
     * Supplies the scroll view, text view and close view to style. While it is null those three
     * are skipped.
     */
    public TipsHolder viewWrap;

    /**
     * API level 34 is Android 14. Only then are the stroke and background copied to the parent and
     * the parent clipped to a rounded outline.
     */
    public static boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /**
     * All constructors end in the three-argument one, which sets the field defaults and inflates
     * the layout.
     */
    public VTipsContainer(Context context) {
        this(context, null);
    }

    public VTipsContainer(Context context, AttributeSet attributeSet) {
        this(context, null, 0);
    }

    public VTipsContainer(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.tips = null;
        this.tipsContent = null;
        this.followSystemColor = true;
        this.followSystemRadius = true;
        this.tipType = -1;
        this.textBtnColor = 0;
        this.backgroundColor = 0;
        this.tipTextColor = 0;
        this.closeImageDrawable = null;
        this.context = context;
        // Passing this as the root attaches the inflated views as children, which is why the two
        // findViewById calls right after it resolve.
        LayoutInflater.from(context).inflate(R.layout.torviria_tipspopupwindow_layout_rom13_5, this);
        this.tips = findViewById(R.id.tips_root);
        this.tipsContent = findViewById(R.id.tips_content);
    }

    public RelativeLayout getVTipsContent() {
        return this.tipsContent;
    }

    public VTipsLayout getVTips() {
        return this.tips;
    }

    public void setViewWrap(TipsHolder tipsHolder) {
        this.viewWrap = tipsHolder;
    }

    /**
     * Stores the flag, restyles the scrollbar and hands a four-method callback to VThemeIconUtils,
     * which decides which method runs. Each method reads tipType, the custom colours and viewWrap
     * when it is called, not when it is created.
     */
    public void setFollowSystemColor(boolean z) {
        this.followSystemColor = z;
        TipsHolder tipsHolder = this.viewWrap;
        if (tipsHolder != null) {
            // Requires viewWrap to be set beforehand, otherwise the scrollbar thumb keeps its
            // default.
            setVerticalScrollBarThumbDrawable(tipsHolder.scrollView);
        }
        VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] iArr) {
                // Entry 6 of the system palette becomes the help background.
                int i = iArr[6];
                // Help style takes its fill from palette slot 6 and its stroke from a fixed
                // resource; the custom backgroundColor is not used in this path.
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.tips != null) {
                        VTipsContainer.this.tips.setBackgroundColor(i);
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    // Tool style ignores both the palette and the custom fields: fill, stroke,
                    // text colour and close icon all come from fixed tool resources.
                    VTipsContainer.this.tips.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isAndroid14OrLater()) {
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        // The parent is painted with the same tool colour so it matches the tips
                        // layout, and is skipped when this container is not attached.
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        TextView textView = VTipsContainer.this.viewWrap.textView;
                        if (textView != null) {
                            textView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        ImageView closeView = VTipsContainer.this.viewWrap.closeView;
                        if (closeView != null) {
                            closeView.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                        }
                    }
                }
            }

            @Override
            public void setSystemColorNightModeRom14(int[] iArr) {
                // Same logic as the day-mode method, reading the same palette slot. Any day/night
                // difference comes only from the array passed in and from how the resources
                // resolve.
                int i = iArr[6];
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.tips != null) {
                        VTipsContainer.this.tips.setBackgroundColor(i);
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tips.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isAndroid14OrLater()) {
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        TextView textView = VTipsContainer.this.viewWrap.textView;
                        if (textView != null) {
                            textView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        ImageView closeView = VTipsContainer.this.viewWrap.closeView;
                        if (closeView != null) {
                            closeView.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                        }
                    }
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float f) {
                // For older ROMs, f is the version value passed by the caller. A non-zero custom
                // backgroundColor is used as both fill and stroke, so the border blends into the
                // fill; otherwise the help resources are used.
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.backgroundColor != 0) {
                        VTipsContainer.this.tips.setBackgroundColor(VTipsContainer.this.backgroundColor);
                        VTipsContainer.this.tips.setStrokeColor(VTipsContainer.this.backgroundColor);
                    } else {
                        VTipsContainer.this.tips.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (VTipsContainer.this.textBtnColor == 0 && f >= 13.0f) {
                        VThemeIconUtils.isSystemColorModeEnable();
                        VThemeIconUtils.getSystemPrimaryColor();
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    // Tool styling here is the same as in the ROM 14 day and night methods.
                    VTipsContainer.this.tips.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isAndroid14OrLater()) {
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        TextView textView = VTipsContainer.this.viewWrap.textView;
                        if (textView != null) {
                            textView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        ImageView closeView = VTipsContainer.this.viewWrap.closeView;
                        if (closeView != null) {
                            closeView.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                        }
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                // The only path that honours tipTextColor and closeImageDrawable, so custom text
                // and icon overrides take effect only when this method is chosen.
                if (VTipsContainer.this.tipType == 0) {
                    if (VTipsContainer.this.backgroundColor != 0) {
                        VTipsContainer.this.tips.setBackgroundColor(VTipsContainer.this.backgroundColor);
                        VTipsContainer.this.tips.setStrokeColor(VTipsContainer.this.backgroundColor);
                    } else {
                        VTipsContainer.this.tips.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    // For type 0 the text colour changes only when a custom one exists; otherwise
                    // the text keeps whatever colour it already had.
                    if (VTipsContainer.this.tipTextColor != 0) {
                        if (VTipsContainer.this.viewWrap != null && VTipsContainer.this.viewWrap.textView != null) {
                            VTipsContainer.this.viewWrap.textView.setTextColor(VTipsContainer.this.tipTextColor);
                        }
                    }
                    // All three must be present. A null custom drawable leaves the current close
                    // icon in place.
                    if (VTipsContainer.this.closeImageDrawable != null && VTipsContainer.this.viewWrap != null && VTipsContainer.this.viewWrap.closeView != null) {
                        VTipsContainer.this.viewWrap.closeView.setImageDrawable(VTipsContainer.this.closeImageDrawable);
                    }
                } else if (VTipsContainer.this.tipType == 1) {
                    VTipsContainer.this.tips.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (isAndroid14OrLater()) {
                        VTipsContainer.this.tips.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View view = (View) VTipsContainer.this.getParent();
                        if (view != null) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        ImageView closeView = VTipsContainer.this.viewWrap.closeView;
                        if (closeView != null) {
                            // Type 1 prefers the custom drawable and falls back to the tool exit
                            // icon, unlike type 0, which has no fallback.
                            if (VTipsContainer.this.closeImageDrawable != null) {
                                closeView.setImageDrawable(VTipsContainer.this.closeImageDrawable);
                            } else {
                                closeView.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                            }
                        }
                    }
                    if (VTipsContainer.this.viewWrap != null) {
                        TextView textView = VTipsContainer.this.viewWrap.textView;
                        if (textView != null) {
                            // 0 means no custom colour, which selects the tool text colour
                            // resource.
                            if (VTipsContainer.this.tipTextColor != 0) {
                                textView.setTextColor(VTipsContainer.this.tipTextColor);
                            } else {
                                textView.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Both setters are re-run with their stored flags so the system fillet level and theme
        // colours are read again. Radius is reapplied before colours.
        super.onConfigurationChanged(configuration);
        setFollowSystemRadius(this.followSystemRadius);
        setFollowSystemColor(this.followSystemColor);
    }

    /**
     * Like the other plain setters, this only stores the value; nothing is repainted until
     * setFollowSystemColor or setFollowSystemRadius runs.
     */
    public void setTipType(int i) {
        this.tipType = i;
    }

    public void setTextBtnColor(int i) {
        this.textBtnColor = i;
    }

    /**
     * Overrides View.setBackgroundColor without calling super, so the container's own background
     * is untouched. The value is only remembered for type 0 colouring.
     */
    @Override
    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
    }

    public void setTipTextColor(int i) {
        this.tipTextColor = i;
    }

    public void setCloseImageDrawable(Drawable drawable) {
        this.closeImageDrawable = drawable;
    }

    /**
     * Chooses a corner radius in dp, converts it with TipsPopupWindow.dpToPx and applies it. For
     * example, tipType 1 with following enabled, merged ROM version 14.0 and fillet level 3 yields
     * dpToPx(context, 24).
     */
    public void setFollowSystemRadius(boolean z) {
        int dpToPx;
        this.followSystemRadius = z;
        // The type is checked before the flag, so an unset type always gets 5dp whatever
        // followSystemRadius says.
        if (this.tipType == -1) {
            dpToPx = TipsPopupWindow.dpToPx(this.context, 5.0f);
        } else if (this.followSystemRadius && !(VRomVersionUtils.getMergedRomVersion(this.context) < 14.0f)) {
            // Corner radius follows the system fillet level
            int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
            // Fillet levels 0, 2 and 3 map to 4, 17 and 24dp; any other level, 1 included, falls
            // through to 12dp.
            if (systemFilletLevel == 0) {
                dpToPx = TipsPopupWindow.dpToPx(this.context, 4.0f);
            } else if (systemFilletLevel == 2) {
                dpToPx = TipsPopupWindow.dpToPx(this.context, 17.0f);
            } else if (systemFilletLevel == 3) {
                dpToPx = TipsPopupWindow.dpToPx(this.context, 24.0f);
            } else {
                dpToPx = TipsPopupWindow.dpToPx(this.context, 12.0f);
            }
        } else {
            // Following turned off, or a merged ROM version below 14, gives the fixed 12dp radius.
            dpToPx = TipsPopupWindow.dpToPx(this.context, 12.0f);
        }
        this.tips.setRadius(dpToPx);
        if (isAndroid14OrLater()) {
            View view = (View) getParent();
            if (view != null) {
                // The parent is clipped to an outline built from this container and the same
                // radius, so its corners match the tips layout. This is done only while attached.
                view.setOutlineProvider(new TipsOutlineProvider(this, dpToPx));
                view.setClipToOutline(true);
            }
        }
    }

    /**
     * Loads a fresh thumb drawable on each call and does nothing for a null view.
     */
    private void setVerticalScrollBarThumbDrawable(View view) {
        if (view != null) {
            view.setVerticalScrollbarThumbDrawable(this.context.getDrawable(R.drawable.torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0));
        }
    }
}
