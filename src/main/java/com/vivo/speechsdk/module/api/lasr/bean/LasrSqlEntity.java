/*
 * Holds one long-audio upload's saved record and derives its slicing from the file length.
 * calculateBlockSize picks the block, calculateSliceNum the count, and getUploadOffset and
 * getUploadProgress read the position from sliceIndex. isUploadSucess instead compares slices
 * against sliceNum. The other fields are plain values the caller keeps in step with the server's
 * answers.
 */
package com.vivo.speechsdk.module.api.lasr.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * The state of one long-audio upload, saved so an interrupted upload can resume: the file, its
 * slicing into blocks, the slices the server has, and the server's ids.
 */
public class LasrSqlEntity implements Serializable {
    private static final int MAX_BLOCK_SIZE = 5 * 1024 * 1024;

    private int id;
    private String audioType;
    private String uri;
    private long fileLength;
    private String audioId;
    private String uuid;
    private int blockSize;
    private int sliceNum;
    private int sliceIndex;
    private int slices;
    private int progress;
    private String taskId;
    private String audioName;
    private StringBuffer sids;

    /**
     * The constructor does not derive blockSize or sliceNum, so pass values from
     * calculateBlockSize and calculateSliceNum to keep them in agreement with fileLength;
     * sliceIndex, slices, progress and the server ids start at zero or null.
     */
    public LasrSqlEntity(int id, String audioType, String uri, long fileLength, String audioId,
            String uuid, int blockSize, int sliceNum) {
        this.id = id;
        this.audioType = audioType;
        this.uri = uri;
        this.fileLength = fileLength;
        this.audioId = audioId;
        this.uuid = uuid;
        this.blockSize = blockSize;
        this.sliceNum = sliceNum;
    }

    /**
     * Blocks of at most 5 MB.
     */
    public static int calculateBlockSize(long fileLength) {
        // A file under 5 MB becomes one block of its own length, and 12 MB gives 5 MB blocks. An
        // empty file still gets block size 1, so calculateSliceNum never divides by zero.
        return (int) Math.max(1, Math.min(fileLength, MAX_BLOCK_SIZE));
    }

    public static int calculateSliceNum(long fileLength, int blockSize) {
        // This is ceiling division: 12 MB with 5 MB blocks gives (12+5-1)/5 = 3 slices, the last
        // one 2 MB long. A zero-length file gives 0. blockSize must be positive.
        return (int) ((fileLength + blockSize - 1) / blockSize);
    }

    public String getAudioType() {
        return audioType;
    }

    public String getUri() {
        return uri;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getSliceNum() {
        return sliceNum;
    }

    public int getSliceIndex() {
        return sliceIndex;
    }

    public void setSliceIndex(int sliceIndex) {
        this.sliceIndex = sliceIndex;
    }

    public void setSlices(int slices) {
        this.slices = slices;
    }

    /**
     * Where the next block starts in the file.
     */
    public int getUploadOffset() {
        // With 5 MB blocks, slice index 2 starts at 2 * 5242880 = 10485760 bytes.
        return sliceIndex * blockSize;
    }

    public int getUploadProgress() {
        // This is an integer percent, so index 2 of 3 gives 66. It returns 0 when sliceNum is 0
        // and is capped at 100 if the index runs past the count.
        return sliceNum == 0 ? 0 : Math.min(100, sliceIndex * 100 / sliceNum);
    }

    public boolean isUploadSucess() {
        // The result depends on slices, set through setSlices, not on sliceIndex. An entity with
        // zero slices never counts as uploaded.
        return sliceNum > 0 && slices >= sliceNum;
    }

    public boolean isLocalFile() {
        // True only when uri names an existing regular file on this device; an empty uri or a
        // directory gives false.
        return !TextUtils.isEmpty(uri) && new File(uri).isFile();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public StringBuffer getSids() {
        return sids;
    }

    public void setSids(StringBuffer sids) {
        this.sids = sids;
    }
}
