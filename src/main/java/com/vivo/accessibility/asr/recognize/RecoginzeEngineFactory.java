/*
 * Hands out engines by mode. Modes 3 and 4 share one static proxy, and any other mode yields null.
 */
package com.vivo.accessibility.asr.recognize;

import android.content.Context;

import com.vivo.accessibility.asr.constants.RecognizeConstants;
import com.vivo.accessibility.asr.recognize.engine.BaseReconizeEngine;
import com.vivo.accessibility.asr.recognize.engine.VivoRecognizeEngineProxy;

/**
 *@desc recognize Engine create.
 */

public class RecoginzeEngineFactory {
    /**
     * One proxy for both supported modes. It is created by the first qualifying call and never
     * replaced here.
     */
    public static VivoRecognizeEngineProxy engineProxy;

    /**
     * For example, a first call with (mode 3, level 1) builds the proxy. A later call with (mode
     * 4, level 2) returns the same proxy with level 2, but its fixed mode stays 3.
     */
    public static BaseReconizeEngine createRecoginzeEngine(Context context, int mode, int level) {

        switch (mode) {
            case 3:
            case 4:

                if (engineProxy == null) {
                    engineProxy = new VivoRecognizeEngineProxy(context, mode, level);
                } else {
                    if (engineProxy.getmLevel() != level) {
                        // Uses the same lock as createRecognizeProcess, so the level does not
                        // change while an initialization is running.
                        synchronized (RecognizeConstants.RECONGINE_LOCK) {
                            engineProxy.setmLevel(level);
                        }
                    }
                }
                return engineProxy;

            default:
                return null;
        }
    }
}
