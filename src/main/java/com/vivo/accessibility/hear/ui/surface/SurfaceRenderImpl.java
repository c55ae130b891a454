/*
 * Base renderer holding the context; the factory always returns a FrameSurfaceRender, and the
 * default interval is 1000 / 60 = 16 ms by integer division.
 */
package com.vivo.accessibility.hear.ui.surface;

import android.content.Context;

public abstract class SurfaceRenderImpl implements SurfaceRender {

    public Context context;

    public SurfaceRenderImpl(Context context, String name) {
        this.context = context;
    }

    public static SurfaceRender createRenderInstance(Context context, String name) {
        return new FrameSurfaceRender(context, name);
    }

    @Override
    public int getFrameSpaceTime() {
        return 1000 / 60;
    }
}
