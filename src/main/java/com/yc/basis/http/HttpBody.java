/*
 * Fluent wrapper over an OkHttp form builder; add returns this, so fields can be chained before
 * build.
 */
package com.yc.basis.http;

import okhttp3.FormBody;

/** Form fields of a POST. */
public class HttpBody {
    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, String value) {
        builder.add(key, value);
        return this;
    }

    public FormBody build() {
        return builder.build();
    }
}
