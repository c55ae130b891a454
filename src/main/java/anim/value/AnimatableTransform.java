/*
 * Holds a layer transform as nine optional animatable parts: anchor, position, two rotations,
 * opacities, scale and skew. It only holds them and makes no drawable content itself, so anything
 * that reads a part must allow for null.
 */
package anim.value;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.BaseLayer;

import content.Content;
import lottie.LottieDrawable;
import model.ContentModel;
import path.AnimatablePathValue;

public final class AnimatableTransform implements ContentModel {

    @Nullable
    public final AnimatableValue<PointF, PointF> positionAnimatable;
    @Nullable
    public final AnimatablePathValue anchorPoint;
    @Nullable
    public final AnimatableFactory rotationValue;
    @Nullable
    public final FloatAnimatableValue opacityValue;
    @Nullable
    public final AnimatableFactory startRotation;
    @Nullable
    public final FloatAnimatableValue scaleValue;
    @Nullable
    public final FloatAnimatableValue skewValue;
    @Nullable
    public final FloatAnimatableValue skewAngleValue;
    @Nullable
    public final FloatAnimatableValue startOpacity;

    /**
     * Gives an empty transform in which every part is null.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override // model.ContentModel
    @Nullable
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Always returns null, so a transform never becomes a content item of its own.
        return null;
    }

    /**
     * The parameter order differs from the field order: the anchor point comes first and the
     * position second, so mind the order when adding or moving arguments.
     */
    public AnimatableTransform(@Nullable AnimatablePathValue anchorPoint, @Nullable AnimatableValue<PointF, PointF> positionAnimatable,
            @Nullable AnimatableFactory rotationValue, @Nullable FloatAnimatableValue opacityValue,
            @Nullable AnimatableFactory startRotation, @Nullable FloatAnimatableValue scaleValue,
            @Nullable FloatAnimatableValue skewValue, @Nullable FloatAnimatableValue skewAngleValue,
            @Nullable FloatAnimatableValue startOpacity) {
        this.anchorPoint = anchorPoint;
        this.positionAnimatable = positionAnimatable;
        this.rotationValue = rotationValue;
        this.opacityValue = opacityValue;
        this.startRotation = startRotation;
        this.scaleValue = scaleValue;
        this.skewValue = skewValue;
        this.skewAngleValue = skewAngleValue;
        this.startOpacity = startOpacity;
    }
}
