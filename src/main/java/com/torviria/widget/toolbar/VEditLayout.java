/*
 * Builds the edit-mode bar of a toolbar: a left button, a right button and a centered title in one
 * row, with the owning VToolbar supplying theme settings and receiving title updates through its
 * title callback. The constructor runs in a fixed order: container setup, then the paint and the
 * title color resource id from style attributes, then the three children, which already use that
 * color. Layout measures and places both buttons first, then fits the title into the width left
 * after reserving the wider button's width on each side. The ISystemColorRom14 callbacks and
 * configuration or visibility changes re-apply the title color, mostly only while the toolbar
 * keeps its default title color.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VEditLayout extends ViewGroup implements VThemeIconUtils.ISystemColorRom14 {

    private final static String TAG = "VEditLayout";

    private final Context mContext;
    /**
     * Owning toolbar; the constructor reads it before assigning it, so it must be non-null, and it
     * supplies the night-mode, global-theme and default-color flags plus the title callback.
     */
    private final VToolbar mVToolbar;

    private TextView mCenterTitle;
    private VEditLayoutButton mLeftButton;
    private VEditLayoutButton mRightButton;
    /**
     * Starts at 0 and is set by loadThemeColorFromAttrs during construction; every default-color
     * path below resolves the title color through this id.
     */
    private int mTitleTextColorResId = 0;

    private  int mDeltaTopTitle;
    /**
     * Extra vertical offset added to the centered top of both buttons; a different dimension is
     * read on pads.
     */
    private  int mDeltaTopBtn;
    private Paint mPaint;
    /**
     * Starts from a boolean resource; setSecondTitleHorLineVisibility changes it and invalidates
     * only when the value really changes.
     */
    private boolean drawInEdit;
    private boolean isApplyGlobalTheme = false;
    private final boolean showHighlightLine =  false;
    private int mSecondTitleHorLineColor;
    private int mCurrentUiMode;
    private int mSecondTitleHorLineHeight;
    /**
     * Alpha of the line color as last given to updateSecondTitleHorLineColor; the base that
     * setSecondTitleHorLineAlpha scales.
     */
    private int mOriginAlphaSecondTitleHorLine;
    /**
     * Alpha currently in effect, equal to the base alpha times the last accepted factor.
     */
    private int mCurAlphaSecondTitleHorLine;
    /**
     * When null, refreshCenterTitleEllpsized picks the ellipsis from the title text; when set, it
     * overrides that choice.
     */
    private TruncateAt centerTitleEllpsizedCustom;
    public VEditLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            VToolbar vToolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        isApplyGlobalTheme = vToolbar.isApplyGlobalTheme();
        mVToolbar = vToolbar;
        // Only the night bits are kept, so onConfigurationChanged can tell a real day/night switch
        // from other configuration changes.
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        initEditlayoutParams();
        // Must run before the children are built: it fills mTitleTextColorResId, which
        // ensureChildViews_initStep0 uses for the title's first color.
        initDefStyle(attrs);
        ensureChildViews_initStep0();
    }

    /**
     * Sets up the container: hidden until the toolbar shows it, filling its parent, and with
     * setWillNotDraw(false) so onDraw is called for this ViewGroup.
     */
    private void initEditlayoutParams(){
        mDeltaTopTitle = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_edittitle_delta_veroffset_rom13_5);
        mDeltaTopBtn = VResUtils.getDimensionPixelSize(mContext, VDeviceUtils.isPad() ? R.dimen.torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5 : R.dimen.torviria_vtoolbar_editbtn_delta_veroffset_rom13_5);
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        setId(R.id.torviria_vtoolbar_veditlayout_container_rom14_0);
        setBackground(null);
    }

    /**
     * Creates the title and the two buttons and adds them as children in that order, title first.
     */
    private void ensureChildViews_initStep0(){
        // The same dimension is used as the title's top and bottom padding.
        int marginTopBottom = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_edit_center_margin_topbottom_rom13_5);
        mCenterTitle = new TextView(mContext, null, R.attr.vToolBarEditCenterTitleStyle);
        mCenterTitle.setId(R.id.torviria_vtoolbar_edit_center_title_rom14_0);
        mCenterTitle.setGravity(Gravity.CENTER);
        VViewUtils.setTextSize(mCenterTitle, TypedValue.COMPLEX_UNIT_PX,
                VResUtils.getDimensionPixelSize(mContext, VToolbarUtils.romMergeTextSizeResId_editTitleView(mVToolbar)));
        VViewUtils.setTextColor(mCenterTitle, VResUtils.getColor(mContext, mTitleTextColorResId));
        mCenterTitle.setPadding(mCenterTitle.getPaddingLeft(), marginTopBottom, getPaddingRight(), marginTopBottom);
        mCenterTitle.setMaxLines(VResUtils.getInteger(mContext, R.integer.torviria_vtoolbar_title_maxlines_rom13_5));
        // The title has no text yet; setCenterTitleText and onConfigurationChanged call this again
        // once text or configuration changes.
        refreshCenterTitleEllpsized();
        LayoutParams clayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mCenterTitle, clayoutParams);

        mLeftButton = new VEditLayoutButton(mContext, null, R.attr.vToolBarEditButtonStyle, 0, mVToolbar);
        mLeftButton.setId(R.id.torviria_vtoolbar_edit_left_button_rom14_0);
        // The left button aligns its drawable to the start edge and the right button to the end
        // edge, without scaling.
        mLeftButton.setScaleType(VEditLayoutButton.ScaleType.FIT_START_CENTER_NOSCALE);
        LayoutParams lLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mLeftButton, lLayoutParams);

        mRightButton = new VEditLayoutButton(mContext, null, R.attr.vToolBarEditButtonStyle, 0, mVToolbar);
        mRightButton.setId(R.id.torviria_vtoolbar_edit_right_button_rom14_0);
        // Width and height of the right button's loading drawable both come from one dimension, so
        // it starts square.
        mRightButton.setImageDrawableWidth(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0));
        mRightButton.setImageDrawableHeight(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0));
        mRightButton.setScaleType(VEditLayoutButton.ScaleType.FIT_END_CENTER_NOSCALE);
        LayoutParams rLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mRightButton, rLayoutParams);
    }

    /**
     * Picks the ellipsis automatically unless a custom one is set: text containing a digit gets
     * MIDDLE so both ends stay readable, other text gets END; for example "Selected 12" gets
     * MIDDLE and "Select items" gets END.
     */
    private void refreshCenterTitleEllpsized(){
        if(mCenterTitle!=null){
            if(centerTitleEllpsizedCustom == null){
                if(VStringUtils.hasNumber(mCenterTitle.getText())){
                    mCenterTitle.setEllipsize(TruncateAt.MIDDLE);
                }else{
                    mCenterTitle.setEllipsize(TruncateAt.END);
                }
            }
        }
    }

    /**
     * Passing null hands the choice back to the automatic rule at once; a non-null value is
     * applied directly.
     */
    public void setCenterTitleEllpsizedCustom(TruncateAt centerTitleEllpsizedCustom){
        this.centerTitleEllpsizedCustom = centerTitleEllpsizedCustom;
        if(mCenterTitle == null){
            return;
        }

        if(centerTitleEllpsizedCustom == null){
            refreshCenterTitleEllpsized();
        }else{
            mCenterTitle.setEllipsize(centerTitleEllpsizedCustom);
        }
    }

    /**
     * Reads the line settings and creates the paint, then loads the title color id from attributes
     * styled by vToolBarEditCenterTitleStyle.
     */
    private void initDefStyle(AttributeSet attrs) {
        drawInEdit = VResUtils.getBoolean(mContext, R.bool.torviria_vtoolbar_drawInEdit_rom13_5);
        mSecondTitleHorLineHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5);
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VToolbarTitleView, R.attr.vToolBarEditCenterTitleStyle, 0);
        // Passes false so no system color refresh runs while the children do not yet exist;
        // because the array is non-null, loadThemeColorFromAttrs leaves recycling it to this
        // method.
        loadThemeColorFromAttrs(a, false);
        a.recycle();
    }

    /**
     * Redraws only when the color changes; unlike updateSecondTitleHorLineColor it leaves both
     * alpha fields as they are.
     */
    public void setSecondTitleHorLineColor(int secondTitleHorLineColor) {
        if (mSecondTitleHorLineColor == secondTitleHorLineColor) {
            return;
        }
        this.mSecondTitleHorLineColor = secondTitleHorLineColor;
        invalidate();
    }

    public void setSecondTitleHorLineVisibility(boolean show) {
        if (drawInEdit == show) {
            return;
        }
        drawInEdit = show;
        invalidate();
    }

    /**
     * Factors outside 0..1 are ignored. The new alpha is the base alpha scaled and rounded, for
     * example base 255 and factor 0.5 give round(127.5) = 128; no redraw happens if that equals
     * the current value.
     */
    public void setSecondTitleHorLineAlpha(float alpha) {
        if(alpha<0||alpha>1){
            return;
        }
        int newAlpha = Math.round(mOriginAlphaSecondTitleHorLine*alpha);
        if (mCurAlphaSecondTitleHorLine == newAlpha) {
            return;
        }
        mCurAlphaSecondTitleHorLine = newAlpha;
        invalidate();
    }

    /**
     * Sets the color without redrawing and resets both alphas to the color's own alpha, for
     * example 128 for 0x80FFFFFF, so later alpha factors scale from there.
     */
    public void updateSecondTitleHorLineColor(int color){
        mSecondTitleHorLineColor = color;
        mOriginAlphaSecondTitleHorLine = Color.alpha(mSecondTitleHorLineColor);
        mCurAlphaSecondTitleHorLine = mOriginAlphaSecondTitleHorLine;
    }

    private void drawTitleTextLine(Canvas canvas){
    }

    /**
     * Fires for visibility changes of this view or an ancestor, so the title color is brought up
     * to date with the current system theme whenever the bar is shown or hidden.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(mVToolbar!=null){
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    /**
     * After a 200 ms delay, sends a hover-enter event to the first visible part that has something
     * to read. Title-first order is title, left, right; otherwise it is left, title, right. A text
     * is needed for the title and a TalkBack description for a button.
     */
    public void setTalkbackAutoFoucusDefaultView(boolean isNoticeCenterTitleFirst){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                View vShowFoucusView = null;
                if(isNoticeCenterTitleFirst){
                    if(VViewUtils.isVisibility(mCenterTitle) && !VStringUtils.isEmpty(""+mCenterTitle.getText())){
                        // When the title is chosen, the event goes to this layout, which
                        // refreshTalkback(true) gives the title's description.
                        vShowFoucusView = VEditLayout.this;
                    }else if(VViewUtils.isVisibility(mLeftButton) && !VStringUtils.isEmpty(""+VViewUtils.getTalkbackContentDes(mLeftButton))){

                        vShowFoucusView = mLeftButton;
                    }else if(VViewUtils.isVisibility(mRightButton) && !VStringUtils.isEmpty(""+VViewUtils.getTalkbackContentDes(mRightButton))){
                        vShowFoucusView = mRightButton;
                    }
                }else{
                    if(VViewUtils.isVisibility(mLeftButton) && !VStringUtils.isEmpty(""+VViewUtils.getTalkbackContentDes(mLeftButton))){
                        vShowFoucusView = mLeftButton;
                    }else if(VViewUtils.isVisibility(mCenterTitle) && !VStringUtils.isEmpty(""+mCenterTitle.getText())){
                        vShowFoucusView = VEditLayout.this;
                    }else if(VViewUtils.isVisibility(mRightButton) && !VStringUtils.isEmpty(""+VViewUtils.getTalkbackContentDes(mRightButton))){
                        vShowFoucusView = mRightButton;
                    }
                }
                if(vShowFoucusView == null){
                    return;
                }

                // True only when the title was chosen in title-first mode; any other choice makes
                // the title itself focusable again and clears this layout's description.
                refreshTalkback(isNoticeCenterTitleFirst && vShowFoucusView == VEditLayout.this);
                vShowFoucusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }, 200);
    }

    /**
     * With true, this layout takes focus and reads the title's description while the title is
     * hidden from accessibility; with false, the title is focusable and auto again and this layout
     * has no description.
     */
    private void refreshTalkback(boolean isNoticeCenterTitleFirst){
        VViewUtils.setFocusable(this, isNoticeCenterTitleFirst);
        VViewUtils.setFocusable(mCenterTitle, !isNoticeCenterTitleFirst);
        VViewUtils.setImportantForAccessibility(mCenterTitle, isNoticeCenterTitleFirst?IMPORTANT_FOR_ACCESSIBILITY_NO : IMPORTANT_FOR_ACCESSIBILITY_AUTO);

        VViewUtils.setContentDescription(this, isNoticeCenterTitleFirst? VViewUtils.getTalkbackContentDes(mCenterTitle):null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        VToolbarUtils.romMergeFontScaleLevel_edit(mVToolbar);
        // Lets children draw outside their bounds, which matters once buttons or title are shifted
        // with setTranslationX.
        setClipChildren(false);
    }

    /**
     * Recomputes the ellipsis, re-applies font scale limits, and refreshes colors only when the
     * toolbar follows configuration changes and the night bits actually changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshCenterTitleEllpsized();
        int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mVToolbar.isNightModeFollowwConfigurationChange() && mCurrentUiMode != newUiMode) {
            mCurrentUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }

        VToolbarUtils.romMergeFontScaleLevel_edit(mVToolbar);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitleTextLine(canvas);
    }

    /**
     * Measures and positions the children here. Example: width 1080, no padding, title min width
     * 200: each button is capped at (1080-200)/2 = 440; buttons 180 and 240 wide give dWidth 240
     * and availableWidth 1080-480 = 600; a 400 wide title then spans 340..740.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int right = width - paddingRight;
        final int margin_2 = width - paddingLeft - paddingRight;
        final int height_margin = height - paddingTop - paddingBottom;

        measureBtnMargins(margin_2, height_margin);

        // In RTL the right button is placed at the left edge and the left button at the right
        // edge.
        boolean isRtl = VDisplayUtils.isRtl(mContext);
        int dw0 = layoutChildLeft(isRtl? mRightButton : mLeftButton, paddingLeft, right, height);
        int dw1 = layoutChildRight(isRtl? mLeftButton : mRightButton, paddingLeft, right, height);
        // Reserving the wider button's width on both sides keeps the title clear of either button
        // while staying centered.
        final int dWidth = Math.max(dw0, dw1);
        final int availableWidth = getWidth() - 2*dWidth;
        measureCenterTitleMargins(availableWidth, margin_2, height_margin);
        final int titleWidth = mCenterTitle.getMeasuredWidth() ;
        // The title is centered on the whole width, not on the gap between the buttons, so unequal
        // buttons do not shift it.
        final int left = (width - titleWidth) / 2;
        final int centerTitleRight = (width + titleWidth) / 2;
        layoutChildCenter(mCenterTitle, availableWidth, left, centerTitleRight, height);
    }

    /**
     * 更新左侧按钮配置
     * @param backgroundResId
     * @param width
     * @param height
     * @param marginLeft
     */
    public void setLeftButtonStyle(int backgroundResId, int width, int height, int marginLeft){
        mLeftButton.setButtonBackground(backgroundResId);
        mLeftButton.setGravity(Gravity.CENTER);
        mLeftButton.setPaddingRelative(0, 0, 0, 0);
        if(width > -1){
            VViewUtils.setMinimumWidth(mLeftButton, Math.min(mLeftButton.getMinimumWidth(), VPixelUtils.dp2Px(width)));
            mLeftButton.setWidth(VPixelUtils.dp2Px(width));
        }
        if(height > -1){
            VViewUtils.setMinimumHeight(mLeftButton, Math.min(mLeftButton.getMinimumHeight(), VPixelUtils.dp2Px(height)));
            mLeftButton.setHeight(VPixelUtils.dp2Px(height));
        }
        if(marginLeft> -1){
            setPaddingRelative(0, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            mLeftButton.setTranslationX(VPixelUtils.dp2Px(marginLeft));
        }
    }

    /**
     * 更新右侧按钮配置
     * @param backgroundResId
     * @param width
     * @param height
     * @param marginRight
     */
    public void setRightButtonStyle(int backgroundResId, int width, int height, int marginRight){
        mRightButton.setButtonBackground(backgroundResId);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.setPaddingRelative(0, 0, 0, 0);
        if(width > -1){
            VViewUtils.setMinimumWidth(mRightButton, Math.min(mRightButton.getMinimumWidth(), VPixelUtils.dp2Px(width)));
            mRightButton.setWidth(VPixelUtils.dp2Px(width));
        }
        if(height > -1){
            VViewUtils.setMinimumHeight(mRightButton, Math.min(mRightButton.getMinimumHeight(), VPixelUtils.dp2Px(height)));
            mRightButton.setHeight(VPixelUtils.dp2Px(height));
        }

        if(marginRight> -1){
            setPaddingRelative(getPaddingStart(), getPaddingTop(), 0, getPaddingBottom());
            mRightButton.setTranslationX(- VPixelUtils.dp2Px(marginRight));
        }
    }

    /**
     * 图片资源加载中
     * @param animDrawable 复数帧动画 or Gif动画
     */
    public void startRightButtonLoading(Drawable animDrawable){
        if(mRightButton.getImageDrawable() == animDrawable){
            if (animDrawable == null) {
                return;
            }
            mRightButton.setText("");
            restartRightButtonLoading();
        }else{
            mRightButton.setImageDrawableByAnim(animDrawable);
        }
    }

    /**
     * 动画加载结束
     */
    public void finishRightButtonLoading(CharSequence animEndButtonText){
        mRightButton.setTextByAnim(animEndButtonText);
    }

    public void restartRightButtonLoading(){
        mRightButton.restartDrawableAnimationRunning();
    }

    public void stopRightButtonLoading(){
        mRightButton.stopDrawableLoading();
    }

    public boolean isRightButtonLoading(){
        return mRightButton.isDrawableAnimationRunning();
    }

    public TextView getCenterTitle() {
        return mCenterTitle;
    }

    public CharSequence getCenterTitleViewText(){
        return mCenterTitle.getText();
    }

    public TextView getLeftButton() {
        return mLeftButton;
    }

    public CharSequence getLeftButtonText(){
        return mLeftButton.getText();
    }

    public @VToolbar.EditButtonViewUIMode int getLeftButtonViewUIMode(){
        return mLeftButton.getCurEditButtonViewMode();
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public CharSequence getRightButtonText(){
        return mRightButton.getText();
    }

    public @VToolbar.EditButtonViewUIMode int getRightButtonViewUIMode(){
        return mRightButton.getCurEditButtonViewMode();
    }

    /**
     * An empty text makes the button GONE, and any other text makes it VISIBLE.
     */
    private static  void setBtnText(TextView button, CharSequence text){
        VViewUtils.setVisibility(button, VStringUtils.isEmpty(text+"") ? GONE : VISIBLE);
        button.setText(text);
    }

    public void setLeftButtonViewUIMode(@VToolbar.EditButtonViewUIMode int editButtonViewMode){
        mLeftButton.setButtonViewUIMode(editButtonViewMode);
    }

    public void setRightButtonViewUIMode(@VToolbar.EditButtonViewUIMode int editButtonViewMode){
        mRightButton.setButtonViewUIMode(editButtonViewMode);
    }

    /**
     * The title moves half as far as the left button, for example 40 px for the button gives 20 px
     * for the title.
     */
    public void translateXForLeftSide(float value){
        mLeftButton.setTranslationX(value);
        mCenterTitle.setTranslationX(value/2);
    }

    /**
     * With the title's WRAP_CONTENT params, the exact parent spec becomes AT_MOST availableWidth,
     * so the title is never measured wider than the gap between the reserved button widths.
     */
    private void measureCenterTitleMargins(int availableWidth, int parentWidthSize, int parentHeightSize){
        final LayoutParams lp = mCenterTitle.getLayoutParams();
        final int childWidthMeasureSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                0, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(parentHeightSize, MeasureSpec.EXACTLY),
                0, lp.height);
        mCenterTitle.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Each button may take half of the content width left after the title's minimum width, less
     * its own horizontal padding. Example: 1080 content, min width 200, padding 24 gives AT_MOST
     * 440-24 = 416. Both buttons are measured with the left button's layout params.
     */
    private void measureBtnMargins(int margin_2, int height_margin){
        final int availableButtonsWidth = (margin_2 - mCenterTitle.getMinWidth()) / 2;
        final LayoutParams lp = mLeftButton.getLayoutParams();
        final int childHeightMeasureSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(height_margin, MeasureSpec.EXACTLY),
                0, lp.height);
        int paddingLeftRight = mLeftButton.getViewPaddingLeftRight();
        final int childLeftWidthMeasureSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(availableButtonsWidth, MeasureSpec.EXACTLY),
                paddingLeftRight, lp.width);
        mLeftButton.measure(childLeftWidthMeasureSpec, childHeightMeasureSpec);

        int paddingRightRight = mRightButton.getViewPaddingLeftRight();
        final int childRightWidthMeasureSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(availableButtonsWidth, MeasureSpec.EXACTLY),
                paddingRightRight, lp.width);
        mRightButton.measure(childRightWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * The title keeps its measured width, raised to its minimum width, when it fits; otherwise it
     * gets the full maxWidth. Example with max 600 and min 200: measured 150 gives 200, measured
     * 700 gives 600.
     */
    private void layoutChildCenter(TextView btn, int maxWidth, int left, int right, int height) {
        final int btnWidth = btn.getMeasuredWidth();
        final int btnHeight = btn.getMeasuredHeight();
        // 垂直居中
        int topMargin = (height - btnHeight)/2;
        int minWidth = btn.getMinWidth();
        // 限制最小为minWidth
        int availableWidth = maxWidth;
        if(btnWidth <= maxWidth){
            availableWidth = btnWidth;
            if (availableWidth < minWidth){
                availableWidth = minWidth;
            }
        }
        // Shifts the vertically centered title down by the title offset dimension.
        topMargin += VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_edittitle_delta_veroffset_rom13_5);
        mCenterTitle.layout(left, topMargin, left + availableWidth,
                topMargin + btnHeight);

    }

    /**
     * Places the button flush against the start content edge, centered vertically plus
     * mDeltaTopBtn; for example height 168 and button height 96 give top 36 plus the offset. The
     * returned width is what onLayout reserves.
     */
    private int layoutChildLeft(TextView btn, int left, int right, int height) {
        final int btnHeight = btn.getMeasuredHeight();
        final int btnWidth = btn.getMeasuredWidth();

        // 垂直居中
        int topMargin = (height - btnHeight)/2;
        topMargin += mDeltaTopBtn;
        btn.layout(left, topMargin, left + btnWidth,
            topMargin + btnHeight);

        return btnWidth;
    }

    /**
     * Mirror of layoutChildLeft: the button's right edge sits on the end content edge.
     */
    private int layoutChildRight(TextView btn, int left, int right, int height) {
        final int btnHeight = btn.getMeasuredHeight();
        final int btnWidth = btn.getMeasuredWidth();

        // 垂直居中
        int topMargin = (height - btnHeight)/2;
        topMargin += mDeltaTopBtn;
        btn.layout(right - btnWidth, topMargin, right,
            topMargin + btnHeight);

        return btnWidth;
    }

    /**
     * The three font scale setters hand the chosen level to VFontSizeLimitUtils for their own
     * child.
     */
    public void setFontScaleLevel_CenterTitle(int fontSizeLevel){
        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mCenterTitle, fontSizeLevel);
    }

    public void setFontScaleLevel_LeftButton(int fontSizeLevel){
        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mLeftButton, fontSizeLevel);
    }

    public void setFontScaleLevel_RightButton(int fontSizeLevel){
        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mRightButton, fontSizeLevel);
    }

    //RightButton属性
    public void setRightButtonLoadingDrawableWidth(int drawableWidth){
        mRightButton.setImageDrawableWidth(drawableWidth);
    }

    public void setRightButtonLoadingDrawableHeight(int drawableHeight){
        mRightButton.setImageDrawableHeight(drawableHeight);
    }

    public void setRightButtonLoadingScaleType(VEditLayoutButton.ScaleType loadingScaleType){
        mRightButton.setScaleType(loadingScaleType);
    }

    public void setRightButtonTextColor(ColorStateList colorStateList, boolean animation){
        mRightButton.setButtonTextColor(colorStateList, animation);
    }

    /**
     * A single color becomes a generated state list and is applied without animation.
     */
    public void setRightButtonTextColor(int color){
        setRightButtonTextColor(VViewUtils.generateStateListColorsByColor(color), false);
    }

    public void setRightButtonTextAppearance(int styleId){
        mRightButton.setButtonAppearance(styleId);
    }

    public void setRightButtonContentDescription(String description){
        mRightButton.setContentDescription(description);
    }

    public void setRightButtonAlpha(float alpha){
        mRightButton.setAlpha(alpha);
    }

    public void setRightButtonClickListener(OnClickListener listener){
        mRightButton.setOnClickListener(listener);
    }

    public void setRightButtonEnable(boolean isEnable){
        mRightButton.setEnabled(isEnable);
    }

    public void setRightButtonVisibility(int visibility){
        mRightButton.setVisibility(visibility);
    }

    public void setRightButtonBackground(int drawableId){
        mRightButton.setButtonBackground(drawableId);
    }

    public void setRightButtonText(CharSequence text){
        setBtnText(mRightButton, text);
    }




    //LeftButton属性
    public void setLeftButtonText(CharSequence text){
        setBtnText(mLeftButton, text);
    }

    public void setLeftButtonTextColor(ColorStateList colorStateList, boolean animation){
        mLeftButton.setButtonTextColor(colorStateList, animation);
    }

    public void setLeftButtonTextColor(int color){
        setLeftButtonTextColor(VViewUtils.generateStateListColorsByColor(color), false);
    }

    public void setLeftButtonTextAppearance(int styleId){
        mLeftButton.setButtonAppearance(styleId);
    }

    public void setLeftButtonContentDescription(String description){
        mLeftButton.setContentDescription(description);
    }

    public void setLeftButtonAlpha(float alpha){
        mLeftButton.setAlpha(alpha);
    }

    public void setLeftButtonClickListener(OnClickListener listener){
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftButtonEnable(boolean isEnable){
        mLeftButton.setEnabled(isEnable);
    }

    public void setLeftButtonVisibility(int visibility){
        mLeftButton.setVisibility(visibility);
    }

    public void setLeftButtonBackground(int drawableId){
       mLeftButton.setButtonBackground(drawableId);
    }




    //centerTitle属性
    public void setCenterTitleTextColor(int color){
        // Goes through setCenterTitleTextColorFinal so the toolbar's title callback hears about
        // the change.
        setCenterTitleTextColorFinal(ColorStateList.valueOf(color));
    }

    public void setCenterTitleTextAppearance(int styleId){
        mCenterTitle.setTextAppearance(mContext, styleId);
    }

    /**
     * Visibility is set first because the one-time weight setup runs only on a visible title. The
     * text is then applied, the ellipsis is recomputed from it, focus for the title is moved to
     * this layout, and the toolbar callback gets the new title.
     */
    public void setCenterTitleText(CharSequence title) {
        VViewUtils.setVisibility(mCenterTitle, VStringUtils.isEmpty(title+"") ? GONE : VISIBLE);
        ensureCenterTitle_initStep1(mCenterTitle);
        mCenterTitle.setText(title);
        refreshCenterTitleEllpsized();
        refreshTalkback(true);
        mVToolbar.getTitleCallBack().callbackUpdateCenterTitle(title);
    }

    public void setCenterTitleViewAplha(float alpha){
        VViewUtils.setViewAlpha(mCenterTitle, alpha);
        mVToolbar.getTitleCallBack().callbackUpdateCenterTitleViewAplha(alpha);
    }

    public void setCenterTitleContentDescription(String description){
        mCenterTitle.setContentDescription(description);
        refreshTalkback(true);
    }

    /**
     * Values of zero or less are ignored.
     */
    public void setMaxLines(int maxLines){
        if(maxLines > 0){
            mCenterTitle.setMaxLines(maxLines);
        }
    }

    public void setMaxEms(int maxEms){
        mCenterTitle.setMaxEms(maxEms);
    }

    public void setCenterTitleShadowLayer(float shadowRadius, float shadowDx, float shadowDy, int shadowColor){
        mCenterTitle.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }


    /**
     * Applies the text weight once per title view, guarded by a view tag; while the title is
     * hidden it returns without setting the tag, so a later call on a visible title still applies
     * it.
     */
    private static void ensureCenterTitle_initStep1(TextView mCenterTitle){
        if(!VViewUtils.isVisibility(mCenterTitle) || VStringUtils.safeUnboxBoolean(VViewUtils.getTag(mCenterTitle, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0), false)){
            return;
        }
        VViewUtils.setTag(mCenterTitle, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0, true);
        VTextWeightUtils.setTextWeight75(mCenterTitle);
    }

    /**
     * This and the other theme callbacks re-apply the title color only while the toolbar keeps its
     * default title color, so a color set by the app is not overwritten.
     */
    @Override
    public void setViewDefaultColor() {
        if(mVToolbar.isTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
    }

    @Override
    public void setMyDynamicColor() {
        if(mVToolbar.isTitleColorUseDefault()) {
            // Uses the MY_NEUTRAL dynamic color at index MY_INDEX_10.
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10)));
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Unlike the other callbacks, this one applies the resource color without checking
        // isTitleColorUseDefault.
        setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
    }

    @Override
    public void setSystemColorRom13AndLess(float ratio) {
        if(mVToolbar.isTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] themeColor) {
        if(mVToolbar.isTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] themeColor) {
        if(mVToolbar.isTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
    }

    /**
     * Every title color change ends here, and the callback receives the title's color list after
     * it has been set.
     */
    private void setCenterTitleTextColorFinal(ColorStateList colorStateList){
            mCenterTitle.setTextColor(colorStateList);
            mVToolbar.getTitleCallBack().callbackUpdateTitleColor(mCenterTitle.getTextColors());
    }

    /**
     * With a null array it obtains and recycles its own, styled by vToolBarEditCenterTitleStyle; a
     * non-null array belongs to the caller and is not recycled. The textColor resource id falls
     * back to the default title color, then the global theme lookup may swap it when
     * isApplyGlobalTheme is set. With refreshRom14ThemeColor true, the system colors are
     * re-applied at once.
     */
    public void loadThemeColorFromAttrs(TypedArray a, boolean refreshRom14ThemeColor){
        TypedArray attrs = null;
        boolean recycleAttrs = a == null;
        if(recycleAttrs) {
            attrs = mContext.obtainStyledAttributes(null, R.styleable.VToolbarTitleView, R.attr.vToolBarEditCenterTitleStyle, 0);
        } else {
            attrs = a;
        }
        mTitleTextColorResId = attrs.getResourceId(R.styleable.VToolbarTitleView_android_textColor, R.color.torviria_vtoolbar_title_text_color_rom13_5);
        mTitleTextColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, mTitleTextColorResId, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        if(recycleAttrs) {
            attrs.recycle();
        }
        if(refreshRom14ThemeColor) {
            VToolbarBaseUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }


}
