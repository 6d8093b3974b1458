/*
 * Result callback for HttpCommon and HttpVip: an object on success, or a message on error.
 */
package com.yc.basis.http;

public abstract class BaseHttpListener {

    public abstract void success(Object result);

    public abstract void error(String msg);
}
