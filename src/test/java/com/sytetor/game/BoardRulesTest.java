/*
 * Checks board rules by playing chosen levels through GameHost. Each test starts a level, drags a
 * piece from one board cell to another, advances frames, and then reads the piece names stacked on
 * cells or the level's GameData. The cases cover special pieces made by runs of four or five and
 * by L shapes, a colour bomb, falling and refilling, obstacles next to a match, fruit reaching the
 * bottom, and a board with no moves. nextLevel chains several levels in one test, leaving through
 * either the pause menu or the completed panel.
 */
package com.sytetor.game;

import static com.sytetor.game.GameHost.pieces;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.sytetor.game.candy.GroupCompleted;
import com.sytetor.game.candy.StageGame;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board rules the level jobs rest on, on the levels built to show them. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

	/**
	 * pieces lists names bottom to top, separated by commas, so the text after the last comma is
	 * the top piece. With a single piece, lastIndexOf returns -1 and the whole string is kept.
	 */
	private static String top(StageGame level, int cell) {
		String names = pieces(level, cell);
		return names.substring(names.lastIndexOf(',') + 1);
	}

	/**
	 * Once the board has settled: pause, Menu, then level n from the select screen; or, when the
	 * cascade has won the level, Next on the completed panel, which opens level n (the next one).
	 */
	private static void nextLevel(GameHost host, int n) {
		Group stop = GameHost.field(host.stage(), "groupStop");
		GroupCompleted completed = GameHost.field(host.stage(), "groupCompleted");
		// Waits a second and taps the pause button at (447, 742), repeating up to 30 times, until
		// either the pause panel or the completed panel is attached.
		for (int i = 0; i < 30 && stop.getParent() == null && completed.getParent() == null; i++) {
			host.seconds(1);
			host.tap(447, 742);
		}
		if (completed.getParent() != null) {
			host.seconds(1.5f);
			host.tap(completed.next);
			host.seconds(1.5f);
		} else {
			// Level n may not be reached yet in the saved values, so it is unlocked before Menu at
			// (240, 345) opens the select screen.
			host.unlock(n);
			host.tap(240, 345);
			host.chooseLevel(n);
		}
		// Both paths end on the new level's mission panel, which has to be tapped away before any
		// swap.
		host.dismissMission();
	}

	@Test
	public void runsOfFourFiveAndLShapesMakeProps() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(2);
		// Cell ids are row * 8 + column, so moving from 44 to 36 goes one row up in column 4.
		host.swap(44, 36);
		// Eight frames, about 0.27 s at 30 frames per second, pass before the top piece is read.
		host.frames(8);
		assertEquals("candy0b", top(level, 36));

		nextLevel(host, 3);
		host.swap(34, 42);
		host.frames(8);
		assertEquals("candy0c", top(level, 42));

		nextLevel(host, 4);
		host.swap(42, 50);
		host.frames(8);
		assertEquals("candyking", top(level, 50));
	}

	@Test
	public void colourBombClearsItsColour() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(5);
		// Counts the candy0 pieces over all 72 cells, the 9 rows of 8, before the swap.
		int reds = 0;
		for (int i = 0; i < 72; i++)
			reds += top(level, i).equals("candy0") ? 1 : 0;
		host.swap(0, 1);
		// Waits 0.2 s per counted piece plus 3 s. For example, 10 pieces give 5 s, which is 151
		// frames.
		host.seconds(reds * 0.2f + 3);
		assertTrue(level.gameData.score >= reds * 50);
		for (int i = 0; i < 72; i++)
			assertNotEquals("candyking", top(level, i));
	}

	@Test
	public void clearedCellsFallAndRefillAndFreeBricks() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(6);
		HashMap<String, Array<Image>> candys = GameHost.field(level, "allCandys");
		// The top piece of cell 20, one row above cell 28 in the same column. The test expects
		// this same Image to be on top of 28 after the match.
		Image above = candys.get("20").peek();
		assertEquals(3, level.gameData.brickMax);
		host.swap(28, 36);
		host.seconds(0.6f);
		assertEquals(3, level.gameData.brick);
		assertSame(above, candys.get("28").peek());
		host.seconds(5);
		// After 5 more seconds, a top name starting with candy on every cell shows that the board
		// has refilled.
		for (int i = 0; i < 72; i++)
			assertTrue(top(level, i).startsWith("candy"));
	}

	@Test
	public void matchesCrackStonesAndIceAndFreeLocks() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(8);
		host.swap(36, 28);
		// Read before any frame has run, so cell 29 still holds candy0 under the lock.
		assertEquals("candy0,lock", pieces(level, 29));
		host.frames(8);
		assertEquals("stone2", top(level, 20));
		assertEquals("ice2", top(level, 19));
		assertEquals("stone2", top(level, 35));
		assertEquals("ice2", top(level, 37));
		assertFalse(pieces(level, 29).contains("lock"));
		host.seconds(0.5f);
		host.swap(27, 19);
		host.seconds(0.5f);
		assertEquals("ice2", top(level, 19));
	}

	@Test
	public void fruitReachingTheBottomIsCollected() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(7);
		assertEquals(1, level.gameData.comeOut);
		host.swap(59, 67);
		host.seconds(1);
		assertEquals(1, level.gameData.fruitsFinished[0]);
		assertEquals("1/1", GameHost.<Label>field(level, "labelFruit1").getText().toString());
	}

	@Test
	public void boardWithoutMovesIsReshuffled() {
		GameHost host = new GameHost().start();
		StageGame level = host.startLevel(10);
		// The first four cells' piece names serve as a fingerprint. After 8 s without input, the
		// test expects a reshuffle to have changed them.
		String before = pieces(level, 0) + pieces(level, 1) + pieces(level, 2) + pieces(level, 3);
		host.seconds(8);
		String after = pieces(level, 0) + pieces(level, 1) + pieces(level, 2) + pieces(level, 3);
		assertNotEquals(before, after);
	}
}
