package com.lanmenia.gpstracker;

/** Build constants of the app, as the Android build would generate them. */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.lanmenia.gpstracker";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 204;
    public static final String VERSION_NAME = "2.0.4";
}
