/*
 * Drives the shop panels and framework widgets through a GameHost under Robolectric, the way a
 * player or caller would, with a fresh host for each test. Taps go through host.tap, and time
 * passes through host.frames or host.seconds. Private members are read by name with
 * GameHost.field, and table rows are picked by child index, so renaming those fields or reordering
 * a panel's children breaks these tests.
 */
package com.sytetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.sytetor.game.candy.GroupSos;
import com.sytetor.game.candy.HP;
import com.sytetor.game.candy.StageGame;
import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.Dialog;
import com.sytetor.game.center.StrokeButton;
import com.sytetor.game.center.StrokeLabel;
import com.sytetor.game.center.TA_Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 and 13: the shop panels and the framework widgets, used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void extraMovesShop() {
		GameHost host = new GameHost().start();
		DefaultGame game = host.game();
		// Seeds 1000 gold and the have8 flag before the level starts, so the panel built
		// afterwards reads them.
		game.putValue("gold", 1000);
		game.putValue("have8", true);
		StageGame level = host.startLevel(6);
		GroupSos sos = new GroupSos(level);
		level.addActor(sos);
		host.frames(1);
		Table table = GameHost.field(sos, "table");
		// Each shop row is a child of the table whose third child is its price button; with have8
		// set, the row at index 8 must read Have while the row at index 9 still shows its price.
		TextButton owned = (TextButton) ((Group) table.getChildren().get(8)).getChildren().get(2);
		TextButton other = (TextButton) ((Group) table.getChildren().get(9)).getChildren().get(2);
		assertEquals("Have", owned.getText().toString());
		assertEquals("380G", other.getText().toString());

		int moves = level.gameData.parameter;
		// Tapping row 1's button must add 20 moves, take 1000 gold down to 980 and record 10 in
		// havemove.
		host.tap(((Group) table.getChildren().get(1)).getChildren().get(2));
		assertEquals(moves + 20, level.gameData.parameter);
		assertEquals(980, (int) game.getValue("gold", 0));
		assertEquals(10, (int) game.getValue("havemove", 0));
	}

	@Test
	public void lifeShopPrices() {
		GameHost host = new GameHost().start();
		// play(1) must attach money1 to the panel, and play(2) must detach it and attach both gold
		// images instead.
		HP hp = new HP(host.game());
		hp.play(1);
		Image money = GameHost.field(hp, "money1");
		assertSame(hp, money.getParent());
		hp.play(2);
		assertNull(money.getParent());
		assertSame(hp, GameHost.<Image>field(hp, "gold1").getParent());
		assertSame(hp, GameHost.<Image>field(hp, "gold2").getParent());
	}

	@Test
	public void dialogClosesOnAnyButton() {
		GameHost host = new GameHost().start();
		DefaultGame game = host.game();
		Dialog dialog = new Dialog(game);
		dialog.setBackground("dialog_bg");
		dialog.setTitle("Quit?");
		dialog.setMessage("Leave the game?");
		Button ok = game.getButton("buy", Color.LIGHT_GRAY);
		dialog.addButtons(ok);
		// Stage actor 1 stands for the play area underneath; it must stay untouchable while the
		// dialog shows.
		Actor play = host.stage().getActors().get(1);
		dialog.show(host.stage());
		host.seconds(1);
		assertTrue(dialog.isShow());
		assertEquals(Touchable.disabled, play.getTouchable());
		assertEquals("Quit?", dialog.title.getText().toString());
		// Tapping the only button must close the dialog, remove it from its parent and make the
		// play area touchable again.
		host.tap(ok);
		assertFalse(dialog.isShow());
		assertNull(dialog.getParent());
		assertEquals(Touchable.enabled, play.getTouchable());
	}

	@Test
	public void strokeLabelAndButton() {
		GameHost host = new GameHost().start();
		BitmapFont font = host.game().getFont();
		StrokeLabel label = new StrokeLabel("Play", new Label.LabelStyle(font, Color.WHITE));
		// The label's width must equal the font's multi-line bounds of its text, both at
		// construction and as the preferred width after setText.
		assertEquals(font.getMultiLineBounds("Play").width, label.getWidth(), 0);
		label.setText("Play again");
		assertEquals(font.getMultiLineBounds("Play again").width, label.getPrefWidth(), 0);
		StrokeButton button = new StrokeButton(host.game().getDrawable("btn_play"), label);
		// The button centres the label horizontally and sets its y to half the button height plus
		// half the label height.
		assertEquals(button.getWidth() / 2 - label.getWidth() / 2, label.getX(), 0);
		assertEquals(button.getHeight() / 2 + label.getHeight() / 2, label.getY(), 0);

		// With the label half transparent, drawing it must leave the alpha of the shared static
		// Color.BLACK at 1, so the label's alpha must not be written into that constant.
		label.getColor().a = 0.5f;
		Batch batch = host.stage().getBatch();
		batch.begin();
		label.draw(batch, 1);
		batch.end();
		assertEquals(1, Color.BLACK.a, 0);
	}

	@Test
	public void frameAnimationActor() {
		GameHost host = new GameHost().start();
		TA_Actor actor = new TA_Actor(host.game().getTextureRegion("candy0"));
		Sprite second = new Sprite(host.game().getTextureRegion("candy1"));
		actor.setAllSprite(new Sprite[] { actor.getAllSprite()[0], second });
		actor.setPosition(10, 20);
		actor.setPlay(true);
		// Acting for one full duration moves the two-frame actor from frame 0 to frame 1, and a
		// second duration wraps it back to 0.
		actor.act(actor.getDuration());
		assertEquals(1, actor.getCurrentFrame());
		Batch batch = host.stage().getBatch();
		batch.begin();
		actor.draw(batch, 1);
		batch.end();
		// Drawing frame 1 must move that sprite to the actor's x of 10.
		assertEquals(10, second.getX(), 0);
		actor.act(actor.getDuration());
		assertEquals(0, actor.getCurrentFrame());

		// A point inside the bounds returns the actor, a point five past its width misses, and
		// once the actor is hidden the same inside point misses too.
		assertSame(actor, actor.hit(5, 5, true));
		assertNull(actor.hit(actor.getWidth() + 5, 5, true));
		actor.setVisible(false);
		assertNull(actor.hit(5, 5, true));
	}
}
