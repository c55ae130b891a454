/*
 * Same lifecycle as DefaultVadStrategy, but for the native full-duplex detector, whose per-frame
 * result arrives in a VadAudio that native code fills rather than in a return value.
 */
package com.vivo.speechsdk.core.vivospeech.asr.audio.vad;

import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullDuplexVadStrategy implements VadStrategy{

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public boolean init(String mode) {
        // Unlike DefaultVadStrategy there is no early return: every call reruns fullDuplexInit,
        // and the flag follows the latest result, so a failed re-init marks it uninitialized.
        if(!TextUtils.isEmpty(mode)) {
            boolean vadEngineInit = VadCheck.fullDuplexInit(mode);
            initialized.set(vadEngineInit);
            LogUtil.i("FullDuplexVadStrategy", "FullDuplexVadStrategy init flag = " + vadEngineInit);
            return vadEngineInit;
        }
        return false;
    }

    @Override
    public boolean hasInit() {
        return initialized.get();
    }

    @Override
    public void clear() {
        if(initialized.get()) {
            LogUtil.i("FullDuplexVadStrategy", "FullDuplexVadStrategy clear");
            VadCheck.clear();
            initialized.set(false);
        }
    }

    @Override
    public int getVadInnerDelay() {
        if(initialized.get()) {
            LogUtil.i("FullDuplexVadStrategy", "FullDuplexVadStrategy getVadInnerDelay");
            return VadCheck.getVadInnerDelay();
        }
        return 0;
    }

    /**
     * When uninitialized, vadAudio is not touched, so a fresh VadAudio keeps flag 0 and null data.
     */
    public void fullDuplexCheck(short[] audioShorts, VadAudio vadAudio) {
        if(initialized.get()) {
            VadCheck.fullDuplexCheck(audioShorts, vadAudio);
        }
    }
}
