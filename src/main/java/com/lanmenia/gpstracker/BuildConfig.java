package com.lanmenia.gpstracker;

/** Build constants of the app, as the Android build would generate them. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.lanmenia.gpstracker";
}
