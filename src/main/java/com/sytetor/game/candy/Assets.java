/*
 * Holds the game's textures, sounds, music and font as public static fields, all loaded through
 * one shared libGDX AssetManager. load() creates the manager, queues the loading-screen atlas and
 * the audio files that getMusic later reads, and registers the manager with Texture.
 * AssetManager.load only enqueues, so each get method may run only after the manager has finished
 * loading the paths it reads; it then copies assets and atlas regions into the fields.
 * getMultRegion and getMultFontRegion fill arrays and maps from numbered atlas regions. Since
 * everything is shared global state, load() must come first and dispose() last.
 */
package com.sytetor.game.candy;

import android.util.Log;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * 管理游戏资源
 */
public class Assets 
{
	/**
	 * Tag for the Android Log.d calls that mark each loader step finishing.
	 */
	public static final String TAG = "Assets";
	/**
	 * Shared manager read by load, loadMusic, the get methods and dispose. It stays null until
	 * load() runs, so any of those called earlier throws NullPointerException.
	 */
	public static AssetManager assetManager;
	
	/** 加载图片 所用到的资源**/
	public static TextureAtlas game_load;
	/**
	 * Set by getLoad() from the region "bg_loading" of game_load.
	 */
	public static TextureAtlas.AtlasRegion load_bg;
	
	/** 游戏人物，背景图 所用到的资源**/
	public static TextureAtlas game_main;
	/**
	 * game_dialog is fetched from image/dialog.txt in getBackground(), together with game_main.
	 */
	public static TextureAtlas game_font,game_dialog;
	public static TextureAtlas.AtlasRegion main_bg;
	public static TextureAtlas.AtlasRegion title;
	public static TextureAtlas.AtlasRegion play;
	/**
	 * Two-slot arrays like this one are filled by getMultRegion with the regions of index 0 and 1.
	 * Here those are "btn_sound" 0 and 1. The array length must be at least the count passed, or
	 * the loop throws ArrayIndexOutOfBoundsException.
	 */
	public static TextureAtlas.AtlasRegion[] sound = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion sound01;
	public static TextureAtlas.AtlasRegion sound02;
	/**
	 * Filled in getBackground() from "btn_music" indexes 0 and 1, the same way as sound.
	 */
	public static TextureAtlas.AtlasRegion[] music = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion music01;
	public static TextureAtlas.AtlasRegion music02;
	public static TextureAtlas.AtlasRegion[] btn_back = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_level = new TextureAtlas.AtlasRegion[2];	
	public static TextureAtlas.AtlasRegion dialog_bg;
	public static TextureAtlas.AtlasRegion[] littlestar = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] select = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion star;	
	public static TextureAtlas.AtlasRegion star2;
	public static TextureAtlas.AtlasRegion astar1;
	public static TextureAtlas.AtlasRegion astar2;
	public static TextureAtlas.AtlasRegion rate;
	public static TextureAtlas.AtlasRegion eliminate;
	public static TextureAtlas.AtlasRegion collect;
	public static TextureAtlas.AtlasRegion collectspecify;	
	public static TextureAtlas.AtlasRegion gold;
	public static TextureAtlas.AtlasRegion sframe;
	public static TextureAtlas.AtlasRegion gou;
	public static TextureAtlas.AtlasRegion cha;
	public static TextureAtlas.AtlasRegion top_line;
	public static TextureAtlas.AtlasRegion[] warnline = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion word_fail;
	public static TextureAtlas.AtlasRegion word_loading;
	public static TextureAtlas.AtlasRegion word_lose;
	public static TextureAtlas.AtlasRegion word_pause;
	public static TextureAtlas.AtlasRegion word_score;
	public static TextureAtlas.AtlasRegion btn_resume;
	public static TextureAtlas.AtlasRegion btn_retry;
	public static TextureAtlas.AtlasRegion btn_resurrect;
	public static TextureAtlas.AtlasRegion btn_resurrect_info;
	public static TextureAtlas.AtlasRegion btn_next;
	public static TextureAtlas.AtlasRegion btn_menu;
	public static TextureAtlas.AtlasRegion prog1;
	public static TextureAtlas.AtlasRegion prog2;
	public static TextureAtlas.AtlasRegion prog3;
	public static TextureAtlas.AtlasRegion bgpaused;
	public static TextureAtlas.AtlasRegion bgfailed1;
	public static TextureAtlas.AtlasRegion bgfailed;
	public static TextureAtlas.AtlasRegion close;
	public static TextureAtlas.AtlasRegion finaltry;
	public static TextureAtlas.AtlasRegion bgcompleted;
	public static TextureAtlas.AtlasRegion completesec;
	public static TextureAtlas.AtlasRegion charts;
	public static TextureAtlas.AtlasRegion hengshu;
	public static TextureAtlas.AtlasRegion hengshu1;
	public static TextureAtlas.AtlasRegion cheng;
	public static TextureAtlas.AtlasRegion zane;
	public static TextureAtlas.AtlasRegion zang;
	public static TextureAtlas.AtlasRegion zanp;
	public static TextureAtlas.AtlasRegion diagonal;//斜
	public static TextureAtlas.AtlasRegion diagonal1;//斜
	public static TextureAtlas.AtlasRegion frameshangheng;
	public static TextureAtlas.AtlasRegion framexiaheng;
	public static TextureAtlas.AtlasRegion frameleftup;
	public static TextureAtlas.AtlasRegion frameleftdown;
	public static TextureAtlas.AtlasRegion framerightup1;
	public static TextureAtlas.AtlasRegion framerightdown;
	public static TextureAtlas.AtlasRegion frameleftshu;
	public static TextureAtlas.AtlasRegion framerightshu;
	public static TextureAtlas.AtlasRegion frameleftupding1;
	public static TextureAtlas.AtlasRegion frameleftdownding1;
	public static TextureAtlas.AtlasRegion framerightupding;
	public static TextureAtlas.AtlasRegion framerightupding1;
	public static TextureAtlas.AtlasRegion framerightdownding1;
	public static TextureAtlas.AtlasRegion frameyoushang;
	public static TextureAtlas.AtlasRegion frameyouxia;
	public static TextureAtlas.AtlasRegion framezuoshang;
	public static TextureAtlas.AtlasRegion framezuoxia;
	public static TextureAtlas.AtlasRegion level_left;
	public static TextureAtlas.AtlasRegion level_right;
	public static TextureAtlas.AtlasRegion level_point1;
	public static TextureAtlas.AtlasRegion level_point2;
	
	/** 星级图片 **/
	public static TextureAtlas.AtlasRegion star_1;
	public static TextureAtlas.AtlasRegion star_2;
	public static TextureAtlas.AtlasRegion star_3;
	
	/** 标签中的图片 **/
	public static TextureAtlas.AtlasRegion panel_top;
	public static TextureAtlas.AtlasRegion readyLetter;
	public static TextureAtlas.AtlasRegion goLetter;
	public static TextureAtlas.AtlasRegion place_shooter;
	public static TextureAtlas.AtlasRegion place_bubble;
	public static TextureAtlas.AtlasRegion swapball;
	public static TextureAtlas.AtlasRegion arrow;
	public static TextureAtlas.AtlasRegion swap;
	public static TextureAtlas.AtlasRegion swapa;
	public static TextureAtlas.AtlasRegion explode;
	public static TextureAtlas.AtlasRegion bubble_key;
	public static TextureAtlas.AtlasRegion pop_good;
	public static TextureAtlas.AtlasRegion pop_great;
	public static TextureAtlas.AtlasRegion pop_perfect;
	public static TextureAtlas.AtlasRegion pop_excellent;
	/**
	 * getBackground() sets slots 0 to 3 to the same objects as pop_good, pop_great, pop_perfect
	 * and pop_excellent, in that order.
	 */
	public static TextureAtlas.AtlasRegion[] pop_word = new TextureAtlas.AtlasRegion[4];
	/**
	 * Filled from "btn_close" indexes 0 and 1 in getBackground().
	 */
	public static TextureAtlas.AtlasRegion[] btn_close = new TextureAtlas.AtlasRegion[2];
	
	/** 冻结，闪电，释放一球，切换一个标签，礼花 特效等**/
	public static TextureAtlas.AtlasRegion[] boom = new TextureAtlas.AtlasRegion[3];
	public static TextureAtlas.AtlasRegion[] boomnum0 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] boomnum1 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] boomnum2 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] boomnum3 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] boomnum4 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] ef_boom9 = new TextureAtlas.AtlasRegion[5];
	public static TextureAtlas.AtlasRegion[] ef_boomcommon = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion[] ef_makespxia = new TextureAtlas.AtlasRegion[6];
	public static TextureAtlas.AtlasRegion[] ef_thunderball = new TextureAtlas.AtlasRegion[7];
	public static TextureAtlas.AtlasRegion[] iceboom = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion[] makespshang = new TextureAtlas.AtlasRegion[6];
	public static TextureAtlas.AtlasRegion gold50000;
	public static TextureAtlas.AtlasRegion gold23000;
	public static TextureAtlas.AtlasRegion gold11000;
	public static TextureAtlas.AtlasRegion gold5000;
	public static TextureAtlas.AtlasRegion stone1;
	public static TextureAtlas.AtlasRegion stone2;
	public static TextureAtlas.AtlasRegion sun;
	public static TextureAtlas.AtlasRegion fruit0;
	public static TextureAtlas.AtlasRegion fruit1;
	public static TextureAtlas.AtlasRegion fruit2;

	/** 球上的特效 **/
	public static TextureAtlas.AtlasRegion ice1;
	public static TextureAtlas.AtlasRegion ice2;
	public static TextureAtlas.AtlasRegion love;
	/**
	 * Lengths differ between 3, 10 and 11, so a fill must pass the count that matches each array.
	 */
	public static TextureAtlas.AtlasRegion[] num1 = new TextureAtlas.AtlasRegion[10]; // 分数特效数字
	public static TextureAtlas.AtlasRegion[] num2 = new TextureAtlas.AtlasRegion[11];
	public static TextureAtlas.AtlasRegion[] num3 = new TextureAtlas.AtlasRegion[11];
	public static TextureAtlas.AtlasRegion[] num4 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] num5 = new TextureAtlas.AtlasRegion[11];
	public static TextureAtlas.AtlasRegion[] num6 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] num7 = new TextureAtlas.AtlasRegion[3];
	public static TextureAtlas.AtlasRegion[] num8 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] num9 = new TextureAtlas.AtlasRegion[10];
	public static TextureAtlas.AtlasRegion[] stoneboom = new TextureAtlas.AtlasRegion[3];

	/** 界面控件图片 **/
	public static TextureAtlas.AtlasRegion menu_bg;
	/**
	 * Filled from "btn_pause" indexes 0 and 1 in getBackground().
	 */
	public static TextureAtlas.AtlasRegion[] btn_pause = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion bgtop_time;
	public static TextureAtlas.AtlasRegion bgtop_move;
	public static TextureAtlas.AtlasRegion bgmission;
	public static TextureAtlas.AtlasRegion fruitlabel;
	public static TextureAtlas.AtlasRegion progmove;
	public static TextureAtlas.AtlasRegion movebonus;
	public static TextureAtlas.AtlasRegion shop;
	/**
	 * Unlike the other region arrays, no array is created here. It is null until one is assigned,
	 * so passing it to getMultRegion as it stands throws NullPointerException.
	 */
	public static TextureAtlas.AtlasRegion[] dialog_star;
	public static TextureAtlas.AtlasRegion shop_bg;
	public static TextureAtlas.AtlasRegion shopitembg;
	public static TextureAtlas.AtlasRegion shop_current;
	public static TextureAtlas.AtlasRegion shop_all;
	public static TextureAtlas.AtlasRegion shop_life;
	public static TextureAtlas.AtlasRegion level_icon0;
	public static TextureAtlas.AtlasRegion level_icon1;
	public static TextureAtlas.AtlasRegion level_icon2;
	public static TextureAtlas.AtlasRegion level_icon3;
	public static TextureAtlas.AtlasRegion level_icon4;
	public static TextureAtlas.AtlasRegion money099;
	public static TextureAtlas.AtlasRegion money199;
	public static TextureAtlas.AtlasRegion money299;
	public static TextureAtlas.AtlasRegion money599;
	public static TextureAtlas.AtlasRegion btn_play;
	public static TextureAtlas.AtlasRegion btn_life;
	public static TextureAtlas.AtlasRegion btn_gold;
	public static TextureAtlas.AtlasRegion shopguang;
	public static TextureAtlas.AtlasRegion prop_package;
	public static TextureAtlas.AtlasRegion prop_step;
	public static TextureAtlas.AtlasRegion prop_time;
	public static TextureAtlas.AtlasRegion candyking;
	public static TextureAtlas.AtlasRegion propbg;
	public static TextureAtlas.AtlasRegion shop0;
	public static TextureAtlas.AtlasRegion shop1;
	public static TextureAtlas.AtlasRegion shop2;
	public static TextureAtlas.AtlasRegion shop3;
	public static TextureAtlas.AtlasRegion shop4;
	public static TextureAtlas.AtlasRegion shop5;
	public static TextureAtlas.AtlasRegion shop6;
	public static TextureAtlas.AtlasRegion shop7;
	public static TextureAtlas.AtlasRegion shop8;
	public static TextureAtlas.AtlasRegion completemove;
	public static TextureAtlas.AtlasRegion getpoints;
	public static TextureAtlas.AtlasRegion pausegame1;
	public static TextureAtlas.AtlasRegion pausegame2;
	public static TextureAtlas.AtlasRegion guide1;
	public static TextureAtlas.AtlasRegion guide2;
	public static TextureAtlas.AtlasRegion guide3;
	public static TextureAtlas.AtlasRegion guide4;
	public static TextureAtlas.AtlasRegion guide5;
	public static TextureAtlas.AtlasRegion bg_level;
	public static TextureAtlas.AtlasRegion buy;
	public static TextureAtlas.AtlasRegion buy2;
	public static TextureAtlas.AtlasRegion buy3;
	public static TextureAtlas.AtlasRegion prop_package1;
	public static TextureAtlas.AtlasRegion prop_package2;
	public static TextureAtlas.AtlasRegion prop_step1;
	public static TextureAtlas.AtlasRegion prop_step2;
	public static TextureAtlas.AtlasRegion prop_step3;
	public static TextureAtlas.AtlasRegion prop_step4;
	public static TextureAtlas.AtlasRegion prop_time1;
	public static TextureAtlas.AtlasRegion prop_time2;
	public static TextureAtlas.AtlasRegion prop_time3;
	public static TextureAtlas.AtlasRegion prop_time4;
	public static TextureAtlas.AtlasRegion lock;
	public static TextureAtlas.AtlasRegion candy1;
	public static TextureAtlas.AtlasRegion candy2;
	public static TextureAtlas.AtlasRegion candy3;
	public static TextureAtlas.AtlasRegion candy4;
	public static TextureAtlas.AtlasRegion candy0;
	public static TextureAtlas.AtlasRegion candy1a;
	public static TextureAtlas.AtlasRegion candy2a;
	public static TextureAtlas.AtlasRegion candy3a;
	public static TextureAtlas.AtlasRegion candy4a;
	public static TextureAtlas.AtlasRegion candy0a;
	public static TextureAtlas.AtlasRegion candy1b;
	public static TextureAtlas.AtlasRegion candy2b;
	public static TextureAtlas.AtlasRegion candy3b;
	public static TextureAtlas.AtlasRegion candy4b;
	public static TextureAtlas.AtlasRegion candy0b;
	public static TextureAtlas.AtlasRegion candy1c;
	public static TextureAtlas.AtlasRegion candy2c;
	public static TextureAtlas.AtlasRegion candy3c;
	public static TextureAtlas.AtlasRegion candy4c;
	public static TextureAtlas.AtlasRegion candy0c;
	public static TextureAtlas.AtlasRegion candy_cube;
	public static TextureAtlas.AtlasRegion nomorematch;
	public static TextureAtlas.AtlasRegion brick1;
	/**
	 * Keyed by ball index as a string, as filled in getBackground(). It is created with the class,
	 * because that method only adds to it.
	 */
	public static HashMap<String, TextureAtlas.AtlasRegion> ball = new HashMap<String, TextureAtlas.AtlasRegion>();
	public static TextureAtlas.AtlasRegion bggrey;
	public static TextureAtlas.AtlasRegion black_bg;
	/**
	 * Five slots; any fill must stay within indexes 0 to 4.
	 */
	public static TextureAtlas.AtlasRegion[] wanmei = new TextureAtlas.AtlasRegion[5];
	
	/**
	 * These maps have the type that getMultFontRegion writes to, with drawables keyed "0" up to
	 * count minus one. They are created with the class, so putting into them never meets null.
	 */
	public static HashMap<String,  TextureRegionDrawable> winscoreHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> levelHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> addscoreHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> bestscoreHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> gamescoreHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> goldHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> noreceiveHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> progressHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> propcostHash = new HashMap<String,  TextureRegionDrawable>();
	public static HashMap<String,  TextureRegionDrawable> starNumHash = new HashMap<String,  TextureRegionDrawable>();
	public static TextureAtlas.AtlasRegion bg_scene;
	public static TextureAtlas.AtlasRegion bg_start;
	public static TextureAtlas.AtlasRegion prop_package_1;
	public static TextureAtlas.AtlasRegion prop_package_2;
	public static TextureAtlas.AtlasRegion prop_step_1;
	public static TextureAtlas.AtlasRegion prop_step_2;
	public static TextureAtlas.AtlasRegion prop_step_3;
	public static TextureAtlas.AtlasRegion prop_step_4;
	public static TextureAtlas.AtlasRegion prop_time_1;
	public static TextureAtlas.AtlasRegion prop_time_2;
	public static TextureAtlas.AtlasRegion prop_time_3;
	public static TextureAtlas.AtlasRegion prop_time_4;
	public static TextureAtlas.AtlasRegion share;
	
	/** 音效文件**/
	public static Music bg_music;
	public static Sound bomb_blast;
	public static Sound boomcommon;
	public static Sound boxmove;
	public static Sound brickthrow;
	public static Sound button_down;
	public static Sound candy_land;
	public static Sound candyspgrow1;
	public static Sound effect_hyper;
	public static Sound fail1;
	public static Sound s_finaltry;
	public static Sound fruit_arrive;
	public static Sound great;
	public static Sound s_iceboom;
	public static Sound lockboom;
	public static Sound nomatch;
	public static Sound notswap;
	public static Sound stonebreak;
	public static Sound success1;
	public static Sound thunder;
	public static Sound unswap;
	public static Sound warningmove;
	public static Sound warningtime;
	
	/**
	 * Set by getBitmapFont() from "font/arial-32.fnt" and null before that call.
	 */
	public static BitmapFont game_bmfont;
	
	/**
	 * Only enqueues work. When this returns, nothing is loaded yet, and the manager must be
	 * updated until finished before any get method reads these paths.
	 */
	public static void load()
	{
		// Must come before loadMusic(), which queues its files on this manager.
		assetManager = new AssetManager();
		//加载资源文件列表
		assetManager.load("image/load.txt", TextureAtlas.class);
		
		//加载音乐
		loadMusic();
		
	    // Lets libGDX reload managed textures through the manager after the OpenGL context is
	    // lost, as can happen when an Android app is paused and resumed.
	    Texture.setAssetManager(assetManager);
	}
	
	/**
	 * Needs "image/load.txt" fully loaded, because AssetManager.get throws for an asset that is
	 * only queued. findRegion returns null when the atlas lacks "bg_loading", and that null is
	 * what load_bg receives.
	 */
	public static void getLoad()
	{
		game_load = assetManager.get("image/load.txt");
		load_bg = game_load.findRegion("bg_loading");
		
		Log.d(TAG, "getLoad()");
	}
	
	/**
	 * Queues 23 files: one Music and 22 Sounds. Each path string must match the one getMusic
	 * passes to get exactly, since the manager looks assets up by that string.
	 */
	public static void loadMusic()
	{
		assetManager.load("sound/bg_music.mp3", Music.class);
		assetManager.load("sound/bomb_blast.ogg", Sound.class);
		assetManager.load("sound/boomcommon.ogg", Sound.class);
		assetManager.load("sound/boxmove.ogg", Sound.class);
		assetManager.load("sound/brickthrow.ogg", Sound.class);
		assetManager.load("sound/button_down.ogg", Sound.class);
		assetManager.load("sound/candy_land.ogg", Sound.class);
		assetManager.load("sound/candyspgrow1.ogg", Sound.class);
		
		assetManager.load("sound/effect_hyper.ogg", Sound.class);
		assetManager.load("sound/fail1.ogg", Sound.class);
		assetManager.load("sound/finaltry.ogg", Sound.class);
		assetManager.load("sound/fruit_arrive.ogg", Sound.class);
		assetManager.load("sound/great.ogg", Sound.class);
		assetManager.load("sound/iceboom.ogg", Sound.class);

		assetManager.load("sound/lockboom.ogg", Sound.class);
		assetManager.load("sound/nomatch.ogg", Sound.class);
		assetManager.load("sound/notswap.ogg", Sound.class);
		assetManager.load("sound/stonebreak.ogg", Sound.class);
		assetManager.load("sound/success1.ogg", Sound.class);

		assetManager.load("sound/thunder.ogg", Sound.class);
		assetManager.load("sound/unswap.ogg", Sound.class);
		assetManager.load("sound/warningmove.ogg", Sound.class);

		assetManager.load("sound/warningtime.ogg", Sound.class);

		// Logs that the queueing is done, not that the files are loaded.
		Log.d(TAG, "loadMusic()");
	}
	
	/**
	 * Run only after loading has finished. A path that was not loaded makes get throw. Each
	 * field's type must match the class given in loadMusic: bg_music.mp3 was queued as Music, so
	 * assigning it to a Sound field would fail with ClassCastException.
	 */
	public static void getMusic()
	{
		bg_music = assetManager.get("sound/bg_music.mp3");
		bomb_blast = assetManager.get("sound/bomb_blast.ogg");
		boomcommon = assetManager.get("sound/boomcommon.ogg");
		boxmove = assetManager.get("sound/boxmove.ogg");
		brickthrow = assetManager.get("sound/brickthrow.ogg");
		button_down = assetManager.get("sound/button_down.ogg");
		candy_land = assetManager.get("sound/candy_land.ogg");
		candyspgrow1 = assetManager.get("sound/candyspgrow1.ogg");
		effect_hyper = assetManager.get("sound/effect_hyper.ogg");
		fail1 = assetManager.get("sound/fail1.ogg");
		// The s_ prefix is forced here and for s_iceboom, because finaltry and iceboom already
		// name region fields in this class.
		s_finaltry = assetManager.get("sound/finaltry.ogg");
		fruit_arrive = assetManager.get("sound/fruit_arrive.ogg");
		great = assetManager.get("sound/great.ogg");
		s_iceboom = assetManager.get("sound/iceboom.ogg");
		lockboom = assetManager.get("sound/lockboom.ogg");
		nomatch = assetManager.get("sound/nomatch.ogg");
		notswap = assetManager.get("sound/notswap.ogg");
		stonebreak = assetManager.get("sound/stonebreak.ogg");
		success1 = assetManager.get("sound/success1.ogg");
		thunder = assetManager.get("sound/thunder.ogg");
		unswap = assetManager.get("sound/unswap.ogg");
		warningmove = assetManager.get("sound/warningmove.ogg");
		warningtime = assetManager.get("sound/warningtime.ogg");
		
		Log.d(TAG, "getMusic()");
	}
	
	public static void getBitmapFont()
	{
		// Uses the typed overload of get. It throws if the font file has not been loaded by the
		// manager.
		game_bmfont = assetManager.get("font/arial-32.fnt", BitmapFont.class);
	}
	
	/**
	 * Requires image/gamescene.txt and image/dialog.txt to be loaded. The two atlases are fetched
	 * first because every lookup below reads from game_main. The method then fills single regions,
	 * two-frame arrays and the ball map.
	 */
	public static void getBackground()
	{
		game_main = assetManager.get("image/gamescene.txt");
		game_dialog = assetManager.get("image/dialog.txt");
		
		
		main_bg = game_main.findRegion("main_bg");
		title = game_main.findRegion("title");
		play = game_main.findRegion("play");
		// With count 2, this writes "btn_sound" index 0 into sound[0] and index 1 into sound[1].
		// Any index missing from the atlas leaves null in its slot.
		getMultRegion(game_main, sound, "btn_sound", 2);
		getMultRegion(game_main, music, "btn_music", 2);
		getMultRegion(game_main, btn_back, "btn_back", 2);
		getMultRegion(game_main, btn_level, "btn_level", 2);
		getMultRegion(game_main, littlestar, "star_little", 2);
		getMultRegion(game_main, select, "select", 2);
		dialog_bg = game_main.findRegion("dialog_bg");
		top_line = game_main.findRegion("top_line");
		getMultRegion(game_main, warnline, "warnline", 2);
		
		panel_top = game_main.findRegion("panel_top");
		readyLetter = game_main.findRegion("word_ready");
		goLetter = game_main.findRegion("word_go");
		place_shooter = game_main.findRegion("placeshooter");
		place_bubble = game_main.findRegion("placebubble");
		swapball = game_main.findRegion("swapball");
		arrow = game_main.findRegion("arrow");
		swap = game_main.findRegion("swap");
		swapa = game_main.findRegion("swapa");
		explode = game_main.findRegion("explode");
		// The field name differs from the atlas name "cat_big", so a search by atlas name lands
		// here.
		bubble_key = game_main.findRegion("cat_big");
		word_fail = game_main.findRegion("word_fail");
		word_lose = game_main.findRegion("word_lose");
		word_pause = game_main.findRegion("word_pause");
		word_score = game_main.findRegion("word_score");
		pop_good = game_main.findRegion("pop_good");
		pop_great = game_main.findRegion("pop_great");
		pop_perfect = game_main.findRegion("pop_perfect");
		pop_excellent = game_main.findRegion("pop_excellent");
		// Aliases the four popups so callers can pick one by number, 0 to 3, instead of by field.
		pop_word[0] = pop_good;
		pop_word[1] = pop_great;
		pop_word[2] = pop_perfect;
		pop_word[3] = pop_excellent;
		getMultRegion(game_main, btn_pause, "btn_pause", 2);
		getMultRegion(game_main, btn_close, "btn_close", 2);
		// Ball indexes start at 1 here, unlike the 0-based getMult helpers, so this loop writes
		// keys "1" to "5".
		for (int i = 1; i <= 5; i++) {
			// i + "" turns 3 into the key "3". Calling getBackground again overwrites the same
			// keys rather than adding new ones.
			ball.put(i + "", game_main.findRegion("ball", i));
		}
		
		// The indexes 25, 27, 33, 40 and 61 are not contiguous, so each is added by hand under a
		// key equal to its number as text. Lookups must use exactly these strings, and a region
		// absent from the atlas is stored as null.
		ball.put("25", game_main.findRegion("ball", 25));
		ball.put("27", game_main.findRegion("ball", 27));
		ball.put("33", game_main.findRegion("ball", 33));
		ball.put("40", game_main.findRegion("ball", 40));
		ball.put("61", game_main.findRegion("ball", 61));

		Log.d(TAG, "getBackground()");
	}
	
	/**
	 * Same loop as getMultRegion, but typed for plain TextureRegion arrays. The AtlasRegion that
	 * findRegion returns is a TextureRegion, so it fits.
	 */
	public static void getMultTextureRegion(TextureAtlas atlas,TextureRegion[] regions,String regionName,int singleRegionNum)
	{
		for(int i=0;i<singleRegionNum;i++)
		{
			// Takes region indexes 0 to singleRegionNum minus one. With a count of 0 the array is
			// left untouched.
			regions[i] = atlas.findRegion(regionName, i);
		}
	}
	
	/**
	 * Fills the caller's array in place, so the caller keeps its reference and sees the regions.
	 * The array must hold at least singleRegionNum slots.
	 */
	public static void getMultRegion(TextureAtlas atlas,TextureAtlas.AtlasRegion[] regions,String regionName,int singleRegionNum)
	{
		for(int i=0;i<singleRegionNum;i++)
		{
			// A name or index absent from the atlas stores null rather than throwing.
			regions[i] = atlas.findRegion(regionName, i);
		}
	}
	/**
	 * Puts drawables under keys "0" up to singleRegionNum minus one. For example, a count of 10
	 * fills keys "0" to "9" from regions regionName 0 to 9. Existing keys with those names are
	 * replaced, and other keys in the map are kept.
	 */
	public static void getMultFontRegion(TextureAtlas atlas,HashMap<String,  TextureRegionDrawable> regions,String regionName,int singleRegionNum)
	{
		for(int i=0;i<singleRegionNum;i++)
		{
			// Each call wraps the region in a new TextureRegionDrawable, so repeated calls create
			// new drawable objects for the same regions.
			regions.put(i+"", new TextureRegionDrawable(atlas.findRegion(regionName, i)));
		}
	}
	
	
	/**
	 * After this, the static fields still hold the released objects. Nothing here may be used
	 * until load() runs again and the get methods refill the fields.
	 */
	public static void dispose()
	{
		// AssetManager.dispose unloads every asset the manager holds, including the atlases and
		// sounds fetched by the get methods, and clears its queue.
		assetManager.dispose();
		game_load.dispose();
		bg_music.dispose();
		
		Log.d(TAG, "dispose()");
	}
}
