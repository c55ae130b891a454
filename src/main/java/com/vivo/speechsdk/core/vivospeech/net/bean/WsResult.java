/*
 * Common envelope for every websocket reply: action, code, type, desc, sid, finish and vadCode are
 * final and fixed at construction, while the inherited bytes and text stay settable.
 */
package com.vivo.speechsdk.core.vivospeech.net.bean;

import java.io.Serializable;

/**
 * AbsWsMsgResult is not Serializable, so Java serialization skips bytes and text and rebuilds them
 * through that class's no-arg constructor, which leaves them null after deserialization.
 */
public class WsResult extends AbsWsMsgResult implements Serializable {
    public static final long serialVersionUID = -74936186078317440L;

    public final String action;

    public final int code;

    public final String type;

    public final String desc;

    public final String sid;

    public final boolean finish;

    public final int vadCode;

    /**
     * Shorter form used when no vad code is given; it stores 0.
     */
    public WsResult(String action, int code, String type, String desc, String sid, boolean finish) {
        this(action, code, type, desc, sid, finish, 0);
    }

    public WsResult(String action, int code, String type, String desc, String sid, boolean finish, int vadCode) {
        this.action = action;
        this.code = code;
        this.type = type;
        this.desc = desc;
        this.sid = sid;
        this.finish = finish;
        this.vadCode = vadCode;
    }

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    public boolean isfinish() {
        return finish;
    }

    public int getVadCode() {
        return vadCode;
    }

    /**
     * Leaves out the inherited bytes and text, so log lines stay short even for large payloads.
     */
    @Override
    public String toString() {
        return "WsResult{" +
                "action='" + action + '\'' +
                ", code=" + code +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", sid='" + sid + '\'' +
                ", finish=" + finish +
                ", vadCode=" + vadCode +
                '}';
    }
}
