/*
 * Shared constants: a 72-hour period in milliseconds, an auto-close key with a 6000 delay, and a
 * package name.
 */
package com.sytetor.game.appads;

public interface DiggConstant {
    public static final long DIGG_PERIOD_TIME = 72 * 60 * 60 * 1000;
    public static final String IS_AUTO_CLOSE_KEY = "isAutoClose";
    public static final int AUTO_CLOSE_TIME = 6000;
    public static final String DIGG_APP_PKGNAME = "com.sytetor.game.popstar2016";

}
