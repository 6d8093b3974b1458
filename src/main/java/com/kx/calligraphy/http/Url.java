package com.kx.calligraphy.http;

public class Url {

    /**
     * Endpoints below append to this base, so it has to keep its trailing slash.
     */
    protected static final String ip = System.getProperty("calligraphy.ip", "https://app.example/api/v1/");
    public static String calligraphy = ip + "calligraphy";
    public static final String sms = ip + "sms";
    public static final String mobileLogin = ip + "mobile-login";
}
