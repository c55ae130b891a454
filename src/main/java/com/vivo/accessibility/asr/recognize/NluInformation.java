/*
 * Wraps an SDK NluInfo and exposes its result string.
 */
package com.vivo.accessibility.asr.recognize;

import com.vivo.speechsdk.core.portinglayer.bean.NluInfo;

/**
 *@desc nlu analysis info.
 */

public class NluInformation {
    public NluInfo nluInfo;

    public NluInformation(NluInfo nluInfo) {
        this.nluInfo = nluInfo;
    }

    public String getNluString() {

        // A null wrapped object yields an empty string rather than null.
        return nluInfo != null ? nluInfo.getNluInfo() : "";
    }
}
