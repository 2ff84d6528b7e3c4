/*
 * Plain data holder for one download. DownloadTask joins filePath and fileName to get the target
 * file. fileUrl is both the source and, through DL_Util.getKey, the record key, and DL_Util
 * serializes the whole object to JSON with Gson.
 */
package com.common.android.library_common.devDownload;

/**
 * 下载文件信息：地址、保存目录、文件名、类型（扩展名）
 */
public class DLFileInfo {
    private String fileUrl;
    private String filePath;
    private String fileName;
    private String fileType;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
