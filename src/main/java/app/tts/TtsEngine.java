package app.tts;

import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;

/** TTS 引擎接口，所有引擎必须实现此接口。 */
public interface TtsEngine {

    /**
     * 播放文本。
     *
     * @return true 表示播放请求已提交
     */
    boolean speak(RoleConfig config, SynthesiseSpeakAdapter callback);

    /** 停止播放。 */
    void stop();

    /**
     * 引擎是否已完成初始化。
     */
    boolean isInit();

    /**
     * 引擎是否正在播放。
     */
    boolean isSpeaking();

    /** 销毁引擎，释放资源 */
    void destroy();

    /** 引擎是否已销毁 */
    boolean isDestroy();
}
