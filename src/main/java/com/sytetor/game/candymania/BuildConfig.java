package com.sytetor.game.candymania;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
