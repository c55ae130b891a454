/*
 * Holds one native Opus encoder handle from the shared OpusManager. init creates the handle and
 * reads the type used for plain encoding. encode turns PCM bytes into Opus data, either as 16-bit
 * samples or through the Ogg path. release or finalize frees the handle, and with a zero handle
 * encoding returns EMPTY_BYTES.
 */
package com.vivo.speechsdk.module.opus;

import android.os.Bundle;

import com.vivo.speechsdk.common.utils.ByteUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.coder.IEncoder;

public class OpusEncoder implements IEncoder {

    private static final String TAG = "OpusEncoder";

    /**
     * Native handle; 0 means none is held.
     */
    private long encoderPtr;
    private int opusType;


    @Override
    public void finalize() throws Throwable {
        // Frees the handle if release was never called; zeroing it prevents a double destroy.
        super.finalize();
        if(encoderPtr != 0){
            LogUtil.d (TAG, StringUtils.concat("finalize release OpusEncoder ",encoderPtr));
            OpusManager.getInstance().destroyEncoder(encoderPtr);
            encoderPtr = 0;
        }
    }

    @Override
    public synchronized int init(Bundle params) {
        //默认指定16k采样
        final int sampleRate = params.getInt("key_sample_rate",16000);
        // Unlike the decoder, the type is read directly as an int, defaulting to APP_TYPE_1.
        opusType = params.getInt("key_opus_type",OpusManager.APP_TYPE_1);
        encoderPtr = OpusManager.getInstance().initEncoder(sampleRate);

        LogUtil.d(TAG, StringUtils.concat("opusType =",opusType
                ," ptr = ",encoderPtr));

        // 30119 is what OpusManager returns when the native library is not loaded; it becomes
        // init's error code, and the cleared handle makes encode return empty bytes.
        if(encoderPtr == 30119L){
            final int code = (int) encoderPtr;
            encoderPtr = 0;
            return code;
        }

        return 0;
    }

    @Override
    public synchronized void release() {
        if(encoderPtr != 0){
            LogUtil.d(TAG, StringUtils.concat("release OpusEncoder ",encoderPtr));
            OpusManager.getInstance().destroyEncoder(encoderPtr);
            encoderPtr = 0;
        }
    }

    @Override
    public synchronized byte[] encode(byte[] data, int offset, int type) {
        if(encoderPtr != 0){
            // type is the mode given to encodeWithHeader; 0 prepends an Ogg header to the encoded
            // bytes.
            return OpusManager.getInstance().encodeWithHeader(
                    encoderPtr,data,type);
        }
        return OpusManager.EMPTY_BYTES;
    }

    @Override
    public synchronized byte[] encode(byte[] data, int offset) {
        //libvopus_v5.so need short[]
        if(encoderPtr != 0){
            // Each call converts the whole array into 16-bit samples and encodes them with the
            // type read at init.
            final short[] sData = ByteUtils.byteToShort(data);
            return OpusManager.getInstance().encodeShorts(
                    encoderPtr,sData,opusType);
        }
        return OpusManager.EMPTY_BYTES;
    }
}
