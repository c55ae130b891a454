/*
 * Extends EditText so that text, hint, text size and background styling come from XML attributes,
 * swapping known default resources for tablet, global-theme or ROM-version variants. The results
 * are stored in the state objects of an EditTextBackgroundController (text, hint, highlight,
 * cursor and background). Theme callbacks from VThemeIconUtils recolor the cursor, highlight and
 * selection handles through applyTintLists. They reapply text, hint, stroke and solid colors only
 * where the matching state's isDefault() check passes. The public color and drawable setters set
 * that state's customized flag, while the *Internal setters go straight to the framework without
 * touching it. Padding, radius and configuration changes push insets, corners and the background
 * back through the controller.
 */
package com.torviria.widget.edittext;

import edittext.background.BackgroundState;
import edittext.background.EditTextBackground;
import edittext.background.ColorStateHelper;
import edittext.background.ColorAnimatorListener;
import edittext.background.ColorAnimatorUpdateListener;
import edittext.background.InsetRoundedDrawable;
import edittext.background.EditTextBackgroundController;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.ColorInt;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;

/**
 * Implements ISystemColorRom14, so VThemeIconUtils.setSystemColorOS4 can call back into the
 * setSystemColor*, setMyDynamicColor* and setViewDefaultColor methods below.
 */
public class VEditText extends EditText implements VThemeIconUtils.ISystemColorRom14 {

    public final Context context;

    /**
     * Tints stored by setEditTextCursorTint; when non-null, setViewDefaultColor uses them in
     * preference to any theme color.
     */
    public ColorStateList cursorTint;
    public ColorStateList highlightTint;
    public ColorStateList handleTint;
    /**
     * Starts from the global follow-system setting; setFollowSystemColor re-runs setSystemColorOS4
     * only when this value actually changes.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Default color of the last cursor tint applied, used to skip repeat tinting. It starts at 0,
     * so a first tint list whose default color is 0 is not applied.
     */
    public int cursorTintColor;
    /**
     * Null until isGlobalThemeApplied first queries the theme; after that, the stored answer is
     * reused.
     */
    public Boolean globalThemeCache = null; // 缓存是否应用全局主题
    /**
     * Field initializers run only after the EditText constructor returns, so any override the
     * framework calls during super construction sees this as null.
     */
    public final EditTextBackgroundController styleHelper = new EditTextBackgroundController(this);

    public VEditText(Context context) {
        this(context, null);
    }

    public VEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // R.style.VEditText_line_5dp is passed as the default style resource here and again to
        // obtainStyledAttributes, so unset attributes resolve from that style.
        super(context, attrs, defStyleAttr, R.style.VEditText_line_5dp);
        this.context = context;
        int uiMode = getResources().getConfiguration().uiMode;
        VReflectionUtils.setNightMode(VEditText.this, 0);
        // Every attribute read must happen before recycle() further down; anything read later
        // would come from a recycled TypedArray.
        TypedArray defaultAttrs = context.obtainStyledAttributes(attrs, R.styleable.VEditText,
                defStyleAttr, R.style.VEditText_line_5dp);

        // textColor
        BackgroundState textInfo = styleHelper.textColorInfo;
        float textRomVersion = getRomVersion();
        boolean textGlobalTheme = isGlobalThemeApplied();
        int textColorResId = defaultAttrs.getResourceId(R.styleable.VEditText_android_textColor, -1);
        // Only the two known rom13_5 defaults are remapped; a caller-supplied color id is kept,
        // and -1 means the attribute was absent. Tablet wins over global theme, which wins over
        // ROM version. For example, a phone without a global theme on OS 5.0 or later gets
        // textcolor_rom15_0.
        if (textColorResId == R.color.torviria_vedittext_textcolor_rom13_5
                || textColorResId == R.color.torviria_vedittext_round_textcolor_rom13_5) {
            if (VDeviceUtils.isPad()) {
                textColorResId = R.color.torviria_vedittext_padtablet_textcolor_rom13_0;
            } else if (textGlobalTheme) {
                // With a global theme, the color is looked up by the name "text_menu_color", with
                // the round rom13_5 text color passed alongside.
                textColorResId = VGlobalThemeUtils.getGlobalIdentifier(context,
                        R.color.torviria_vedittext_round_textcolor_rom13_5, true, "text_menu_color", "color", "vivo");
            } else if (VRomVersionUtils.isRomLessThanOS5_0(textRomVersion)) {
                textColorResId = R.color.torviria_vedittext_textcolor_rom13_5;
            } else {
                textColorResId = R.color.torviria_vedittext_textcolor_rom15_0;
            }
        }
        // The resolved id is kept so that onConfigurationChanged and setViewDefaultColor can
        // reload the color from it later.
        textInfo.resId = textColorResId;
        // hintTextColor
        BackgroundState hintInfo = styleHelper.hintColorInfo;
        float hintRomVersion = getRomVersion();
        boolean hintGlobalTheme = isGlobalThemeApplied();
        int hintColorResId = defaultAttrs.getResourceId(R.styleable.VEditText_android_textColorHint, -1);
        // Uses the same ladder as the text color: tablet, then global theme (looked up by the
        // divider-line color name), then ROM version.
        if (hintColorResId == R.color.torviria_vedittext_hintcolor_rom13_5
                || hintColorResId == R.color.torviria_vedittext_round_textcolor_hint_normal_rom13_5) {
            if (VDeviceUtils.isPad()) {
                hintColorResId = R.color.torviria_vedittext_padtablet_hintcolor_rom13_5;
            } else if (hintGlobalTheme) {
                hintColorResId = VGlobalThemeUtils.getGlobalIdentifier(styleHelper.context,
                        R.color.torviria_vedittext_round_textcolor_hint_normal_rom13_5, true,
                        "vigour_title_horizontal_line_color_light", "color", "vivo");
            } else if (VRomVersionUtils.isRomLessThanOS5_0(hintRomVersion)) {
                hintColorResId = R.color.torviria_vedittext_hintcolor_rom13_5;
            } else {
                hintColorResId = R.color.torviria_vedittext_hintcolor_rom15_0;
            }
        }
        hintInfo.resId = hintColorResId;
        // textHighlightColor
        BackgroundState highlightInfo = styleHelper.highlightColorInfo;
        // Highlight and cursor ids are only recorded, with no remapping; -1 means unset.
        highlightInfo.resId = defaultAttrs.getResourceId(R.styleable.VEditText_android_textColorHighlight, -1);
        // textCursorDrawable
        BackgroundState cursorInfo = styleHelper.cursorDrawableInfo;
        cursorInfo.resId = defaultAttrs.getResourceId(R.styleable.VEditText_android_textCursorDrawable, -1);

        int textResId = textInfo.resId;
        // An unavailable text id passes null instead of a state list; the hint below is handled
        // the same way.
        boolean textResAvailable = VResUtils.isAvailableResId(textResId);
        Context helperContext = styleHelper.context;
        VViewUtils.setTextColor(this, !textResAvailable ? null
                : ColorStateHelper.createStateColors(VResUtils.getColor(helperContext, textResId)));
        int hintResId = hintInfo.resId;
        // This calls the framework setHintTextColor, which is not overridden here, so the hint's
        // customized flag stays untouched.
        setHintTextColor(VResUtils.isAvailableResId(hintResId)
                ? ColorStateHelper.createStateColors(VResUtils.getColor(helperContext, hintResId)) : null);

        // textSize
        float sizeRomVersion = getRomVersion();
        // An unset textSize falls back to the rom13_5 default id, so it still enters the ladder
        // below. For example, a tablet below OS 5.0 resolves to tablet_text_size_rom13_5.
        int textSizeResId = defaultAttrs.getResourceId(R.styleable.VEditText_android_textSize,
                R.dimen.torviria_vedittext_text_size_rom13_5);
        if (textSizeResId == R.dimen.torviria_vedittext_text_size_rom13_5) {
            if (VDeviceUtils.isPad()) {
                if (VRomVersionUtils.isRomLessThanOS5_0(sizeRomVersion)) {
                    textSizeResId = R.dimen.torviria_vedittext_tablet_text_size_rom13_5;
                } else {
                    textSizeResId = R.dimen.torviria_vedittext_tablet_text_size_rom15_0;
                }
            } else if (VRomVersionUtils.isRomLessThanOS5_0(sizeRomVersion)) {
                textSizeResId = R.dimen.torviria_vedittext_text_size_rom13_5;
            } else {
                textSizeResId = R.dimen.torviria_vedittext_text_size_rom15_0;
            }
        }
        // The size is applied only for an available id; otherwise the size set by the framework
        // stays.
        if (VResUtils.isAvailableResId(textSizeResId)) {
            VViewUtils.setTextSize(this, textSizeResId);
        }
        // A font weight of 0 is passed when android:textFontWeight is unset.
        VTextWeightUtils.setTextWeightCustom(VEditText.this,
                defaultAttrs.getInteger(R.styleable.VEditText_android_textFontWeight, 0));

        EditTextBackground backgroundInfo = styleHelper.backgroundInfo;
        // -1 when no android:background is given; the stroke, solid and inset attributes below are
        // read only while isDefault() holds.
        backgroundInfo.resId = defaultAttrs.getResourceId(R.styleable.VEditText_android_background, -1);
        if (backgroundInfo.isDefault()) {
            backgroundInfo.strokeStyle = defaultAttrs.getResourceId(R.styleable.VEditText_vedittext_warningType, 0);
            backgroundInfo.useCustomPadding = defaultAttrs.getBoolean(R.styleable.VEditText_vbackgroundIsFitContentPadding, false);
            backgroundInfo.cornerFlags = defaultAttrs.getInt(R.styleable.VEditText_vbackgroundStrokeBoundHide, 0);
            // The top padding attribute becomes the vertical inset of the background drawable.
            backgroundInfo.insetVertical = defaultAttrs.getDimensionPixelSize(R.styleable.VEditText_vbackgroundPaddingTop, 0);

            // paddingBottom
            float paddingRomVersion = getRomVersion();
            // Both the resource id and the resolved pixel size are read. A literal dimension has
            // id 0, so its pixel size is kept, while a resource id is remapped and then resolved
            // again.
            int paddingBottomResId = defaultAttrs.getResourceId(R.styleable.VEditText_vbackgroundPaddingBottom, 0);
            int paddingBottom = defaultAttrs.getDimensionPixelSize(R.styleable.VEditText_vbackgroundPaddingBottom, 0);
            if (VResUtils.isAvailableResId(paddingBottomResId)) {
                // Tablets pick the tablet variant by ROM version; phones keep the rom13_5 id in
                // both ROM branches.
                if (paddingBottomResId == R.dimen.torviria_vedittext_bg_stroke_bottomline_paddingbottom_rom13_5) {
                    if (VDeviceUtils.isPad()) {
                        if (VRomVersionUtils.isRomLessThanOS5_0(paddingRomVersion)) {
                            paddingBottomResId = R.dimen.torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom13_5;
                        } else {
                            paddingBottomResId = R.dimen.torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom15_0;
                        }
                    } else if (VRomVersionUtils.isRomLessThanOS5_0(paddingRomVersion)) {
                        paddingBottomResId = R.dimen.torviria_vedittext_bg_stroke_bottomline_paddingbottom_rom13_5;
                    } else {
                        paddingBottomResId = R.dimen.torviria_vedittext_bg_stroke_bottomline_paddingbottom_rom13_5;
                    }
                }
                paddingBottom = VResUtils.getDimensionPixelSize(context, paddingBottomResId);
            }
            backgroundInfo.insetBottom = paddingBottom;
            backgroundInfo.cornerRadius = defaultAttrs.getDimensionPixelSize(R.styleable.VEditText_vbackgroundCornersRadius, 0);
            // -1 marks an unset background height.
            backgroundInfo.height = defaultAttrs.getDimensionPixelSize(R.styleable.VEditText_vbackgroundSizeHeight, -1);

            // strokeWidth
            float strokeRomVersion = getRomVersion();
            int strokeWidthResId = defaultAttrs.getResourceId(R.styleable.VEditText_vbackgroundStrokeWidth, 0);
            int strokeWidth = defaultAttrs.getDimensionPixelSize(R.styleable.VEditText_vbackgroundStrokeWidth, 0);
            // The two checks are independent. The round stroke height is remapped by ROM version
            // only, while the bottom-line height also distinguishes tablets. A round id remapped
            // by the first check never matches the second.
            if (VResUtils.isAvailableResId(strokeWidthResId)) {
                if (strokeWidthResId == R.dimen.torviria_vedittext_bg_stroke_round_height_rom13_5) {
                    if (VRomVersionUtils.isRomLessThanOS5_0(strokeRomVersion)) {
                        strokeWidthResId = R.dimen.torviria_vedittext_bg_stroke_round_height_rom13_5;
                    } else {
                        strokeWidthResId = R.dimen.torviria_vedittext_bg_stroke_round_height_rom15_0;
                    }
                }
                if (strokeWidthResId == R.dimen.torviria_vedittext_bg_stroke_bottomline_height_rom13_5) {
                    if (VDeviceUtils.isPad()) {
                        if (VRomVersionUtils.isRomLessThanOS5_0(strokeRomVersion)) {
                            strokeWidthResId = R.dimen.torviria_vedittext_tablet_bg_stroke_bottomline_height_rom13_5;
                        } else {
                            strokeWidthResId = R.dimen.torviria_vedittext_tablet_bg_stroke_bottomline_height_rom15_0;
                        }
                    } else if (VRomVersionUtils.isRomLessThanOS5_0(strokeRomVersion)) {
                        strokeWidthResId = R.dimen.torviria_vedittext_bg_stroke_bottomline_height_rom13_5;
                    } else {
                        strokeWidthResId = R.dimen.torviria_vedittext_bg_stroke_bottomline_height_rom15_0;
                    }
                }
                strokeWidth = VResUtils.getDimensionPixelSize(context, strokeWidthResId);
            }
            backgroundInfo.defaultStrokeWidth = strokeWidth;

            // strokeColor
            float strokeColorRomVersion = getRomVersion();
            boolean strokeGlobalTheme = isGlobalThemeApplied();
            // The default is transparent, so an unset stroke color never matches the known ids and
            // is kept as-is. There is no tablet branch for stroke or solid colors.
            int strokeColorResId = defaultAttrs.getResourceId(R.styleable.VEditText_vbackgroundStrokeColor,
                    android.R.color.transparent);
            if (strokeColorResId == R.color.torviria_vedittext_bg_stroke_rom13_5
                    || strokeColorResId == R.color.torviria_vedittext_edittext_bg_normal_stroke_rom13_5) {
                if (strokeGlobalTheme) {
                    strokeColorResId = VGlobalThemeUtils.getGlobalIdentifier(context,
                            R.color.torviria_vedittext_edittext_bg_normal_stroke_rom13_5, true,
                            "vigour_searchview_search_line", "color", "vivo");
                } else if (VRomVersionUtils.isRomLessThanOS5_0(strokeColorRomVersion)) {
                    strokeColorResId = R.color.torviria_vedittext_bg_stroke_rom13_5;
                } else {
                    strokeColorResId = R.color.torviria_vedittext_bg_stroke_rom15_0;
                }
            }
            backgroundInfo.lineColorRes = strokeColorResId;

            // solidColor
            float solidRomVersion = getRomVersion();
            boolean solidGlobalTheme = isGlobalThemeApplied();
            int solidColorResId = defaultAttrs.getResourceId(R.styleable.VEditText_vbackgroundSolidColor,
                    android.R.color.transparent);
            if (solidColorResId == R.color.torviria_vedittext_bg_solid_rom13_5
                    || solidColorResId == R.color.torviria_vedittext_edittext_bg_normal_solid_rom13_5) {
                if (solidGlobalTheme) {
                    solidColorResId = VGlobalThemeUtils.getGlobalIdentifier(context,
                            R.color.torviria_vedittext_edittext_bg_normal_solid_rom13_5, true,
                            "vigour_divider_horizontal_light", "color", "vivo");
                } else if (VRomVersionUtils.isRomLessThanOS5_0(solidRomVersion)) {
                    solidColorResId = R.color.torviria_vedittext_bg_solid_rom13_5;
                } else {
                    solidColorResId = R.color.torviria_vedittext_bg_solid_rom15_0;
                }
            }
            backgroundInfo.backgroundColorRes = solidColorResId;

            // solidColorDisenable
            float disableRomVersion = getRomVersion();
            boolean disableGlobalTheme = isGlobalThemeApplied();
            int solidDisableResId = defaultAttrs.getResourceId(R.styleable.VEditText_vbackgroundSolidColorDisenable,
                    android.R.color.transparent);
            if (solidDisableResId == R.color.torviria_vedittext_bg_solid_disenable_rom13_5
                    || solidDisableResId == R.color.torviria_vedittext_edittext_bg_disable_solid_rom13_5) {
                // Under a global theme, the disabled solid color uses a fixed local resource
                // rather than a name lookup.
                if (disableGlobalTheme) {
                    solidDisableResId = R.color.torviria_vedittext_edittext_bg_disable_solid_rom13_5;
                } else if (VRomVersionUtils.isRomLessThanOS5_0(disableRomVersion)) {
                    solidDisableResId = R.color.torviria_vedittext_bg_solid_disenable_rom13_5;
                } else {
                    solidDisableResId = R.color.torviria_vedittext_bg_solid_disenable_rom15_0;
                }
            }
            // The disabled-state solid color is stored in solidColorRes, while the normal solid
            // color goes to backgroundColorRes.
            backgroundInfo.solidColorRes = solidDisableResId;
        }
        defaultAttrs.recycle();

        // All five states have just been resolved from attributes, so their refresh flags are
        // cleared together.
        BackgroundState.clearRefreshFlags(backgroundInfo, textInfo, hintInfo, highlightInfo, cursorInfo);
        // The corner radius is updated before applyBackground, so the background is built with the
        // current radius.
        styleHelper.backgroundInfo.updateCornerRadius(this);
        styleHelper.applyBackground();

        // Applies the current system colors at once, through the ISystemColorRom14 callbacks on
        // this view.
        VThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, VEditText.this);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
    }

    /**
     * Queries the theme only once. Later calls return the stored value even if the global theme
     * changes afterwards.
     */
    public final boolean isGlobalThemeApplied() {
        if (this.globalThemeCache == null) {
            this.globalThemeCache = VGlobalThemeUtils.isApplyGlobalTheme(getContext());
        }
        return VStringUtils.safeUnbox(this.globalThemeCache);
    }

    /**
     * highlight must not be null, because its default color is read directly. The cursor and
     * handles are always tinted. The highlight is applied only when its RGB distance from the
     * current text color exceeds 50 (alpha is ignored, and the maximum distance is about 441.7).
     * For example, text 0x00E000 against highlight 0x00FF00 gives a distance of 31, so the
     * highlight is skipped; against black text it is 255, so it is applied. With force set, it is
     * also applied only while the highlight state is default.
     */
    public final void applyTintLists(ColorStateList cursor, ColorStateList highlight, ColorStateList handle, boolean force) {
        setEditTextCursorDrawableTint(cursor);

        // No alpha
        int h = highlight.getDefaultColor();
        int t = getCurrentTextColor();
        int hr = Color.red(h);
        int hg = Color.green(h);
        int hb = Color.blue(h);
        int tr = Color.red(t);
        int tg = Color.green(t);
        int tb = Color.blue(t);

        double distance = Math.sqrt(Math.pow(tr - hr, 2) + Math.pow(tg - hg, 2) + Math.pow(tb - hb, 2));
        if (!(distance <= 50) && (!force || styleHelper.highlightColorInfo.isDefault())) {
            // super.setHighlightColor is used so that a theme-driven highlight does not set the
            // customized flag that this class's override would set.
            super.setHighlightColor(highlight.getDefaultColor());
        }

        setSelectHandleTint(handle);
    }
    
    /**
     * Passes force as false, so a far-enough highlight replaces even a caller-customized highlight
     * color.
     */
    public final void applyColorInts(int cursor, int highlight, int handle) {
        applyTintLists(
                ColorStateList.valueOf(cursor),
                ColorStateList.valueOf(highlight),
                ColorStateList.valueOf(handle),
                false /* force */);
    }

    /**
     * 设置光标颜色
     */
    private void setEditTextCursorDrawableTint(ColorStateList colorList) {
        // A null list always passes and records Color.WHITE. Otherwise, tinting happens only when
        // the default color differs from the last one applied. It goes through the overridden
        // setTextCursorDrawable, which marks cursorDrawableInfo as customized.
        if (colorList == null || colorList.getDefaultColor() != cursorTintColor) {
            setTextCursorDrawable((VViewUtils.tintDrawableColor(getTextCursorDrawable(), colorList,
                    PorterDuff.Mode.SRC_IN)));
            cursorTintColor = colorList == null ? Color.WHITE : colorList.getDefaultColor();
        }
    }

    /**
     * Each of the left, right and center handles is tinted with SRC_IN and set back only if the
     * view currently has one.
     */
    private void setSelectHandleTint(ColorStateList colorList) {
        Drawable selectStartHandle = getTextSelectHandleLeft();
        Drawable selectEndHandle = getTextSelectHandleRight();
        Drawable selectHandle = getTextSelectHandle();
        if (selectStartHandle != null) {
            selectStartHandle = VViewUtils.tintDrawableColor(selectStartHandle, colorList, PorterDuff.Mode.SRC_IN);
            setTextSelectHandleLeft(selectStartHandle);
        }
        if (selectEndHandle != null) {
            selectEndHandle = VViewUtils.tintDrawableColor(selectEndHandle, colorList, PorterDuff.Mode.SRC_IN);
            setTextSelectHandleRight(selectEndHandle);
        }

        if (selectHandle != null) {
            selectHandle = VViewUtils.tintDrawableColor(selectHandle, colorList, PorterDuff.Mode.SRC_IN);
            setTextSelectHandle(selectHandle);
        }
    }

    /**
     * 设置光标、高亮和选择手柄颜色
     */
    public void setEditTextCursorTint(ColorStateList colorList) {
        // The same list is stored for cursor, highlight and handles, so a later
        // setViewDefaultColor reuses it instead of theme colors.
        cursorTint = colorList;
        // 高亮
        highlightTint = colorList;
        handleTint = colorList;
        applyTintLists(
                colorList,
                colorList,
                colorList,
                false /* force */);
    }
    
    /**
     * 是否跟着系统颜色变化
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, VEditText.this);
        }
    }

    /**
     * 是否跟随系统圆角
     */
    public void setFollowSystemFillet(boolean followSystemFillet) {
        EditTextBackgroundController helper = styleHelper;
        EditTextBackground backgroundInfo = helper.backgroundInfo;
        // The background is rebuilt only when the flag actually changes.
        if (backgroundInfo.followSystemFillet != followSystemFillet) {
            backgroundInfo.followSystemFillet = followSystemFillet;
            styleHelper.applyBackground();
        }
    }
    
    @Override
    public void setSystemColorRom13AndLess(float colorDefaultSecondColorV2) {
        int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
        // -1 means no system primary color is available, so the current tints stay as they are.
        if (primaryColor == -1) {
            return;
        }
        // The cursor and handles get the primary color; the highlight gets the same color passed
        // through colorPlusAlpha with 0.35.
        applyColorInts(primaryColor, VViewUtils.colorPlusAlpha(primaryColor, 0.35f), primaryColor);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] mainColor) {
        // mainColor needs at least two entries; index 1 drives the cursor, handles and highlight
        // (with 0.35 alpha) in night mode.
        int secondKeyColor = mainColor[1];
        applyColorInts(secondKeyColor, VViewUtils.colorPlusAlpha(secondKeyColor ,0.35f), secondKeyColor);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] mainColor) {
        // mainColor needs at least three entries; index 2 is used in day mode.
        int thirdKeyColor = mainColor[2];
        applyColorInts(
                thirdKeyColor,
                VViewUtils.colorPlusAlpha(thirdKeyColor, 0.35f),
                thirdKeyColor);
    }

    @Override
    public final void setMyDynamicColor() {
        // The neutral tone at index 10 goes to the text, nc10n (index 70) to the hint, and nc95n
        // (index 95) to both stroke and solid. Primary index 40 drives the cursor and handles.
        int nc10 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int nc10n = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        int nc95n = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        int p40 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int p35 = VViewUtils.colorPlusAlpha(p40 ,0.35f);
        applyColorInts(p40, p35, p40);

        BackgroundState textInfo = styleHelper.textColorInfo;
        // The text color is reapplied only when textColorInfo.isDefault() holds, using the
        // internal setter so no customized flag is set.
        if (textInfo.isDefault()) {
            setTextColorInternal(ColorStateHelper.createStateColors(nc10));
        }
        BackgroundState hintInfo = styleHelper.hintColorInfo;
        if (hintInfo.isDefault()) {
            setHintTextColorInternal(ColorStateHelper.createStateColors(nc10n));
        }

        EditTextBackground backgroundInfo = styleHelper.backgroundInfo;
        // The stroke is recolored while keeping its current width, and only when canUpdateStroke()
        // allows it.
        if (backgroundInfo.canUpdateStroke()) {
            ColorStateList stroke = ColorStateHelper.createStateColors(nc95n);
            backgroundInfo.updateStroke(backgroundInfo.getStrokeWidth(), stroke);
        }
        // The solid color changes only when the resolved background color is nonzero, the
        // background state is default, and the wrapped drawable is a VRoundedCornerDrawable.
        // mutate() comes first, per the Drawable contract, so the change does not reach drawables
        // sharing its state.
        if (VResUtils.getColor(backgroundInfo.context, backgroundInfo.backgroundColorRes) != 0) {
            if (backgroundInfo.isDefault()) {
                VRoundedCornerDrawable vRoundedCornerDrawable = null;
                DrawableWrapper drawableWrapper = backgroundInfo.getBackgroundDrawable();
                if (drawableWrapper != null) {
                    Drawable drawable = drawableWrapper.getDrawable();
                    if (drawable instanceof VRoundedCornerDrawable) {
                        vRoundedCornerDrawable = (VRoundedCornerDrawable) drawable;
                    }
                }
                if (vRoundedCornerDrawable != null) {
                    vRoundedCornerDrawable.mutate();
                    ColorStateList solid = ColorStateHelper.createStateColors(nc95n);
                    vRoundedCornerDrawable.setColor(solid);
                }
            }
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        // nc90 and nc90n read the same tone (index 90), but nc90n then gets 0.2 alpha and is used
        // for both stroke and solid. The hint uses index 50.
        int nc90 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int nc50n = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        int nc90n = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        nc90n = VViewUtils.colorPlusAlpha(nc90n ,0.2f);
        int p80n = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // Unlike day mode, the highlight here uses p80n with no extra alpha.
        applyColorInts(p80n, p80n, p80n);

        BackgroundState textInfo = styleHelper.textColorInfo;
        if (textInfo.isDefault()) {
            setTextColorInternal(ColorStateHelper.createStateColors(nc90));
        }
        BackgroundState hintInfo = styleHelper.hintColorInfo;
        if (hintInfo.isDefault()) {
            setHintTextColorInternal(ColorStateHelper.createStateColors(nc50n));
        }

        EditTextBackground backgroundInfo = styleHelper.backgroundInfo;
        if (backgroundInfo.canUpdateStroke()) {
            ColorStateList stroke = ColorStateHelper.createStateColors(nc90n);
            backgroundInfo.updateStroke(backgroundInfo.getStrokeWidth(), stroke);
        }
        if (VResUtils.getColor(backgroundInfo.context, backgroundInfo.backgroundColorRes) != 0) {
            if (backgroundInfo.isDefault()) {
                VRoundedCornerDrawable vRoundedCornerDrawable = null;
                DrawableWrapper drawableWrapper = backgroundInfo.getBackgroundDrawable();
                if (drawableWrapper != null) {
                    Drawable drawable = drawableWrapper.getDrawable();
                    if (drawable instanceof VRoundedCornerDrawable) {
                        vRoundedCornerDrawable = (VRoundedCornerDrawable) drawable;
                    }
                }
                if (vRoundedCornerDrawable != null) {
                    vRoundedCornerDrawable.mutate();
                    ColorStateList solid = ColorStateHelper.createStateColors(nc90n);
                    vRoundedCornerDrawable.setColor(solid);
                }
            }
        }
    }

    /**
     * The resource system now resolves for the new configuration, so reloading text and hint from
     * their stored ids picks up the matching values. This happens only for states that are still
     * default.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = getResources().getConfiguration().uiMode;

        BackgroundState textInfo = styleHelper.textColorInfo;
        if (textInfo.isDefault()) {
            setTextColorInternal(ColorStateHelper.createStateColors(VResUtils.getColor(getContext(), textInfo.resId)));
        }
        BackgroundState hintInfo = styleHelper.hintColorInfo;
        if (hintInfo.isDefault()) {
            setHintTextColorInternal(ColorStateHelper.createStateColors(VResUtils.getColor(getContext(), hintInfo.resId)));
        }

        styleHelper.backgroundInfo.updateCornerRadius(this);
        // The corners and background are rebuilt before setSystemColorOS4, so theme tints are
        // applied last, over the fresh background.
        styleHelper.applyBackground();

        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, VEditText.this);
    }

    @Override
    public void setTextColor(ColorStateList colorStateList) {
        setTextColorInternal(colorStateList);
        EditTextBackgroundController helper = styleHelper;
        if (null != helper) {
            helper.textColorInfo.customized = true;
        }
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        setTextColorInternal(color);
        EditTextBackgroundController helper = styleHelper;
        if (null != helper) {
            helper.textColorInfo.customized = true;
        }
    }

    /**
     * 非静默式修改颜色，即不更新线程新状态对应的颜色信息，而是直接修改View显示颜色
     * 用于状态变化时主题色的更新
     *
     * @param colorStateList 颜色信息
     */
    public void setTextColorInternal(ColorStateList colorStateList) {
        super.setTextColor(colorStateList);
    }

    /**
     * 非静默式修改颜色，即不更新线程新状态对应的颜色信息，而是直接修改View显示颜色
     * 用于状态变化时主题色的更新
     *
     * @param color 颜色值
     */
    public void setTextColorInternal(@ColorInt int color) {
        super.setTextColor(color);
    }

    /**
     * 设置自定义提示文字颜色，一旦设置提示文字颜色，将以该颜色为准
     *
     * @param colorStateList 颜色
     */
    public void setCustomHintTextColor(ColorStateList colorStateList) {
        // 标记已经设置了自定义的颜色值
        styleHelper.hintColorInfo.customized = true;
        setHintTextColorInternal(colorStateList);
    }

    /**
     * 设置自定义提示文字颜色，一旦设置提示文字颜色，将以该颜色为准
     *
     * @param color 颜色值
     */
    public void setCustomHintTextColor(@ColorInt int color) {
        // 标记已经设置了自定义的颜色值
        styleHelper.hintColorInfo.customized = true;
        setHintTextColorInternal(ColorStateList.valueOf(color));
    }

    /**
     * 非静默式修改颜色，即不更新线程新状态对应的颜色信息，而是直接修改View显示颜色
     * 用于状态变化时主题色的更新
     *
     * @param colorStateList 颜色信息
     */
    public void setHintTextColorInternal(ColorStateList colorStateList) {
        // This goes straight to the framework hint setter, leaving hintColorInfo unchanged.
        super.setHintTextColor(colorStateList);
    }

    /**
     * 设置背景是否适配内容padding，默认false
     */
    public void setBackgroundFitContentPadding(boolean isFit) {
        styleHelper.backgroundInfo.useCustomPadding = isFit;
        styleHelper.backgroundInfo.applyInsets(styleHelper.editText);
    }

    @Override
    public void setHighlightColor(int color) {
        // Any highlight set through this public path marks highlightColorInfo customized. With
        // force set, applyTintLists then leaves the highlight alone.
        super.setHighlightColor(color);
        EditTextBackgroundController helper = styleHelper;
        if (null != helper) {
            helper.highlightColorInfo.customized = true;
        }
    }

    @Override
    public void setTextCursorDrawable(Drawable textCursorDrawable) {
        // Also reached from setEditTextCursorDrawableTint, so theme cursor tinting marks
        // cursorDrawableInfo customized as well.
        super.setTextCursorDrawable(textCursorDrawable);
        EditTextBackgroundController helper = styleHelper;
        if (null != helper) {
            helper.cursorDrawableInfo.customized = true;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The framework routes setBackground through setBackgroundDrawable, so either call sets
        // the background's customized flag once styleHelper exists.
        super.setBackgroundDrawable(background);
        EditTextBackgroundController helper = styleHelper;
        if (null != helper) {
            helper.backgroundInfo.customized = true;
        }
    }

    @Override
    public final void setViewDefaultColor() {
        boolean isGlobalTheme = isGlobalThemeApplied();

        // 1. 读取预设主题色
        ColorStateList cursorTintCsl = cursorTint;
        ColorStateList highlightTintCsl = highlightTint;
        ColorStateList handleTintCsl = handleTint;

        // 2. 如果预设主题色为null，则使用全局主题色或者其他颜色
        int globalIdentifier;
        // Short-circuit evaluation means the global identifier is looked up only when a global
        // theme is applied; an unavailable id falls through to the themed-color branch.
        if (isGlobalTheme && VResUtils.isAvailableResId(globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "title_btn_text_defualt_normal_light", "color", "vivo"))) {
            // 全局主题
            @ColorInt int globalThemeColor = VResUtils.getColor(context, globalIdentifier);
            cursorTintCsl = cursorTintCsl != null ? cursorTintCsl : ColorStateList.valueOf(globalThemeColor);
            highlightTintCsl = highlightTintCsl != null ? highlightTintCsl : ColorStateList.valueOf(VViewUtils.colorPlusAlpha(globalThemeColor, 0.35f));
            handleTintCsl = handleTintCsl != null ? handleTintCsl : ColorStateList.valueOf(globalThemeColor);
        } else {
            // 获取编辑框主题色
            @ColorInt int styleColor = VThemeIconUtils.getThemeColor(context, "torviria.vedittext.style_color", VThemeIconUtils.getThemeMainColor(context));
            // 为null时的颜色
            cursorTintCsl = cursorTintCsl != null ? cursorTintCsl : ColorStateList.valueOf(VThemeIconUtils.getThemeColor(context, "torviria.vedittext.style_color.cursor", styleColor));
            highlightTintCsl = highlightTintCsl != null ? highlightTintCsl : ColorStateList.valueOf(VThemeIconUtils.getThemeColor(context, "torviria.vedittext.style_color.highlight", VViewUtils.colorPlusAlpha(styleColor, 0.35f)));
            handleTintCsl = handleTintCsl != null ? handleTintCsl : ColorStateList.valueOf(VThemeIconUtils.getThemeColor(context, "torviria.vedittext.style_color.handle", styleColor));

        }
        // 3. 应该ColorStateList
        applyTintLists(cursorTintCsl, highlightTintCsl, handleTintCsl, true /* force */);

        // 重新应用文本颜色、提示文字颜色
        BackgroundState textInfo = styleHelper.textColorInfo;
        if (textInfo.isDefault()) {
            setTextColorInternal(ColorStateHelper.createStateColors(VResUtils.getColor(getContext(), textInfo.resId)));
        }
        BackgroundState hintInfo = styleHelper.hintColorInfo;
        if (hintInfo.isDefault()) {
            setHintTextColorInternal(ColorStateHelper.createStateColors(VResUtils.getColor(getContext(), hintInfo.resId)));
        }

        // Only the corner radius is refreshed here; applyBackground is not called.
        styleHelper.backgroundInfo.updateCornerRadius(this);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // The background insets depend on padding, so they are recomputed after every padding
        // change.
        super.setPadding(left, top, right, bottom);

        styleHelper.backgroundInfo.applyInsets(styleHelper.editText);
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        // The relative variant needs the same inset refresh as setPadding.
        super.setPaddingRelative(start, top, end, bottom);

        styleHelper.backgroundInfo.applyInsets(styleHelper.editText);
    }

    /**
     * Applies the radius right away and then turns off system fillet following, so this explicit
     * radius is kept.
     */
    public void setViewRadius(int radius) {
        EditTextBackgroundController helper = styleHelper;
        EditTextBackground backgroundInfo = helper.backgroundInfo;
        backgroundInfo.setCornerRadius(radius, helper.editText);
        // 不可跟随系统，设置为false
        backgroundInfo.followSystemFillet = false;
    }

    public void setVbackgroundSolidColor(int color) {
        // The override is stored even when the drawable is not a VRoundedCornerDrawable; in that
        // case, the visible color does not change.
        styleHelper.backgroundInfo.backgroundColorOverride = color;
        DrawableWrapper drawableWrapper = styleHelper.backgroundInfo.getBackgroundDrawable();
        VRoundedCornerDrawable vRoundedCornerDrawable = null;
        if (drawableWrapper != null) {
            Drawable drawable = drawableWrapper.getDrawable();
            if (drawable instanceof VRoundedCornerDrawable) {
                vRoundedCornerDrawable = (VRoundedCornerDrawable) drawable;
            }
        }
        if (vRoundedCornerDrawable != null) {
            vRoundedCornerDrawable.mutate();
            vRoundedCornerDrawable.setColor(ColorStateHelper.createStateColors(color));
        }
    }

    /**
     * Each bit hides one stroke edge: 1 left, 2 top, 4 right, 8 bottom. For example, 10 (8|2)
     * hides the bottom and top. Without a background drawable, the call does nothing, and
     * cornerFlags is not stored either.
     */
    public void setVbackgroundStrokeBoundHide(int vbackgroundStrokeBoundHide) {
        EditTextBackground backgroundInfo = styleHelper.backgroundInfo;
        InsetRoundedDrawable drawable = backgroundInfo.getBackgroundDrawable();
        if (drawable != null) {
            backgroundInfo.cornerFlags = vbackgroundStrokeBoundHide;
            // 每一位对应一条描边是否隐藏
            boolean isBottom = (vbackgroundStrokeBoundHide & 8) != 0;
            boolean isRight = (vbackgroundStrokeBoundHide & 4) != 0;
            boolean isTop = (vbackgroundStrokeBoundHide & 2) != 0;
            boolean isLeft = (vbackgroundStrokeBoundHide & 1) != 0;

            InsetRoundedDrawable.StrokeRect s = drawable.strokeRect;
            s.hideBottom = isBottom;
            s.hideRight = isRight;
            s.hideTop = isTop;
            s.hideLeft = isLeft;

            drawable.updateBounds();
            drawable.invalidateSelf();
            // After the hide flags are applied, the stroke width is refreshed from getStrokeWidth
            // and the bounds are recomputed again.
            drawable.strokeRect.strokeWidth = backgroundInfo.getStrokeWidth();
            drawable.updateBounds();
            drawable.invalidateSelf();
        }
    }

    public void setVbackgroundStrokeColor(int color) {
        // Holds the from and to colors: the current focused-state stroke color and the requested
        // one.
        Integer[] colors = new Integer[]{getVbackgroundStrokeColor(), color};
        EditTextBackgroundController helper = styleHelper;
        // The animator is created once with zero duration. Listeners are replaced on every call so
        // that only the latest color pair is used.
        if (helper.strokeColorAnimator == null) {
            helper.strokeColorAnimator = new ValueAnimator();
            helper.strokeColorAnimator.setDuration(0);
            helper.strokeColorAnimator.setInterpolator(EditTextBackgroundController.interpolator);
        }
        helper.strokeColorAnimator.removeAllListeners();
        helper.strokeColorAnimator.removeAllUpdateListeners();
        helper.strokeColorAnimator.addUpdateListener(new ColorAnimatorUpdateListener(helper, colors));
        helper.strokeColorAnimator.addListener(new ColorAnimatorListener(helper, colors));

        // A running animation is cancelled before the new values are set and started again.
        if (helper.strokeColorAnimator.isRunning()) {
            helper.strokeColorAnimator.cancel();
        }

        ArrayList<PropertyValuesHolder> holders = new ArrayList<>();
        // Both strokeColor and solidColor animate through 1, 0, -1; the listeners turn these
        // fractions into colors.
        holders.add(PropertyValuesHolder.ofFloat("strokeColor", 1, 0, -1));
        holders.add(PropertyValuesHolder.ofFloat("solidColor", 1, 0, -1));
        helper.strokeColorAnimator.setValues(VCollectionUtils.toArray(holders, new PropertyValuesHolder[0]));
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.v("VEditText", "animStart stroke " + Integer.toHexString(colors[0]) + " to " + Integer.toHexString(colors[1]));
        }
        helper.strokeColorAnimator.start();
    }

    public void setVbackgroundStrokeWidth(int vbackgroundStrokeWidthSize) {
        EditTextBackground backgroundInfo = styleHelper.backgroundInfo;
        // The override is stored, and then the stroke is re-applied with getStrokeWidth() and the
        // current stroke color list.
        backgroundInfo.strokeWidthOverride = vbackgroundStrokeWidthSize;
        backgroundInfo.updateStroke(backgroundInfo.getStrokeWidth(), backgroundInfo.getStrokeColorList());
    }

    /**
     * Returns the focused-state solid color, falling back to the list's default color; returns 0
     * when there is no list.
     */
    public int getVbackgroundSolidColor() {
        ColorStateList mBackgroundSolidColor = styleHelper.backgroundInfo.getBackgroundColorList();
        if (mBackgroundSolidColor == null) {
            return 0;
        }
        return mBackgroundSolidColor.getColorForState(new int[]{android.R.attr.state_focused},
                mBackgroundSolidColor.getDefaultColor());
    }

    public int getVbackgroundStrokeBoundHideFlag() {
        return styleHelper.backgroundInfo.cornerFlags;
    }

    /**
     * Returns the focused-state stroke color, falling back to the default color; returns 0 when
     * there is no list. setVbackgroundStrokeColor uses it as the animation start color.
     */
    public int getVbackgroundStrokeColor() {
        ColorStateList mBackgroundStrokeColor = styleHelper.backgroundInfo.getStrokeColorList();
        if (mBackgroundStrokeColor == null) {
            return 0;
        }
        return mBackgroundStrokeColor.getColorForState(new int[]{android.R.attr.state_focused},
                mBackgroundStrokeColor.getDefaultColor());
    }

    public int getVbackgroundStrokeWidth() {
        return styleHelper.backgroundInfo.getStrokeWidth();
    }

    /**
     * Reads the first corner radius only while the background is default and its drawable exists;
     * otherwise it returns 0.
     */
    public float getViewRadius() {
        float radius = 0;
        EditTextBackground backgroundInfo = styleHelper.backgroundInfo;
        if (backgroundInfo.isDefault()) {
            InsetRoundedDrawable drawable = backgroundInfo.getBackgroundDrawable();
            if (drawable != null) {
                radius = drawable.cornerRadii[0];
            }
        }
        return radius;
    }

    /**
     * The ROM version is queried again on every call; the constructor calls this once per
     * attribute group.
     */
    public float getRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(getContext());
    }

    public EditTextBackground getBackgroundAttrInfo() {
        return styleHelper == null ? null : styleHelper.backgroundInfo;
    }

}
