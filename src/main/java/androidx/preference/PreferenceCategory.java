/*
 * Renders a category header that can never be selected, and styles its visible children as one
 * card. Each bind runs the base bind first. It then lays out the header: padding, divider, heading
 * text, loading indicator, widget and accessibility. Finally it hands each visible child a card
 * type by position, so first, middle and last items can differ. refreshCardStyle re-sorts the
 * children, recomputes those types and notifies only the children whose type changed. The setters
 * call notifyChanged only when their value really changes, and the next bind applies the new value
 * through the same path.
 */
package androidx.preference;

import logging.DebugLog;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.listitem.VListHeading;

public class PreferenceCategory extends PreferenceGroup {
    private static final String TAG = "vandroidxpreference_5.1.0.4_PreferenceCategory";
    /**
     * Minimum heading height in pixels for a titled heading in card mode: 38dp on tablets and 40dp
     * elsewhere, fixed at construction.
     */
    private final int mMinHeight;
    /**
     * Snapshot of the visible child count, taken each time initCardStyle gets past its card-group
     * check.
     */
    private int mVisiblePreferenceCount;
    public PreferenceCategory(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Resolves the default style from the theme, preferring the library's preferenceCategoryStyle
     * attribute and falling back to the platform attribute.
     */
    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.preferenceCategoryStyle,
                android.R.attr.preferenceCategoryStyle));
    }

    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Converted to pixels once, for the density of the device at construction time.
        mMinHeight = VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 38 : 40);
        mVisiblePreferenceCount = 0;
        // Reads the custom attributes, chiefly whether the heading shows a widget.
        loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
    }

    /*以下为自定义属性*/
    @Override
    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.loadVivoStyleRes(context,attrs,defStyleAttr,defStyleRes);
        // Only vshowWidget is read here; when it is absent it defaults to false. The array is
        // recycled straight away.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPreference, defStyleAttr, defStyleRes);
        mShowWidget = typedArray.getBoolean(R.styleable.VPreference_vshowWidget,false);
        typedArray.recycle();
    }
    /**
     * Applies the category's state to the bound header row. Each view is looked up by id and
     * skipped when the layout lacks it, so the same method works with layouts that omit the
     * divider, the heading or the content container.
     */
    private void loadVivoListItem(@NonNull PreferenceViewHolder holder){
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logWithFlag(new StringBuilder().append((Object) getTitle()).append(" loadVivoListItem holder=")
                    .append(holder.itemView).append(",mShowDivider="), mShowDivider, TAG);
        }
        View mDivider = holder.itemView.findViewById(R.id.preference_divider);
        View mListView = holder.itemView.findViewById(R.id.preference_heading);
        LinearLayout listContent = (LinearLayout) holder.itemView.findViewById(R.id.preference_category_content);
        if (listContent != null) {
            // A header with no title, summary, icon or widget layout collapses to zero minimum
            // height and zero top padding. It also leaves focus and accessibility, so it takes no
            // space and no screen-reader stop.
            if (TextUtils.isEmpty(getTitle()) && TextUtils.isEmpty(getSummary()) && getIcon()==null && getWidgetLayoutResource()==0){
                listContent.setMinimumHeight(0);
                listContent.setPadding(listContent.getPaddingLeft(), 0, listContent.getPaddingRight(), listContent.getPaddingBottom());
                holder.itemView.setFocusable(false);
                holder.itemView.setFocusableInTouchMode(false);
                holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                // Otherwise the content gets a 44dp height floor and 12dp top padding. Left, right
                // and bottom padding keep their layout values.
                listContent.setMinimumHeight(VPixelUtils.dp2Px(44));
                int minHeight = VPixelUtils.dp2Px(12);
                listContent.setPadding(listContent.getPaddingLeft(), minHeight, listContent.getPaddingRight(), listContent.getPaddingBottom());
            }
        }
        if (mDivider != null) {
            // The divider follows mShowDivider, and the margin changes below apply only while it
            // is shown.
            mDivider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
            if (mShowDivider) {
                // On tablets the shown divider gets 20dp above and below and 30dp on each side.
                if (VDeviceUtils.isPad()) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
                    lp.topMargin = VPixelUtils.dp2Px(20);
                    lp.bottomMargin = VPixelUtils.dp2Px(20);
                    lp.leftMargin = VPixelUtils.dp2Px(30);
                    lp.rightMargin = VPixelUtils.dp2Px(30);
                    mDivider.setLayoutParams(lp);
                }
                // Overseas builds with a merged ROM version below 6.0 zero the side margins,
                // overriding the tablet values set just above.
                if (VReflectionUtils.isOverSeas()&&VRomVersionUtils.getMergedRomVersion(mContext)<6.0) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
                    lp.leftMargin = VPixelUtils.dp2Px(0);
                    lp.rightMargin = VPixelUtils.dp2Px(0);
                    mDivider.setLayoutParams(lp);
                }
            }
            // The divider is decorative, so it is never focusable or announced, whether shown or
            // not.
            mDivider.setFocusable(false);
            mDivider.setFocusableInTouchMode(false);
            mDivider.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // The heading path is used only when the view is a VListHeading. Otherwise the plain title
        // TextView gets the system category colour.
        if (mListView instanceof VListHeading) {
            mListHeading = (VListHeading)mListView;
            // The heading hides when it has nothing to show: no title, no summary, no loading
            // indicator and no widget. Unlike the content check above, this check does not
            // consider the icon.
            if (TextUtils.isEmpty(getTitle()) && !mShowLoading && TextUtils.isEmpty(getSummary()) && !mShowWidget) {
                mListHeading.setFocusable(false);
                mListHeading.setFocusableInTouchMode(false);
                mListHeading.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                mListView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mListHeading.setAccessibilityHeading(true);
            }
            // Title, loading state and summary are pushed on every bind, whether or not the
            // heading is visible.
            mListHeading.setTitle(getTitle());
            mListHeading.setLoadingVisible(mShowLoading);
            mListHeading.setSummary(getSummary());
            // The widget is chosen in order: a view given through setWidget, then a view inflated
            // from the widget layout resource, else widget type 2. With the widget off, type 1 is
            // set.
            if (mShowWidget) {
                // 开启使用widget
                if (mWidgetView != null) {
                    mListHeading.o(4, mWidgetView);
                } else if (getWidgetLayoutResource() != 0) {
                    // Inflation happens only when the layout id differs from the cached
                    // mCustomWidgetLayout. The inflated view is kept in mWidgetView, so later
                    // binds take the first branch.
                    if (mCustomWidgetLayout != getWidgetLayoutResource()) {
                        mCustomWidgetLayout = getWidgetLayoutResource();
                        mWidgetView = LayoutInflater.from(getContext()).inflate(mCustomWidgetLayout, null);
                        mListHeading.o(4, mWidgetView);
                    }
                } else {
                    mListHeading.setWidgetType(2);
                }
            } else {
                mListHeading.setWidgetType(1);
            }

            // A value of -1 means no start/end margin override was set.
            if (mListHeadingSAEMargin != -1) {
                setMarginStartAndEnd(mListHeadingSAEMargin);
            }
            // With a global theme applied, the title colour is resolved through VGlobalThemeUtils,
            // starting from the category title colour resource and a named colour entry.
            if (VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
                if (mListHeading.getTitleView() != null) {
                    mListHeading.getTitleView().setTextColor(
                            VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(
                                    mContext, PreferenceResUtils.getCategoryTitleThemeColorResID(), true, "vigour_preference_summary_ex_text_color", "color", "vivo")));
                }
            }
        }else{
            categoryFollowSystemColor(getContext(), (TextView) holder.findViewById(android.R.id.title));
        }
        // Card mode always hides the divider and reshapes the heading according to whether there
        // is a title.
        if (isCardGroup()) {
            if (mDivider!=null) {
                mDivider.setVisibility(View.GONE);
            }
            // Without a title, the heading becomes a spacer of exactly mCardSpacing with no top
            // margin. It is made visible even if it was hidden above, so it still separates cards.
            if (TextUtils.isEmpty(getTitle())&&mListHeading!=null) {
                mListHeading.setVisibility(View.VISIBLE);
                mListHeading.setMinimumHeight(mCardSpacing);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListHeading.getLayoutParams();
                lp.height = mCardSpacing;
                lp.topMargin = 0;
                mListHeading.setLayoutParams(lp);
            }else if (!TextUtils.isEmpty(getTitle())&&mListHeading!=null){
                mListHeading.setMinimumHeight(mMinHeight);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListHeading.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.topMargin = mTitleCardSpacing;
                mListHeading.setLayoutParams(lp);
            }else if (mListHeading!=null){
                mListHeading.setMinimumHeight(mMinHeight);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListHeading.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.topMargin = 0;
                mListHeading.setLayoutParams(lp);
            }
            if (null != mListHeading) {
                // Card mode sets the heading's start/end margin to 10dp on tablets and 4dp
                // elsewhere, replacing any mListHeadingSAEMargin applied earlier in this method.
                mListHeading.setMarginStartAndEnd(VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 10f : 4f));
            }
        }
        // The view listener receives the row only after all styling is done.
        if (mViewListener != null) {
            mViewListener.viewInit(holder.itemView);
        }
    }


    /**
     * Gives each visible child a card type by its position, then copies the group's margin,
     * radius, background and divider colour to it. The holder argument is not read, which is why
     * refreshCardStyle can pass null.
     */
    @Override
    public void initCardStyle(PreferenceViewHolder holder) {
        if (!isCardGroup()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, getTitle() + " initCardStyle fail : is not cardGroup");
            }
            return;
        }
        getVisiblePreference();
        if (VLogUtils.sIsDebugOn) {
            DebugLog.logWithValue(new StringBuilder().append((Object) getTitle()).append(" initCardStyle isCardGroup:")
                    .append(isCardGroup()).append(",count=").append(getPreferenceCount()).append(",visibleCount=")
                    .append(getVisiblePreferenceCount()).append(",mListContentSAEMargin=").append(mListContentSAEMargin)
                    .append(",mCardRadius="), mCardRadius, TAG);
        }
        mVisiblePreferenceCount = getVisiblePreferenceCount();
        try {
            // Nothing is assigned when no child is visible, or on overseas builds. Because this
            // return sits inside the try, it also skips the margin loop below.
            if (getVisiblePreferenceCount() == 0 || !isCardGroup() || isOverSeas) {
                return;
            }
            // Worked example: one visible child gets type 1; two get 2 and 3; four get 2, 4, 4 and
            // 3.
            if (getVisiblePreferenceCount() == 1) {
                VPreference preference = getVisiblePreference(0);
                preference.setCardType(1);
            } else if (getVisiblePreferenceCount() == 2) {
                VPreference preferenceStart = getVisiblePreference(0);
                preferenceStart.setCardType(2);
                VPreference preferenceEnd = getVisiblePreference(1);
                preferenceEnd.setCardType(3);
            } else {
                VPreference preferenceStart = getVisiblePreference(0);
                preferenceStart.setCardType(2);
                for (int i = 1; i < getVisiblePreferenceCount() - 1; i++) {
                    VPreference preferenceMiddle = getVisiblePreference(i);
                    preferenceMiddle.setCardType(4);
                }
                VPreference preferenceEnd = getVisiblePreference(getVisiblePreferenceCount() - 1);
                preferenceEnd.setCardType(3);

                if (VLogUtils.sIsDebugOn) {
                    for (int i = 0; i < getVisiblePreferenceCount(); i++) {
                        VPreference preference = getVisiblePreference(i);
                        VLogUtils.d(TAG, preference.getTitle() + " getCardType:" + preference.getCardType()+",order="+this.getOrder());
                    }
                }
            }
        }catch (Exception e){}
        // Runs for every visible child whatever its type. Background and divider colour are passed
        // only when non-zero, so a zero leaves the child's own values.
        for (int i = 0; i < getVisiblePreferenceCount(); i++) {
            VPreference preference = getVisiblePreference(i);
            if (preference!=null){
                preference.mListContentSAEMargin = mListContentSAEMargin;
                preference.setCardMargin(mCardMargin);
                preference.setCardRadius(mCardRadius);
                if (mCardBackground != 0) {
                    preference.setCardBackground(mCardBackground);
                }
                if (mCardDividerColor != 0) {
                    preference.setDividerLineColor(mCardDividerColor);
                }
            }
        }
    }

    /**
     * Order matters here. The base bind runs first, then the header styling, then the child card
     * types. The category's own card type is then set to -1, outside the 1 to 4 range given to
     * children.
     */
    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The whole row is announced as a heading, not just the inner heading view.
        holder.itemView.setAccessibilityHeading(true);
        loadVivoListItem(holder);
        initCardStyle(holder);
        setCardType(-1);
    }

    @Override
    public void refreshCardStyle() {
        // Sorting first makes the card types follow the current child order.
        sortPreferences();
        initCardStyle(null);
        // Iterating mVisiblePreferences is done while holding this category's lock.
        synchronized(this){
            for (Preference preference : mVisiblePreferences) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, preference.getTitle() + " lastCardType =  " + preference.getLastCardType()+",current="+preference.getCardType());
                }
                // Only children whose card type differs from their last one are notified, so
                // unchanged rows are not rebound.
                if (preference.getLastCardType() != preference.getCardType()) {
                    preference.notifyChanged();
                }
            }
        }
    }

    /**
     * The category always reports itself as disabled. Dependents instead consult the real enabled
     * state through shouldDisableDependents.
     */
    @Override
    public boolean isEnabled(){
        return false;
    }
    /**
     * Sets whether to show a divider above this category.
     *
     * @attr description
     *  表示是否展示分割线
     */
    public void setDividerVisibility(boolean show) {
        // Only a real change calls notifyChanged, so repeating the same value does not rebind.
        if (mShowDivider != show) {
            mShowDivider = show;
            notifyChanged();
        }
    }
    @Override
    public void setWidget(View view) {
        // The new view is compared by reference, and loadVivoListItem's first widget branch
        // attaches it on the next bind.
        if (mWidgetView != view) {
            mWidgetView = view;
            notifyChanged();
        }
    }

    /**
     * 是否显示Loading
     */
    public void setLoadingVisibility(boolean show) {
        if (mShowLoading != show) {
            mShowLoading = show;
            notifyChanged();
        }
    }

    @Override
    public void setWidgetVisibility(boolean show) {
        // Turning this on keeps the heading visible even with no title or summary, as long as the
        // view is a VListHeading.
        if (mShowWidget != show) {
            mShowWidget = show;
            notifyChanged();
        }
    }

    /**
     * Uses the superclass enabled state, because this class's isEnabled is always false and would
     * otherwise disable every dependent.
     */
    @Override
    public boolean shouldDisableDependents() {
        return !super.isEnabled();
    }
}
