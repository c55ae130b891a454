/*
 * Registers the toolbar's clickable children as targets of a hover light effect, which is found as
 * a tag on the activity's decor view and driven entirely through reflection. setHoverViewGroup
 * must run first, because checkHoverAvaliable reads the internal toolbar that it stores.
 * updateHoverTargets looks up the effect and clears old targets, then, after a post and a 300 ms
 * delayed message, rebuilds the view list and calls addHoverTargets and updateAllTargetsPosition
 * on the effect. Targets are added only while the responsive state's device value is 2, the
 * feature is enabled and the toolbar is attached.
 */
package com.torviria.widget.toolbar;

import responsive.grid.ResponsiveState;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理魔幻光影
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarHoverMananger {
    private static final String TAG = "VToolBarHoverMananger";
    private VToolbar mToolbar;
    private VToolbarInternal mVToolbarInternal;
    private VEditLayout mVEditLayout;
    private Object mHoverEffect;
    private ViewGroup mHoverEffectRootView;
    private ViewGroup mTrargetGroupView;
    private static final int HOVER_VIEW_RADIUS = 8;
    private static final int MSG_WHAT_UPDATE_HOVER = 255;
    /**
     * Resource id used as the decor-view tag key. It is cached for the whole process after the
     * first non-zero lookup, which uses the package of the first context seen.
     */
    private static int sVigourShadowLightBackground;

    private boolean hoverEffectEnable = true;

    public VToolBarHoverMananger(VToolbar toolbar) {
        this.mToolbar = toolbar;
    }

    /**
     * Appends to three parallel lists, so index i of each list describes the same view. Sizes are
     * the measured values at the moment the message runs, converted by VResUtils.px2Dp. Null views
     * are skipped, which keeps the lists aligned.
     */
    private static void addView2Targets(List<View> viewlist, List<Integer> widthlist, List<Integer> heightlist, View itemView) {
        if (itemView == null) {
            return;
        }
        itemView.setPointerIcon(PointerIcon.getSystemIcon(itemView.getContext(), 1000));
        viewlist.add(itemView);
        widthlist.add(VResUtils.px2Dp(itemView.getMeasuredWidth()));
        heightlist.add(VResUtils.px2Dp(itemView.getMeasuredHeight()));
    }
    private boolean checkHoverAvaliable() {
        ResponsiveState responsiveState = mVToolbarInternal.mResponsiveState;
        if (responsiveState != null) {
            if (responsiveState.device == 2) {
                if (this.hoverEffectEnable && mToolbar.isAttachedToWindow()) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns null instead of throwing when the class cannot be loaded, and the caller then stops
     * without adding targets.
     */
    private Class<?> forNameClass(String classTypeString) {
        Class clsStyle = null;
        try {
            clsStyle = Class.forName(classTypeString);
        } catch (Exception e) {
        }
        return clsStyle;
    }

    /**
     * Fills the lists in this order: the navigation button, the logo, each menu child, then the
     * edit layout's left and right buttons. Returns a new scene instance created through
     * reflection.
     */
    private Object getHoverParams_sence(List<View> viewlist, List<Integer> widthlist, List<Integer> heightlist) {
        //baseToolbarOrEdit present
        if (mVToolbarInternal != null) {
            //nav
            View nvabtn = mVToolbarInternal.getNavButtonView();
            addView2Targets(viewlist, widthlist, heightlist, nvabtn);
            //logo
            View logovIew = mVToolbarInternal.getLogoView();
            addView2Targets(viewlist, widthlist, heightlist, logovIew);
            //menu
            ViewGroup menuLayout = mVToolbarInternal.getMenuLayout();
            int childCount = menuLayout.getChildCount();
            View itemv;
            for (int i = 0; i < childCount; i++) {
                itemv = menuLayout.getChildAt(i);
                addView2Targets(viewlist, widthlist, heightlist, itemv);
            }
        }
        //edit
        if (this.mVEditLayout != null) {
            //editleftbtn
            View leftButton = mVEditLayout.getLeftButton();
            addView2Targets(viewlist, widthlist, heightlist, leftButton);
            //editrightbtn
            View rightButton = mVEditLayout.getRightButton();
            addView2Targets(viewlist, widthlist, heightlist, rightButton);
        }
        //newSegmentScene
        Object obj = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[]{}, new Object[]{});//com.vivo.widget.hover.base.Scene
        return obj;
    }

    /**
     * Runs on the main looper and clears this toolbar's targets first, so a rebuild never leaves
     * stale views registered. If the scene class is missing, it returns after clearing, which
     * leaves no targets.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_WHAT_UPDATE_HOVER == msg.what) {
                removeHoverTargets();
                if (mHoverEffect != null && checkHoverAvaliable()) {

                    List<View> viewlist = new ArrayList<>();
                    List<Integer> widthlist = new ArrayList<>();
                    List<Integer> heightlist = new ArrayList<>();
                    Object sence = getHoverParams_sence(viewlist, widthlist, heightlist);
                    Class<?> clsScene = forNameClass("com.vivo.widget.hover.base.Scene");
                    if (clsScene == null) {
                        return;
                    }
                    //addHoverTargets
                    VReflectionUtils.invokeMethod(mHoverEffect, "addHoverTargets", new Class[]{List.class, View.class, clsScene, List.class, List.class, int.class}, new Object[]{viewlist, mTrargetGroupView, sence, widthlist, heightlist, HOVER_VIEW_RADIUS});
                    //update targets loc
                    VReflectionUtils.invokeMethod(mHoverEffect, "updateAllTargetsPosition", new Class[]{}, new Object[]{});
                }
            }
        }
    };

    /**
     * When isClearQueue is true, pending messages of the same type are dropped first, so calls
     * made within 300 ms of each other collapse into one rebuild after the last call.
     */
    private void sendMsgDelay(Message msg, boolean isClearQueue, long delay) {
        if (msg == null) {
            return;
        }
        if (isClearQueue) {
            mHandler.removeMessages(msg.what);
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Does nothing once an effect is held, so an effect given through setHoverEffect is not
     * replaced. Otherwise the lookup needs hover to be available and the context to resolve to an
     * activity that has a window.
     */
    public void findHoverEffectfromDecorView() {
        if (mHoverEffect != null) {
            return;
        }
        if (!checkHoverAvaliable()) {
            return;
        }
        Context context = mToolbar.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // 光影效果对象以tag形式保存在decorView上
        if (sVigourShadowLightBackground == 0) {
            sVigourShadowLightBackground = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        mHoverEffect = VViewUtils.getTag(decorView, sVigourShadowLightBackground);
    }

    public void removeHoverTargets() {
        if (mHoverEffect == null) {
            return;
        }
        // Clears only the targets whose parent is the toolbar, so targets belonging to other views
        // stay on the shared effect.
        VReflectionUtils.invokeMethod(mHoverEffect, "clearTargetsByParent", new Class[]{View.class}, new Object[]{mTrargetGroupView});
    }

    /**
     * Clears targets on the old effect before the swap, so the old effect keeps no targets for
     * this toolbar's views.
     */
    public void setHoverEffect(Object hoverEffect) {
        removeHoverTargets();
        this.mHoverEffect = hoverEffect;
        updateHoverTargets();
    }

    /**
     * Disabling clears the targets but keeps the effect object, so re-enabling can reuse it
     * without another lookup.
     */
    public void setHoverEffectEnable(boolean enable) {
        if (this.hoverEffectEnable == enable) {
            return;
        }
        this.hoverEffectEnable = enable;
        if (!this.hoverEffectEnable) {
            removeHoverTargets();
        } else {
            findHoverEffectfromDecorView();
            updateHoverTargets();
        }
    }

    /**
     * The toolbar itself becomes the parent view that is passed to the effect when adding and
     * clearing targets.
     */
    public void setHoverViewGroup(@NonNull VToolbarInternal vToolbarInternal, @NonNull VEditLayout vEditLayout) {
        this.mVToolbarInternal = vToolbarInternal;
        this.mVEditLayout = vEditLayout;
        this.mHoverEffectRootView = (ViewGroup) mToolbar.getRootView();
        this.mTrargetGroupView = mToolbar;
    }

    /**
     * Posting to the toolbar delays scheduling until the toolbar's queue runs the runnable; the
     * 300 ms message then does the actual rebuild.
     */
    public void updateHoverTargets() {
        findHoverEffectfromDecorView();
        removeHoverTargets();
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                sendMsgDelay(mHandler.obtainMessage(MSG_WHAT_UPDATE_HOVER), true, 300);
            }
        });
    }

}
