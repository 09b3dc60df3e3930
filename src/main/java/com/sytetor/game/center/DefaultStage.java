/*
 * Base screen for the game: each subclass gets a stretch viewport at the game's virtual width and
 * height, its short class name, and hooks for restart, resize ratios, init, pause, resume and
 * back. It adds helpers that give one top-level actor sole touch or add an actor centred on the
 * virtual screen. After the normal draw, it can draw a half-faded bar with the text from
 * game.getHeap().
 */
package com.sytetor.game.center;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class DefaultStage extends Stage {
	public DefaultGame game;
	private String name = "";
	private boolean isShowFps = false;
	private Image fpsBg;

	public DefaultStage(DefaultGame t) {
		super(new StretchViewport(t.WIDTH, t.HEIGHT));
		// Updates to the real window size with camera centring on, so the virtual area fills the
		// window.
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		this.game = t;//游戏主入口
		name = getClass().getName();
		// Keeps only the simple class name, e.g. "com.sytetor.game.center.StageLoad" becomes
		// "StageLoad".
		name = name.substring(name.lastIndexOf(".") + 1);
		// init() runs inside this constructor, before the subclass's own field initializers and
		// constructor body, so it cannot rely on subclass fields.
		init();
	}

	/**
	 * @return 场景类的名字
	 */
	public String getName() {
		return name;
	}

	/**调试时调用，设置是否显示内存用量*/
	public void showFps(boolean isShow) {
		// The bar is built only here, and draw touches it only while the flag is on.
		fpsBg = game.getRectImage(game.WIDTH, 30, Color.BLACK);
		isShowFps = isShow;
	}

	/**设置焦点，其余的禁止touch*/
	public void setFocus(Actor a) {
		// Only the stage's top-level actors are disabled; the given actor is then re-enabled and
		// raised to the top.
		for (Actor b : getActors())
			b.setTouchable(Touchable.disabled);
		if (a != null) {
			a.setTouchable(Touchable.enabled);
			pop(a);
		}
	}

	/**解除焦点，开启全部的touch*/
	public void removeFocus() {
		for (Actor b : getActors())
			b.setTouchable(Touchable.enabled);
	}

	/**对齐添加Actor
	 * @param Alignment 21：屏幕居中，22：垂直居中，23：水平居中 */
	public void addActor(Actor a, int Alignment) {
		addActor(a);
		boolean isLabel;
		float w, h;
		// Any other value only adds the actor. Only an actor whose class is exactly Label is
		// measured by its preferred size; subclasses such as StrokeLabel use width times scale.
		// Example: a 100-wide image at scale 2 with a half width of 240 gets x = 240 - 100 = 140.
		switch (Alignment) {
		case 23:
			addActor(a);
			isLabel = a.getClass().getName()
					.equals(Label.class.getName());
			w = isLabel ? ((Label) a).getPrefWidth() : a.getWidth()
					* a.getScaleX();
			a.setPosition(game.HALFWIDTH - w / 2f, a.getY());
			break;
		case 22:
			addActor(a);
			isLabel = a.getClass().getName()
					.equals(Label.class.getName());
			h = isLabel ? ((Label) a).getPrefHeight() : a.getHeight()
					* a.getScaleY();
			a.setPosition(a.getX(), game.HALFHEIGHT - h / 2f);
			break;
		case 21:
			addActor(a);
			isLabel = a.getClass().getName()
					.equals(Label.class.getName());
			w = isLabel ? ((Label) a).getPrefWidth() : a.getWidth()
					* a.getScaleX();
			h = isLabel ? ((Label) a).getPrefHeight() : a.getHeight()
					* a.getScaleY();
			a.setPosition(game.HALFWIDTH - w / 2f, game.HALFHEIGHT
					- h / 2f);
			break;
		default:
			break;
		}
	}

	/**弹出最顶层*/
	public void pop(Actor a) {
		a.remove();
		addActor(a);
	}

	public abstract void reStart();
	public abstract void changing(float xRatio, float yRatio);
	public abstract void init();
	public abstract void pause();
	public abstract void resume();
	public abstract void back();

	public boolean keyDown(int keyCode) {
		if(keyCode== Input.Keys.BACK ||keyCode== Input.Keys.BACKSPACE)
			back();
		// Returns false, so the key event is never reported as handled.
		return false;
	}

	public void draw() {
		super.draw();
		if (isShowFps) {
			getBatch().begin();
			fpsBg.draw(getBatch(), 0.5f);
			game.getFont().setColor(Color.WHITE);
			game.getFont().draw(getBatch(), (game.getHeap()), 0, 30);
			getBatch().end();
		}
	}
}
