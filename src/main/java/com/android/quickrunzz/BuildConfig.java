package com.android.quickrunzz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
