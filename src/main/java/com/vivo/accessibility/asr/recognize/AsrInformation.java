/*
 * Wraps one SDK AsrInfo result and exposes its text, pinyin, last-result flag and text type by
 * delegating to the wrapped object.
 */
package com.vivo.accessibility.asr.recognize;

import androidx.annotation.NonNull;

import com.vivo.speechsdk.core.portinglayer.bean.AsrInfo;

/**
 *@desc wrapper of a result from the asr engine.
 */

public class AsrInformation {
    public AsrInfo asrInfo;

    public AsrInformation(@NonNull AsrInfo asrInfo) {
        this.asrInfo = asrInfo;
    }

    public String getText() {
        return asrInfo.getText();
    }

    public boolean isLast() {
        return asrInfo.isLast();
    }

    public String getPinyin() {
        return asrInfo.getPinyin();
    }

    public int getTextType() {
        // Returns 0 when the result carries no text info, so callers never have to handle a null
        // there.
        return asrInfo.getTextInfo() == null ? 0 : asrInfo.getTextInfo().getTextType();
    }



    @Override
    public String toString() {
        // Logs text, pinyin and the last flag, but leaves out the text type.
        return "AsrInfo{" +
                "text='" + asrInfo.getText() + '\'' +
                ", pinyin='" + asrInfo.getPinyin() + '\'' +
                ", isLast=" + asrInfo.isLast() +
                '}';
    }
}
