/*
 * Methods each platform implements for the game to call, covering locale, coin, level and score
 * submission, rating, sharing and ads.
 */
package com.sytetor.game.center;

import java.util.Locale;

/**
 * 与平台端对接的一个接口
 * */

public interface Var3dListener{
	public Locale getLocale();
	public void onsubmitcoin(int coins, boolean mount);
	public void onsubmitlevel(int level, boolean mount);
	public void onsubmitscore(int score, boolean mount);
	public void rate();
	public void share();
	public void esc();
	public void openAd();
	public void closeAd();
	public void reloadAd();
	public void Tost(String msg);
}
