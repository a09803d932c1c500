package org.telvovan.games.londonflame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
