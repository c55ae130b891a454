/*
 * Pairs an image's original width and height with its compressed width and height, printed by
 * toString as [(w, h), (cW, cH)].
 */
package com.vivo.aisdk.model;

public class CompressPicInfo {
    public int oriW;
    public int oriH;
    public int compressW;
    public int compressH;

    public CompressPicInfo(int w, int h, int cW, int cH) {
        oriW = w;
        oriH = h;
        compressW = cW;
        compressH = cH;
    }

    public CompressPicInfo() {
    }

    @Override
    public String toString() {
        return "[(" + oriW + ", " + oriH + ")" +
                ", (" + compressW + ", " + compressH + ")]";
    }
}
