/*
 * Download callbacks: the saved file's path, a failure, or integer progress.
 */
package com.yc.basis.http;

public abstract class BaseDownloadCallBack {

    public abstract void success(String path);

    public abstract void failed();

    public abstract void progress(int progress);
}
