/*
 * Builds a horizontal progress drawable as three layers (track, secondary progress and progress),
 * tagged with the platform ids a ProgressBar looks up to set each layer's level. Each progress
 * layer is a ScaleDrawable anchored left, so its level sets how much of the width shows.
 */
package app.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;

import com.torviria.widget.components.R;

public final class ProgressDrawableFactory {
    public static LayerDrawable createProgressDrawable(Context context, int trackColor, int progressColor, int secondaryProgressColor, boolean isDrawRoundBg) {
        Resources res = context.getResources();
        // The height only sets the corner radius; createGradient does not use it.
        int height = res.getDimensionPixelSize(R.dimen.torviria_vcomponents_vprogressbar_horizontal_height);

        GradientDrawable bgShape = createGradient(height, trackColor);
        // This sets the background layer to the track color.
        bgShape.setColor(trackColor);

        GradientDrawable secondaryShape = createGradient(height, secondaryProgressColor);
        secondaryShape.setColor(secondaryProgressColor);

        // Scale 1 on width and -1 on height means only the width follows the level: level 5000 of
        // 10000 draws half the width, and the height is never scaled.
        ScaleDrawable secondaryScale = new ScaleDrawable(secondaryShape, Gravity.LEFT, 1f, -1f);
        GradientDrawable progressShape = createGradient(height, progressColor);

        if (isDrawRoundBg) {
            // A radius equal to the height is at least half of it, so every layer gets fully
            // rounded ends.
            bgShape.setCornerRadius(height);
            secondaryShape.setCornerRadius(height);
            progressShape.setCornerRadius(height);
        }

        Drawable[] layers = new Drawable[3];
        layers[0] = bgShape;
        layers[1] = secondaryScale;
        layers[2] = new ScaleDrawable(progressShape, Gravity.LEFT, 1f, -1f);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static GradientDrawable createGradient(int height, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(0F);
        shape.setColor(color);
        return shape;
    }
}
