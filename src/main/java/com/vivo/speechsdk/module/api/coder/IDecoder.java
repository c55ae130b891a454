/*
 * Decoder contract: init from a Bundle, decode byte chunks from an offset, and release.
 */
package com.vivo.speechsdk.module.api.coder;

import android.os.Bundle;

/**
 * An audio decoder.
 */
public interface IDecoder {
    int init(Bundle params);

    byte[] decode(byte[] data, int offset, int type);

    byte[] decode(byte[] data, int offset);

    void release();
}
