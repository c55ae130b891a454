/*
 * Plays a looping sequence of PNG frames from assets on a transparent SurfaceView kept on top,
 * drawn by a background thread about every 40 ms. surfaceCreated prepares one reusable bitmap and
 * a render thread object; resumeAnimation starts that thread and enables drawing; pauseAnimation
 * clears the surface and parks the thread on pauseLock; surfaceDestroyed stops and joins the
 * thread and frees the bitmap. The UI and render threads share the volatile stopRequested and
 * paused flags and frameRenderer.rendering. An optional DurationTimer pauses the animation after a
 * maximum time, and each resume or surface change restarts it. Callbacks set with setCallBack are
 * forwarded after this view's own handling.
 */
package com.vivo.accessibility.hear.ui.surface;

import base.FrameRenderer;

import app.util.LogUtil2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import vivo.util.VLog;

public class SurfaceAnimView extends SurfaceView implements SurfaceHolder.Callback {
    public final Paint clearPaint;
    /**
     * Volatile so the render loop sees the stop request that surfaceDestroyed sets on the UI
     * thread.
     */
    public volatile boolean stopRequested = false;
    /**
     * Read and written under pauseLock; while true, the render loop waits on pauseLock after each
     * frame.
     */
    public volatile boolean paused = false;
    public final Object pauseLock = new Object();
    public final String tag;
    public final SurfaceHolder surfaceHolder;
    /**
     * Stays null until setAnimMaxDuration is called with at least 1000 ms, and every timer call
     * site checks for null.
     */
    public DurationTimer animTimer;

    public final FrameRenderer frameRenderer;
    /**
     * It may remain in state NEW for some time, because surfaceCreated only creates it and
     * resumeAnimation is what starts it.
     */
    public Thread animThread;

    public SurfaceHolder.Callback callback = null;

    public SurfaceAnimView(Context context) {
        this(context, null);
    }

    /**
     * The frame sleep waits on this Runnable itself, so surfaceDestroyed can end it early with
     * notifyAll on renderLoop.
     */
    public final Runnable renderLoop = new Runnable() {
        @Override
        public void run() {
            while (!stopRequested) {
                long time = System.currentTimeMillis();
                drawFrame();
                // 每帧间隔 40ms
                long sleepTime = time + 40 - System.currentTimeMillis();
                // For example, a frame that took 15 ms leaves a 25 ms wait, while one that took 45
                // ms gives -5, so the next frame follows at once.
                if (sleepTime > 0) {
                    try {
                        synchronized (this) {
                            wait(sleepTime);
                        }
                    } catch (InterruptedException e) {
                        VLog.e(tag, "fps wait error " + e.getMessage());
                    }
                }
                // The pause is checked after each frame, so a pause takes effect after at most one
                // more frame; after waking, the loop checks stopRequested again before it draws.
                synchronized (pauseLock) {//挂起等待
                    if (paused) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            VLog.e(tag, "Pause wait error " + e.getMessage());
                        }
                    }
                }
            }
        }
    };

    public SurfaceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // android:text is read only to build the log tag and thread name; when the attribute is
        // absent, string concatenation yields "Surface-null".
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        String text = ta.getString(0);
        frameRenderer = new FrameRenderer(context);
        ta.recycle();
        tag = "Surface-" + text;
        // Kept on top with a translucent format so the frames overlay the views beneath;
        // clearPaint's CLEAR mode resets every pixel to transparent before each frame.
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    //动画最大时长定时器
    public final class DurationTimer extends CountDownTimer {
        /**
         * Stored so that setAnimMaxDuration can tell whether a request repeats the current
         * duration.
         */
        public final long duration;

        public DurationTimer(long duration) {
            super(duration, 1000);//倒计时 1000ms 间隔
            this.duration = duration;
        }

        @Override//倒计时计数
        public void onTick(long millisUntilFinished) {
        }

        @Override//倒计时完成
        public void onFinish() {
            pauseAnimation();//时间到后调用暂停
        }
    }

    /**
     * Runs on the render thread and also on the caller's thread from pauseAnimation, inside
     * pauseLock; when the surface is not ready, lockCanvas returns null and the frame is skipped.
     */
    public final void drawFrame() {
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // 清空画布
        canvas.drawPaint(clearPaint);
        // Each frame is decoded into the reused bitmap through decodeOptions.inBitmap and scaled
        // to fill dstRect; an asset that fails to open or decode is logged, and the cleared canvas
        // is still posted.
        if (frameRenderer.rendering) {
            try (InputStream in = frameRenderer.assets.open("recordIcon/"
                    .concat(String.format(Locale.US, "ic_record_bg_%d.png", frameRenderer.frameIndex)))) {
                frameRenderer.bitmap = BitmapFactory.decodeStream(in, null,
                        frameRenderer.decodeOptions);
                canvas.drawBitmap(frameRenderer.bitmap, null, frameRenderer.dstRect, null);
            } catch (Exception e) {
                VLog.e("FrameRenderAnimator", "drawAnimation exception " + e.getMessage());
            }
            // 循环播放帧序列
            if (frameRenderer.frameIndex >= 83) {
                frameRenderer.frameIndex = 0;
            }
            frameRenderer.frameIndex++;
        } else {
            try {
                canvas.drawColor(Color.TRANSPARENT);
            } catch (Exception e) {
                VLog.e("FrameRenderAnimator", "drawAnimation exception " + e.getMessage());
            }
        }
        // Reached on every path after a successful lock, so the canvas is always released even
        // when decoding fails.
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Setting paused and clearing rendering under pauseLock makes the frame drawn here a blank
     * one, and the render loop parks at its next check.
     */
    public void pauseAnimation() {
        synchronized (pauseLock) {
            paused = true;
            frameRenderer.rendering = false;
            drawFrame();//绘制一次空白帧，清除画面
            Thread.yield();
        }
        //同步后处理倒计时时间
        if (animTimer != null) {
            animTimer.cancel();
        }
    }

    // Idle and stopped show no frames; listening plays them.
    public void stop() {
        pauseAnimation();
    }

    public void switchToIdle() {
        pauseAnimation();
    }

    public void switchToListen() {
        resumeAnimation();
    }

    /**
     * The thread is started only when it is NEW, because calling start twice throws; a TERMINATED
     * thread is not replaced here, only in surfaceCreated. notifyAll wakes a loop that is parked
     * in pauseAnimation.
     */
    public void resumeAnimation() {
        synchronized (pauseLock) {
            if (animThread == null) {
                animThread = new Thread(renderLoop, tag + "-Thread");
            }
            if (animThread.getState() == Thread.State.NEW) {
                animThread.start();
            }
            paused = false;
            frameRenderer.rendering = true;
            pauseLock.notifyAll();//唤醒线程
            Thread.yield();
        }
        //同步后处理倒计时时间
        if (animTimer != null) {
            //计时器重新计时
            animTimer.cancel();
            // Cancelling and then starting gives the timer its full duration again from this
            // moment.
            animTimer.start();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // This toggles drawing without pausing the thread: while hidden, the loop keeps running
        // every 40 ms but posts only cleared frames.
        if (visibility == VISIBLE) {
            frameRenderer.rendering = true;
        } else {
            frameRenderer.rendering = false;
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 设置动画最大时长，到时后暂停
     *
     * @param duration 动画最大时长
     *
     */
    public void setAnimMaxDuration(long duration) {
        // Durations below one second are ignored and leave any existing timer untouched; for
        // example, 500 does nothing.
        if (duration < 1000) {
            return;
        }
        // With the same duration the existing timer is restarted; with a different one a new timer
        // replaces it, and the old one is cancelled.
        if (animTimer != null && animTimer.duration == duration) {
            animTimer.cancel();
        } else {
            if (animTimer != null) {
                animTimer.cancel();
            }
            animTimer = new DurationTimer(duration);
        }
        animTimer.start();//启动定时器
    }

    public void setCallBack(SurfaceHolder.Callback callback) {
        this.callback = callback;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VLog.i(tag, "surfaceCreated ");
        // Stored in frameRenderer.options, where surfaceChanged later reads outWidth and
        // outHeight.
        BitmapFactory.Options options = new BitmapFactory.Options();
        frameRenderer.options = options;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // 先只解码首帧尺寸，再创建可复用的位图
        frameRenderer.decodeOptions = new BitmapFactory.Options();
        frameRenderer.decodeOptions.inJustDecodeBounds = true;
        try (InputStream in = frameRenderer.assets.open("recordIcon/"
                .concat(String.format(Locale.US, "ic_record_bg_%d.png", 0)))) {
            BitmapFactory.decodeStream(in, null, frameRenderer.decodeOptions);
        } catch (IOException e) {
            VLog.e("FrameRenderAnimator", "createInBitmap exception " + e.getMessage());
        }
        BitmapFactory.Options decodeOptions = frameRenderer.decodeOptions;
        // Once the size of frame 0 is known, bounds-only mode is switched off and a bitmap of that
        // size is created and set as inBitmap, so each later decode writes into this one bitmap
        // instead of allocating a new one.
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = 1;
        Bitmap bitmap = frameRenderer.bitmap = Bitmap.createBitmap(decodeOptions.outWidth, decodeOptions.outHeight,
                decodeOptions.inPreferredConfig);
        frameRenderer.decodeOptions.inBitmap = bitmap;
        //重新创建渲染线程
        stopRequested = false;
        // A Thread cannot be restarted, so a new one is made when none exists or the last has
        // ended; it starts only in resumeAnimation.
        if (animThread == null || animThread.getState() == Thread.State.TERMINATED) {
            animThread = new Thread(renderLoop, tag + "-Thread");
        }
        // The external callback runs only after the bitmap and thread are ready.
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        BitmapFactory.Options options = frameRenderer.options;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        frameRenderer.srcRect = new Rect((width - outWidth) >> 1, (height - outHeight) >> 1, outWidth, outHeight);
        // dstRect covers the whole surface, and drawFrame scales each frame to it.
        frameRenderer.dstRect = new Rect(0, 0, width, height);
        VLog.i("FrameRenderAnimator", "onRenderChanged  " + frameRenderer.srcRect + "; " + frameRenderer.dstRect);
        // A size change restarts any maximum-duration timer from zero.
        if (animTimer != null) {
            //计时器重新计时
            animTimer.cancel();
            //再启动定时器
            animTimer.start();
        }

        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VLog.i(tag, "surfaceDestroyed ");
        // Stopping works in this order: set the flag, wake the frame sleep, clear paused and wake
        // the pause wait, so the loop reaches its condition and exits before join returns.
        stopRequested = true;
        synchronized (renderLoop) {
            renderLoop.notifyAll();
        }
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        try {
            // Join returns at once for a thread that was never started; waiting here keeps the
            // render thread from drawing with the bitmap that is recycled below.
            animThread.join();
        } catch (InterruptedException e) {
            LogUtil2.logError(tag, e.getMessage());
        }

        if (animTimer != null) {
            animTimer.cancel();//销毁定时器
        }

        Bitmap bitmap = frameRenderer.bitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Both options are rebuilt by the next surfaceCreated.
        frameRenderer.options = null;
        frameRenderer.decodeOptions = null;

        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
