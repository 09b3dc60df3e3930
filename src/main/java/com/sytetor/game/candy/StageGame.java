/*
 * Runs one level of a match-three board on a libGDX stage. The board is 72 box images in 9 rows of
 * 8, and a map keyed by box name holds a stack of piece images per cell; the last element of each
 * stack is the piece that plays. init loads the level file, builds the HUD and board, and wires
 * the dialog and swipe listeners. A drag swaps two top pieces through toExchange, then eliminate
 * decides whether the swap scores and schedules automatic(), which keeps rescheduling itself
 * through falling, line clearing and queued prop blasts until nothing moves, then checks win,
 * bonus, failure or reshuffle. A second stage, top, holds effects and banners drawn above the
 * board, and the shared gameTool.isCanTouch flag gates input while the board moves.
 */
package com.sytetor.game.candy;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.sytetor.candy.json.JSONArray;
import com.sytetor.candy.json.JSONException;
import com.sytetor.game.center.AnimationActor;
import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.DefaultStage;
import com.sytetor.game.center.NumberActor;
import com.sytetor.game.center.ParabolaAction;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Box names are the decimal cell index row*8+column, and every piece is renamed to the cell it
 * sits in, so Integer.parseInt(getName()) gives a piece's cell everywhere below; for example cell
 * 19 is row 2, column 3, and row 0 is the top row.
 */
public class StageGame extends DefaultStage {

	public final static String TAG = "stageGame";
	private GameTool gameTool;
	/**
	 * Five pools indexed by the digit found in a piece's type (see getNumbers); pool i draws the
	 * "boomnum"+i region and shows a score of (i+1)*50.
	 */
	private Array<Pool<NumberActor>> scoreLights;
	private Array<Image> allBoxs;
	private Array<Image> allEdges;
	/**
	 * Keyed by box name; each value is a stack whose last element is the visible, matchable piece.
	 * A "lock" on top covers the piece beneath it, which matching code reads at size-2, and a
	 * "brick1" under a piece flies off once that piece is cleared.
	 */
	private HashMap<String, Array<Image>> allCandys;
	/**
	 * Fruit images not yet dropped onto the board; AddCandy takes a random one from here on fruit
	 * levels.
	 */
	private Array<Image> allFruits;
	/**
	 * One effect actor per cell in each of these four arrays, built in createBoxs, so the index of
	 * a piece's cell picks its effect directly.
	 */
	private Array<AnimationActor> allFoams;
	private Array<AnimationActor> allPropsLights;
	private Array<AnimationActor> allBoomLights;
	private Array<AnimationActor> allSuperLights;
	/**
	 * Pooled break animations, taken when a stone or ice piece is hit and returned when the
	 * animation's end action runs.
	 */
	private Pool<AnimationActor> stoneBooms;
	private Pool<AnimationActor> iceBooms;
	/**
	 * Small sun images used for the trails in ReleaseUltimateProps and goVariable, six per target.
	 */
	private Pool<Image> suns;
	public GameData gameData;
	/**
	 * Read when the mission banner leaves: while false, levels below 6 show the guide before play
	 * starts.
	 */
	private boolean isResurrect;
	/**
	 * Moves or seconds left as shown on the HUD. It starts as parameter + extParameter, drops by
	 * one per scoring swap in move mode or per second in time mode, and is counted down below zero
	 * by ReleaseUltimateProps.
	 */
	public int labelparams;
	/**
	 * Centre x and y of labelParameter; x is always set as ParaX - prefWidth/2 so the number stays
	 * centred as its width changes.
	 */
	private static float ParaX = 68f, ParaY = 698f;

	// ui
	private Image bg;
	private Image title;
	private Image stop;
	private Image rect;
	private GroupFailed groupFailed;
	private GroupMission groupMission;
	private GroupCompleted groupCompleted;
	private GroupStop groupStop;
	private GroupStars starRect;
	private Label labelFruit1, labelFruit2, labelFruit3;
	private Image moveBonus, levelFail;
	private Label labelParameter;
	private Label labelGold;
	private Image brickIcon;
	private Label labelBrick;
	private Label labelScore;
	private Label labelLevel;
	private Image fruitlabel;
	private Image leftLight;
	private Image rightLight;
	private Image upLight;
	private Image downLight;
	/**
	 * Second stage for effects, flying pieces and banners; act and draw run it after this stage
	 * and skip it entirely while isStop is set.
	 */
	private Stage top;
	/**
	 * The pair last found by returnBox as a possible swap; needToTip wobbles them and
	 * refreshNextShowMethodTime stops them.
	 */
	private Image candy1;
	private Image candy2;

	// 开关
	private boolean isStop = false;
	/**
	 * True while automatic() is draining queued prop blasts; while set, the time countdown skips,
	 * and reStart, back and pause do nothing.
	 */
	private boolean isSos = false;
	/**
	 * Gates the pause button; automatic() clears it while the board is settling and it is set
	 * again when the board settles or a dialog button is pressed.
	 */
	private boolean shopEnable = true;
	/**
	 * Cycles 0..4 in AddCandy; a fruit can spawn only when it is 0, so at most one spawn in five
	 * can be a fruit.
	 */
	private int count = 0;
	/**
	 * Ticks of the 3-second hint loop left before needToTip acts; reset to 2 on every touch, so a
	 * hint appears after about 6 idle seconds.
	 */
	private int timer = 2;

	/**
	 * Prop pieces waiting to explode; autoBlasting pops one per automatic() pass, and
	 * putBlastPrepare keeps duplicates out.
	 */
	private Array<Image> waitBlasting = new Array<Image>();
	/**
	 * Names of brick images already counted, so playBrickFly counts and animates each name once;
	 * cleared in reStart.
	 */
	private HashMap<String, Boolean> havePassed = new HashMap<String, Boolean>();
	private Help help;
	/**
	 * Set when pause() opens the stop dialog so back() can close it even though input is then
	 * closed.
	 */
	private boolean isCanBack;

	public StageGame(DefaultGame game) {
		super(game);
	}

	/**
	 * Order matters here: gameData and the level map are read before the HUD uses type, target and
	 * parameter, createBoxs must run before gameTool.setBoxs and readCandys fill the board, and
	 * input stays closed until the mission banner is dismissed.
	 */
	@Override
	public void init() {
		Log.d(TAG, "init()");
		showFps(false);
		// The overlay stage uses the same virtual size as this one and is fitted to the screen
		// with a centred camera, so effect coordinates match board coordinates.
		top = new Stage(new StretchViewport(game.WIDTH, game.HEIGHT));
		top.getViewport().update(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), true);
		gameTool = new GameTool(this);
		moveBonus = game.getImage("movebonus");
		levelFail = game.getImage("levelfail");
		allBoxs = new Array<Image>();
		allFruits = new Array<Image>();
		allFoams = new Array<AnimationActor>();
		allPropsLights = new Array<AnimationActor>();
		allBoomLights = new Array<AnimationActor>();
		allSuperLights = new Array<AnimationActor>();
		scoreLights = new Array<Pool<NumberActor>>();
		// One pool per score digit 0-4, each holding up to 10 free actors.
		for (int i = 0; i < 5; i++) {
			final int id = i;
			scoreLights.add(new Pool<NumberActor>(5, 10) {
				@Override
				protected NumberActor newObject() {
					NumberActor num = new NumberActor(game
							.getTextureRegion("boomnum" + id));
					num.setFontSize(17, 17);
					return num;
				}
			});
		}
		suns = new Pool<Image>(40, 80) {
			@Override
			protected Image newObject() {
				return game.getImage("sun");
			}
		};
		stoneBooms = new Pool<AnimationActor>(6, 12) {
			@Override
			protected AnimationActor newObject() {
				AnimationActor an = new AnimationActor(
						game.getTextureRegion("stoneboom"), 3, 1);
				an.setFrameTime(0.1f);
				return an;
			}
		};
		iceBooms = new Pool<AnimationActor>(6, 12) {
			@Override
			protected AnimationActor newObject() {
				AnimationActor an = new AnimationActor(
						game.getTextureRegion("iceboom"), 4, 1);
				an.setFrameTime(0.1f);
				return an;
			}
		};

		// The shared level state lives on the game object; reStart re-reads it after resetting it.
		gameData = (GameData) game.getUserData();
		bg = game.getImage("bg_scene");
		addActor(bg);
		/* 读取关数 */
		HashMap<String, Object> gameMap = gameTool
				.parseJSONString(
						Gdx.files.internal("level/map" + gameData.level + ".txt")
								.readString());
		gameData.type = gameMap.get("type").toString();
		gameData.target = Integer.parseInt(gameMap.get("target").toString());
		// Input stays closed until the mission banner's click handler opens it or shows the guide.
		gameTool.setCanTouch(false);
		title = game.getImage("bgtop_" + gameData.type);
		title.setY(game.HEIGHT - title.getHeight());
		addActor(title);

		// 金钱
		Image goldimage = game.getImage("gold");
		goldimage.setPosition(10, 622);
		addActor(goldimage);
		// Saved gold is read from the game's stored values and shown beside the coin icon.
		int jb = game.getValue("gold", 0);
		labelGold = game.getLabel("0", 0.8f);
		labelGold.setPosition(60f, 625f);
		labelGold.setText(jb + "");
		addActor(labelGold);

		gameData.parameter = Integer.parseInt(gameMap.get("parameter")
				.toString());
		// Stored bonus moves ("havemove") or seconds ("havetime") are added to the level's
		// parameter; for example parameter 20 and havemove 3 start labelparams at 23. Other types
		// get no bonus.
		gameData.extParameter = 0;
		if (gameData.type.equals("move")) {
			gameData.extParameter = game.getValue("havemove", 0);
		} else if (gameData.type.equals("time")) {
			gameData.extParameter = game.getValue("havetime", 0);
		}
		labelparams = gameData.parameter + gameData.extParameter;
		labelParameter = game.getLabel(labelparams + "", Color.WHITE);
		labelParameter.setFontScale(1.2f);
		// Centres the counter on ParaX using its preferred width.
		labelParameter.setPosition(ParaX - labelParameter.getPrefWidth()
				/ 2.0f, ParaY);
		addActor(labelParameter);
		starRect = new GroupStars(game);
		starRect.setPosition(165, 645);
		addActor(starRect);
		// 初始化关卡ui
		createBoxs();
		gameTool.setBoxs(allBoxs, gameMap);
		allEdges = gameTool.autoCreateEdge(allBoxs);
		allCandys = gameTool.readCandys(allBoxs, gameMap);
		// With a fruit array whose three counts are all zero, the level is a brick level whose
		// goal is every brick1 on the board; any non-zero count makes it a fruit level. Without
		// the key neither HUD is built.
		JSONArray arr = (JSONArray) gameMap.get("fruit");
		if (arr != null) {
			int fruits[] = new int[3];
			gameData.fruitsFinished = new int[3];
			// Each entry fills one of three fixed slots; an entry that fails to read is logged and
			// left at 0.
			for (int i = 0; i < arr.length(); i++) {
				try {
					fruits[i] = arr.getInt(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			gameData.fruits = fruits;
			if (fruits[0] == 0 && fruits[1] == 0 && fruits[2] == 0) {
				gameData.isFruit = false;
				brickIcon = game.getImage("brick1");
				brickIcon.setPosition(290f, 720f);
				brickIcon.setSize(40, 40);
				addActor(brickIcon);
				// Counts bricks in stacks that readCandys has just filled, so this must follow it.
				gameData.brickMax = getBrickNumber();
				labelBrick = game.getLabel(gameData.brick + "/"
						+ gameData.brickMax, Color.WHITE);
				labelBrick.setFontScale(0.8f);
				labelBrick.setPosition(340f, 723f);
				addActor(labelBrick);
			} else {
				gameData.isFruit = true;
				fruitlabel = game.getImage("fruitlabel");
				fruitlabel.setSize(150f, 20f);
				fruitlabel.setPosition(262f, 720f);
				addActor(fruitlabel);
				labelFruit1 = game.getLabel("0/" + gameData.fruits[0],
						Color.WHITE);
				labelFruit1.setFontScale(0.6F);
				labelFruit1.setPosition(284f, 722f);
				addActor(labelFruit1);
				labelFruit2 = game.getLabel("0/" + gameData.fruits[1],
						Color.WHITE);
				labelFruit2.setFontScale(0.6F);
				labelFruit2.setPosition(332f, 722f);
				addActor(labelFruit2);
				labelFruit3 = game.getLabel("0/" + gameData.fruits[2],
						Color.WHITE);
				labelFruit3.setFontScale(0.6F);
				labelFruit3.setPosition(380f, 722f);
				addActor(labelFruit3);
				// Queues fruits[i] images of "fruit"+i for spawning; on level 7 the type-0 fruits
				// are not queued and comeOut is set to 1 instead.
				for (int i = 0; i < 3; i++) {
					for (int n = 0; n < fruits[i]; n++) {
						Image fruit = game.getImage("fruit" + i);
						fruit.setUserObject("fruit" + i);
						fruit.setSize(58, 58);
						if (i == 0 && gameData.level == 7) {
							gameData.comeOut = 1;
						} else {
							allFruits.add(fruit);
						}
					}
				}
			}
		}

		// Selection frame moved onto the touched box; it is not touchable so it never takes the
		// touch itself.
		rect = game.getImage("sframe");
		rect.setVisible(false);
		rect.setTouchable(Touchable.disabled);
		addActor(rect);

		stop = game.getImage("pausegame1");
		stop.setSize(45, 45);
		stop.setPosition(425f, 720f);
		addActor(stop);
		// The pause button works only when shopEnable is set and input is open, so it cannot pause
		// while the board is settling.
		stop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (shopEnable)
					if (gameTool.isCanTouch) {
						game.pause();
					}
			}
		});

		labelScore = game.getLabel("0", Color.WHITE);
		labelScore.setFontScale(0.8f);
		labelScore.setPosition(185f, 712f);
		addActor(labelScore);

		labelLevel = game.getLabel(gameData.level + "", Color.WHITE);
		labelLevel.setFontScale(0.8f);
		labelLevel.setPosition(278f, 669f);
		addActor(labelLevel);

		// Horizontal beam pair, 60 px high, sent 800 px apart by playClearanceLight for row
		// blasts; upLight and downLight below do the same for columns.
		leftLight = game.getImage("hengshu");
		rightLight = game.getImage("hengshu");
		leftLight.setHeight(60);
		rightLight.setHeight(60);
		top.addActor(leftLight);
		top.addActor(rightLight);
		leftLight.setVisible(false);
		rightLight.setVisible(false);

		upLight = game.getImage("hengshu1");
		downLight = game.getImage("hengshu1");
		upLight.setWidth(60);
		downLight.setWidth(60);
		top.addActor(upLight);
		top.addActor(downLight);
		upLight.setVisible(false);
		downLight.setVisible(false);

		groupFailed = new GroupFailed(game);
		// Retry costs a life and rebuilds the level in place through reStart.
		groupFailed.retry.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shopEnable = true;
				game.playSound(Assets.button_down);
				getRoot().clearActions();
				removeFocus();
				groupFailed.remove();
				ConfigGame.subLife(game);
				reStart();
			}
		});

		// The mission banner shows first and holds focus; clicking it slides it off to the left
		// and starts play.
		groupMission = new GroupMission(game);
		groupMission.play(gameData, true);
		addActor(groupMission);
		setFocus(groupMission);
		groupMission.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The run action fires only after the 0.6 s slide, so the countdown, guide or
				// input start once the banner is gone.
				groupMission.addAction(sequence(
						moveTo(-groupMission.getWidth(), groupMission.getY(),
								0.6f, Interpolation.swing),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								isSos = false;
								shopEnable = true;
								if (gameData.type.equals("time")) { // 限时开始记时器
									// Time mode ticks once a second while isSos is clear; the
									// label never shows below 0. When labelparams reaches 0 with
									// input open, all actions stop and the failure dialog shows;
									// with input closed, later ticks keep checking. For example 60
									// seconds reaches 0 on the 60th tick.
									top.addAction(forever(delay(1,
											Actions.run(new Runnable() {
												@Override
												public void run() {
													if (!isSos) {
														int number = --labelparams;
														if (labelparams < 0)
															number = 0;
														labelParameter
																.setText(number
																		+ "");
														if (labelparams <= 0
																&& gameTool.isCanTouch) {
															getRoot()
																	.clearActions();
															top.getRoot()
																	.clearActions();
															shopEnable = true;
															groupFailed
																	.play(gameData);
															addActor(groupFailed);
															setFocus(groupFailed);
														}
													}
												}
											}))));
								}
								// Levels 1-5 show the guide unless resurrected; otherwise input
								// opens at once.
								if (gameData.level < 6 && !isResurrect) {
									if (help == null)
										help = new Help();
									addActor(help);
									setFocus(help);
									help.play();
								} else {
									isResurrect = false;
									gameTool.setCanTouch(true);
								}
							}
						})));
				removeFocus();
			}
		});

		groupCompleted = new GroupCompleted(this);
		// Next advances the level unless it is 128, stores a page value and rebuilds through
		// reStart; at level 128 the dialog just closes.
		groupCompleted.next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shopEnable = true;
				game.playSound(Assets.button_down);
				getRoot().clearActions();
				removeFocus();
				groupCompleted.remove();
				if (gameData.level != 128) {
					gameData.level++;
					game.putValue("page", (1 - gameData.level) / 16);
					game.flush();
					reStart();
				}
			}
		});

		groupStop = new GroupStop(game);
		groupStop.play();
		// Menu clears this stage's actions, resumes the game and switches to the level selection
		// stage.
		groupStop.menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				isCanBack = false;
				game.playSound(Assets.button_down);
				getRoot().clearActions();
				isStop = false;
				groupStop.remove();
				removeFocus();
				game.resume();
				game.setStage(StageSelect.class, 11);
			}
		});

		// Resume closes the stop dialog and reopens input.
		groupStop.resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				isCanBack = false;
				shopEnable = true;
				game.playSound(Assets.button_down);
				isStop = false;
				groupStop.remove();
				removeFocus();
				gameTool.setCanTouch(true);
				game.resume();
			}
		});

		// Music and sound toggles store the checkbox state through the game; both leave the dialog
		// open.
		groupStop.music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shopEnable = true;
				game.playSound(Assets.button_down);
				game.setIsMusic(groupStop.music.isChecked());
				game.playBgMusic(Assets.bg_music);
			}
		});

		groupStop.sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shopEnable = true;
				game.playSound(Assets.button_down);
				game.setIsSound(groupStop.sound.isChecked());
			}
		});

		// 滑动操作
		addListener(new InputListener() {
			// box1 is the cell touched down; box2 is the neighbour the drag points into.
			private Image box1, box2;

			@Override
			public boolean touchDown(InputEvent event, float px, float py,
					int pointer, int but) {
				// Only an open board reacts: the frame is centred on the touched box and the idle
				// hint is reset.
				if (gameTool.isCanTouch) {
					box1 = null;
					box1 = gameTool.returnClickBox(allBoxs, px, py);
					if (box1 != null) {
						pop(rect);
						rect.setX(box1.getX() + box1.getWidth() / 2f
								- rect.getWidth() / 2);
						rect.setY(box1.getY() + box1.getHeight() / 2f
								- rect.getHeight() / 2);
						rect.setName(box1.getName());
						rect.setVisible(true);
						refreshNextShowMethodTime();
					}
				}
				// Returning true keeps touchDragged events coming to this listener for the rest of
				// the gesture.
				return true;
			}

			public void touchDragged(InputEvent event, float px, float py,
					int pointer) {
				if (gameTool.isCanTouch && box1 != null) {
					// Input is closed during the swap. It is reopened at the end of this handler
					// when no swap starts, else by the swap-back callback or once the board settles.
					gameTool.setCanTouch(false);
					rect.setVisible(false);
					// While the finger is still inside box1, returnUpBox gives null and box1 is
					// kept, so later drag events retry until the finger leaves the box.
					box2 = returnUpBox(box1, px, py);
					if (box2 != null && gameTool.isAdjacent(box1, box2)) {
						Array<Image> a1 = allCandys.get(box1.getName());
						Array<Image> a2 = allCandys.get(box2.getName());
						// Both cells need a top piece, and a stone, ice, lock or brick1 on either
						// top blocks the swap.
						if (a1.size != 0 && a2.size != 0) {
							final Image c1 = a1.peek();
							final Image c2 = a2.peek();
							String nameC1 = c1.getUserObject().toString();
							String nameC2 = c2.getUserObject().toString();
							boolean blocked1 = false, blocked2 = false;
							blocked1 = nameC1.startsWith("stone")
									|| nameC1.startsWith("ice")
									|| nameC1.equals("lock")
									|| nameC1.equals("brick1");
							blocked2 = nameC2.startsWith("stone")
									|| nameC2.startsWith("ice")
									|| nameC2.equals("lock")
									|| nameC2.equals("brick1");
							if (!blocked1 && !blocked2) {
								// The callback runs after the 0.2 s swap move, when the stacks
								// already hold the swapped pieces. On a match, eliminate has
								// scheduled automatic(), which reopens input later; 0.5 s on, one
								// move is charged in move mode. With no match the pieces swap back
								// and input reopens after the return move.
								toExchange(a1, a2, Actions.run(new Runnable() {
									@Override
									public void run() {
										if (eliminate(c1, c2)) { // 有消除
											game.playSound(Assets.button_down);
											// 扣除步数
											addAction(delay(0.5f,
													Actions.run(new Runnable() {
														@Override
														public void run() {
															if (gameData.type
																	.equals("move")) {
																labelparams--;
																labelParameter
																		.setText(labelparams
																				+ "");
															}
															starRect.refresh(2);
														}
													})));
										} else {
											// 无消除则换回
											game.playSound(Assets.notswap);
											toExchange(a1, a2,
													Actions.run(new Runnable() {
														@Override
														public void run() {
															gameTool.setCanTouch(true);
														}
													}));
										}
									}
								}));
								// Clearing box1 limits one touch to one swap attempt.
								box1 = null;
								return;
							}
						}
						box1 = null;
					}
					gameTool.setCanTouch(true);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
			}
		});

		// Idle hint loop: every 3 seconds needToTip counts down; reStart adds it again after
		// clearing top's actions.
		top.addAction(forever(delay(3, Actions.run(new Runnable() {
			@Override
			public void run() {
				needToTip();
			}
		}))));
	}

	// 创建棋盘
	private void createBoxs() {
		// Builds the 72 cells row by row: cell m*8+n sits at x = 8 + n*58 and y = TOPBOXCANDY -
		// m*58, so row 0 is highest; for example cell 19 (m 2, n 3) is at x 182. Each cell also
		// gets a foam, prop-glow, 3×3 blast and thunder actor on top, centred on it and indexed by
		// the same id.
		for (int m = 0; m < 9; m++) {
			for (int n = 0; n < 8; n++) {
				Image box = game.getImage("candy_cube");
				box.setName(m * 8 + n + "");
				allBoxs.add(box);
				box.setSize(58, 58);
				box.setPosition(8 + n * box.getWidth(), ConfigGame.TOPBOXCANDY - m
						* box.getHeight());
				addActor(box);
				AnimationActor foam = new AnimationActor(
						game.getTextureRegion("ef_boomcommon"), 4, 1);
				foam.setSize(80f, 80f);
				foam.setVisible(false);
				foam.setName(m * 8 + n + "");
				foam.setPosition(
						box.getX() + box.getWidth() / 2.0f - foam.getWidth()
								/ 2.0f,
						box.getY() + box.getHeight() / 2.0f - foam.getHeight()
								/ 2.0f);
				allFoams.add(foam);
				top.addActor(foam);

				// 新道具集合——————————————
				AnimationActor propsLight = new AnimationActor(
						game.getTextureRegion("ef_makespxia"), 6, 1);
				propsLight.setSize(100f, 100f);
				propsLight.setVisible(false);
				propsLight.setName(m * 8 + n + "");
				propsLight.setPosition(
						box.getX() + box.getWidth() / 2.0f - propsLight
								.getWidth() / 2.0f,
						box.getY() + box.getHeight() / 2.0f - propsLight
								.getHeight() / 2.0f);
				allPropsLights.add(propsLight);
				top.addActor(propsLight);

				AnimationActor boomLight = new AnimationActor(
						game.getTextureRegion("ef_boom9"), 5, 1);
				boomLight.setSize(160f, 160f);
				boomLight.setVisible(false);
				boomLight.setName(m * 8 + n + "");
				boomLight.setPosition(
						box.getX() + box.getWidth() / 2.0f
								- boomLight.getWidth() / 2.0f,
						box.getY() + box.getHeight() / 2.0f
								- boomLight.getHeight() / 2.0f);
				allBoomLights.add(boomLight);
				top.addActor(boomLight);

				AnimationActor superLight = new AnimationActor(
						game.getTextureRegion("ef_thunderball"), 7, 1);
				superLight.setSize(80f, 250f);
				superLight.setVisible(false);
				superLight.setName(m * 8 + n + "");
				// The thunder effect is 250 px tall with its bottom on the box's bottom, so it
				// rises above the cell.
				superLight.setPosition(box.getX() + box.getWidth() / 2.0f
						- superLight.getWidth() / 2.0f, box.getY());
				allSuperLights.add(superLight);
				top.addActor(superLight);
			}
		}
	}

	// 交换两个格子顶部的糖果
	private void toExchange(Array<Image> a1, Array<Image> a2,
			final RunnableAction end) {
		// Both stacks and both names are swapped before the 0.2 s moves start, so board logic
		// already sees the new layout; end is chained after c2's move, and both moves take the
		// same time, so the callback runs once both pieces have arrived.
		final Image c1 = a1.pop();
		final Image c2 = a2.pop();
		pop(c2);
		pop(c1);
		a1.add(c2);
		a2.add(c1);
		String c1name = c1.getName();
		c1.setName(c2.getName());
		c2.setName(c1name);
		float c1x = c1.getX();
		float c1y = c1.getY();
		c1.addAction(moveTo(c2.getX(), c2.getY(), 0.2f));
		c2.addAction(sequence(moveTo(c1x, c1y, 0.2f), end));
	}

	// 滑动拖动时返回指定方向BOX
	public Image returnUpBox(Image inBox, float px, float py) {
		// Returns null while the drag point still hits inBox (tested in the box's local
		// coordinates).
		if (inBox == null || inBox.hit(px - inBox.getX(), py - inBox.getY(), true) == inBox) {
			return null;
		}
		int id = Integer.parseInt(inBox.getName());
		int x = id % 8;
		int y = id / 8;
		// Four triangles share the box centre and have base corners 800 px outside the box: 0
		// spans the left side, 1 the top, 2 the right, 3 the bottom. The one holding the drag
		// point picks the neighbour; rows count downward, so up is y-1. For example a rightward
		// drag from cell 19 (x 3, y 2) gives getBox(4, 2), cell 20.
		float[][][] points = {
				{
						{ inBox.getX() - 800, inBox.getY() - 800 },
						{ inBox.getX() - 800, inBox.getTop() + 800 } },
				{
						{ inBox.getX() - 800, inBox.getTop() + 800 },
						{ inBox.getRight() + 800, inBox.getTop() + 800 } },
				{
						{ inBox.getRight() + 800, inBox.getTop() + 800 },
						{ inBox.getRight() + 800, inBox.getY() - 800 } },
				{
						{ inBox.getRight() + 800, inBox.getY() - 800 },
						{ inBox.getX() - 800, inBox.getY() - 800 } } };
		Image image = null;
		// The loop does not stop at a hit, so if several triangles report the point the last one
		// wins.
		for (int i = 0; i < 4; i++) {
			if (Intersector.isPointInTriangle(px, py,
					inBox.getX() + inBox.getWidth() / 2f, inBox.getY()
							+ inBox.getHeight() / 2f, points[i][0][0],
					points[i][0][1], points[i][1][0], points[i][1][1])) {
				switch (i) {
				case 0:
					image = getBox(x - 1, y);
					break;
				case 1:
					image = getBox(x, y - 1);
					break;
				case 2:
					image = getBox(x + 1, y);
					break;
				case 3:
					image = getBox(x, y + 1);
					break;
				default:
					break;
				}
			}
		}
		return image;
	}

	// 返回指定ID的棋盘(0~71)
	private Image getBox(int x, int y) {
		// Columns run 0-7 and rows 0-8; off-board positions and hidden boxes (cells outside the
		// level shape) both give null, which callers treat as no cell.
		if (x < 0 || x > 7 || y < 0 || y > 8) {
			return null;
		}
		Image image = allBoxs.get(y * 8 + x);

		return image.isVisible() ? image : null;
	}

	// 重置提示计时并停止提示动画
	private void refreshNextShowMethodTime() {
		// Restarts the idle countdown and stops any hint wobble, leaving the pieces upright.
		timer = 2;
		if (candy1 != null) {
			candy1.clearActions();
			candy1.setRotation(0);
		}
		if (candy2 != null) {
			candy2.clearActions();
			candy2.setRotation(0);
		}
	}

	// 空闲时提示可交换的糖果
	private void needToTip() {
		// Acts only on an open board with no paused state, no guide, and every dialog either
		// detached or slid to x <= 0. timer is not reset after reaching 0, so the hint or shuffle
		// happens once per idle spell until the next touch resets it.
		if (gameTool.isCanTouch
				&& (groupFailed.getX() <= 0 || groupFailed.getParent() == null)
				&& (groupCompleted.getX() <= 0 || groupCompleted.getParent() == null)
				&& (groupMission.getX() <= 0 || groupMission.getParent() == null)
				&& (help == null || help.getParent() == null) && !isStop) {
			timer--;
			if (timer == 0) {
				// isCanEliminate sets candy1 and candy2 as a side effect when it finds a move, and
				// those are the pieces wobbled here.
				if (isCanEliminate()) {// 判断是否有可移动棋子
					if (candy1 != null && candy2 != null) {
						candy1.setOrigin(candy1.getWidth()/2f, candy1.getHeight()/2f);
						candy1.addAction(forever(sequence(rotateBy(30, 0.2f), rotateBy(-60, 0.4f), rotateBy(30, 0.2f))));
						candy2.setOrigin(candy2.getWidth()/2f, candy2.getHeight()/2f);
						candy2.addAction(forever(sequence(rotateBy(30, 0.2f), rotateBy(-60, 0.4f), rotateBy(30, 0.2f))));
					}
				} else {// 没有可移动棋子
					doUpset();
				}
			}
		}
	}

	// 是否有可消除的糖果
	private boolean isCanEliminate() {
		Image box, candy;
		Array<Image> findArr;
		String findType;
		// Scans visible cells in index order and stops at the first possible move: a candyking on
		// top always counts, and candy or lock tops are tested with getReadyCandys.
		for (int i = 0; i < 72; i++) {
			box = allBoxs.get(i);
			if (box.isVisible()) {
				findArr = allCandys.get(box.getName());
				if (findArr.size > 0) {
					candy = findArr.peek();
					findType = candy.getUserObject().toString();
					if (findType.equals("candyking")) {
						return true;
					}
					if (findType.startsWith("candy")
							|| findType.startsWith("lock")) {
						if (getReadyCandys(candy)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	// 判断该糖果附近是否有交换一次即可消除的组合
	private boolean getReadyCandys(Image candy) {
		// The colour to look for: under a lock the covered piece is used, and seven-character prop
		// names are cut to six, so "candy3a" matches plain "candy3".
		int n = Integer.parseInt(candy.getName());
		int x = n % 8, y = n / 8;
		String type = candy.getUserObject().toString();
		Array<Image> arr = allCandys.get(candy.getName());
		if (type.equals("lock")) {
			if (arr.size > 1) {
				type = arr.get(arr.size - 2).getUserObject().toString();
			}
		}
		if (type.length() == 7) {
			type = type.substring(0, 6);
		}
		// 23 positions around (x, y), indexed as in the trailing notes, with entry 8 being the
		// cell itself; getBox turns off-board or hidden positions into null.
		int[][] ids = {
				{x + 1, y}, {x + 2, y}, {x + 3, y}, // 0 1 2
				{x - 1, y + 1}, {x, y + 1}, {x + 1, y + 1}, // 3 4 5
				{x, y + 2}, {x, y + 3}, // 6 7
				{x, y}, // 8
				{x + 2, y + 1}, {x - 2, y + 1}, {x + 1, y + 2}, // 9 10 11
				{x - 1, y}, // 12
				{x - 1, y + 2}, // 13
				{x, y - 1}, {x + 1, y - 1}, {x + 2, y - 1}, // 14 15 16
				{x - 1, y - 1}, {x - 2, y - 1}, {x + 1, y - 2}, // 17 18 19
				{x - 1, y - 2}, // 20
				{x - 2, y}, // 21
				{x, y - 2}, // 22
				};
		Array<Image> boxs = new Array<Image>();
		for (int i = 0; i < ids.length; i++) {
			boxs.add(getBox(ids[i][0], ids[i][1]));
		}
		// 交换后可成行的位置组合
		int[][] groupIds = new int[24][];
		groupIds[0] = new int[]{4,5,6,8};
		groupIds[1] = new int[]{4,3,6,8};
		groupIds[2] = new int[]{4,8,3,5};
		groupIds[3] = new int[]{0,5,8,1};
		groupIds[4] = new int[]{4,8,6,7};
		groupIds[5] = new int[]{6,7,8,4};
		groupIds[6] = new int[]{0,8,1,2};
		groupIds[7] = new int[]{1,2,8,0};
		groupIds[8] = new int[]{4,8,5,9};
		groupIds[9] = new int[]{4,8,3,10};
		groupIds[10] = new int[]{0,8,5,11};
		groupIds[11] = new int[]{12,8,3,13};
		groupIds[12] = new int[]{14,8,15,16};
		groupIds[13] = new int[]{14,8,17,18};
		groupIds[14] = new int[]{0,8,15,19};
		groupIds[15] = new int[]{12,8,17,20};
		groupIds[16] = new int[]{21,10,12,8};
		groupIds[17] = new int[]{1,9,0,8};
		groupIds[18] = new int[]{6,13,4,8};
		groupIds[19] = new int[]{6,11,4,8};
		groupIds[20] = new int[]{21,18,12,8};
		groupIds[21] = new int[]{1,16,0,8};
		groupIds[22] = new int[]{22,20,14,8};
		groupIds[23] = new int[]{22,19,14,8};
		for (int i = 0; i < groupIds.length; i++) {
			if (returnBox(boxs, type, groupIds[i][0], groupIds[i][1], groupIds[i][2], groupIds[i][3])) {
				return true;
			}
		}
		return false;
	}

	// 需要判断4个BOX并记录该组
	private boolean returnBox(Array<Image> boxs, String type, int n0, int n1, int n2, int n3) {
		// Any null cell or empty stack rules the pattern out.
		if (boxs.get(n0) == null || boxs.get(n1) == null || boxs.get(n2) == null || boxs.get(n3) == null) {
			return false;
		}
		Array<Image> arr0 = allCandys.get(boxs.get(n0).getName()), arr1 = allCandys.get(boxs.get(n1).getName()),
				arr2 = allCandys.get(boxs.get(n2).getName()), arr3 = allCandys.get(boxs.get(n3).getName());
		if (arr0.size <= 0 || arr1.size <= 0 || arr2.size <= 0 || arr3.size <= 0) {
			return false;
		}
		Image img0 = arr0.peek(), img1 = arr1.peek(), img2 = arr2.peek(), img3 = arr3.peek();
		String type0 = img0.getUserObject().toString();
		// Entries 0 and 1 are compared by colour with prop letters trimmed; entries 2 and 3 also
		// look under a lock.
		if (type0.length() == 7) {type0 = type0.substring(0, 6);}
		String type1 = img1.getUserObject().toString();
		if (type1.length() == 7) {type1 = type1.substring(0, 6);}
		String type2 = img2.getUserObject().toString();
		if (type2.equals("lock")) {
			if (arr2.size > 1) {
				type2 = arr2.get(arr2.size - 2).getUserObject().toString();
			}
		}
		if (type2.length() == 7) {type2 = type2.substring(0, 6);}
		String type3 = img3.getUserObject().toString();
		if (type3.equals("lock")) {
			if (arr3.size > 1) {
				type3 = arr3.get(arr3.size - 2).getUserObject().toString();
			}
		}
		if (type3.length() == 7) {type3 = type3.substring(0, 6);}
		// A match records the first two entries as the hint pair, which is the swap that completes
		// the line.
		if (type0.startsWith("candy") && type1.equals(type) && type2.equals(type) && type3.equals(type)) {
			candy1 = img0;
			candy2 = img1;
			return true;
		}
		return false;
	}

	// 没有可移动棋子时打乱棋子
	private void doUpset() {
		// Closes input and walks the visible cells; each cell whose top is a candy is paired with
		// a random cell from game.RandomInt(0, 72) and swapped over 0.6 s only when both tops are
		// idle, distinct candies. Not every candy moves, and a moved candy is busy, so it is not
		// moved again in this pass.
		Log.d(TAG, "doUpset()");
		game.playSound(Assets.nomatch);
		gameTool.setCanTouch(false);
		Image box, tarBox, findCandy, tarCandy;
		Array<Image> findArr, tarArr;
		for (int i = 0; i < 72; i++) {
			box = allBoxs.get(i);
			if (box.isVisible()) {
				findArr = allCandys.get(box.getName());
				if (findArr.size > 0) {
					findCandy = findArr.peek();
					if (findCandy.getUserObject().toString().startsWith("candy")) {
						tarBox = allBoxs.get(game.RandomInt(0, 72));
						if (tarBox.isVisible()) {
							tarArr = allCandys.get(tarBox.getName());
							if (tarArr.size > 0) {
								tarCandy = tarArr.peek();
								if (tarCandy.getUserObject().toString().startsWith("candy")
										&& tarCandy.getActions().size == 0
										&& findCandy.getActions().size == 0 && !findCandy.equals(tarCandy)) {
									pop(findCandy);
									pop(tarCandy);
									findArr.removeValue(findCandy, false);
									tarArr.removeValue(tarCandy, false);
									findCandy.setName(tarBox.getName());
									tarCandy.setName(box.getName());
									findArr.add(tarCandy);
									tarArr.add(findCandy);
									findCandy
											.addAction(moveTo(tarBox.getX(), tarBox.getY(), 0.6f));
									tarCandy
											.addAction(moveTo(box.getX(), box.getY(), 0.6f));
								}
							}
						}
					}
				}
			}
		}
		// After the moves finish, a board with a move goes to automatic() to clear any lines the
		// shuffle made; otherwise it shuffles again 0.7 s later.
		top.addAction(delay(0.7f, run(new Runnable() {
			@Override
			public void run() {
				if (isCanEliminate()) {// 判断是否可移动
					automatic();
				} else {
					top.addAction(delay(0.7f, Actions.run(new Runnable() {
						@Override
						public void run() {
							doUpset();
						}
					})));
				}
			}
		})));
	}

	// 消除后棋盘调整
	private void automatic() {
		// Each pass does one kind of work in this priority, falling, then line clearing, then one
		// queued prop blast, and reschedules itself after a short delay; only a pass where none
		// applies reaches the win, bonus, failure or continue checks below.
		shopEnable = false;
		gameTool.setCanTouch(false);
		if (arrangement()) { // 降落
			addAction(delay(0.21f, run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			})));
		} else if (clearLines()) { // 消除
			addAction(delay(0.2f, run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			})));
		} else if (autoBlasting()) { // 道具
			isSos = true;
			addAction(delay(0.2f, run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			})));
		} else {
			isSos = false;
			// Waiting for moveBonus to have no actions stops a second bonus run while its banner
			// is still sliding.
			if (isClearance() && moveBonus.getActions().size == 0) {
				// The first time the goal is met, isBonus is still false and the bonus branch
				// below runs; on later settles the level completes only when no prop is left on
				// the board and labelparams has been counted down to 0 or below. Otherwise
				// aftershock queues the props left and loops back, which keeps polling until the
				// countdown ends.
				if (gameData.isBonus) { // 关卡完成显示积分颁奖
					shopEnable = true;
					if (!isAfterShock() && labelparams <= 0) {
						getRoot().clearActions();
						groupCompleted.play(gameData, starRect.getStarNum() - 1);
						System.out.println("hel: numstar"+ (starRect.getStarNum() - 1));
						// Each star beyond the first is worth 100 gold; for example getStarNum()
						// returning 3 adds 200.
						int gold = game.getValue("gold", 0) + (starRect.getStarNum() - 1) * 100;
						game.putValue("gold", gold);
						game.flush();
						labelGold.setText(gold + "");
						addActor(groupCompleted);
						setFocus(groupCompleted);
					} else {
						addAction(delay(0.5f, run(new Runnable() {
							@Override
							public void run() {
								aftershock();
							}
						})));
					}
				} else {
					// 终极道具出现
					top.getRoot().clearActions();
					gameData.isBonus = true;
					moveBonus();
					gameTool.setCanTouch(false);
				}
			} else {
				shopEnable = true;
				// Out of moves or time: the first time, the failure banner plays and calls
				// automatic() again, and with isFail then set the failure dialog is shown.
				if (labelparams <= 0) { // 游戏失败
					if (gameData.isFail) {
						getRoot().clearActions();
						top.getRoot().clearActions();
						groupFailed.play(gameData);
						addActor(groupFailed);
						setFocus(groupFailed);
					} else {
						top.getRoot().clearActions();
						gameData.isFail = true;
						levelFail();
						gameTool.setCanTouch(false);
					}
				} else {
					// Play continues: input reopens after 0.2 s, and a board with no possible move
					// is reshuffled at once.
					addAction(delay(0.2f, run(new Runnable() {
						@Override
						public void run() {
							gameTool.setCanTouch(true);
							if (!isCanEliminate()) {
								doUpset();
							}
						}
					})));
				}
			}
		}
	}

	// 降落
	private boolean arrangement() {
		// Scans from cell 71 up to 0, bottom row first, so a gap pulls the nearest piece above it
		// and the gap that leaves is scanned later in the same pass; a whole column settles in one
		// call and the topmost gap receives a new piece.
		gameTool.setCanTouch(false);
		Image nullBox;
		Array<Image> arr;
		boolean isTrue = false;
		for (int i = 71; i > -1; i--) {
			nullBox = allBoxs.get(i);
			if (nullBox.isVisible()) {
				arr = allCandys.get(nullBox.getName());
				// A brick1 on top counts as a gap too, so pieces fall onto it and stack above the
				// brick in the same cell.
				if (arr.size == 0 || arr.peek().getUserObject().equals("brick1")) {
					// Any gap that finds a piece above it counts as movement.
					isTrue |= findUpCandy(nullBox) != null;
				}
			}
		}
		return isTrue;
	}

	// 检查并消除连成一线的糖果
	private boolean clearLines() {
		// handle removes matches at once, so later cells in the scan see the board after earlier
		// clears; starRect.refresh(1) runs on every call, cleared or not.
		boolean isCleared = false;
		Image box;
		Array<Image> arr;
		for (int i = 0; i < 72; i++) {
			box = allBoxs.get(i);
			if (box.isVisible()) {
				arr = allCandys.get(box.getName());
				if (arr.size != 0) {
					if (handle(arr.peek())) {
						isCleared = true;
						game.playSound(Assets.button_down);
					}
				}
			}
		}
		starRect.refresh(1);
		return isCleared;
	}

	// 道具爆破
	private boolean autoBlasting() {
		// Pops one queued prop per call and returns true even if that prop was already removed, so
		// automatic() makes one more pass. The seventh character chooses the effect: "a" clears
		// its row, "b" its column, "c" its 3×3 block.
		boolean result = true;
		if (waitBlasting.size != 0) {
			Image imageBlast = waitBlasting.pop();
			if (imageBlast.hasParent()) {
				String nameBlast = imageBlast.getUserObject().toString().substring(6);
				if (nameBlast.equals("a")) { // 1道具
					playClearanceLight(imageBlast, true);
					clearCandys1(imageBlast);
				} else if (nameBlast.equals("b")) { // 2道具
					playClearanceLight(imageBlast, false);
					clearCandys2(imageBlast);
				} else if (nameBlast.equals("c")) { // 3道具
					play9box(imageBlast);
					clearCandys3(imageBlast);
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	// 爆炸消除候选糖果 num为对此糖果有特殊处理的符号
	private void clearCandy(Array<Image> candys, String num) {
		// Applies one blast to the listed pieces: each gets foam and score, locks and bricks fly
		// away, plain candies and props with the blast's own letter are removed (exposing a brick1
		// beneath, which also flies), stone1 and ice1 weaken to stage 2, and stage-2 stone and ice
		// are removed.
		Image findCandy;
		Array<Image> arr;
		String type;
		boolean nextClear = false;
		String nextCandyName = "";
		Image nextCandyImage = null;
		// starRect.refresh gets twice the number of listed pieces.
		starRect.refresh(candys.size * 2);
		for (Iterator<Image> it = candys.iterator(); it.hasNext();) {
			findCandy = it.next();
			AnimationActor foam = allFoams.get(Integer.parseInt(findCandy.getName()));
			foam.addEndHiddenActions(1);
			foam.play();
			playNumberLight(findCandy);
			arr = allCandys.get(findCandy.getName());
			if (arr.size > 0) {
				type = findCandy.getUserObject().toString();
				if (type.equals("lock")) {
					arr.removeValue(findCandy, false);
					findCandy.remove();
					playLockFly(findCandy);
				} else if (type.equals("brick1")) {
					arr.removeValue(findCandy, false);
					findCandy.remove();
					playBrickFly(findCandy);
				} else if (type.startsWith("candy")) {
					// A prop with a different letter survives this blast and is chained after the
					// loop; for example a "candy2b" caught in a row blast ("a") then clears its
					// column. Only the last such prop in the list is kept for chaining.
					if (type.length() == 7 && !type.substring(6).equals(num)) {
						nextClear = true;
						nextCandyName = type;
						nextCandyImage = findCandy;
					} else {
						arr.removeValue(findCandy, false);
						findCandy.remove();
						findCandy.clear();
						if (arr.size > 0) {
							Image findCandy2 = arr.peek();
							if (findCandy2.getUserObject().toString().equals("brick1")) {
								findCandy2.remove();
								arr.removeValue(findCandy2, false);
								playBrickFly(findCandy2);
							}
						}
					}
				} else if (type.equals("stone1")) {
					findCandy.setDrawable(game.getDrawable("stone2"));
					findCandy.setUserObject("stone2");
					playStoneBoom(findCandy);
				} else if (type.equals("stone2")) {
					findCandy.remove();
					arr.removeValue(findCandy, false);
					playStoneBoom(findCandy);
					findCandy.clear();
				} else if (type.equals("ice1")) {
					findCandy.setDrawable(game.getDrawable("ice2"));
					findCandy.setUserObject("ice2");
					playIceBoom(findCandy);
				} else if (type.equals("ice2")) {
					arr.removeValue(findCandy, false);
					findCandy.remove();
					playIceBoom(findCandy);
					findCandy.clear();
				}
			}
		}
		if (nextClear) {
			Log.d(TAG, "nextClear()");
			if (nextCandyName.substring(6).equals("a")) {
				playClearanceLight(nextCandyImage, true);
				clearCandys1(nextCandyImage);
			} else if (nextCandyName.substring(6).equals("b")) {
				playClearanceLight(nextCandyImage, false);
				clearCandys2(nextCandyImage);
			} else if (nextCandyName.substring(6).equals("c")) {
				play9box(nextCandyImage);
				clearCandys3(nextCandyImage);
			}
		}
	}

	// 道具消除横向
	private void clearCandys1(Image image) {
		// The prop's row is id/8, and the top of each visible cell in it is collected; a prop in
		// cell 27 gives row 3, cells 24-31.
		Array<Image> candys = new Array<Image>();
		candys.add(image);
		int y = Integer.parseInt(image.getName()) / 8;
		int id;
		Image findCandy;
		Array<Image> arr;
		for (int x = 0; x < 8; x++) {
			id = y * 8 + x;
			if (allBoxs.get(id).isVisible()) {
				arr = allCandys.get(id + "");
				if (arr.size > 0) {
					findCandy = arr.peek();
					candys.add(findCandy);
				}
			}
		}
		clearCandy(candys, "a");
	}

	// 道具消除纵向
	private void clearCandys2(Image candy) {
		Array<Image> candys = new Array<Image>();
		candys.add(candy);
		// The prop's column is id%8, giving cells x, x+8, ..., x+64; a prop in cell 27 gives cells
		// 3, 11, ..., 67.
		int x = Integer.parseInt(candy.getName()) % 8;
		int id;
		Image findCandy;
		Array<Image> arr;
		for (int y = 0; y < 9; y++) {
			id = y * 8 + x;
			if (allBoxs.get(id).isVisible()) {
				arr = allCandys.get(id + "");
				if (arr.size > 0) {
					findCandy = arr.peek();
					candys.add(findCandy);
				}
			}
		}
		clearCandy(candys, "b");
	}

	// 道具消除9宫格消除
	private void clearCandys3(Image candy) {
		Array<Image> candys = new Array<Image>();
		candys.add(candy);
		int candyId = Integer.parseInt(candy.getName());
		// Collects the tops of the 3×3 block centred on the prop; getBox drops positions past the
		// board edge, so a prop in column 0 takes only two columns.
		int m = candyId / 8, n = candyId % 8;
		int id;
		Image findCandy;
		Array<Image> arr;
		Image box;
		for (int y = m - 1; y < m + 2; y++) {
			for (int x = n - 1; x < n + 2; x++) {
				id = y * 8 + x;
				box = getBox(x, y);
				if (box != null && box.isVisible()) {
					arr = allCandys.get(id + "");
					if (arr.size > 0) {
						findCandy = arr.peek();
						candys.add(findCandy);
					}
				}
			}
		}
		clearCandy(candys, "c");
	}

	// 加入爆炸准备
	private void putBlastPrepare(Image prepare) {
		// Skips a prop already queued, so a prop reached by several effects explodes once.
		boolean addImg = true;
		for (Iterator<Image> it1 = waitBlasting.iterator(); it1.hasNext();) {
			if (it1.next().equals(prepare)) {
				addImg = false;
			}
		}
		if (addImg) {
			waitBlasting.add(prepare);
		}
	}

	// 道具横竖光效
	private void playClearanceLight(Image propCandy, boolean isTransverse) {
		// Beams are centred on the prop and slide 800 px apart over 0.5 s, left and right for "a"
		// props or up and down for "b" props.
		if (isTransverse) {
			game.playSound(Assets.effect_hyper);
			leftLight.setVisible(true);
			rightLight.setVisible(true);
			leftLight.setX(propCandy.getX() + propCandy.getWidth() / 2f
					- leftLight.getWidth() / 2f);
			leftLight.setY(propCandy.getY() + propCandy.getHeight() / 2f
					- leftLight.getHeight() / 2f);
			rightLight.setX(propCandy.getX() + propCandy.getWidth() / 2f
					- rightLight.getWidth() / 2f);
			rightLight.setY(propCandy.getY() + propCandy.getHeight() / 2f
					- rightLight.getHeight() / 2f);
			leftLight.addAction(moveBy(-800, 0, 0.5f));
			rightLight.addAction(moveBy(800, 0, 0.5f));
		} else {
			game.playSound(Assets.effect_hyper);
			upLight.setVisible(true);
			downLight.setVisible(true);
			upLight.setX(propCandy.getX() + propCandy.getWidth() / 2f
					- upLight.getWidth() / 2f);
			upLight.setY(propCandy.getY() + propCandy.getHeight() / 2f
					- upLight.getHeight() / 2f);
			downLight.setX(propCandy.getX() + propCandy.getWidth() / 2f
					- downLight.getWidth() / 2f);
			downLight.setY(propCandy.getY() + propCandy.getHeight() / 2f
					- downLight.getHeight() / 2f);
			upLight.addAction(moveBy(0, -800, 0.5f));
			downLight.addAction(moveBy(0, 800, 0.5f));
		}
	}

	// 是否过关
	private boolean isClearance() {
		// The score must reach the target; then fruit levels need every fruit collected
		// (groupFailed.isFinishFruit) and brick levels need every brick.
		if (gameData.score >= gameData.target) {
			if (gameData.isFruit)
				return groupFailed.isFinishFruit(gameData);
			if (gameData.brick == gameData.brickMax)
				return true;
		}
		return false;
	}

	// 是否还有未引爆的道具糖果
	private boolean isAfterShock() {
		// A seven-character top type, the form of the candy+digit+letter props, marks a prop that
		// has not fired yet.
		Image box;
		Array<Image> arr;
		for (int i = 0; i < 72; i++) {
			box = allBoxs.get(i);
			if (box.isVisible()) {
				arr = allCandys.get(box.getName());
				if (arr.size > 0) {
					if (arr.peek().getUserObject().toString().length() == 7) {
						Log.d(TAG, "aftershock() = true");
						return true;
					}
				}
			}
		}
		return false;
	}

	// 余震
	private void aftershock() {
		// Queues every unfired prop on the board and runs automatic() again after 0.4 s; with
		// nothing queued that pass simply re-checks the end conditions.
		Image box;
		Array<Image> arr;
		for (int i = 0; i < 72; i++) {
			box = allBoxs.get(i);
			if (box.isVisible()) {
				arr = allCandys.get(box.getName());
				if (arr.size > 0) {
					Image findCandy = arr.peek();
					if (findCandy.getUserObject().toString().length() == 7) {
						putBlastPrepare(findCandy);
					}
				}
			}
		}
		addAction(sequence(delay(0.4f), run(new Runnable() {
			@Override
			public void run() {
				automatic();
			}
		})));
	}

	// 关卡失败
	private void levelFail() {
		// The banner slides in from the left to the centre over 1 s, holds 0.5 s, leaves over 1 s,
		// then automatic() runs and, with isFail set, shows the failure dialog.
		game.playSound(Assets.fail1);
		levelFail.setPosition(-levelFail.getWidth(), game.HALFHEIGHT);
		top.addActor(levelFail);
		levelFail.addAction(sequence(
				moveTo(game.HALFWIDTH - levelFail.getWidth() / 2f,
						game.HALFHEIGHT, 1f), delay(0.5f),
				moveTo(-levelFail.getWidth(), game.HALFHEIGHT, 1f),
				run(new Runnable() {
					@Override
					public void run() {
						levelFail.remove();
						automatic();
					}
				})));
	}

	// 终极奖励提醒
	private void moveBonus() {
		// Same slide as levelFail, after which the leftover moves or time are turned into props.
		game.playSound(Assets.s_finaltry);
		moveBonus.setPosition(-moveBonus.getWidth(), game.HALFHEIGHT);
		top.addActor(moveBonus);
		moveBonus.addAction(sequence(
				moveTo(game.HALFWIDTH - moveBonus.getWidth() / 2f,
						game.HALFHEIGHT, 1f), delay(0.5f),
				moveTo(-moveBonus.getWidth(), game.HALFHEIGHT, 1f),
				run(new Runnable() {
					@Override
					public void run() {
						ReleaseUltimateProps();
						moveBonus.remove();
					}
				})));
	}

	// 终极奖励
	private void ReleaseUltimateProps() {
		// The prop count is the moves left, or half the seconds left, clamped to 1..10; 7 moves
		// give 7, and 30 seconds give 15, capped at 10.
		int len;
		if (gameData.type.equals("move")) { // 按剩余步数或时间决定道具数量
			len = labelparams;
		} else {
			len = labelparams / 2;
		}
		if (len < 1) {
			len = 1;
		} else if (len > 10) {
			len = 10;
		}
		// Counts labelparams down with a step of 0.5 s divided by its starting value; from 2 the
		// label shows 2, 1, 0 and the action stops once labelparams reaches -1, which the
		// completion check in automatic() waits for.
		labelParameter.addAction(forever(delay(0.5f / labelparams, run(new Runnable() {
			@Override
			public void run() {
				int i = labelparams--;
				labelParameter.setText(i + "");
				labelParameter.setX(ParaX - labelParameter.getPrefWidth() / 2.0f);
				if (labelparams < 0) {
					labelParameter.clearActions();
				}
			}
		}))));
		// Each pick removes its cell name, so no cell is chosen twice; picks landing on a
		// non-candy top are simply skipped, so fewer props than len may be made.
		final Array<String> seeds = new Array<String>();
		for (int i = 0; i < 72; i++) {
			Image box = allBoxs.get(i);
			if (box.isVisible()) {
				seeds.add(box.getName());
			}
		}
		final Array<Image> sendSuns = new Array<Image>();
		for (int i = 0; i < len; i++) {
			Array<Image> arr = allCandys.get(seeds.removeIndex(game.RandomInt(0, seeds.size)));
			if (arr.size > 0) {
				Image findCandy = arr.peek();
				if (findCandy.getUserObject().toString().startsWith("candy")) {
					sendSuns.add(findCandy);
				}
			}
		}
		// With no candy picked no sun carries "end", so automatic() is scheduled here.
		if (sendSuns.size == 0) {
			addAction(delay(0.5f, run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			})));
		}

		// 效果
		for (int n = 0; n < sendSuns.size; n++) {
			final Image send = sendSuns.get(n);
			for (int i = 0; i < 6; i++) {
				final Image sun = suns.obtain();
				if (i == 5) {
					sun.setName("");
				}
				if (i == 5 && n == sendSuns.size - 1) {
					sun.setName("end");
				}
				sun.setSize(30 - i * 4, 30 - i * 4);
				// Index 0 puts the sun behind every other actor on the overlay stage.
				top.getRoot().addActorAt(0, sun);
				float sx = game.HALFWIDTH - sun.getWidth() / 2f;
				float sy = game.HEIGHT;
				sun.setPosition(sx, sy);
				float mx = send.getX() + send.getWidth() / 2f
						- sun.getWidth() / 2f;
				float my = send.getY() + send.getHeight() / 2f
						- sun.getHeight() / 2f;
				final float time = (float) Math.sqrt(Math.pow(sx - mx, 2)
						+ Math.pow(sy - my, 2)) / 300;
				sun.addAction(sequence(delay(i / 12f), moveTo(mx, my, time),
						run(new Runnable() {
							@Override
							public void run() {
								if (sun.getName() != null) {
									RunnableAction end = Actions.run(new Runnable() {
										@Override
										public void run() {
											automatic();
										}
									});
									if (sun.getName() == "end") {
										addAction(sequence(delay(time), end));
									}
									String newType = "candy"
											+ game.RandomInt(0, 5)
											+ new String[] { "a", "b", "c" }[game
													.RandomInt(0, 3)];
									send.setDrawable(game.getDrawable(newType));
									send.setUserObject(newType);
									putBlastPrepare(send);
									playLight(send);
									// Resetting the name to null before freeing means a reused sun
									// starts without a name.
									sun.setName(null);
								}
								sun.remove();
								suns.free(sun);
							}
						})));
			}
		}
	}

	// 判断两糖果是否能消除
	private boolean eliminate(final Image c1, final Image c2) {
		// Returns true when the swap does something. Two candykings return true and just reopen
		// input; a candyking with a prop goes to goVariable; a candyking with anything but fruit
		// goes to superClear; a fruit swap tests the other piece and collects the fruit if its
		// cell is at the bottom of its column; anything else tests both pieces. Every scoring case
		// other than the king ones schedules automatic().
		String type1 = c1.getUserObject().toString();
		String type2 = c2.getUserObject().toString();
		if (type1.equals("candyking") && type2.equals("candyking")) { // 两个同时出
			gameTool.setCanTouch(true);
			return true;
		} else if (type1.equals("candyking") && type2.length() == 7) { // 指定消除
			goVariable(c1, c2);
			return true;
		} else if (type2.equals("candyking") && type1.length() == 7) { // 指定消除
			goVariable(c2, c1);
			return true;
		} else if (type1.equals("candyking")
				&& !type2.startsWith("fruit")) { // 1个特殊
			superClear(c1, c2);
			return true;
		} else if (type2.equals("candyking")
				&& !type1.startsWith("fruit")) { // 1个特殊
			superClear(c2, c1);
			return true;
		} else if (type1.startsWith("fruit")) { // 单独处理 fruit
			Image box = allBoxs.get(Integer.parseInt(c1.getName()));
			// Both tests run before the result is used, so the other piece's match is cleared even
			// when the fruit is collected.
			boolean b1 = isNadir(box), b2 = handle(c2);
			if (b1) {
				c1.remove();
				allCandys.get(box.getName()).removeValue(c1, false);
				top.addActor(c1);
				RunnableAction end = run(new Runnable() {
					@Override
					public void run() {
						game.playSound(Assets.fruit_arrive);
						c1.remove();
						c1.clear();
					}
				});
				// The fruit leaves its stack, moves to the overlay stage and flies from its cell
				// to x = 300 + 50*type at y 700, above its HUD counter; for example "fruit1" ends
				// at x 350.
				int fruitType = Integer.parseInt(type1.substring(5));
				float endX = fruitType * 50 + 300;
				gameData.comeOut--;
				gameData.fruitsFinished[fruitType]++;
				refreshFruitFont(fruitType);
				c1.addAction(sequence(moveTo(box.getX(), box.getY(), 0.3f,
						Interpolation.pow2),
						moveTo(endX, 700, 0.6f, Interpolation.pow2), end));
			}
			RunnableAction end = run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			});
			if (b1 || b2) {
				addAction(sequence(delay(0.5f), end));
			}
			return b1 || b2;
		} else if (type2.startsWith("fruit")) {
			Image box = allBoxs.get(Integer.parseInt(c2.getName()));
			boolean b1 = handle(c1), b2 = isNadir(box);
			if (b2) {
				c2.remove();
				allCandys.get(box.getName()).removeValue(c2, false);
				top.addActor(c2);
				RunnableAction end = run(new Runnable() {
					@Override
					public void run() {
						game.playSound(Assets.fruit_arrive);
						c2.remove();
						c2.clear();
					}
				});
				int fruitType = Integer.parseInt(type2.substring(5));
				float endX = fruitType * 50 + 300;
				gameData.comeOut--;
				gameData.fruitsFinished[fruitType]++;
				refreshFruitFont(fruitType);
				c2.addAction(sequence(moveTo(box.getX(), box.getY(), 0.3f,
						Interpolation.pow2),
						moveTo(endX, 700, 0.6f, Interpolation.pow2), end));
			}
			RunnableAction end = run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			});
			if (b1 || b2) {
				addAction(sequence(delay(0.4f), end));
			}
			return b1 || b2;
		} else {
			boolean b1 = handle(c1), b2 = handle(c2);
			RunnableAction end = run(new Runnable() {
				@Override
				public void run() {
					automatic();
				}
			});
			if (b1 || b2) {
				addAction(sequence(delay(0.4f), end));
			}
			return b1 || b2;
		}
	}

	/**
	 * Writes "collected/needed" for one fruit type; other values are ignored.
	 */
	private void refreshFruitFont(int fruitType) {
		switch (fruitType) {
		case 0:
			labelFruit1.setText(gameData.fruitsFinished[fruitType] + "/"
					+ gameData.fruits[fruitType]);
			break;
		case 1:
			labelFruit2.setText(gameData.fruitsFinished[fruitType] + "/"
					+ gameData.fruits[fruitType]);
			break;
		case 2:
			labelFruit3.setText(gameData.fruitsFinished[fruitType] + "/"
					+ gameData.fruits[fruitType]);
			break;
		default:
			break;
		}
	}

	// =========================================================
	// 从彩糖位置发射到同色糖果，并将其变为道具
	private void goVariable(Image c1, final Image c2) {
		// c1 is the candyking and c2 the prop. Every top whose type starts with c2's six-character
		// colour, c2 included, becomes a target and is queued for blasting, so there is always at
		// least one target and thus an "end" sun; queued props are read at pop time, after the
		// suns have converted them.
		Log.d(TAG, "goVariable()");
		Image box;
		Array<Image> arr;
		String type;
		final Array<Image> sendSuns = new Array<Image>();
		for (int i = 71; i > -1; i--) {
			box = allBoxs.get(i);
			if (box.isVisible()) {
				arr = allCandys.get(box.getName());
				if (arr.size > 0) {
					Image findCandy = arr.peek();
					type = findCandy.getUserObject().toString();
					if (type.startsWith(c2.getUserObject().toString().substring(0, 6))) {
						sendSuns.add(findCandy);
						putBlastPrepare(findCandy); // 准备道具爆破
					}
				}
			}
		}
		// 移除彩糖
		c1.setOrigin(c1.getWidth() / 2f, c1.getHeight() / 2f);
		c1.addAction(forever(rotateBy(360, 1)));
		// The king leaves its stack at once but stays on screen spinning until the "end" sun's
		// delayed callback removes it and calls automatic().
		allCandys.get(c1.getName()).removeValue(c1, false);

		for (int n = 0; n < sendSuns.size; n++) {
			final Image send = sendSuns.get(n);
			for (int i = 0; i < 6; i++) {
				final Image sun = suns.obtain();
				if (i == 5) {
					sun.setName("");
				}
				if (i == 5 && n == sendSuns.size - 1) {
					sun.setName("end");
				}
				sun.setSize(30 - i * 4, 30 - i * 4);
				top.addActor(sun);
				float sx = c1.getX() + c1.getWidth() / 2f - sun.getWidth() / 2f;
				float sy = c1.getY() + c1.getHeight() / 2f
						- sun.getHeight() / 2f;
				sun.setPosition(sx, sy);
				float mx = send.getX() + send.getWidth() / 2f
						- sun.getWidth() / 2f;
				float my = send.getY() + send.getHeight() / 2f
						- sun.getHeight() / 2f;
				final float time = (float) Math.sqrt(Math.pow(sx - mx, 2)
						+ Math.pow(sy - my, 2)) / 300;
				sun.addAction(sequence(delay(i / 12f), moveTo(mx, my, time),
						run(new Runnable() {
							@Override
							public void run() {
								if (sun.getName() != null) {
									if (sun.getName().equals("end")) {
										addAction(sequence(
												delay(time + 1),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														c1.remove();
														automatic();
													}
												})));
									}
									String candyType = c2.getUserObject()
											.toString().substring(0, 6);
									String s;
									// Each target becomes the colour plus "a" or "b" at random, so
									// converted pieces blast a row or a column.
									if (game.RandomTF()) {
										s = "a";
									} else {
										s = "b";
									}
									send.setDrawable(game.getDrawable(candyType
											+ s));
									send.setUserObject(candyType + s);
									playLight(send);
									sun.setName(null);
								}
								sun.remove();
								suns.free(sun);
							}
						})));
			}
		}
	}

	// 两者一起消除
	private void superClear(Image king, Image candy) {
		// The swapped piece is a plain candy here, since locks, stones, ice and bricks cannot be
		// swapped, and startsWith its full type also catches props of the same colour. A lock top
		// is judged by the piece under it. The king goes into the list first and is therefore
		// removed last.
		Log.d(TAG, "superClear()");
		king.setOrigin(king.getWidth() / 2f, king.getHeight() / 2f);
		king.addAction(forever(rotateBy(360, 1)));
		Array<Image> waits = new Array<Image>();
		waits.add(king);
		Image box, findCandy;
		Array<Image> arr;
		String type;
		for (int i = 71; i > -1; i--) { // 处理所有该特殊色
			box = allBoxs.get(i);
			if (box.isVisible()) {
				arr = allCandys.get(box.getName());
				if (arr.size > 0) {
					findCandy = arr.peek();
					type = findCandy.getUserObject().toString();
					if (type.equals("lock")) {
						type = arr.get(arr.size - 2).getUserObject().toString();
					}
					if (type.startsWith(candy.getUserObject().toString())) {
						waits.add(findCandy);
					}
				}
			}
		}
		superAuto(waits);
	}

	/**
	 * Handles one piece from the end of the list every 0.2 s, then calls automatic() once the list
	 * is empty; a king with five matches takes six steps, about 1.2 s.
	 */
	private void superAuto(final Array<Image> waits) {
		if (waits.size <= 0) {
			automatic();
		} else {
			Image findCandy = waits.pop();
			playSuperPropLight(findCandy);
			game.playSound(Assets.bomb_blast); // 添加特效道具声音
			AnimationActor foam = allFoams.get(Integer.parseInt(findCandy
					.getName()));
			foam.addEndHiddenActions(1);
			foam.play();
			playNumberLight(findCandy);
			Array<Image> arr = allCandys.get(findCandy.getName());
			if (arr.size > 0) {
				String findType = findCandy.getUserObject().toString();
				// Props are queued to explode rather than removed, and locks are taken off their
				// stacks, exposing the piece they covered.
				if (findType.length() == 7) {
					putBlastPrepare(findCandy);
				} else if (findType.equals("lock")) {
					arr.removeValue(findCandy, false);
					playLockFly(findCandy);
				} else if (findType.equals("brick1")) {
					findCandy.remove();
					findCandy.clear();
					arr.removeValue(findCandy, false);
					playBrickFly(findCandy);
				} else {
					// 移除
					findCandy.remove();
					findCandy.clear();
					arr.removeValue(findCandy, false);
					if (arr.size > 0) {
						Image findNext = arr.peek();
						if (findNext.getUserObject().toString().equals("brick1")) {
							findNext.remove();
							arr.removeValue(findNext, false);
							playBrickFly(findNext);
						}
					}
				}
			}
			addAction(sequence(delay(0.2f), run(new Runnable() {
				@Override
				public void run() {
					superAuto(waits);
				}
			})));
		}
	}

	// /特效道具爆炸
	private void playSuperPropLight(Image candy) {
		// Plays the thunder effect of the piece's cell, hidden again at its end.
		AnimationActor superLight = allSuperLights.get(Integer.parseInt(candy
				.getName()));
		superLight.addEndHiddenActions(1);
		superLight.play();
	}

	// 处理消除效果
	private boolean handle(Image candy) {
		// Tests one piece: getCross and getVertical give same-colour runs on each side, excluding
		// the piece. A direction counts only with two or more others, a line of three, and three
		// pieces in all are needed to clear. After clearing, a new prop is pushed onto the piece's
		// cell.
		boolean result = false;
		Array<Image> waitElimination = new Array<Image>(); // 待消除的糖果集合
		Array<Image> cross = getCross(candy); // 横向候选
		Array<Image> vertical = getVertical(candy); // 纵向候选
		waitElimination.add(candy);
		if (cross.size > 1) {
			waitElimination.addAll(cross);
		}
		if (vertical.size > 1) {
			waitElimination.addAll(vertical);
		}
		// 消除
		if (waitElimination.size >= 3) {
			for (Iterator<Image> it = waitElimination.iterator(); it.hasNext();) {
				Image img = it.next();
				img.remove();
				blast(img);
				AnimationActor foam = allFoams.get(Integer.parseInt(img
						.getName()));
				foam.addEndHiddenActions(1);
				foam.play();
				playNumberLight(img);
			}
			String candyType = candy.getUserObject().toString();
			if (candyType.length() == 7) {
				candyType = candyType.substring(0, 6);
			}
			// Exactly two others across and two down make a "c" prop, three across a "b", three
			// down an "a", and four either way a candyking; for example two matches to the right
			// and one to the left make a "b".
			if (cross.size == 2 && vertical.size == 2) {
				playLight(createProps(candy, candyType + "c"));
			} else if (cross.size == 3) {
				playLight(createProps(candy, candyType + "b"));
			} else if (vertical.size == 3) {
				playLight(createProps(candy, candyType + "a"));
			} else if (cross.size == 4 || vertical.size == 4) {
				playLight(createProps(candy, "candyking"));
			}
			result = true;
		}
		return result;
	}

	// 生成后的闪光
	private void playLight(Image propCandy) {
		// Plays the glow of the new prop's cell and the prop sound.
		game.playSound(Assets.candyspgrow1); // 添加生成道具的声音
		AnimationActor light = allPropsLights.get(Integer.parseInt(propCandy
				.getName()));
		light.addEndHiddenActions(1);
		light.play();
	}

	// 加入飞出得分动画
	private void playNumberLight(Image img) {
		// The first digits in the type choose the pool and score: "candy3" scores (3+1)*50 = 200
		// and uses pool 3; types with no digit, such as "lock" or "candyking", score nothing.
		int lightId = getNumbers(img.getUserObject().toString());
		if (lightId != -1) {
			final NumberActor num = scoreLights.get(lightId).obtain();
			int score = (lightId + 1) * 50;
			gameData.score += score;
			labelScore.setText(gameData.score + "");
			// Keeps the score label right-aligned at x 190.
			labelScore.setX(190 - labelScore.getWidth());
			num.setNumber(score);
			num.setPosition(img.getX() + img.getWidth() / 2f - num.getWidth()
					/ 2f, img.getY() + img.getHeight() / 2f - num.getHeight()
					/ 2f);
			top.addActor(num);
			num.addAction(sequence(moveBy(0, 80, 0.6f), Actions.run(new Runnable() {
				@Override
				public void run() {
					num.remove();
				}
			})));
		}
	}

	// 从字符串中提取数字
	public Integer getNumbers(String str) {
		// Joins every ASCII digit (character codes 48 to 57) in order, so "a1b2" gives 12; no
		// digit gives -1.
		str = str.trim();
		String str2 = "";
		if (str != null && str != "") {
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
					str2 += str.charAt(i);
				}
			}
		}
		return str2 != "" ? Integer.valueOf(Integer.parseInt(str2)) : -1;
	}

	// 生成道具
	private Image createProps(Image candy, String type) {
		// The prop takes the cell's name and position and goes on top of that cell's stack.
		Image propCandy = game.getImage(type);
		propCandy.setSize(58, 58);
		propCandy.setUserObject(type);
		propCandy.setName(candy.getName());
		propCandy.setPosition(candy.getX(), candy.getY());
		addActor(propCandy);
		allCandys.get(candy.getName()).add(propCandy);
		return propCandy;
	}

	// 消除至Stack的效果
	private void blast(final Image img) {
		// A prop fires its effect first, possibly chaining through clearCandy; the piece is then
		// taken off its stack, a brick1 or lock left on top flies away, and stone or ice in each
		// cell that gameTool.isAdjacent reports for the 3×3 block around it takes one hit.
		String imgType = img.getUserObject().toString();
		if (imgType.length() == 7) {
			String whatProps = imgType.substring(6);
			if (whatProps.equals("a")) { // 1道具
				playClearanceLight(img, true);
				clearCandys1(img);
			} else if (whatProps.equals("b")) { // 2道具
				playClearanceLight(img, false);
				clearCandys2(img);
			} else if (whatProps.equals("c")) { // 3道具
				play9box(img);
				clearCandys3(img);
			}
		}
		Array<Image> imgArray = allCandys.get(img.getName());
		if (imgArray.size > 0) {
			imgArray.removeValue(img, false);
		}
		if (imgArray.size > 0) {
			Image things = imgArray.peek();
			String type = things.getUserObject().toString();
			if (type.equals("brick1")) {
				imgArray.removeValue(things, false);
				playBrickFly(things);
			} else if (type.equals("lock")) {
				imgArray.removeValue(things, false);
				playLockFly(things);
			}
		}
		int candyId = Integer.parseInt(img.getName());
		int m = candyId / 8, n = candyId % 8;
		int id;
		Image box;
		for (int i = m - 1; i < m + 2; i++) {
			for (int j = n - 1; j < n + 2; j++) {
				// Skips positions past the board edge, so a piece on column 0 or row 8 checks only
				// the cells that exist.
				if(j < 0 || j > 7 || i < 0 || i > 8){
					continue;
				}
				id = i * 8 + j;
				box = allBoxs.get(id);
				if (box.isVisible() && gameTool.isAdjacent(allBoxs.get(candyId), box)) {
					Array<Image> arr = allCandys.get(id + "");
					if (arr.size > 0) {
						playStone(arr);
					}
				}
			}
		}
	}

	// 石头
	private void playStone(Array<Image> arr) {
		// One hit on a cell's top: stone1 and ice1 become stage 2, and stage 2 is popped and
		// removed; other tops are untouched.
		Image findCandy = arr.peek();
		String findType = findCandy.getUserObject().toString();
		if (findType.equals("stone1")) {
			findCandy.setDrawable(game.getDrawable("stone2"));
			findCandy.setUserObject("stone2");
			playStoneBoom(findCandy);
		} else if (findType.equals("stone2")) {
			arr.pop();
			findCandy.remove();
			playStoneBoom(findCandy);
			findCandy.clear();
		} else if (findType.equals("ice1")) {
			findCandy.setDrawable(game.getDrawable("ice2"));
			findCandy.setUserObject("ice2");
			playIceBoom(findCandy);
		} else if (findType.equals("ice2")) {
			arr.pop();
			findCandy.remove();
			playIceBoom(findCandy);
			findCandy.clear();
		}
	}

	// 冰爆炸
	private void playIceBoom(Image findCandy) {
		game.playSound(Assets.s_iceboom);
		// A pooled animation is centred on the piece, and the action handed to setRunnableAction
		// removes it and returns it to the pool.
		final AnimationActor boom = iceBooms.obtain();
		boom.setPosition(
				findCandy.getX() + findCandy.getWidth() / 2.0f
						- boom.getWidth() / 2.0f,
				findCandy.getY() + findCandy.getHeight() / 2.0f
						- boom.getHeight() / 2.0f);
		top.addActor(boom);
		boom.setRunnableAction(1, run(new Runnable() {
			@Override
			public void run() {
				boom.remove();
				iceBooms.free(boom);
			}
		}));
		boom.play();
	}

	// 石头破碎
	private void playStoneBoom(Image findCandy) {
		game.playSound(Assets.stonebreak);
		final AnimationActor boom = stoneBooms.obtain();
		boom.setPosition(
				findCandy.getX() + findCandy.getWidth() / 2.0f
						- boom.getWidth() / 2.0f,
				findCandy.getY() + findCandy.getHeight() / 2.0f
						- boom.getHeight() / 2.0f);
		top.addActor(boom);
		boom.setRunnableAction(1, run(new Runnable() {
			@Override
			public void run() {
				boom.remove();
				stoneBooms.free(boom);
			}
		}));
		boom.play();
	}

	// 锁从棋盘中飞出
	private void playLockFly(final Image lock) {
		// The lock goes to the back of the overlay stage, spins, is thrown away from the screen
		// centre (left half to the left, right half to the right) with a random upward speed from
		// game.RandomInt(15, 25), and is removed after 2 s.
		game.playSound(Assets.lockboom);
		top.getRoot().addActorAt(0, lock);
		lock.addAction(sequence(delay(2.0f), Actions.run(new Runnable() {
			@Override
			public void run() {
				lock.remove();
				lock.clear();
			}
		})));
		lock.addAction(forever(rotateBy(-360, 0.5f)));
		int upwardVelocity = game.RandomInt(15, 25);
		if (lock.getX() + lock.getWidth() / 2.0f < game.HALFWIDTH) {
			lock.addAction(new ParabolaAction(-200, 400, upwardVelocity, 2.0f));
		} else {
			lock.addAction(new ParabolaAction(200, 400, upwardVelocity, 2.0f));
		}
	}

	// 砖块从棋盘中飞出
	private void playBrickFly(final Image brick) {
		// Only the first fly of a given name counts and animates; the HUD counter rises only on
		// brick levels.
		if (havePassed.get(brick.getName()) == null) {
			game.playSound(Assets.brickthrow);
			havePassed.put(brick.getName(), true);
			if (!gameData.isFruit) {
				gameData.brick++;
				labelBrick.setText(gameData.brick + " / " + gameData.brickMax);
			}
			top.getRoot().addActorAt(0, brick);
			brick.addAction(sequence(delay(2.0f), Actions.run(new Runnable() {
				@Override
				public void run() {
					brick.remove();
					brick.clear();
				}
			})));
			brick.addAction(forever(rotateBy(-360, 0.5f)));
			int upwardVelocity = game.RandomInt(15, 25);
			if (brick.getX() + brick.getWidth() / 2.0f < game.HALFWIDTH) {
				brick.addAction(new ParabolaAction(-200, 400,
						upwardVelocity, 2.0f));
			} else {
				brick.addAction(new ParabolaAction(200, 400,
						upwardVelocity, 2.0f));
			}
		}
	}

	// 9格消除
	private void play9box(Image prepare) {
		// Plays the 3×3 blast of the prop's cell with the bomb sound.
		game.playSound(Assets.bomb_blast);
		AnimationActor boom = allBoomLights.get(Integer.parseInt(prepare
				.getName()));
		boom.addEndHiddenActions(1);
		boom.play();
	}

	// 横向探索
	private Array<Image> getCross(Image candy) {
		// Walks right from the next column, then left, each stopping at the first cell explore
		// rejects and never past the row ends. With cells 25-28 all one colour and the piece in
		// 26, it collects 27, 28 and 25, giving size 3.
		Array<Image> cross = new Array<Image>();
		int candyId = Integer.parseInt(candy.getName());
		int m = candyId / 8, n = candyId % 8;
		int x;
		for (x = n + 1; x < 8; x++) {
			if (!explore(cross, candy, m * 8 + x)) {
				break;
			}
		}
		for (x = n - 1; x > -1; x--) {
			if (!explore(cross, candy, m * 8 + x)) {
				break;
			}
		}
		return cross;
	}

	// 纵向探索
	private Array<Image> getVertical(Image candy) {
		// Same walk over rows, down first and then up, within the piece's column.
		Array<Image> vertical = new Array<Image>();
		int candyId = Integer.parseInt(candy.getName());
		int m = candyId / 8, n = candyId % 8;
		int y;
		for (y = m + 1; y < 9; y++) {
			if (!explore(vertical, candy, y * 8 + n)) {
				break;
			}
		}
		for (y = m - 1; y > -1; y--) {
			if (!explore(vertical, candy, y * 8 + n)) {
				break;
			}
		}
		return vertical;
	}

	// 消除探索的结果
	private boolean explore(Array<Image> broadwise, Image candy, int id) {
		// Accepts a cell whose top, or the piece under a lock, is a candy of the same colour,
		// props trimmed to six characters; hidden, empty or different cells end the walk. The
		// accepted piece, not the lock, is what gets cleared.
		if (allBoxs.get(id).isVisible()) {
			Array<Image> findArr = allCandys.get(id + "");
			if (findArr.size != 0) {
				Image findCandy = findArr.peek();
				String findType = findCandy.getUserObject().toString();
				if (findType.equals("lock")) {
					findCandy = findArr.get(findArr.size - 2);
					findType = findCandy.getUserObject().toString();
				}
				if (findType.startsWith("candy")) {
					if (findType.length() == 7) {
						findType = findType.substring(0, 6);
					}
					String candyType = candy.getUserObject().toString();
					if (candyType.length() == 7) {
						candyType = candyType.substring(0, 6);
					}
					if (findType.equals(candyType)) {
						broadwise.add(findCandy);
						return true;
					}
				}
			}
		}
		return false;
	}

	// 反弹效果
	private void addBounceAction(Image candy, Image box, RunnableAction end) {
		// Drops the piece onto the box in 0.2 s, then bounces 10 px up and back over 0.1 s, with
		// an optional end action afterwards.
		if (end == null) {
			candy.addAction(sequence(moveTo(box.getX(), box.getY(), 0.2f),
					moveBy(0, 10, 0.05f), moveBy(0, -10, 0.05f)));
		} else {
			candy.addAction(sequence(moveTo(box.getX(), box.getY(), 0.2f),
					moveBy(0, 10, 0.05f), moveBy(0, -10, 0.05f), end));
		}
	}

	// 为空格子查找上方可降落的棋子
	private Image findUpCandy(Image box) {
		// Fills one gap. A cell with no visible cell above it spawns a new piece through AddCandy;
		// otherwise the search climbs the column: a candy moves down, a fruit moves down unless
		// the gap is at the bottom of its column, where it is collected, and a stone, ice or lock
		// top lets a diagonal piece slide in. Other tops and branches that do not return let the
		// search go on upward. The result is non-null when something moved.
		Image candyUp; // 探出的糖果
		Array<Image> arr;
		String type;
		if (isTopBox(box)) { // 最顶部的box则新增
			Image newCandy = AddCandy(box);
			newCandy.clearActions();
			addBounceAction(newCandy, box, null);
			candyUp = newCandy;
		} else { // 非最顶部box则查找上方棋子
			int m = Integer.parseInt(box.getName()) / 8;
			int n = Integer.parseInt(box.getName()) % 8;
			for (int i = m - 1; i > -1; i--) { // 查找
				Image boxUp = allBoxs.get(i * 8 + n);
				if (boxUp.isVisible()) {
					arr = allCandys.get(boxUp.getName());
					if (arr.size > 0) {
						candyUp = arr.peek();
						type = candyUp.getUserObject().toString();
						if (type.startsWith("candy")) {
							pop(candyUp);
							allCandys.get(box.getName()).add(arr.pop());
							candyUp.setName(box.getName());
							candyUp.clearActions();
							addBounceAction(candyUp, box, null);
							return candyUp;
						} else if (type.startsWith("fruit")) {
							pop(candyUp);
							if (!isNadir(box)) {
								pop(candyUp);
								allCandys.get(box.getName()).add(arr.pop());
								candyUp.setName(box.getName());
								candyUp.clearActions();
								addBounceAction(candyUp, box, null);
								return candyUp;
							}
							arr.pop();
							top.addActor(candyUp);
							final Image image = candyUp;
							RunnableAction end = run(new Runnable() {
								@Override
								public void run() {
									game.playSound(Assets.fruit_arrive);
									image.remove();
									image.clear();
								}
							});
							// A collected fruit flies to x = 300 + 50*type at y 700, the same
							// target as in eliminate.
							int fruitType = Integer.parseInt(type.substring(5));
							float endX = fruitType * 50 + 300;
							gameData.comeOut--;
							gameData.fruitsFinished[fruitType]++;
							refreshFruitFont(fruitType);
							candyUp.clearActions();
							candyUp.addAction(sequence(moveTo(box.getX(), box.getY(), 0.2f,
									Interpolation.pow2),
									moveTo(endX, 700, 0.6f, Interpolation.pow2), end));
						} else if (type.startsWith("stone") || type.startsWith("ice") || type.equals("lock")) {
							Image findCandy = returnUpLeftOrRightCandy(box);
							RunnableAction end = run(new Runnable() {
								@Override
								public void run() {
								}
							});
							if (findCandy != null) {
								findCandy.clearActions();
								allCandys.get(box.getName()).add(findCandy);
								findCandy.setName(box.getName());
								addBounceAction(findCandy, box, end);
								return candyUp;
							}
						}
					}
				}
			}
			return null;
		}
		return candyUp;
	}

	/**
	 * True when no visible box lies above in the same column, so shaped boards spawn into each
	 * column's highest cell; row 0 is always true.
	 */
	private boolean isTopBox(Image box) {
		int id = Integer.parseInt(box.getName());
		if (id / 8 != 0) {
			for (int y = id / 8 - 1; y > -1; y--) {
				if (allBoxs.get(y * 8 + (id % 8)).isVisible()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True when no visible box lies below in the same column; row 8 is always true.
	 */
	private boolean isNadir(Image box) {
		int id = Integer.parseInt(box.getName());
		if (id / 8 != 8) {
			for (int y = id / 8 + 1; y < 9; y++) {
				if (allBoxs.get(y * 8 + (id % 8)).isVisible()) {
					return false;
				}
			}
		}
		return true;
	}

	// 取石头上面的左上或右上的棋子
	private Image returnUpLeftOrRightCandy(Image box) {
		// The up-left cell is id-9 and the up-right id-7; the column checks stop them wrapping to
		// the other edge, so cell 24 (row 3, column 0) checks only cell 17. The left side is tried
		// first, and a candy or fruit found is popped from its stack; the caller renames it.
		int id = Integer.parseInt(box.getName());
		int leftupId = id - 9;
		Array<Image> leftupArr;
		Image leftupBox, leftupCandy;
		String leftType;
		Image rightupCandy;
		if (leftupId >= 0 && leftupId <= 71 && id % 8 != 0) {
			leftupBox = allBoxs.get(leftupId);
			if (leftupBox.isVisible()) {
				leftupArr = allCandys.get(leftupBox.getName());
				if (leftupArr.size > 0) {
					leftupCandy = leftupArr.peek();
					leftType = leftupCandy.getUserObject().toString();
					if (leftType.startsWith("candy")
							|| leftType.startsWith("fruit")) {
						leftupArr.pop();
						pop(leftupCandy);
						return leftupCandy;
					}
				}
			}
		}
		int rightupId = id - 7;
		if (rightupId >= 0 && rightupId <= 71 && id % 8 != 7) {
			Image rightupBox = allBoxs.get(rightupId);
			if (rightupBox.isVisible()) {
				Array<Image> rightupArr = allCandys.get(rightupBox.getName());
				if (rightupArr.size > 0) {
					rightupCandy = rightupArr.peek();
					String rightType = rightupCandy.getUserObject().toString();
					if (rightType.startsWith("candy")
							|| rightType.startsWith("fruit")) {
						rightupArr.pop();
						pop(rightupCandy);
						return rightupCandy;
					}
				}
			}
		}
		return null;
	}

	// 获得砖石个数
	private int getBrickNumber() {
		// Counts every brick1 in the visible stacks, not only the tops, which sets the brick goal.
		int num = 0;
		Array<Image> arr;
		for (int i = 0; i < 72; i++) {
			Image box = allBoxs.get(i);
			if (box.isVisible()) {
				arr = allCandys.get(box.getName());
				for (Iterator<Image> it = arr.iterator(); it.hasNext();) {
					Image findCandy = it.next();
					if (findCandy.getUserObject().toString().equals("brick1")) {
						num++;
					}
				}
			}
		}
		return num;
	}

	// 新增一个棋子
	private Image AddCandy(Image box) {
		// On fruit levels a random queued fruit is spawned only when fewer than two are on board
		// and count is 0; otherwise a random plain candy. The piece starts at the top of the
		// screen above its box, joins the box's stack, and count then cycles through 0-4.
		Image newCandy;
		String type;
		if (gameData.isFruit) {
			if (allFruits.size > 0 && gameData.comeOut < 2 && count == 0) {
				newCandy = allFruits.random();
				allFruits.removeValue(newCandy, false);
				gameData.comeOut++;
			} else {
				type = "candy" + game.RandomInt(0, 5);
				newCandy = game.getImage(type);
				newCandy.setUserObject(type);
			}
		} else {
			type = "candy" + game.RandomInt(0, 5);
			newCandy = game.getImage(type);
			newCandy.setUserObject(type);
		}
		newCandy.setSize(58, 58);
		newCandy.setPosition(box.getX(), game.HEIGHT - newCandy.getHeight());
		addActor(newCandy);
		newCandy.setName(box.getName());
		allCandys.get(box.getName()).add(newCandy);
		count++;
		if (count > 4) {
			count = 0;
		}
		return newCandy;
	}

	// 重开此局
	@Override
	public void reStart() {
		// Ignored while queued blasts are running. Otherwise it resets gameData, reloads the level
		// file and rebuilds the board and HUD in place, reusing the labels and icons from init.
		if (isSos) {
			return;
		}
		// Iterates over a copy so removing actors does not disturb the live actor list.
		for (Iterator<Actor> it = new Array<Actor>(top.getActors()).iterator(); it.hasNext();) {
			Actor img = it.next();
			if (img.getUserObject() != null) {
				img.remove();
			}
		}
		groupStop.play();
		gameData.reStart();
		top.getRoot().clearActions();
		gameData = (GameData) game.getUserData();
		bg.setDrawable(game.getDrawable("bg_scene"));
		HashMap<String, Object> gameMap = gameTool
				.parseJSONString(
						Gdx.files.internal("level/map" + gameData.level + ".txt")
								.readString());
		gameData.type = gameMap.get("type").toString();
		gameData.target = Integer.parseInt(gameMap.get("target").toString());
		gameData.parameter = Integer.parseInt(gameMap.get("parameter")
				.toString());
		gameData.extParameter = 0;
		if (gameData.type.equals("move")) {
			gameData.extParameter = game.getValue("havemove", 0);
		} else if (gameData.type.equals("time")) {
			gameData.extParameter = game.getValue("havetime", 0);
		}
		labelparams = gameData.parameter + gameData.extParameter;
		labelParameter.setText(labelparams + "");
		labelGold.setText(game.getValue("gold", 0) + "");
		title.setDrawable(game.getDrawable("bgtop_" + gameData.type));
		for (int i = 71; i > -1; i--) {
			if (allBoxs.get(i).isVisible())
				allCandys.get(i + "").clear();
		}
		allCandys.clear();
		// Walks backwards so each removal leaves the unvisited indexes in place; pieces carry user
		// objects while boxes and HUD images, without one, stay.
		for (int i = getActors().size - 1; i > -1; i--) {
			Actor img = getActors().get(i);
			if (img.getUserObject() != null) {
				img.remove();
			}
		}
		// Every box is shown before setBoxs re-applies the new map's shape.
		for (int i = 0; i < 72; i++) {
			allBoxs.get(i).setVisible(true);
		}
		gameTool.setBoxs(allBoxs, gameMap);
		for (Iterator<Image> it = allEdges.iterator(); it.hasNext();) {
			it.next().remove();
		}
		allEdges.clear();
		allEdges = gameTool.autoCreateEdge(allBoxs);
		allCandys = gameTool.readCandys(allBoxs, gameMap);

		JSONArray arr = (JSONArray) gameMap.get("fruit");
		if (null != arr) {
			int fruits[] = new int[3];
			gameData.fruitsFinished = new int[3];
			for (int i = 0; i < arr.length(); i++) {
				try {
					fruits[i] = arr.getInt(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			gameData.fruits = fruits;

			if (fruits[0] == 0 && fruits[1] == 0 && fruits[2] == 0) { // 砖石
				// The brick and fruit HUDs are created the first time a level of their kind is
				// played, and are then reused, shown or hidden.
				if (brickIcon == null) {
					gameData.isFruit = false;
					brickIcon = game.getImage("brick1");
					brickIcon.setPosition(290f, 720f);
					brickIcon.setSize(40, 40);
					addActor(brickIcon);
					gameData.brickMax = getBrickNumber();
					labelBrick = game.getLabel(gameData.brick + "/"
							+ gameData.brickMax, Color.WHITE);
					labelBrick.setFontScale(0.8f);
					labelBrick.setPosition(340f, 723f);
					addActor(labelBrick);
				} else {
					labelBrick.setVisible(true);
					brickIcon.setVisible(true);
					gameData.brickMax = getBrickNumber();
					labelBrick.setText(gameData.brick + "/" + gameData.brickMax);
				}
				if (labelFruit1 != null) {
					fruitlabel.setVisible(false);
					labelFruit1.setVisible(false);
					labelFruit2.setVisible(false);
					labelFruit3.setVisible(false);
				}

			} else { // 水果
				gameData.isFruit = true;
				if (labelFruit1 == null) {
					fruitlabel = game.getImage("fruitlabel");
					fruitlabel.setSize(150f, 20f);
					fruitlabel.setPosition(262f, 720f);
					addActor(fruitlabel);

					labelFruit1 = game.getLabel("0/" + gameData.fruits[0],
							Color.WHITE);
					labelFruit1.setFontScale(0.6f);
					labelFruit1.setPosition(284f, 722f);
					addActor(labelFruit1);
					labelFruit2 = game.getLabel("0/" + gameData.fruits[1],
							Color.WHITE);
					labelFruit2.setFontScale(0.6f);
					labelFruit2.setPosition(332f, 722f);
					addActor(labelFruit2);
					labelFruit3 = game.getLabel("0/" + gameData.fruits[2],
							Color.WHITE);
					labelFruit3.setFontScale(0.6f);
					labelFruit3.setPosition(380f, 722f);
					addActor(labelFruit3);
				} else {
					fruitlabel.setVisible(true);
					labelFruit1.setVisible(true);
					labelFruit2.setVisible(true);
					labelFruit3.setVisible(true);

					labelFruit1.setText("0/" + gameData.fruits[0]);
					labelFruit2.setText("0/" + gameData.fruits[1]);
					labelFruit3.setText("0/" + gameData.fruits[2]);
				}
				allFruits.clear();
				for (int i = 0; i < 3; i++) {
					for (int n = 0; n < fruits[i]; n++) {
						Image fruit = game.getImage("fruit" + i);
						fruit.setUserObject("fruit" + i);
						fruit.setSize(58, 58);
						if (i == 0 && gameData.level == 7) {
							gameData.comeOut = 1;
						} else {
							allFruits.add(fruit);
						}
					}
				}
				if (brickIcon != null) {
					labelBrick.setVisible(false);
					brickIcon.setVisible(false);
				}
			}
		}

		labelScore.setText("0");
		labelParameter.setPosition(ParaX - labelParameter.getPrefWidth()
				/ 2.0f, ParaY);
		labelLevel.setText(gameData.level + "");
		labelLevel.setPosition(278f, 669f);
		groupMission.play(gameData, true);
		setFocus(groupMission);

		starRect.reStart();
		havePassed.clear();

		// top's actions were cleared above, so the hint loop must be added again.
		top.addAction(forever(delay(3, run(new Runnable() {
			@Override
			public void run() {
				needToTip();
			}
		}))));

		refreshNextShowMethodTime();
		isStop = false;
		// Input stays closed until the mission banner is dismissed again.
		gameTool.isCanTouch = false;
		shopEnable = true;
	}

	// 返回键
	@Override
	public void back() {
		// Precedence makes the first part (!isSos && isCanTouch) || isCanBack; when the stop
		// dialog is open and no other dialog or guide is showing, back closes it and resumes. Any
		// other time back calls game.pause() and pause(), which opens the stop dialog only if play
		// is open.
		if ((!isSos && gameTool.isCanTouch || isCanBack)
				&& (groupFailed.getX() <= 0 || groupFailed.getParent() == null)
				&& (groupCompleted.getX() <= 0 || groupCompleted.getParent() == null)
				&& (groupMission.getX() <= 0 || groupMission.getParent() == null)
				&& (help == null || help.getParent() == null) && isStop) { // 继续
			isCanBack = false;
			isStop = false;
			gameTool.setCanTouch(true);
			groupStop.remove();
			removeFocus();
			game.resume();
		}else {
			game.pause();
			pause();
		}
	}

	@Override
	public void pause() {
		// 暂停
		if (!isSos && gameTool.isCanTouch && (groupFailed.getX() <= 0 || groupFailed.getParent() == null)
				&& (groupCompleted.getX() <= 0 || groupCompleted.getParent() == null)
				&& (groupMission.getX() <= 0 || groupMission.getParent() == null)
				&& (help == null || help.getParent() == null)) {
			isCanBack = true;
			game.playSound(Assets.button_down);
			gameTool.setCanTouch(false);
			isStop = true;
			addActor(groupStop);
			setFocus(groupStop);
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void changing(float width, float height) {
	}

	@Override
	public void act() {
		// While stopped neither stage acts, so moves, the countdown and the hint loop all hold
		// where they are.
		if (!isStop) {
			super.act();
			top.act();
		}
	}

	@Override
	public void draw() {
		super.draw();
		if (!isStop)
			top.draw();
	}

	/** 新手引导 */
	public class Help extends Group {

		/**
		 * Guide image, created on the first play and given a new drawable on later plays.
		 */
		Image helpImage = null;
		/**
		 * Position of the guide image for each level, indexed by level-1, eight entries.
		 */
		int[][] points = { { 100, 460 }, { 130, 410 }, { 30, 410 },
				{ 5, 350 }, { 130, 480 }, { 50, 510 }, { 100, 290 },
				{ 30, 260 } };

		/**
		 * Per level, cells whose top pieces are brought forward; the first two cells are the swap
		 * the guide asks for and their pieces wobble.
		 */
		int[][] candyIds = { { 28, 36, 27, 29 }, { 36, 44, 35, 37, 38 },
				{ 34, 42, 40, 41, 50, 58 }, { 42, 50, 49, 48, 51, 52 }, { 0, 1 },
				{ 19, 27, 26, 28 }, { 52, 60, 51, 53 }, { 38, 39, 30, 46 }, };

		Image[] boxs = new Image[2];
		Image[] candys = new Image[2];

		/**
		 * A full-screen overlay at 70% black that catches touches; only a drag from one
		 * highlighted cell into the other closes it.
		 */
		public Help() {
			Image bg = game.getRectImage(game.WIDTH, game.HEIGHT);
			bg.setColor(0, 0, 0, 0.7f);
			addActor(bg);
			setSize(bg.getWidth(), bg.getHeight());
			addListener(new InputListener() {
				private Image box1;
				private Image box2;

				public boolean touchDown(InputEvent event, float px, float py,
						int pointer, int button) {
					// Touch down reopens input before checking the cell, and a touch outside the
					// two highlighted boxes leaves box1 null so the drag is ignored.
					gameTool.setCanTouch(true);
					box1 = null;
					box1 = gameTool.returnClickBox(allBoxs, px, py);
					if (box1 != null) {
						if (box1.equals(boxs[0]) || box1.equals(boxs[1])) {

						} else {
							box1 = null;
						}
					}
					return true;
				}

				public void touchDragged(InputEvent event, float px, float py,
						int pointer) {
					if (box1 == null) {
						return;
					}
					box2 = returnUpBox(box1, px, py);
					if (box2 != null) {
						// Reaching the partner cell removes the guide and stops both wobbles; a
						// drag toward any other cell keeps it open.
						if (box2.equals(boxs[0]) || box2.equals(boxs[1])) {
							remove();
							candys[0].clearActions();
							candys[1].clearActions();
							candys[0].setRotation(0);
							candys[1].setRotation(0);
							removeFocus();
							box1 = null;
						} else {
							box2 = null;
						}
					}
				}

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
				}
			});
		}

		/**
		 * Sets the guide image for the current level and makes the first two listed cells
		 * touchable with wobbling pieces; the tables are indexed by level-1, so only levels 1-8
		 * have entries, and init calls this below level 6.
		 */
		public void play() {
			String imgName = "guide" + gameData.level;
			if (helpImage == null) {
				helpImage = game.getImage(imgName);
				addActor(helpImage);
			} else {
				helpImage.setDrawable(game.getDrawable(imgName));
			}
			helpImage.setPosition(points[gameData.level - 1][0],
					points[gameData.level - 1][1]);
			int[] id = candyIds[gameData.level - 1];
			for (int i = 0; i < id.length; i++) {
				Array<Image> arr = allCandys.get(id[i] + "");
				// A cell name missing from the map is skipped.
				if (arr != null) {
					Image candy = arr.get(arr.size - 1);
					pop(candy);
					if (i < 2) {
						Image box = allBoxs.get(id[i]);
						box.setTouchable(Touchable.enabled);
						boxs[i] = box;
						candy.addAction(forever(sequence(
								Actions.rotateBy(30, 0.2f), Actions.rotateBy(-60, 0.4f),
								Actions.rotateBy(30, 0.2f))));
						candys[i] = candy;
					}
				}
			}
		}
	}
}
