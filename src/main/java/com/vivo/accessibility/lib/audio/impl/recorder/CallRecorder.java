/*
 * Recorder for the downlink side of a call; the AudioRecord is built at construction with the
 * VOICE_DOWNLINK source, so startRecord reuses it and ignores audioSource.
 */
package com.vivo.accessibility.lib.audio.impl.recorder;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.vivo.accessibility.lib.audio.AudioRecorderListener;
import com.vivo.accessibility.lib.audio.impl.BaseAudioRecorder;

public class CallRecorder extends BaseAudioRecorder {
  public CallRecorder(Context context, Handler handler,
      AudioRecorderListener listener) {
    super(context, handler, listener);
    // The base fields already hold their defaults here: 16 kHz, mono, 16-bit, 1280-byte buffer.
    audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_DOWNLINK,
        sampleRate, channelConfig, audioFormat, bufferSize);
  }
}
