/*
 * Model for one animated path, identified by a name and an integer index, with a hidden flag.
 * toContent renders it through a new ShapePathContent. toString builds its text from name and
 * index through DebugLog.appendAndBuild.
 */
package app.shape;

import animatable.BaseAnimatableValue;
import content.Content;
import content.ShapePathContent;
import drawable.AnimationHost;
import util.DebugLog;

public final class ShapePath implements ContentModel {
    public final String name;
    public final boolean hidden;
    public final int index;
    public final BaseAnimatableValue shapePath;

    public ShapePath(String name, int index, BaseAnimatableValue shapePath, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapePath = shapePath;
        this.hidden = hidden;
    }

    @Override // app.shape.ContentModel
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        return new ShapePathContent(host, layer, this);
    }

    public final String toString() {
        return DebugLog.appendAndBuild(new StringBuilder("ShapePath{name=").append(this.name).append(", index="), this.index, '}');
    }
}
