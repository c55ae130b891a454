/*
 * Callback through which a recorder delivers captured audio and reports lifecycle changes with the
 * status codes below.
 */
package com.vivo.accessibility.lib.audio;

public interface AudioRecorderListener {
    /*
     * 准备阶段
     */
    int STATUS_READY = 1;

    /*
     * 开始录音
     */
    int STATUS_RECORD_START = 2;

    /*
     * 结束录音
     */
    int STATUS_RECORD_END = 3;

    /*
     * 没有准备好
     */
    int STATUS_UNREADY = 4;

    /*
     * 录音错误
     */
    int STATUS_RECORD_ERROR = 5;

    /*
     * reason block
     */
    int STATUS_RECORD_ERROR_BlOCK = 6;

    /**
     * BaseAudioRecorder calls this only when a read filled the whole buffer, so size equals
     * data.length there.
     */
    void onReceiveAudio(byte[] data,int size);

    void onStatus(int status);

}
