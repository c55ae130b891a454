/*
 * Provides the no-op base for recognition engines. Every operation reports failure or does
 * nothing, and subclasses override the ones they support.
 */
package com.vivo.accessibility.asr.recognize.engine;

import android.os.Bundle;

import com.vivo.accessibility.asr.recognize.IAsrInitListener;
import com.vivo.accessibility.asr.recognize.IAsrRecognizeListener;

/**
 *@desc asr engine base class.
 */

public class BaseReconizeEngine {

    /**
     * -1 means no engine type. The proxy sets this on construction and resets it to -1 when
     * initialization fails.
     */
    public int engineType = -1; // engine type none.
    public int mLevel = 0;

    public int getEngineType() {
        return engineType;
    }

    public int getmLevel() {
        return mLevel;
    }

    public void setmLevel(int level) {
        mLevel = level;
    }

    /**
     * 取消语音识别
     */
    public int cancelRecognize() {
        // -1 is the failure value that the base returns from cancel, start and stop.
        return -1;
    }

    /**
     * 异步初始化语音识别引擎及创建语音识别流程（耗时操作）
     * @param engineBundle 语音识别引擎初始化参数
     */
    public void createRecognizeProcess(Bundle engineBundle, IAsrInitListener listener) {
    }

    /**
     * Always false here, so a caller checking this treats the base engine as never ready.
     */
    public boolean isInit() {
        return false;
    }

    /**
     * 开启语音识别
     * @param bundle recongize setting
     */
    public int startRecognize(Bundle bundle, IAsrRecognizeListener listener){
        return -1;
    }


    /**
     * 停止语音识别
     */
    public int stopRecognize(){
        return -1;
    }

    public void feedAudioData(byte[] audioData) {
    }

    public void destroyEngine() {
    }
}
