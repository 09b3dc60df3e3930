/*
 * Draws a star progress bar: a fill that grows with accumulated points over a frame, and three
 * tick-and-star markers at x 45, 90 and 135 that match the thresholds getStarNum uses.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sytetor.game.center.DefaultGame;

public class GroupStars extends Group {

	private DefaultGame game;
	private Hp hp;

	public GroupStars(DefaultGame game) {
		this.game = game;

		addActor(game.getImage("prog1"));

		// Hp's field initializer reads game, so hp must be created after game is assigned above.
		hp = new Hp();
		hp.setPosition(2, 2);
		addActor(hp);
		
		for (int i = 1; i < 4; i++) {
			Image tick = game.getImage("prog3");
			tick.setHeight(18);
			tick.setPosition(i * 45, -3);
			addActor(tick);
			Image star = game.getImage("astar1");
			star.setSize(15, 15);
			star.setPosition(tick.getX() + (tick.getWidth()-star.getWidth())/2, -star.getHeight());
			addActor(star);
		}

	}

	public void refresh(float add) {
		hp.refresh(add);
	}
	public void reStart() {
		hp.reStart();
	}
	/**
	 * Returns the highest i whose threshold i*45 the raw total exceeds. For example, wi=100 passes
	 * 90 and returns 2, and wi above 180 returns 4.
	 */
	public int getStarNum() {
		for (int i = 4; i > 0; i--) {
			if (hp.wi>i*45) return i;
		}
		return 0;
	}

	public class Hp extends Actor {
		float wi = 0f;
		TextureRegion reg = game.getTextureRegion("progmove");
		public Hp() {
			reg.setRegionWidth(0);
			setSize(reg.getRegionWidth(), reg.getRegionHeight());
		}
		public void reStart() {
			wi=0;
			reg.setRegionWidth(0);
		}

		public void refresh(float add) {
			wi += add;
			// The drawn width is wi*100/148, capped at 148, so wi=74 draws 50 pixels.
			int len = (int) (wi / 148 * 100);
			if (len > 148)
				len = 148;
			reg.setRegionWidth(len);
		}

		@Override
		public void draw(Batch batch, float alpha) {
			batch.draw(reg, getX(), getY());

		}
	}

}
