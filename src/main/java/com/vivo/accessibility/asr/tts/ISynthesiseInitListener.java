package com.vivo.accessibility.asr.tts;

/**
 * 合成引擎的初始化状态
 */
public interface ISynthesiseInitListener {
    /**
     * 初始化成功
     */
    void onInitSuccess(int processType);

    /**
     * 初始化失败
     *
     * @param type ， 索引id ： 根据业务进行协商solution id， 在底层添加具体的实例
     * @param code 错误码
     * @param desc 错误信息
     */
    void onInitFailed(int type, int code, String desc);
}
