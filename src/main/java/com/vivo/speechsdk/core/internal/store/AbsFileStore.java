/*
 * Writes a stream of byte chunks to one file on a background thread, with hooks for format
 * headers. The constructor creates the queue and immediately starts writerTask on the shared pool.
 * Callers enqueue chunks through the write methods and end the stream with stop, which queues a
 * chunk flagged isLast. The writer opens the file, lets the subclass write its header, drains the
 * queue in order, lets the subclass patch the header at the end, and reports progress, errors and
 * completion to the listener.
 */
package com.vivo.speechsdk.core.internal.store;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;

import com.vivo.speechsdk.base.thread.DefaultThreadCachePool;
import com.vivo.speechsdk.base.utils.FileUtils;
import com.vivo.speechsdk.base.utils.IoUtil;
import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description : 文件流写入/媒体流写入
 */
public abstract class AbsFileStore implements IFileStore {

    private static final String TAG = "AbsFileStore";

    public static final int ERR_WRITE_FAILED = 1000;

    public String filePath;
    public boolean append;
    public IFileStoreListener listener;
    /**
     * Bytes written by the writer task in this run, updated on that thread after each chunk.
     */
    public int size;

    public LinkedBlockingQueue<ByteInfo> dataQueue;

    public RandomAccessFile randomAccessFile;

    public AbsFileStore(String filePath, boolean append) {
        this(filePath, append, null);
    }

    /**
     * Runs once per store on a pool thread and owns randomAccessFile for its whole life.
     */
    public Runnable writerTask = new Runnable() {

        @Override
        public void run() {
            LogUtil.d(TAG, "FileStore start | " + filePath);

            final int STATE_NORMAL = 0;
            final int STATE_EXCEPTION = 1;
            final int STATE_END = 2;

            int curState = STATE_NORMAL;

            try {
                prepareFile(AbsFileStore.this, filePath);
                randomAccessFile = new RandomAccessFile(filePath, "rw");
                // Without append the file is emptied before the header is written, so no old bytes
                // survive.
                if (!append) {
                    randomAccessFile.setLength(0);
                }
                writeHeader();

                // In append mode the header step may read or rewrite the start of the file, so the
                // pointer is moved back to the end before data is added.
                if (append) {
                    randomAccessFile.seek(randomAccessFile.length());
                }

                ByteInfo info;

                do {
                    info = dataQueue.take();
                    if (info != null) {
                        if (info.data != null && info.length > 0) {
                            randomAccessFile.write(info.data, info.offset, info.length);
                        }

                        size += info.length;
                        reportProgress(AbsFileStore.this, info);

                        // isLast is read before recycle because recycle resets every field of the
                        // chunk.
                        boolean isLast = info.isLast;
                        ByteInfo.recycle(info);
                        if (!isLast) {
                            continue;
                        }
                    }
                    // Reached only on the last chunk, so updateHeader runs only on a normal end,
                    // never after an exception.
                    curState = STATE_END;
                    updateHeader();
                    break;
                } while (true);

            } catch (Exception e) {
                curState = STATE_EXCEPTION;

                LogUtil.e(TAG, e.getMessage());
                if (listener != null) {
                    listener.onError(ERR_WRITE_FAILED, "AbsFileStore write file failed | "
                            + e.getMessage());
                }

            } finally {
                // Drops unwritten chunks, empties the shared ByteInfo pool, then releases the file
                // whatever the outcome.
                dataQueue.clear();
                ByteInfo.clear();
                IoUtil.closeQuietly(randomAccessFile);

                if (listener != null) {
                    // On failure the listener gets onError first and then onCompleted(false).
                    listener.onCompleted(curState != STATE_EXCEPTION);
                }

                LogUtil.d(TAG, "FileStore end !!! | " + filePath);
            }

        }
    };

    public AbsFileStore(String filePath, boolean append, IFileStoreListener listener) {
        this.filePath = filePath;
        this.append = append;
        this.listener = listener;
        // The queue is unbounded, so offer never rejects a chunk and the write methods never
        // block.
        dataQueue = new LinkedBlockingQueue<>();
        DefaultThreadCachePool.getInstance().execute(writerTask);
    }

    @Override
    @CallSuper
    public void write(String text) {
        write(text, "UTF-8");
    }

    @Override
    @CallSuper
    public void write(String text, String encoding) {
        if (!TextUtils.isEmpty(text)) {
            try {
                LogUtil.d(TAG, "write text | " + text);
                // Text becomes bytes at enqueue time. An unknown encoding name logs the error and
                // drops the text, and null or empty text is never queued.
                byte[] data = text.getBytes(encoding);
                ByteInfo byteInfo = ByteInfo.obtain();
                byteInfo.data = data;
                byteInfo.length = data.length;
                byteInfo.offset = 0;
                dataQueue.offer(byteInfo);
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    @CallSuper
    public void write(byte[] data, int offset, int len) {
        ByteInfo byteInfo = ByteInfo.obtain();
        // The array is referenced, not copied, and is written later on the writer thread, so the
        // caller must not change it until then.
        byteInfo.data = data;
        byteInfo.length = len;
        byteInfo.offset = offset;
        dataQueue.offer(byteInfo);
    }

    @Override
    @CallSuper
    public void write(ByteInfo info) {
        if (info != null) {
            // The caller's instance is queued as is and goes back to the ByteInfo pool once
            // written.
            dataQueue.offer(info);
        }
    }

    @Override
    public void stop(boolean force) {
        ByteInfo byteInfo = ByteInfo.obtain();
        byteInfo.isLast = true;

        // A forced stop discards chunks still waiting so the end marker is next; otherwise the
        // stream ends after all queued data.
        if (force) {
            dataQueue.clear();
            dataQueue.offer(byteInfo);
        } else {
            dataQueue.offer(byteInfo);
        }
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getStoreFolder() {
        return new File(filePath).getParent();
    }

    @Override
    public void setFileStoreListener(IFileStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public IFileStoreListener getFileStoreListener() {
        return listener;
    }

    /**
     * Creates missing parent folders and the file itself. Folder-creation errors are printed and
     * ignored, so the writer can still try to open the file.
     */
    public static void prepareFile(AbsFileStore absStore, String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.getParentFile().exists()) {
            try {
                file.getParentFile().mkdirs();
                absStore.changeFolderPermissions(file.getParentFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // createNewFile does nothing if the file exists, so a non-append run relies on the opened
        // file being truncated by the writer task.
        if (!file.exists() || !absStore.append) {
            file.createNewFile();
            FileUtils.changeFolderPermission(file);
            LogUtil.d(TAG, " changeFilePermission | " + file.getAbsolutePath());
        }
    }

    /**
     * 写文件头
     */
    public abstract void writeHeader();

    /**
     * 更新文件头
     */
    public abstract void updateHeader();

    /**
     * 上报进度消息
     *
     * @param info
     */
    public static void reportProgress(AbsFileStore absStore, ByteInfo info) {
        // A total of 0 means the chunk carries its own percent. A positive total derives the
        // percent from bytes written: 3200 of 16000 gives 20, and reaching or passing total gives
        // 100. A negative total reports nothing.
        int total = info.total;
        if (total == 0) {
            if (absStore.listener != null) {
                absStore.listener.onProgress(info.percent);
            }
        } else if (absStore.listener != null && total > 0) {
            int finish = absStore.size;
            int percent = finish >= total ? 100 : (int) (finish * 100.0 / total);
            absStore.listener.onProgress(percent);
        }
    }

    /**
     * Recurses to the root before changing each folder, so permissions are applied from the
     * topmost existing ancestor down to this folder.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void changeFolderPermissions(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }

        changeFolderPermissions(file.getParentFile());
        FileUtils.changeFolderPermission(file);
        LogUtil.d(TAG, " changeFolderPermission | " + file.getAbsolutePath());
    }
}
