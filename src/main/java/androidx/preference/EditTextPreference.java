package androidx.preference;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import java.lang.reflect.Method;

/**
 * Preference that allows for string input.
 *
 * <p>Shows a {@link EditText} in a dialog
 * to get the user's input. The text that is entered can be used outside the
 * preference.
 * <p>
 * This preference will store a string into the SharedPreferences. This string will be persisted
 * as a string in SharedPreferences.
 */
public class EditTextPreference extends DialogPreference {
    private static final String TAG = "vandroidxpreference_5.1.0.4";

    /**
     * Holds the last dialog button pressed. 0 means none since the dialog was opened.
     */
    private int mWhichButtonClicked;

    private Context mContext;

    /**
     * 对话框
     */
    private Dialog mEditTextDialog;

    /**
     * Dialog管理封装类
     */
    private DialogParams mDialogParams;

    /**
     * 标题内容
     */
    private CharSequence mEditTitle;

    /**
     * 按钮内容
     */
    private CharSequence mEditTextButton;

    /**
     * 按钮单击事件
     */
    private OnButtonTextClickListener mOnButtonTextClickListener;

    /**
     * EditText 提示文本
     */
    private CharSequence mHints;

    private EditText mEditText;
    private int mStyle;
    /**
     * 输入类型
     */
    private int mInputType = InputType.TYPE_CLASS_TEXT;

    /**
     * 光标颜色默认值
     */
    private ColorStateList mDefaultEditTextCursorColor;

    /**
     * 当前光标颜色
     */
    private int mCurrentEditTextCursorColor;

    private String mText;
    private static final int SHOW_REQUEST_TIMEOUT = 1000;
    private final Runnable mShowSoftInputRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleShowSoftInputInner();
        }
    };

    /**
     * -1 marks that no soft input request is pending.
     */
    private long mShowRequestTime = -1;

    /**
     * Interface definition for a callback to be invoked when editText is bind.
     */
    public interface OnBindEditTextListener {
        /**
         * Called when a EditText is binded.
         * @param editText The EditText which is binded.
         */
        void onBindEditText(@NonNull EditText editText);
    }

    /**
     * Callback when the button on the right side of the EditText is clicked
     * 单击文本框右侧的按钮时的回调
     */
    public interface OnButtonTextClickListener {
        /**
         * Listener
         */
        void OnButtonTextClick();
    }

    @Nullable
    private OnBindEditTextListener mOnBindEditTextListener;

    /**
     * Inflates the View for the EditText dialog.
     *
     * @param context The Context this is associated with.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     */
    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The style attribute is taken from R_2 when the theme defines it, and from the platform
        // attribute otherwise.
        this(context, attrs, TypedArrayUtils.getAttr(context, R_2.attr.editTextPreferenceStyle,
                android.R.attr.editTextPreferenceStyle));
    }

    public EditTextPreference(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflates the View for the EditText dialog.
     *
     * @param context The Context this is associated with.
     * @param attrs The attributes of the XML tag that is inflating the preference.
     * @param defStyle An attribute in the current theme that contains a
     *                 reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     */
    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Inflates the View for the EditText dialog.
     *
     * @param context  The Context this is associated with.
     * @param attrs    The attributes of the XML tag that is inflating the preference.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                 reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that
     *                 supplies default values for the view, used only if
     *                 defStyleAttr is 0 or can not be found in the theme. Can be 0
     *                 to not look for defaults.
     */
    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R_2.styleable.EditTextPreference, defStyleAttr, defStyleRes);

        //apply style of SimpleSummaryProvider
        int useSimpleSummaryProviderAttr = R_2.styleable.EditTextPreference_useSimpleSummaryProvider;
        // The simple summary provider is installed only when the attribute is explicitly true.
        if (TypedArrayUtils.getBoolean(a, useSimpleSummaryProviderAttr, useSimpleSummaryProviderAttr, false)) {
            setSummaryProvider(SimpleSummaryProvider.getInstance());
        }
        a.recycle();

        // Edittext Struct Style Get
        loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A request counts as pending only inside a window of SHOW_REQUEST_TIMEOUT from when it was
     * marked. -1 means there is none. For example, if it was marked at 5000 on
     * SystemClock.currentThreadTimeMillis, retries are allowed while that clock reads below 6000.
     */
    private boolean hasPendingShowSoftInputRequest() {
        return mShowRequestTime != -1
                && mShowRequestTime + SHOW_REQUEST_TIMEOUT > SystemClock.currentThreadTimeMillis();
    }

    /**
     * 设置光标颜色
     *
     * @param color 颜色列表
     * @param mode  mode
     * @param cache 是否保存
     */
    private void setEditTextCursorTint(ColorStateList color, PorterDuff.Mode mode, boolean cache) {
        // Re-tinting is skipped when the new default color equals the one last applied. A null
        // color always passes and records -1 as the current color.
        if (color == null || color.getDefaultColor() != mCurrentEditTextCursorColor) {
            if (mEditText != null) {
                Drawable orgDrawable = mEditText.getTextCursorDrawable();
                mEditText.setTextCursorDrawable(VViewUtils.tintDrawableColor(orgDrawable, color, mode));
                // Only a caller passing true changes the cached default. The theme callbacks in
                // onClick all pass false.
                if (cache) {
                    mDefaultEditTextCursorColor = color;
                }

                mCurrentEditTextCursorColor = color == null ? -1 : color.getDefaultColor();
            }
        }
    }

    private void setPendingShowSoftInputRequest(boolean pending) {
        mShowRequestTime = pending ? SystemClock.currentThreadTimeMillis() : -1;
    }

    /**
     * Returns the {@link EditText} widget that will be shown in the dialog.
     *
     * @return The {@link EditText} widget that will be shown in the dialog.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public Dialog getDialog() {
        return mEditTextDialog;
    }

    /**
     * Returns the hint text that is associate with the edit text
     *
     * @return The hint
     */
    public CharSequence getHints() {
        return mHints;
    }

    /**
     * Returns the InputType
     *
     * @return The type
     */
    public int getInputType() {
        return mInputType;
    }

    @Nullable
    public OnBindEditTextListener getOnBindEditTextListener() {
        return mOnBindEditTextListener;
    }

    /**
     * Returns the {@link OnButtonTextClickListener} for which.
     * (匹配原始方法 命名规则 O为大写)
     *
     * @return The {@link OnButtonTextClickListener}
     */
    @Nullable
    public OnButtonTextClickListener getOnButtonTextClickListener() {
        return mOnButtonTextClickListener;
    }

    /**
     * Saves the text to the current data store
     *
     * @return The current preference value.
     */
    @Nullable
    public String getText() {
        return mText;
    }

    /**
     * The dialog is built only when none exists. A dialog passed in replaces the current one and
     * skips the build. The selection, IME and soft input steps below run in both cases.
     */
    public Dialog loadVivoStyleDialog(Dialog dialog) {
        // Add support for loadVivoStyleDialog
        if (dialog != null) {
            mEditTextDialog = dialog;
        }
        if (mEditTextDialog == null) {
            if (mDialogParams == null) {
                mDialogParams = new DialogParams();
            }
            mDialogParams.setStyle(2);

            mDialogParams.setDialogTitle(getDialogTitle());
            mDialogParams.setNegativeButtonText(getNegativeButtonText());
            mDialogParams.setPositiveButtonText(getPositiveButtonText());
            mDialogParams.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
                    dialog.dismiss();
                }
            });
            // This only records the choice. Storing the text is left to the dismiss listener, so
            // every way of closing goes through the same commit check.
            mDialogParams.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mWhichButtonClicked = DialogInterface.BUTTON_POSITIVE;

                }
            });
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            @SuppressLint("InflateParams") View msgLayout =layoutInflater.inflate(R_2.layout.vigour_preference_dialog_layout, null);
            // 设置标题
            if (!TextUtils.isEmpty(mEditTitle)) {
                TextView mTitleTextView = msgLayout.findViewById(R_2.id.message_title);
                if (mTitleTextView != null) {
                    mTitleTextView.setText(mEditTitle);
                    mTitleTextView.setVisibility(View.VISIBLE);
                }
            }

            // 设置按钮
            if (!TextUtils.isEmpty(mEditTextButton)) {
                VButton mButton = msgLayout.findViewById(R_2.id.edit_text_button);
                if (mButton != null) {
                    mButton.setText(mEditTextButton);
                    mButton.setVisibility(View.VISIBLE);
                }
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnButtonTextClickListener != null) {
                            mOnButtonTextClickListener.OnButtonTextClick();
                        }
                    }
                });
            }
            mDialogParams.setView(msgLayout);
            mEditTextDialog = CustomDialog.createDialog(mContext, mDialogParams).getView();
            mEditTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The text is committed only when the positive button was the last one
                    // pressed. A dismiss by back or an outside touch leaves mWhichButtonClicked at
                    // 0, so nothing is stored. callChangeListener is asked first, and setText runs
                    // only when the listener accepts the new value.
                    if (mWhichButtonClicked == DialogInterface.BUTTON_POSITIVE && mEditText != null) {
                        String value = mEditText.getText().toString();
                        if (EditTextPreference.this.callChangeListener(value)) {
                            EditTextPreference.this.setText(value);
                        }
                    }
                    if (EditTextPreference.this.mEditText != null) {
                        // With caching on, the field is reset to the stored value. Uncommitted
                        // input is therefore not carried into the text that was just saved.
                        if (mIsEditTextCache) {
                            EditTextPreference.this.mEditText.setText(EditTextPreference.this.getText());
                        }
                    }
                    // The accessibility event goes to the list row 100 ms after dismissal and only
                    // if the row exists.
                    if (EditTextPreference.this.getListContent() != null) {
                        EditTextPreference.this.getListContent().postDelayed(new Runnable() {
                            public void run() {
                                EditTextPreference.this.getListContent().sendAccessibilityEvent(128);
                            }
                        }, 100L);
                    }
                    // Clearing both references makes the next onClick build a fresh dialog and
                    // EditText. Any soft input retry still queued then finds mEditText null and
                    // stops.
                    mEditTextDialog = null;
                    mEditText = null;
                }
            });

            // mEditText is looked up after the dismiss listener is attached, and the listener
            // null-checks it, because the layout may not contain the field.
            mEditText = msgLayout.findViewById(R_2.id.edit);
            if (mEditText != null) {
                mEditText.setText(getText());
                // The text color is replaced only under a global theme. Otherwise the layout's own
                // color stays.
                if (VGlobalThemeUtils.isApplyGlobalTheme(getContext())) {// 应用全局主题时，EditText 文字颜色也随之变化
                    mEditText.setTextColor(VResUtils.getColor(getContext(), VGlobalThemeUtils.getGlobalIdentifier(getContext(),
                            R_2.color.vigour_preference_dialog_message_text_color, true, "text_menu_color", "color", "vivo")));
                }
                mEditText.setHint(getHints());
                // This test is strictly greater than 14.0, so a merged version such as 14.5
                // already gets the rom15 hint color.
                if (VRomVersionUtils.getMergedRomVersion(getContext()) > 14.0f) {
                    mEditText.setHintTextColor(getContext().getResources().getColor(R_2.color.torviria_vigour_preference_edit_hint_text_color_rom15_0));
                } else {
                    mEditText.setHintTextColor(getContext().getResources().getColor(R_2.color.torviria_vigour_preference_edit_hint_text_color_rom13_5));
                }
                mEditText.setInputType(getInputType());
                mEditText.requestFocus();
                mEditText.setTypeface(Typeface.DEFAULT);
            }
            // Hook：绑定EditText
            if (mOnBindEditTextListener != null) {
                mOnBindEditTextListener.onBindEditText(mEditText);
            }
        }
        // The caret is placed after the existing text. A failure here is only logged, so the
        // dialog still opens.
        if (mEditTextDialog != null && (!TextUtils.isEmpty(getText()))) {
            try {
                mEditText.setSelection(getText().length());
            } catch (Exception e) {
                VLogUtils.e(TAG, "setSelection error:", e);
            }
        }
        if (mEditTextDialog != null) {
            final Window window = mEditTextDialog.getWindow();
            // On API 30 and above the IME is requested through the window. Older versions use the
            // timed retry loop in scheduleShowSoftInput.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PreferenceDialogFragmentCompat.Api30Impl.showIme(window);
            } else {
                scheduleShowSoftInput();
            }
        }
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window takes focus.
        // SOFT_INPUT_ADJUST_NOTHING keeps the dialog from resizing or panning when it appears.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        mEditTextDialog.getWindow().setSoftInputMode(mode);
        return mEditTextDialog;
    }

    @Override
    public void loadVivoStyleRes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mDialogParams = new DialogParams();

        // Add support for edittext
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R_2.styleable.VPreference, defStyleAttr, defStyleRes);
        // -1 means no style resource was given.
        mStyle = a.getResourceId(R_2.styleable.VPreference_veditTextPreferenceStyle, -1);
        mEditTitle = a.getText(R_2.styleable.VPreference_veditTextTitle);
        mEditTextButton = a.getText(R_2.styleable.VPreference_veditTextButton);

        // Hint and input type change only when the attribute is present. Otherwise the hint stays
        // null and the input type stays TYPE_CLASS_TEXT.
        if (a.hasValue(R_2.styleable.VPreference_android_hint)) {
            mHints = a.getText(R_2.styleable.VPreference_android_hint);
        }
        if (a.hasValue(R_2.styleable.VPreference_android_inputType)) {
            mInputType = a.getInt(R_2.styleable.VPreference_android_inputType, InputType
                    .TYPE_CLASS_TEXT);
        }
        a.recycle();
    }

    @Override
    public void onBindVivoHolder(View holder) {
        super.onBindVivoHolder(holder);
        if (mListContent != null) {
            // The badge is hidden on every bind.
            mListContent.setBadgeVisible(false);
        }
    }

    /**
     * Shows the EditText dialog when the preference is clicked, unless the
     * fragment-based dialog is used.
     */
    @Override
    public void onClick() {
        if (!isLoadFragment) {
            loadVivoStyleDialog(null);
            // This reset comes after the dialog is built and before it is shown. A BUTTON_POSITIVE
            // left over from the previous session would otherwise make the next dismiss commit the
            // text.
            mWhichButtonClicked = 0;

            if (mEditTextDialog != null) {
                mEditTextDialog.show();

                // The cursor tint follows the system color of the dialog's context. Because these
                // callbacks pass cache=false, mDefaultEditTextCursorColor is set only inside
                // setViewDefaultColor.
                VThemeIconUtils.setSystemColorOS4(mEditTextDialog.getContext(), VThemeIconUtils.getFollowSystemColor(), new VThemeIconUtils.ISystemColorRom14() {

                    @Override
                    public void setSystemColorByDayModeRom14(int[] colorOptionsDay) {
                        setEditTextCursorTint(ColorStateList.valueOf(colorOptionsDay[2]), PorterDuff.Mode.SRC_IN, false);
                    }

                    @Override
                    public void setSystemColorNightModeRom14(int[] colorOptionsNight) {
                        setEditTextCursorTint(ColorStateList.valueOf(colorOptionsNight[1]), PorterDuff.Mode.SRC_IN, false);
                    }

                    @Override
                    public void setSystemColorRom13AndLess(float version) {
                        int color = VThemeIconUtils.getSystemPrimaryColor();
                        if (color != -1) {
                            setEditTextCursorTint(ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN, false);
                        }
                    }

                    @Override
                    public void setViewDefaultColor() {
                        // The default cursor color is resolved once, and again only while it is
                        // missing or equals -1. Merged ROM versions 15 and up take the rom15
                        // color.
                        if (mDefaultEditTextCursorColor == null || mDefaultEditTextCursorColor.getDefaultColor() == -1) {
                            if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15) {
                                mDefaultEditTextCursorColor = ColorStateList.valueOf(ContextCompat.getColor(mContext, R_2.color.torviria_preference_edit_text_cursor_color_rom15));
                            } else {
                                mDefaultEditTextCursorColor = ColorStateList.valueOf(ContextCompat.getColor(mContext, R_2.color.torviria_preference_edit_text_cursor_color_rom13_5));
                            }
                        }
                        setEditTextCursorTint(mDefaultEditTextCursorColor, PorterDuff.Mode.SRC_IN, false);
                    }
                });
            }
        } else {
            super.onClick();
        }
    }

    @Override
    public Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable state) {
        // An exact class match is required. A null state, or a state of any other class, including
        // subclasses, is handed whole to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setText(myState.mText);
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference reloads its value from storage, so the text is added to the
        // saved state only when nothing is persisted.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final EditTextPreference.SavedState myState = new EditTextPreference.SavedState(superState);
        myState.mText = getText();
        return myState;
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // A persisted value wins. defaultValue, a String from onGetDefaultValue, is used only when
        // nothing has been stored yet.
        setText(getPersistedString((String) defaultValue));
    }

    /**
     * Try to show the soft input after the dialog display settles.
     *
     * Some IMEs will prevent showSoftInput from succeeding if called at the wrong time
     * during the dialog transition. In this case we will queue a retry with a reasonable
     * timeout. Once the flag is set, we will attempt to show the keyboard on
     * every scheduleShowSoftInputInner call until a timeout elapses. This flag will be
     * reset after the timeout value elapses to void proceeding with showing the IME
     * if we were unable to open it in the allotted time.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void scheduleShowSoftInput() {
        // Marking the request before the first attempt opens the retry window that
        // scheduleShowSoftInputInner checks.
        setPendingShowSoftInputRequest(true);
        scheduleShowSoftInputInner();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void scheduleShowSoftInputInner() {
        // While the request is pending and the field has focus, each failed showSoftInput posts
        // one more try 50 ms later. removeCallbacks keeps at most one try queued, so repeated
        // calls never stack.
        if (hasPendingShowSoftInputRequest()) {
            if (mEditText != null && mEditText.isFocused()) {
                final InputMethodManager imm = (InputMethodManager)
                        mEditText.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                final boolean imShown =
                        imm.showSoftInput(mEditText, 0);
                if (imShown) {
                    setPendingShowSoftInputRequest(false);
                } else {
                    // The IME could not be shown yet. Post another attempt
                    // to show the IME shortly.
                    mEditText.removeCallbacks(mShowSoftInputRunnable);
                    mEditText.postDelayed(mShowSoftInputRunnable, 50 /* delay millis */);
                }
            } else {
                // Unless a focus gain fires, the next call to
                // scheduleShowSoftInputInner will be a retry of a failed attempt to show the IME.
                // If our requested EditText field has lost focus before we were able to
                // successfully bring up the IME, clear the flag as we will never succeed.
                setPendingShowSoftInputRequest(false);
            }
        }

    }

    /**
     * 对话框显示或隐藏动画设置接口
     *
     * @param canPlay 为false时，禁止显隐动画；为true时，恢复系统默认动画
     */
    public void setCanPlayMoveAnimation(boolean canPlay) {
        try {
            if (mEditTextDialog == null) {
                VLogUtils.e(TAG, "setCanPlayMoveAnimation mEditTextDialog is null");
                return;
            }
            Window window = mEditTextDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            Class<?> cls = lp.getClass();

            // The method is looked up by reflection on the window's LayoutParams. If it is absent
            // or the call fails, the exception is logged and the animation setting stays
            // unchanged.
            Method method = cls.getDeclaredMethod("setCanPlayMoveAnimation", boolean.class);
            method.setAccessible(true);
            method.invoke(lp, canPlay);
            VLogUtils.e(TAG, "setCanPlayMoveAnimation success");
        } catch (Exception e) {
            VLogUtils.e(TAG, "setCanPlayMoveAnimation :", e);
        }
    }

    /**
     * Set  EditText Cache
     */
    public void setEditTextCache(boolean editTextCache) {
        mIsEditTextCache = editTextCache;
    }

    /**
     * Set the listener of bind editText.
     *
     * @param onBindEditTextListener The listener of bind editText.
     */
    public void setOnBindEditTextListener(@Nullable OnBindEditTextListener onBindEditTextListener) {
        mOnBindEditTextListener = onBindEditTextListener;
    }

    /**
     * Sets the click action of the button in the right
     * (匹配原始方法 命名规则 O为大写)
     *
     * @param listener
     */
    public void setOnButtonTextClickListener(@Nullable OnButtonTextClickListener listener) {
        mOnButtonTextClickListener = listener;
    }

    /**
     * Saves the text to the current data store
     *
     * @param text The text to save
     */
    public void setText(@Nullable String text) {
        // Dependents are notified only when the blocking state flips. Going from empty to
        // non-empty, or back, fires it. Replacing one non-empty text with another does not, but
        // notifyChanged always runs.
        final boolean wasBlocking = shouldDisableDependents();

        mText = text;
        persistString(text);

        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }
        notifyChanged();
    }

    /**
     * Returns whether to disable dependents based on whether the value of
     * this preference is empty or this preference is disabled.
     *
     * @return Whether to disable the dependents.
     */
    @Override
    public boolean shouldDisableDependents() {
        // Null and empty text both block dependents, as does anything the superclass reports.
        return TextUtils.isEmpty(mText) || super.shouldDisableDependents();
    }

    /**
     * A simple {@link Preference.SummaryProvider} implementation for an {@link EditTextPreference}.
     * If no value has been set, the summary displayed will be 'Not set', otherwise
     * the summary displayed will be the value set for this preference.
     */
    public static final class SimpleSummaryProvider implements Preference.SummaryProvider<EditTextPreference> {
        private static SimpleSummaryProvider sSimpleSummaryProvider;

        private SimpleSummaryProvider() {
        }

        /**
         * Retrieve a singleton instance of this simple
         * {@link androidx.preference.Preference.SummaryProvider} implementation.
         *
         * @return a singleton instance of this simple {@link androidx.preference.Preference.SummaryProvider}
         * implementation
         */
        @NonNull
        public static EditTextPreference.SimpleSummaryProvider getInstance() {
            // The single instance is created on first use and reused afterwards.
            if (sSimpleSummaryProvider == null) {
                sSimpleSummaryProvider = new EditTextPreference.SimpleSummaryProvider();
            }
            return sSimpleSummaryProvider;
        }

        @Override
        @Nullable
        public CharSequence provideSummary(@NonNull EditTextPreference preference) {
            // Null and empty text both show the not_set string.
            if (TextUtils.isEmpty(preference.getText())) {
                return preference.getContext().getString(R_2.string.not_set);
            } else {
                return preference.getText();
            }
        }
    }

    /**
     * The parcel holds the superclass fields first, then mText. The reading constructor must keep
     * that order.
     */
    public static class SavedState extends BaseSavedState {
        String mText;

        public SavedState(Parcel source) {
            super(source);
            mText = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mText);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<EditTextPreference.SavedState> CREATOR =
                new Parcelable.Creator<EditTextPreference.SavedState>() {
                    @Override
                    public EditTextPreference.SavedState createFromParcel(Parcel in) {
                        return new EditTextPreference.SavedState(in);
                    }

                    @Override
                    public EditTextPreference.SavedState[] newArray(int size) {
                        return new EditTextPreference.SavedState[size];
                    }
                };
    }
}
