package com.jalsavio.android.callrecording3;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
