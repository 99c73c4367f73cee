/*
 * Callback for reporting upload progress as bytes written against content length.
 */
package com.rallevel.loan.net.progress;

public interface UploadListener {
    void onRequestProgress(long bytesWritten, long contentLength);
}
