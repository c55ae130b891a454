/*
 * Immutable description of an ellipse: an animated position and size, a reversed flag and a hidden
 * flag. toContent passes the model itself to a new EllipseContent, which reads these public
 * fields. Each call builds a separate Content, so one model can back several layers.
 */
package app.shape;

import android.graphics.PointF;

import anim.value.AnimatableValue;
import animatable.BaseAnimatableValue;
import content.Content;
import content.EllipseContent;
import drawable.AnimationHost;

public final class EllipseShape implements ContentModel {
    public final String name;
    public final boolean hidden;
    public final boolean isReversed;
    public final AnimatableValue<PointF, PointF> position;
    public final BaseAnimatableValue size;

    public EllipseShape(String name, AnimatableValue<PointF, PointF> position, BaseAnimatableValue size, boolean isReversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.isReversed = isReversed;
        this.hidden = hidden;
    }

    @Override // app.shape.ContentModel
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        return new EllipseContent(host, layer, this);
    }
}
