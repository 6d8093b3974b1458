package com.yc.basis.http;

import org.json.JSONException;

/** OkhttpManager calls these on the main thread. */
public abstract class BaseCallbackString {

    /** response is the envelope's data as text. */
    public abstract void success(String response) throws JSONException;

    public abstract void failure(String code, String msg);
}
