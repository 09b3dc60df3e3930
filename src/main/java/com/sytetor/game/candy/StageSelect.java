/*
 * Builds the level-select screen: eight pages of sixteen level boxes side by side in one sliding
 * group, arrow buttons that slide it one screen width at a time, and a row of eight dots with a
 * marker for the current page. Each box's lock state and icon come from stored "highStar_<level>"
 * values. Clicking an unlocked box saves the page, spends a life and switches to StageGame with
 * that level. reStart rereads the same stored values into the existing boxes and page controls, so
 * init must have run first.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.DefaultStage;
import com.sytetor.game.center.NumberActor;

public class StageSelect extends DefaultStage {

	/**
	 * Holds all eight page groups, page k at x = k * WIDTH; moving this group to page * WIDTH
	 * brings page -page into view, e.g. page -3 moves it to -3 * WIDTH so the group at 3 * WIDTH
	 * fills the screen.
	 */
	private Group window;
	/**
	 * Boxes in creation order: per page, column m outer and row n inner, so index = page * 16 + m
	 * * 4 + n; reStart relies on this order.
	 */
	private Array<Box> boxs;
	/**
	 * Eight page dots; the indicate image sits on point[-page], inset by 4 pixels.
	 */
	private Image[] point;
	private Image left;
	private Image right;
	private Image indicate;
	// current page as zero or a negative offset; the page index is -page
	private int page;

	public StageSelect(DefaultGame g) {
		super(g);
	}

	@Override
	public void init() {
		boxs = new Array<Box>();

		addActor(game.getImage("bg_level"));
		window = new Group();
		addActor(window);

		for (int i = 0; i < 8; i++)
			createPage(i);

		left = game.getImage("level_left");
		left.setPosition(60, 90);

		addActor(left);
		left.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Page 0 is the first page, so the left arrow only moves back while page is
				// negative.
				if (page < 0) {
					game.playSound(Assets.button_down);
					left.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
					// Stepping toward 0 shows the previous page; the window slides there over 0.3
					// s and the marker jumps to the matching dot.
					page++;
					window.addAction(Actions.moveTo(page * game.WIDTH, 0, 0.3f));
					indicate.setPosition(point[-page].getX() + 4, point[-page].getY() + 4);
				}
			}
		});

		right = game.getImage("level_right");
		right.setPosition(game.WIDTH - right.getWidth() - left.getX(), left.getY());
		addActor(right);
		right.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// -7 is the last of the eight pages (indices 0 to 7), so the right arrow stops
				// there.
				if (page > -7) {
					game.playSound(Assets.button_down);
					right.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
					page--;
					window.addAction(Actions.moveTo(page * game.WIDTH, 0, 0.3f));
					indicate.setPosition(point[-page].getX() + 4, point[-page].getY() + 4);
				}
			}
		});

		// Restores the page saved when a level was last opened; the arrow listeners above read
		// point and indicate only on clicks, after both are created below.
		page = game.getValue("page", 0);
		window.setX(page * game.WIDTH);

		point = new Image[8];

		for (int i = 0; i < 8; i++) {
			point[i] = game.getImage("level_point1");
			point[i].setPosition(160 + i * 20, 110);
			addActor(point[i]);
		}

		indicate = game.getImage("level_point2");
		indicate.setSize(14, 14);
		indicate.setPosition(point[-page].getX() + 4, point[-page].getY() + 4);
		addActor(indicate);

		// The stored life count is loaded; when it equals LIFE_INIT_TIME the life timer starts
		// from now, otherwise from the saved "lifetimevalue" timestamp.
		ConfigGame.setLife(game.getValue("lifevalue", ConfigGame.LIFE_INIT_TIME));
		if (ConfigGame.getLife() == ConfigGame.LIFE_INIT_TIME) {
			ConfigGame.setLifeTime(System.currentTimeMillis(), game);
		} else {
			ConfigGame.setLifeTime(game.getValue("lifetimevalue", System.currentTimeMillis()), game);
		}
	}

	private void createPage(final int id) {
		Group grp = new Group();
		grp.setX(id * game.WIDTH);
		grp.setSize(game.WIDTH, game.HEIGHT);
		window.addActor(grp);

    	for (int m = 0; m < 4; m++)
			for (int n = 0; n < 4; n++) {
		        // Levels run left to right, then top to bottom, because m is the column and n the
		        // row; on page 1 the box at m = 2, n = 3 is 16 + 12 + 2 + 1 = 31.
		        final int level = (id * 16) + (n * 4) + m + 1;
		        // -1 means no stored stars and marks the level locked; level 1 is forced to 0 so
		        // it is always open.
		        int numstar = game.getValue("highStar_" + level, -1);
		        if(numstar == -1 && level ==1)
		        {
		        	numstar = 0;
		        }
		        final Box box = new Box(this, level, numstar);
				box.setPosition(27 + m * 110, 540 - n * 110);
				grp.addActor(box);
				box.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (!box.isUnlock())
							return;
                        // The page is saved and flushed before the stage changes, so coming back
                        // to this screen reopens the same page.
                        game.putValue("page", page);
                        game.flush();
						game.playSound(Assets.button_down);
						ConfigGame.subLife(game);
						GameData gamedata = new GameData();
						gamedata.level = level;
						game.setUserData(gamedata);
						game.setStage(StageGame.class, 10);
					}
				});
				boxs.add(box);
			}
	}

	public class Box extends Group {

		private TextureRegion tex;
		private NumberActor number;
		public int evaluation;
		private int offset;
		final StageSelect thisSelect;

		public Box(final StageSelect lev, int id, int numstar) {
			super();
			thisSelect = lev;
			evaluation = numstar;
			// The locked state uses icon 4, hides the number and draws the icon 7 pixels higher,
			// while evaluation keeps the real -1 for isUnlock.
			if (numstar == -1)
				numstar = 4;
			tex = thisSelect.game.getTextureRegion("level_icon" + numstar);
			this.setSize(tex.getRegionWidth(), tex.getRegionHeight());

			number = new NumberActor(thisSelect.game.getTextureRegion("num9"));
			number.setNumber(id);
			addActor(number);
			number.setVisible(numstar != 4);

			offset = numstar == 4 ? 7 : 0;
		}

		public boolean isUnlock() {
			return evaluation != -1;
		}

		/**
		 * Same mapping as the constructor, applied to an existing box when stored stars change.
		 */
		public void setStar(int numstar) {
			evaluation = numstar;
			if (numstar == -1)
				numstar = 4;
			tex = thisSelect.game.getTextureRegion("level_icon" + numstar);
			number.setVisible(numstar != 4);
			offset = numstar == 4 ? 7 : 0;
		}
		
		@Override
		public void setPosition(float x, float y) {
			super.setPosition(x, y);
			// Centres the number on the box, 10 pixels above the middle; this uses the size taken
			// from the icon in the constructor.
			number.setPosition((getWidth() / 2) - number.getWidth() / 2, (getHeight() / 2) - number.getHeight() / 2 +10);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The icon is drawn before the children so the number appears on top of it.
			batch.draw(tex, getX(), getY() + offset);
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void back() {
		game.playSound(Assets.button_down);
		game.setStage(StageHead.class, 11);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void changing(float width, float height) {

	}

	@Override
	public void reStart() {
        for(int i = 0; i < 8; i++)
        {
        	for (int m = 0; m < 4; m++)
    			for (int n = 0; n < 4; n++) {
    		        int level = (i * 16) + (n * 4) + m + 1;
    		        int numstar = game.getValue("highStar_" + level, -1);
    		        if(numstar == -1 && level ==1)
    		        {
    		        	numstar = 0;
    		        }
    		        // The index swaps m and n relative to the level number to match the order
    		        // createPage added boxes, e.g. level 2 (m = 1, n = 0) is boxs index 4.
    		        boxs.get((i * 16) + (m * 4) + n).setStar(numstar);
    			}	
        }
        
		// Re-applies the saved page at once, without animation, and moves the marker to the
		// matching dot.
		page =  game.getValue("page", 0);
		window.setX(page * game.WIDTH);
		indicate.setPosition(point[-page].getX() + 4, point[-page].getY() + 4);
	}
}
