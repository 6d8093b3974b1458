/*
 * Abstract callback receiving tagged transfer progress, a success result object, or a failure
 * message.
 */
package com.kx.calligraphy.http;

public abstract class BaseUpProgressCallBack {

    public abstract void onRequestProgress(String tag, long bytesWritten, long contentLength, boolean done);

    public abstract void success(Object object);

    public abstract void failed(String msg);
}
