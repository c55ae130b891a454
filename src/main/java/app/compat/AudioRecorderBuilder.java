/*
 * Final subclass of AudioRecorder that adds no members or behavior.
 */
package app.compat;

import app.audio.AudioRecorder;

public final class AudioRecorderBuilder extends AudioRecorder {
}
