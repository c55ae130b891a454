package com.vivo.accessibility.asr.tts;

import android.content.Context;

/**
 * 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
 */
public interface BaseTtsEngine {
    /**
     * 获取当前tts engine的类型
     */
    int getProcessType();

    /**
     * 初始化Engine
     */
    void createSynthesise(Context context, ISynthesiseInitListener listener);

    /**
     * 销毁引擎
     */
    void destroyEngine();

    /**
     * 查询tts 引擎初始化状态
     */
    boolean isInit();

    /**
     * 播报状态
     */
    boolean isSpeaking();

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 播放
     *
     * @return true：表示播放成功执行；false：表示播放失败未执行
     */
    boolean speak(RoleConfig roleConfig, SynthesiseSpeakAdapter adapter);

    /**
     * 建立连接
     */
    void startWsConnection(String appIdType);

    /**
     * 停止播放
     */
    void stop();
}
