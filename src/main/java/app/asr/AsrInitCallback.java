package app.asr;

/** Told when AsrSession's recognition engine has initialised, with the engine type. */
public interface AsrInitCallback {
    void onAsrInit(int result);
}
