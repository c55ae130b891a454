/*
 * Abstract base for message records holding an id, content, type, play progress, modification
 * time, description, status and a last-ASR flag. Identity rests on just three fields, msgId,
 * msgType and modifyTime, which equals and hashCode both use. So two messages with different
 * content still compare equal when those three match. Subclasses choose one of two field
 * constructors, one setting desc and the other status. Neither sets msgId, which stays 0 until
 * setMsgId is called.
 */
package com.vivo.accessibility.lib.entity;

import java.util.Objects;

public abstract class BaseMessage {

    private int msgId;
    private String msgContent = "";
    /**
     * Stays 1 only when built with the no-argument constructor and not set afterwards.
     */
    private int msgType = 1;
    private int playProgress;
    private long modifyTime;
    private String desc = "";
    private int status;
    private boolean isLastAsr = true;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means instances of two different subclasses are never equal, even
        // when their id, type and time match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseMessage baseMessage = (BaseMessage) obj;
        if (this.msgId != baseMessage.msgId || this.msgType != baseMessage.msgType || this.modifyTime != baseMessage.modifyTime) {
            return false;
        }
        return true;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public int getMsgId() {
        return this.msgId;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public int getPlayProgress() {
        return this.playProgress;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal messages share a hash.
        // Changing any of them while the message sits in a HashSet or serves as a HashMap key
        // would strand the entry.
        return Objects.hash(new Object[]{Integer.valueOf(this.msgId), Integer.valueOf(this.msgType), Long.valueOf(this.modifyTime)});
    }

    public boolean isLastAsr() {
        return this.isLastAsr;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLastAsr(boolean isLastAsr) {
        this.isLastAsr = isLastAsr;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BaseMessage() {
    }

    public BaseMessage(String msgContent, int msgType, int playProgress, long modifyTime, String desc) {
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.playProgress = playProgress;
        this.modifyTime = modifyTime;
        this.desc = desc;
    }

    public BaseMessage(String msgContent, int msgType, int playProgress, long modifyTime, int status) {
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.playProgress = playProgress;
        this.modifyTime = modifyTime;
        this.status = status;
    }
}
