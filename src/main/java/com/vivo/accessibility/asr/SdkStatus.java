/*
 * Defines three SDK init states, UNINITIALIZED 0, INITIALIZING 1 and INITIALIZED 2, plus three
 * small holder classes that each keep one such state int: one for the whole SDK, one for
 * recognition and one for TTS.
 */
package com.vivo.accessibility.asr;

public class SdkStatus {

    /** sdk初始化状态 **/
    /** 未初始化 **/
    public static int UNINITIALIZED = 0;

    /** 初始化中 **/
    public static int INITIALIZING = 1;

    /** 是否初始化完成有效 **/
    public static int INITIALIZED = 2;


    /** sdk 初始化状态 **/
    public static class SpeechSDKStatus{

        /** sdk初始化状态 **/
        public int speechSdkInitStatus = -1;


        public int getSpeechSdkInitStatus() {
            return speechSdkInitStatus;
        }

        /**
         * Any int is accepted here without a range check, so the holder can report values outside
         * 0 to 2.
         */
        public void setSpeechSdkInitStatus(int speechSdkInitStatus) {
            this.speechSdkInitStatus = speechSdkInitStatus;
        }

        /**
         * The -1 field default is replaced here, so a new holder reads UNINITIALIZED (0), never
         * -1.
         */
        public SpeechSDKStatus() {
            speechSdkInitStatus = SdkStatus.UNINITIALIZED ;
        }
    }

    /***
     * sdk识别状态
     * */
    public static class RecoginzeStatus{

        /** 语音识别初始化状态 **/
        public int speechRecognizeInitStatus = -1;

        public int getSpeechRecognizeInitStatus() {
            return speechRecognizeInitStatus;
        }

        public void setSpeechRecognizeInitStatus(int speechRecognizeInitStatus) {
            this.speechRecognizeInitStatus = speechRecognizeInitStatus;
        }

        /**
         * As with the SDK holder, a fresh object reports 0, not the -1 default.
         */
        public RecoginzeStatus() {
            this.speechRecognizeInitStatus = SdkStatus.UNINITIALIZED ;
        }
    }

    /** sdk Tts 状态 **/
    public static class TtsInitStatus{

        /** 语音合成初始化状态 **/
        public int ttsInitStatus = -1;


        public int getTtsInitStatus() {
            return ttsInitStatus;
        }

        public void setTtsInitStatus(int ttsInitStatus) {
            this.ttsInitStatus = ttsInitStatus;
        }

        /**
         * A fresh TTS holder likewise starts at 0.
         */
        public TtsInitStatus() {
            ttsInitStatus = SdkStatus.UNINITIALIZED ;
        }
    }

}
