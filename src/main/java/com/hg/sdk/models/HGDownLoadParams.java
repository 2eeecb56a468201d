/*
 * Plain bean holding a forced update's download details, all three as strings, with getters and
 * setters and no checks.
 */
package com.hg.sdk.models;

/**
 * 强制更新的下载参数
 */
public class HGDownLoadParams {

    private String fileSize; // 文件大小（MB）
    private String downloadUrl; // 下载地址
    private String fileName; // 文件名，不含 .apk

    @Override
    public String toString() {
        // Puts each field on its own line for logging; concatenation prints any unset field as
        // null.
        return "HGDownLoadParams{" +
                "\nfileSize='" + fileSize +
                "\n, downloadUrl='" + downloadUrl +
                "\n, fileName='" + fileName +
                "\n}";
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
