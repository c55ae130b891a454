/*
 * Base holder for a raw websocket payload, keeping a binary form and a text form with plain
 * getters and setters.
 */
package com.vivo.speechsdk.core.vivospeech.net.bean;

import okio.ByteString;

public abstract class AbsWsMsgResult {
    public ByteString bytes;

    public String text;

    public ByteString getBytes() {
        return bytes;
    }

    public String getText() {
        return text;
    }

    public void setBytes(ByteString bytes) {
        this.bytes = bytes;
    }

    public void setText(String text) {
        this.text = text;
    }
}
