package com.sytetor.game.center;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** Throws the actor: a steady sideways speed and an upward speed that gravity turns round, in px per second. */
public class ParabolaAction extends TemporalAction {
	private float xSpeed, gravity, upwardVelocity, startX, startY;

	public ParabolaAction(float xSpeed, float gravity, float upwardVelocity, float duration) {
		super(duration);
		this.xSpeed = xSpeed;
		this.gravity = gravity;
		this.upwardVelocity = upwardVelocity;
	}

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		// Uses elapsed seconds rather than percent, so the path stays the same whatever the
		// duration.
		float t = getTime();
		// For example, with an upward speed of 400 and a gravity of 800, the actor peaks at t =
		// 0.5, 100 px above its start.
		actor.setPosition(startX + xSpeed * t, startY + upwardVelocity * t - gravity * t * t / 2);
	}
}
