/*
 * Wraps the native normal-mode VadCheck detector behind VadStrategy, using an initialized flag so
 * native calls run only after a successful init; clear resets that flag.
 */
package com.vivo.speechsdk.core.vivospeech.asr.audio.vad;

import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultVadStrategy implements VadStrategy{

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public boolean init(String mode) {
        // A second init returns true without touching native code, even for a different mode, so
        // the first mode stays until clear.
        if(initialized.get()) {
            return true;
        }
        // A null or empty mode never reaches native code and leaves the flag unchanged.
        if (!TextUtils.isEmpty(mode)) {
            boolean vadEngineInit = VadCheck.init(mode);
            initialized.set(vadEngineInit);
            LogUtil.i("DefaultVadStrategy", "DefaultVadStrategy init flag = " + vadEngineInit);
            return vadEngineInit;
        }
        LogUtil.i("DefaultVadStrategy", "bizName is null");
        return false;
    }

    @Override
    public boolean hasInit() {
        return initialized.get();
    }

    @Override
    public void clear() {
        if(initialized.get()) {
            LogUtil.i("DefaultVadStrategy", "DefaultVadStrategy clear");
            VadCheck.clear();
            initialized.set(false);
        }
    }

    @Override
    public int getVadInnerDelay() {
        if(initialized.get()) {
            return VadCheck.getVadInnerDelay();
        }
        return 0;
    }

    /**
     * Returns the native flag for one frame, or -1 when uninitialized; VadProcess counts only 0
     * and 1 as valid flags.
     */
    public int check(short[] audioShorts) {
        if(initialized.get()) {
            return VadCheck.check(audioShorts);
        }
        return -1;
    }
}
