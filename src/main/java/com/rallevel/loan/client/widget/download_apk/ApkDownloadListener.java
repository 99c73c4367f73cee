package com.rallevel.loan.client.widget.download_apk;

/**
 * apk 下载监听
 */
public interface ApkDownloadListener {
    /**
     * 开始下载
     */
    void onStartDownload(long totalSize);
    /**
     * 下载进度
     */
    void onProgress(int progress);
    /**
     * 下载失败
     */
    void onFail(String errorInfo);

}
