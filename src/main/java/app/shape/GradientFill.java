/*
 * Immutable model of a gradient fill: the gradient type, the path fill rule, and animated start
 * point, end point, gradient colors and opacity. Its only behaviour is toContent, which passes the
 * model to a new GradientFillContent that reads the public fields. The constructor's parameter
 * order differs from the field order, so callers pass name, type, fill rule, start, end, colors,
 * opacity, then hidden.
 */
package app.shape;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;

import animatable.BaseAnimatableValue;
import content.Content;
import content.GradientFillContent;
import drawable.AnimationHost;

public final class GradientFill implements ContentModel {
    public final BaseAnimatableValue gradientColor;
    public final String name;
    public final boolean hidden;
    public final GradientType gradientType;
    public final Path.FillType fillType;
    public final BaseAnimatableValue startPoint;
    public final BaseAnimatableValue endPoint;
    public final BaseAnimatableValue opacity;

    public GradientFill(String name, GradientType gradientType, Path.FillType fillType, BaseAnimatableValue startPoint, BaseAnimatableValue endPoint, BaseAnimatableValue gradientColor, BaseAnimatableValue opacity, boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.name = name;
        this.hidden = hidden;
    }

    @Override // app.shape.ContentModel
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        return new GradientFillContent(host, layer, this);
    }
}
