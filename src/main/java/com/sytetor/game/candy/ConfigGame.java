/*
 * Holds game-wide constants (font path, board top coordinate, coin amounts and numeric pay codes,
 * life limits) plus a static life count and a life timestamp. All state is static, so every caller
 * shares one count. Every life method except setLife writes the new value through
 * DefaultGame.putValue under "lifevalue" or "lifetimevalue" and flushes at once, so the stored
 * copy follows each change.
 */
package com.sytetor.game.candy;

import com.sytetor.game.center.DefaultGame;

public class ConfigGame {
    public static final String PATH_FONT = "font/font.ttf";
    /**
     * Mutable global flag, shared by every reader since it is static.
     */
    public static boolean isClick = true;

    /**
     * Y coordinate of the top board row; GameTool places row r at this value minus 58 times r.
     */
    public static final int TOPBOXCANDY = 560;

    public static final int GOLD5000 = 5000;
    public static final int GOLD11000 = 11000;
    public static final int GOLD23000 = 23000;
    public static final int GOLD50000 = 50000;
    public static final int GOLD100000 = 100000;
    public static final int GOLD220000 = 220000;
    public static final int GOLD500000 = 500000;
    public static final int GOLD1100000 = 1100000;
    public static final int GOLD1600000 = 1600000;

    public static final int PAYGOLD5000 = 15;
    public static final int PAYGOLD11000 = 16;
    public static final int PAYGOLD23000 = 17;
    public static final int PAYGOLD50000 = 18;
    public static final int PAYGOLD100000 = 19;
    public static final int PAYGOLD220000 = 20;
    public static final int PAYGOLD500000 = 21;
    public static final int PAYGOLD1100000 = 22;
    public static final int PAYGOLD1600000 = 23;

    public static final int PAYLIFE5 = 24;
    public static final int PAYRESURRECT = 25;
    public static final int PAYLIFE10 = 26;

    public static final int PAYGOLDREMOVEADS = 10000;

    public static final int PAY60SLINSHI = 9;
    public static final int PAY30SLINSHI = 8;

    public static final int PAY10MS = 12;
    public static final int PAY10S = 11;
    public static final int PAY5S = 10;
    public static final int PAY5M = 6;
    public static final int PAY10M = 7;

    public static final int PAY60MLINSHI = 5;
    public static final int PAY30MLINSHI = 4;
    public static final int PAY20MS =13;

    /**
     * Current life count; only the methods below change it, and all but setLife persist it.
     */
    private static int life;
    private static long lifeTime;


    /**
     * 10 * 60 * 1000 = 600000 milliseconds, that is ten minutes.
     */
    public static final int LIFE_TIME = 10 * 60 * 1000;//10分钟
    /**
     * Cap used by addLifeByTime; addLife does not apply it.
     */
    public static final int LIFE_MAX_TIME = 50;
    public static final int LIFE_INIT_TIME = 50;
    public static final int LIFE_TIME_5 = 5;
    public static final int LIFE_TIME_10 = 10;

    public static int getLife() {
        return life;
    }

    /**
     * Sets the count in memory only; nothing is written to storage, so a later load can bring back
     * the old value.
     */
    public static void setLife(int li) {
        life = li;
        System.out.println("hel: setLife:" + life);
    }

    /**
     * Adds without any cap, so purchases can push life above LIFE_MAX_TIME.
     */
    public static void addLife(int li, DefaultGame game) {
        life = life + li;
        game.putValue("lifevalue", life);
        game.flush();
        System.out.println("hel: addLife:" + life);
    }

    /**
     * Timed refill clamped to the cap: with life 48 and li 5 the sum 53 becomes 50. At 50 or above
     * the count stays unchanged but is still written and flushed.
     */
    public static void addLifeByTime(int li, DefaultGame game) {
        if (life < LIFE_MAX_TIME) {
            life = life + li;
            if (life >= LIFE_MAX_TIME) {
                life = LIFE_MAX_TIME;
            }
        }
        game.putValue("lifevalue", life);
        game.flush();
        System.out.println("hel: addLife:" + life);
    }

    public static void subLife(DefaultGame game) {
        // Floors at zero, so calling this with no lives left keeps 0 rather than going negative.
        life--;
        if (life < 0) {
            life = 0;
        }
        game.putValue("lifevalue", life);
        game.flush();
        System.out.println("hel: subLife:" + life);
    }

    public static long getLifeTime() {
        return lifeTime;
    }

    /**
     * Stores the timestamp both in memory and in storage, flushing right away.
     */
    public static void setLifeTime(long lt, DefaultGame game) {
        lifeTime = lt;
        game.putValue("lifetimevalue", lifeTime);
        game.flush();
        System.out.println("hel: setLifeTime:" + lifeTime);
    }
}
