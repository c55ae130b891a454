package com.vivo.speechsdk.core.dump;

import com.vivo.speechsdk.core.file.DataWriter;

import java.util.concurrent.Executor;

/**
 * Saves played audio to a file through a DataWriter, on the executor when one is given; the chunk
 * marked as end closes the file.
 */
public abstract class AudioSaver {
    private final DataWriter writer;
    private final Executor executor;

    protected AudioSaver(DataWriter writer, Executor executor) {
        this.writer = writer;
        this.executor = executor;
    }

    public void write(final AudioData chunk) {
        // On the executor the task reads the chunk later, so it must not be changed after write.
        Runnable task = () -> {
            if (chunk.data != null) {
                writer.write(chunk.data, 0, chunk.size);
            }
            // An end chunk may carry no data and still closes the file.
            if (chunk.isEnd) {
                writer.close(true);
            }
        };
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}
