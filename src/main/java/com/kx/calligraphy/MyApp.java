package com.kx.calligraphy;

import com.yc.basis.entrance.MyApplication;

/**
 * The application named in the manifest; MyApp.context is the base library's application context.
 */
public class MyApp extends MyApplication {
}
