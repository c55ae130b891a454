/*
 * A RelativeLayout that asks VBlurUtils to put a blur material behind itself. When the blur
 * succeeds, it makes its own background transparent and clears the material and background tint of
 * its children. Blur is requested on attach, when uiMode changes and in setBlurEnabled. The
 * outcome comes back through a BlurCallback and is kept in blurResult, which addView reuses for
 * views added later. blurAlpha is passed to the material, to child view tags and to registered
 * AlphaChangeListeners.
 */
package com.torviria.core.blur;

import blur.BlurCallback;
import app.searchanim.NoOpClickListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VBlurRelativeLayout extends RelativeLayout {

    public float blurAlpha;// 模糊背景的透明度
    public boolean blurResult; // 模糊结果
    public boolean blurEnabled; // 是否启用模糊效果
    public int material = 2;// 模糊背景的图层
    public int materialNightMode = 0;// 模糊背景的模式
    /**
     * Read from the blurShareGroupId attribute; -1 means no group, and the blur callback then
     * skips group setup.
     */
    public final int shareGroupId;// 模糊共享组的id
    public final Context context;
    /**
     * Snapshot of each direct child's background, filled on attach and emptied on detach.
     */
    public final HashMap<View, Drawable> childBackgrounds = new HashMap<>();
    /**
     * Starts from the construction-time configuration, so onConfigurationChanged reblurs only when
     * the value really differs.
     */
    public int uiMode = -1;// ui模式改变时会重置背景
    /**
     * When true, updateChildrenBlur recurses into nested ViewGroups; otherwise it touches only the
     * direct children of the view it is given.
     */
    public boolean needClearAllChildBackground = false;
    public VBlurRelativeLayout(Context context) {
        this(context, null);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Blur starts enabled only if both the global flag and the view-level flag are on.
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        this.context = context;
        uiMode = context.getResources().getConfiguration().uiMode;
        VViewUtils.setOnClickListener(this, new NoOpClickListener());
        TypedArray TypedArray = context.obtainStyledAttributes(attrs, R.styleable.VBlurRelativeLayout, defStyleAttr, 0);
        shareGroupId = TypedArray.getInteger(R.styleable.VBlurRelativeLayout_blurShareGroupId, -1);
        TypedArray.recycle();
    }

    @Override
    public final RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get BlurLayoutParams, with blurEffect defaulting to 0;
        // children added with other params can never opt out of the tint.
        BlurLayoutParams lp = new BlurLayoutParams(getContext(), attrs);
        TypedArray TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VBlurRelativeLayout_Layout);
        lp.blurEffect= TypedArray.getInt(R.styleable.VBlurRelativeLayout_Layout_layout_os50_blur_effect,0);
        TypedArray.recycle();
        return lp;
    }
    public static final class BlurLayoutParams extends RelativeLayout.LayoutParams{
        public int blurEffect;
        public BlurLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before refilling, so repeated attaches do not keep entries for children that
        // have since been removed.
        childBackgrounds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childBackgrounds.put(childAt, childAt.getBackground());
        }
        blurBackground();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d("VBlurRelativeLayoutBase", "onConfigurationChanged");
        // Any change in the uiMode bits, such as switching night mode, clears the current material
        // before blurring again.
        if (newConfig.uiMode != uiMode) {
            uiMode = newConfig.uiMode;
            // 清除当前的模糊材质
            VBlurUtils.clearMaterial(this);
            // 重新执行模糊
            blurBackground();
        }
    }

    public final void blurBackground() {
        VLogUtils.d("VBlurRelativeLayoutBase", "BlurRelativeLayout-blurBackground-blurEnabled:" + blurEnabled + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled(getContext()) + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
        // The result is delivered asynchronously through the callback; blurResult keeps its old
        // value until then.
        VBlurUtils.setBlurEffect(this, material, null, false, blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, materialNightMode, new BlurCallback() {
            @Override
            public void onBlurResult(boolean effect) {
                blurResult = effect;
                VLogUtils.d("VBlurRelativeLayoutBase", "blurBackground-result:" + effect);
                // On success, blurAlpha is applied to the material, and a set group id turns off
                // forced background updates before joining the group. The layout's own background
                // then becomes transparent, and children are cleared (true) or have their tint
                // reset to null (false).
                if (blurResult) {
                    VBlurUtils.setMaterialAlpha(VBlurRelativeLayout.this, blurAlpha);
                    if (shareGroupId != -1) {
                        VBlurUtils.setMaterialForceUpdateBg(VBlurRelativeLayout.this,false);
                        VBlurUtils.setMaterialGroupId(VBlurRelativeLayout.this, shareGroupId);
                    }
                }
                if (effect) {
                    VBlurRelativeLayout.this.setBackground(new ColorDrawable(0));
                }
                updateChildrenBlur(VBlurRelativeLayout.this, effect);
            }
        });
    }

    /**
     * Uses the last blurResult, which is false before the first callback, and works on the added
     * view's own children before the view is attached here.
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 更新子view的模糊效果
        updateChildrenBlur(child, blurResult);
        super.addView(child, index, params);
    }

    public void setNeedClearAllChildBackground(boolean clearAllChildBackground){
        this.needClearAllChildBackground = clearAllChildBackground;
    }

    /**
     * Acts on the children of view, not on view itself, and does nothing if view is not a
     * ViewGroup. For example, with true, a plain child is tagged, its material is cleared and its
     * tint becomes transparent; with false, its tint is set to null.
     */
    public final void updateChildrenBlur(View view, boolean needClearBackground) {
        if (!(view instanceof ViewGroup vg)) {
            return;
        }
        for (int i = 0; i < vg.getChildCount(); i++) {
            View childView = vg.getChildAt(i);
            if(needClearBackground){
                VViewUtils.setTag(childView, R.id.tag_child_view_clear_material, true);

                VBlurUtils.clearMaterial(childView);
            }
            ViewGroup.LayoutParams lp = childView.getLayoutParams();
            boolean isIgnore = false;
            if(lp instanceof BlurLayoutParams){
                BlurLayoutParams blurLayoutParams = (BlurLayoutParams) lp;
                // A value of 1 skips only the tint change; the material clear and the alpha tag
                // below still apply.
                if(blurLayoutParams.blurEffect == 1){
                    isIgnore = true;
                    VLogUtils.d("VBlurRelativeLayoutBase","child: " +childView +" ignore blur");
                }
            }
            if(!isIgnore){
                VViewUtils.setBackgroundTintList(childView, needClearBackground ? ColorStateList.valueOf(Color.TRANSPARENT) : null);
            }
            // Every visited child gets the current alpha, whether or not it opted out.
            VViewUtils.setTag(childView, R.id.tag_child_view_material_blur_alpha, blurAlpha);
            if (needClearAllChildBackground && childView instanceof ViewGroup) {
                updateChildrenBlur(vg.getChildAt(i), needClearBackground);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        childBackgrounds.clear();
        // Listeners are dropped on detach, so callers must register them again after reattaching.
        blurCallbacks.clear();
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    public boolean getBlurResult() {
        return blurResult;
    }

    /**
     * Does not change the material itself; the new alpha reaches the material only in the next
     * blur callback, and the tags here reach direct children only.
     */
    public void setBlurAlpha(float alpha) {
        blurAlpha = alpha;
        for (AlphaChangeListener alphaChangeListener : blurCallbacks) {
            if (alphaChangeListener != null) {
                alphaChangeListener.onAlphaChanged();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, blurAlpha);
        }
    }

    /**
     * Stored only; it takes effect on the next blurBackground call.
     */
    public void setMaterial(int material) {
        this.material = material;
    }

    public void setMaterialNightMode(int materialNightMode) {
        this.materialNightMode = materialNightMode;
    }

    /**
     * Unlike the material setters, this reruns the blur at once.
     */
    public void setBlurEnabled(boolean enable) {
        VLogUtils.d("VBlurRelativeLayoutBase", "setBlurEnabled:" + enable);
        blurEnabled = enable;
        blurBackground();
    }
    /**
     * A copy-on-write list lets listeners be added or removed while setBlurAlpha iterates; null
     * entries are skipped there.
     */
    public final CopyOnWriteArrayList<AlphaChangeListener> blurCallbacks = new CopyOnWriteArrayList<>();

    public interface AlphaChangeListener {
        void onAlphaChanged();
    }
}
