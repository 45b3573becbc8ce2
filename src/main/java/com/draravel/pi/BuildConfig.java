package com.draravel.pi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
