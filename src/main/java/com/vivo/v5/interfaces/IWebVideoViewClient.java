package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

/**
 * Video page callbacks; each returns at most a boolean or a String, and every other call reports
 * back through a void method.
 */
@Keep
public interface IWebVideoViewClient {

    /**
     * 是否正在显示截图层.
     *
     * @return true正在显示.
     */
    @ApiVersion(0)
    boolean isShowingCaptureLayer();

    /**
     * 停止截取视频缩略图.
     *
     * @param status 状态.
     */
    @ApiVersion(0)
    void stopCaptureGif(int status);

    /**
     * 是否支持下载.
     *
     * @param canDownload 是否可下载.
     *
     * @return 是否支持下载.
     */
    @ApiVersion(0)
    boolean isSupportDownload(boolean canDownload);

    /**
     * 获取host.
     *
     * @return host字符串.
     */
    @ApiVersion(0)
    String getWebHost();

    /**
     * 下载视频.
     *
     * @param url 下载url.
     * @param fileName 文件名.
     *
     */
    @ApiVersion(0)
    void downloadVideo(String url, String fileName);

    /**
     * 播放下一集.
     *
     * @param nextSetEpiNum 记录集数.
     *
     */
    @ApiVersion(0)
    void playNextVideo(int nextSetEpiNum);

    /**
     * 发送下载通知.
     *
     * @param progress 集数.
     * @param status 下载任务状态.
     *
     */
    @ApiVersion(0)
    void sendDownloadCommand(int progress, String status);

    /**
     * 通知下载入口的url.
     *
     * @param indexUrl 首页URL地址.
     * @param url 下载地址.
     * @param notify 通知.
     * @param total 总量.
     * @param current 当前下载量.
     *
     */
    @ApiVersion(0)
    void notifyDownloadVideo(String indexUrl, String url,
            String notify, long total, int current);


    /**
     * 更新视频清晰度数据.
     *
     */
    @ApiVersion(0)
    void updateClarityData();

    /**
     * 改变视频清晰度.
     *
     * @param clarity 视图清晰度.
     *
     */
    @ApiVersion(0)
    void changeClarity(int clarity);

    /**
     * 开始截取gif.
     *
     */
    @ApiVersion(0)
    void startCaptureGif();

    /**
     * 当前时长的通知.
     *
     * @param url 页面url.
     * @param currentPosition 页面视频播放进度.
     */
    @ApiVersion(0)
    void notifyMediaCurrentPosition(String url, long currentPosition);

    /**
     * 总时长的通知.
     *
     * @param url 页面url.
     * @param duration 视频时长.
     */
    @ApiVersion(0)
    void notifyMediaDuration(String url, long duration);

    /**
     * 通知页面URL.
     *
     * @param type 页面类型.
     * @param videoTitle 页面视频标题.
     * @param videoUrl 页面视频URL地址.
     *
     */
    @ApiVersion(0)
    void notifyMediaStart(String videoUrl, String videoTitle, int type);

    /**
     * 控制页面处理vcard.
     *
     * @param isHandleVcard 是否处理.
     *
     */
    @ApiVersion(0)
    void onHandleVCardEntry(boolean isHandleVcard);

    /**
     * 是否允许截取gif.
     *
     * @return true允许.
     *
     */
    @ApiVersion(0)
    boolean allowCaptureGif();

    /**
     * 设置当前播放视频的url
     * @param videoUrl 当前播放视频的url
     * @param ad 是否广告
     *
     */
    @ApiVersion(0)
    void onSetVideoUrl(String videoUrl, boolean ad);

    /**
     * 分享视频.
     * @param desc 分享信息
     * @param title 标题
     */
    @ApiVersion(0)
    void shareVideoUrl(String desc, String title);

    /**
     * 错误通知
     */
    @ApiVersion(0)
    void onNotifyError(int errorCode);
}
