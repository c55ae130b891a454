/*
 * Recorder that adds nothing to the base: it keeps the microphone source and creates its
 * AudioRecord lazily on the first start.
 */
package com.vivo.accessibility.lib.audio.impl.recorder;

import android.content.Context;
import android.os.Handler;

import com.vivo.accessibility.lib.audio.AudioRecorderListener;
import com.vivo.accessibility.lib.audio.impl.BaseAudioRecorder;

public class NormalRecorder extends BaseAudioRecorder {

  public NormalRecorder(Context context, Handler handler,
      AudioRecorderListener listener) {
    super(context, handler, listener);
  }

}
