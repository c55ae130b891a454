/*
 * Process-wide singleton that owns the current VadStrategy. initMode creates the strategy or swaps
 * between the normal and full-duplex types, and every other call delegates to whichever is
 * current. All of them take one static lock, so init, check and destroy never interleave across
 * threads.
 */
package com.vivo.speechsdk.core.vivospeech.asr.audio.vad;

import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;

public class VadModuleManagerExt {

    public static final int VAD_MODE_NORMAL = 1;
    public static final int VAD_MODE_FULL_DUPLEX = 2;

    public VadStrategy strategy;
    public static final Object lock = new Object();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    public static class VadHolder {
        public static final VadModuleManagerExt instance =
                    new VadModuleManagerExt();
    }

    public static VadModuleManagerExt getInstance() {
        return VadHolder.instance;
    }

    /**
     * Any vadMode other than VAD_MODE_FULL_DUPLEX is treated as normal.
     */
    public boolean initMode(final String mode, int vadMode) {
        synchronized (lock) {
            if (TextUtils.isEmpty(mode)) {
                LogUtil.i("VadModuleManagerExt", " bizName is null");
                return false;
            }

            // If the current strategy already has the requested type it is re-inited in place;
            // otherwise a new strategy of the other type replaces it and is inited.
            if (strategy != null) {
                if (VAD_MODE_FULL_DUPLEX == vadMode) {
                    if (strategy instanceof DefaultVadStrategy) {
                        strategy = new FullDuplexVadStrategy();
                        return strategy.init(mode);
                    }
                } else {
                    if (strategy instanceof FullDuplexVadStrategy) {
                        strategy = new DefaultVadStrategy();
                        return strategy.init(mode);
                    }
                }
                return strategy.init(mode);
            }

            if (VAD_MODE_FULL_DUPLEX == vadMode) {
                strategy = new FullDuplexVadStrategy();
                return strategy.init(mode);
            }

            strategy = new DefaultVadStrategy();
            return strategy.init(mode);
        }
    }

    /**
     * Only clears the strategy; the object stays, so a later initMode of the same type re-inits
     * it.
     */
    public void destroy() {
        synchronized (lock) {
            if(strategy != null) {
                strategy.clear();
            }
        }
    }

    public int getVadInnerDelay() {
        synchronized (lock) {
            if(strategy != null) {
                return strategy.getVadInnerDelay();
            }
            return 0;
        }
    }

    /**
     * Returns -1 when no strategy exists or the current one is full-duplex; after a switch to
     * full-duplex, every normal check gives -1.
     */
    public int check(short[] audioShorts) {
        synchronized (lock) {
            if(strategy != null && strategy instanceof DefaultVadStrategy) {
                return ((DefaultVadStrategy)strategy).check(audioShorts);
            }
            return -1;
        }
    }

    /**
     * Does nothing unless the full-duplex strategy is current, leaving vadAudio as the caller
     * created it.
     */
    public void fullduplexCheck(short[] audioShorts, VadAudio vadAudio) {
        synchronized (lock) {
            if(strategy != null && strategy instanceof FullDuplexVadStrategy) {
                ((FullDuplexVadStrategy)strategy).fullDuplexCheck(audioShorts, vadAudio);
            }
        }
    }
}
