/*
 * Builds a scrollable list of move or time extensions for sale on the mission background. pointArr
 * and goldBuyArr are parallel, so row i offers pointArr[i] units for goldBuyArr[i] gold. The click
 * handler edits the live GameData of the owning StageGame and the stored "havemove" and "gold"
 * values.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sytetor.game.center.DefaultGame;

public class GroupSos extends Group {

	private DefaultGame game;
	public Button play;
	private Table table;
	private ScrollPane scroll;

	public GroupSos(final StageGame stageGame) {
		game = stageGame.game;

		Image bg = game.getImage("bgmission");
		bg.setPosition(game.HALFWIDTH - bg.getWidth() / 2, game.HALFHEIGHT
				- bg.getHeight() / 2);
		addActor(bg);

		play = game.getButton("btn_play", Color.LIGHT_GRAY);
		play.setPosition((game.WIDTH - play.getWidth()) / 2, 217);
		addActor(play);

		table = new Table();
		scroll = game.getScrollPane(table);
		scroll.setBounds(bg.getX() + 52, bg.getY() + 170, 330, 220);
		// Only vertical scrolling stays enabled, so the fixed-width rows never shift sideways.
		scroll.setScrollingDisabled(true, false);
		addActor(scroll);

		final int[] pointArr = { 5, 10, 20, 30, 50, 80, 100, 1, 2, 3, 4, 5, 6,
				7 };
		final int[] goldBuyArr = { 11, 20, 38, 54, 84, 120, 140, 110, 200, 380,
				540, 840, 1200, 1400 };

		for (int i = 0; i < pointArr.length; i++) {

			final int point = pointArr[i];
			final int goldBuy = goldBuyArr[i];
			final int id = i;

			Group item = game.getGroup(330, 50);
			item.addActor(game.getRectImage(330, 45, Color.ORANGE));

			item.addActor(game.getLabel(
					new StringBuilder("EXT ").append(point).append(" S/M").append(i>6?"(Always)":"(Once)")
							.toString(), 0.8f));

			TextButton buy = game.getTextButton("buy",
					new StringBuilder().append(goldBuy).append("G").toString(),
					Color.LIGHT_GRAY);
			boolean isHave = game.getValue("have"+i, Boolean.valueOf(false));
			// pointArr.length/2 is 7, so only rows 8 to 13 can show "Have", and only when their
			// stored "have"+i flag is true.
			if (i>pointArr.length/2 && isHave)  buy.getLabel().setText("Have");
			buy.setBounds(230, 2, 100, 40);
			item.addActor(buy);

			table.add(item);
			table.row();

			buy.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					// GameData is read at click time, so the purchase applies to whatever level
					// the stage holds then.
					final GameData data = stageGame.gameData;
					data.parameter += point;
					// Adds point to the stored "havemove" total and flushes at once so the new
					// total persists.
					game.putValue("havemove", game.getValue("havemove", 0)+point);
					game.flush();

					int gold = game.<Integer>getValue("gold",0);

					// Gold is deducted only here, for the row with id 1 on a move level, and that
					// branch adds point to parameter a second time. Other rows change no gold, and
					// time levels get a toast from var3dListener instead.
					if (id == 1) {
						if (data.type.equals("move")) {
							data.parameter += point;
							gold = gold - goldBuy;
							game.putValue("gold", gold);
							game.flush();
						} else {
							game.var3dListener.Tost("你要用时间道具");
						}
					}


				}
			});

		}

	}
}
