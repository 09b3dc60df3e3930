/*
 * Drives a libGDX game. create queues the game atlas and font and shows the loading stage. Each
 * render frame then advances loading until it completes, fetches the atlas, music, font and locale
 * bundle, and calls init to open the first real stage. Stages are built by reflection once per
 * class and cached. Showing a stage gives it the input, and asking for a cached stage again
 * restarts it. The image, label and string helpers depend on the atlas, font and bundle, so they
 * are usable only after loading has finished. Settings live in a preferences store named candy.
 */
package com.sytetor.game.center;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.sytetor.game.candy.Assets;

import java.util.HashMap;

/**
 * The framework's core: loads the assets behind the loading screen, keeps one stage per class,
 * hands out images, labels and buttons by region name, and keeps the saved settings.
 */
public abstract class DefaultGame implements ApplicationListener {
	public static final String TAG = "DefaultGame";
	/**
	 * Design size. resize divides the real surface size by WIDTH and HEIGHT to get the scale
	 * factors it passes to the stage.
	 */
	public final int WIDTH = 480, HEIGHT = 800, HALFWIDTH = 240, HALFHEIGHT = 400;
	public Var3dListener var3dListener;
	/**
	 * One stage per class, built on first request and reused afterwards, so a stage keeps its
	 * objects between visits.
	 */
	private HashMap<Class<?>, DefaultStage> stages = new HashMap<Class<?>, DefaultStage>();
	private DefaultStage stage;
	private StageLoad stageLoad;
	private TextureAtlas atlas;
	/**
	 * A 1 x 1 white texture, created on first use by getRectImage and shared by every rectangle
	 * image, each of which gets its colour by tinting.
	 */
	private Texture white;
	private I18NBundle bundle;
	private Preferences preferences;
	/**
	 * Holds any object a stage wants to hand to another. DefaultGame itself only stores and
	 * returns it.
	 */
	private Object userData;

	public DefaultGame(Var3dListener var3dListener) {
		this.var3dListener = var3dListener;
	}

	/** Opens the first stage once every asset is loaded. */
	public abstract void init();

	@Override
	public void create() {
		// The back key reaches the stages instead of closing the activity.
		Gdx.input.setCatchBackKey(true);
		Assets.load();
		Assets.assetManager.load("image/game.txt", TextureAtlas.class);
		Assets.assetManager.load("font/arial-32.fnt", BitmapFont.class);
		// Blocks until the loading screen's atlas alone is ready, so it is available when
		// StageLoad is built while the game atlas and font go on loading.
		Assets.assetManager.finishLoadingAsset("image/load.txt");
		stageLoad = new StageLoad(this);
		show(stageLoad);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// While the loading stage is shown, each frame's update loads one more step. Once update
		// reports everything done, the assets are fetched and init is called. Because the stage
		// check comes first, update is not called at all once another stage is shown.
		if (stage == stageLoad && Assets.assetManager.update()) {
			Assets.getMusic();
			Assets.getBitmapFont();
			atlas = Assets.assetManager.get("image/game.txt");
			// The bundle depends on the locale reported by Var3dListener.
			bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"), var3dListener.getLocale());
			init();
		}
		// If init switched the stage through setStage, the new stage already acts and draws in
		// this same frame.
		stage.act();
		stage.draw();
	}

	/** Shows the stage of this class, built on its first call and restarted on later ones. */
	public void setStage(Class<? extends DefaultStage> type, int mode) {
		// A cached stage is shown first and then reStart is called, so it is reset rather than
		// rebuilt.
		DefaultStage s = stages.get(type);
		if (s != null) {
			show(s);
			s.reStart();
			return;
		}
		try {
			// Each stage class needs a public constructor that takes only a DefaultGame. Any
			// reflection failure is rethrown as an unchecked RuntimeException.
			s = type.getConstructor(DefaultGame.class).newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// The stage is cached before it is shown, so the next request for this class takes the
		// restart path.
		stages.put(type, s);
		show(s);
	}

	private void show(DefaultStage s) {
		stage = s;
		// Only the shown stage receives touches and keys. Earlier stages stay in the cache without
		// input.
		Gdx.input.setInputProcessor(s);
		Log.d(TAG, "setStage: " + s.getName());
	}

	@Override
	public void resize(int width, int height) {
		if (stage != null) {
			// true centres the camera. The stage then receives the scale factors: for example, a
			// 720 x 1200 surface gives 1.5 and 1.5.
			stage.getViewport().update(width, height, true);
			stage.changing(width / (float) WIDTH, height / (float) HEIGHT);
		}
	}

	@Override
	public void pause() {
		if (stage != null)
			stage.pause();
	}

	@Override
	public void resume() {
		if (stage != null)
			stage.resume();
	}

	@Override
	public void dispose() {
		Assets.dispose();
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public TextureRegion getTextureRegion(String name) {
		// A fresh TextureRegion on each call, so a caller can flip or adjust its copy without
		// changing the atlas region.
		return new TextureRegion(atlas.findRegion(name));
	}

	public Image getImage(String name) {
		return new Image(atlas.findRegion(name));
	}

	public TextureRegionDrawable getDrawable(String name) {
		return new TextureRegionDrawable(atlas.findRegion(name));
	}

	public Image getRectImage(float width, float height) {
		return getRectImage(width, height, Color.WHITE);
	}

	public Image getRectImage(float width, float height, Color color) {
		// Built on the first call and then reused. The Pixmap is needed only to create the
		// texture, so it is disposed right after.
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		Image image = new Image(white);
		image.setSize(width, height);
		// The white texel multiplied by the actor colour yields the requested colour.
		image.setColor(color);
		return image;
	}

	public BitmapFont getFont() {
		return Assets.game_bmfont;
	}

	public Label getLabel(String text) {
		return getLabel(text, Color.WHITE);
	}

	public Label getLabel(String text, float scale) {
		Label label = getLabel(text);
		label.setFontScale(scale);
		return label;
	}

	public Label getLabel(String text, Color color) {
		return new Label(text, new Label.LabelStyle(getFont(), color));
	}

	public ColorLabel getColorLabel(String text) {
		return new ColorLabel(text, new Label.LabelStyle(getFont(), Color.WHITE));
	}

	/** A button of one region, tinted with the given colour while pressed. */
	public Button getButton(String name, Color down) {
		TextureRegionDrawable up = getDrawable(name);
		// tint returns a new drawable, so the up state stays untinted.
		return new Button(up, up.tint(down));
	}

	/** A check box that shows the first region unchecked and the second checked. */
	public CheckBox getCheckbox(String off, String on) {
		return new CheckBox("", new CheckBox.CheckBoxStyle(getDrawable(off), getDrawable(on), getFont(), Color.WHITE));
	}

	public TextButton getTextButton(String name, String text, Color down) {
		TextureRegionDrawable up = getDrawable(name);
		return new TextButton(text, new TextButton.TextButtonStyle(up, up.tint(down), null, getFont()));
	}

	public ScrollPane getScrollPane(Table table) {
		return new ScrollPane(table);
	}

	public Group getGroup(float width, float height) {
		Group group = new Group();
		group.setSize(width, height);
		return group;
	}

	public String getFormatString(String key, Object... args) {
		return bundle.format(key, args);
	}

	public String getInterString(String key) {
		return bundle.get(key);
	}

	private Preferences getPreferences() {
		// Opened on first use and then kept. On Android this is the SharedPreferences file named
		// candy.
		if (preferences == null)
			preferences = Gdx.app.getPreferences("candy");
		return preferences;
	}

	/** Reads a saved Integer, Long or Boolean, or the default when none is saved. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(String key, T value) {
		Preferences p = getPreferences();
		// The default's type chooses the reader: Long, Boolean, or otherwise Integer. The default
		// must therefore be a non-null Integer, Long or Boolean. For example, getValue("music",
		// true) returns a Boolean.
		if (value instanceof Long)
			return (T) Long.valueOf(p.getLong(key, (Long) value));
		if (value instanceof Boolean)
			return (T) Boolean.valueOf(p.getBoolean(key, (Boolean) value));
		return (T) Integer.valueOf(p.getInteger(key, (Integer) value));
	}

	public void putValue(String key, Object value) {
		Preferences p = getPreferences();
		// Dispatches on type the same way as getValue. Values reach storage only when flush is
		// called.
		if (value instanceof Long)
			p.putLong(key, (Long) value);
		else if (value instanceof Boolean)
			p.putBoolean(key, (Boolean) value);
		else
			p.putInteger(key, (Integer) value);
	}

	public void flush() {
		getPreferences().flush();
	}

	public boolean isMusic() {
		return getValue("music", true);
	}

	public boolean isSound() {
		return getValue("sound", true);
	}

	/**
	 * Flushes immediately, so the setting is written without waiting for another flush.
	 */
	public void setIsMusic(boolean isMusic) {
		putValue("music", isMusic);
		flush();
	}

	public void setIsSound(boolean isSound) {
		putValue("sound", isSound);
		flush();
	}

	public void playSound(Sound sound) {
		if (isSound())
			sound.play();
	}

	/** Plays the looping music when the setting allows it, and stops it otherwise. */
	public void playBgMusic(Music music) {
		// The setting is read on every call, so calling again after setIsMusic(false) stops the
		// music.
		if (isMusic()) {
			music.setLooping(true);
			music.play();
		} else {
			music.stop();
		}
	}

	public void showAds() {
		var3dListener.openAd();
	}

	public void loadAds() {
		var3dListener.reloadAd();
	}

	/** A random int from min up to, but not including, max. */
	public int RandomInt(int min, int max) {
		// MathUtils.random(int, int) includes both ends, hence max - 1. For example, RandomInt(0,
		// 3) gives 0, 1 or 2.
		return MathUtils.random(min, max - 1);
	}

	public boolean RandomTF() {
		return MathUtils.randomBoolean();
	}

	public String getHeap() {
		// Integer division: 3,000,000 bytes shows as 2929 KB.
		return "heap: " + Gdx.app.getJavaHeap() / 1024 + " KB";
	}
}
