/*
 * Boots the game under Robolectric, runs five frames and checks that the stage named StageHead is
 * showing and that the background music has started.
 */
package com.sytetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytetor.game.candy.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loadingScreenGivesWayToTitleWithMusic() {
		GameHost host = new GameHost().start();
		host.frames(5);
		assertEquals("StageHead", host.stage().getName());
		assertTrue(Assets.bg_music.isPlaying());
	}
}
