package com.vivo.accessibility.asr.tts;

import android.os.Bundle;

/**
 * 合成引擎的播放状态
 */
public class SynthesiseSpeakAdapter implements ISynthesiseSpeakListener {
    /**
     * 帧数据，音频或文本或事件 相关的信息 句柄
     * 音频数据 可直接用于音频文件的保存，写 wav 文件时需要计算 wav、pcm数据 的 dataSize 和 audioSize
     * 每句合成结束后会有一次空播事件
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onTtsData(int type, long id, TtsInfomation info) {

    }

    /**
     * 播放开始
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onPlayBegin(int type, long id) {

    }

    /**
     * 播放进度回调
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onPlayProgress(int type, long id, int currentPosition, int currentString, int endString) {

    }

    /**
     * 播放结束
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onPlayCompleted(int type, long id) {

    }

    /**
     * 出现错误
     *
     * @param type      索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onError(int type, int errorCode, String desc, long id) {

    }

    /**
     * 播放结束
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onEnd(int type) {

    }

    /**
     * 缓冲进度回调
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onBufferProgress(int type, int progress, int currentString, int endString, String str) {

    }

    /**
     * 返回事件信息
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onEvent(int type, int eventType, Bundle bundle) {

    }

    /**
     * 暂停播放
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onSpeakPaused(int type) {

    }

    /**
     * 恢复播放
     *
     * @param type 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     */
    @Override
    public void onSpeakResumed(int type) {

    }
}
