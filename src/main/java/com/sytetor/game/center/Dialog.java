/*
 * A modal pop-up with a full-screen black mask at 0.6 alpha behind a root group that holds a
 * background image, a title, a message and a bottom table of buttons. setBackground sizes and
 * centres the root, so it should come before setTitle and setMessage, which place text by the
 * root's size. show disables every top-level actor of the stage and then adds the dialog. Clicking
 * any added button calls close, which re-enables its siblings and removes the dialog.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class Dialog extends Group {
	private Group root;
	public DefaultGame game;
	private Image bg;
	private Array<Actor> buttons;
	public Label message, title;
	private Table table;
	private boolean isShow;

	public Dialog(final DefaultGame t) {
		root = new Group();
		buttons = new Array<Actor>();
		isShow = false;
		table = new Table();// 按钮容器，按钮总宽超出背景时会自动变宽
		setSize(t.WIDTH, t.HEIGHT);
		this.game = t;
		Image mask = game.getRectImage(game.WIDTH, game.HEIGHT);
		mask.setColor(0, 0, 0, 0.6f);
		addActor(mask);
		addActor(root);
		message = game.getLabel("");
		title = game.getLabel("");
	}

	/**是否正在显示*/
	public boolean isShow() {
		return isShow;
	}

	/**弹窗背景图片*/
	public void setBackground(Image a) {
		bg = a;
		root.addActorAt(0, a);
		root.setSize(a.getWidth(), a.getHeight());
		root.setPosition(game.HALFWIDTH - a.getWidth() / 2f,
				game.HALFHEIGHT - a.getHeight() / 2f);
		root.setOrigin(root.getWidth() / 2f, root.getHeight() / 2f);
		table.setY(5);
		// Buttons sit in the bottom 30% of the background, 5 units up.
		table.setSize(root.getWidth(), root.getHeight() * 0.3f);
		root.addActor(table);
		refresh();
	}

	/**弹窗背景组，形状 、大小设置*/
	public Group getRoot() {
		return root;
	}

	/**设置标题*/
	public void setTitle(String heading) {
		title.setText(heading);
		title.setWidth(root.getWidth());
		title.setAlignment(1);// 居中
		title.setY(root.getHeight() * 0.85f);
		root.addActor(title);
	}

	/**设置文字内容*/
	public void setMessage(String str) {
		message.setText(str);
		message.setWrap(true);
		message.setAlignment(1);// 居中
		// The message box starts just above the button area and covers the next half of the
		// height, inset 10 on each side.
		message.setBounds(10, root.getHeight() * 0.3f + 5, root.getWidth() - 20,
				root.getHeight() * 0.5f);
		message.setText(str);
		root.addActor(message);
	}

	/**设置背景，采用游戏中的图片*/
	public void setBackground(String imageName) {
		setBackground(game.getImage(imageName));
	}

	/**添加按钮，点击任一按钮都会关闭弹窗*/
	public void addButtons(Actor... newButton) {
		for (Actor a : newButton) {
			// Each argument must be a Button, or this cast throws ClassCastException.
			buttons.add((Button) a);
			table.add(a);
			a.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					close();
				}
			});
		}
		refresh();
	}

	/**关闭*/
	public void close() {
		// Needs a parent: closing before show or a second time finds getParent() null.
		for (Actor a : getParent().getChildren())
			a.setTouchable(Touchable.enabled);
		remove();
		isShow = false;
	}

	/**自定义效果显示*/
	public void show(DefaultStage s, Action a) {
		for (Actor d : s.getRoot().getChildren())
			d.setTouchable(Touchable.disabled);
		setTouchable(Touchable.enabled);
		root.addAction(a);
		s.addActor(this);
		isShow = true;
	}

	/**默认效果显示*/
	public void show(DefaultStage s) {
		for (Actor d : s.getRoot().getChildren())
			d.setTouchable(Touchable.disabled);
		setTouchable(Touchable.enabled);
		root.setScale(0);
		// Grows from nothing to full size around the centre origin set by setBackground and
		// refresh.
		root.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceIn));
		s.addActor(this);
		isShow = true;
	}
	// 按钮总和大于背景指定大小时，按钮顶格；
	private void refresh() {
		// The needed width is 40 plus each button's width and 10. Example: two 100-wide buttons
		// need 40 + 110 + 110 = 260, so a 200-wide root, background and table widen to 260; a
		// smaller need leaves them as they are.
		float w = 40;
		for (Actor b : buttons)
			w += (b.getWidth() + 10);
		if (root.getWidth() < w) {
			root.setWidth(w);
			if (bg != null)
				bg.setWidth(w);
			table.setWidth(w);
		}
		root.setPosition(game.HALFWIDTH - root.getWidth() / 2f,
				game.HALFHEIGHT - root.getHeight() / 2f);
		root.setOrigin(root.getWidth() / 2f, root.getHeight() / 2f);
	}
}
