/*
 * Runs on the engine's UI handler after recognition ends. It first tells the listener onEnd. Then,
 * only if the service is still in state 6, it clears the per-session fields, returns the service
 * to the engine's pool and marks it state 7, which startRecognize rejects with -1.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.vivospeech.asr.VivoRecognizeEngine;

public class VivoAsrServiceImpl$14 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;

    public VivoAsrServiceImpl$14(VivoAsrServiceImpl vivoAsrServiceImpl) {
        this.service = vivoAsrServiceImpl;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onEnd();
        VivoAsrServiceImpl service = this.service;
        // 识别结束后重置会话数据并把实例归还到引擎的对象池
        LogUtil.i("VivoAsrServiceImpl", "destroy");
        // The state check skips all cleanup if the service left state 6 between the post and this
        // run.
        if (service.getState() == 6) {
            service.startTime = 0L;
            service.sessionId = "";
            service.resultText = "";
            VivoRecognizeEngine engine = service.mRecognizeEngine;
            if (engine != null) {
                if (!engine.isDestroy()) {
                    try {
                        if (service.mRecognizeEngine.getsAsrImplPool() != null) {
                            service.mRecognizeEngine.getsAsrImplPool().release(service);
                        }
                    } catch (IllegalStateException e) {
                        // A failed pool release is only logged; the engine reference is still
                        // cleared and the state still becomes 7.
                        LogUtil.e("VivoAsrServiceImpl", "destroy engine poll release error =" + e.getMessage());
                    }
                }
                service.mRecognizeEngine = null;
            }
            service.setState(7);
        }
    }
}
