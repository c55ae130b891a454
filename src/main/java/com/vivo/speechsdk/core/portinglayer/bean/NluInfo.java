/*
 * Wraps a single NLU result string in a serializable bean; the constructor and setter store it as
 * given, and toString shows it in quotes.
 */
package com.vivo.speechsdk.core.portinglayer.bean;

import java.io.Serializable;

public class NluInfo implements Serializable {
    public static final long serialVersionUID = 2381680658851534598L;

    public String nluInfo;

    public NluInfo(String nluInfo) {
        this.nluInfo = nluInfo;
    }

    public String getNluInfo() {
        return nluInfo;
    }

    public void setNluInfo(String nluInfo) {
        this.nluInfo = nluInfo;
    }

    @Override
    public String toString() {
        return "NluInfo{" +
                "nluInfo='" + nluInfo + '\'' +
                '}';
    }
}
