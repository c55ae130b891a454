/*
 * Serializable value for one transcribed sentence, with public fields plus getters and setters for
 * the begin and end times. toString shows the text, time range and speaker but leaves out listId.
 */
package com.vivo.speechsdk.module.api.lasr.bean;

import java.io.Serializable;

/**
 * One sentence of a long-audio transcription: text, begin and end time, speaker and list id.
 */
public class LasrResultEntity implements Serializable {
    public String onebest;
    public long bg;
    public long ed;
    public int speaker;
    public long listId;

    public LasrResultEntity(String onebest, long bg, long ed, int speaker) {
        // Without a list id the entity gets listId 0.
        this(onebest, bg, ed, speaker, 0);
    }

    public LasrResultEntity(String onebest, long bg, long ed, int speaker, long listId) {
        this.onebest = onebest;
        this.bg = bg;
        this.ed = ed;
        this.speaker = speaker;
        this.listId = listId;
    }

    public long getBg() {
        return bg;
    }

    public void setBg(long bg) {
        this.bg = bg;
    }

    public long getEd() {
        return ed;
    }

    public void setEd(long ed) {
        this.ed = ed;
    }

    @Override
    public String toString() {
        // For example text "hi", bg 0, ed 800 and speaker 1 print as LasrResultEntity{hi, 0-800,
        // speaker=1}.
        return "LasrResultEntity{" + onebest + ", " + bg + "-" + ed + ", speaker=" + speaker + "}";
    }
}
