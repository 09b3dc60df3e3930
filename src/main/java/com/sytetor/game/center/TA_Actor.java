/*
 * Frame-by-frame sprite actor: while isPlay is set, act advances currentFrame through allSprite.
 * draw copies the actor's colour, position, scale, size and rotation onto the current sprite
 * before drawing it. By default there is one frame, so playback stays on frame 0 until
 * setAllSprite supplies more.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** 简化的祯动画控件，使用了Actor类。重点是
 *  $ boolean isPlay ：控制帧的切换
 *  $ float duration ：每帧的播放间隔
 *  $ void bindTextureRegion(TextureRegion tr) ：加载纹理，子类可重写
 *  $ void setDuration(float time) ：设置每帧间隔时间	*/
public class TA_Actor extends Actor {
	protected boolean isPlay;
	protected float stateTime, duration = 0.033f, alpha = 1f;
	protected Sprite[] allSprite = new Sprite[1];
	protected int currentFrame;

	protected TA_Actor() {}

	public TA_Actor(TextureRegion tr) {
		this();
		bindTextureRegion(tr);
	}

	protected void bindTextureRegion(TextureRegion tr) {
		allSprite[0] = new Sprite(tr);
		setWidth(allSprite[0].getRegionWidth());
		setHeight(allSprite[0].getRegionHeight());
		isPlay = false;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (!isVisible())
			return null;
		return x >= 0 && x <= getWidth() && y >= 0
				&& y <= getHeight() ? this : null;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPlay) {
			stateTime += delta;
			// At most one frame advances per act call, and the remainder is carried over. Example:
			// duration 0.033 and delta 0.05 move one frame and leave 0.017; after the last frame
			// it wraps to 0.
			if (stateTime >= duration) {
				stateTime -= duration;
				if (currentFrame < (allSprite.length - 1))
					currentFrame++;
				else
					currentFrame = 0;
			}
		}
		isVisible();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isVisible()) {
			Sprite frame = allSprite[currentFrame];
			frame.setColor(getColor());
			frame.setPosition(getX(), getY());
			frame.setScale(getScaleX(), getScaleY());
			frame.setSize(getWidth(), getHeight());
			frame.setRotation(getRotation());
			frame.draw(batch,getColor().a * parentAlpha);
		}
	}

	/** 设置每帧间隔时间 */
	public void setDuration(float time) {
		duration = time;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	public Sprite[] getAllSprite() {
		return allSprite;
	}

	/**
	 * currentFrame is not reset, so it must stay below the new array's length.
	 */
	public void setAllSprite(Sprite[] allSprite) {
		this.allSprite = allSprite;
	}

	public float getDuration() {
		return duration;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

}
