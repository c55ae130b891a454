package base;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/** Frame state of a surface animation that draws numbered bitmaps from the app's assets. */
public final class FrameRenderer {
    public final AssetManager assets;
    /**
     * volatile, so a write from one thread is seen by another without locking.
     */
    public volatile boolean rendering;
    public int frameIndex;
    public Bitmap bitmap;
    public BitmapFactory.Options options;
    public BitmapFactory.Options decodeOptions;
    public Rect srcRect;
    public Rect dstRect;

    public FrameRenderer(Context context) {
        // Only the asset manager is kept, not the context itself.
        assets = context.getAssets();
    }
}
