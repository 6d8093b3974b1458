package com.kx.calligraphy.http;

import com.yc.basis.http.OkhttpManager;

public class Url {

    /**
     * Endpoints below append to this base, so it has to keep its trailing slash. It is the base library's,
     * which reads the setting calligraphy.ip.
     */
    protected static final String ip = OkhttpManager.ip;
    public static String calligraphy = ip + "calligraphy";
    public static final String sms = ip + "sms";
    public static final String mobileLogin = ip + "mobile-login";
}
