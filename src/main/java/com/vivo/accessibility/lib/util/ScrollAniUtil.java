/*
 * Calls ScrollView methods reflectively and logs and ignores every failure, including a missing
 * method. Each Method is cached in a static field after its first successful lookup and reused for
 * later views.
 */
package com.vivo.accessibility.lib.util;

import android.view.View;
import android.widget.ScrollView;

import java.lang.reflect.Method;

public class ScrollAniUtil {
    public static Method scrollTopBackMethod;
    public static Method springEffectMethod;
    public static Method edgeEffectMethod;

    /**
     * The method is looked up on the runtime class of the first view passed in. Later views must
     * expose the same method, or invoke throws and the error is logged.
     */
    public static void scrollTopBack(ScrollView scrollView) {
        try {
            if (scrollTopBackMethod == null) {
                scrollTopBackMethod = scrollView.getClass().getMethod("scrollTopBack");
            }
            scrollTopBackMethod.invoke(scrollView);
        } catch (Exception e) {
            Logit.e("ScrollAniUtil", "error is ", e);
        }
    }

    public static void setScrollEdgeEffect(View view, boolean enable) {
        try {
            if (edgeEffectMethod == null) {
                Class<?> scrollViewClass = ScrollView.class;
                // Looked up on ScrollView itself, so the view passed must be a ScrollView or
                // subclass, or invoke throws and the error is logged.
                edgeEffectMethod = scrollViewClass.getMethod("setEdgeEffect", boolean.class);
            }
            edgeEffectMethod.invoke(view, enable);
        } catch (Exception e) {
            Logit.e("ScrollAniUtil", "setScrollEdgeEffect error :" + e.getMessage());
        }
    }

    public static void setScrollSpringEffect(View view, boolean enable) {
        try {
            if (springEffectMethod == null) {
                Class<?> scrollViewClass = ScrollView.class;
                springEffectMethod = scrollViewClass.getMethod("setSpringEffect", boolean.class);
            }
            springEffectMethod.invoke(view, enable);
        } catch (Exception e) {
            Logit.e("ScrollAniUtil", "setScrollSpringEffect error :" + e.getMessage());
        }
    }
}
