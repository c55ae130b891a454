/*
 * Plays a looping record icon animation by decoding numbered outer and inner PNG frames from the
 * recordIcon asset folder and drawing them stacked over the whole surface every 66 ms. Call
 * onRenderCreate first: it reads frame 0's size and allocates one reusable bitmap per layer, which
 * onRenderChanged and every draw depend on. onVisibilityChange switches drawing between the next
 * frame and a cleared canvas, and onRenderDestroy recycles both bitmaps.
 */
package com.vivo.accessibility.hear.ui.surface;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import vivo.util.VLog;

/**
 * 使用帧图片序列绘制的Surface渲染器
 */
public class FrameSurfaceRender extends SurfaceRenderImpl {
    public final AssetManager assets;

    public final String innerFrameFormat = "ic_record_inner_%d.png";
    public final String outerFrameFormat = "ic_record_outer_%d.png";

    public Bitmap innerBitmap;
    public Bitmap outerBitmap;

    public BitmapFactory.Options innerOptions = null;
    public BitmapFactory.Options outerOptions = null;
    public Rect surfaceRect;
    public Rect bitmapRect;

    public int frameIndex = 0;

    public boolean visible = true;

    public FrameSurfaceRender(Context context, String name) {
        super(context, name);
        assets = context.getAssets();
    }

    @Override
    public int getFrameSpaceTime() {
        // About 15 frames per second, replacing the base class's 16 ms default.
        return 66;
    }

    @Override
    public void onRenderChanged(int width, int height) {
        int centerX = (width - innerOptions.outWidth) >> 1;
        int centerY = (height - innerOptions.outHeight) >> 1;

        bitmapRect = new Rect(centerX, centerY, innerOptions.outWidth, innerOptions.outHeight);
        // Both draws use surfaceRect as their target, so each frame is scaled to fill the surface;
        // bitmapRect is only logged.
        surfaceRect = new Rect(0, 0, width, height);
        VLog.i("FrameRenderAnimator", "onRenderChanged  " + bitmapRect + "; " + surfaceRect);
    }

    @Override
    public void onRenderCreate() {
        int currentFrame = 0;

        innerOptions = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight.
        innerOptions.inJustDecodeBounds = true;
        try (InputStream stream = assets.open("recordIcon/"
                + String.format(innerFrameFormat, currentFrame))) {
            BitmapFactory.decodeStream(stream, null, innerOptions);
        } catch (IOException e) {
            VLog.e("FrameRenderAnimator", "createInBitmap exception " + e.getMessage());
        }
        innerOptions.inJustDecodeBounds = false;
        innerOptions.inSampleSize = 1;
        innerBitmap = Bitmap.createBitmap(innerOptions.outWidth, innerOptions.outHeight, innerOptions.inPreferredConfig);
        // Later decodes write into this bitmap's memory, so every frame must fit its size.
        innerOptions.inBitmap = innerBitmap;

        outerOptions = new BitmapFactory.Options();
        outerOptions.inJustDecodeBounds = true;
        try (InputStream stream = assets.open("recordIcon/"
                + String.format(outerFrameFormat, currentFrame))) {
            BitmapFactory.decodeStream(stream, null, outerOptions);
        } catch (IOException e) {
            VLog.e("FrameRenderAnimator", "createInBitmap exception " + e.getMessage());
        }
        outerOptions.inJustDecodeBounds = false;
        outerOptions.inSampleSize = 1;
        outerBitmap = Bitmap.createBitmap(outerOptions.outWidth, outerOptions.outHeight, outerOptions.inPreferredConfig);
        outerOptions.inBitmap = outerBitmap;
    }

    @Override
    public void onRenderDestroy() {
        if (innerBitmap != null) {
            innerBitmap.recycle();
        }

        if (outerBitmap != null) {
            outerBitmap.recycle();
        }

        // These options are read by onRenderChanged and every draw, so a new onRenderCreate must
        // come before either.
        innerOptions = null;
        outerOptions = null;
    }

    @Override
    public void onRenderDraw(Canvas canvas) {
        if (this.visible) {
            try {
                try (InputStream outerStream = assets.open("recordIcon/"
                        + String.format(outerFrameFormat, frameIndex))) {
                    // With inBitmap set, the decode returns the reused bitmap, so the field keeps
                    // pointing at the same memory.
                    outerBitmap = BitmapFactory.decodeStream(outerStream, null, outerOptions);
                }

                // Outer layer first so the inner frame is painted on top of it.
                canvas.drawBitmap(outerBitmap, null, surfaceRect, null);

                try (InputStream innerStream = assets.open("recordIcon/"
                        + String.format(innerFrameFormat, frameIndex))) {
                    innerBitmap = BitmapFactory.decodeStream(innerStream, null, innerOptions);
                }

                canvas.drawBitmap(innerBitmap, null, surfaceRect, null);
            } catch (Exception e) {
                VLog.e("FrameRenderAnimator", "drawAnimation exception " + e.getMessage());
            }
            // The first pass shows frames 0 to 90; after frame 90 the index resets and increments
            // to 1, so later loops run 1 to 90.
            if (frameIndex >= 90) {
                frameIndex = 0;
            }
            frameIndex++;
        } else {
            try {
                // Hidden state clears the surface to transparent and leaves frameIndex unchanged,
                // so showing again resumes at the same frame.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            } catch (Exception e) {
                VLog.e("FrameRenderAnimator", "drawAnimation exception " + e.getMessage());
            }
        }

    }

    @Override
    public void onVisibilityChange(boolean visible) {
        this.visible = visible;
    }
}
