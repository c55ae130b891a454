/*
 * Shape models implement this to build a possibly null render Content for a given host and layer.
 */
package app.shape;

import androidx.annotation.Nullable;

import content.Content;
import drawable.AnimationHost;

public interface ContentModel {
    @Nullable
    Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer);
}
