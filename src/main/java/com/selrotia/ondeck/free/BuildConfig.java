package com.selrotia.ondeck.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
