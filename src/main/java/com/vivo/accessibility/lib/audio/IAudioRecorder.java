/*
 * Minimal recorder lifecycle: start capture, stop it, and free its resources.
 */
package com.vivo.accessibility.lib.audio;

public interface IAudioRecorder {
  /**
   * 开始录音
   *
   */
  boolean startRecord();

  /**
   * 停止录音
   *
   */
  boolean stopRecord();

  /**
   * 释放资源
   *
   */
  void release();
}
