/*
 * Plain status fields shared by sessions such as AsrSession; no logic.
 */
package app.speech;

public class SpeechState {
    //初始化状态
    public int status;
    //引擎类型
    public int engineType;
    public boolean isRecording = false;
    //请求模块(业务层级)
    public int requestModule;
}
