/*
 * Immutable model of a solid fill: an enabled flag, the path fill rule, and animated color and
 * opacity, either of which may be null. toContent passes the model to a new ShapeFillContent,
 * which reads the public fields. toString reports only fillEnabled, never the color or opacity
 * values.
 */
package app.shape;

import android.graphics.Path;

import androidx.annotation.Nullable;

import animatable.BaseAnimatableValue;
import content.Content;
import content.ShapeFillContent;
import drawable.AnimationHost;

public final class ShapeFill implements ContentModel {
    public final BaseAnimatableValue color;
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final BaseAnimatableValue opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, @Nullable BaseAnimatableValue color, @Nullable BaseAnimatableValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override // app.shape.ContentModel
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        return new ShapeFillContent(host, layer, this);
    }

    public final String toString() {
        return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + '}';
    }
}
