package com.sytetor.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.sytetor.game.candymania.AndroidLauncher;
import com.sytetor.game.candy.StageGame;
import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.DefaultStage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the host's part for the game: Robolectric starts AndroidLauncher, and this drives the GL
 * thread (surface created and changed, then frames 1/30 s apart on Robolectric's clock) and the
 * touch screen (view pixels, y down, on the 480 x 800 surface).
 */
public class GameHost {
	public ActivityController<AndroidLauncher> controller;
	public AndroidLauncher launcher;
	private AndroidGraphics graphics;
	/**
	 * A GL10 whose every call does nothing and returns null. It only fills the parameter of the
	 * surface and frame callbacks.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> null);

	/** Starts AndroidLauncher and draws frames until the loading screen has given way. */
	public GameHost start() {
		ShadowLog.stream = System.out;
		// Native libraries are not loaded on the JVM.
		GdxNativesLoader.disableNativesLoading = true;
		// Every music file reports 3,600,000 ms, one hour, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// A fixed seed deals the same boards on every run, so the swap cells the tests use hold
		// the same pieces.
		MathUtils.random.setSeed(7);
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 480, 800);
		// Stops once another stage has the input, or after 6000 frames. Each frame gets a 2 ms
		// real-time pause so the asset manager's loading thread can progress.
		for (int i = 0; i < 6000 && stage().getName().equals("StageLoad"); i++) {
			frames(1);
			LockSupport.parkNanos(2000000);
		}
		return this;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Advances Robolectric's main clock 33 ms, about one frame at 30 per second, so tasks
			// due by then run before the draw.
			ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
			graphics.onDrawFrame(gl);
		}
	}

	public void seconds(float s) {
		// Rounds down and adds one frame. seconds(1) draws 31 frames, and seconds(0.5f) draws 16.
		frames((int) (s * 30) + 1);
	}

	/** The stage that has the input, the one shown. */
	public DefaultStage stage() {
		return (DefaultStage) Gdx.input.getInputProcessor();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		View view = graphics.getView();
		// The view's y runs down from the top, so game y is flipped against the 800 px height.
		// Game y 742 becomes view y 58.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 800 - y, 0));
		// One frame after each event lets the game handle it before the next event arrives.
		frames(1);
	}

	/** A tap at game coordinates (y up). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(Actor a) {
		// The actor's centre in stage coordinates, which on the 480 x 800 surface equal the game
		// coordinates.
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		tap(v.x, v.y);
	}

	/** Presses and releases a key on the game view. */
	public void key(int keyCode) {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	public DefaultGame game() {
		return field(launcher, "game");
	}

	/** From the title: Play, then the box of level n (1 to 16, the first page); the mission panel shows. */
	public StageGame openLevel(int n) {
		unlock(n);
		tap(240, 400);
		frames(2);
		return chooseLevel(n);
	}

	/** Marks level n (above 1) as reached in the saved values, as winning the level before it does. */
	public void unlock(int n) {
		// Writes only when nothing is saved: -1 means the level was never reached, and a star
		// count already earned is kept.
		if (n > 1 && game().getValue("highStar_" + n, -1) == -1) {
			game().putValue("highStar_" + n, 0);
			game().flush();
		}
	}

	/** On the level select: the box of level n (1 to 16, the first page); the mission panel shows. */
	public StageGame chooseLevel(int n) {
		// Boxes are 110 px apart, four to a row, starting at x 27 and y 540 and going down, each
		// tapped 50 px in. Level 6 taps (187, 480).
		tap(27 + (n - 1) % 4 * 110 + 50, 540 - (n - 1) / 4 * 110 + 50);
		seconds(1.5f);
		return (StageGame) stage();
	}

	/** Taps the mission panel away; it slides off. */
	public void dismissMission() {
		tap(240, 400);
		seconds(1);
	}

	/** Opens level n and taps its mission panel away. */
	public StageGame startLevel(int n) {
		StageGame level = openLevel(n);
		dismissMission();
		return level;
	}

	/** Drags the piece of board cell i onto cell j (ids row * 8 + column, row 0 at the top). */
	public void swap(int i, int j) {
		// Cells are 58 px apart, with column 0 at x 37 and row 0 at y 589. Cell 36 is (269, 357).
		drag(37 + i % 8 * 58, 589 - i / 8 * 58, 37 + j % 8 * 58, 589 - j / 8 * 58);
	}

	/** The names of the pieces on board cell i, bottom to top. */
	public static String pieces(StageGame s, int i) {
		HashMap<String, Array<Image>> candys = field(s, "allCandys");
		StringBuilder names = new StringBuilder();
		// The map is keyed by the cell number as a string.
		for (Image piece : candys.get(i + ""))
			names.append(names.length() == 0 ? "" : ",").append(piece.getUserObject());
		return names.toString();
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			Class<?> c = o.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null)
						throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
