/*
 * Carries one snapshot of an apk download: a progress figure, the bytes received so far and the
 * total bytes. All three are fixed at construction and have no setters.
 */
package com.zallanix.hwks.entity;

/**
 * One download progress step of the update apk.
 */
public class ApkProgressBean {
    private int currentProgress;
    private long currentSize;
    private long totalSize;

    public ApkProgressBean(int currentProgress, long currentSize, long totalSize) {
        this.currentProgress = currentProgress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
