/*
 * Static helpers that build the layered track drawables for the gear bar and recolor vector
 * artwork. Both track builders give layers 0, 1 and 2 the background, secondaryProgress and
 * progress ids, which a ProgressBar looks up to find and level its layers. Recoloring reaches
 * hidden VectorDrawable members by reflection. inflateWithColors keeps the Field and Method
 * objects it looks up in public static fields, fills them on first use and reuses them on later
 * calls. The smaller helpers build plain shapes, state lists, alpha-scaled colors and a rounded
 * bitmap copy of a drawable.
 */
package seekbar.gear;

import com.torviria.core.utils.VReflectionUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.vgearseekbar.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;


import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 档位进度条的 Drawable 工具集。 */
public final class GearDrawableUtils {

    /** 构建档位进度条 LayerDrawable，使用默认档位宽度。 */
    public static LayerDrawable createGearDrawable(ContextBridge bridge, int bgColor, int progressColor, int secondaryColor) {
        // The track height comes from the seekbar_gear_width dimension, and rounded corners and
        // the dimmed disabled color are both switched on.
        return buildGearLayers(bridge, bgColor, progressColor, secondaryColor, bridge.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), true, true);
    }

    /** 通用档位进度条 LayerDrawable 构建器。 */
    public static LayerDrawable buildGearLayers(ContextBridge bridge, int bgColor, int progressColor,
                                          int secondaryColor, int barContentHeightPx,
                                          boolean useBgRadius, boolean useDisabledAlpha) {
        // A zero or negative height falls back to the same dimension, so callers may pass 0 to get
        // the default height.
        if (barContentHeightPx <= 0) {
            barContentHeightPx = bridge.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
        }
        // Half the height gives fully round ends: a 12px track gets a 6px corner radius.
        int radius = barContentHeightPx / 2;

        // ===== Layer 0: background =====
        GradientDrawable backgroundDrawable = createRectDrawable(-1, -1, bgColor, true);

        // ===== Layer 1: secondaryProgress =====
        GradientDrawable secondaryRadius = createRectDrawable(-1, -1, secondaryColor, true);
        // A width scale of 1.0 makes the inner shape's width follow the drawable level, and -1
        // leaves its height unscaled; the ClipDrawable around it also clips horizontally from the
        // left according to the level.
        ScaleDrawable secondaryScaleDrawable = new ScaleDrawable(secondaryRadius,
                Gravity.LEFT, 1.0f, -1f);
        Drawable secondaryLayerDrawable = new ClipDrawable(secondaryScaleDrawable,
                Gravity.LEFT, ClipDrawable.HORIZONTAL
        );

        // ===== Layer 2: progress =====
        GradientDrawable progressRect = createRectDrawable(-1, -1, progressColor, true);
        // Each shape starts with radius 0 from createRectDrawable, so when useBgRadius is false
        // all three layers keep square corners.
        if (useBgRadius) {
            float r = radius;
            backgroundDrawable.setCornerRadius(r);
            secondaryRadius.setCornerRadius(r);
            progressRect.setCornerRadius(r);
        }
        // 可用时用档位色，禁用时可选降低不透明度
        ColorStateList progressMt = new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}},
                new int[]{useDisabledAlpha ? withAlpha(0.4f, progressColor) : progressColor, progressColor});
        // This replaces the single color set by createRectDrawable. The first matching state wins,
        // so the disabled entry comes before the enabled one; with useDisabledAlpha, an opaque
        // color drops to alpha 102 of 255 while disabled.
        progressRect.setColor(progressMt);
        ScaleDrawable progressScaleDrawable = new ScaleDrawable(progressRect,
                Gravity.LEFT, 1.0f, -1f);
        Drawable progressLayerDrawable = new ClipDrawable(progressScaleDrawable,
                Gravity.LEFT, ClipDrawable.HORIZONTAL
        );

        Drawable[] layers = {backgroundDrawable, secondaryLayerDrawable, progressLayerDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        // Only the background layer gets a fixed height and vertical centering; layers 1 and 2
        // fill the whole bounds of the LayerDrawable.
        layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
        layerDrawable.setLayerHeight(0, barContentHeightPx);
        return layerDrawable;
    }

    /** 由给定的背景、进度、次进度 Drawable 构建档位进度条的 LayerDrawable。 */
    public static LayerDrawable createProgressLayers(ContextBridge bridge, Drawable backgroundDrawable, Drawable progressDrawable,
                                               Drawable secondaryProgressDrawable, int barContentHeightPx) {
        // Without a background or progress drawable there is nothing to layer, so the method
        // returns null and callers must handle that.
        if (backgroundDrawable == null || progressDrawable == null) {
            return null;
        }

        if (barContentHeightPx <= 0) {
            barContentHeightPx = bridge.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
        }

        // Unlike buildGearLayers, no ClipDrawable is added here; only the ScaleDrawable reacts to
        // the level, by shrinking the progress drawable's width.
        ScaleDrawable scaleDrawable = new ScaleDrawable(progressDrawable, Gravity.LEFT, 1.0f, -1);
        // When no secondary drawable is given, the background drawable instance is wrapped a
        // second time to serve as the secondary layer.
        Drawable secDrawable = (secondaryProgressDrawable != null) ? secondaryProgressDrawable : backgroundDrawable;
        ScaleDrawable scaleDrawableSec = new ScaleDrawable(secDrawable, Gravity.LEFT, 1.0f, -1);
        // As in buildGearLayers, progress is last and draws above the secondary layer.
        Drawable[] layers = {backgroundDrawable, scaleDrawableSec, scaleDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
        // Here all three layers are centered vertically and given the same height, not only the
        // background.
        layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
        layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        layerDrawable.setLayerHeight(0, barContentHeightPx);
        layerDrawable.setLayerHeight(1, barContentHeightPx);
        layerDrawable.setLayerHeight(2, barContentHeightPx);
        return layerDrawable;
    }

    /** 创建纯色 GradientDrawable（矩形或椭圆）；宽高为 -1 时不设置尺寸。 */
    public static GradientDrawable createRectDrawable(int width, int height, int colorInt, boolean rectangle) {
        GradientDrawable drawable = new GradientDrawable();
        // Both sizes must differ from -1; a single -1 skips setSize entirely and leaves the shape
        // with no intrinsic size.
        if (width != -1 && height != -1) {
            drawable.setSize(width, height);
        }
        if (rectangle) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            // Rectangles start with square corners; callers such as buildGearLayers set a radius
            // afterwards.
            drawable.setCornerRadius(0f);
        } else {
            drawable.setShape(GradientDrawable.OVAL);
        }
        drawable.setColor(colorInt);
        return drawable;
    }

    /** 禁用态 StateList（disabled 用 disabled drawable，其他用 normal）。 */
    public static StateListDrawable createDisabledStateList(Drawable normal, Drawable disabledDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The empty state set added next matches every state, so it must come last or the disabled
        // entry would never be chosen.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /** 三态 StateList（pressed → pressed drawable / selected → selected drawable / default → normal）。 */
    public static StateListDrawable createStateList(Drawable normal, Drawable pressed, Drawable selected) {
        // A null normal drawable gives a null result, because the catch-all entry needs a
        // drawable.
        if (normal == null) {
            return null;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed is added before selected, so a view that is both pressed and selected shows the
        // pressed drawable; a null pressed or selected drawable is left out.
        if (pressed != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /** 获取 4dp 的像素值。 */
    public static int getFourDpPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 gives 6.5, stored
        // as 6, and density 3 gives 12.
        return (int) (4 * density + 0.5f);
    }

    /** 按比例缩放颜色的 alpha 通道，RGB 保持不变。 */
    public static int withAlpha(float alpha, int color) {
        // Shift binds tighter than & and |, so this computes (scaled alpha << 24) | (RGB bits):
        // withAlpha(0.4f, 0xFF3366CC) scales alpha 255 to 102 (0x66) and returns 0x663366CC.
        return (int) (Color.alpha(color) * alpha) << 24 | 0xffffff & color;
    }

    /** 将 Drawable 绘制为位图，并生成带圆角的 RoundedBitmapDrawable。 */
    public static RoundedBitmapDrawable createRoundedBitmapDrawable(Context context, int tipRoundRadius, Drawable drawable) {
        Resources resources = context.getResources();
        Bitmap bitmap = null;

        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // No bitmap is made for a null drawable or for one without a positive intrinsic size,
            // such as one that reports -1; the factory then receives null.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                // Opaque drawables need no alpha channel, so they use the two-byte RGB_565 format;
                // any other opacity keeps ARGB_8888.
                Bitmap.Config config = ((drawable.getOpacity() != PixelFormat.OPAQUE)
                        ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
                Canvas canvas = new Canvas(bitmap);
                try {
                    VReflectionUtils.setCanvasNightMode(canvas, 0);
                } catch (NoSuchMethodError | Exception e) {
                    canvas = new Canvas(bitmap);
                }
                // These bounds are set on the drawable the caller passed in, and they stay in
                // place after the call.
                drawable.setBounds(0,
                        0,
                        intrinsicWidth,
                        intrinsicHeight
                );
                drawable.draw(canvas);
            }
        }

        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        roundedBitmapDrawable.setCornerRadius(tipRoundRadius);
        return roundedBitmapDrawable;
    }

    /** 读取 LRA 支持标志的系统属性，失败时返回 "0"。 */
    public static String getLraSupportFlag() {
        try {
            // SystemProperties is not public API, so its static get(key, default) is reached by
            // reflection; the null receiver passed to invoke fits a static method.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, "persist.vivo.support.lra", "0");
        } catch (Exception e) {
            // Any reflection failure returns the same "0" that is passed as the default for an
            // unset property.
            return "0";
        }
    }

    /** 通过反射按名称获取 VectorDrawable 中的目标并设置填充色。 */
    public static void applyFillColors(Drawable drawable, HashMap<String, Integer> colorMap) {
        if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;

            try {
                // getTargetByName is a hidden VectorDrawable method that resolves a name from the
                // vector XML to its target object.
                Method getTargetByName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                getTargetByName.setAccessible(true);

                // One try covers the whole loop. A failed lookup or a missing setter throws out of
                // it, so entries not yet reached, in HashMap order, stay unchanged and only a log
                // line is written.
                for (Map.Entry<String, Integer> entry : colorMap.entrySet()) {
                    Object vPath = getTargetByName.invoke(vectorDrawable, entry.getKey());
                    Method setFillColor = vPath.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFillColor.setAccessible(true);
                    setFillColor.invoke(vPath, entry.getValue());
                }
            } catch (Exception e) {
                VLogUtils.e("VSeekbarUtil", "getSvgAfterFillColor:" + e);
            }
        } else {
            // A drawable that is not a VectorDrawable is left untouched apart from the error log.
            VLogUtils.e("VSeekbarUtil", "not VectorDrawable");
        }
    }

    /** 通过反射按名称获取 VectorDrawable 中的目标并设置描边色。 */
    public static void applyStrokeColors(Drawable drawable, HashMap<String, Integer> colorMap) {
        if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;

            try {
                Method getTargetByName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                getTargetByName.setAccessible(true);

                for (Map.Entry<String, Integer> entry : colorMap.entrySet()) {
                    Object vPath = getTargetByName.invoke(vectorDrawable, entry.getKey());
                    // The lookup is the same as in applyFillColors, but here the stroke color of
                    // each named target is set instead of the fill.
                    Method setStrokeColor = vPath.getClass().getDeclaredMethod("setStrokeColor", int.class);
                    setStrokeColor.setAccessible(true);
                    setStrokeColor.invoke(vPath, entry.getValue());
                }
            } catch (Exception e) {
                VLogUtils.e("VSeekbarUtil", "getSvgAfterFillColor:" + e);
            }
        } else {
            VLogUtils.e("VSeekbarUtil", "not VectorDrawable");
        }
    }

    /** 从 XML 资源加载 TickVectorDrawable，并按名称设置填充色和描边色；加载失败时返回 null。 */
    public static TickVectorDrawable inflateWithColors(Context context, int resId,
                                                 HashMap<String, Integer> fillColorMap,
                                                 HashMap<String, Integer> strokeColorMap) {
        Resources resources = context.getResources();
        TickVectorDrawable drawable = null;

        try {

            XmlPullParser parser = resources.getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips prolog tokens up to the root element so that inflate starts on the first tag;
            // END_DOCUMENT ends the loop for a file that has no elements.
            while ((type = parser.next()) != XmlPullParser.START_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }

            drawable = new TickVectorDrawable();
            drawable.inflate(resources, parser, attrs);
        } catch (IOException | XmlPullParserException e) {
            // An unreadable resource gives a null drawable; the coloring step below then fails
            // inside its own try, and the method returns null.
            drawable = null;
        }

        // 设置SVG每个片的的颜色
        try{
            Class<?> vectorDrawableStateClass = Class.forName("android.graphics.drawable.VectorDrawable$VectorDrawableState");
            Class<?> vFullPathClass = Class.forName("android.graphics.drawable.VectorDrawable$VFullPath");
            // The reflected Field and Method objects are looked up only once and cached in the
            // static fields below, so later calls skip getDeclaredField and getDeclaredMethod.
            if (vectorStateField== null) {
                vectorStateField=VectorDrawable.class.getDeclaredField("mVectorState");
                vectorStateField.setAccessible(true);
            }

            Object vectorDrawableState = vectorStateField.get(drawable);
            if (vgTargetsMapField == null) {
                vgTargetsMapField = vectorDrawableStateClass.getDeclaredField("mVGTargetsMap");
                vgTargetsMapField.setAccessible(true);
            }

            // mVGTargetsMap maps names from the vector XML to path objects, which serve as
            // receivers for the cached setters.
            ArrayMap mVGTargetsMap = (ArrayMap)vgTargetsMapField.get(vectorDrawableState);
            if (setFillColorMethod == null) {
                setFillColorMethod = vFullPathClass.getDeclaredMethod("setFillColor",int.class);
                setFillColorMethod.setAccessible(true);
            }

            if (setStrokeColorMethod == null) {
                setStrokeColorMethod = vFullPathClass.getDeclaredMethod("setStrokeColor",int.class);
                setStrokeColorMethod.setAccessible(true);
            }

            // Fill colors are applied before stroke colors. Any exception stops the rest of the
            // coloring and is logged at debug level, and the drawable is still returned with
            // whatever colors were set before that.
            for (String key : fillColorMap.keySet()) {
                setFillColorMethod.invoke(mVGTargetsMap.get(key), fillColorMap.get(key));
            }

            for (String key : strokeColorMap.keySet()) {
                setStrokeColorMethod.invoke(mVGTargetsMap.get(key), strokeColorMap.get(key));
            }


        }catch (Exception e){
            VLogUtils.d("VSeekbarUtil","fillSvgColor error:"+e.getMessage());
        }
        return drawable;
    }

    /**
     * Reflection handles shared by every inflateWithColors call; each stays null until the first
     * call that reaches its lookup.
     */
    public static Field vectorStateField;
    public static Field vgTargetsMapField;
    public static Method setFillColorMethod;
    public static Method setStrokeColorMethod;

    /** SVG Drawable 染色：按名称给一条路径设置填充色。 */
    public static Drawable createVectorWithFillColor(Context context, int resId, String targetName, int fillColor) {
        Context c = new ContextThemeWrapper(context, 0);
        // mutate() gives this drawable its own state, so recoloring it does not change other
        // drawables loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(resId, c.getTheme()).mutate();
        HashMap<String, Integer> fill = new HashMap<>();
        fill.put(targetName, fillColor);
        // Only a named path is recolored; an unknown name leaves the drawable as it is.
        applyFillColors(drawable, fill);
        return drawable;
    }
}
