/*
 * Builds and queries the 8-column by 9-row board of a StageGame from parsed level JSON. Cell index
 * i maps to row i / 8 and column i % 8, drawn at x = 58 * column + 8 and y = TOPBOXCANDY - 58 *
 * row. The expected order is parseJSONString, then setBoxs (names each box by index and hides
 * empty cells), then readCandys and autoCreateEdge, which both rely on those names and that
 * visibility. Each created image is added to the stage as well as returned, so callers own the
 * returned arrays for later removal.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sytetor.candy.json.JSONArray;
import com.sytetor.candy.json.JSONException;
import com.sytetor.candy.json.JSONObject;

import java.util.HashMap;

public class GameTool {
	public static final String TAG = "GameTool";
	/**
	 * Stage that receives every created actor and supplies images and random numbers through its
	 * game.
	 */
	private StageGame gameStage;
	boolean isCanTouch = true;

	public GameTool(StageGame g) {
		gameStage = g;
	}

	// 设置背景格子
	public void setBoxs(Array<Image> allBoxs, HashMap<String, Object> gameMap) {
		// Expects allBoxs to hold at least 72 images in index order. A cell whose value is below 1
		// is hidden; if reading a cell fails, the error is printed and that box stays visible.
		JSONObject boxObject = (JSONObject) gameMap.get("box");
		for (int i = 0; i < 8 * 9; i++) {
			Image box = allBoxs.get(i);
			box.setName(i + "");
			try {
				if (boxObject.getInt(i + "") < 1) {
					box.setVisible(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 创建糖果
	public HashMap<String, Array<Image>> readCandys(Array<Image> allBoxs,
			HashMap<String, Object> gameMap) {
		// Maps a cell index string to that cell's stack of candy images; hidden cells get no
		// entry.
		HashMap<String, Array<Image>> allCandys = new HashMap<String, Array<Image>>();
		JSONObject candyObject = (JSONObject) gameMap.get("candy");

		// Cells are filled in index order, so when findType runs only the cells above and to the
		// left already have candies.
		for (int i = 0; i < 8 * 9; i++) {
			Image box = allBoxs.get(i);
			try {
				if (box.isVisible()) {
					JSONArray candyArray = candyObject.getJSONArray("" + i);
					// Example: i = 10 is row 1, column 2, so x = 124 and y = 560 - 58 = 502.
					int x = 58 * (i % 8) + 8;
					int y = ConfigGame.TOPBOXCANDY - 58 * (i / 8);
					String type;
					Array<Image> candys = new Array<Image>();
					// Every entry of a cell's array is placed at the same spot; later entries are
					// added to the stage later and so draw on top, and peek() gives the top one.
					for (int p = 0; p < candyArray.length(); p++) {
						type = candyArray.getString(p);
						// A "star" entry is a random candy picked so it differs from its
						// neighbours.
						if (type.equals("star")) {
							type = findType(allCandys, allBoxs, box);
						}
						Image candy = gameStage.game.getImage(type);
						// The resolved type is kept as user object so findType can read the types
						// of neighbouring cells.
						candy.setUserObject(type);
						candy.setSize(58, 58);
						candy.setOrigin(candy.getWidth() / 2, candy.getHeight()
								/ 2);
						candy.setPosition(x, y);
						candy.setName("" + i);
						gameStage.addActor(candy);
						candys.add(candy);
					}
					allCandys.put("" + i, candys);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return allCandys;
	}

	// 查找周围
	private String findType(HashMap<String, Array<Image>> allCandys,
			Array<Image> allBoxs, Image box) {
		// Relies on setBoxs having named the box with its index.
		int nid = Integer.parseInt(box.getName());
		// Neighbours above, below, left and right by index; the bounds test below checks only
		// 0..71.
		int[] ids = { (nid - 8), (nid + 8), (nid - 1), (nid + 1) };
		Array<String> types = new Array<String>();
		// Starts from the five types candy0 to candy4; each neighbour removes at most one, and
		// there are at most four neighbours, so at least one type always remains.
		for (int i = 0; i < 5; i++) {
			types.add("candy" + i);
		}
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && ids[i] <= 71 && allBoxs.get(ids[i]).isVisible()) {
				Array<Image> findArray = allCandys.get("" + ids[i]);
				if (findArray != null && findArray.size > 0) {
					String findType = findArray.peek().getUserObject()
							.toString();
					for (int n = types.size - 1; n > -1; n--) {
						// A "lock" on top hides the candy under it, so the entry just below the
						// lock is compared instead.
						if (findType.equals("lock"))
							findType = findArray.get(findArray.size - 2)
									.getUserObject().toString();
						if (types.get(n).equals(findType)) {
							types.removeIndex(n);
						}
					}
				}
			}
		}
		// Random pick from whatever types are left.
		return types.get(gameStage.game.RandomInt(0, types.size));
	}

	// 解析json
	public HashMap<String, Object> parseJSONString(String JSONString) {
		// Keys are put in order, so if a read fails the map keeps only the fields read before it
		// and the error is printed.
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		try {
			JSONObject levelObject = new JSONObject(JSONString);
			resultMap.put("fruit", levelObject.getJSONArray("fruit"));
			resultMap.put("parameter", levelObject.getInt("parameter"));
			resultMap.put("candy", levelObject.getJSONObject("candy"));
			resultMap.put("target", levelObject.getInt("target"));
			resultMap.put("box", levelObject.getJSONObject("box"));
			resultMap.put("type", levelObject.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	// 上下左右是否相邻
	public boolean isAdjacent(Image box1, Image box2) {
		// Boxes count as adjacent when row distance plus column distance is 1. Example: 7 and 8
		// are rows 0 and 1 and columns 7 and 0, giving 1 + 7 = 8, so they are not adjacent.
		int id1 = Integer.parseInt(box1.getName());
		int id2 = Integer.parseInt(box2.getName());
		return Math.abs(id1 / 8 - id2 / 8) + Math.abs(id1 % 8 - id2 % 8) == 1;
	}

	/**
	 * Cells outside rows 0..8 or columns 0..7 count as empty, so the board border is treated like
	 * a hidden cell.
	 */
	private boolean getAdjacent(Boolean[][] maps, int i, int j) {
		if (i < 0 || i > 8 || j < 0 || j > 7)
			return false;
		else
			return maps[i][j];
	}

	public void setCanTouch(boolean isCanTouch) {
		this.isCanTouch = isCanTouch;
	}

   //自动创建边界
	public Array<Image> autoCreateEdge(Array<Image> allBoxs) {
		// Every one of the 72 entries is set before use, so unboxing never meets a null.
		Boolean[][] maps = new Boolean[9][8];
		for (int i = 0; i < 72; i++) {
			maps[i / 8][i % 8] = allBoxs.get(i).isVisible();
		}
		Array<Image> allEdges = new Array<Image>();
		for (int m = 0; m < 9; m++) {
			for (int n = 0; n < 8; n++) {
				// First pass: each visible cell gets outer frame pieces chosen by which of its
				// four neighbours are visible. A cell with all four neighbours visible matches no
				// branch and gets nothing, and the other unlisted patterns get nothing as well.
				if (maps[m][n]) {
					boolean left = getAdjacent(maps, m, n - 1);
					boolean right = getAdjacent(maps, m, n + 1);
					boolean up = getAdjacent(maps, m - 1, n);
					boolean down = getAdjacent(maps, m + 1, n);
					if (!left && right && !up && down) {
						addEdgeImage(allEdges, "frameleftup", m, n).moveBy(-6,
								0);
					} else if (left && right && !up && down) {
						addEdgeImage(allEdges, "frameshangheng", m, n)
								.setWidth(58);
					} else if (left && !right && !up && down) {
						addEdgeImage(allEdges, "framerightup1", m, n);
					} else if (!left && right && up && down) {
						Image img = addEdgeImage(allEdges, "frameleftshu", m, n);
						img.setHeight(58);
						img.moveBy(-6, 0);
					} else if (left && !right && up && down) {
						addEdgeImage(allEdges, "framerightshu", m, n)
								.setHeight(58);
					} else if (!left && right && up && !down) {
						addEdgeImage(allEdges, "frameleftdown", m, n).moveBy(
								-6, -6);
					} else if (left && !right && up && !down) {
						addEdgeImage(allEdges, "framerightdown", m, n).moveBy(
								0, -6);
					} else if (left && right && up && !down) {
						Image img = addEdgeImage(allEdges, "framexiaheng", m, n);
						img.setWidth(58);
						img.moveBy(0, -6);
					} else if (!left && !right && up && down) {
						Image img = addEdgeImage(allEdges, "frameleftshu", m, n);
						img.setHeight(58);
						img.moveBy(-6, 0);
						addEdgeImage(allEdges, "framerightshu", m, n)
								.setHeight(58);
					} else if (left && right && !up && !down) {
						addEdgeImage(allEdges, "frameshangheng", m, n)
								.setWidth(58);
						Image img = addEdgeImage(allEdges, "framexiaheng", m, n);
						img.moveBy(0, -6);
						img.setWidth(58);
					} else if (!left && !right && !up && down) {
						addEdgeImage(allEdges, "framerightshu", m, n)
								.setHeight(58);
						addEdgeImage(allEdges, "frameleftup", m, n).moveBy(-6,
								0);
						addAngleImage(allEdges, "frameyoushang", m, n).moveBy(
								32, 32);
					} else if (!left && !right && up && !down) {
						addEdgeImage(allEdges, "framerightshu", m, n)
								.setHeight(58);
						addEdgeImage(allEdges, "frameleftdown", m, n).moveBy(
								-6, -6);
						addAngleImage(allEdges, "frameyouxia", m, n).moveBy(32,
								-6);
					} else if (!left && right && !up && !down) {
						addEdgeImage(allEdges, "frameshangheng", m, n)
								.setWidth(58);
						addEdgeImage(allEdges, "frameleftdown", m, n).moveBy(
								-6, -6);
						addAngleImage(allEdges, "framezuoshang", m, n).moveBy(
								-6, 32);
					} else if (left && !right && !up && !down) {
						addEdgeImage(allEdges, "frameshangheng", m, n)
								.setWidth(58);
						addEdgeImage(allEdges, "framerightdown", m, n).moveBy(
								0, -6);
						addAngleImage(allEdges, "frameyoushang", m, n).moveBy(
								32, 32);
					}
				}
			}
		}

		for (int m = 0; m < 9; m++) {
			for (int n = 0; n < 8; n++) {
				// Second pass: each hidden cell gets 70-pixel inner corner pieces on the sides
				// where visible cells meet it, so the frame turns around holes and notches.
				if (!maps[m][n]) {
					boolean left = getAdjacent(maps, m, n - 1);
					boolean right = getAdjacent(maps, m, n + 1);
					boolean up = getAdjacent(maps, m - 1, n);
					boolean down = getAdjacent(maps, m + 1, n);
					if (!left && right && !up && down) {
						addAngleImage2(allEdges, "framerightdownding1", m, n)
								.moveBy(-10, 0);
					} else if (left && !right && !up && down) {
						addAngleImage2(allEdges, "frameleftdownding1", m, n);
					} else if (!left && right && up && !down) {
						addAngleImage2(allEdges, "framerightupding1", m, n)
								.moveBy(-10, -10);
					} else if (left && !right && up && !down) {
						addAngleImage2(allEdges, "frameleftupding1", m, n)
								.moveBy(0, -10);
					} else if (left && right && !up && down) {
						addAngleImage2(allEdges, "framerightdownding1", m, n)
								.moveBy(-10, 0);
						addAngleImage2(allEdges, "frameleftdownding1", m, n);
					} else if (left && right && up && !down) {
						addAngleImage2(allEdges, "frameleftupding1", m, n)
								.moveBy(0, -10);
						addAngleImage2(allEdges, "framerightupding1", m, n)
								.moveBy(-10, -10);
					} else if (!left && right && up && down) {
						addAngleImage2(allEdges, "framerightupding1", m, n)
								.moveBy(-10, -10);
						addAngleImage2(allEdges, "framerightdownding1", m, n)
								.moveBy(-10, 0);
					} else if (left && !right && up && down) {
						addAngleImage2(allEdges, "frameleftupding1", m, n)
								.moveBy(0, -10);
						addAngleImage2(allEdges, "frameleftdownding1", m, n);
					} else if (left && right && up && down) {
						addAngleImage2(allEdges, "frameleftupding1", m, n)
								.moveBy(0, -10);
						addAngleImage2(allEdges, "frameleftdownding1", m, n);
						addAngleImage2(allEdges, "framerightupding1", m, n)
								.moveBy(-10, -10);
						addAngleImage2(allEdges, "framerightdownding1", m, n)
								.moveBy(-10, 0);
					}
				}

			}
		}
		return allEdges;
	}

	/**
	 * Frame piece of 66 by 66 drawn from the cell's lower-left corner; like the other helpers it
	 * is untouchable so it never blocks taps on boxes.
	 */
	private Image addEdgeImage(Array<Image> allEdges, String name, int m, int n) {
		Image img = gameStage.game.getImage(name);
		img.setTouchable(Touchable.disabled);
		img.setSize(66, 66);
		img.setPosition(n * 58 + 8, ConfigGame.TOPBOXCANDY - m * 58);
		gameStage.addActor(img);
		allEdges.add(img);
		return img;
	}

	/**
	 * Small 34 by 34 corner piece, moved into place by the caller.
	 */
	private Image addAngleImage(Array<Image> allEdges, String name, int m, int n) {
		Image img = gameStage.game.getImage(name);
		img.setTouchable(Touchable.disabled);
		img.setSize(34, 34);
		img.setPosition(n * 58 + 8, ConfigGame.TOPBOXCANDY - m * 58);
		gameStage.addActor(img);
		allEdges.add(img);
		return img;
	}

	/**
	 * 70 by 70 inner corner for hidden cells, placed at the hidden cell's own spot.
	 */
	private Image addAngleImage2(Array<Image> allEdges, String name, int m, int n) {
		Image img = gameStage.game.getImage(name);
		img.setTouchable(Touchable.disabled);
		img.setSize(70, 70);
		img.setPosition(n * 58 + 8, ConfigGame.TOPBOXCANDY - m * 58);
		gameStage.addActor(img);
		allEdges.add(img);
		return img;
	}

	// 点击获取
	public Image returnClickBox(Array<Image> allBoxs, float x, float y) {
		Image box = null;
		for (Image img : allBoxs) {
			if (img.isVisible()) {
				Actor actor = img.hit(x - img.getX(), y - img.getY(), true);
				if (actor != null) {
					box = img;
					break;
				}
			}
		}
		return box;
	}

	// 缩放动作
	public void setActorClickActions(final Actor actor) {
		// On each click the actor grows to 1.1 times over 0.3 seconds, then returns to 1 over
		// another 0.3.
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				actor.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),
						Actions.scaleTo(1, 1, 0.3f)));
			}
		});
	}
}
