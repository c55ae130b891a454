/*
 * Loads and drives an animated vector through AnimatedVectorDrawableCompat instead of the platform
 * class. The base constructor calls the loadDrawable override here, so the inherited drawable
 * field holds a compat drawable parsed from the XML resource under a theme built from the style.
 * setAnimationCallback starts that drawable and attaches a CompatRestartCallback so each end
 * starts it again. stopAnimation undoes this, and setTargetStrokeColor recolors one named path
 * inside the vector.
 */
package app.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;

import app.callback.CompatAnimatorListener;
import app.callback.PlatformCallbackAdapter;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.drawable.VectorDrawableCompat;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import vivo.util.VLog;

public final class CompatAnimatedDrawable extends CustomAnimatedDrawable {

    public CompatAnimatedDrawable(Context context, int style, int animatedDrawableID) {
        super(context, style, animatedDrawableID);
    }

    @Override
    public final void stopAnimation(Drawable drawable) {
        // Other drawable types are left running; only the compat drawable is stopped, and clearing
        // its callbacks also drops the restart callback so it does not start again.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) drawable).stop();
            ((AnimatedVectorDrawableCompat) drawable).clearAnimationCallbacks();
        }
    }

    @Override
    public final Drawable loadDrawable(Context context, int style, int animatedDrawableID) {
        // The wrapper applies the style as a theme, so theme attributes referenced in the XML
        // resolve against it.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, style);
        // Touches the compat class before it is used
        int major = AnimatedVectorDrawableCompat.f;
        Resources resources = contextThemeWrapper.getResources();
        AnimatedVectorDrawableCompat animatedVectorDrawableCompat;
        try {
            XmlPullParser parser = resources.getXml(animatedDrawableID);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips the XML declaration, comments and whitespace until the first element or the
            // end of the document.
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // Reaching END_DOCUMENT first means the resource has no element, which is treated as a
            // parse error.
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            Resources themedResources = contextThemeWrapper.getResources();
            Resources.Theme theme = contextThemeWrapper.getTheme();
            animatedVectorDrawableCompat = new AnimatedVectorDrawableCompat(contextThemeWrapper);
            animatedVectorDrawableCompat.inflate(themedResources, parser, attrs, theme);
        } catch (XmlPullParserException e) {
            VLog.e("TorviRiaDebug/AnimatedVDCompat", "parser error", e);
            animatedVectorDrawableCompat = null;
        } catch (IOException e) {
            VLog.e("TorviRiaDebug/AnimatedVDCompat", "parser error", e);
            animatedVectorDrawableCompat = null;
        }
        // Mutating gives this drawable its own state, so later changes such as stroke colors do
        // not reach other drawables loaded from the same resource.
        animatedVectorDrawableCompat.mutate();
        return animatedVectorDrawableCompat;
    }

    @Override
    public final Drawable getDrawable2() {
        return (AnimatedVectorDrawableCompat) drawable.mutate();
    }

    @Override
    public final void setAnimationCallback(Drawable drawable) {
        VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat = ((AnimatedVectorDrawableCompat) drawable);
            // Earlier callbacks are cleared after starting, before a new CompatRestartCallback is
            // attached.
            animatedVectorDrawableCompat.start();
            ((AnimatedVectorDrawableCompat) drawable).clearAnimationCallbacks();
            CompatRestartCallback restartCallback = new CompatRestartCallback();
            if (drawable != null) {
                AnimatedVectorDrawableCompat drawable1 = ((AnimatedVectorDrawableCompat) drawable);
                Drawable mDelegateDrawable = drawable1.mDelegateDrawable;
                // With a platform delegate present, the callback is registered on it through a
                // PlatformCallbackAdapter, created once per callback and kept in its
                // platformCallback field.
                if (mDelegateDrawable != null) {
                    AnimatedVectorDrawable delegate = (AnimatedVectorDrawable) mDelegateDrawable;
                    if (restartCallback.platformCallback == null) {
                        restartCallback.platformCallback = new PlatformCallbackAdapter(restartCallback);
                    }
                    delegate.registerAnimationCallback(restartCallback.platformCallback);
                } else {
                    // Without a delegate, the callback goes into the list in d, skipping
                    // duplicates, and the listener in c is created on first use and added to
                    // drawable1.a.b.
                    if (drawable1.d == null) {
                        drawable1.d = new ArrayList<>();
                    }
                    if (!drawable1.d.contains(restartCallback)) {
                        drawable1.d.add(restartCallback);
                        if (drawable1.c == null) {
                            drawable1.c = new CompatAnimatorListener(drawable1);
                        }
                        drawable1.a.b.addListener(drawable1.c);
                    }
                }
            }
        }
    }

    @Override
    public final void setTargetStrokeColor(@ColorInt int color, String tag) {
        Drawable drawable = this.drawable;
        if (drawable != null && drawable instanceof AnimatedVectorDrawableCompat) {
            VectorDrawableCompat vectorDrawableCompat = ((AnimatedVectorDrawableCompat) drawable).a.a;
            if (vectorDrawableCompat != null) {
                // Looks up the path by its name in the vector; a missing name or a target other
                // than c_2 leaves the color unchanged.
                Object target = vectorDrawableCompat.getTargetByName(tag);
                if (target instanceof VectorDrawableCompat.c_2) {
                    ((VectorDrawableCompat.c_2) target).setStrokeColor(color);
                }
            }
        }
    }
}
