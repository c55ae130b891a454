/*
 * One model class for two shapes, chosen by which constructor runs. The first sets kind 0 and
 * takes a float position and an AnimatableTransform as size. The second sets kind 1 and takes any
 * animatable position and a base animatable size. kind then picks both the Content built by
 * toContent and the toString format.
 */
package app.shape;

import anim.value.AnimatableTransform;
import anim.value.AnimatableValue;
import animatable.BaseAnimatableValue;
import anim.value.FloatAnimatableValue;
import content.Content;
import content.RectangleContent;
import content.ShapeVariantContent;
import drawable.AnimationHost;

public final class ShapeVariant implements ContentModel {
    /**
     * 0 selects ShapeVariantContent; 1 and any other value select RectangleContent.
     */
    public final int kind;
    public final String name;
    public final AnimatableValue position;
    public final FloatAnimatableValue roundness;
    /**
     * Typed Object because the two constructors store different types here, so readers must cast
     * according to kind.
     */
    public final Object size;
    public final boolean hidden;

    public ShapeVariant(String name, FloatAnimatableValue roundness, FloatAnimatableValue position, AnimatableTransform size, boolean hidden) {
        this.kind = 0;
        this.name = name;
        this.roundness = roundness;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    public ShapeVariant(String name, AnimatableValue position, BaseAnimatableValue size, FloatAnimatableValue roundness, boolean hidden) {
        this.kind = 1;
        this.name = name;
        this.position = position;
        this.size = size;
        this.roundness = roundness;
        this.hidden = hidden;
    }

    @Override // app.shape.ContentModel
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        switch (this.kind) {
            case 0:
                return new ShapeVariantContent(host, layer, this);
            default:
                return new RectangleContent(host, layer, this);
        }
    }

    public final String toString() {
        // Only kind 1 gets the RectangleShape text; kind 0 falls back to Object's default text.
        switch (this.kind) {
            case 1:
                return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
            default:
                return super.toString();
        }
    }
}
