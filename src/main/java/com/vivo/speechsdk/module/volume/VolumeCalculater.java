/*
 * Wraps a native volume library in a single shared instance. The static block tries to load the
 * library once. initialize moves the engine from idle to ready, calculateVolume turns a byte frame
 * into 16-bit samples and asks the native side for a level, and releaseEngine returns the engine
 * to idle. Each public method checks the load flag and state first, so native code is reached only
 * after a successful load and initialize.
 */
package com.vivo.speechsdk.module.volume;

import com.vivo.speechsdk.common.utils.ByteUtils;
import com.vivo.speechsdk.common.utils.LogUtil;

public class VolumeCalculater {
    private static final String TAG = "VolumeCalculater";
    private static VolumeCalculater instance = null;

    private int state = STATE_IDLE;
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;

    private static final int INIT_ARG = 40;

    /**
     * Set once by the static block; when false, every public method skips native code and reports
     * 0, false or nothing.
     */
    private static boolean libLoaded;

    static {
        try {
            System.loadLibrary("volume");
            libLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libLoaded = false;
        }
    }

    private VolumeCalculater(){

    }

    public static VolumeCalculater getInstance(){
        if (instance == null) {
            synchronized (VolumeCalculater.class){
                if (instance == null) {
                    instance = new VolumeCalculater();
                }
            }
        }
        return instance;
    }

    /**
     * 计算一帧音频的音量等级
     */
    public int calculateVolume(byte[] data){
        synchronized (this){
            // Frames passed before a successful initialize, or after a failed load, read as level
            // 0.
            if (!libLoaded || state != STATE_READY){
                return 0;
            }
            return calculate(ByteUtils.byteToShort(data));
        }
    }

    public synchronized boolean initialize(){
        if (libLoaded){
            if (state == STATE_IDLE){
                boolean result = init(INIT_ARG);
                state = result ? STATE_READY : STATE_IDLE;
                return result;
            }
            // A repeat call while ready returns true without running native init again.
            return state == STATE_READY;
        }
        LogUtil.w(TAG, "libvolume.so load failed");
        return false;
    }

    public synchronized void releaseEngine(){
        if (libLoaded && state == STATE_READY){
            release();
            state = STATE_IDLE;
        }
    }

    private static native boolean init(int args);

    private static native int calculate(short[] data);

    private static native void release();
}
