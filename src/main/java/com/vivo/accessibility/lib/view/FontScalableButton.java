/*
 * Caps a button's text size at a chosen system font level. The constructor reads the maxTextLevel
 * attribute from the FontScaleableTextView styleable, using 7 when it is absent, and passes it to
 * setFontScaleLevel, which callers may also invoke later. FontSizeLimitUtils supplies the current
 * system font level and a per-level array of scale factors, and the text is resized only when the
 * system level is above the cap.
 */
package com.vivo.accessibility.lib.view;

import app.util.LogUtil2;

import com.vivo.accessibility.lib.util.FontSizeLimitUtils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.vivo.accessibility.R;

import java.util.ArrayList;

/**
 * Button whose text size is capped at a configurable system font level
 * (maxTextLevel attribute, level 7 by default).
 */

public class FontScalableButton extends AppCompatButton {
    private static final String TAG = "FontScalableButton";

    public FontScalableButton(@NonNull Context context) {
        this(context, null);
    }

    public FontScalableButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FontScalableButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = this.getResources();
        // This runs after super, so the style and the XML text size are already applied; the typed
        // array is recycled once the level has been read.
        TypedArray typedArray = resources.obtainAttributes(attrs, R.styleable.FontScaleableTextView);
        int maxTextLevel = typedArray.getInteger(R.styleable.FontScaleableTextView_maxTextLevel, 7);

        setFontScaleLevel(maxTextLevel);
        typedArray.recycle();
    }

    // Shrinks the text to the size of the given level when the system font level is above it.
    public void setFontScaleLevel(int levelToLimit) {
        Context context = getContext();
        ArrayList<View> viewArrayList = new ArrayList<>();
        viewArrayList.add(this);

        boolean limited = false;
        try {
            int currentLevel = FontSizeLimitUtils.getCurFontLevel(context);
            float[] levelArray = FontSizeLimitUtils.getSysLevel();

            // Together these bounds keep the index valid: because 0 < levelToLimit < currentLevel
            // <= levelArray.length, levelToLimit - 1 always falls inside the array. A cap of zero
            // or less, or a current level of 0, leaves the text unchanged.
            if (levelToLimit > 0 && currentLevel > levelToLimit
                    && currentLevel > 0 && currentLevel <= levelArray.length) {
                for (View view : viewArrayList) {
                    Button textView = (Button)view;

                    // Dividing by the system fontScale recovers the unscaled size, and the cap
                    // level's factor is then applied. For example, 30px at fontScale 1.5 gives
                    // 20px, and a factor of 1.2 gives 24px. This assumes the current size still
                    // carries the full system scale.
                    float baseTextSize = textView.getTextSize() / context
                            .getResources().getConfiguration().fontScale;
                    float fontSize = baseTextSize * levelArray[levelToLimit - 1];

                    LogUtil2.logDebug("FontSizeUtils", "need limt font size, current sys level="
                            + currentLevel + ", limit level=" + levelToLimit + ", current size="
                            + textView.getTextSize() + ", limit size=" + fontSize);

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
                limited = true;
            }
        } catch (Exception e) {
            // Any failure in the utility calls or the cast is only logged, and the button keeps
            // its current text size.
            LogUtil2.logError("FontSizeUtils", "resetFontSizeIfNeededButton error=" + e.getMessage());
        }

        LogUtil2.logDebug(TAG, "setFontScaleLevel " + limited + ", limit " + levelToLimit);
    }
}
