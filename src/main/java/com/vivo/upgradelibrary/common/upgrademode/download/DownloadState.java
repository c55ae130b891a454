/*
 * Pairs a numeric result code with a message; DownloadTask branches on the code, and toString
 * prints both.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

public final class DownloadState {
    public int code;
    public final String msg;

    public DownloadState(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DownloadState{code=" + code + ", msg='" + msg + '\'' + '}';
    }
}
