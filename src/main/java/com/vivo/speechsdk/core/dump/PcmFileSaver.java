/*
 * Saves audio chunks as raw PCM by giving AudioSaver a PcmFileWriter on the given path.
 */
package com.vivo.speechsdk.core.dump;

import com.vivo.speechsdk.core.file.PcmFileWriter;

import java.util.concurrent.Executor;

/**
 * Saves raw PCM.
 */
public class PcmFileSaver extends AudioSaver {
    public PcmFileSaver(String path, boolean append, Executor executor) {
        super(new PcmFileWriter(path, append), executor);
    }
}
