package com.vivo.accessibility.asr.tts;

import android.os.Bundle;

/**
 * 合成引擎的播放状态
 */
public interface ISynthesiseSpeakListener {
    /**
     * 帧数据，音频或文本或事件 相关的信息 句柄
     * 音频数据 可直接用于音频文件的保存，写 wav 文件时需要计算 wav、pcm数据 的 dataSize 和 audioSize
     * 每句合成结束后会有一次空播事件
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onTtsData(int type, long id, TtsInfomation info);

    /**
     * 播放开始
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onPlayBegin(int type, long id);

    /**
     * 播放进度回调
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onPlayProgress(int type, long id, int currentPosition, int currentString, int endString);

    /**
     * 播放结束
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onPlayCompleted(int type, long id);

    /**
     * 出现错误
     *
     * @param type      索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onError(int type, int errorCode, String desc, long id);

    /**
     * 播放结束
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onEnd(int type);

    /**
     * 缓冲进度回调
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onBufferProgress(int type, int progress, int currentString, int endString, String str);

    /**
     * 返回事件信息
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onEvent(int type, int eventType, Bundle bundle);


    /**
     * 暂停播放
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onSpeakPaused(int type);

    /**
     * 恢复播放
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    void onSpeakResumed(int type);

}
