/*
 * Stand-in for the yaoxiaowen download library's FileInfo (com.yaoxiaowen.download): the state of
 * one download, sent with each progress broadcast in the extra "yaoxiaowen_download_extra".
 * Status codes: 44 downloading, 46 finished (the file is complete at filePath), 47 failed (nothing
 * is left at filePath).
 */
package com.yaoxiaowen.download;

import java.io.Serializable;

public class FileInfo implements Serializable {

    public static final int STATUS_DOWNLOADING = 44;
    public static final int STATUS_FINISHED = 46;
    public static final int STATUS_FAILED = 47;

    private final String downloadUrl;
    private final String filePath;
    private final long size;
    private final long downloadLocation;
    private final int downloadStatus;

    FileInfo(String downloadUrl, String filePath, long downloadLocation, long size, int downloadStatus) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.downloadLocation = downloadLocation;
        this.size = size;
        this.downloadStatus = downloadStatus;
    }

    /** Bytes received so far. */
    public long getDownloadLocation() {
        return downloadLocation;
    }

    /** Total bytes (as far as known: the bytes received when the server gives no length). */
    public long getSize() {
        return size;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "FileInfo{downloadUrl='" + downloadUrl + "', filePath='" + filePath + "', size=" + size
                + ", downloadLocation=" + downloadLocation + ", downloadStatus=" + downloadStatus + "}";
    }
}
