/*
 * Models a corner-rounding modifier whose only state is an animated float radius. toContent wraps
 * the model in a new RoundedCornersContent, and the interface allows the result to be null.
 */
package app.shape;

import androidx.annotation.Nullable;

import anim.value.AnimatableValue;
import anim.value.FloatAnimatableValue;
import content.Content;
import content.RoundedCornersContent;
import drawable.AnimationHost;

public final class RoundedCorners implements ContentModel {
    public final AnimatableValue<Float, Float> radius;

    public RoundedCorners(String name, FloatAnimatableValue radius) {
        this.radius = radius;
    }

    @Override // app.shape.ContentModel
    @Nullable
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        return new RoundedCornersContent(host, layer, this);
    }
}
