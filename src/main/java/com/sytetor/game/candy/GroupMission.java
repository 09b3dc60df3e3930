/*
 * Builds the mission briefing shown before a level, with three numbered rows for the score target,
 * the secondary goal (fruit counts or bricks) and the move or time limit. play fills the rows from
 * a GameData, swaps the fruit and brick widgets to match the level type, slides the panel in and
 * then calls loadAds. The fruit and brick widgets are created on first need and reused, moving in
 * and out of the group across calls.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sytetor.game.center.ColorLabel;
import com.sytetor.game.center.DefaultGame;

public class GroupMission extends Group {
	private Image[] title = new Image[3];
	private DefaultGame game;
	private ColorLabel lab1;
	private ColorLabel lab2;
	private ColorLabel lab3;

	private Image fruit;
	private ColorLabel labf;
	private Image brick;

	public GroupMission(DefaultGame game) {
		this.game = game;
		Image bg = game.getImage("bgmission");
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());

		Button play = game.getButton("btn_play", Color.LIGHT_GRAY);
		play.setScale(1.5f);
		play.setPosition((bg.getWidth() - play.getWidth()) / 2, 40);
		addActor(play);
		// The listener here only plays the click sound.
		play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GroupMission.this.game.playSound(Assets.button_down);
			}
		});

		// Cuts the sheet into 33x33 cells and uses the first three cells of the top row as row
		// markers at y 310, 250 and 190.
		TextureRegion[][] rs = game.getTextureRegion("num7").split(33, 33);
		for (int i = 0; i < 3; i++) {
			title[i] = new Image(rs[0][i]);
			title[i].setPosition(60, 340 - i * 60 - 30);
			addActor(title[i]);
		}

		lab1 = game.getColorLabel("");
		lab1.setPosition(title[0].getRight(), title[0].getY());
		addActor(lab1);

		lab2 = game.getColorLabel("");
		lab2.setPosition(title[1].getRight(), title[1].getY());
		addActor(lab2);

		lab3 = game.getColorLabel("");
		lab3.setPosition(title[2].getRight(), title[2].getY());
		addActor(lab3);

	}

	public void play(GameData gameData, boolean isVip) {

		// The sound fires at 0.5 s, the same moment the slide below begins, so it matches the
		// movement.
		addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				GroupMission.this.game.playSound(Assets.boxmove);
			}
		})));

		// Both y values add 35, and moveTo reads getY() after this call. The panel therefore ends
		// at (HEIGHT-height)/2+70, rising 35 while it slides in.
		setPosition(-getWidth(), (game.HEIGHT - getHeight()) / 2 + 35);
		addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.moveTo((game.WIDTH - getWidth()) / 2, getY() + 35,
						0.6f, Interpolation.bounceOut)));

		lab1.setText(game.getFormatString("lab1", gameData.target));

		if (gameData.isFruit) {
			// Removing and re-adding these widgets lets one panel serve both level types across
			// calls. addActor on an actor that already has a parent takes it out of that parent
			// first.
			if (brick !=null) brick.remove();
			if (fruit==null) {
				fruit = game.getImage("fruitlabel");
				fruit.setSize(176, 23);
				fruit.setPosition(200, 252);

				labf = game.getColorLabel(game.getFormatString("labf",
						gameData.fruits[0], gameData.fruits[1],
						gameData.fruits[2]));
				labf.setFontScale(0.7f);
				labf.setPosition(225, 245);
			}
			
			labf.setText(game.getFormatString("labf",
					gameData.fruits[0], gameData.fruits[1],
					gameData.fruits[2]));
			
			addActor(labf);

			lab2.setText(game.getInterString("lab22"));

			addActor(fruit);

		} else {
			lab2.setText(game.getFormatString("lab2", gameData.brickMax));
			addActor(lab2);
			if (brick==null){
				brick = game.getImage("brick1");
				brick.setPosition(230, 250);
				brick.setSize(30, 30);
			}
			addActor(brick);
			if (fruit!=null) {
				fruit.remove();
				labf.remove();
			}
		}

		// gameData.type must be non-null, and any value other than "move" is shown as a time
		// limit.
		String unit = "";
		if (gameData.type.equals("move")) {
			unit = "moves";
		} else {
			unit = "seconds";
		}
		String extra = "";
		if (gameData.extParameter != 0) {
			extra = "+" + gameData.extParameter;
			}
		// When isVip is set, the extra allowance is appended. A parameter of 20 with extParameter
		// 5 shows "20+5", and a zero extParameter adds nothing.
		if (isVip) {
			lab3.setText(game.getFormatString("lab3",
					+gameData.parameter + extra, unit));

		} else {
			lab3.setText(game.getFormatString("lab3",
					gameData.parameter + "", unit));
		}
		game.loadAds();
	}

}
