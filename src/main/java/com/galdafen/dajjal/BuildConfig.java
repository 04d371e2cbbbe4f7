package com.galdafen.dajjal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
