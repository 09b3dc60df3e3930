/*
 * Level-complete panel: a background, the level title, the score, three star images hidden at
 * first, and the public next, retry and menu buttons. The constructor builds the layout once. play
 * then slides the panel in and shows the result. It also stores the best star count for the level
 * and opens the next level.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sytetor.game.center.DefaultGame;

/**
 * 通关
 */
public class GroupCompleted extends Group {
	private DefaultGame game;
	private Image stars[];
	private Label scoreLabel, title;
	public Button next, retry, menu;

	/**
	 * Takes its game from the stage; the next button is hidden when the stage's level is 128.
	 */
	public GroupCompleted(final StageGame stageGame) {
		this.game = stageGame.game;
		Image bg = game.getImage("bgcompleted");
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		title = game.getLabel("");
		title.setColor(Color.WHITE);
		title.setPosition(210, 418);
		addActor(title);

		next = game.getButton("btn_next", Color.LIGHT_GRAY);
		next.setPosition(getWidth() / 2 - next.getWidth() / 2 + 5, 30);
		addActor(next);
		
		if(stageGame.gameData instanceof GameData
				&& stageGame.gameData.level == 128){
			next.setVisible(false);
		}

		scoreLabel = game.getLabel("1000");
		scoreLabel.setPosition(230 - scoreLabel.getPrefWidth() / 2, 260);
		addActor(scoreLabel);

		stars = new Image[3];
		stars[0] = game.getImage("star_1");
		stars[0].setPosition(22, 112);
		addActor(stars[0]);
		stars[0].setVisible(false);
		stars[0].moveBy(-5, 0);

		stars[1] = game.getImage("star_2");
		stars[1].setPosition(162, 140);
		addActor(stars[1]);
		stars[1].setVisible(false);
		stars[1].moveBy(-5, 0);

		stars[2] = game.getImage("star_3");
		stars[2].setPosition(301, 112);
		addActor(stars[2]);
		stars[2].setVisible(false);
		stars[2].moveBy(-5, 0);
	}

	/**
	 * currentstar must be between 0 and 3, because it indexes the three-element stars array.
	 */
	public void play(GameData gameData, int currentstar) {
		game.playSound(Assets.success1);
		title.setText(gameData.level + "");
		title.setFontScale(1.5f);
		// The panel starts off screen to the left. getY() is read after setPosition, so after a
		// 0.5 second delay the bounce ends 20 pixels above the start height.
		setPosition(-getWidth(), (game.HEIGHT - getHeight()) / 2 + 20);
		addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.moveTo((game.WIDTH - getWidth()) / 2, getY() + 20, 0.6f,
						Interpolation.bounceOut)));
		for (int i = 0; i < currentstar; i++) {
			stars[i].setVisible(true);
		}

		scoreLabel.setText(gameData.score + "");
		// Re-centres the label around x = 230, since the new text changes its width.
		scoreLabel.setPosition(230 - scoreLabel.getPrefWidth() / 2, 260);
		// Keeps the best result. Example: level 5 with 2 stars and a stored 1 writes 2.
		if (currentstar > game.getValue("highStar_" + gameData.level,
				Integer.valueOf(0))) {
			game.putValue("highStar_" + gameData.level, currentstar);
		}
		String nextLevel = "" + (gameData.level + 1);
		// A missing key reads as -1 and is set to 0, which marks the next level as open with no
		// stars yet; an existing value is left alone.
		if (game.getValue("highStar_" + nextLevel, Integer.valueOf(-1)) == -1) {
			game.putValue("highStar_" + nextLevel, 0);
		}
		game.showAds();
	}
}
