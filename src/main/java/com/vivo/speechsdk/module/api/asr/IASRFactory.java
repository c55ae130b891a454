/*
 * An ASR service factory: the inherited create forwards to createService, and getParser returns a
 * result parser chosen by an integer type.
 */
package com.vivo.speechsdk.module.api.asr;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.base.ServiceFactory;
import com.vivo.speechsdk.module.api.IParser;

public interface IASRFactory extends ServiceFactory<IASRService> {

    /**
     * 获取返回数据解析器
     */
    IParser<String> getParser(int type);

    String getVersion();

    IASRService createService(Bundle params, Looper workLooper);

    @Override
    default IASRService create(Bundle params, Looper workLooper) {
        return createService(params, workLooper);
    }
}
