/*
 * Provides a radio button that either paints its own recolorable vector images or falls back to a
 * platform radio drawable. The constructors resolve a ROM-specific resource context and style
 * attributes. initFromAttributes then picks the mode through shouldUseSystemWidget. In custom
 * mode, background and frame vectors and their reduced-alpha copies are painted with the current
 * colors, and refreshButtonDrawable packs them into an AnimatedStateListDrawable. The
 * ISystemColorRom14 callbacks update those current colors and rebuild the drawable, while
 * loadAnimRes attaches checked and unchecked transitions the first time setChecked runs with
 * window focus. onDraw positions the drawable itself and wraps multi-line text.
 */
package com.torviria.widget.selection;

import app.widget.selection.RadioButtonStateTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Default colors come from attributes or the theme; current colors are what the vectors are
 * painted with. Each callback that changes current colors ends in refreshButtonDrawable.
 */
@SuppressLint("AppCompatCustomView")
public class VRadioButton extends RadioButton implements VThemeIconUtils.ISystemColorRom14 {
	private static final String TAG = "VRadioButton";
	/**
	 * Read once when the class loads; it gates the verbose color and animation logs.
	 */
	public static final boolean debugEnabled = VLogUtils.sIsDebugOn;

	/**
	 * Every color, drawable and typed-array lookup goes through this context rather than the
	 * view's own. It is assigned after super(), so it is still null while the superclass
	 * constructor runs.
	 */
	public final ContextBridge resContext;
	/**
	 * 标识是否跟随系统颜色
	 */
	public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
	/**
	 * 单选框默认背景色
	 */
	public int defaultBackgroundColor;
	/**
	 * 单选框默认边框色
	 */
	public int defaultFrameColor;
	/**
	 * 当前背景色
	 */
	public int currentBackgroundColor;
	/**
	 * 当前边框色
	 */
	public int currentFrameColor;
	/**
	 * 选中态的动画
	 */
	public AnimatedVectorDrawable checkedAnim = null;
	/**
	 * 未选中态的动画
	 */
	public AnimatedVectorDrawable uncheckedAnim = null;
	/**
	 * buildStateDrawable uses the background vector for the enabled checked state and the frame
	 * vector for the enabled unchecked state.
	 */
	public VectorDrawable backgroundVector = null;
	public VectorDrawable frameVector = null;
	/**
	 * Reduced-alpha copies of the two vectors, used for the disabled states; refreshButtonDrawable
	 * recolors them together with their source vectors.
	 */
	public Drawable disabledBackground = null;
	public Drawable disabledFrame = null;
	/**
	 * A custom button drawable stops onVisibilityChanged from reapplying system colors. A custom
	 * background keeps refreshButtonDrawable from clearing it.
	 */
	public boolean hasVButtonDrawable;
	public boolean hasVBackgroundDrawable;

	/**
	 * 背景色资源id
	 */
	public int backgroundResId;
	/**
	 * Kept only when the frame attribute gave a non-default color, so resetDefaultColor can
	 * resolve it again; 0 means the theme color is used.
	 */
	public int frameResId;
	/**
	 * 各状态的图片与着色配置
	 */
	public RadioButtonStateTable styleConfig;

	/**
	 * 当前使用的按钮图片
	 */
	public Drawable sysRadioDrawable;
	/**
	 * Layout built by onDraw for its own multi-line text path.
	 */
	public StaticLayout textLayout;
	/**
	 * 应用的样式
	 */
	public int styleRes = 0;
	/**
	 * True when initFromAttributes chose the platform drawable; the color setters and refresh
	 * methods then do nothing.
	 */
	public boolean useSysRadio = false;
	/**
	 * 兼容类型
	 */
	public int compatType = COMPAT_AUTO;
	/**
	 * 自动判断，ROM版本小于13时使用系统样式
	 */
	public static final int COMPAT_AUTO = -1;
	/**
	 * 始终使用自定义样式
	 */
	public static final int COMPAT_LATEST = 10;
	/**
	 * 当前ROM版本小于13时使用系统样式
	 */
	public static final int COMPAT_VERSION_LIMIT = 20;

	public VRadioButton(Context context) {
		this(context, null);
	}

	public VRadioButton(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public VRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
		this(context, attributeSet, defStyleAttr, R.style.VRadioButton_Default);
	}

	/**
	 * The typed array is obtained through resContext, so attributes resolve against the
	 * ROM-specific resources.
	 */
	public VRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		super(context, attributeSet, defStyleAttr, defStyleRes);
		resContext = ResMapManager.byRomVer(context);
		TypedArray styleA = ResMapManager.obtainTypedArray(resContext,attributeSet,
				R.styleable.VRadioButton_Style, defStyleAttr, defStyleRes);
		initFromAttributes(styleA);
	}

	/**
	 * The int is either a compat constant or a style resource. For COMPAT_LATEST, the default
	 * style is used and compatType becomes 10. Any other non-compat value is taken as defStyleRes,
	 * with compatType set to COMPAT_AUTO. A radio_compat_type attribute can still override it in
	 * initFromAttributes.
	 */
	public VRadioButton(Context context, int style) {
		super(context, null, 0, isCompatValue(style) ? R.style.VRadioButton_Default : style);
		resContext = ResMapManager.byRomVer(context);
		// Field initializers have already run after super(), so this assignment is not
		// overwritten.
		compatType = isCompatValue(style) ? style : COMPAT_AUTO;
		initFromAttributes(ResMapManager.obtainTypedArray(resContext,null, R.styleable.VRadioButton_Style, 0,
				isCompatValue(style) ? R.style.VRadioButton_Default : style));
	}

	private static boolean isCompatValue(int value) {
		return value == COMPAT_AUTO || value == COMPAT_LATEST || value == COMPAT_VERSION_LIMIT;
	}

	/**
	 * Recycles the typed array in both branches, so the caller must not read it afterwards.
	 */
	public final void initFromAttributes(@NonNull TypedArray typedArray) {
		// Vectors and animations are always loaded from the default style, whatever style supplied
		// the attributes.
		styleRes = R.style.VRadioButton_Default;
		if (typedArray.hasValue(R.styleable.VRadioButton_Style_radio_compat_type)) {
			compatType = typedArray.getInt(R.styleable.VRadioButton_Style_radio_compat_type, VRadioButton.COMPAT_AUTO);
		}
		boolean useSys = shouldUseSystemWidget(resContext, compatType);
		useSysRadio = useSys;
		//- 不使用系统样式时用自定义效果
		if (!useSysRadio) {
			VLogUtils.d(TAG, "show VRadioButton_vcheckbox_5.0.0.2");
			initStyleConfig();

			//初始化颜色
			followSystemColor = typedArray.getBoolean(R.styleable.VRadioButton_Style_radio_follow_sys_color, followSystemColor);
			int radioBackgroundColor = VResUtils.getColor(resContext, R.color.torviria_selection_radio_background_color_rom13_5);
			// When the resolved color equals the library default, the theme background color
			// replaces it, falling back to the main theme color. Otherwise the attribute's
			// resource id is kept so resetDefaultColor can reload it later.
			if (typedArray.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Background)) {
				defaultBackgroundColor = typedArray.getColor(R.styleable.VRadioButton_Style_VRadioButton_Background, radioBackgroundColor);
			}
			if (defaultBackgroundColor == radioBackgroundColor) {
				defaultBackgroundColor = VThemeIconUtils.getThemeColor(resContext, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(resContext));
			} else {
				backgroundResId = typedArray.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Background, 0);
			}
			currentBackgroundColor = defaultBackgroundColor;

			int radioFrameColor = VResUtils.getColor(resContext, R.color.torviria_selection_radio_frame_color_rom13_5);
			if (typedArray.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Frame)) {
				defaultFrameColor = typedArray.getColor(R.styleable.VRadioButton_Style_VRadioButton_Frame, radioFrameColor);
			}
			// Same rule for the frame, except that the theme lookup falls back to the library
			// frame color.
			if (defaultFrameColor == radioFrameColor) {
				defaultFrameColor = VThemeIconUtils.getThemeColor(resContext, "torviria.radiobutton.frame_color",
						radioFrameColor);
			} else {
				frameResId = typedArray.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Frame, 0);
			}
			currentFrameColor = defaultFrameColor;
			// Recycled before drawable loading, because nothing below reads attributes.
			typedArray.recycle();

			//icon  drawable
			final int[] vectorId = RadioButtonStateTable.drawableIds[0];
			backgroundVector = VSvgColorUtils.getVectorDrawableByStyle(resContext, styleRes, vectorId[0]);
			disabledBackground = VSvgColorUtils.copyDrawableAndSetAlpha(backgroundVector, 77);
			frameVector = VSvgColorUtils.getVectorDrawableByStyle(resContext, styleRes, vectorId[1]);
			disabledFrame = VSvgColorUtils.copyDrawableAndSetAlpha(frameVector, 77);

			//刷新颜色
			refreshButtonDrawable();

			// The theme utility then chooses between system and default colors, and may call back
			// into one of the color callbacks, which refreshes again.
			VThemeIconUtils.setSystemColorOS4(resContext, followSystemColor, this);
			logColors("initOrFillRadioBtnDrawable");
		} else {
			VLogUtils.d(TAG, "show SysRadioButton_vcheckbox_5.0.0.2");
			typedArray.recycle();
			//适配兼容方案使用
			Drawable sysDrawable = getSysRadioDrawable();
			if (sysDrawable != null) {
				setButtonDrawable(sysDrawable);
			}
			// Tint and background are cleared so the platform drawable shows unmodified.
			setButtonTintList(null);
			setBackground(null);
			sysRadioDrawable = sysDrawable;
		}
		TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.2");
	}

	private void initStyleConfig() {
		styleConfig = new RadioButtonStateTable();
	}

	/**
	 * 是否使用系统默认样式
	 *
	 * @param context     上下文
	 * @param compatType  兼容值
	 * @return 是否使用系统控件
	 */
	private boolean shouldUseSystemWidget(Context context, int compatType) {
		// A global theme overrides every compatType.
		if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
			VLogUtils.d(TAG, "user has set GlobalTheme flag");
			return true;
		}
		boolean result = false;
		// COMPAT_AUTO, and any value that is not one of the other two constants, gives true when
		// the merged ROM version is below 13, for example 12.5. COMPAT_LATEST gives false.
		// COMPAT_VERSION_LIMIT checks the current ROM version instead.
		if (compatType != COMPAT_VERSION_LIMIT && compatType != COMPAT_LATEST) {
			if (VRomVersionUtils.getMergedRomVersion(context) < 13.0f) {
				VLogUtils.d(TAG, "user set torviria.version.limit");
				result = true;
			}
		} else if (compatType == COMPAT_LATEST) {
			VLogUtils.d(TAG, "user set COMPAT_LATEST");
		} else if (VRomVersionUtils.getCurrentRomVersion() < 13.0f) {
			//如果ROM版本小于13.0使用系统的
			VLogUtils.d(TAG, "user set COMPAT_TO_ROM11");
			result = true;
		}
		return result;
	}

	private Drawable getSysRadioDrawable() {
		int drawId;
		// getIdentifier returns 0 when the name is absent. A second name is tried, and null is
		// returned if neither is found.
		drawId = resContext.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
		if (drawId == 0) {
			drawId = resContext.getResources().getIdentifier("btn_radio", "drawable", "vivo");
		}
		if (drawId > 0) {
			return resContext.getDrawable(drawId);
		}
		return null;
	}

	// 重写该方法，避免系统调用默认checkbox资源处理
	@Override
	public final void onDraw(@NonNull Canvas canvas) {
		// Replaces the CompoundButton drawing; with no button drawable, nothing is drawn, not even
		// the text.
		final Drawable buttonDrawable = getButtonDrawable();
		if (buttonDrawable == null) {
			return;
		}
		// Only the vertical bits of gravity pick the branch.
		final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
		final int drawableHeight = buttonDrawable.getIntrinsicHeight();
		final int drawableWidth = buttonDrawable.getIntrinsicWidth();
		int top;
		switch (verticalGravity) {
			case Gravity.BOTTOM:
				top = getHeight() - drawableHeight;
				break;
			case Gravity.CENTER_VERTICAL:
//				textlayout多行时特殊处理
				if (TextUtils.isEmpty(getText()) || getHeight() <= drawableHeight || getLineCount() <= 1) {
					top = (getHeight() - drawableHeight) / 2;
				} else {
					TextPaint textPaint = getPaint();
					Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
					// ascent and top are negative, and top lies at or above ascent. For example,
					// top -30 and ascent -26 give 4; with paddingTop 10, the drawable is drawn at
					// 14, level with the first line instead of centered on the whole block.
					final int headSpace = metrics.ascent - metrics.top;
					//第一行的文字顶部距离view边框的距离，比如textview padding设置10dp，则top是10dp值，又比如text版本没有缩放的话则headspace是linespaceextra（比默认行间距大出来的部分）
					final int our_top = getPaddingTop() + headSpace;
					top = Math.max(our_top, 0);
					drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, top);
					// Text wraps in the width left beside the drawable: a width of 300, paddings
					// of 16 and 16, and a drawable of 48 give 220.
					int autoWrapWidth = getWidth() - getPaddingStart() - getPaddingEnd() - drawableWidth;
					if (textLayout == null || !getText().equals(null)) {
						// The layout draws with this paint, so the current text color and size are
						// copied into it first.
						textPaint.setColor(getCurrentTextColor());
						textPaint.setTextSize(getTextSize());
						textLayout = new StaticLayout(getText().toString(), textPaint, autoWrapWidth,
								Layout.Alignment.ALIGN_NORMAL, 1.f, 0f, false);
					}
					if (textLayout != null) {
						float textLeft;
						// In RTL the drawable sits at the right edge (see drawButtonDrawable), so
						// the text starts at the end padding from the left.
						if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
							textLeft = getPaddingEnd();
						} else {
							textLeft = drawableWidth + getPaddingStart();
						}
						canvas.save();
						canvas.translate(textLeft, 0);
						textLayout.draw(canvas);
						canvas.restore();
					}
					// Returns so super.onDraw does not draw the text a second time.
					return;
				}
				break;
			// Any vertical gravity not listed, including none, is treated as top.
			default:
			case Gravity.TOP:
				top = 0;
				break;
		}
		// 兼容原生checkbox逻辑
		if (!TextUtils.isEmpty(getText())) {
			super.onDraw(canvas);
		} else {
			drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, top);
		}
	}

	/**
	 * Unless gravity is exactly CENTER, the drawable sits at the start edge: width 200 and
	 * drawable 48 give 0..48, or 152..200 in RTL. With CENTER, the drawable and text are centered
	 * as one block: width 200, drawable 40 and text 60 give left 50 and right 90.
	 */
	public final void drawButtonDrawable(Canvas canvas, Drawable drawable, int drawableHeight, int drawableWidth, int top) {
		final int bottom = top + drawableHeight;
		int left, right;
		if (getGravity() != Gravity.CENTER) {
			final int direction = getLayoutDirection();
			left = direction == View.LAYOUT_DIRECTION_RTL ? getWidth() - drawableWidth : 0;
			right = direction == View.LAYOUT_DIRECTION_RTL ? getWidth() : drawableWidth;
		} else {
			float textWidth = getPaint().measureText(getText().toString());
			left = (int) (getWidth() - drawable.getIntrinsicWidth() - textWidth) / 2;
			right = drawable.getIntrinsicWidth() + left;
		}
		drawable.setBounds(left, top, right, bottom);
		// The view background gets the same rectangle as the drawable.
		final Drawable background = getBackground();
		if (background != null) {
			background.setBounds(left, top, right, bottom);
		}
		drawable.draw(canvas);
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		// 选中状态下不可点击
		if (info.isEnabled() && info.isChecked()) {
			info.setClickable(false);
			info.setCheckable(false);
			info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
			info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
		}
	}

	/**
	 * The checkedAnim null check makes this run once. Later setChecked calls add no duplicate
	 * transitions. It relies on state ids 1 (checked) and 2 (unchecked) from buildStateDrawable.
	 * Nothing is loaded when the button drawable is not an AnimatedStateListDrawable.
	 */
	public final void loadAnimRes() {
		if (!useSysRadio) {
			if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
				AnimatedStateListDrawable stateListDrawable = (AnimatedStateListDrawable) getButtonDrawable();
				if (checkedAnim == null) {
					final int[] vectorId = RadioButtonStateTable.drawableIds[0];
					checkedAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(resContext, styleRes, vectorId[2]);
					uncheckedAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(resContext, styleRes, vectorId[3]);
					fillAnimColors(RadioButtonStateTable.partialFlags[0], RadioButtonStateTable.pressedFlags[0],
							RadioButtonStateTable.disabledFlags[0], RadioButtonStateTable.indeterminateFlags[0]);
					// 添加过渡效果
					stateListDrawable.addTransition(2, 1, checkedAnim, false);
					stateListDrawable.addTransition(1, 2, uncheckedAnim, false);
				}
			}
			if (debugEnabled) {
				VLogUtils.i(TAG, "loadAnimRes radio end");
			}
		}
	}

	@SuppressLint("RestrictedApi")
	public static AnimatedStateListDrawable buildStateDrawable(ArrayList<Drawable> drawables, ArrayList<Drawable> animDrawables) {
		AnimatedStateListDrawable stateListDrawable = new AnimatedStateListDrawable();
		// 状态id：1 为启用选中，2 为启用未选中
		if (!drawables.isEmpty()) {
			// 设置选中的图片
			stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, drawables.get(0), 1);
			// 设置未选中的图片
			stateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, drawables.get(1), 2);
			// 禁用选中
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, drawables.get(2));
			// 禁用不选中
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, drawables.get(3));
			// 禁用选中-焦点
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, drawables.get(2));
			// 禁用不选中-焦点
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, drawables.get(3));
			// 用于处理在RadioButton处于禁用状态时的默认状态
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, drawables.get(3));
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, drawables.get(2));
		}
		if (animDrawables != null && !animDrawables.isEmpty()) {
			stateListDrawable.addTransition(1, 2,
					(AnimatedVectorDrawable) animDrawables.get(0), false);
			stateListDrawable.addTransition(2, 1,
					(AnimatedVectorDrawable) animDrawables.get(1), false);
		}
		return stateListDrawable;
	}

	public final void logColors(String logFunc) {
		if (debugEnabled) {
			VLogUtils.i(TAG, logFunc + " mCurrentRadioBackgroundColor:"
					+ currentBackgroundColor + " mDefaultRadioBackgroundColor:" + defaultBackgroundColor
					+ " mCurrentRadioFrameColor:" + currentFrameColor + " mDefaultRadioFrameColor:" + defaultFrameColor + " mFollowSystemColor:" + followSystemColor
					+ " text:" + getText() + " hash:" + this.hashCode());
		}
	}

	/**
	 * Reloads the defaults from the kept resource ids or the theme, resets the text color, then
	 * reapplies them through setSystemColorOS4. Current colors and drawables change only if that
	 * call reaches one of the color callbacks.
	 */
	public final void resetDefaultColor(Context context) {
		if (debugEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			VLogUtils.i(TAG, "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode + " night: " + context.getResources().getConfiguration().isNightModeActive());
		}
		if (backgroundResId != 0) {
			defaultBackgroundColor = VResUtils.getColor(resContext, backgroundResId);
		} else {
			defaultBackgroundColor = VThemeIconUtils.getThemeColor(resContext, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(resContext));
		}
		if (frameResId != 0) {
			defaultFrameColor = VResUtils.getColor(resContext, frameResId);
		} else {
			defaultFrameColor = VThemeIconUtils.getThemeColor(resContext, "torviria.radiobutton.frame_color", VResUtils.getColor(resContext, R.color.torviria_selection_radio_frame_color_rom13_5));
		}
		setTextColor(VResUtils.getColor(resContext, R.color.torviria_selection_text_color_rom13_5));
		VThemeIconUtils.setSystemColorOS4(resContext, followSystemColor, VRadioButton.this);
	}

	/**
	 * 生成动画的颜色
	 */
	public final void fillAnimColors(boolean[] targetPartial, boolean[] enableTarget, boolean[] checkedTarget, boolean[] uncheckedTarget) {
		if (targetPartial != null && checkedAnim != null) {
			fillAnimDrawableByPath(checkedAnim, targetPartial);
		}
		if (enableTarget != null && checkedAnim != null) {
			fillAnimDrawableByTarget(checkedAnim, enableTarget);
		}
		if (checkedTarget != null && uncheckedAnim != null) {
			fillAnimDrawableByPath(uncheckedAnim, checkedTarget);
		}
		if (uncheckedTarget != null && uncheckedAnim != null) {
			fillAnimDrawableByTarget(uncheckedAnim, uncheckedTarget);
		}
	}


	/**
	 * 根据path名字配置动画填充色
	 */
	public final void fillAnimDrawableByPath(Drawable originDrawable, boolean[] config) {
		// config[0] adds the background entry and config[1] the frame entry, so the array needs at
		// least two elements.
		if (config == null) {
			return;
		}
		HashMap<String, Integer> colorsMap = new HashMap<>();
		if (config[0]) {
			colorsMap.put("RADIO_BOX_BACKGROUND", this.currentBackgroundColor);
		}
		if (config[1]) {
			colorsMap.put("RADIO_BOX_FRAME", this.currentFrameColor);
		}
		VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(originDrawable, colorsMap);
		colorsMap.clear();
	}

	/**
	 * 根据target名字配置动画填充色
	 */
	public final void fillAnimDrawableByTarget(Drawable originDrawable, boolean[] config) {
		// The background target gets the pair (background, frame), and the frame target gets
		// (frame, background).
		final HashMap<String, Pair<Integer, Integer>> targetColorsMap = new HashMap<>();
		if (config[0]) {
			targetColorsMap.put("RADIO_BOX_BACKGROUND", new Pair<>(this.currentBackgroundColor, this.currentFrameColor));
		}
		if (config[1]) {
			targetColorsMap.put("RADIO_BOX_FRAME", new Pair<>(this.currentFrameColor, this.currentBackgroundColor));
		}
		VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(originDrawable, targetColorsMap);
		targetColorsMap.clear();
	}

	/**
	 * 根据名字配置静态填充色
	 */
	public final void fillVectorDrawable(Drawable originDrawable, boolean[] config) {
		// No null check here; both callers test the config array first.
		HashMap<String, Integer> colorsMap = new HashMap<>();
		if (config[0]) {
			colorsMap.put("RADIO_BOX_BACKGROUND", this.currentBackgroundColor);
		}
		if (config[1]) {
			colorsMap.put("RADIO_BOX_FRAME", this.currentFrameColor);
		}
		VSvgColorUtils.getVectorDrawableAfterFillColor(originDrawable, colorsMap);
		colorsMap.clear();
	}

	/**
	 * Paints the four vectors with the current colors, recolors any loaded animations, and
	 * installs a newly built state list on every color change. The animations are included only
	 * once loadAnimRes has loaded both, added unchecked first to match the transition order in
	 * buildStateDrawable.
	 */
	public final void refreshButtonDrawable() {
		if (!useSysRadio) {
			final boolean[] backgroundRule = RadioButtonStateTable.checkableFlags[0];
			final boolean[] frameRule = RadioButtonStateTable.checkedFlags[0];
			if (backgroundRule != null && backgroundVector != null) {
				fillVectorDrawable(backgroundVector, backgroundRule);
				fillVectorDrawable(disabledBackground, backgroundRule);
			}
			if (frameRule != null && frameVector != null) {
				fillVectorDrawable(frameVector, frameRule);
				fillVectorDrawable(disabledFrame, frameRule);
			}
			fillAnimColors(RadioButtonStateTable.partialFlags[0], RadioButtonStateTable.pressedFlags[0],
					RadioButtonStateTable.disabledFlags[0], RadioButtonStateTable.indeterminateFlags[0]);
			ArrayList<Drawable> drawables = new ArrayList<>();
			ArrayList<Drawable> animDrawables = new ArrayList<>();
			if (uncheckedAnim != null && checkedAnim != null) {
				animDrawables.add(uncheckedAnim);
				animDrawables.add(checkedAnim);
			}
			AnimatedStateListDrawable stateListDrawable = null;
			if (backgroundVector != null && frameVector != null && disabledBackground != null && disabledFrame != null) {
				drawables.add(backgroundVector);
				drawables.add(frameVector);
				drawables.add(disabledBackground);
				drawables.add(disabledFrame);
				// The drawable is replaced only when all four vectors loaded; otherwise the
				// previous one stays.
				stateListDrawable = animDrawables.isEmpty() ? buildStateDrawable(drawables, null) : buildStateDrawable(drawables, animDrawables);
			}
			if (stateListDrawable != null) {
				setButtonDrawable(stateListDrawable);
				// The tint is cleared so the platform tint cannot override the painted colors.
				setButtonTintList(null);
				if (!hasVBackgroundDrawable) {
					setBackground(null);
				}
				sysRadioDrawable = stateListDrawable;
			}
			drawables.clear();
			animDrawables.clear();
		}
	}

	@Override
	public void setChecked(boolean checked) {
		// These checks skip animation loading while the superclass constructor calls setChecked:
		// resContext is still null then, and styleRes is 0. Loading also needs the view enabled
		// and its window focused.
		if (resContext != null && styleRes != 0 && this.isEnabled() && hasWindowFocus()) {
			loadAnimRes();
		}
		VLogUtils.i(TAG, "setChecked:" + checked);
		super.setChecked(checked);
	}

	@Override
	public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		logColors("onVisibilityChanged");
		if (!useSysRadio) {
			// Reapplies system colors each time the view becomes visible. It is skipped after a
			// custom button drawable is set.
			if (visibility == View.VISIBLE && followSystemColor && !hasVButtonDrawable) {
				VThemeIconUtils.setSystemColorOS4(resContext, true, this);
			}
		}
	}

	/**
	 * @param followSystemColor 控件是否自动变更系统色的标志位
	 */
	public void setFollowSystemColor(boolean followSystemColor) {
		// Ignored in platform mode; the new flag takes effect through setSystemColorOS4.
		if (!useSysRadio) {
			this.followSystemColor = followSystemColor;
			VThemeIconUtils.setSystemColorOS4(resContext, followSystemColor, VRadioButton.this);
		}
	}

	/**
	 * @param defaultBackgroundColor 自定义控件背景色
	 */
	public void setRadioBackgroundColor(@ColorInt int defaultBackgroundColor) {
		logColors("setRadioBackgroundColor");
		if (!useSysRadio) {
			// Only the default changes here; the painted color follows only when the resulting
			// callback applies defaults.
			this.defaultBackgroundColor = defaultBackgroundColor;
			VThemeIconUtils.setSystemColorOS4(resContext, followSystemColor, VRadioButton.this);
		}
	}

	public void setRadioFrameColor(@ColorInt int defaultFrameColor) {
		if (!useSysRadio) {
			this.defaultFrameColor = defaultFrameColor;
			VThemeIconUtils.setSystemColorOS4(resContext, followSystemColor, VRadioButton.this);
		}
	}

	@Override
	public void setSystemColorByDayModeRom14(int[] systemColorRes) {
		// Day mode reads fixed entries of the system color array. It redraws only when either
		// color differs, which avoids rebuilding the drawable.
		int backgroundColor = systemColorRes[2];
		int frameColor = systemColorRes[11];
		logColors("setSystemColorByDayModeRom14");
		if (this.currentBackgroundColor != backgroundColor || this.currentFrameColor != frameColor) {
			this.currentBackgroundColor = backgroundColor;
			this.currentFrameColor = frameColor;
			refreshButtonDrawable();
		}
	}

	@Override
	public void setSystemColorNightModeRom14(int[] systemColorRes) {
		// Night mode reads different entries, under the same redraw-on-change rule.
		int backgroundColor = systemColorRes[1];
		int frameColor = systemColorRes[7];
		if (this.currentBackgroundColor != backgroundColor || this.currentFrameColor != frameColor) {
			this.currentBackgroundColor = backgroundColor;
			this.currentFrameColor = frameColor;
			refreshButtonDrawable();
		}
	}

	@Override
	public void setSystemColorRom13AndLess(float accentColorSeed) {
		// The background follows the system primary color while the frame keeps its default.
		int systemColor = VThemeIconUtils.getSystemPrimaryColor();
		logColors("setSystemColorRom13AndLess");
		if (this.currentBackgroundColor != systemColor || this.currentFrameColor != defaultFrameColor) {
			this.currentBackgroundColor = systemColor;
			this.currentFrameColor = defaultFrameColor;
			refreshButtonDrawable();
		}
	}

	@Override
	public final void setViewDefaultColor() {
		logColors("setViewDefaultColor");
		// Restores the attribute or theme defaults, rebuilding only when a color changed.
		if (this.currentBackgroundColor != defaultBackgroundColor || this.currentFrameColor != defaultFrameColor) {
			this.currentBackgroundColor = defaultBackgroundColor;
			this.currentFrameColor = defaultFrameColor;
			refreshButtonDrawable();
		}
	}

	/**
	 * 设置RadioButton的自定义Background-Drawable
	 *
	 * @param drawable Drawable
	 */
	public void setVBackgroundDrawable(Drawable drawable) {
		// Records whether a custom background exists so refreshButtonDrawable leaves it in place;
		// null clears the flag.
		super.setBackgroundDrawable(drawable);
		hasVBackgroundDrawable = drawable != null;
	}

	/**
	 * 设置RadioButton的自定义Drawable
	 *
	 * @param drawable Drawable
	 */
	public void setVButtonDrawable(Drawable drawable) {
		super.setButtonDrawable(drawable);
		// refreshButtonDrawable does not check this flag, so the next color change replaces the
		// custom drawable. The flag only stops onVisibilityChanged from reapplying system colors.
		hasVButtonDrawable = drawable != null;
	}
}
