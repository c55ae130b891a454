/*
 * Owns one ASR engine and starts it on demand. If the engine is already initialised, initEngine
 * reuses it and reports engineType straight to the InitHandler. Otherwise it creates an engine,
 * adds fixed init parameters to the caller's bundle and starts an asynchronous init. The result of
 * that init comes back through AsrInitListener.
 */
package app.speech;

import android.os.Bundle;

import androidx.annotation.Nullable;

import asr.AsrLog;

import com.vivo.speechsdk.asr.api.ASREngine;
import com.vivo.speechsdk.asr.api.IRecognizerListener;

import app.asr.RecognizeCallback;

import app.voice.InitHandler;

//管理识别引擎
public final class AsrSession extends SpeechState {
    @Nullable
    //协议接口,将引擎结果状态传给VoiceController中的RecognizeHandler
    public RecognizeCallback listener;
    //识别引擎
    public ASREngine asrEngine;
    //自定义识别结果回调接口
    public IRecognizerListener recognizerListener;
    //本地优先
    public boolean localFirst;

    public final void initEngine(Bundle bundle, InitHandler initHandler) {
        // Created once and kept; only a failed init clears it.
        if (this.recognizerListener == null) {
            this.recognizerListener = new VoiceRecognizeListener(this);
        }
        ASREngine asrEngine = this.asrEngine;
        if (asrEngine != null && asrEngine.isInit()) {
            initHandler.onAsrInit(this.engineType);
            return;
        }
        try {
            this.asrEngine = ASREngine.createEngine();
        } catch (Exception ex) {
            AsrLog.logError(null, "error is " + ex);
        }
        //设置初始化参数
        bundle.putInt("key_ping_interval", 30000);
        bundle.putBoolean("key_preload_enable", false);
        this.asrEngine.init(bundle, new AsrInitListener(this, initHandler));
    }
}
