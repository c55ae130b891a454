/*
 * Draws a check box whose mark is built from vector drawables picked by a type id, or from system
 * drawables when a global theme is applied or the ROM is older than 13. For the custom path,
 * initView reads background, frame and tick colors from the style, picks a Rom13 or Rom14 state
 * table, loads the normal on and off vectors, makes disabled copies at reduced alpha, paints named
 * paths and assembles an AnimatedStateListDrawable as the button. Color setters change only the
 * default color fields and then pass this view to VThemeIconUtils.setSystemColorOS4. The
 * overridden interface methods copy default or system colors into the current fields and call
 * updateColor to repaint and rebuild. Transition animations are loaded lazily from setChecked, and
 * setCheckMultiStatus maps a three-way status onto check state and type switches.
 */
package com.torviria.widget.selection;

import app.widget.selection.CheckBoxStateTableRom13;
import app.widget.selection.CheckBoxStateTableRom14;
import app.widget.selection.OnStatusChangedListener;
import app.widget.selection.SelectionStateTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.HashMap;

public class VCheckBox extends CheckBox implements VThemeIconUtils.ISystemColorRom14
{
	private static final String TAG = "VCheckBox";
	/**
	 * Read once when the class loads; every verbose log call in this class is gated on it.
	 */
	private static final boolean CHECKBOX_DEBUG = VLogUtils.sIsDebugOn;

	/**
	 * Type ids index the per-type arrays of the state table (drawable ids and flag arrays), so a
	 * new id needs an entry in each of them. Ids 3 to 5 are the picture counterparts of 0 to 2,
	 * and setCheckMultiStatus switches within each pair. TYPE_ALL_NONE_DIALOG is the only type
	 * that gets the global theme drawable in getSysCheckDrawable.
	 */
	public static final int TYPE_ALL_NONE = 0;
	public static final int TYPE_ALL_PART = 1;
	public static final int TYPE_PART_NONE = 2;
	public static final int TYPE_ALL_NONE_PICTURE = 3;
	public static final int TYPE_ALL_PART_PICTURE = 4;
	public static final int TYPE_PART_NONE_PICTURE = 5;
	public static final int TYPE_ALL_NONE_DIALOG = 6;
	private static final int TYPE_UNKNOWN = -1;

	/**
	 * Keys passed to VThemeIconUtils.getThemeColor in initView and resetDefaultColor to look up a
	 * theme-supplied color for each part of the mark.
	 */
	public static final String TORVIRIA_CHECKBOX_BACKGROUND_COLOR = "torviria.checkbox.background_color";
	public static final String TORVIRIA_CHECKBOX_FRAME_COLOR = "torviria.checkbox.frame_color";
	public static final String TORVIRIA_CHECKBOX_TICK_COLOR = "torviria.checkbox.tick_color";

	private Context mContext;
	/**
	 * Starts from the global setting; the checkbox_follow_sys_color style attribute can override
	 * it in initView, and setFollowSystemColor changes it later.
	 */
	private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
	/**
	 * Decided once in initView. When true, the color setters and changeCheckBoxType return at
	 * once, and getCurrentTypeId reports -1.
	 */
	private boolean mShowSysCheckBox = false;
	private boolean mDisableAccessibility = false;

	/**
	 * Each part keeps a default color (what the caller or style configured) and a current color.
	 * Only the current fields are painted into the drawables, and they change only in
	 * setViewDefaultColor and the system-color callbacks.
	 */
	private int mCurrentCheckBackgroundColor;
	private int mDefaultCheckBackgroundColor;

	private int mCurrentCheckFrameColor;
	private int mDefaultCheckFrameColor;

	private int mCurrentCheckTickColor;
	private int mDefaultCheckTickColor;

	/**
	 * Non-zero only when the style gave a color that differs from the library default.
	 * resetDefaultColor then re-reads the color from this id against the current configuration
	 * instead of asking the theme.
	 */
	private int mDefaultCheckBackgroundColorResId;
	private int mDefaultCheckFrameColorResId;
	private int mDefaultCheckTickColorResId;

	/**
	 * mHasCustomBackground keeps setCheckDrawable from clearing the background;
	 * mHasCustomBtnDrawable stops onVisibilityChanged from re-applying system colors.
	 */
	private boolean mHasCustomBackground;
	private boolean mHasCustomBtnDrawable;

	/**
	 * Chosen in initDrawableRes; its arrays are indexed by mCurrentTypeId, so it must be set
	 * before readDrawable or updateColor runs.
	 */
	private SelectionStateTable mDrawableRes;
	private int mCurrentTypeId = TYPE_ALL_NONE;
	private int mCurrentStyleId;

	/**
	 * Normal on and off come from the type's vector resources and the disabled pair are alpha
	 * copies of them. The two animated drawables stay null until loadAnimRes or
	 * readAnimDrawableRes fills them.
	 */
	private Drawable mCheckOnNormal = null;
	private Drawable mCheckOffNormal = null;
	private Drawable mCheckOnDisable = null;
	private Drawable mCheckOffDisable = null;
	private Drawable mCheckOnAnim = null;
	private Drawable mCheckOffAnim = null;

	/**
	 * Returned by getDrawable. Set by setCheckDrawable, or in the system branch of initView, where
	 * it can be null if no system drawable was found.
	 */
	private Drawable mCurrentDrawable;//最终生效的check资源文件

	/**
	 * Used as indices in two ways. In a type's resource id array they mean normal on, normal off,
	 * anim on and anim off. In the list given to CreateAnimatedSelector, slots 2 and 3 hold the
	 * disabled on and off drawables, because setCheckDrawable adds them in that order.
	 */
	private static final int NORMAL_ON_RES_INDEX   = 0;
	private static final int NORMAL_OFF_RES_INDEX  = 1;
	private static final int ANIMAL_ON_RES_INDEX   = 2;
	private static final int ANIMAL_OFF_RES_INDEX  = 3;

	//path name
	private static final String BACKGROUND_PATH_TARGET_NAME = "CHECK_BOX_BACKGROUND";
	/**
	 * Names of paths inside the vector drawables; the color maps built below are keyed by them.
	 */
	private static final String FRAME_PATH_TARGET_NAME = "CHECK_BOX_FRAME";
	private static final String TICK_PATH_TARGET_NAME = "CHECK_BOX_TICK";
	//有部分态新增的path名称
	private static final String TICK_PATH_TARGET_NAME_1 = "CHECK_BOX_TICK_1";

	/**
	 * Positions in each boolean flag array that decide whether the matching path is recolored.
	 * updateCheckDrawableColor reads all four positions without a length check, so every flag
	 * array it receives needs at least four entries.
	 */
	private static final int BACKGROUND_PATH_TARGET_NAME_INDEX = 0;
	private static final int FRAME_PATH_TARGET_NAME_INDEX = 1;
	private static final int TICK_PATH_TARGET_NAME_INDEX = 2;
	private static final int TICK_PATH_TARGET_NAME_1_INDEX = 3;

	/**
	 * Cached layout for multi-line, vertically centered text in onDraw; it is rebuilt only when
	 * the text differs from mPrevText.
	 */
	private StaticLayout mTextStaticLayout;
	private CharSequence mPrevText;
	/**
	 * When true, hasWindowFocus reports focus, so setChecked loads the animations even before the
	 * window has focus.
	 */
	private boolean mAllowLoadAnimWithoutFocus = false;
	/**
	 * Once set by setCheckMultiStatus or by registering a listener, toggle() does nothing. From
	 * then on, only setCheckMultiStatus or setChecked changes the state.
	 */
	private boolean mSkipToggle;
	private OnStatusChangedListener mOnCheckedMultiStatusChangeListener;
	/**
	 * Stays -1 until setCheckMultiStatus is first called.
	 */
	private int mCurrentCheckMultiStatus = -1;

	/**
	 * Passed to copyDrawableAndSetAlpha in readDrawableRes to derive the disabled on and off
	 * drawables from the normal ones.
	 */
	public static final int DRAWABLE_DISABLE_ALPHA = 77; // 30%不透明度

	/**
	 * Read in initView before showSysCheckBoxDrawable, which forces the system drawable whenever
	 * this is true.
	 */
	private boolean mIsApplyGlobalTheme = false;

	@Deprecated
	public void showDrawableSize(){
	}

	/**
	 * The one-argument and two-argument constructors chain down to the four-argument one with the
	 * VCheckBox_Default style.
	 */
	public VCheckBox(Context context) {
		this(context, null);
	}

	public VCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, R.style.VCheckBox_Default);
	}

	/**
	 * Resolves a ROM-specific context, reads type_id from the style with TYPE_ALL_NONE as the
	 * fallback, and hands the TypedArray to initView, which recycles it. mCompatToRom keeps
	 * COMPAT_UNKNOWN here unless the style sets checkbox_compat_type.
	 */
	public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
		super(context, attrs, defStyleAttr, defStyle);
		// mContext must be set before obtainTypedArray and initView, because every resource and
		// theme lookup below goes through it.
		mContext = ResMapManager.byRomVer(context);
		TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, attrs, R.styleable.VCheckBox_Style,
				defStyleAttr, defStyle);
		
		final int type_id = typedArray.getInt(R.styleable.VCheckBox_Style_type_id, TYPE_ALL_NONE);
		initView(mContext, type_id, defStyle, typedArray);
	}

	//------------------------------ 兼容 start ------------------------------
	//兼容 COMPAT_LATEST 表示按最新兼容方式
	public static int COMPAT_UNKNOWN = -1; //默认
	/**
	 * Compared by value in showSysCheckBoxDrawable and initDrawableRes. COMPAT_LATEST forces the
	 * custom drawables and the Rom14 table on any ROM. COMPAT_TO_ROM11 uses the system drawable
	 * only when the current ROM version is below 13.
	 */
	public static int COMPAT_LATEST = 10;
	public static int COMPAT_TO_ROM11 = 20;

	/**
	 * Builds the view from code with a given type id. A checkbox_compat_type value in the default
	 * style would still replace the COMPAT_UNKNOWN set here when initView reads it.
	 */
	public VCheckBox(Context context, int typeId) {
		super(context, null, 0, R.style.VCheckBox_Default);
		mContext = ResMapManager.byRomVer(context);
		mCompatToRom = COMPAT_UNKNOWN;

		TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, null, R.styleable.VCheckBox_Style,
				0, R.style.VCheckBox_Default);
		initView(mContext, typeId, R.style.VCheckBox_Default, typedArray);
	}

	//支持通过Java代码 兼容方式
	private int mCompatToRom = COMPAT_UNKNOWN;
	/**
	 * The compat mode must be stored before initView, because showSysCheckBoxDrawable and
	 * initDrawableRes both read mCompatToRom.
	 */
	public VCheckBox(Context context,int typeId, int compatToRom){
		super(context,null,0,R.style.VCheckBox_Default);
		mContext = ResMapManager.byRomVer(context);
		mCompatToRom = compatToRom;

		TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, null, R.styleable.VCheckBox_Style,
				0, R.style.VCheckBox_Default);
		initView(mContext, typeId, R.style.VCheckBox_Default, typedArray);
	}
	//------------------------------ 兼容 end ------------------------------

	@SuppressLint("RestrictedApi")
	public void setCheckDrawable(Drawable checkOnNormal,Drawable checkOffNormal,Drawable checkOnDisable,Drawable checkOffDisable,
						  Drawable checkOnAnim,Drawable checkOffAnim){
		// Nothing changes unless all four static drawables are non-null. Animations are used only
		// when both are present, and they are added off first and then on, so that
		// CreateAnimatedSelector plays off for 1→2 and on for 2→1. The tint list is cleared so the
		// drawable's own painted colors show, and the background is dropped unless the caller set
		// a custom one.
		ArrayList<Drawable> drawables = new ArrayList<>();
		ArrayList<Drawable> animations = new ArrayList<>();
		AnimatedStateListDrawable listDrawable = null;

		boolean hasAnim = checkOffAnim != null && checkOnAnim !=null;
		if(hasAnim) {
			animations.add(checkOffAnim);
			animations.add(checkOnAnim);
		}
		if(checkOnNormal != null &&
				checkOffNormal != null &&
				checkOnDisable != null &&
				checkOffDisable != null) {

			drawables.add(checkOnNormal);
			drawables.add(checkOffNormal);
			drawables.add(checkOnDisable);
			drawables.add(checkOffDisable);

			if(animations.isEmpty()) {
				listDrawable = CreateAnimatedSelector(drawables,null);
			} else {
				listDrawable = CreateAnimatedSelector(drawables, animations);
			}
		}
		if(listDrawable != null) {
			setButtonDrawable(listDrawable);
			setButtonTintList(null);
			if(!mHasCustomBackground) {
				setBackground(null);
			}
			mCurrentDrawable = listDrawable;
		}
		drawables.clear();
		animations.clear();
	}

	/**
	 * Expects the drawables list in the order normal on, normal off, disabled on, disabled off,
	 * with at least four entries. Enabled checked gets id 1 and enabled unchecked gets id 2;
	 * transitions are keyed by these ids. Enabled entries come first because a state list uses the
	 * first entry that matches. The last two disabled entries catch any disabled state the more
	 * specific ones miss. Animation entries must be AnimatedVectorDrawable or the cast throws.
	 */
	@SuppressLint("RestrictedApi")
	public static AnimatedStateListDrawable CreateAnimatedSelector(ArrayList<Drawable> drawables,ArrayList<Drawable> animations){
		AnimatedStateListDrawable multipleStatesSelecter = new AnimatedStateListDrawable();
		if(drawables != null && !drawables.isEmpty()) {
			multipleStatesSelecter.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, drawables.get(NORMAL_ON_RES_INDEX), 1);
			multipleStatesSelecter.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, drawables.get(NORMAL_OFF_RES_INDEX), 2);
			multipleStatesSelecter.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, drawables.get(ANIMAL_ON_RES_INDEX));
			multipleStatesSelecter.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, drawables.get(ANIMAL_OFF_RES_INDEX));
			multipleStatesSelecter.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, drawables.get(ANIMAL_ON_RES_INDEX));
			multipleStatesSelecter.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, drawables.get(ANIMAL_OFF_RES_INDEX));
			multipleStatesSelecter.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, drawables.get(ANIMAL_OFF_RES_INDEX));
			multipleStatesSelecter.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, drawables.get(ANIMAL_ON_RES_INDEX));
		}
		if(animations != null && !animations.isEmpty()) {
			multipleStatesSelecter.addTransition(1, 2, (AnimatedVectorDrawable) animations.get(0), false);
			multipleStatesSelecter.addTransition(2, 1, (AnimatedVectorDrawable) animations.get(1), false);
		}
		return multipleStatesSelecter;
	}

	/**
	 * Order matters: the compat attribute and the global theme flag must be known before
	 * showSysCheckBoxDrawable decides the branch. In the custom branch the state table must exist
	 * before the colors are painted. Each branch recycles the TypedArray once, and it must not be
	 * read afterwards.
	 */
	private void initView(Context context, int type_id, int defStyleRes, TypedArray typedArray) {
		mCurrentStyleId = defStyleRes;
		mCurrentTypeId = type_id;
		// A style attribute overrides the compat mode passed to the constructor.
		if(typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_compat_type)){
			mCompatToRom = typedArray.getInt(R.styleable.VCheckBox_Style_checkbox_compat_type, COMPAT_UNKNOWN);
		}
		mIsApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
		mShowSysCheckBox = showSysCheckBoxDrawable();
		if (!mShowSysCheckBox) {
			VLogUtils.d(TAG,"show VCheckBox_vcheckbox_5.0.0.2");
			initDrawableRes();
			if(typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_follow_sys_color))
				mFollowSystemColor = typedArray.getBoolean(R.styleable.VCheckBox_Style_checkbox_follow_sys_color, mFollowSystemColor);

			//mDefaultCheckBackgroundColor
			int defaultBackgroundColor = VResUtils.getColor(mContext,R.color.torviria_selection_checkbox_background_color_rom13_5);
			// When the styled colour equals the library default, the theme value read from
			// TORVIRIA_CHECKBOX_BACKGROUND_COLOR takes priority. Otherwise the resource id is kept
			// so that resetDefaultColor can re-read it, for example after a night-mode change.
			if(typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background))
				mDefaultCheckBackgroundColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Background,defaultBackgroundColor);
			//set resource priority
			if(mDefaultCheckBackgroundColor == defaultBackgroundColor)
				mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_BACKGROUND_COLOR, VThemeIconUtils.getThemeMainColor(mContext));
			else
				mDefaultCheckBackgroundColorResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Background, 0);

			// Current starts equal to default. The system-color callbacks may later replace
			// current without touching default.
			mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;

			//mDefaultCheckFrameColor
			int defaultFrameColor = VResUtils.getColor(mContext, R.color.torviria_selection_checkbox_frame_color_rom13_5);
			// Same pattern as the background, except that the theme fallback is the library frame
			// color rather than the theme main color.
			if(typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame))
				mDefaultCheckFrameColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Frame,defaultFrameColor);
			//set resource priority
			if(mDefaultCheckFrameColor == defaultFrameColor)
				mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_FRAME_COLOR, defaultFrameColor);
			else
				mDefaultCheckFrameColorResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Frame, 0);

			// Frame current starts equal to its default.
			mCurrentCheckFrameColor = mDefaultCheckFrameColor;

			//mDefaultCheckTickColor
			int defaultCheckTickColor = VResUtils.getColor(mContext,R.color.torviria_selection_checkbox_tick_color_rom13_5);
			// Tick follows the frame pattern, with the library tick color as the theme fallback.
			if(typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick))
				mDefaultCheckTickColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Tick,defaultCheckTickColor);
			//set resource priority
			if(mDefaultCheckTickColor == defaultCheckTickColor)
				mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_TICK_COLOR, defaultCheckTickColor);
			else
				mDefaultCheckTickColorResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Tick, 0);

			// Tick current starts equal to its default.
			mCurrentCheckTickColor = mDefaultCheckTickColor;

			// Recycled before drawable loading because no further attribute reads follow in this
			// branch.
			typedArray.recycle();
			// Loads only the static on and off drawables. updateColor then paints them and
			// assembles the selector, which is where the button drawable is first set.
			readDrawable();
			updateColor();
			// Registers this view for the theme utility's color callbacks, using the resolved
			// follow flag.
			VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
			// Seeds the text compared in onDraw before its cached multi-line layout is rebuilt.
			mPrevText = getText();
			logInfo("after initOrFillCheckBoxDrawable");

		} else {
			VLogUtils.d(TAG,"ShowSysCheckBox_vcheckbox_5.0.0.2");

			// Recycled here because this branch reads no further attributes.
			typedArray.recycle();
			// May be null when no system drawable is found. The styled button drawable is then
			// kept, but mCurrentDrawable becomes null.
			Drawable buttonDrawable = getSysCheckDrawable();
			if (buttonDrawable != null) {
				setButtonDrawable(buttonDrawable);
			}
			setButtonTintList(null);
			this.setBackground(null);
			mCurrentDrawable = buttonDrawable;
		}
		TorviRiaDebugUtils.setTorviRiaDebugUtils(this,"5.0.0.2");
	}

	/**
	 * Only the dialog type under a global theme tries the themed bitmaps; any exception while
	 * building them is logged and the lookup falls through. It then looks up the light check
	 * drawable and, if that id is 0, the plain one in the system package. getIdentifier returns 0
	 * for a missing name, so the result stays null when both are absent.
	 */
	private Drawable getSysCheckDrawable() {
		Drawable buttonDrawable = null;
		if (mIsApplyGlobalTheme && mCurrentTypeId == TYPE_ALL_NONE_DIALOG) {
			try {
				buttonDrawable = createGlobalThemeDrawable();
			} catch (Exception e) {
				VLogUtils.e(TAG, "getSysCheckDrawable error = " + e.toString());
			}
		}
		if (buttonDrawable == null) {
			int lightRes = mContext.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
			int vivoTheme = lightRes;
			if (vivoTheme == 0) {
				vivoTheme = mContext.getResources().getIdentifier("btn_check", "drawable", "vivo");
			}
			if (vivoTheme > 0) buttonDrawable = mContext.getDrawable(vivoTheme);
		}
		return buttonDrawable;
	}

	/**
	 * Returns null unless all four themed bitmaps load. The selector is built without animations,
	 * so state changes switch images with no transition.
	 */
	private StateListDrawable createGlobalThemeDrawable() {
		int resId1 = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_on_normal_light", "drawable", "vivo");
		int resId2 = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_off_normal_light", "drawable", "vivo");
		int resId3 = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_on_disable_light", "drawable", "vivo");
		int resId4 = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_off_disable_light", "drawable", "vivo");

		Drawable normalOnDrawable = getGlobalThemeScaleDrawable(resId1);
		Drawable normalOffDrawable = getGlobalThemeScaleDrawable(resId2);
		Drawable disableOnDrawable = getGlobalThemeScaleDrawable(resId3);
		Drawable disableOffDrawble = getGlobalThemeScaleDrawable(resId4);

		if (normalOnDrawable != null && normalOffDrawable != null && disableOnDrawable != null && disableOffDrawble != null) {
			ArrayList<Drawable> drawables = new ArrayList<>();
			drawables.add(normalOnDrawable);
			drawables.add(normalOffDrawable);
			drawables.add(disableOnDrawable);
			drawables.add(disableOffDrawble);
			return CreateAnimatedSelector(drawables, null);
		}
		return null;
	}

	/**
	 * Scales each axis on its own to a 24dp square. Example: at 3x density 24dp is 72px, so a
	 * 96x96 bitmap scales by 0.75 on both axes. A 48x96 bitmap scales by 1.5 and 0.75 and also
	 * comes out 72x72, so the aspect ratio is not kept.
	 */
	public Drawable getGlobalThemeScaleDrawable(int resId) {
		int checkBoxSize = VPixelUtils.dp2Px(24);
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
		Matrix matrix = new Matrix();
		matrix.postScale((float) checkBoxSize * 1f / (float) bmp.getWidth(), (float) checkBoxSize * 1f / (float) bmp.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	/**
	 * Each time the view becomes visible in the custom-drawable mode, system colors are
	 * re-applied, unless following is off or the caller set its own button drawable.
	 */
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		logInfo("onVisibilityChanged visibility:"+visibility);
		if(!mShowSysCheckBox && visibility == View.VISIBLE && mFollowSystemColor && !mHasCustomBtnDrawable){
			VThemeIconUtils.setSystemColorOS4(mContext, true, this);
		}
	}

//----------------------------- drawable start -----------------------------
	private void initDrawableRes(){
		// Example: a merged ROM version of 13.5 with COMPAT_UNKNOWN gets the Rom13 table, 14.0
		// gets Rom14, and COMPAT_LATEST gets Rom14 on any ROM.
		if(VRomVersionUtils.getMergedRomVersion(mContext) >= 14f || mCompatToRom == COMPAT_LATEST) {
			mDrawableRes = new CheckBoxStateTableRom14();
		} else {
			mDrawableRes = new CheckBoxStateTableRom13();
		}
	}

	/**
	 * Reads positions 2 and 3 of the type's resource id array, resolved against the current style.
	 */
	private void readAnimDrawableRes(int[] resId){
		mCheckOnAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext,mCurrentStyleId,resId[ANIMAL_ON_RES_INDEX]);
		mCheckOffAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext,mCurrentStyleId,resId[ANIMAL_OFF_RES_INDEX]);
	}

	/**
	 * The disabled drawables are copies, so updateDrawableColorRes has to paint them separately
	 * from the normal ones.
	 */
	private void readDrawableRes(int[] resId){
		mCheckOnNormal = VSvgColorUtils.getVectorDrawableByStyle(mContext,mCurrentStyleId,resId[NORMAL_ON_RES_INDEX]);
		mCheckOnDisable = VSvgColorUtils.copyDrawableAndSetAlpha(mCheckOnNormal,DRAWABLE_DISABLE_ALPHA);

		mCheckOffNormal = VSvgColorUtils.getVectorDrawableByStyle(mContext,mCurrentStyleId,resId[NORMAL_OFF_RES_INDEX]);
		mCheckOffDisable = VSvgColorUtils.copyDrawableAndSetAlpha(mCheckOffNormal,DRAWABLE_DISABLE_ALPHA);
	}

	/**
	 * The type id argument is not read; the six drawable fields are passed as they stand.
	 */
	private void assembleCheckDrawable(@SuppressWarnings("unused") int typeId){
		setCheckDrawable(mCheckOnNormal,mCheckOffNormal,mCheckOnDisable,mCheckOffDisable,mCheckOnAnim,mCheckOffAnim);
	}

	/**
	 * Replaces only the static drawables; the animated ones keep whatever they held, which is why
	 * changeCheckBoxType clears them itself.
	 */
	private void readDrawable(){
		readDrawableRes(mDrawableRes.getDrawableIds()[mCurrentTypeId]);
	}

	/**
	 * Per type, the checkable flags paint the on drawables and the checked flags paint the off
	 * drawables. The partial and pressed flags go to the on animation and the disabled and
	 * indeterminate flags to the off animation. The selector is then rebuilt and set as the
	 * button, so every color update replaces the button drawable.
	 */
	private void updateColor() {
		if(!mShowSysCheckBox) {
			updateDrawableColorRes(mDrawableRes.getCheckableFlags()[mCurrentTypeId], mDrawableRes.getCheckedFlags()[mCurrentTypeId]);
			updateAnimDrawableColorRes(mDrawableRes.getPartialFlags()[mCurrentTypeId],
					mDrawableRes.getPressedFlags()[mCurrentTypeId],
					mDrawableRes.getDisabledFlags()[mCurrentTypeId],
					mDrawableRes.getIndeterminateFlags()[mCurrentTypeId]);
			assembleCheckDrawable(mCurrentTypeId);
		}
	}

	/**
	 * A null flag array or an animation that has not been loaded yet skips that step. Before the
	 * first loadAnimRes, only the static drawables receive colors.
	 */
	private void updateAnimDrawableColorRes(boolean[] partial, boolean[] pressed,
											boolean[] disabled, boolean[] indeterminate) {
		if(partial != null && mCheckOnAnim != null) {
			updateCheckAnimatorColorByPathName(mCheckOnAnim,partial);
		}
		if(pressed != null && mCheckOnAnim != null) {
			updateCheckAnimatorColorTargetName(mCheckOnAnim,pressed);
		}
		if(disabled != null && mCheckOffAnim != null) {
			updateCheckAnimatorColorByPathName(mCheckOffAnim,disabled);
		}
		if(indeterminate != null && mCheckOffAnim !=null) {
			updateCheckAnimatorColorTargetName(mCheckOffAnim,indeterminate);
		}
	}

	/**
	 * Normal and disabled copies share one flag array, so they get the same paths colored; only
	 * their alpha differs.
	 */
	private void updateDrawableColorRes(boolean[] onFlags, boolean[] offFlags) {
		if(onFlags != null && mCheckOnNormal != null) {
			updateCheckDrawableColor(mCheckOnNormal,onFlags);
			updateCheckDrawableColor(mCheckOnDisable, onFlags);
		}
		if(offFlags != null && mCheckOffNormal !=null) {
			updateCheckDrawableColor(mCheckOffNormal,offFlags);
			updateCheckDrawableColor(mCheckOffDisable, offFlags);
		}
	}

	/**
	 * Example: flags {true, false, true, false} map the background path to the current background
	 * color and the tick path to the tick color, and leave the frame path as loaded. The second
	 * tick path, when flagged, shares the tick color.
	 */
	private void updateCheckAnimatorColorByPathName(Drawable animVectorDrawable,boolean[] colorFlag){
		if(colorFlag == null) return;
		HashMap<String,Integer> mapPathColor = new HashMap<>();
		if(colorFlag[BACKGROUND_PATH_TARGET_NAME_INDEX]) mapPathColor.put(BACKGROUND_PATH_TARGET_NAME,mCurrentCheckBackgroundColor);
		if(colorFlag[FRAME_PATH_TARGET_NAME_INDEX]) mapPathColor.put(FRAME_PATH_TARGET_NAME,mCurrentCheckFrameColor);
		if(colorFlag[TICK_PATH_TARGET_NAME_INDEX]) mapPathColor.put(TICK_PATH_TARGET_NAME,mCurrentCheckTickColor);
		if(colorFlag[TICK_PATH_TARGET_NAME_1_INDEX]) mapPathColor.put(TICK_PATH_TARGET_NAME_1,mCurrentCheckTickColor);

		VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(animVectorDrawable,mapPathColor);
		mapPathColor.clear();
	}

	/**
	 * Pairs two colors per target: background with frame, frame with background, and tick with
	 * itself. Unlike the path-name variant this has no null guard, so callers must check the array
	 * first, as updateAnimDrawableColorRes does.
	 */
	private void updateCheckAnimatorColorTargetName(Drawable animVectorDrawable,boolean[] colorFlag){
		HashMap<String, Pair<Integer,Integer>> mapPathColor = new HashMap<>();
		//On normal
		if(colorFlag[BACKGROUND_PATH_TARGET_NAME_INDEX]) mapPathColor.put(BACKGROUND_PATH_TARGET_NAME,new Pair<>(mCurrentCheckBackgroundColor,mCurrentCheckFrameColor));
		if(colorFlag[FRAME_PATH_TARGET_NAME_INDEX]) mapPathColor.put(FRAME_PATH_TARGET_NAME,new Pair<>(mCurrentCheckFrameColor,mCurrentCheckBackgroundColor));
		if(colorFlag[TICK_PATH_TARGET_NAME_INDEX]) mapPathColor.put(TICK_PATH_TARGET_NAME,new Pair<>(mCurrentCheckTickColor,mCurrentCheckTickColor));
		boolean tick1Flag = colorFlag[TICK_PATH_TARGET_NAME_1_INDEX]; // read but not applied by target name

		VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(animVectorDrawable,mapPathColor);
		mapPathColor.clear();
	}

	/**
	 * No null guard on colorFlag; updateDrawableColorRes checks before calling.
	 */
	private void updateCheckDrawableColor(Drawable drawable,boolean[] colorFlag){
		HashMap<String,Integer> mapPathColor = new HashMap<>();
		if(colorFlag[BACKGROUND_PATH_TARGET_NAME_INDEX]) mapPathColor.put(BACKGROUND_PATH_TARGET_NAME,mCurrentCheckBackgroundColor);
		if(colorFlag[FRAME_PATH_TARGET_NAME_INDEX]) mapPathColor.put(FRAME_PATH_TARGET_NAME,mCurrentCheckFrameColor);
		if(colorFlag[TICK_PATH_TARGET_NAME_INDEX]) mapPathColor.put(TICK_PATH_TARGET_NAME,mCurrentCheckTickColor);
		if(colorFlag[TICK_PATH_TARGET_NAME_1_INDEX]) mapPathColor.put(TICK_PATH_TARGET_NAME_1,mCurrentCheckTickColor);

		VSvgColorUtils.getVectorDrawableAfterFillColor(drawable,mapPathColor);
		mapPathColor.clear();
	}
	//----------------------------- drawable end -----------------------------

	public void allowLoadAnimWithoutFocus(boolean allow) {
		// Takes effect through the hasWindowFocus override, so it also changes what any other
		// caller of hasWindowFocus on this view sees.
		mAllowLoadAnimWithoutFocus = allow;
	}

	//disable accessibility
	public void disableAccessibilityNodeInfo(boolean disableAccessibility) {
		mDisableAccessibility = disableAccessibility;
	}

	public boolean isShowSysCheckBox() {
		return mShowSysCheckBox;
	}

	/**
	 * Any global theme gives the system drawable. COMPAT_LATEST never does. COMPAT_TO_ROM11 does
	 * only when the current ROM is below 13. Without a compat mode, a merged ROM version below 13
	 * decides. Example: merged 12.5 with COMPAT_UNKNOWN returns true.
	 */
	private boolean showSysCheckBoxDrawable() {
		boolean showSysColor = false;
		if(!mIsApplyGlobalTheme){
			if(mCompatToRom == COMPAT_TO_ROM11 || mCompatToRom == COMPAT_LATEST){
				if(mCompatToRom == COMPAT_LATEST){
					VLogUtils.d(TAG, "user set COMPAT_LATEST");
				}else{
					if(VRomVersionUtils.getCurrentRomVersion() < 13){
						VLogUtils.d(TAG, "user set COMPAT_TO_ROM11");
						showSysColor =  true;
					}
				}
			}else{
				if (VRomVersionUtils.getMergedRomVersion(mContext) < 13f) {
					VLogUtils.d(TAG, "compat to mergedRom");
					showSysColor = true;
				}
			}
		}else{
			VLogUtils.d(TAG, "user has set GlobalTheme flag");
			showSysColor = true;
		}
		return showSysColor;
	}

	public int getCurrentCheckMultiStatus(){
		return mCurrentCheckMultiStatus;
	}

	/**
	 * Returns -1 in system mode because the type id does not select any drawable there.
	 */
	public int getCurrentTypeId() {
		//系统资源ID为-1，不可使用
		if(mShowSysCheckBox)
			return -1;
		else
			return mCurrentTypeId;
	}

	/**
	 * Returns its argument unchanged. Every assignment to mCurrentCheckFrameColor in
	 * setViewDefaultColor and the system-color callbacks passes through it, so a subclass override
	 * changes the painted frame color.
	 */
	public  int getCurrentCheckFrameColor(int frameColor) {
		return frameColor;
	}

	@Deprecated
	@SuppressLint("RestrictedApi")
	public void changeCheckBoxColor(Context context, int style, int defaultNightModel) {
		if(mShowSysCheckBox) {
			return;
		}
		TypedArray typedArray = ResMapManager.obtainTypedArray( mContext, null, R.styleable.VCheckBox_Style, 0, style);

		if(typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background)){
			mDefaultCheckBackgroundColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Background, mDefaultCheckBackgroundColor);
		}

		if(typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame)){
			mDefaultCheckFrameColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Frame, mDefaultCheckFrameColor);
		}
		if(typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick)){
			mDefaultCheckTickColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Tick, mDefaultCheckTickColor);
		}

		typedArray.recycle();
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Each flag re-resolves one default color, from the stored resource id when there is one or
	 * else from the theme, and the text color is reset to the library color. Lookups use mContext;
	 * the passed context is read only for the debug log.
	 */
	public void resetDefaultColor(Context context, boolean resetBackground, boolean resetFrame, boolean resetTick, boolean resetText) {
		// Configuration.isNightModeActive exists only from API 30, hence the SDK check.
		if(CHECKBOX_DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			VLogUtils.i(TAG, "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode
					+ " night: " + context.getResources().getConfiguration().isNightModeActive());
		}
		if(resetBackground) {
			if(mDefaultCheckBackgroundColorResId != 0)
				mDefaultCheckBackgroundColor = VResUtils.getColor(mContext, mDefaultCheckBackgroundColorResId);
			else
				mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_BACKGROUND_COLOR, VThemeIconUtils.getThemeMainColor(mContext));
		}
		if(resetFrame) {
			if(mDefaultCheckFrameColorResId != 0)
				mDefaultCheckFrameColor = VResUtils.getColor(mContext, mDefaultCheckFrameColorResId);
			else
				mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_FRAME_COLOR,
						VResUtils.getColor(mContext, R.color.torviria_selection_checkbox_frame_color_rom13_5));
		}
		if(resetTick) {
			if(mDefaultCheckTickColorResId != 0)
				mDefaultCheckTickColor = VResUtils.getColor(mContext, mDefaultCheckTickColorResId);
			else
				mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_TICK_COLOR,
						VResUtils.getColor(mContext, R.color.torviria_selection_checkbox_tick_color_rom13_5));
		}
		if(resetText) {
			setTextColor(VResUtils.getColor(mContext, R.color.torviria_selection_text_color_rom13_5));
		}
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	//自定义选中状态颜色
	public void setCheckBackgroundColor(int color){
		// Like the other color setters, this changes only the default. The painted color follows
		// when a color callback such as setViewDefaultColor copies defaults into the current
		// fields. A later resetDefaultColor can overwrite the value from the stored resource id or
		// the theme.
		logInfo("setCheckBackgroundColor");
		if(mShowSysCheckBox) {
			return;
		}
		mDefaultCheckBackgroundColor = color;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Changes only the default frame color, then re-runs the color callback.
	 */
	public void setCheckFrameColor(int color){
		if(mShowSysCheckBox) {
			return;
		}
		mDefaultCheckFrameColor = color;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Changes only the default tick color, then re-runs the color callback.
	 */
	public void setCheckTickColor(int color){
		if(mShowSysCheckBox) {
			return;
		}
		mDefaultCheckTickColor = color;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Sets both defaults before a single re-apply, so only one round of callbacks runs.
	 */
	public void setCheckBackgroundAndFrameColor(int backgroundColor,int frameColor){
		logInfo("setCheckBackgroundAndFrameColor");
		if(mShowSysCheckBox) {
			return;
		}
		mDefaultCheckBackgroundColor = backgroundColor;
		mDefaultCheckFrameColor = frameColor;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Sets background and tick defaults together, then re-applies once.
	 */
	public void setCheckBackgroundAndTickColor(int backgroundColor,int tickColor){
		logInfo("setCheckBackgroundAndTickColor");
		if(mShowSysCheckBox) {
			return;
		}
		mDefaultCheckBackgroundColor = backgroundColor;
		mDefaultCheckTickColor = tickColor;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Sets all three defaults, then re-applies once.
	 */
	public void setCheckBackgroundFrameTickColor(int backgroundColor,int frameColor,int tickColor){
		logInfo("setCheckBackgroundFrameTickColor");
		if(mShowSysCheckBox) {
			return;
		}
		mDefaultCheckBackgroundColor = backgroundColor;
		mDefaultCheckFrameColor = frameColor;
		mDefaultCheckTickColor = tickColor;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Re-registers with the theme utility using the new flag; system mode ignores it.
	 */
	public void setFollowSystemColor(boolean followSystemColor){
		logInfo("setFollowSystemColor");
		if(mShowSysCheckBox) {
			return;
		}
		mFollowSystemColor = followSystemColor;
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
	}

	/**
	 * Does nothing in system mode or when the type is unchanged. The animations are cleared so the
	 * old type's transitions are not reused. updateColor then builds a selector with no
	 * transitions, and the next setChecked with focus loads the new type's animations. Example:
	 * ALL_NONE to ALL_PART swaps in ALL_PART's static drawables at once, with no animation yet.
	 */
	public void changeCheckBoxType(int type_id){
		if(mShowSysCheckBox) {
			return;
		}
		if(mCurrentTypeId == type_id) {
			return;
		}

		mCurrentTypeId = type_id;
		readDrawable();
		mCheckOnAnim = null;
		mCheckOffAnim = null;
		updateColor();
	}

	@Override
	public void setChecked(boolean checked) {
		// The animations are loaded before super.setChecked so the transition for this very change
		// is already registered. mContext and mCurrentStyleId are still unset while the superclass
		// constructor runs, so a setChecked call made then skips loading.
		if(mContext != null && mCurrentStyleId != 0 && isEnabled() && hasWindowFocus()) {
			loadAnimRes();
		}
		if(CHECKBOX_DEBUG){
			VLogUtils.i(TAG, "setChecked:" + checked + " type:" + mCurrentTypeId + " text:" + getText() + " hasWindowFocus():" + hasWindowFocus() + " hash: " + this.hashCode()
					+ " windowVisible:" + getWindowVisibility()
					+ " visbile:" + getVisibility() + " mAllowLoadAnimWithoutFocus:" + mAllowLoadAnimWithoutFocus);
		}
		super.setChecked(checked);
	}

	/**
	 * Works only while the button is an AnimatedStateListDrawable and the animations are not
	 * loaded yet. A custom button of another kind therefore never gets transitions. The ids 2→1
	 * (on) and 1→2 (off) match the ids assigned in CreateAnimatedSelector.
	 */
	private void loadAnimRes() {
		if(!mShowSysCheckBox) {
			if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
				AnimatedStateListDrawable selectorDrawable = (AnimatedStateListDrawable) getButtonDrawable();
				if (mCheckOnAnim == null) {
					readAnimDrawableRes(mDrawableRes.getDrawableIds()[mCurrentTypeId]);
					updateAnimDrawableColorRes(mDrawableRes.getPartialFlags()[mCurrentTypeId],
							mDrawableRes.getPressedFlags()[mCurrentTypeId],
							mDrawableRes.getDisabledFlags()[mCurrentTypeId],
							mDrawableRes.getIndeterminateFlags()[mCurrentTypeId]);
					selectorDrawable.addTransition(2, 1, (AnimatedVectorDrawable) mCheckOnAnim, false);
					selectorDrawable.addTransition(1, 2, (AnimatedVectorDrawable) mCheckOffAnim, false);
				}
			}
			if(CHECKBOX_DEBUG)
				VLogUtils.i(TAG, "loadAnimRes end type id:"+mCurrentTypeId);
		}
	}

	/**
	 * Dumps all six color fields with the caller's label, only when debug logging is on.
	 */
	private void logInfo(String tag){
		if(CHECKBOX_DEBUG){
			VLogUtils.i(TAG, tag
					+" mCurrentCheckBackgroundColor:" + mCurrentCheckBackgroundColor
					+" mDefaultCheckBackgroundColor:" + mDefaultCheckBackgroundColor
					+" mCurrentCheckFrameColor:" + mCurrentCheckFrameColor
					+" mDefaultCheckFrameColor:" + mDefaultCheckFrameColor
					+" mCurrentCheckTickColor:" + mCurrentCheckTickColor
					+" mDefaultCheckTickColor:" + mDefaultCheckTickColor
					+" mFollowSystemColor:"  + mFollowSystemColor
					+" text:" + this.getText()
					+" hash:"+ this.hashCode()
					+" typeId:"+mCurrentTypeId
			);
		}
	}

	/**
	 * Copies the defaults into the current fields and rebuilds only when at least one differs.
	 * Example: if only the tick default changed, all three are copied and updateColor repaints
	 * once.
	 */
	@Override
	public void setViewDefaultColor() {
		logInfo("setViewDefaultColor");
		if(mCurrentCheckBackgroundColor != mDefaultCheckBackgroundColor
				|| mCurrentCheckFrameColor != mDefaultCheckFrameColor
				|| mCurrentCheckTickColor != mDefaultCheckTickColor)
		{
			mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;
			mCurrentCheckFrameColor = getCurrentCheckFrameColor(mDefaultCheckFrameColor);
			mCurrentCheckTickColor = mDefaultCheckTickColor;
			updateColor();
		}
	}

	/**
	 * Uses entries 2 and 11 of the system color array for background and frame. The tick color is
	 * written into the current field at once. A rebuild runs when background or frame differs from
	 * the current color, or the fixed tick differs from the default tick.
	 */
	@Override
	public void setSystemColorByDayModeRom14(int[] systemColor) {
		int checkbox_background = systemColor[2];
		int checkbox_frame = systemColor[11];
		logInfo("setSystemColorByDayModeRom14");
		int checkbox_tick = mCurrentCheckTickColor = VResUtils.getColor(mContext,R.color.torviria_selection_checkbox_tick_color_rom13_5);

		if(mCurrentCheckBackgroundColor != checkbox_background
                || mCurrentCheckFrameColor != checkbox_frame
                || checkbox_tick != mDefaultCheckTickColor)
		{
			mCurrentCheckBackgroundColor = checkbox_background;
			mCurrentCheckFrameColor = getCurrentCheckFrameColor(checkbox_frame);
			//update checkBox current type color
			updateColor();
		}
	}

	/**
	 * Same as the day callback but with entries 1 and 7. The tick uses the night resource when
	 * isBlackSystemColor reports true.
	 */
	@Override
	public void setSystemColorNightModeRom14(int[] systemColor) {
		int checkbox_background = systemColor[1];
		int checkbox_frame = systemColor[7];
		logInfo("setSystemColorNightModeRom14");
		boolean isBlack = VThemeIconUtils.isBlackSystemColor(systemColor);
		int checkbox_tick = mCurrentCheckTickColor = VResUtils.getColor(mContext,isBlack ? R.color.torviria_selection_checkbox_tick_color_night_rom14_0 : R.color.torviria_selection_checkbox_tick_color_rom13_5);

		if(mCurrentCheckBackgroundColor != checkbox_background
				|| mCurrentCheckFrameColor != checkbox_frame
				|| checkbox_tick != mDefaultCheckTickColor)
		{
			mCurrentCheckBackgroundColor = checkbox_background;
			mCurrentCheckFrameColor = getCurrentCheckFrameColor(checkbox_frame);
			//update checkBox current type color
			updateColor();
		}
	}

	/**
	 * The background comes from the system primary color, the frame stays at its default, and the
	 * tick is the library color; the rebuild condition matches the Rom14 callbacks.
	 */
	@Override
	public void setSystemColorRom13AndLess(float romVersion) {
		int systemBgColor = VThemeIconUtils.getSystemPrimaryColor();
		int colorBgStroke = mDefaultCheckFrameColor;
		int checkbox_tick = mCurrentCheckTickColor = VResUtils.getColor(mContext,R.color.torviria_selection_checkbox_tick_color_rom13_5);
		logInfo("setSystemColorRom13AndLess");

		if(mCurrentCheckBackgroundColor != systemBgColor
                || mCurrentCheckFrameColor != colorBgStroke
                || checkbox_tick != mDefaultCheckTickColor) {
			mCurrentCheckBackgroundColor = systemBgColor;
			mCurrentCheckFrameColor = getCurrentCheckFrameColor(colorBgStroke);

			//update checkBox current type color
			updateColor();
		}
	}

	//重载Drawable
	public void setVButtonDrawable(Drawable buttonDrawable) {
		// A non-null drawable marks the button as custom, which stops onVisibilityChanged from
		// re-applying colors. mCurrentDrawable is left as it was.
		this.setButtonDrawable(buttonDrawable);
		mHasCustomBtnDrawable =  buttonDrawable != null;
	}

	//按需更新,指定是否为用户定制行为
	public void setVButtonDrawable(Drawable buttonDrawable, boolean hasCustomBtnDrawable) {
		// Lets the caller set the custom flag independently of whether the drawable is null.
		this.setButtonDrawable(buttonDrawable);
		mHasCustomBtnDrawable = hasCustomBtnDrawable;
	}
	//重载Drawable
	public void setVBackgroundDrawable(Drawable background) {
		// A non-null background marks it as custom, so setCheckDrawable will not clear it on the
		// next rebuild.
		this.setBackgroundDrawable(background);
		mHasCustomBackground = background != null;
	}
	public void setVBackgroundDrawable(Drawable background, boolean hasCustomBackground) {
		// Same as above, with the custom flag given explicitly.
		this.setBackgroundDrawable(background);
		mHasCustomBackground = hasCustomBackground;
	}

	/**
	 * Has side effects before returning: it updates the follow flag, which re-runs the color
	 * callbacks, and it loads the animations if they are missing. In system mode it only returns
	 * the stored drawable.
	 */
	public Drawable getDrawable(boolean follow) {
		if(!mShowSysCheckBox) {
			setFollowSystemColor(follow);
			if (mCheckOnAnim == null) {
				loadAnimRes();
			}
		}
		return mCurrentDrawable;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Picks a top offset for the button from the vertical gravity. Example: height 48 and a
		// 24px drawable give 24 for BOTTOM, 12 for CENTER_VERTICAL and 0 for TOP. The offset is
		// used only when this method draws the button itself, which is with empty text or in the
		// multi-line centered case.
		Drawable myBtnDrawable = this.getButtonDrawable();
		if (myBtnDrawable != null) {
			int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			int myBtnDrawableHeight = myBtnDrawable.getIntrinsicHeight();
			int myBtnDrawableWidth = myBtnDrawable.getIntrinsicWidth();

			int drawableignoreBottomPadding = 0;
			switch (verticalGravity) {
				case Gravity.BOTTOM:
					drawableignoreBottomPadding = getHeight() - myBtnDrawableHeight;
					break;
				case Gravity.CENTER_VERTICAL:
					// For multi-line centered text, the drawable is aligned with the first line
					// instead of being centered. Example: paddingTop 8, ascent -28 and top -32
					// give an offset of 8 + 4 = 12.
					if (!TextUtils.isEmpty(getText()) && getHeight() > myBtnDrawableHeight && getLineCount() > 1) {
						TextPaint textPaint = getPaint();
						Paint.FontMetricsInt metricst = textPaint.getFontMetricsInt();
						int topLineSpacingMetric = (metricst.ascent - metricst.top);
						drawableignoreBottomPadding = Math.max(getPaddingTop() + topLineSpacingMetric, 0);

						drawButtonDrawable(canvas, myBtnDrawable, myBtnDrawableHeight, myBtnDrawableWidth, drawableignoreBottomPadding);

						// The text width is the view width minus both paddings and the drawable
						// width. The cached layout takes the current text color and size only when
						// it is rebuilt.
						int textMaxWidth = getWidth() - getPaddingStart() - getPaddingEnd() - myBtnDrawableWidth;
						if (mTextStaticLayout == null || !getText().equals(mPrevText)) {
							textPaint.setColor(getCurrentTextColor());
							textPaint.setTextSize(getTextSize());
							mTextStaticLayout = new StaticLayout(getText().toString(), textPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL,
									1f, 0f, false);
							mPrevText = getText();
						}
						if (mTextStaticLayout != null) {
							int count = 0;
							// In RTL the drawable sits at the right edge, so the text starts after
							// paddingEnd on the left. In LTR it starts after paddingStart plus the
							// drawable width, for example 0 + 24 = 24.
							if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) count = getPaddingEnd();
							else count = getPaddingStart() + myBtnDrawableWidth;
							canvas.save();
							canvas.translate(count, 0);
							mTextStaticLayout.draw(canvas);
							canvas.restore();
						}
						// Returns so that super.onDraw does not draw the text and button a second
						// time.
						return;
					}
					drawableignoreBottomPadding = (getHeight() - myBtnDrawableHeight) / 2;
					break;
				case Gravity.TOP:
					drawableignoreBottomPadding = 0;
					break;
			}
			// With text, and outside the multi-line centered case, the framework draws both text
			// and button. Without text, the computed offset is used here.
			if (!TextUtils.isEmpty(getText())) {
				super.onDraw(canvas);
				return;
			}
			drawButtonDrawable(canvas, myBtnDrawable, myBtnDrawableHeight, myBtnDrawableWidth, drawableignoreBottomPadding);
		}
	}

	/**
	 * Only a gravity exactly equal to CENTER centers the drawable together with the measured text.
	 * Example: width 200, drawable 24 and text 76 give left 50 and right 74. Otherwise the
	 * drawable hugs the left edge in LTR or the right edge in RTL. The background gets the same
	 * bounds so it lines up with the mark.
	 */
	private void drawButtonDrawable(Canvas canvas, Drawable buttonDrawable, int drawableHeight, int drawableWidth,int drawableignoreBottomPadding) {
		int drawLeft = 0;
		int drawRight = 0;
		if (getGravity() == Gravity.CENTER) {
			float measureText = getPaint().measureText(getText().toString());
			drawLeft = (int) (this.getWidth() - buttonDrawable.getIntrinsicWidth() - measureText) / 2;
			drawRight = drawLeft + buttonDrawable.getIntrinsicWidth();
		} else {
			int layoutDirection = getLayoutDirection();
			drawLeft = layoutDirection == View.LAYOUT_DIRECTION_RTL ? this.getWidth() - drawableWidth : 0;
			drawRight = layoutDirection == View.LAYOUT_DIRECTION_RTL ? this.getWidth() : drawableWidth;
		}
		buttonDrawable.setBounds(drawLeft, drawableignoreBottomPadding, drawRight, drawableignoreBottomPadding + drawableHeight);
		Drawable background = this.getBackground();
		if (background != null) {
			background.setBounds(drawLeft, drawableignoreBottomPadding, drawRight, drawableignoreBottomPadding + drawableHeight);
		}
		buttonDrawable.draw(canvas);
	}

	@Override
	public boolean hasWindowFocus() {
		// Reports focus when the flag is set even if the window lacks it; this is what lets
		// setChecked load the animations early.
		return super.hasWindowFocus() || mAllowLoadAnimWithoutFocus;
	}

	public void setCheckMultiStatusChangeListener(OnStatusChangedListener listener) {
		// Registering a listener also disables toggle, so taps no longer flip the state.
		mSkipToggle = true;
		mOnCheckedMultiStatusChangeListener = listener;
	}

	// status: 10 = all selected, 20 = part selected, 30 = none selected
	public boolean setCheckMultiStatus(int status) {
		// Statuses other than 10, 20 and 30, a status that already matches the shown state, and
		// any type outside the three pairs leave changed false. The listener is notified only when
		// changed is true.
		mCurrentCheckMultiStatus = status;
		mSkipToggle = true;
		if(CHECKBOX_DEBUG){
			VLogUtils.i(TAG, "setCheckMultiStatus mCurrentTypeId:" + mCurrentTypeId + " ischeck:" + isChecked() + " checkStatus:" + status);
		}
		boolean changed = true;
		switch (mCurrentTypeId) {
			case TYPE_ALL_NONE:
			case TYPE_ALL_NONE_PICTURE:
				if (isChecked()) {
					switch (status) {
						case 20:
							// The type is switched before setChecked, so setChecked loads the new
							// type's animations into the new selector.
							changeCheckBoxType(mCurrentTypeId == TYPE_ALL_NONE ? TYPE_ALL_PART : TYPE_ALL_PART_PICTURE);
							setChecked(false);
							break;
						case 30:
							setChecked(false);
							break;
						default:
							changed = false;
							break;
					}
				} else {
					switch (status) {
						case 10:
							setChecked(true);
							break;
						case 20:
							changeCheckBoxType(mCurrentTypeId == TYPE_ALL_NONE ? TYPE_PART_NONE : TYPE_PART_NONE_PICTURE);
							setChecked(true);
							break;
						default:
							changed = false;
							break;
					}
				}
				break;
			case TYPE_ALL_PART:
			case TYPE_ALL_PART_PICTURE:
				if (isChecked()) {
					switch (status) {
						case 20:
							setChecked(false);
							break;
						case 30:
							changeCheckBoxType(mCurrentTypeId == TYPE_ALL_PART ? TYPE_ALL_NONE : TYPE_ALL_NONE_PICTURE);
							setChecked(false);
							break;
						default:
							changed = false;
							break;
					}
				} else {
					switch (status) {
						case 10:
							setChecked(true);
							break;
						case 30:
							// Leaves the box unchecked under PART_NONE. Both calls pass through
							// setChecked, so the first one also loads the new type's animations
							// when focused.
							changeCheckBoxType(mCurrentTypeId == TYPE_ALL_PART ? TYPE_PART_NONE : TYPE_PART_NONE_PICTURE);
							setChecked(true);
							setChecked(false);
							break;
						default:
							changed = false;
							break;
					}
				}
				break;
			case TYPE_PART_NONE:
			case TYPE_PART_NONE_PICTURE:
				if (isChecked()) {
					switch (status) {
						case 10:
							// Leaves the box checked under ALL_PART, after an intermediate
							// unchecked step through setChecked.
							changeCheckBoxType(mCurrentTypeId == TYPE_PART_NONE ? TYPE_ALL_PART : TYPE_ALL_PART_PICTURE);
							setChecked(false);
							setChecked(true);
							break;
						case 30:
							setChecked(false);
							break;
						default:
							changed = false;
							break;
					}
				} else {
					switch (status) {
						case 10:
							changeCheckBoxType(mCurrentTypeId == TYPE_PART_NONE ? TYPE_ALL_NONE : TYPE_ALL_NONE_PICTURE);
							setChecked(true);
							break;
						case 20:
							setChecked(true);
							break;
						default:
							changed = false;
							break;
					}
				}
				break;
			// TYPE_ALL_NONE_DIALOG and any unknown type fall here, so the status is stored but
			// nothing else changes.
			default:
				changed = false;
				break;
		}
		if (mOnCheckedMultiStatusChangeListener != null && changed) {
			mOnCheckedMultiStatusChangeListener.onStatusChanged(this, mCurrentCheckMultiStatus);
		}
		return changed;
	}

	@Override
	public void toggle() {
		// Once mSkipToggle is set, clicks never flip the state; only setCheckMultiStatus or
		// setChecked do.
		if (!mSkipToggle) {
			super.toggle();
		}
	}
}
