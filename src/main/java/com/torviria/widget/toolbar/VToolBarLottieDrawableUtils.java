/*
 * Builds and refreshes Lottie animation icons for toolbar menu item views. setLottieDrawable puts
 * an empty LottieDrawable on the item at once, then loads the composition from assets in the
 * background. When the composition arrives, it scales it to the item's icon size limit, restores
 * progress and playing state from an earlier icon of the same file, and sets the icon again.
 * updateLottieDrawableLandstyle reapplies the size limit for the given landscape style to an
 * existing LottieDrawable, or calls setLottieDrawable when the icon is not one.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VStringUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * 说明：toolbar使用的lottie资源的工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarLottieDrawableUtils {
    /**
     * Returns null and leaves the view untouched when the view is null or the file name is empty;
     * otherwise it returns the new drawable right away, before its composition has loaded.
     */
    public static LottieDrawable setLottieDrawable(VMenuItemView vMenuItemView, String lottieDrawableFileName, boolean isLandStyle) {
        if (vMenuItemView == null || VStringUtils.isEmpty(lottieDrawableFileName)) {
            return null;
        }
        float tempProgress = 0f;
        boolean isPlaying = false;
        // State carries over only when the current icon is a LottieDrawable loaded from the same
        // file name; a different file starts at progress 0 and stopped.
        if (vMenuItemView.getIcon() instanceof LottieDrawable && !VStringUtils.isEmpty(vMenuItemView.getItemData().getLottieDrawableFileName())) {
            if (TextUtils.equals(lottieDrawableFileName, vMenuItemView.getItemData().getLottieDrawableFileName())) {
                LottieDrawable tempLottieDrawable = (LottieDrawable) vMenuItemView.getIcon();
                tempProgress = tempLottieDrawable.getProgress();
                isPlaying = tempLottieDrawable.isAnimating();
            }
        }
        LottieDrawable lottieDrawable = new LottieDrawable();
        // Installing the empty drawable first replaces the old icon immediately, so the previous
        // animation is gone while the new file loads.
        vMenuItemView.setIcon(lottieDrawable, isLandStyle);
        // Final copies let the listener use the captured state after this method has returned.
        final float finalTempProgress = tempProgress;
        final boolean finalIsPlaying = isPlaying;
        Context context = vMenuItemView.getContext();
        // Lottie caches the task by its "asset_" plus file name key, so repeated requests for the
        // same file share one load.
        LottieCompositionFactory.fromAsset(context.getApplicationContext(), lottieDrawableFileName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public final void onResult(LottieComposition composition) {

                Rect rect = composition.getBounds();
                int tempLottieDrawableWidth = rect.width();
                int tempLottieDrawableHeight = rect.height();
                int realSizeLimited = vMenuItemView.getRealIconSizeLimited(isLandStyle, tempLottieDrawableWidth, tempLottieDrawableHeight);
                float widthNeedScale = (float) realSizeLimited / (float) tempLottieDrawableWidth;
                float heightNeedScale = (float) realSizeLimited / (float) tempLottieDrawableHeight;

                // Scale changes only when a side exceeds the limit, and it takes the smaller ratio.
                // Example: 48x24 with a limit of 24 gives ratios 0.5 and 1.0, so 0.5 is used and
                // the wide side fits the limit.
                if (tempLottieDrawableWidth > realSizeLimited || tempLottieDrawableHeight > realSizeLimited) {
                    lottieDrawable.setScale(Math.min(widthNeedScale, heightNeedScale));
                }
                lottieDrawable.setComposition(composition);
                // Lottie counts repeats after the first play, so the animation runs 31 times in
                // all.
                lottieDrawable.setRepeatCount(30);
                lottieDrawable.setProgress(finalTempProgress);
                // Set again because the earlier call installed the drawable before it had a
                // composition or scale.
                vMenuItemView.setIcon(lottieDrawable, isLandStyle);
                // Restarts only if the old icon was animating, and the isRunning check avoids
                // starting twice.
                if (finalIsPlaying && !lottieDrawable.isRunning()) {
                    lottieDrawable.start();
                }
            }
        });
        return lottieDrawable;
    }

    /**
     * 更新lottie
     */
    public static void updateLottieDrawableLandstyle(VMenuItemView menuItemView, String lottieDrawableFileName, boolean isLandStyle) {
        //不是LottieDrawable,那么先重新设置下新的
        if (!(menuItemView.getIcon() instanceof LottieDrawable)) {
            // Any null return from setLottieDrawable is ignored here.
            setLottieDrawable(menuItemView, lottieDrawableFileName, isLandStyle);
        } else {
            LottieDrawable lottieDrawable = (LottieDrawable) menuItemView.getIcon();
            // Unlike setLottieDrawable, this measures the drawable's current bounds rather than
            // the composition's, so the sizes already include any scale set earlier.
            Rect rect = lottieDrawable.getBounds();
            int tempLottieDrawableWidth = rect.width();
            int tempLottieDrawableHeight = rect.height();
            int realSizeLimited = menuItemView.getRealIconSizeLimited(isLandStyle, tempLottieDrawableWidth, tempLottieDrawableHeight);
            float widthNeedScale = (float) realSizeLimited / (float) tempLottieDrawableWidth;
            float heightNeedScale = (float) realSizeLimited / (float) tempLottieDrawableHeight;

            // As in setLottieDrawable, the scale is only changed when a side exceeds the limit, so
            // an icon already within the limit keeps its present scale.
            if (tempLottieDrawableWidth > realSizeLimited || tempLottieDrawableHeight > realSizeLimited) {
                lottieDrawable.setScale(Math.min(widthNeedScale, heightNeedScale));
            }
            menuItemView.setIcon(lottieDrawable, isLandStyle);
        }
    }
}
