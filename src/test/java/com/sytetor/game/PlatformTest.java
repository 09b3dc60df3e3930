/*
 * Checks lives, the interstitial ad, the launcher's platform calls and the exit screen. Apart from
 * exitScreen, each test starts the game through GameHost and reads results back from the saved
 * values, from the intents and toasts that Robolectric records, or from private fields read by
 * reflection. DiggActivity is built alone, without the game.
 */
package com.sytetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;
import com.sytetor.game.appads.DiggActivity;
import com.sytetor.game.appads.DiggConstant;
import com.sytetor.game.candy.ConfigGame;
import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.TS_LifeActor;
import com.sytetor.game.center.TA_TextActor;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 11: lives, ads, AndroidLauncher's platform calls and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	@Test
	public void lives() throws Exception {
		GameHost host = new GameHost().start();
		DefaultGame game = host.game();
		// From the assertions: subLife does not take lives below zero, and addLifeByTime stops at
		// 50, so 48 + 5 gives 50.
		ConfigGame.setLife(0);
		ConfigGame.subLife(game);
		assertEquals(0, ConfigGame.getLife());
		ConfigGame.setLife(48);
		ConfigGame.addLifeByTime(5, game);
		assertEquals(50, (int) game.getValue("lifevalue", 0));

		// 35 minutes give 3 lives and leave 5 minutes on the timer.
		ConfigGame.setLife(7);
		// The 500 ms added to the start time leaves slack for the milliseconds that pass before
		// refreshText reads the clock. The expected result is 7 + 3 = 10 lives shown.
		ConfigGame.setLifeTime(System.currentTimeMillis() - 35 * 60 * 1000 + 500, game);
		TS_LifeActor lifeActor = new TS_LifeActor(game, 100, 40);
		lifeActor.refreshText();
		// timeActor, value and num are private and are read through GameHost.field.
		TA_TextActor text = GameHost.field(lifeActor, "timeActor");
		assertEquals("05:00", GameHost.field(text, "value"));
		assertEquals("10", GameHost.field(text, "num"));

		// A gift is kept by the next life spent.
		Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(host.launcher, 1, 88, new Intent().putExtra("giftcount", 6));
		// 10 lives plus the gift of 6 make 16, and the next subLife saves 15.
		assertEquals(16, (int) game.getValue("lifevalue", 0));
		ConfigGame.subLife(game);
		assertEquals(15, (int) game.getValue("lifevalue", 0));
	}

	@Test
	public void interstitialCycle() {
		GameHost host = new GameHost().start();
		InterstitialAd first = host.launcher.interstitialAd;
		assertTrue(first.isLoaded());
		// showAds goes through Var3dListener.openAd to the launcher, and showing uses up the
		// loaded ad.
		host.game().showAds();
		assertFalse(first.isLoaded());
		// loadAds puts a new, loaded InterstitialAd in the launcher's field instead of reloading
		// the old one.
		host.game().loadAds();
		assertNotSame(first, host.launcher.interstitialAd);
		assertTrue(host.launcher.interstitialAd.isLoaded());
	}

	@Test
	public void platformCalls() {
		GameHost host = new GameHost().start();
		DefaultGame game = host.game();
		host.launcher.share();
		// share starts a chooser, and the ACTION_SEND intent it wraps is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(host.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.sytetor.game.candymania"));

		host.launcher.Tost("first");
		host.launcher.Tost("second");
		assertEquals("second", ShadowToast.getTextOfLatestToast());

		// Traced through the assertions: calls with false keep the highest value (100 over 50, 30
		// over 20), and calls with true leave the saved value alone, so 200 and level 5 are never
		// stored.
		host.launcher.onsubmitscore(100, false);
		host.launcher.onsubmitscore(50, false);
		host.launcher.onsubmitscore(200, true);
		assertEquals(100, (int) game.getValue("onsubmitscore", 0));
		host.launcher.onsubmitcoin(30, false);
		host.launcher.onsubmitcoin(20, false);
		assertEquals(30, (int) game.getValue("onsubmitcoin", 0));
		host.launcher.onsubmitlevel(5, true);
		host.launcher.onsubmitlevel(4, false);
		assertEquals(4, (int) game.getValue("onsubmitlevel", 0));

		assertEquals(host.launcher.getResources().getConfiguration().locale, host.launcher.getLocale());
		// The bundle formats 1000 with grouping, giving "1,000".
		assertEquals("Score 1,000 points", game.getFormatString("lab1", 1000));
	}

	@Test
	public void exitScreen() {
		// Built with no extras, so IS_AUTO_CLOSE_KEY takes its default of true.
		DiggActivity digg = Robolectric.buildActivity(DiggActivity.class).setup().get();
		ViewGroup content = digg.findViewById(android.R.id.content);
		((Button) content.getChildAt(0)).performClick();
		assertEquals("market://details?id=" + DiggConstant.DIGG_APP_PKGNAME,
				shadowOf(digg).getNextStartedActivity().getDataString());
		// Advancing the main looper by AUTO_CLOSE_TIME runs the posted finish.
		ShadowLooper.idleMainLooper(DiggConstant.AUTO_CLOSE_TIME, TimeUnit.MILLISECONDS);
		assertTrue(digg.isFinishing());

		Intent stay = new Intent().putExtra(DiggConstant.IS_AUTO_CLOSE_KEY, false);
		// With the extra set to false, no finish is posted, so the same wait leaves the activity
		// open.
		DiggActivity kept = Robolectric.buildActivity(DiggActivity.class, stay).setup().get();
		ShadowLooper.idleMainLooper(DiggConstant.AUTO_CLOSE_TIME, TimeUnit.MILLISECONDS);
		assertFalse(kept.isFinishing());
	}
}
