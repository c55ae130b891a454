/*
 * A TextView that shows either a text label or one image drawable in the same toolbar button, and
 * cross-fades between the two. Setting non-empty text drops the drawable, and setting a drawable
 * clears the text. The fade paths skip that rule through setTextOnly and setImageDrawableOnly, so
 * both are briefly present. The image path runs updateDrawable, then configureBounds (sizing by
 * ScaleType once a frame exists), then onDraw (translating by the horizontal padding). Theme
 * callbacks from ISystemColorRom14 recolor the text, the mode backgrounds and the named paths of a
 * loading drawable. Attach and visibility events feed checkRealVisiable, which pauses or resumes
 * an animated drawable.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.drawable.VToolbarInsetDrwable;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashMap;

/**
 * @hide
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class VEditLayoutButton extends TextView implements VThemeIconUtils.ISystemColorRom14 {
    private final static String TAG = "VEditLayoutButton";
    // These are fixed in the constructor to no filter, full alpha and no extra state. Because
    // mState stays null, onCreateDrawableState defers to TextView.
    private final ColorFilter mColorFilter;
    private final int mAlpha;
    private final boolean mHasColorFilter;
    private final boolean mHasAlpha;
    private final int mViewAlphaScale;
    private final int[] mState;
    private final boolean mMergeState;
    // The single image drawn over the content area in onDraw. It is null when only text is shown.
    // updateDrawable makes this view its callback so animation frames reach verifyDrawable and
    // invalidateDrawable.
    private Drawable mDrawable = null;
    //ImageView [begin]
    private int imageDrawableWidth = 0;
    // Size overrides. A value above zero replaces the drawable's intrinsic width or height in
    // getDrawableIntrinsicWidthHeight, each axis on its own.
    private int imageDrawableHeight = 0;
    // Set in initImageView when the app targets an SDK below N. Visibility then comes from
    // getVisibility alone, and invokeRealVisiableChange stops pushing setVisible to the drawable.
    private boolean sCompatDrawableVisibilityDispatch = false;
    // configureBounds does nothing until setFrame has run once, because the view's width and
    // height are not known before that.
    private boolean mHaveFrame = false;
    // Null means the drawable is drawn with no transform. Otherwise it refers to mMatrix, which
    // configureBounds fills for the current ScaleType.
    private Matrix mDrawMatrix = null;
    // Scratch rectangles reused by the setRectToRect branch, so layout passes allocate nothing.
    private final RectF mTempSrc = new RectF();
    private final RectF mTempDst = new RectF();
    // Effective drawable size taken from getDrawableIntrinsicWidthHeight, and -1 on both axes when
    // there is no drawable. onMeasure and configureBounds read it, and setImageDrawableOnly
    // requests a layout when it changes.
    private int mDrawableWidth;
    private int mDrawableHeight;
    //[end]
    private int drawableAlphaOrigin = 255;
    // Tint state stored by setImageDrawableTint, so that applyImageTint can reapply it to every
    // later drawable.
    private boolean mHasDrawableTint = false;
    private boolean mHasDrawableBlendMode = false;
    private ColorStateList mDrawableTintList = null;
    private PorterDuff.Mode mDrawableBlendMode = null;
    // Snapshot of the colors last set through the setTextColor overrides. The fades read its
    // default color, and restoring full opacity sets it back.
    private ColorStateList textColorOrigin;
    private final Context mContext;

    // Text color for modes 1 and 2 used by setDefaultTextColor. It is built in initTextView and
    // replaced by setButtonTextColor and by a day/night change.
    private ColorStateList mDefaultTextColorViewModeBgNo_value;
    // Created lazily on the first mode change in setButtonViewUIMode. It is the base color for
    // both mode backgrounds and their tint in setDefaultTextColor.
    private ColorStateList defaultViewModeBgColor_value;
    @ColorRes
    private int defaultTextColorViewModeBgSolid_ResId;

    // Holds only the night bits of uiMode, so onConfigurationChanged reacts to a real day/night
    // switch and not to other configuration changes.
    private int mCurrentUiMode_dayNight;
    private final VToolbar mVToolbar;
    private boolean isApplyGlobalTheme;
    // Horizontal padding from the paddingStart attribute, with left equal to right and top and
    // bottom zero. It is the start point for getFinalPadding, the image's x offset in onDraw, and
    // part of the measured width.
    private final Rect originPaddingRect = new Rect();
    // Built in initAttr from three dimensions, with left and top negated. It is handed to the
    // background factory when a mode background is created.
    private final Rect viewModeBG_layerInset = new Rect();
    //menuItem背景
    private VToolbarInsetDrwable menuItemViewModeBg_solid;
    private VToolbarInsetDrwable menuItemViewModeBg_stroke;

    // When false, the theme color callbacks leave the text color alone. setButtonAppearance clears
    // it, and setButtonTextColor sets it to the caller's choice.
    private boolean isButtonColorFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    // Cleared by setButtonBackground so that setButtonViewUIMode stops replacing a background the
    // caller chose.
    private boolean isButtonBackgroundDefault = true;
    private final float mRomversion;
    private final Rect toSetPaddingTemp = new Rect();

    // Colors resolved once in initLoading. The two fields below are the colors currently written
    // into the drawable's paths, and they fall back to these defaults.
    private int mDefaultLoadingCircleColor;
    private int mDefaultLoadingPointColor;

    private int mLoadingCircleColor;
    private int mLoadingPointColor;

    // 2 selects the stroke background, 3 the solid background with its own text color, and any
    // other value no mode background.
    private @VToolbar.EditButtonViewUIMode
    int mCurEditButtonViewMode = 1;
    // Path names inside the animated vector drawable whose colors refreshDrawableColor sets.
    // setCirclePointPathName can replace them.
    private String mCirclePathName = "_R_G_L_1_G_D_0_P_0";
    private String mPointPathName = "_R_G_L_0_G_L_0_G_D_0_P_0";


    // Created on first use by ensureShowHideAnimationMananger and shared by the text-to-image and
    // image-to-text switches.
    private VSwitchNormalEditAnimationMananger mSwitchAnimationMananger;
    // Inputs to checkRealVisiable. isImageDrawableStart records that the drawable animation was
    // started, so it can be resumed after the view is hidden.
    private boolean isAttach = false;
    private int curVisiability = View.GONE;
    private boolean isViewRealVisiable = false;
    private boolean isImageDrawableStart = false;

    public VEditLayoutButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes, VToolbar vToolbar) {
        // The toolbar fields are assigned before the init calls because initLoading and
        // initTextView read isApplyGlobalTheme and mVToolbar.
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        isApplyGlobalTheme = vToolbar.isApplyGlobalTheme();
        mVToolbar = vToolbar;
        mRomversion = vToolbar.getRomVersion();
        mCurrentUiMode_dayNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        //[begin]
        mAlpha = 255;
        mHasAlpha = false;
        mViewAlphaScale = (255 == mAlpha) ? 256 : (mAlpha >> 7);
        mColorFilter = null;
        mHasColorFilter = false;
        //[end]
        mState = null;
        mMergeState = false;

        initLoading();
        initAttr(attrs);

        //imageview
        initImageView();

        //textview
        initTextView();

        //get debug label
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
    }

    private void initImageView() {
        // FIT_CENTER is the default placement until setScaleType changes it.
        mMatrix = new Matrix();
        mScaleType = ScaleType.FIT_CENTER;

        final ApplicationInfo info = getContext().getApplicationInfo();
        sCompatDrawableVisibilityDispatch = info.targetSdkVersion < Build.VERSION_CODES.N;
    }

    private void initTextView() {
        // With the global theme, a named resource is looked up and converted to a color value. If
        // that value is 0, or the global theme is off, the theme attribute is used, with the theme
        // main color as its fallback.
        int colorId_FinalUse = 0;
        if (isApplyGlobalTheme) {
            colorId_FinalUse = VGlobalThemeUtils.getGlobalIdentifier(mContext,
                    -1,
                    true, "title_btn_text_defualt_normal_light");
            colorId_FinalUse = VResUtils.getColor(mContext, colorId_FinalUse);
        }
        if (colorId_FinalUse == 0) {
            colorId_FinalUse = VThemeIconUtils.getThemeColor(mContext, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(mContext));
        }
        // A single color is expanded into a state list, and it is kept as the default text color
        // for modes 1 and 2.
        ColorStateList textColorViewModeBgNo_value = VViewUtils.generateStateListColorsByColor(colorId_FinalUse);
        VViewUtils.setTextColor(this, textColorViewModeBgNo_value);
        mDefaultTextColorViewModeBgNo_value = textColorViewModeBgNo_value;
        //文字居中
        setGravity(Gravity.CENTER);
        VTextWeightUtils.setTextWeight75(this);
        VViewUtils.setClickAnimByTouchListener(this);
    }

    private void initAttr(AttributeSet attrs) {
        // Reads attributes through the vToolBarEditButtonStyle default style. Each value falls
        // back to a library resource when it is absent.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VEditLayoutButton, R.attr.vToolBarEditButtonStyle, 0);
        defaultTextColorViewModeBgSolid_ResId = a.getResourceId(R.styleable.VEditLayoutButton_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        int paddingStartId = a.getResourceId(R.styleable.VEditLayoutButton_android_paddingStart, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        int paddingStart = VResUtils.getDimensionPixelSize(mContext, paddingStartId);
        // The start padding is applied to both sides. Vertical padding is deliberately kept at
        // zero here and in setButtonViewUIMode.
        originPaddingRect.set(paddingStart, 0, paddingStart, 0);

        //edimode bg
        int bgviewGroupPddinigStartEnd = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_rom14_0);
        int bgviewGroupPddinigTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_rom14_0);
        int bgviewGroupPddinigBottom = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_rom14_0);
        viewModeBG_layerInset.set(-bgviewGroupPddinigStartEnd, -bgviewGroupPddinigTop, bgviewGroupPddinigStartEnd, bgviewGroupPddinigBottom);

        // The TypedArray is recycled only after every read above it, since it cannot be used once
        // recycled.
        a.recycle();
    }

    private void initLoading() {
        // Index 0 of the returned pair is the circle color resource and index 1 the point color
        // resource.
        int[] loadingCirclePointColorId = VToolbarUtils.romMergeLoadingCirclePoint(mContext, mVToolbar.getRomVersion(), mVToolbar.getMaterialUIMode());
        int loadingCircleColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, loadingCirclePointColorId[0], isApplyGlobalTheme, "torviria_progressbar_circle_color_rom14_0", "color", mContext.getPackageName());
        int loadingPointColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, loadingCirclePointColorId[1], isApplyGlobalTheme, "torviria_progressbar_circle_color_rom14_0", "color", mContext.getPackageName());
        // With the global theme, the looked-up resources are used directly. Otherwise theme
        // attributes win, with those resources as the fallback colors.
        if (isApplyGlobalTheme) {
            mDefaultLoadingCircleColor = VResUtils.getColor(mContext, loadingCircleColor);
            mDefaultLoadingPointColor = VResUtils.getColor(mContext, loadingPointColor);
        } else {
            mDefaultLoadingCircleColor = VThemeIconUtils.getThemeColor(mContext, "torviria.progressbar.loading_circle_color", VResUtils.getColor(mContext, loadingCircleColor));
            mDefaultLoadingPointColor = VThemeIconUtils.getThemeColor(mContext, "torviria.progressbar.loading_point_color", VResUtils.getColor(mContext, loadingPointColor));
        }

        // The current colors start as the defaults. setSystemColorByDayModeRom14 and its
        // night-mode counterpart override them, and setViewDefaultColor restores them.
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;
    }

    // Places the drawable inside the content area by ScaleType, either by setting bounds alone or
    // bounds plus mDrawMatrix. It returns early until both a drawable and a laid-out frame exist.
    private void configureBounds() {
        if (mDrawable == null || !mHaveFrame) {
            return;
        }

        int dwidth = mDrawableWidth;
        int dheight = mDrawableHeight;

        // Width uses the origin padding, not the live padding, to match the x offset in onDraw.
        // For example, a width of 120 with 16 on each side gives vwidth 88.
        int vwidth = getWidth() - (originPaddingRect.left + originPaddingRect.right);
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

        // A negative size, meaning unknown, counts as matching on that axis.
        boolean fits = (dwidth < 0 || vwidth == dwidth) &&
                (dheight < 0 || vheight == dheight);

        // A drawable with no intrinsic size, or the FIT_XY type, is stretched over the whole
        // content area with no matrix.
        if (dwidth <= 0 || dheight <= 0 || ScaleType.FIT_XY == mScaleType) {
            mDrawable.setBounds(0, 0, vwidth, vheight);
            mDrawMatrix = null;
        } else {
            mDrawable.setBounds(0, 0, dwidth, dheight);

            if (ScaleType.MATRIX == mScaleType) {
                if (mMatrix.isIdentity()) {
                    mDrawMatrix = null;
                } else {
                    mDrawMatrix = mMatrix;
                }
            } else if (fits) {
                // The bitmap fits exactly, no transform needed.
                mDrawMatrix = null;
            } else if (ScaleType.CENTER_NOSCALE == mScaleType) {
                mDrawMatrix = mMatrix;
                mDrawMatrix.setTranslate(Math.round((vwidth - dwidth) * 0.5f),
                        Math.round((vheight - dheight) * 0.5f));
            } else if (ScaleType.CENTER_CROP == mScaleType) {
                mDrawMatrix = mMatrix;

                float scale;
                float dx = 0, dy = 0;

                // Scales by the axis that needs the larger scale, so the other axis overflows and
                // is centred. With a 40x20 drawable in 88x40, 1600 is not above 1760, so scale is
                // 88/40 = 2.2 and dy = (40 - 44) / 2 = -2.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = (float) vheight / (float) dheight;
                    dx = (vwidth - dwidth * scale) * 0.5f;
                } else {
                    scale = (float) vwidth / (float) dwidth;
                    dy = (vheight - dheight * scale) * 0.5f;
                }

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(Math.round(dx), Math.round(dy));
            } else if (ScaleType.CENTER_INSIDE == mScaleType) {
                mDrawMatrix = mMatrix;
                float scale;
                float dx;
                float dy;

                // Scales down only. A 24x24 drawable in 88x40 keeps scale 1 and is offset by dx =
                // 32 and dy = 8.
                if (dwidth <= vwidth && dheight <= vheight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) vwidth / (float) dwidth,
                            (float) vheight / (float) dheight);
                }

                dx = Math.round((vwidth - dwidth * scale) * 0.5f);
                dy = Math.round((vheight - dheight * scale) * 0.5f);

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(dx, dy);
            } else {
                // Generate the required transform.
                mDrawMatrix = mMatrix;
                // FIT_CENTER maps to CENTER. With a 24x24 drawable in 88x40, the scale is
                // min(88/24, 40/24) ≈ 1.67, giving 40x40 centred at x = 24. Unknown types fall
                // through to FILL.
                Matrix.ScaleToFit scaleToFit =
                        mScaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL :
                                mScaleType == ScaleType.FIT_START || mScaleType == ScaleType.FIT_START_CENTER_NOSCALE ? Matrix.ScaleToFit.START :
                                        mScaleType == ScaleType.FIT_CENTER ? Matrix.ScaleToFit.CENTER :
                                                mScaleType == ScaleType.FIT_END || mScaleType == ScaleType.FIT_END_CENTER_NOSCALE ? Matrix.ScaleToFit.END :
                                                        Matrix.ScaleToFit.FILL;
                mTempSrc.set(0, 0, dwidth, dheight);
                mTempDst.set(0, 0, vwidth, vheight);
                // The NOSCALE variants shrink the destination to the drawable's own size, centred
                // vertically at the start or end edge, so setRectToRect applies scale 1. For a
                // height of 40 and a drawable height of 24, the destination spans 8 to 32.
                if (mScaleType == ScaleType.FIT_START_CENTER_NOSCALE) {
                    mTempDst.set(0, (int) ((vheight - dheight) * 0.5f), dwidth, (int) ((vheight + dheight) * 0.5f));
                } else if (mScaleType == ScaleType.FIT_END_CENTER_NOSCALE) {
                    mTempDst.set(vwidth - dwidth, (int) ((vheight - dheight) * 0.5f), vwidth, (int) ((vheight + dheight) * 0.5f));
                }

                mDrawMatrix.setRectToRect(mTempSrc, mTempDst, scaleToFit);
            }
        }
    }

    private void applyAlpha() {
    }

    private void applyColorFilter() {
    }

    private void applyImageTint() {
        if (mDrawable != null && (mHasDrawableTint || mHasDrawableBlendMode)) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables that share the same constant state.
            mDrawable = mDrawable.mutate();

            setImageDrawableTint(mDrawableTintList, mDrawableBlendMode);
            // The drawable state is reapplied after tinting so that a state-list tint shows the
            // view's current state.
            if (mDrawable.isStateful()) {
                mDrawable.setState(getDrawableState());
            }
        }
    }

    private int[] getDrawableIntrinsicWidthHeight(Drawable currentDrawable) {
        // Each axis is resolved on its own. A width override of 48 with no height override returns
        // 48 and the intrinsic height.
        int[] returnWidthHeight = new int[2];
        if (imageDrawableWidth > 0) {
            returnWidthHeight[0] = imageDrawableWidth;
        } else {
            returnWidthHeight[0] = currentDrawable.getIntrinsicWidth();
        }
        if (imageDrawableHeight > 0) {
            returnWidthHeight[1] = imageDrawableHeight;
        } else {
            returnWidthHeight[1] = currentDrawable.getIntrinsicHeight();
        }
        return returnWidthHeight;
    }

    // Swaps the drawable without touching the text, which the fades rely on. Any running animation
    // on the outgoing drawable is stopped first, because stopDrawableLoading acts on mDrawable.
    private void setImageDrawableOnly(@Nullable Drawable drawable) {
        if (mDrawable == drawable) {
            return;
        }

        stopDrawableLoading();

        int oldWidth = mDrawableWidth;
        int oldHeight = mDrawableHeight;

        updateDrawable(drawable);

        // A new layout is needed only when the effective size changed, while a redraw is always
        // requested.
        if (oldWidth != mDrawableWidth || oldHeight != mDrawableHeight) {
            requestLayout();
        }
        invalidate();
    }

    // A ratio below 0 means removal: the text is cleared and the full original color is restored
    // for later use. From 0 to 1 the default color is faded. The background alpha follows the same
    // ratio.
    private void steTextPaintAlpha(float alphaRatio) {
        int alpha = textColorOrigin.getDefaultColor();
        if (alphaRatio < 0) {
            // setText(null) goes through the override but, being empty, leaves the drawable in
            // place.
            setText(null);
            // super.setTextColor is used so that textColorOrigin keeps the unfaded colors.
            super.setTextColor(textColorOrigin);
        } else if (alphaRatio >= 1) {
            super.setTextColor(textColorOrigin);
        } else {
            super.setTextColor(VViewUtils.colorPlusAlpha(alpha, alphaRatio));
        }
        VViewUtils.setDrawableAlpha(getBackground(), alphaRatio);
    }

    // Drives the drawable side of a fade. A ratio below 0 removes the drawable and restores its
    // captured alpha on the detached object. A ratio of 0 also restarts its animation.
    private void setDrawableAlpha(float alphaRatio) {
        if (mDrawable == null) {
            return;
        }
        if (alphaRatio < 0) {
            stopDrawableLoading();
            Drawable oldImageDrawable = mDrawable;
            setImageDrawable(null);
            oldImageDrawable.setAlpha(drawableAlphaOrigin);
            return;
        }
        if (alphaRatio == 0) {
            restartDrawableAnimationRunning();
        }
        // Scales against the captured alpha. With an origin of 255 and a ratio of 0.4, the alpha
        // becomes 102.
        mDrawable.setAlpha((int) (alphaRatio * drawableAlphaOrigin));
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the Button class, so accessibility services announce this view as a button.
        return Button.class.getName();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // When text is present, TextView's own measurement stands unchanged.
        boolean assumeDrawableSize = TextUtils.isEmpty(getText());
        if (assumeDrawableSize) {
            // Target width is the drawable width plus both origin paddings. A 24 px drawable with
            // 16 px on each side gives 56.
            int size = mDrawableWidth + getViewPaddingLeftRight();
            if (mDrawableWidth > 0) {
                int widthSize;

                final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                final int wSize = MeasureSpec.getSize(widthMeasureSpec);
                final int existingWidth = getMeasuredWidth();
                if (widthMode == MeasureSpec.AT_MOST) {
                    widthSize = Math.min(wSize, size);
                } else {
                    widthSize = size;
                }
                // It remeasures only when not EXACTLY and the TextView result is narrower. Under
                // AT_MOST 40, the size 56 is capped to 40, and a measured width of 30 is replaced
                // by an exact 40.
                if (widthMode != MeasureSpec.EXACTLY && size > 0 && existingWidth < widthSize) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only non-empty text removes the drawable. Null or empty text leaves it in place.
        if (!TextUtils.isEmpty(text)) {
            setImageDrawable(null);
        }
        setTextOnly(text, type);
    }

    // Listeners are created once and kept, and show the text given on the latest call; the
    // drawable fades out and is removed when its animation ends.
    public void setTextByAnim(final CharSequence text) {
        mAnimText = text;
        if (normalMode_showNormalListener == null) {
            normalMode_showNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // The text is set at alpha 0, so it does not flash at full opacity before the
                    // first update.
                    steTextPaintAlpha(0);
                    setTextOnly(mAnimText, BufferType.NORMAL);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue("alpha");
                    steTextPaintAlpha(value);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Forces full opacity, since the last update value may stop short of 1.
                    steTextPaintAlpha(1);
                }
            };
        }
        if (normalMode_hideEditListener == null) {
            normalMode_hideEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The drawable starts fully visible before it fades out.
                    setDrawableAlpha(1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(value);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A ratio of -1 removes the drawable and restores its captured alpha.
                    setDrawableAlpha(-1);
                }
            };
        }
        ensureShowHideAnimationMananger();
        // Listeners are handed over on every call, because the manager is shared with the switch
        // in the other direction.
        mSwitchAnimationMananger.setNormalMode_listener(normalMode_showNormalListener, normalMode_hideEditListener);
        mSwitchAnimationMananger.switchNormalMode();
    }

    // Calls TextView directly so the drawable is kept. It is used while the text fades in.
    private void setTextOnly(CharSequence text, BufferType type) {
        super.setText(text, type);
    }


    // The matrix is reused across layouts. In MATRIX mode it is used as it stands, and in other
    // modes configureBounds overwrites it.
    private Matrix mMatrix;
    private ScaleType mScaleType;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_showNormalListener;
    // Listeners for the image switch, created lazily in setImageDrawableByAnim.
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_hideNormalListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_hideEditListener;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_showEditListener;
    private CharSequence mAnimText;

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // Every color change made through these overrides refreshes the snapshot that the fades
        // restore.
        textColorOrigin = getTextColors();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        textColorOrigin = getTextColors();
    }

    public void setTextColorByFollowSystemColor(ColorStateList colors) {
        // Does nothing when the caller has taken over the text color.
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        if (mCurEditButtonViewMode == 1) {
            VViewUtils.setTextColor(this, colors);
        } else if (mCurEditButtonViewMode == 2) {
            VViewUtils.setTextColor(this, colors);
        } else if (mCurEditButtonViewMode == 3) {
            // Mode 3 takes its text color from a fixed resource rather than the given colors,
            // because the text sits on a solid background.
            ColorStateList value = VViewUtils.generateStateListColorsByColorResId(mContext, defaultTextColorViewModeBgSolid_ResId);
            VViewUtils.setTextColor(this, value);
        }
        // Both mode backgrounds are tinted whatever the current mode, so a background created
        // earlier stays in step.
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_solid, colors);
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_stroke, colors);
    }

    private void setDefaultTextColor() {
        // Restores the non-themed colors: the text follows the same mode rules as
        // setTextColorByFollowSystemColor, and the backgrounds get the base color.
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        ColorStateList setColor = mDefaultTextColorViewModeBgNo_value;
        if (mCurEditButtonViewMode == 1) {
            setColor = mDefaultTextColorViewModeBgNo_value;
        } else if (mCurEditButtonViewMode == 2) {
            setColor = mDefaultTextColorViewModeBgNo_value;
        } else if (mCurEditButtonViewMode == 3) {
            setColor = VViewUtils.generateStateListColorsByColorResId(mContext, defaultTextColorViewModeBgSolid_ResId);
        }
        VViewUtils.setTextColor(this, setColor);
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_solid, defaultViewModeBgColor_value);
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_stroke, defaultViewModeBgColor_value);
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {
        // The text follows the system primary color, while the loading drawable goes back to its
        // default colors.
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VThemeIconUtils.getSystemPrimaryColor()));
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;
        refreshDrawableColor(getImageDrawable());
    }

    private void refreshDrawableColor(Drawable drawable) {
        // Maps each path name to its color, and the helper recolors the matching paths of the
        // given drawable.
        HashMap<String, Integer> mapViewColor = new HashMap<>();
        mapViewColor.put(mCirclePathName, mLoadingCircleColor);
        mapViewColor.put(mPointPathName, mLoadingPointColor);
        VSvgColorUtils.updateAnimVectorDrawableColorByPathName(drawable, mapViewColor, 1);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] mapViewColor) {
        // Day mode reads index 2 for the text and point colors and index 0 for the circle. Night
        // mode reads indices 1 and 3 instead.
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VCollectionUtils.getItem(mapViewColor, 2, -1)));
        mLoadingCircleColor = VCollectionUtils.getItem(mapViewColor, 0, -1);
        mLoadingPointColor = VCollectionUtils.getItem(mapViewColor, 2, -1);
        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setSystemColorNightModeRom14(int[] mapViewColor) {
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VCollectionUtils.getItem(mapViewColor, 1, -1)));
        mLoadingCircleColor = VCollectionUtils.getItem(mapViewColor, 3, -1);
        mLoadingPointColor = VCollectionUtils.getItem(mapViewColor, 1, -1);
        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setViewDefaultColor() {
        // Text and backgrounds revert first, then the loading drawable is recolored with the
        // default colors.
        setDefaultTextColor();
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;
        refreshDrawableColor(getImageDrawable());
    }

    //最高优先用户设置
    public void setButtonTextColor(ColorStateList colors, boolean isColorFollowSystemColor) {
        // Goes through the setTextColor override, so textColorOrigin is updated as well.
        setTextColor(colors);
        this.isButtonColorFollowSystemColor = isColorFollowSystemColor;
        // When following stays on, the caller's colors also become the mode 1 and 2 default that
        // setViewDefaultColor restores.
        if (isColorFollowSystemColor) {
            mDefaultTextColorViewModeBgNo_value = colors;
        }
    }

    public void setButtonAppearance(int btnTypefaceId) {
        // Following is turned off so that the theme callbacks do not overwrite the colors from the
        // text appearance.
        isButtonColorFollowSystemColor = false;
        setTextAppearance(mContext, btnTypefaceId);
    }

    public void setButtonBackground(int btnTypefaceId) {
        // Marks the background as caller-owned so mode changes stop replacing it.
        isButtonBackgroundDefault = false;
        setBackgroundResource(btnTypefaceId);
    }

    public void setButtonViewUIMode(@VToolbar.EditButtonViewUIMode int editbuttonViewMode) {
        // Calls with the current mode are ignored, so the background and padding are rebuilt only
        // on a real change.
        if (mCurEditButtonViewMode == editbuttonViewMode) {
            return;
        }
        mCurEditButtonViewMode = editbuttonViewMode;

        if (defaultViewModeBgColor_value == null) {
            defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.getMenuTextColorForBlueMode(mContext, isApplyGlobalTheme));
        }
        VToolbarInsetDrwable currentVToolbarInsetDrwable = null;
        // Each background is created once, with the base color and layer inset, and then reused.
        // Any mode other than 2 or 3 leaves currentVToolbarInsetDrwable null.
        if (mCurEditButtonViewMode == 2) {
            if (menuItemViewModeBg_stroke == null) {
                menuItemViewModeBg_stroke = VToolbarBaseUtils.getMenuItemViewModeBg(mContext, mRomversion, isApplyGlobalTheme, mVToolbar.getResponsiveState(), mCurEditButtonViewMode, defaultViewModeBgColor_value, viewModeBG_layerInset);
                menuItemViewModeBg_stroke.setViewGropOriginPadding(originPaddingRect);
            }
            currentVToolbarInsetDrwable = menuItemViewModeBg_stroke;
        } else if (mCurEditButtonViewMode == 3) {
            if (menuItemViewModeBg_solid == null) {
                menuItemViewModeBg_solid = VToolbarBaseUtils.getMenuItemViewModeBg(mContext, mRomversion, isApplyGlobalTheme, mVToolbar.getResponsiveState(), mCurEditButtonViewMode, defaultViewModeBgColor_value, viewModeBG_layerInset);
                menuItemViewModeBg_solid.setViewGropOriginPadding(originPaddingRect);
            }
            currentVToolbarInsetDrwable = menuItemViewModeBg_solid;
        }
        if (isButtonBackgroundDefault) {//用户设置了非默认Background、这里不再设置
            VViewUtils.setBackground(this, currentVToolbarInsetDrwable);
        }
        // Horizontal padding comes from the new background's padding, or from the origin padding
        // when the background is not an inset drawable.
        Rect toSetPadding = getFinalPadding();
        //这里上下不设置padding
        VViewUtils.setPadding(this, toSetPadding.left, 0, toSetPadding.right, 0);
        // Re-runs the theme color callbacks so that the text color matches the new mode.
        VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
    }

    public void setCirclePointPathName(String circlePathName, String pointPathName) {
        this.mCirclePathName = circlePathName;
        this.mPointPathName = pointPathName;
        // The current drawable is recolored at once under the new names.
        refreshDrawableColor(getImageDrawable());
    }

    public Rect getFinalPadding() {
        // A fresh copy is returned, so callers cannot alter originPaddingRect. An inset-drawable
        // background overwrites the copy with its own padding.
        Rect toSetPadding = new Rect(originPaddingRect);
        Drawable background = getBackground();
        if (!(background instanceof VToolbarInsetDrwable)) {
            return toSetPadding;
        }
        background.getPadding(toSetPadding);
        return toSetPadding;
    }

    // Detaches the old drawable by clearing its callback, unscheduling it and hiding it, then
    // attaches the new one with direction, state, visibility, size, tint and bounds. A null
    // drawable leaves the size at -1 by -1.
    private void updateDrawable(Drawable d) {
        boolean sameDrawable = false;

        if (mDrawable != null) {
            sameDrawable = (mDrawable == d);
            mDrawable.setCallback(null);
            unscheduleDrawable(mDrawable);
            if (!sCompatDrawableVisibilityDispatch && !sameDrawable && isAttachedToWindow()) {
                mDrawable.setVisible(false, false);
            }
        }

        mDrawable = d;

        if (mDrawable != null) {
            mDrawable.setCallback(this);
            // Called reflectively so that direction-aware drawable content matches this view's
            // layout direction.
            VReflectionUtils.invokeMethod(mDrawable, "setLayoutDirection", new Class<?>[]{int.class}, new Object[]{getLayoutDirection()});
            if (mDrawable.isStateful()) {
                mDrawable.setState(getDrawableState());
            }
            if (!sameDrawable || sCompatDrawableVisibilityDispatch) {
                // In compat mode only the view's own visibility counts. Otherwise the drawable is
                // visible only when attached, the window is visible and the view is shown.
                final boolean visible = sCompatDrawableVisibilityDispatch ? getVisibility() == VISIBLE
                        : isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
                mDrawable.setVisible(visible, true);
            }

            int[] drawableIntrinsicWidthHeight = getDrawableIntrinsicWidthHeight(d);
            mDrawableWidth = drawableIntrinsicWidthHeight[0];
            mDrawableHeight = drawableIntrinsicWidthHeight[1];

            applyImageTint();
            applyColorFilter();
            applyAlpha();
            configureBounds();
        } else {
            mDrawableWidth = mDrawableHeight = -1;
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] myDrawableState = getDrawableState();

        // Redraws only when the drawable reports that its appearance changed for the new state.
        if (mDrawable != null && mDrawable.isStateful() && (mDrawable.setState(myDrawableState))) {
            invalidateDrawable(mDrawable);
        }
    }

    /**
     * A {@link Drawable} being used as the content.
     *
     * @return a {@link Drawable} for the image content or {@code null} if none
     * has been configured
     */
    public Drawable getImageDrawable() {
        return mDrawable;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (mState == null) {
            return super.onCreateDrawableState(extraSpace);
        } else {
            return mState;
        }
    }

    @Override
    public boolean verifyDrawable(Drawable dr) {
        // Accepting the image drawable here lets its invalidate and scheduling callbacks through.
        // Without it, animation frames would be ignored.
        return mDrawable == dr || super.verifyDrawable(dr);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mDrawable != null) {
            // Skips any state-transition animation on the image, matching what TextView does for
            // its own drawables.
            mDrawable.jumpToCurrentState();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Reports overlap only when a background is present, so a text-only button can apply view
        // alpha without an offscreen layer.
        return getBackground() != null && getBackground().getCurrent() != null;
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // Other drawables go to TextView. For the image, a change in effective size recomputes
        // bounds before the redraw.
        if (dr != mDrawable) {
            super.invalidateDrawable(dr);
        } else if (dr != null) {
            int[] drawableIntrinsicWidthHeight = getDrawableIntrinsicWidthHeight(dr);
            final int w = drawableIntrinsicWidthHeight[0];
            final int h = drawableIntrinsicWidthHeight[1];
            if (w != mDrawableWidth || h != mDrawableHeight) {
                mDrawableWidth = w;
                mDrawableHeight = h;
                configureBounds();
            }
            invalidate();
        } else {
            invalidate();
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Each new frame recomputes bounds, since the content area may have changed.
        boolean changed = super.setFrame(l, t, r, b);
        mHaveFrame = true;
        configureBounds();
        return changed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Text and background are drawn first, and the image is drawn over them.
        super.onDraw(canvas);

        if (mDrawable == null) {
            return; // no drawable set
        }
        // Zero size on either axis means there is nothing to draw. A size of -1 does not return
        // here.
        if (mDrawableWidth == 0 || mDrawableHeight == 0) {
            return;     // nothing to draw (empty bounds)
        }
        // The fast path draws in view coordinates when there is no matrix and no top or left
        // padding.
        if (mDrawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            mDrawable.draw(canvas);
        } else {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // The x offset uses the origin padding, matching the content width in configureBounds.
            canvas.translate(originPaddingRect.left, getPaddingTop());
            if (mDrawMatrix != null) {
                canvas.concat(mDrawMatrix);
            }
            mDrawable.draw(canvas);
            // restoreToCount undoes the translation and matrix even if drawing leaves extra saves.
            canvas.restoreToCount(saveCount);
        }
    }

    public int getViewPaddingLeftRight() {
        return originPaddingRect.left + originPaddingRect.right;
    }

    public void setImageDrawableTint(ColorStateList tint, PorterDuff.Mode tintMode) {
        // The tint is stored so that applyImageTint can reapply it to later drawables, and it is
        // applied to the current one now.
        mDrawableTintList = tint;
        mDrawableBlendMode = tintMode;
        mHasDrawableTint = true;
        mHasDrawableBlendMode = true;
        VViewUtils.tintDrawableColor(mDrawable, tint, tintMode);
    }

    /**
     * Controls how the image should be resized or moved to match the size
     * of the ImageView. Any scaling or panning will happen within the
     * ImageView's outer bounds.
     */
    public enum ScaleType {
        /**
         * Do not scale the image, only mMatrix
         */
        MATRIX(0),

        /**
         * Scales the drawable to fill the content area exactly, ignoring aspect ratio.
         */
        FIT_XY(1),

        FIT_START(2),

        /**
         * Natural size, centred vertically at the start edge.
         */
        FIT_START_CENTER_NOSCALE(3),

        FIT_CENTER(4),

        FIT_END(5),

        /**
         * Natural size, centred vertically at the end edge.
         */
        FIT_END_CENTER_NOSCALE(6),

        /**
         * Natural size, centred both ways by translation only.
         */
        CENTER_NOSCALE(7),

        CENTER_CROP(8),

        CENTER_INSIDE(9);

        ScaleType(int ni) {
            nativeInt = ni;
        }

        final int nativeInt;
    }

    public void setImageDrawableWidth(int width) {
        // The stored size changes here, but mDrawableWidth is re-read only when the drawable is
        // next set or invalidates itself.
        if (imageDrawableWidth != width) {
            imageDrawableWidth = width;
            requestLayout();
            invalidate();
        }
    }

    public void setImageDrawableHeight(int height) {
        if (imageDrawableHeight != height) {
            imageDrawableHeight = height;
            requestLayout();
            invalidate();
        }
    }

    public void setImageDrawable(@Nullable Drawable drawable) {
        // Only a non-null drawable clears the text, so passing null keeps any text.
        if (drawable != null) {
            setText(null);
        }
        setImageDrawableOnly(drawable);
    }

    @RemotableViewMethod
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Records the view's own visibility. The window and ancestor callbacks also write this
        // field.
        curVisiability = visibility;
        checkRealVisiable();
    }


    public void checkRealVisiable() {
        // Really visible means attached and the last recorded visibility is VISIBLE.
        boolean visable = isAttach && curVisiability == View.VISIBLE;
        invokeRealVisiableChange(visable);
    }

    public synchronized void invokeRealVisiableChange(boolean realVisiable) {
        // Acts only on transitions, so repeated reports of the same state do nothing.
        if (isViewRealVisiable == realVisiable) {
            return;
        }
        isViewRealVisiable = realVisiable;
        if (mDrawable != null && !sCompatDrawableVisibilityDispatch) {
            mDrawable.setVisible(realVisiable, false);
        }
        // Only an animation that was started is paused or resumed.
        if (isImageDrawableStart && mDrawable instanceof Animatable) {
            if (realVisiable) {
                restartDrawableAnimationRunning();
            } else {
                stopDrawableLoading();
            }
            // stopDrawableLoading clears the flag, so it is set again here to let a later visible
            // transition restart the animation.
            isImageDrawableStart = true;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        checkRealVisiable();
        boolean isMaxDisplay = VFontSizeLimitUtils.isMaxDisplay(mContext, 6);
        // Uses level 5 when VFontSizeLimitUtils.isMaxDisplay reports true for 6, otherwise level
        // 6, and passes it to resetFontsizeIfneeded.
        int fontLevel = isMaxDisplay ? 5 : 6;
        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, this, fontLevel);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        checkRealVisiable();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Re-checks without recording a new visibility value.
        checkRealVisiable();
    }

    @Override
    public void onVisibilityChanged(@androidx.annotation.NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        curVisiability = visibility;
        checkRealVisiable();
        if (mVToolbar != null) {
            // Colors are refreshed on each visibility change, so a button shown after a theme
            // change catches up.
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int curConfigUIMode_dayNight = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Acts only when the toolbar follows configuration changes and the night bits actually
        // changed.
        if (mVToolbar.isNightModeFollowwConfigurationChange() && mCurrentUiMode_dayNight != curConfigUIMode_dayNight) {
            mCurrentUiMode_dayNight = curConfigUIMode_dayNight;

            if (isButtonColorFollowSystemColor) {
                // Rebuilds the default text color from the theme for the new mode, but only while
                // the button follows system colors.
                int colorIdFinalUse = VThemeIconUtils.getThemeColor(mContext, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(mContext));
                mDefaultTextColorViewModeBgNo_value = VViewUtils.generateStateListColorsByColor(colorIdFinalUse);
            }
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    public boolean isDrawableAnimationRunning() {
        // Animated vector drawables are queried through VViewUtils, and any other Animatable
        // through isRunning.
        if (!(mDrawable instanceof Animatable)) {
            return false;
        }
        if (VViewUtils.isAnimatedvectorDrawable(mDrawable)) {
            return VViewUtils.isAnimatedVectorDrawableRunning(this, mDrawable, true);
        }
        return ((Animatable) mDrawable).isRunning();
    }

    public void stopDrawableLoading() {
        if (!isDrawableAnimationRunning()) {
            return;
        }
        if (!(mDrawable instanceof Animatable)) {
            return;
        }
        // Clearing the flag means a later visibility change will not resume the animation.
        isImageDrawableStart = false;
        if (VViewUtils.isAnimatedvectorDrawable(mDrawable)) {
            VViewUtils.stopAnimatedVectorDrawable(this, mDrawable);
            return;
        }
        ((Animatable) mDrawable).stop();
    }

    public void restartDrawableAnimationRunning() {
        if (isDrawableAnimationRunning()) {
            return;
        }
        if (!(mDrawable instanceof Animatable)) {
            return;
        }
        // Setting the flag lets invokeRealVisiableChange pause and resume the animation as
        // visibility changes.
        isImageDrawableStart = true;
        if (VViewUtils.isAnimatedvectorDrawable(mDrawable)) {
            VViewUtils.startAnimatedVectorDrawable(this, mDrawable, true);
            return;
        }
        ((Animatable) mDrawable).start();
    }


    //当前动画相关代码使用
    public @VToolbar.EditButtonViewUIMode
    int getCurEditButtonViewMode() {
        return mCurEditButtonViewMode;
    }

    public String getCirclePathName() {
        return mCirclePathName;
    }

    public String getPointPathName() {
        return mPointPathName;
    }

    public void setScaleType(ScaleType scaleType) {
        // Null is rejected. A different type takes effect at the next layout, when setFrame calls
        // configureBounds.
        if (scaleType == null) {
            throw new NullPointerException();
        }

        if (mScaleType != scaleType) {
            mScaleType = scaleType;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Reads the dynamic primary color at index 40 and applies it through the follow-system
        // path. The night variant below reads the same index.
        int prinaryDynamicColor100 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        ColorStateList textColorDaymode_Prinary = VViewUtils.generateStateListColorsByColor(prinaryDynamicColor100);
        setTextColorByFollowSystemColor(textColorDaymode_Prinary);
    }

    @Override
    public void setMyDynamicColorNightMode() {

        int prinaryDynamicColor100 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        ColorStateList textColorDaymode_Prinary = VViewUtils.generateStateListColorsByColor(prinaryDynamicColor100);
        setTextColorByFollowSystemColor(textColorDaymode_Prinary);
    }


    public void setImageDrawableByAnim(Drawable colorDrawable) {
        // Null removes the image at once with no fade, and leaves the text.
        if (colorDrawable == null) {
            setImageDrawable(null);
            return;
        }
        // The new drawable is colored, its alpha recorded and zeroed, and it is installed
        // alongside the text before the fade.
        refreshDrawableColor(colorDrawable);
        drawableAlphaOrigin = colorDrawable.getAlpha();
        colorDrawable.setAlpha(0);
        setImageDrawableOnly(colorDrawable);


        if (editMode_hideNormalListener == null) {
            editMode_hideNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // The text starts fully opaque before it fades out.
                    steTextPaintAlpha(1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue("alpha");
                    steTextPaintAlpha(value);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // A ratio of -1 clears the text and restores its full color.
                    steTextPaintAlpha(-1);
                }
            };
        }
        if (editMode_showEditListener == null) {
            editMode_showEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // A ratio of 0 also restarts the drawable's animation as it starts fading in.
                    setDrawableAlpha(0);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(value);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setDrawableAlpha(1);
                }
            };
        }
        ensureShowHideAnimationMananger();
        mSwitchAnimationMananger.setEditMode_listener(editMode_hideNormalListener, editMode_showEditListener);
        mSwitchAnimationMananger.switchEditModeAnim();
    }

    private void ensureShowHideAnimationMananger() {
        if (mSwitchAnimationMananger != null) {
            return;
        }
        VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo switchProperty = new VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo();
        // Both switch directions use no delay and 250 ms for each half, with the same curve.
        switchProperty.appendEditMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        switchProperty.appendEditMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        switchProperty.appendNormalMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        switchProperty.appendNormalMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        mSwitchAnimationMananger = new VSwitchNormalEditAnimationMananger(switchProperty);
    }

    // A cubic Bezier ease curve shared by every fade in both directions.
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    private static final long ANIM_START_DELAY = 0;
    private static final long ANIM_SWITCH_DURATION = 250;
}
