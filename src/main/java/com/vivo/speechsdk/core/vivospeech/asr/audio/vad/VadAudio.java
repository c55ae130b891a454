/*
 * Mutable result holder that native full-duplex VAD fills with a per-frame flag and the samples it
 * hands back.
 */
package com.vivo.speechsdk.core.vivospeech.asr.audio.vad;

public class VadAudio {
    /**
     * A VadAudio built with the no-argument constructor starts at 0 here.
     */
    public int vadFlag;
    public short[] vadData;

    public short[] getVadData() {
        return vadData;
    }

    public int getVadFlag() {
        return vadFlag;
    }

    public void setVadData(short[] vadData) {
        this.vadData = vadData;
    }

    public void setVadFlag(int vadFlag) {
        this.vadFlag = vadFlag;
    }

    public VadAudio() {
    }

    public VadAudio(int vadFlag, short[] vadData) {
        this.vadFlag = vadFlag;
        this.vadData = vadData;
    }
}
