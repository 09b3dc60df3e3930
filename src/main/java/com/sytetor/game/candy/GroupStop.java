/*
 * Builds the pause overlay: a 70% black full-screen veil, a centered panel, resume and menu
 * buttons, and sound and music toggles. No listeners are attached here. play only syncs the
 * toggles with the stored settings, so calling it before each showing keeps them current.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sytetor.game.center.DefaultGame;

public class GroupStop extends Group{
	public  Button resume;
	public  Button retry;
	public  Button menu;
	public  CheckBox sound;
	public  CheckBox music;
	private DefaultGame game;

	public GroupStop(DefaultGame game){
		this.game = game;
		//前景色 
		Image black  = game.getRectImage(game.WIDTH,  game.HEIGHT);
		black.setColor(0, 0, 0,0.7f);
		addActor(black);
		//背景
		Image bg = game.getImage("bgpaused");
		bg.setPosition(game.HALFWIDTH - bg.getWidth()/2, game.HALFHEIGHT-bg.getHeight()/2);
		addActor(bg);
		// The group is sized to the full screen so its bounds match the veil rather than the
		// smaller panel.
		setSize(game.WIDTH,game.HEIGHT);

		//按钮
		resume = game.getButton("btn_resume", Color.LIGHT_GRAY);
		resume.setPosition(173, 400);
		addActor(resume);


		menu = game.getButton("btn_menu", Color.LIGHT_GRAY);
		menu.setPosition(173, 310);

		addActor(menu);

		sound = game.getCheckbox("sound02", "sound01");
		sound.setSize(60, 60);
				sound.setPosition(150,180);

		addActor(sound);
		
		music = game.getCheckbox("music02", "music01");
		music.setSize(60, 60);
		music.setPosition(277, 180);

		addActor(music);
	}

	public void play() {
		sound.setChecked(game.isSound());
		music.setChecked(game.isMusic());
	}

}
