package com.vivo.speechsdk.api;

/**
 * Speech SDK下发的命令码
 */
public final class SpeechAction {

  /**
   * 预连接
   */
  public static final int ACTION_CONNECT = 100;

  /**
   * 录音配置, 可通过 param 传递配置参数：
   * <p>
   * KEY_RECORD_BUFFER_SIZE：录音 Buffer 大小
   * <p>
   * KEY_RECORD_INTERVAL：录音回调间隔
   */
  public static final int ACTION_RECORD_CONFIG = 101;

  /**
   * 设置解码延迟，可通过 param 传递配置参数：
   * <p>
   * KEY_BACKGROUND_DELAY：背景数据缓冲
   */
  public static final int ACTION_DECODE_DELAY = 102;

  /**
   * 设置长连接保活
   */
  public static final int ACTION_CONNECTION_KEEPALIVE = 103;

  /**
   * 设置后台模式
   */
  public static final int ACTION_BACKGROUND = 104;

  /**
   * 设置前台模式
   */
  public static final int ACTION_FOREGROUND = 105;

  /**
   * 暂停解码
   */
  public static final int ACTION_DECODE_PAUSE = 106;

  /**
   * 恢复解码
   */
  public static final int ACTION_DECODE_RESUME = 107;

  /**
   * 请求支持的方言列表
   */
  public static final int ACTION_REQUEST_SUPPORT_DIALECT = 108;


  /** 背景数据缓冲 */
  @Deprecated
  public static final String KEY_BACKGROUND_DELAY = "key_background_delay";

  /** 设置录音 buffer 大小 */
  public static final String KEY_RECORD_BUFFER_SIZE = "key_record_buffer_size";

  /** 设置录音回调间隔 */
  public static final String KEY_RECORD_INTERVAL = "key_record_interval";

}
