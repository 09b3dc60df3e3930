/*
 * Plays the screens as a player would, using GameHost's taps at screen points, drags between board
 * cells and the back key. Each test then checks the shown stage's name, private fields read by
 * reflection, the intents the launcher started, and the candy SharedPreferences file. The tests
 * cover the title buttons, the level select with its pages and locked levels, the mission panel
 * and swaps, winning and the end-of-level bonus, losing and retrying, and the pause panel.
 */
package com.sytetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sytetor.game.appads.DiggActivity;
import com.sytetor.game.candy.Assets;
import com.sytetor.game.candy.ConfigGame;
import com.sytetor.game.candy.GameData;
import com.sytetor.game.candy.GroupCompleted;
import com.sytetor.game.candy.GroupFailed;
import com.sytetor.game.candy.GroupStop;
import com.sytetor.game.candy.StageGame;
import com.sytetor.game.candy.StageSelect;
import com.sytetor.game.center.DefaultGame;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 to 7: the screens driven from AndroidLauncher with touches and keys, as a player would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The same file that DefaultGame opens as its preferences, so tests can seed values or check
	 * them directly.
	 */
	private static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("candy", Context.MODE_PRIVATE);
	}

	@Test
	public void titleButtons() {
		GameHost host = new GameHost().start();
		// The title buttons sit at y 140: music at x 420, sound at 335 and rate at 250. Each one
		// is checked right after its tap.
		host.tap(420, 140);
		assertFalse(saved().getBoolean("music", true));
		assertFalse(Assets.bg_music.isPlaying());
		host.tap(335, 140);
		assertFalse(saved().getBoolean("sound", true));
		host.tap(250, 140);
		Intent rate = shadowOf(host.launcher).getNextStartedActivity();
		assertEquals("market://details?id=com.sytetor.game.candymania", rate.getDataString());
		host.tap(240, 400);
		assertEquals("StageSelect", host.stage().getName());
		// Back on the select screen returns to the title. Back on the title starts DiggActivity
		// and finishes the launcher.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals("StageHead", host.stage().getName());
		host.key(KeyEvent.KEYCODE_BACK);
		Intent exit = shadowOf(host.launcher).getNextStartedActivity();
		assertEquals(DiggActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(host.launcher.isFinishing());
	}

	@Test
	public void levelSelect() {
		// Seeded before start, so the select screen finds these stars when it is first built.
		saved().edit().putInt("highStar_1", 3).putInt("highStar_2", 1).commit();
		GameHost host = new GameHost().start();
		host.tap(240, 400);
		StageSelect select = (StageSelect) host.stage();
		// boxs is private, so it is read through reflection.
		Array<StageSelect.Box> boxs = GameHost.field(select, "boxs");
		// boxes go column by column: level 1 is box 0, level 2 box 4, level 3 box 8
		assertEquals(3, boxs.get(0).evaluation);
		assertEquals(1, boxs.get(4).evaluation);
		assertFalse(boxs.get(8).isUnlock());
		// (390, 120) turns to page -1, sliding the window one screen width, 480 px, to the left.
		// (90, 120) brings it back to page 0.
		host.tap(390, 120);
		host.seconds(0.5f);
		assertEquals(-1, (int) GameHost.<Integer>field(select, "page"));
		assertEquals(-480, GameHost.<Group>field(select, "window").getX(), 0);
		host.tap(90, 120);
		host.seconds(0.5f);
		assertEquals(0, (int) GameHost.<Integer>field(select, "page"));

		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals("StageHead", host.stage().getName());
		// Saved after the select screen already exists. Opening it again goes through setStage's
		// reStart of the cached stage, which has to pick up the new stars.
		saved().edit().putInt("highStar_3", 2).commit();
		host.tap(240, 400);
		assertEquals(2, boxs.get(8).evaluation);

		// level 4 is locked: its box opens nothing and costs no life
		host.tap(407, 590);
		assertEquals("StageSelect", host.stage().getName());
		assertEquals(50, ConfigGame.getLife());
		// Box centres follow chooseLevel: x = 77 + (n - 1) % 4 * 110 and y = 590 - (n - 1) / 4 *
		// 110, so level 4 is at (407, 590) and level 2 at (187, 590). Opening level 2 spends one
		// of the 50 lives and saves the new count at once.
		host.tap(187, 590);
		assertEquals(49, ConfigGame.getLife());
		assertEquals(49, saved().getInt("lifevalue", 0));
		// The level number reaches StageGame as a GameData in the game's user data.
		assertEquals(2, ((GameData) host.game().getUserData()).level);
		assertEquals("StageGame", host.stage().getName());
	}

	@Test
	public void levelMissionAndSwaps() {
		GameHost host = new GameHost().start();
		// openLevel leaves the mission panel up, so its text can be read before dismissMission.
		StageGame level = host.openLevel(6);
		GameData data = level.gameData;
		Group mission = GameHost.field(level, "groupMission");
		assertEquals("Score 300 points", GameHost.<Label>field(mission, "lab1").getText().toString());
		host.dismissMission();
		assertTrue(mission.getX() < 0);
		// each star of the bar sits under its tick
		SnapshotArray<Actor> bar = GameHost.<Group>field(level, "starRect").getChildren();
		// i takes the values 2, 4 and 6, comparing the horizontal centre of child i with that of
		// child i + 1.
		for (int i = 2; i < 8; i += 2)
			assertEquals(bar.get(i).getX() + bar.get(i).getWidth() / 2, bar.get(i + 1).getX() + bar.get(i + 1).getWidth() / 2, 0);
		// A swap of cells 1 and 2 that scores nothing leaves labelparams at 20.
		host.swap(1, 2);
		host.seconds(1);
		assertEquals("candy3", GameHost.pieces(level, 1));
		assertEquals("candy2", GameHost.pieces(level, 2));
		assertEquals(20, level.labelparams);
		assertEquals(0, data.score);

		// Swapping 28 and 36 scores at least 150 and spends one move, taking 20 to 19.
		host.swap(28, 36);
		// a second drag while the first swap still moves is not taken
		host.swap(66, 67);
		host.seconds(1);
		assertEquals(19, level.labelparams);
		assertTrue(data.score >= 150);
	}

	@Test
	public void winningLevel() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(1);
		Group help = GameHost.field(level, "help");
		// The help panel is attached when level 1 starts, and the first swap removes it.
		assertNotNull(help.getParent());
		host.swap(28, 36);
		assertNull(help.getParent());
		GroupCompleted completed = GameHost.field(level, "groupCompleted");
		// Polls once a second, for up to 60 s, until the completed panel appears.
		for (int i = 0; i < 60 && completed.getParent() == null; i++)
			host.seconds(1);
		assertNotNull(completed.getParent());
		int stars = 0;
		for (Image star : GameHost.<Image[]>field(completed, "stars"))
			stars += star.isVisible() ? 1 : 0;
		// The stars shown decide what is saved. With 0 stars, highStar_1 stays unset at -1;
		// otherwise it holds the count. Gold is 100 per star, so 2 stars save 200. highStar_2
		// becomes 0, marking level 2 as reached in the same way GameHost.unlock does.
		assertEquals(stars == 0 ? -1 : stars, saved().getInt("highStar_1", -1));
		assertEquals(stars * 100, saved().getInt("gold", 0));
		assertEquals(0, saved().getInt("highStar_2", -1));
		// Winning shows the interstitial, so the ad is no longer loaded.
		assertFalse(host.launcher.interstitialAd.isLoaded());

		host.seconds(1.5f);
		host.tap(completed.next);
		assertEquals(2, level.gameData.level);
		assertNull(completed.getParent());
		// Next reuses the same StageGame with fresh data for level 2.
		assertEquals(0, level.gameData.score);
	}

	@Test
	public void winningBonusWithNoCandyToConvert() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(1);
		host.swap(28, 36);
		// Waits in half-second steps, for up to 30 s, until isBonus is set.
		for (int i = 0; i < 60 && !level.gameData.isBonus; i++)
			host.seconds(0.5f);
		HashMap<String, Array<Image>> candys = GameHost.field(level, "allCandys");
		// Every top piece becomes stone1, and the completed panel must still show within 6 s.
		for (Array<Image> stack : candys.values())
			stack.peek().setUserObject("stone1"); // no candy left for the bonus to convert
		GroupCompleted completed = GameHost.field(level, "groupCompleted");
		host.seconds(6);
		assertNotNull(completed.getParent());
	}

	@Test
	public void losingAndRetry() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(9);
		// Starting the level spent one of the 50 lives.
		assertEquals(49, ConfigGame.getLife());
		GroupFailed failed = GameHost.field(level, "groupFailed");
		// On level 9, labelparams counts down with time from 30, so 31 s without input fails the
		// level.
		host.seconds(31);
		assertNotNull(failed.getParent());
		assertFalse(host.launcher.interstitialAd.isLoaded());

		host.seconds(1.5f);
		// Retry spends another life, 49 to 48, and resets labelparams to 30. It shows the mission
		// panel again and reloads the interstitial.
		host.tap(failed.retry);
		assertNull(failed.getParent());
		assertEquals(48, ConfigGame.getLife());
		assertEquals(30, level.labelparams);
		host.seconds(1.5f);
		assertTrue(GameHost.<Group>field(level, "groupMission").getX() >= 0);
		assertTrue(host.launcher.interstitialAd.isLoaded());
	}

	@Test
	public void pauseResumeAndMenu() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(9);
		GroupStop stop = GameHost.field(level, "groupStop");
		// (447, 742) is the pause button. While the game is paused, labelparams does not count
		// down.
		host.tap(447, 742);
		assertNotNull(stop.getParent());
		int left = level.labelparams;
		host.seconds(3);
		assertEquals(left, level.labelparams);
		host.tap(stop.resume);
		assertNull(stop.getParent());
		host.seconds(3);
		assertTrue(level.labelparams < left);

		// The back key during play opens the same pause panel.
		host.key(KeyEvent.KEYCODE_BACK);
		assertNotNull(stop.getParent());
		host.tap(stop.sound);
		assertFalse(saved().getBoolean("sound", true));
		host.tap(stop.menu);
		assertEquals("StageSelect", host.stage().getName());
	}
}
