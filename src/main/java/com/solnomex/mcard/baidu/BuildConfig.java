package com.solnomex.mcard.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
