package com.welsara.jsif.comm;

/**
 * Name and size of a transferred file, sent as JSON next to the file.
 */
public class FileDescription {

    private String fileName;

    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
