/*
 * Builds a search bar from styled attributes: a rounded content box with an indicator icon, the
 * EditText, a clear button and an optional first image, plus a back icon, a search button and,
 * from merged ROM version 15, optional start and end function icons. Margins worked out during
 * setup drive the switch between the resting and searching layouts; that newer style animates them
 * together with a fade of a caller-supplied result list, while the older style jumps straight to
 * the end state. The searching flag and isAnimationRunning gate the tap and back-key transitions.
 * Theme callbacks recolour the button, cursor and content box, and onDraw adds a bottom divider.
 */
package com.torviria.widget.search;

import debug.DebugLog;

import blur.BlurCallback;


import app.searchanim.SearchView2AccessibilityDelegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.lang.ref.WeakReference;

/**
 * Implements VThemeIconUtils.ISystemColorRom14, whose callbacks (the setSystemColor methods and
 * setViewDefaultColor) recolour the content box, search button and cursor; the bar hands itself to
 * VThemeIconUtils.setSystemColorOS4 as that target.
 */
public class VSearchView2 extends RelativeLayout implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Shared by all four animators; its control points (0.25, 0.1) and (0.25, 1) make the value
     * move fast early and settle slowly into the end.
     */
    public static final PathInterpolator easeInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    /**
     * Colour resource painted as the plain background when neither blur nor the global theme is
     * active; also the fallback the blur callback paints when blur is not applied.
     */
    public int bgColorResId;
    /**
     * Only its size is read: exitSearchMode in the older style hides the edit field and posts
     * message 1 when it holds at least one entry.
     */
    public String[] hintList;
    public EditText searchEdit; //编辑框搜索view
    /**
     * Supplied by setSearchList and may stay null, so every use checks it; the fade animators
     * drive its alpha and visibility alongside the search state.
     */
    public View searchListView; //搜索联想view
    /**
     * Created in the constructor with a weak reference back to this view, so queued messages do
     * not keep the view alive.
     */
    public final SearchHandler handler;

    public ImageView backImageView; // 回退按钮
    public ImageView clearImage; // 搜索框内部的清空按钮
    /**
     * Reused by ContentLayout.onDraw to receive the drawing rect on each draw instead of
     * allocating a new Rect.
     */
    public final Rect contentRect = new Rect(); //内容布局矩形
    /**
     * Restored by setViewDefaultColor and setSystemColorRom13AndLess to undo any tint; the
     * setSearchContentBackground overloads replace it.
     */
    public Drawable contentBackground; // 内容布局原始背景
    /**
     * Drawn over the content box only while ContentLayout is disabled; when null the disabled box
     * looks like the enabled one.
     */
    public Drawable contentDisabledBackground; // 禁用状态内容背景

    public ColorStateList defaultTextColorList;
    /**
     * Both set in onLayout from the current size and read by onDraw for the bottom divider.
     */
    public float dividerLineWidth;
    public float dividerLineY;
    /**
     * Starts at 0 and is compared with the resolved radius in updateCornerRadius, so the first
     * call applies a radius unless it resolves to 0.
     */
    public int currentCornerRadius;           // 当前实际使用的圆角
    public int defaultCornerRadius;           // 默认圆角

    public ImageView firstImageView;           // 第一种模式：第一图片图标
    public Button searchButton;                // 搜索按钮
    public ContentLayout contentLayout;
    public boolean firstImageVisible = true; // 第一种模式图片控制
    public View.OnClickListener firstIconClickListener;// 第一种模式图片回调
    public int contentMarginStartCurrent = 0; //当前搜索框布局开始边距
    public int contentMarginEndCurrent = 0; //当前搜索框布局结束边距
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();//是否跟随系统色，默认值getFollowSystemColor
    public boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();//是否跟随系统圆角，默认值getFollowSystemFillet
    /**
     * Default colour last applied by tintContentBackground, or -1 after a null tint; repeating the
     * same colour is skipped. It starts at 0.
     */
    public int contentTintColor;
    /**
     * Baseline button colour: compared against system colours before recolouring and reapplied by
     * setViewDefaultColor.
     */
    public int searchButtonTextColor;
    /**
     * Default colour last passed to tintCursorAndHandles, used to skip retinting with the same
     * colour.
     */
    public int cursorTintColor;
    /**
     * Read once in the constructor; when true, drawables and colours come from global-theme
     * identifiers instead of the styled attributes, and neither setBackgroundColorResId nor the
     * blur fallback paints a colour.
     */
    public boolean globalThemeApplied;
    /**
     * -1 means no size is saved; otherwise it holds the search button's pixel text size from
     * before onConfigurationChanged shrank it for a landscape small window at font level 7.
     */
    public float originalButtonTextSize = -1.0f;
    public int firstImagePaddingStart = 0; // 第一种模式图片
    public int firstImagePaddingEnd = 0; // 第一种模式图片
    public final int dividerColor;
    public final float dividerHeight;
    public final Paint dividerPaint;
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this uses getContext rather than resMapContext, which is not yet assigned.
     */
    public boolean blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
    public boolean needShowBackground = true;
    /**
     * True only when requested and the merged ROM version is at least 15; it selects the
     * card-style background colour resource.
     */
    public boolean cardStyleActive;    // 实际生效状态
    public boolean cardStyleRequested; // 开发者请求状态

    /**
     * Holds only the night-mode bits of Configuration.uiMode (mask 48); onConfigurationChanged
     * reapplies blur when they change.
     */
    public int uiMode; // UI 模式
    /**
     * Set true by onExpandEnd or the older enterSearchMode and false when the collapse ends or
     * exitSearchMode runs; the click and back-key handlers read it to choose between entering and
     * leaving.
     */
    public boolean searching = false;

    // 展开动画 取消动画
    public ValueAnimator expandAnimator;
    /**
     * All four animators are created lazily by getSearchAnimator and getFadeAnimator and then
     * reused, so their listeners are attached only once.
     */
    public ValueAnimator collapseAnimator;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    // 控件宽度跟间距
    public int backButtonWidth = 0;      // 返回按钮宽度
    /**
     * Widths are measured with an unspecified spec during setup; searchButtonWidth is refreshed by
     * setSearchButtonText, endFuncIconWidth feeds collapsedMarginEnd in the newer style.
     */
    public int endFuncIconWidth = 0;     // 结束功能图标宽度
    public int searchButtonWidth = 0;    // 搜索按钮宽度

    // 新样式 开始布局功能图标
    public ImageView startFuncIconView;
    // 新样式 结束布局功能图标
    public ImageView endFuncIconView;
    //搜索指示图标
    public ImageView searchIndicatorImage;

    // 是否是新样式
    public boolean newRomStyle = false;

    public int expandedMarginStart = 0;     // 收起状态内容区开始边距
    public int collapsedMarginStart = 0;    // 展开状态内容区开始边距（返回按钮宽度 + 间距）
    public int collapsedMarginEnd = 0;      // 收起时的结束边距
    public int expandedMarginEnd = 0;       // 展开时的结束边距
    /**
     * Worked example: collapsedMarginStart 60 and expandedMarginStart 0 give a delta of 60, so
     * halfway through the expand animation the start margin is 0 + 0.5 * 60 = 30. Both deltas are
     * absolute differences; marginStartDelta is set only in the constructor, marginEndDelta there
     * and in setSearchButtonText.
     */
    public int marginStartDelta = 0;        // 开始边距变化量 = |collapsedMarginStart - expandedMarginStart|
    public int marginEndDelta = 0;          // 结束边距变化量 = |expandedMarginEnd - collapsedMarginEnd|

    // 标志位：起始布局（收起状态）中是否有该图标
    public boolean backImageVisibleAtStart = false;      // 收起状态是否显示开始功能图标
    /**
     * When the start function icon is visible the animations fade it instead of sliding the back
     * button and leave the start margin untouched; endIconVisibleAtStart likewise fades the end
     * icon instead of sliding the search button. Both are captured once at the end of setup.
     */
    public boolean endIconVisibleAtStart = false;        // 收起状态是否显示结束图标

    // 动画平移距离
    public int buttonTranslateDistance = 0;  // 搜索按钮的平移距离
    /**
     * Offsets at which the back button (towards the start, negative X) and the search button
     * (towards the end) sit when collapsed; each frame scales them by 1 - value, so a distance of
     * 40 at value 0.25 gives 40 * 0.75 = 30 px.
     */
    public int backTranslateDistance = 0;    // 返回按钮的平移距离

    /**
     * Read from the search2ResultBg attribute in the constructor and applied to the result list by
     * setSearchList.
     */
    public Drawable searchResultBackground = null;

    /**
     * One listener shared by every interactive child; it dispatches by comparing the clicked
     * view's identity, so a view without a branch here is ignored.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == searchEdit || view == searchIndicatorImage) {
                // Entering is refused while already searching or while any of the four animators
                // is running, so repeated taps cannot start a second expand.
                if (!searching && !isAnimationRunning()) {
                    // Newer style animates: expand and fade-in start together through a fresh
                    // AnimatorSet around the cached animators; the expand takes 250 ms and the
                    // fade 200 ms, so the list is fully shown before the bar settles.
                    if (newRomStyle) {
                        expandAnimator = getSearchAnimator(true);
                        fadeInAnimator = getFadeAnimator(true);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(expandAnimator, fadeInAnimator);
                        animatorSet.start();
                    } else {
                        enterSearchMode();
                    }
                }
            } else if (view == searchButton) {
                // Tapping the search button only hides the keyboard and clears focus; it does not
                // leave search mode.
                clearFocusAndHideIme(VSearchView2.this);
            } else if (view == clearImage) {
                clearSearchText(VSearchView2.this);
            } else {
                if (view == firstImageView) {
                    // The caller's listener runs only while the first image is flagged visible and
                    // a listener has been set.
                    if (firstImageVisible && firstIconClickListener != null) {
                        firstIconClickListener.onClick(firstImageView);
                    }
                } else {
                    if (view == backImageView) {
                        // Leaving mirrors entering: only while searching and idle; the newer style
                        // plays the collapse with the fade-out, the older one resets at once.
                        if (searching && !isAnimationRunning()) {
                            if (newRomStyle) {
                                playSearchAnimations();
                            } else {
                                exitSearchMode();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Returns false, so the long click is not consumed and the EditText keeps its own long-press
     * handling.
     */
    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };
    /**
     * Read from showSearch2BackImg; only the older style uses it, to show the back icon
     * permanently and push the resting content start margin past it.
     */
    public boolean showBackImage;

    public VSearchView2(Context context) {
        this(context, null);
    }

    /**
     * Defaults to the searchViewStyle2 style attribute.
     */
    public VSearchView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle2);
    }

    /**
     * Swaps the clear button with the first image as the text goes between empty and non-empty;
     * checking the clear button's visibility makes each branch act only on that transition, not on
     * every keystroke. Example: typing a first letter shows the clear button and hides the first
     * image; deleting back to empty reverses that, honouring firstImageVisible.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable) && clearImage.getVisibility() != GONE) {
                clearImage.setVisibility(GONE);
                if (firstImageView != null) {
                    firstImageView.setVisibility(firstImageVisible ? VISIBLE : GONE);
                }
            } else if (!TextUtils.isEmpty(editable) && clearImage.getVisibility() == GONE) {
                if (firstImageView != null) {
                    firstImageView.setVisibility(GONE);
                }
                clearImage.setVisibility(VISIBLE);
            }
            editable.toString();
        }
    };

    /**
     * Static and holding the view through a WeakReference, so pending messages do not retain a
     * detached view; the no-argument Handler constructor binds it to the looper of the thread that
     * builds the view.
     */
    public static final class SearchHandler extends Handler {
        public WeakReference<VSearchView2> viewRef;

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            VSearchView2 vSearchView = viewRef.get() != null ? (VSearchView2) viewRef.get() : null;
            if (vSearchView == null) {
                return;
            }
            int i = message.what;
            // Message 2 cancels any pending message 1; message 1 itself, and any other code, does
            // nothing here.
            if (i != 1) {
                if (i == 2) {
                    vSearchView.handler.removeMessages(1);
                }
            }
        }
    }

    /**
     * Newer style only: adds the start function icon and makes the resting content start margin
     * clear its measured width plus the start margin dimension; without an icon that margin is 0.
     * Runs before setupBackIcon, which may overwrite expandedMarginStart in the older style.
     */
    private void setupStartFuncIcon(TypedArray styledAttrs) {
        Drawable startFuncIcon = styledAttrs.getDrawable(R.styleable.VSearchView2_search2StartFuncIcon);
        if (startFuncIcon != null && newRomStyle) { //只有新样式才展示
            startFuncIconView = new ImageView(resMapContext);
            startFuncIconView.setImageDrawable(startFuncIcon);
            startFuncIconView.setId(R.id.torviria_vsearch2_start_func_icon);
            startFuncIconView.setOnClickListener(clickListener);
            RelativeLayout.LayoutParams funcParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Subtracts the top padding because RelativeLayout places children inside the padding,
            // so the dimension acts as an offset from the bar's top edge; the constructor applies
            // padding before any setup for this reason.
            funcParams.topMargin = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_search_func_btn_margin_top_rom13_0) - getPaddingTop();
            // Measured before addView; measureViewWidth gives the icon temporary WRAP_CONTENT
            // params that addView then replaces with funcParams.
            int width = measureViewWidth(startFuncIconView);
            // 计算收起状态的开始边距
            expandedMarginStart = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_start_rom13_5) + width;
            addView(startFuncIconView, funcParams);
        } else {
            expandedMarginStart = 0;
        }
    }

    /**
     * Creates the rounded content box whose initial margins come from expandedMarginStart and
     * collapsedMarginEnd, so every setup method that writes those must run before it.
     */
    private void setupSearchContent(TypedArray styledAttrs) {
        contentLayout = new ContentLayout(resMapContext);
        int contentBackHeight = getResources().getDimensionPixelSize(R.dimen.torviria_search2_content_minHeight_rom13_0);
        contentLayout.setMinimumHeight(contentBackHeight);
        int contentBackgroundRadius = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
        int backgroundColor = VResUtils.getColor(resMapContext, R.color.torviria_vsearchview_2_content_background_color_rom13_0);
        //设置搜索区域布局背景
        contentBackground = new VRoundedCornerDrawable(contentBackgroundRadius, backgroundColor);
        contentLayout.setId(R.id.vigour_search_content);
        contentLayout.setBackground(contentBackground);
        // 记录默认圆角
        defaultCornerRadius = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMarginStart(expandedMarginStart);
        contentLayoutParams.setMarginEnd(collapsedMarginEnd);
        addView(contentLayout, contentLayoutParams);
    }

    /**
     * Creates the EditText inside the content box; setupSearchImage runs first, so the order of
     * setup calls fixes the order of children in the box.
     */
    private void setupSearchEdit(TypedArray styledAttrs) {
        // 创建 EditText
        searchEdit = new EditText(resMapContext, null, R.attr.searchViewEditStyle);

        // Input beyond 255 characters is cut by the length filter.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        // A null background lets the content box's rounded background show through.
        searchEdit.setBackground(null);
        searchEdit.setId(R.id.vigour_search_edit);
        searchEdit.addTextChangedListener(textWatcher);

        // Under the global theme hint and text colours come from theme identifiers and queryHint
        // is ignored; otherwise the hint comes from the attribute and the cursor baseline is the
        // theme main colour.
        if (globalThemeApplied) {
            int hintTextColor = VResUtils.getColor(resMapContext, VGlobalThemeUtils.getGlobalIdentifier(resMapContext, "edittext_hint_color_light", "color", "vivo"));
            searchEdit.setHintTextColor(hintTextColor);
            int titleTextColor = VResUtils.getColor(resMapContext, VGlobalThemeUtils.getGlobalIdentifier(resMapContext, R.color.torviria_vsearchview_text_cursor_color_rom13_0, globalThemeApplied, "title_btn_text_defualt_normal_light"));
            // Recorded as the cursor and handle colour that setViewDefaultColor reapplies.
            defaultTextColorList = ColorStateList.valueOf(titleTextColor);
        } else {
            if (styledAttrs.hasValue(R.styleable.VSearchView2_queryHint)) {
                setSearchHint(styledAttrs.getText(R.styleable.VSearchView2_queryHint).toString());
            }
            defaultTextColorList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(resMapContext));
        }
        searchEdit.setOnClickListener(clickListener);
        searchEdit.setOnLongClickListener(longClickListener);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action hides the keyboard and clears focus; returning
                // false leaves the action to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearFocusAndHideIme(VSearchView2.this);
                }
                return false;
            }
        });

        // 添加到内容布局
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 makes the edit field take whatever width the indicator, clear
        // button and first image leave.
        editParams.weight = 1.0f;
        editParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(searchEdit, editParams);
    }

    /**
     * Creates the first image at most once and appends it last in the content box, after the clear
     * button; padding comes from firstImagePaddingStart/End, so the constructor reads those
     * attributes before calling this. Setters call it with null to get an empty image they then
     * fill.
     */
    private void setupSearchFirstImage(Drawable icon) {
        if (firstImageView == null) {
            firstImageView = new ImageView(resMapContext);
            if (icon != null) {
                firstImageView.setImageDrawable(icon);
            }
            firstImageView.setId(R.id.vigour_search_first_image);
            firstImageView.setPaddingRelative(firstImagePaddingStart, 0, firstImagePaddingEnd, 0);
            firstImageView.setOnClickListener(clickListener);
            LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            firstParams.gravity = Gravity.CENTER_VERTICAL;
            VViewUtils.setClickAnimByTouchListener(firstImageView);
            contentLayout.addView(firstImageView, firstParams);
        }
    }

    /**
     * Indicator icon at the start of the content box; clickListener treats a tap on it like a tap
     * on the edit field.
     */
    private void setupSearchImage(TypedArray styledAttrs) {
        searchIndicatorImage = new ImageView(resMapContext);
        Drawable searchImg;
        if (globalThemeApplied) {
            searchImg = VResUtils.getDrawable(resMapContext, VGlobalThemeUtils.getGlobalIdentifier(resMapContext, "vigour_list_search_icon_light", "drawable", "vivo"));
        } else {
            searchImg = styledAttrs.getDrawable(R.styleable.VSearchView2_searchImg);
        }
        searchIndicatorImage.setImageDrawable(searchImg);
        searchIndicatorImage.setId(R.id.vigour_search_indicator_image);
        searchIndicatorImage.setOnClickListener(clickListener);
        // Excluded from accessibility; the content box carries a SearchView2AccessibilityDelegate
        // instead.
        searchIndicatorImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        searchIndicatorImage.getDrawable();
        int searchIndicatorPaddingStart = styledAttrs.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingStart, 0);
        int searchIndicatorPaddingEnd = styledAttrs.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingEnd, 0);
        searchIndicatorImage.setPaddingRelative(searchIndicatorPaddingStart, 0, searchIndicatorPaddingEnd, 0);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchParams.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(searchIndicatorImage);
        contentLayout.addView(searchIndicatorImage, searchParams);
    }

    /**
     * The clear button starts GONE; textWatcher shows it once text exists and clickListener routes
     * its taps to clearSearchText.
     */
    private void setupSearchClearButton(TypedArray styledAttrs) {
        clearImage = new ImageView(resMapContext);
        Drawable clearImg;
        if (globalThemeApplied) {
            clearImg = VResUtils.getDrawable(resMapContext, VGlobalThemeUtils.getGlobalIdentifier(resMapContext, "vigour_btn_list_search_delete_light", "drawable", "vivo"));
        } else {
            clearImg = styledAttrs.getDrawable(R.styleable.VSearchView2_clearImg);
        }
        clearImage.setImageDrawable(clearImg);
        clearImage.setId(R.id.vigour_search_clear_image);
        clearImage.getDrawable();

        int startPadding = styledAttrs.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingStart, 0);
        int endPadding = styledAttrs.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingStart, 0);
        clearImage.setPaddingRelative(startPadding, 0, endPadding, 0);
        clearImage.setOnClickListener(clickListener);
        clearImage.setVisibility(GONE);
        clearImage.setContentDescription(resMapContext.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearParams.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(clearImage);
        contentLayout.addView(clearImage, clearParams);
    }

    /**
     * Creates the search button aligned to the parent end. Its width sets expandedMarginEnd (width
     * plus the active end margin) and, in the older style, the resting collapsedMarginEnd, since
     * there the button stays visible. In the newer style it starts GONE and appears only during
     * search.
     */
    private void setupSearchButton(TypedArray styledAttrs) {
        searchButton = new Button(resMapContext, null, R.attr.searchView2SearchButtonStyle);
        searchButton.setId(R.id.vigour_search_btn);
        CharSequence btnText = styledAttrs.getString(R.styleable.VSearchView2_searchBtnText);
        // 记录按钮文字颜色
        searchButtonTextColor = searchButton.getCurrentTextColor();
        if (globalThemeApplied) {
            searchButtonTextColor = VResUtils.getColor(resMapContext, VGlobalThemeUtils.getGlobalIdentifier(resMapContext, "vigour_title_btn_text_internet_dark", "color", "vivo"));
        } else {
            if (searchButtonTextColor == VResUtils.getColor(resMapContext, R.color.torviria_vsearchview_2_right_button_color_rom13_0)) {
                searchButtonTextColor = VThemeIconUtils.getThemeMainColor(resMapContext);
                searchButton.setTextColor(searchButtonTextColor);
            }
        }
        searchButton.setOnClickListener(clickListener);
        searchButton.setBackground(null);
        searchButton.setText(btnText);
        // Measured after setText so the width reflects the label.
        searchButtonWidth = measureViewWidth(searchButton);
        searchButton.setVisibility(newRomStyle ? View.GONE : View.VISIBLE);
        expandedMarginEnd = searchButtonWidth + VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_end_active_rom13_5);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_search_btn_margin_top_rom13_0) - getPaddingTop();
        buttonParams.addRule(ALIGN_PARENT_END);
        buttonParams.setMarginStart(VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_search_btn_margin_start_rom13_0));
        VViewUtils.setClickAnimByTouchListener(searchButton);

        // Older style: the content box ends before the always-visible button. Example: a 120 px
        // button with a 16 px start margin gives collapsedMarginEnd 136.
        if (!newRomStyle) {
            // 收起状态结束边距 = 搜索按钮宽度 + 搜索按钮开始边距
            collapsedMarginEnd = searchButtonWidth + buttonParams.getMarginStart();
        }

        int searchButtonMarginEnd = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_end_active_rom13_5);
        expandedMarginEnd = searchButtonWidth + searchButtonMarginEnd;
        // The collapsed offset reaches past the end padding; onExpandStart turns off clipToPadding
        // so the button stays drawn there while it slides in.
        buttonTranslateDistance = searchButtonMarginEnd + getPaddingEnd();
        addView(searchButton, buttonParams);
    }

    /**
     * Creates the back icon at the bar's start and sets collapsedMarginStart, the searching start
     * margin, to the start margin dimension plus the icon width. Under the global theme the icon
     * is a fixed square from a dimension, scaled CENTER_INSIDE and without a top margin; otherwise
     * its drawable comes from the attribute and its width is measured.
     */
    private void setupBackIcon(TypedArray styledAttrs) {
        showBackImage = styledAttrs.getBoolean(R.styleable.VSearchView2_showSearch2BackImg, false);

        // 创建返回按钮和布局参数
        backImageView = new ImageView(resMapContext);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int backWidth;
        if (globalThemeApplied) {
            int backImgId = VGlobalThemeUtils.getGlobalIdentifier(resMapContext, "vigour_btn_title_back_center_internet_light", "drawable", "vivo");
            Drawable backImg = VResUtils.getDrawable(resMapContext, backImgId);
            backImageView.setImageDrawable(backImg);
            backWidth = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_search_back_image_width_height_rom13_0);
            backParams = new RelativeLayout.LayoutParams(backWidth, backWidth);
            backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            Drawable backImg = styledAttrs.getDrawable(R.styleable.VSearchView2_search2BackImg);
            backImageView.setImageDrawable(backImg);
            backWidth = 0;
        }
        backImageView.setId(R.id.torviria_vsearch2_back_img);
        backImageView.setOnClickListener(clickListener);

        // 非全局主题时按实际测量宽度计算
        if (!globalThemeApplied) {
            backWidth = measureViewWidth(backImageView);
        }
        backButtonWidth = backWidth;

        // 计算展开状态开始边距
        collapsedMarginStart = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_start_rom13_5) + backWidth;

        // Looks up the platform's back-action label by name so screen readers announce the icon as
        // back.
        int contentDescriptionId = resMapContext.getResources().getIdentifier("accessibility_system_action_back_label", "string", "android");
        backImageView.setContentDescription(VResUtils.getString(resMapContext, contentDescriptionId));

        // 设置布局参数（非全局主题模式）
        if (!globalThemeApplied) {
            backParams.topMargin = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_search_back_image_margin_top_rom13_0) - getPaddingTop();
        }

        VViewUtils.setClickAnimByTouchListener(backImageView);

        // 最终显示状态设置和添加视图
        if (newRomStyle) {
            // Newer style: hidden until onExpandStart; backTranslateDistance, the start margin
            // plus start padding, is how far it sits off towards the start before sliding in.
            backImageView.setVisibility(View.GONE);
            int startPadding = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_start_rom13_5);
            collapsedMarginStart = backButtonWidth + startPadding;
            backTranslateDistance = startPadding + getPaddingStart();
        } else {
            // Older style: a permanently shown back icon makes the resting start margin clear it
            // too; otherwise this class keeps it GONE.
            if (showBackImage) {
                backImageView.setVisibility(View.VISIBLE);
                expandedMarginStart = backButtonWidth + VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_start_rom13_5);
            } else {
                backImageView.setVisibility(View.GONE);
            }
        }

        addView(backImageView, backParams);
    }

    // 获取动画 - 针对展开和收起分别处理
    public ValueAnimator getSearchAnimator(boolean isSearching) {
        if (isSearching) {
            if (expandAnimator == null) {
                expandAnimator = ValueAnimator.ofFloat(0f, 1f);
                expandAnimator.setDuration(250);
                expandAnimator.setInterpolator(easeInterpolator);
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();

                        // 设置开始图标
                        if (backImageVisibleAtStart) {
                            // With a start function icon it fades out while the back icon fades
                            // in, and the content start margin stays put.
                            startFuncIconView.setAlpha(1f - value);
                        } else {
                            // Example: backTranslateDistance 40 at value 0.25 gives translationX
                            // -30, reaching 0 at value 1.
                            backImageView.setTranslationX(-(1f - value) * backTranslateDistance);
                            setSearchContentMarginStart((int) (expandedMarginStart + value * marginStartDelta));
                        }

                        //设置开始返回图标
                        backImageView.setAlpha(value);

                        // 设置结束图标
                        if (endIconVisibleAtStart) {
                            endFuncIconView.setAlpha(1f - value);
                        } else {
                            // The search button slides in from the end while the content end
                            // margin grows from collapsedMarginEnd by value * marginEndDelta
                            // towards expandedMarginEnd.
                            searchButton.setTranslationX((1f - value) * buttonTranslateDistance);
                        }
                        //设置结束边距
                        setSearchContentMarginEnd((int) (collapsedMarginEnd + value * marginEndDelta));
                        //设置搜索按钮显示
                        searchButton.setAlpha(value);
                    }
                });
                // Start makes the back icon and button visible and focuses the field; end marks
                // searching and hides function icons that have faded out.
                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onExpandStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onExpandEnd();
                    }
                });
            }
            return expandAnimator;
        } else {
            // 收起动画
            if (collapseAnimator == null) {
                // Collapse reverses the expand over the same 250 ms, with formulas that give the
                // same position as the expand for each value.
                collapseAnimator = ValueAnimator.ofFloat(1f, 0f);
                collapseAnimator.setDuration(250);
                collapseAnimator.setInterpolator(easeInterpolator);
                collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();

                        // 设置开始图标
                        if (backImageVisibleAtStart) {
                            startFuncIconView.setAlpha(1f - value);
                        } else {
                            backImageView.setTranslationX(-(1f - value) * backTranslateDistance);
                            setSearchContentMarginStart((int) (collapsedMarginStart - (1f - value) * marginStartDelta));
                        }

                        //设置开始返回图标
                        backImageView.setAlpha(value);

                        // 设置结束图标
                        if (endIconVisibleAtStart) {
                            endFuncIconView.setAlpha(1f - value);
                        } else {
                            searchButton.setTranslationX((1f - value) * buttonTranslateDistance);
                        }
                        //设置结束边距
                        setSearchContentMarginEnd((int) (expandedMarginEnd - (1f - value) * marginEndDelta));
                        //设置搜索按钮显示
                        searchButton.setAlpha(value);
                    }
                });
                // Start clears the text, drops focus and keyboard and makes hidden function icons
                // VISIBLE again so their alpha can rise. The cancel handler is empty; Android
                // still calls onAnimationEnd after a cancel, so the end state is applied either
                // way.
                collapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        resetSearchViews();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // End leaves the back icon and button GONE at their rest position,
                        // matching what exitSearchMode does without animation.
                        backImageView.setVisibility(View.GONE);
                        backImageView.setTranslationX(0);

                        searchButton.setVisibility(View.GONE);
                        searchButton.setTranslationX(0);

                        searching = false;
                    }
                });
            }
            return collapseAnimator;
        }
    }

    /**
     * Fades the caller's result list over 200 ms: fade-in makes it VISIBLE as it starts and
     * fade-out makes it GONE as it ends. Without a list both run with no visible effect yet still
     * count in isAnimationRunning.
     */
    public ValueAnimator getFadeAnimator(boolean isFadeIn) {
        if (isFadeIn) {
            if (fadeInAnimator == null) {
                fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
                fadeInAnimator.setDuration(200);
                fadeInAnimator.setInterpolator(easeInterpolator);
                fadeInAnimator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (searchListView != null) {
                        searchListView.setAlpha(value);
                    }
                });
                fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (searchListView != null) {
                            searchListView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            return fadeInAnimator;
        } else {
            if (fadeOutAnimator == null) {
                fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
                fadeOutAnimator.setDuration(200);
                fadeOutAnimator.setInterpolator(easeInterpolator);
                fadeOutAnimator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    if (searchListView != null) {
                        searchListView.setAlpha(value);
                    }
                });
                fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (searchListView != null) {
                            searchListView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return fadeOutAnimator;
        }
    }

    /**
     * A back-key release while the field is focused is always consumed, leaving search if
     * searching and idle; otherwise, and for key-down, default dispatch runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (searchEdit.hasFocus()) {
                if (searching && !isAnimationRunning()) {
                    if (newRomStyle) {
                        playSearchAnimations();
                    } else {
                        exitSearchMode();
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 进入搜索
     */
    public void enterSearchMode() {
        // Newer style without animation: runs both expand callbacks back to back and sets every
        // value the expand animator would end on.
        if (newRomStyle) {
            onExpandStart();
            onExpandEnd();
            backImageView.setAlpha(1f);
            searchButton.setAlpha(1f);

            // 设置最终状态
            setSearchContentMarginStart(collapsedMarginStart);
            setSearchContentMarginEnd(expandedMarginEnd);

            if (searchListView != null) {
                searchListView.setAlpha(1f);
                searchListView.setVisibility(View.VISIBLE);
            }
        } else {
            // Older style only reveals and focuses the field and asks for the keyboard; the layout
            // does not change.
            VViewUtils.setVisibility(searchEdit, View.VISIBLE);
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            setImeVisibility(true);

            searching = true;
        }
        // Shown in either style; the newer-style branch has already done this.
        if (searchListView != null) {
            searchListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 退出搜索
     */
    public void exitSearchMode() {
        // Newer style jumps to the state the collapse animation ends in, including margins and
        // icon alphas, without animating.
        if (newRomStyle) {
            resetSearchViews();
            if (startFuncIconView != null) {
                startFuncIconView.setAlpha(1f);
            }
            if (endFuncIconView != null) {
                endFuncIconView.setAlpha(1f);
            }

            backImageView.setVisibility(View.GONE);
            backImageView.setTranslationX(0);

            searchButton.setVisibility(View.GONE);
            searchButton.setTranslationX(0);

            searching = false;

            // 设置最终状态
            setSearchContentMarginStart(expandedMarginStart);
            setSearchContentMarginEnd(collapsedMarginEnd);

            if (searchListView != null) {
                searchListView.setVisibility(View.GONE);
            }
        } else {
            // Older style: setText("") fires textWatcher, which hides the clear button if it was
            // showing.
            searchEdit.setFocusable(false);
            if (firstImageView != null) {
                firstImageView.setVisibility(firstImageVisible ? View.VISIBLE : View.GONE);
            }
            searchEdit.setText("");
            setImeVisibility(false);

            // With hints set, the field is hidden again and message 1 is queued, as setHintList
            // does.
            if (VCollectionUtils.size(hintList) > 0) {
                VViewUtils.setVisibility(searchEdit, View.GONE);
                VViewUtils.setVisibility(null, View.VISIBLE);
                handler.sendEmptyMessage(1);
            }

            searching = false;
        }
        // Hidden in both styles; no fade is played here.
        if (searchListView != null) {
            searchListView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有动画正在执行
     */
    public boolean isAnimationRunning() {
        // isStarted stays true from start until end or cancel, so a pending or running animator of
        // any of the four counts; ones never created are treated as idle.
        return (expandAnimator != null && expandAnimator.isStarted())
                || (collapseAnimator != null && collapseAnimator.isStarted())
                || (fadeInAnimator != null && fadeInAnimator.isStarted())
                || (fadeOutAnimator != null && fadeOutAnimator.isStarted());
    }

    /**
     * Called at expand start and by enterSearchMode; makes the field focusable again, since
     * resetSearchViews removed that, then focuses it and asks for the keyboard.
     */
    public void onExpandStart() {
        VViewUtils.setVisibility(searchEdit, View.VISIBLE);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        setImeVisibility(true);

        // Lets children drawn over the padding stay visible; the back icon and search button start
        // translated by distances that include the padding.
        setClipToPadding(false);

        // 展开时：确保所有动画中的视图可见
        backImageView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs at expand end and from enterSearchMode. A visible function icon has faded to alpha 0
     * and is made GONE; without one the sliding view is snapped to its exact final translation and
     * alpha.
     */
    public void onExpandEnd() {
        searching = true;

        // 处理开始动画图标可见性
        if (startFuncIconView != null && startFuncIconView.getVisibility() == View.VISIBLE) {
            startFuncIconView.setVisibility(View.GONE);
        } else {
            // 展开完成：设置返回按钮最终位置和透明度
            backImageView.setTranslationX(0);
            backImageView.setAlpha(1f);
        }

        // 处理结束动画图标可见性
        if (endFuncIconView != null && endFuncIconView.getVisibility() == View.VISIBLE) {
            endFuncIconView.setVisibility(View.GONE);
        } else {
            //展开完成：设置搜索按钮最终位置和透明度
            searchButton.setTranslationX(0);
            searchButton.setAlpha(1f);
        }
    }

    /**
     * Shared by the collapse start and exitSearchMode. With both focus flags off, a later tap on
     * the field is delivered to clickListener as a click, which starts the next expand, instead of
     * only taking focus.
     */
    public void resetSearchViews() {
        // 清空搜索文本
        searchEdit.setText("");
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        setImeVisibility(false);

        // 恢复图标可见性
        if (startFuncIconView != null) {
            // Icons hidden at expand end become VISIBLE again here; the collapse then raises their
            // alpha from 0 to 1.
            if (startFuncIconView.getVisibility() == View.GONE) {
                startFuncIconView.setVisibility(View.VISIBLE);
            }
        }
        if (endFuncIconView != null) {
            if (endFuncIconView.getVisibility() == View.GONE) {
                endFuncIconView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Skips unchanged values: frames truncate to int, so consecutive frames often repeat a margin
     * and would otherwise request a layout each time.
     */
    public void setSearchContentMarginStart(int newMarginStart) {
        if (contentMarginStartCurrent == newMarginStart) {
            return;
        }
        contentMarginStartCurrent = newMarginStart;
        // The cast relies on contentLayout having been added to this RelativeLayout in
        // setupSearchContent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMarginStart(newMarginStart);
        contentLayout.setLayoutParams(params);
    }

    public void setSearchContentMarginEnd(int newMarginEnd) {
        if (contentMarginEndCurrent == newMarginEnd) {
            return;
        }
        contentMarginEndCurrent = newMarginEnd;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMarginEnd(newMarginEnd);
        contentLayout.setLayoutParams(params);
    }

    /**
     * Static helper used by the search button and the keyboard's search action; hides the
     * keyboard, then clears the field's focus.
     */
    public static void clearFocusAndHideIme(VSearchView2 view) {
        view.setImeVisibility(false);
        view.searchEdit.clearFocus();
    }

    /**
     * 清空文字
     */
    public static void clearSearchText(VSearchView2 view) {
        // Clears the text but asks for the keyboard so typing can resume; textWatcher also reacts
        // to the empty text.
        view.searchEdit.setText("");
        view.setImeVisibility(true);
        view.clearImage.setVisibility(GONE);
    }

    /**
     * 播放收起动画
     */
    public void playSearchAnimations() {
        // Plays collapse and fade-out together; the collapse listener resets the views at start
        // and clears searching when it ends after 250 ms.
        collapseAnimator = getSearchAnimator(false);
        fadeOutAnimator = getFadeAnimator(false);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(collapseAnimator, fadeOutAnimator);
        animatorSet.start();
    }

    /**
     * 设置软键盘是否可见
     */
    private void setImeVisibility(boolean visible) {
        // Hiding needs only the field's window token; showing happens only while the input method
        // manager reports searchEdit as active, otherwise the call does nothing.
        Context context = resMapContext;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!visible) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            return;
        }
        // 显示软键盘
        if (imm.isActive(searchEdit)) {
            imm.showSoftInput(searchEdit, 0);
        }
    }

    /**
     * 测量视图宽度
     */
    public static int measureViewWidth(View view) {
        // Measures the natural width with an UNSPECIFIED spec, so the result is content plus
        // padding. A view without params gets WRAP_CONTENT RelativeLayout params; the cast
        // requires any existing params to be RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(params);
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }

    /**
     * Inner class, so its onDraw reaches contentRect and contentDisabledBackground of the
     * enclosing view.
     */
    public final class ContentLayout extends LinearLayout {

        public ContentLayout(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // View.draw calls onDraw after the background and before the children, so the disabled
            // drawable covers the normal background but sits beneath the icons and text.
            super.onDraw(canvas);
            if (!ContentLayout.this.isEnabled()) {
                getDrawingRect(contentRect);
                if (contentDisabledBackground != null) {
                    contentDisabledBackground.setBounds(contentRect);
                    contentDisabledBackground.draw(canvas);
                }
            }
        }
    }

    /**
     * Passes the level to VFontSizeLimitUtils for the field and the button; the constructor calls
     * it with 6.
     */
    public void setFontScaleLevel(int level) {
        Context context = resMapContext;
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchEdit, level);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchButton, level);
    }

    public ImageView getSearchBackImage() {
        return backImageView;
    }

    public void setSearchIndicatorIcon(Drawable icon) {
        searchIndicatorImage.setImageDrawable(icon);
    }

    /**
     * Hides the edit field until search mode is entered and queues message 1, which the handler
     * ignores.
     */
    public void setHintList(String[] hintList) {
        this.hintList = hintList;
        VViewUtils.setVisibility(searchEdit, GONE);
        VViewUtils.setVisibility(null, VISIBLE);
        handler.sendEmptyMessage(1);
    }

    public void setSearchText(CharSequence text) {
        searchEdit.setText(text);
        EditText searchEdit = this.searchEdit;
        // Moves the cursor to the end of the new text.
        searchEdit.setSelection(searchEdit.getText().length());
    }

    public void setSearchHint(String hint) {
        searchEdit.setHint(hint);
    }

    public void setSearchHintTextColor(int hintTextColor) {
        searchEdit.setHintTextColor(hintTextColor);
    }

    public void setSearchTextColor(int textColor) {
        searchEdit.setTextColor(textColor);
    }

    /**
     * Stores the list and gives it searchResultBackground; its visibility changes only on later
     * transitions. listView must be non-null, as it is dereferenced.
     */
    public void setSearchList(View listView) {
        this.searchListView = listView;
        listView.setBackground(searchResultBackground);
    }

    /**
     * Also applied at once when a list is already set.
     */
    public void setSearchResultBackground(Drawable background) {
        this.searchResultBackground = background;
        if (searchListView != null) {
            searchListView.setBackground(background);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masks with 48 to compare only the night-mode bits; a day/night switch reapplies blur,
        // whose callback repaints the fallback colour.
        if (uiMode != (newConfig.uiMode & 48)) {
            uiMode = newConfig.uiMode & 48;
            setBlurEnable(blurEnabled);
        }
        // Shrinks the search button text while landscape, at font level 7 and in a small window,
        // saving its pixel size first; leaving that state restores it. Example: a saved 42.0 is
        // set back with COMPLEX_UNIT_PX, so it is not rescaled. Errors are logged and ignored.
        try {
            Context context = resMapContext;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            boolean isLandscape = (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
            boolean isMaxFontScale = VFontSizeLimitUtils.getCurFontLevel(context) == 7;
            if (isLandscape && isMaxFontScale && isSmallWindow()) {
                // Saved only once, so repeated shrinking never overwrites the original size with a
                // shrunk one.
                if (originalButtonTextSize == -1) {
                    originalButtonTextSize = searchButton.getTextSize();
                }
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchButton, 5);
            } else {
                if (originalButtonTextSize != -1) {
                    searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalButtonTextSize);
                    originalButtonTextSize = -1;
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e, new StringBuilder("reset SearchBtn text size error:"), "VSearchView2");
        }
    }

    /**
     * Compares the resource display width with the real display width as a percentage and treats
     * 20 < ratio <= 40 as a small window. Example: real width 1080 and metrics width 400 give
     * 37.0, true; a metrics width of 540 gives 50.0, false.
     */
    public boolean isSmallWindow() {
        Display display = getDisplay();
        // 获取全屏尺寸
        Rect visualBounds = new Rect();
        Point realSize = new Point();
        display.getRealSize(realSize);
        visualBounds.set(0, 0, realSize.x, realSize.y);
        // 获取可用显示尺寸
        Point displaySize = new Point();
        display.getSize(displaySize);
        Rect displayBounds = new Rect();
        displayBounds.set(0, 0, displaySize.x, displaySize.y);
        // 计算屏幕宽度
        int screenWidth = visualBounds.width();
        // 获取手机屏幕宽度（像素）
        Resources resources = resMapContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenPixelWidth = displayMetrics.widthPixels;
        // 计算屏幕宽度占比
        float screenWidthRatio = (float) screenPixelWidth / (float) screenWidth * 100.0f;
        // 判断是否小窗
        return screenWidthRatio > 20.0f && screenWidthRatio <= 40.0f;
    }

    /**
     * Drawn after the background and before the children; the paint starts at alpha 0, so nothing
     * shows until setDividerAlpha raises it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制底部分割线
        canvas.drawLine(0.0f, dividerLineY, dividerLineWidth, dividerLineY, dividerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dividerLineWidth = getWidth();
        // The stroke is centred on this line, so with a height of 100 and a divider of 2 it spans
        // 97 to 99.
        dividerLineY = getHeight() - dividerHeight;
    }

    /**
     * Always records the id but paints it only when neither the global theme nor blur is active,
     * otherwise just logging; the blur callback uses the id later if blur turns out not to apply.
     */
    public void setBackgroundColorResId(int resId) {
        this.bgColorResId = resId;
        if (!globalThemeApplied && !blurEnabled) {
            setBackgroundColor(VResUtils.getColor(resMapContext, resId));
        } else {
            VLogUtils.d("VSearchView2", "setBackgroundColorResId mIsBlurEnable:" + blurEnabled + " mIsGlobalTheme:" + globalThemeApplied);
        }
    }

    /**
     * Hands this view to VBlurUtils with a callback reporting whether blur took effect.
     * needShowBackground records the opposite, and when blur is not applied outside the global
     * theme the plain colour from bgColorResId is painted.
     */
    public void setBlurEnable(boolean enable) {
        blurEnabled = enable;
        BlurCallback blurCallback = new BlurCallback() {
            @Override
            public void onBlurResult(boolean blurApplied) {
                needShowBackground = !blurApplied;
                if (!blurApplied && !globalThemeApplied) {
                    setBackgroundColor(VResUtils.getColor(resMapContext, bgColorResId));
                }
            }
        };
        VBlurUtils.setBlurEffect(this, 2, false, enable, globalThemeApplied, false, blurCallback);
    }

    public void setCardStyle(boolean cardStyle) {
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logDebug(new StringBuilder("setCardStyle:").append(cardStyle).append(" mNeedShowBackground:"), needShowBackground, "VSearchView2");
        }
        // Ignored while blur supplies the background or when the request repeats the last one;
        // card style needs merged ROM version 15 or more, otherwise the normal colour is used.
        if (needShowBackground && cardStyleRequested != cardStyle) {
            cardStyleRequested = cardStyle;
            // 卡片样式仅在ROM15+生效
            cardStyleActive = cardStyle && VRomVersionUtils.getMergedRomVersion(resMapContext) >= 15.0f;
            bgColorResId = cardStyleActive ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0 : R.color.torviria_vsearchview_bg_color_rom13_0;
            setBackgroundColorResId(bgColorResId);
        }
    }

    /**
     * Negative values are ignored; the value scales the divider colour's own alpha. Example: a
     * colour alpha of 200 with alpha 0.5 gives paint alpha 100.
     */
    public void setDividerAlpha(float alpha) {
        if (alpha < 0.0f) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VSearchView2", "setDividerAlpha " + alpha);
        }
        int colorAlpha = Color.alpha(dividerColor);
        dividerPaint.setAlpha((int) (alpha * colorAlpha));
        invalidate();
    }

    /**
     * Creates the first image if needed; 0 and 8 are VISIBLE and GONE. textWatcher changes it
     * again on the next empty/non-empty transition.
     */
    public void setSearchFirstImageVisible(boolean visible) {
        firstImageVisible = visible;
        if (firstImageView == null) {
            setupSearchFirstImage(null);
        }
        int visibility = 0;
        if (!visible) {
            visibility = 8;
        }
        firstImageView.setVisibility(visibility);
    }

    public void setSearchFirstIcon(Drawable icon) {
        if (firstImageView == null) {
            setupSearchFirstImage(null);
        }
        firstImageView.setImageDrawable(icon);
    }

    public void setSearchSecondIcon(Drawable icon) {

    }

    public void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
        firstIconClickListener = listener;
    }

    public void setSearchSecondIconOnClickListener(View.OnClickListener listener) {

    }

    public void setSearchSecondImageVisible(boolean visible) {

    }

    /**
     * Null or empty descriptions are ignored and do not create the image.
     */
    public void setSearchFirstIconContentDescription(String description) {
        if (description == null || description.isEmpty()) {
            return;
        }
        if (firstImageView == null) {
            setupSearchFirstImage(null);
        }
        firstImageView.setContentDescription(description);
    }

    /**
     * Recorded as contentBackground so setViewDefaultColor and setSystemColorRom13AndLess restore
     * it; a background that is not a VRoundedCornerDrawable no longer follows the system corner
     * radius.
     */
    public void setSearchContentBackground(Drawable drawable) {
        contentLayout.setBackground(drawable);
        contentBackground = drawable;

    }

    public void setSearchContentBackground(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(bitmap);
        contentBackground = drawable;
        contentLayout.setBackground(drawable);
    }

    public void setSearchContentDisableBackground(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(bitmap);
        contentDisabledBackground = drawable;
    }

    public void setSearchContentDisableBackground(Drawable drawable) {
        contentDisabledBackground = drawable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling contentLayout makes ContentLayout.onDraw paint contentDisabledBackground.
        super.setEnabled(enabled);
        searchEdit.setEnabled(enabled);
        contentLayout.setEnabled(enabled);
        searchButton.setEnabled(enabled);
        searchIndicatorImage.setEnabled(enabled);
        if (firstImageView != null) {
            firstImageView.setEnabled(enabled);
        }
    }

    public void setSearchButtonVisibility(boolean visibility) {
        // Changes the end margin only when the current end margin is 0, and does not reapply the
        // params, so it shows up only at the next layout.
        if (!visibility && contentMarginEndCurrent == 0) {
            RelativeLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
            params.setMarginEnd(0);
        }
        searchButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setClearIcon(Drawable drawable) {
        clearImage.setImageDrawable(drawable);
    }

    public void setSearchButtonText(int resId) {
        setSearchButtonText(VResUtils.getString(resMapContext, resId));
    }

    /**
     * Re-measures the button for the new label, fixes its width and height to the result, then
     * recomputes the end margins and their delta. The older style moves the content end margin at
     * once when the button is visible; the newer style does so only while searching, to the
     * expanded value.
     */
    public void setSearchButtonText(CharSequence text) {
        if (searchButton != null) {
            searchButton.setText(text);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                searchButton.setLayoutParams(params);

            }
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            searchButton.measure(widthSpec, heightSpec);
            params.width = searchButton.getMeasuredWidth();
            params.height = searchButton.getMeasuredHeight();
            searchButton.setLayoutParams(params);
            searchButton.requestLayout();
            searchButtonWidth = params.width;
            expandedMarginEnd = searchButtonWidth + VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_end_active_rom13_5);
            if (!newRomStyle) {
                collapsedMarginEnd = searchButtonWidth + params.getMarginStart();
                if (searchButton.getVisibility() == VISIBLE) {
                    RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    contentParams.setMarginEnd(collapsedMarginEnd);
                    contentLayout.setLayoutParams(contentParams);
                }
            } else if (searching) {
                setSearchContentMarginEnd(expandedMarginEnd);
            }
            // Recomputed here so later animations use the new button width.
            marginEndDelta = Math.abs(expandedMarginEnd - collapsedMarginEnd);
        }
    }

    /**
     * Only the default colour is kept; other states of the list are dropped. It also becomes the
     * baseline for the system-colour comparisons.
     */
    public void setSearchButtonTextColor(ColorStateList colorStateList) {
        searchButtonTextColor = colorStateList.getDefaultColor();
        searchButton.setTextColor(searchButtonTextColor);
    }

    /**
     * Reads the background back after setting it so contentBackground holds the inflated drawable.
     */
    public void setSearchContentBackground(int resId) {
        contentLayout.setBackgroundResource(resId);
        contentBackground = contentLayout.getBackground();
    }

    /**
     * 搜索监听（空实现）
     */
    public void setSearchListener(app.searchanim.SearchListener listener) {

    }

    /**
     * 搜索监听（空实现）
     */
    public void setSearchListener(SearchListener listener) {

    }


    /**
     * Hint切换时间（空实现）
     */
    public void setHintSwitchSpace(long milliseconds) {

    }


    /**
     * ROM13 及以下跟随系统主色
     */
    @Override
    public void setSystemColorRom13AndLess(float systemMainColorAlpha) {
        // Restores the original content background, then applies the system primary colour to the
        // button and cursor; -1 means no colour is available and leaves both unchanged.
        contentLayout.setBackground(contentBackground);
        int themeColor = VThemeIconUtils.getSystemPrimaryColor();
        if (themeColor != -1 && themeColor != searchButtonTextColor) {
            searchButton.setTextColor(themeColor);
        }
        if (themeColor != -1) {
            tintCursorAndHandles(ColorStateList.valueOf(themeColor), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColorsNightMode) {
        // Takes the content, button and cursor colours from fixed positions in the array supplied
        // by VThemeIconUtils; the content tint is skipped when it matches the last one applied.
        int contentBgColor = systemColorsNightMode[5];
        if (contentBgColor != contentTintColor) {
            tintContentBackground(ColorStateList.valueOf(contentBgColor), PorterDuff.Mode.SRC);
        }
        int searchBtnTextColor = systemColorsNightMode[1];
        if (searchBtnTextColor != searchButtonTextColor) {
            searchButton.setTextColor(searchBtnTextColor);
        }
        tintCursorAndHandles(ColorStateList.valueOf(systemColorsNightMode[1]), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorsDayMode) {
        // Same flow as the night variant but reading other positions of the day-mode array.
        int contentBgColor = systemColorsDayMode[13];
        if (contentBgColor != contentTintColor) {
            tintContentBackground(ColorStateList.valueOf(contentBgColor), PorterDuff.Mode.SRC);
        }
        int searchBtnTextColor = systemColorsDayMode[2];
        if (searchBtnTextColor != searchButtonTextColor) {
            searchButton.setTextColor(searchBtnTextColor);
        }
        tintCursorAndHandles(ColorStateList.valueOf(systemColorsDayMode[2]), PorterDuff.Mode.SRC_IN);
    }

    public void tintContentBackground(ColorStateList color, PorterDuff.Mode mode) {
        // Tints the current content background; a null list always retints and records -1, while a
        // repeat of the last default colour is skipped.
        if (color == null || color.getDefaultColor() != contentTintColor) {
            Drawable tintedDrawable = VViewUtils.tintDrawableColor(contentLayout.getBackground(), color, mode);
            contentLayout.setBackground(tintedDrawable);
            contentTintColor = color == null ? -1 : color.getDefaultColor();
        }
    }

    public void tintCursorAndHandles(ColorStateList color, PorterDuff.Mode mode) {
        // Tints the cursor and the three selection handles and derives the selection highlight
        // from the same colour; skipped when the default colour equals the last one applied. These
        // TextView cursor and handle drawable methods exist from API level 29.
        if (color == null || color.getDefaultColor() != cursorTintColor) {
            Drawable cursorDrawable = searchEdit.getTextCursorDrawable();
            Drawable tintedCursor = VViewUtils.tintDrawableColor(cursorDrawable, color, mode);
            searchEdit.setTextCursorDrawable(tintedCursor);
            // 选择手柄固定使用 SRC_IN
            PorterDuff.Mode handleMode = PorterDuff.Mode.SRC_IN;
            Drawable leftHandle = searchEdit.getTextSelectHandleLeft();
            Drawable rightHandle = searchEdit.getTextSelectHandleRight();
            Drawable centerHandle = searchEdit.getTextSelectHandle();
            if (leftHandle != null) {
                Drawable newDrawable = VViewUtils.tintDrawableColor(leftHandle, color, handleMode);
                searchEdit.setTextSelectHandleLeft(newDrawable);
            }
            if (rightHandle != null) {
                Drawable newDrawable = VViewUtils.tintDrawableColor(rightHandle, color, handleMode);
                searchEdit.setTextSelectHandleRight(newDrawable);
            }
            if (centerHandle != null) {
                Drawable newDrawable = VViewUtils.tintDrawableColor(centerHandle, color, handleMode);
                searchEdit.setTextSelectHandle(newDrawable);
            }
            int highlightColor = VViewUtils.colorPlusAlpha(color.getDefaultColor(), 0.35f);
            searchEdit.setHighlightColor(highlightColor);
            cursorTintColor = color.getDefaultColor();
        }
    }

    @Override
    public void setViewDefaultColor() {
        // Reverts to recorded defaults: the original content background, the recorded button
        // colour and the cursor colour list from setup.
        contentLayout.setBackground(contentBackground);
        searchButton.setTextColor(searchButtonTextColor);
        tintCursorAndHandles(defaultTextColorList, PorterDuff.Mode.SRC_IN);
    }

    /**
     * 获取搜索输入框
     */
    public EditText getSearchEdit() {
        return searchEdit;
    }

    /**
     * 获取搜索输入框
     */
    @Deprecated
    public EditText getSearchEditor() {
        return searchEdit;
    }

    /**
     * 获取搜索按钮
     */
    public Button getSearchButton() {
        return searchButton;
    }

    /**
     * 获取搜索文本
     */
    public String getSearchText() {
        return this.searchEdit.getText().toString();
    }

    /*** 跟随系统圆角
     * @param followSystem 是否跟随系统圆角
     * @deprecated 请使用setFollowSystemFillet(boolean followSystem)
     * */
    @Deprecated
    public void setFollowSystemRadius(boolean followSystem) {
        setFollowSystemFillet(followSystem);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, system colours and corner radius are reapplied, so
        // changes made while hidden take effect.
        if (visibility == VISIBLE) {
            VThemeIconUtils.setSystemColorOS4(resMapContext, followSystemColor, this);
            updateCornerRadius();
        }
    }

    public void updateCornerRadius() {
        // Following system corners acts only from merged ROM version 14, choosing a dimension by
        // the system fillet level; otherwise the default radius comes back. Only a
        // VRoundedCornerDrawable is resized, but currentCornerRadius is updated either way, so a
        // later call with the same radius does nothing.
        if (followSystemFillet) {
            Context context = resMapContext;
            if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                int newRadius = VResUtils.getDimensionPixelSize(context, VThemeIconUtils.getSystemFilletRadiusResIdByLevel(R.dimen.torviria_search2_content_corner_radius_small_rom14_0, R.dimen.torviria_search2_content_corner_radius_default_rom13_0, R.dimen.torviria_search2_content_corner_radius_default_rom13_0, R.dimen.torviria_search2_content_corner_radius_default_rom13_0));
                if (newRadius != currentCornerRadius) {
                    Drawable bg = contentLayout.getBackground();
                    if (bg instanceof VRoundedCornerDrawable) {
                        ((VRoundedCornerDrawable) bg).setRadius(newRadius);
                    }
                    currentCornerRadius = newRadius;
                }
            }
        } else {
            // 恢复默认圆角
            int defaultCorner = defaultCornerRadius;
            if (defaultCorner != currentCornerRadius) {
                Drawable bg = contentLayout.getBackground();
                if (bg instanceof VRoundedCornerDrawable) {
                    ((VRoundedCornerDrawable) bg).setRadius(defaultCorner);
                }
                currentCornerRadius = defaultCorner;
            }
        }
    }

    public void setFollowSystemFillet(boolean followSystem) {
        // Applies only on a change of value.
        if (this.followSystemFillet != followSystem) {
            this.followSystemFillet = followSystem;
            //设置是否跟随系统圆角
            updateCornerRadius();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps exactly one copy of the watcher; the constructor already
        // added it, and removing an absent watcher does nothing.
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(textWatcher);
            searchEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the watcher when detached; onAttachedToWindow adds it back on reattach.
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(textWatcher);
        }
    }

    public void setFollowSystemColor(boolean followSystem) {
        // Reapplies colours only when the flag changes.
        if (followSystemColor != followSystem) {
            followSystemColor = followSystem;
            VThemeIconUtils.setSystemColorOS4(resMapContext, followSystemColor, this);
        }
    }


    /**
     * Context from ResMapManager.byRomVer, used for every resource, theme and system-service
     * lookup; assigned in the constructor before any setup method runs.
     */
    public final ContextBridge resMapContext;

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new SearchHandler();
        // The handler gets its weak reference right after creation, before any message can be
        // sent.
        handler.viewRef = new WeakReference<>(this);
        // 初始化 ContextBridge
        resMapContext = ResMapManager.byRomVer(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.1.3");
        // Decided once from the merged ROM version; it fixes which setup branches and animation
        // paths apply for the view's life.
        newRomStyle = VRomVersionUtils.getMergedRomVersion(context) >= 15.0f;
        TypedArray styledAttrs = ResMapManager.obtainTypedArray(resMapContext, attrs, R.styleable.VSearchView2, R.attr.searchViewStyle2, 0);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(resMapContext);

        // Without the attribute both card flags stay false, so the normal background colour is
        // picked.
        if (styledAttrs.hasValue(R.styleable.VSearchView2_vIsCardStyle)) {
            cardStyleRequested = styledAttrs.getBoolean(R.styleable.VSearchView2_vIsCardStyle, false);
            // 卡片样式仅在ROM15+生效，版本不足时回退
            cardStyleActive = cardStyleRequested && VRomVersionUtils.getMergedRomVersion(resMapContext) >= 15.0f;
        }
        bgColorResId = cardStyleActive ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0 : R.color.torviria_vsearchview_bg_color_rom13_0;
        int paddingTop = styledAttrs.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingTop, 0);
        int paddingBottom = styledAttrs.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingBottom, 0);
        int paddingStart = styledAttrs.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingStart, 0);
        int paddingEnd = styledAttrs.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingEnd, 0);
        // Padding is set before any child is created because the top margins subtract
        // getPaddingTop and the translate distances add the start and end padding.
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        setMinimumHeight(styledAttrs.getDimensionPixelOffset(R.styleable.VSearchView2_android_minHeight, VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search_view_min_height_rom13_0)));
        //开始布局功能图标
        setupStartFuncIcon(styledAttrs);
        // 初始化回退按钮
        setupBackIcon(styledAttrs);
        //结束布局功能图标
        setupEndFuncIcon(styledAttrs);
        //搜索按钮
        setupSearchButton(styledAttrs);
        // Order matters: start icon, back icon, end icon and button settle the margins before
        // setupSearchContent reads them, and the indicator, edit field and clear button are then
        // added to the box in display order.
        setupSearchContent(styledAttrs);
        //初始化搜索图片
        setupSearchImage(styledAttrs);
        //编辑框
        setupSearchEdit(styledAttrs);
        //清空按钮
        setupSearchClearButton(styledAttrs);
        // Read before setupSearchFirstImage, which applies these paddings when creating the image.
        if (styledAttrs.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingStart)) {
            firstImagePaddingStart = styledAttrs.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingStart, 0);
        }
        if (styledAttrs.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingEnd)) {
            firstImagePaddingEnd = styledAttrs.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingEnd, 0);
        }
        if (styledAttrs.hasValue(R.styleable.VSearchView2_searchFirstImg)) {
            Drawable icon = styledAttrs.getDrawable(R.styleable.VSearchView2_searchFirstImg);
            setupSearchFirstImage(icon);
        }
        searchResultBackground = styledAttrs.getDrawable(R.styleable.VSearchView2_search2ResultBg);

        // 保存收起状态下各图标的可见性
        backImageVisibleAtStart = startFuncIconView != null && startFuncIconView.getVisibility() == View.VISIBLE;
        // Captured after every view exists; the animation branches depend on these flags.
        endIconVisibleAtStart = endFuncIconView != null && endFuncIconView.getVisibility() == View.VISIBLE;

        // Computed last, from the final setup margins; only setSearchButtonText recomputes
        // marginEndDelta afterwards.
        marginStartDelta = Math.abs(collapsedMarginStart - expandedMarginStart);
        marginEndDelta = Math.abs(expandedMarginEnd - collapsedMarginEnd);

        dividerColor = VResUtils.getColor(resMapContext, R.color.torviria_vsearchview_divider_color_rom13_0);
        dividerHeight = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search_divider_height_rom13_0);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        // Alpha 0 hides the divider until setDividerAlpha is called.
        dividerPaint.setAlpha(0);
        // ViewGroups skip onDraw by default; without this the divider would not be drawn.
        setWillNotDraw(false);

        int srcResId = styledAttrs.getResourceId(R.styleable.VSearchView2_searchImg, 0);
        int clear = styledAttrs.getResourceId(R.styleable.VSearchView2_clearImg, 0);
        TypedArray editAttrs = resMapContext.obtainStyledAttributes(attrs, R.styleable.VSearchView2, R.attr.searchViewEditStyle, 0);
        int textColorHintResId = editAttrs.getResourceId(R.styleable.VSearchView2_android_textColorHint, 0);

        int textColorResId = editAttrs.getResourceId(R.styleable.VSearchView2_android_textColor, 0);
        editAttrs.recycle();
        editAttrs = resMapContext.obtainStyledAttributes(attrs, R.styleable.VSearchView2, R.attr.searchView2SearchButtonStyle, 0);

        int btnTextColorResId = editAttrs.getResourceId(R.styleable.VSearchView2_android_textColor, 0);
        editAttrs.recycle();
        // Each TypedArray is recycled once its values have been read.
        styledAttrs.recycle();

        if (globalThemeApplied) {
            int windowBgColor = VResUtils.getColor(resMapContext, VGlobalThemeUtils.getGlobalIdentifier(resMapContext, "vivo_window_statusbar_bg_color", "color", "vivo"));
            setBackgroundColor(windowBgColor);
        }
        // Baseline night-mode bits for the comparison in onConfigurationChanged.
        uiMode = resMapContext.getResources().getConfiguration().uiMode & 48;
        setFontScaleLevel(6);
        VReflectionUtils.setNightMode(this, 0);
        // The content box is made focusable and given a SearchView2AccessibilityDelegate, while
        // the indicator image is excluded from accessibility.
        contentLayout.setFocusable(true);
        ViewCompat.setAccessibilityDelegate(contentLayout, new SearchView2AccessibilityDelegate(this));
        // Called last so the blur callback's fallback uses the bgColorResId chosen above.
        setBlurEnable(blurEnabled);
        VViewUtils.setOnClickListener(this, new NoOpClickListener());
        VLogUtils.d("VSearchView2", "vsearchview_5.0.1.3");
    }

    /**
     * Newer style only: adds the end function icon at the parent end and reserves its width plus
     * the normal end margin as the resting content end margin; without an icon that margin is 0.
     * setupSearchButton runs later but changes collapsedMarginEnd only in the older style.
     */
    private void setupEndFuncIcon(TypedArray styledAttrs) {
        Drawable endFuncIcon = styledAttrs.getDrawable(R.styleable.VSearchView2_search2EndFuncIcon);
        if (endFuncIcon != null && newRomStyle) { //只有新样式才展示
            endFuncIconView = new ImageView(resMapContext);
            endFuncIconView.setImageDrawable(endFuncIcon);
            endFuncIconView.setId(R.id.torviria_vsearch2_end_func_icon);
            //计算结束功能图标宽度
            endFuncIconWidth = measureViewWidth(endFuncIconView);
            endFuncIconView.setOnClickListener(clickListener);
            RelativeLayout.LayoutParams funcParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            funcParams.topMargin = VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_search_func_btn_margin_top_rom13_0) - getPaddingTop();
            funcParams.addRule(ALIGN_PARENT_END);
            collapsedMarginEnd = (endFuncIconWidth + VResUtils.getDimensionPixelSize(resMapContext, R.dimen.torviria_search2_content_margin_end_normal_rom13_5));
            addView(endFuncIconView, funcParams);
        } else {
            collapsedMarginEnd = 0;
        }
    }

    /**
     * 搜索监听接口
     */
    public interface SearchListener {

    }

}
