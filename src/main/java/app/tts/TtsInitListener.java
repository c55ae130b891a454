/*
 * Carries an engine type's init result: success, or failure with code and message.
 */
package app.tts;

/** 引擎初始化回调。 */
public interface TtsInitListener {

    void onSuccess(int engineType);
    void onFailed(int engineType, int errorCode, String errorMsg);

}
