/*
 * Holds the settings of one speak request as public mutable fields, set either one by one after
 * the no-argument constructor or all at once by the full constructor, whose parameter order
 * differs from the field order.
 */
package app.tts;

/** 单次播放请求的配置，由调用方构造后传给引擎。 */
public final class RoleConfig {

    /**
     * VivoOnlineEngine.speak copies this into pendingId, and its playback callbacks report it back
     * as this text's id.
     */
    public long roleId;
    public String text;
    public String nextText;
    /** 发音人。 */
    public String speaker;
    /** Vivo 在线引擎 app id 类型名。 */
    public String appIdType;
    /** 音频流类型。 */
    public int streamType;
    public boolean keyLocal;
    /** 请求音频焦点。 */
    public boolean requestFocus;
    /** 引擎类型，作为 key_engine_type 传给 SDK，为空时使用默认值。 */
    public String engineId;
    public RoleConfig() {
    }

    public RoleConfig(String text, String speaker, int streamType, String appIdType, boolean keyLocal,
            boolean requestFocus, String engineId, long roleId, String nextText) {
        this.text = text;
        this.speaker = speaker;
        this.streamType = streamType;
        this.appIdType = appIdType;
        this.keyLocal = keyLocal;
        this.requestFocus = requestFocus;
        this.engineId = engineId;
        this.roleId = roleId;
        this.nextText = nextText;
    }

    @Override
    public String toString() {
        // Speed 50, play-sound true and app type 2 are printed as constants, not fields; the first
        // two match the fixed values VivoOnlineEngine.speak sends.
        return "RoleConfig{" +
                "id=" + roleId +
                ", text='" + text +
                "', speaker='" + speaker +
                "', vivoAppIdType='" + appIdType +
                "', nextText='" + nextText +
                "', streamType=" + streamType +
                ", keyLocal=" + keyLocal +
                ", requestFocus=" + requestFocus +
                ", playSound=" + true +
                ", speed=" + 50 +
                ", AppType=" + 2 +
                ", enginId=" + engineId +
                '}';
    }

}
