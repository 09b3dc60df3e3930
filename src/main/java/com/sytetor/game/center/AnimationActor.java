package com.sytetor.game.center;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/** A frame animation cut from one region of cols x rows equal frames; each play starts from the first frame. */
public class AnimationActor extends TA_Actor {
	private int loops, hiddenLoops, runnableLoops;
	private RunnableAction runnableAction;

	public AnimationActor(TextureRegion region, int cols, int rows) {
		// Integer division: any pixels left over when the region does not divide evenly by cols or
		// rows go unused.
		TextureRegion[][] cells = region.split(region.getRegionWidth() / cols, region.getRegionHeight() / rows);
		Sprite[] frames = new Sprite[cols * rows];
		for (int i = 0; i < frames.length; i++)
			frames[i] = new Sprite(cells[i / cols][i % cols]);
		bindTextureRegion(cells[0][0]);
		setAllSprite(frames);
	}

	public void setFrameTime(float time) {
		setDuration(time);
	}

	public void play() {
		loops = 0;
		stateTime = 0;
		currentFrame = 0;
		setVisible(true);
		setPlay(true);
	}

	/** Hides the actor and stops it once it has played n times. */
	public void addEndHiddenActions(int n) {
		hiddenLoops = n;
	}

	/** Runs the action once the actor has played n times. */
	public void setRunnableAction(int n, RunnableAction action) {
		runnableLoops = n;
		runnableAction = action;
	}

	@Override
	public void act(float delta) {
		// A frame index lower than before the step means the animation wrapped round, which counts
		// as one finished loop.
		int frame = currentFrame;
		super.act(delta);
		if (isPlay && currentFrame < frame) {
			loops++;
			// Both targets start at 0, and loops is at least 1 here, so neither fires until it is
			// set.
			if (loops == hiddenLoops) {
				setPlay(false);
				setVisible(false);
			}
			if (loops == runnableLoops && runnableAction != null)
				runnableAction.run();
		}
	}
}
