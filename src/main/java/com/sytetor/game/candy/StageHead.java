/*
 * Runs the start screen. init plays the background music and lays out the play button plus a row
 * of music, sound and rate buttons at y=100, and each click plays the button sound before acting.
 * reStart re-syncs the toggles when the stage returns, and back passes control to
 * var3dListener.esc().
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.DefaultStage;

public class StageHead extends DefaultStage{
	private CheckBox music;
	private CheckBox sound;

	public StageHead(DefaultGame game) {
		super(game);
	}
	@Override
	public void init() {

		game.playBgMusic(Assets.bg_music);
		addActor(game.getImage("bg_start"));

		Button play = game.getButton("play", Color.LIGHT_GRAY);
		play.setPosition((game.WIDTH-play.getWidth())/2, (game.HEIGHT-play.getHeight())/2);
		addActor(play);
		play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.button_down);
				game.setStage(StageSelect.class,10);
			}
		});

		music = game.getCheckbox("music02","music01");
		// Width is read before the resize to 80, and this original width spaces the row: sound
		// sits at WIDTH-25-2w and rate at WIDTH-30-3w.
		float w = music.getWidth();
		music.setSize(80, 80);
		music.setChecked(game.isMusic());
		music.setPosition(game.WIDTH - 20 - w, 100);
		addActor(music);

		music.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.button_down);
				// The new state is stored first, so the following playBgMusic call runs with the
				// updated flag.
				game.setIsMusic(music.isChecked());
				game.playBgMusic(Assets.bg_music);
			}
		});

		sound = game.getCheckbox("sound02","sound01");
		sound.setSize(80,80);
		sound.setChecked(game.isSound());
		sound.setPosition(game.WIDTH-25-w*2, music.getY());
		addActor(sound);

		sound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.button_down);
				game.setIsSound(sound.isChecked());
			}
		});

		Button rate = game.getButton("rate", Color.LIGHT_GRAY);
		rate.setSize(80,80);
		rate.setPosition(game.WIDTH-30-w*3, music.getY());
		addActor(rate);

		rate.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Without a var3dListener, a rate click does nothing, not even the sound.
				if (game.var3dListener != null) {
					game.playSound(Assets.button_down);
					game.var3dListener.rate();
				}
			}
		});

	}

	@Override
	public void pause() {}

	@Override
	public void reStart() {
		game.playBgMusic(Assets.bg_music);
		music.setChecked(game.isMusic());
		sound.setChecked(game.isSound());
	}

	@Override
	public void back() {
		game.var3dListener.esc();
	}

	@Override
	public void changing(float f, float g) {}

	@Override
	public void resume() {}

}
