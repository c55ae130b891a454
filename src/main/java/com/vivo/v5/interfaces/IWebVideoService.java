package com.vivo.v5.interfaces;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

/**
 * Service lifecycle callbacks in the order of an Android Service: create, start, bind, unbind.
 */
@Keep
public interface IWebVideoService {

    /**
     * 视频服务创建.
     */
    @ApiVersion(0)
    void onCreate();

    /**
     * 视频服务解绑.
     * @param intent 原生端声明的intent.
     *
     * @return 返回解绑状态.
     */
    @ApiVersion(0)
    boolean onUnbind(Intent intent);

    /**
     * 视频服务开始.
     * @param intent 原生端声明的intent.
     * @param val int类型参数.
     *
     */
    @ApiVersion(0)
    void onStart(Intent intent, int val);

    /**
     * 视频服务绑定.
     * @param intent 原生端声明的intent.
     *
     * @return 返回IBinder.
     */
    @ApiVersion(0)
    IBinder onBind(Intent intent);

    /**
     * 会话窗体状态改变处理函数.
     * @param type 窗口类型.
     * @param state 当前状态.
     */
    @ApiVersion(0)
    void onActivityStateChange(String type, int state);
}
