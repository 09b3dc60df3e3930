/*
 * Builds the level-failed panel and refills it on each attempt. The constructor creates every
 * actor once at fixed offsets, and play copies a GameData into them, picks the fruit or brick
 * layout and slides the panel in from the left before calling showAds. Two checkboxes that cannot
 * be touched show whether the score target and the secondary goal were met. play's centering math
 * depends on the size the constructor takes from the background image.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sytetor.game.center.DefaultGame;

public class GroupFailed extends Group {
	private DefaultGame game;
	private Image bg;
	private Label title;
	private Label target;
	private CheckBox che1;
	private CheckBox che2;
	public Button retry;
	public Button menu;
	private Image brick;
	private Label brickLabel;
	private Image fruit;
	private Label fruitLabel;
	public GroupFailed(DefaultGame game) {
		this.game = game;
		bg = game.getImage("bgfailed");
		addActor(bg);
		// The group size comes from the default background. play later swaps the drawable but
		// keeps this size, so both backgrounds are laid out on the same box.
		setSize(bg.getWidth(), bg.getHeight());

		target = game.getLabel("1000", 0.8f);
		// The label is centered around x=155, and play re-centers it after each text change
		// because its preferred width follows the digit count.
		target.setPosition(155 - target.getPrefWidth() / 2, 280);
		addActor(target);

		che1 = game.getCheckbox("cha", "gou");
		che1.setTouchable(Touchable.disabled); // 选择框不可点击
		che1.setPosition(345, 285);
		addActor(che1);

		che2 = game.getCheckbox("cha", "gou");
		che2.setTouchable(Touchable.disabled); // 选择框不可点击
		che2.setPosition(345, 235);
		addActor(che2);

		retry = game.getButton("btn_retry", Color.LIGHT_GRAY);
		retry.setPosition(121, 30);
		addActor(retry);

		title = game.getLabel("");
		title.setColor(Color.valueOf("542303FF"));
		title.setPosition(195, 415);
		addActor(title);

		brick = game.getImage("brick1");
		brick.setVisible(false);
		brick.setPosition(160, 180);
		addActor(brick);

		brickLabel = game.getLabel("");
		brickLabel.setVisible(false);
		brickLabel.setPosition(brick.getRight() + 5, 200);
		addActor(brickLabel);

		fruit = game.getImage("fruitlabel");
		fruit.setVisible(false);
		fruit.setSize(299, 39);
		fruit.setPosition(80, 180);
		addActor(fruit);

		fruitLabel = game.getLabel("", 0.8f);
		fruitLabel.setVisible(false);
		fruitLabel.setPosition(120, 200);
		addActor(fruitLabel);


	}

	public void play(GameData gameData) {
		title.setText(new StringBuilder().append(gameData.level).toString());
		target.setText(new StringBuilder().append(gameData.target).toString());
		target.setX(155 - target.getPrefWidth() / 2);

		// The panel starts one full width left of the screen. moveTo reads getY() after this call,
		// so only x animates, and the panel reaches the horizontal center after a 0.5 s delay.
		setPosition(-getWidth(), (game.HEIGHT - getHeight()) / 2);
		addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.moveTo((game.WIDTH - getWidth()) / 2, getY(), 0.6f,
						Interpolation.bounceOut)));

		// The box is checked when the score reaches the target, so a score of 1000 against a
		// target of 1000 counts.
		che1.setChecked(gameData.score >= gameData.target);

		if (gameData.isFruit) {

			bg.setDrawable(game.getDrawable("bgfailed1"));
			
			che2.setChecked(isFinishFruit(gameData));

			fruit.setVisible(true);
			fruitLabel.setVisible(true);

			// Both fruit arrays need at least three entries. Each slot becomes a "done/total"
			// string passed to the "labfr" format.
			fruitLabel.setText(game.getFormatString("labfr", 
					gameData.fruitsFinished[0]+ "/"+gameData.fruits[0],
					gameData.fruitsFinished[1] + "/" + gameData.fruits[1],
					gameData.fruitsFinished[2] + "/" + gameData.fruits[2]));

			brick.setVisible(false);
			brickLabel.setVisible(false);


		} else {
			bg.setDrawable(game.getDrawable("bgfailed"));
			// With brickMax 0 and brick 0 the box stays unchecked, since at least one brick is
			// required.
			che2.setChecked(gameData.brick > 0 && gameData.brick == gameData.brickMax);
			brick.setVisible(true);
			brickLabel.setVisible(true);
			brickLabel.setText(new StringBuilder().append(gameData.brick)+"/"+gameData.brickMax);
			fruit.setVisible(false);
			fruitLabel.setVisible(false);
		}
		
		game.showAds();
	}
	/**
	 * Compares summed counts, not each fruit kind. Finished {3,2,0} against {3,3,0} gives 5>=6,
	 * false, while {5,0,0} against {3,2,0} gives true. Empty arrays give 0>=0, true.
	 */
	public boolean isFinishFruit(GameData gameData) {
		int finish=0;
		for (int i : gameData.fruitsFinished)  finish+=i; 
		int total=0;
			for (int i : gameData.fruits)  total+=i; 
		
		return finish>=total;
	}

}
