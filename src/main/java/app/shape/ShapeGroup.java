/*
 * Named group of nested content models, turned into a ShapeGroupContent by toContent. The list is
 * kept by reference, so later changes to it show up here.
 */
package app.shape;

import java.util.Arrays;
import java.util.List;

import content.Content;
import content.ShapeGroupContent;
import drawable.AnimationHost;

public final class ShapeGroup implements ContentModel {
    public final List<ContentModel> items;
    public final String name;
    public final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> list, boolean hidden) {
        this.name = name;
        this.items = list;
        this.hidden = hidden;
    }

    @Override // app.shape.ContentModel
    public final Content toContent(AnimationHost host, com.airbnb.lottie.model.layer.a_2 layer) {
        return new ShapeGroupContent(host, layer, this);
    }

    public final String toString() {
        // Prints every nested model through Arrays.toString, so the text grows with the size of
        // the group.
        return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.items.toArray()) + '}';
    }
}
