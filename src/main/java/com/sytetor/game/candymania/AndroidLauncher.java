/*
 * Hosts the libGDX Game in a fullscreen portrait Android activity and implements Var3dListener,
 * the calls the game makes back into the platform. onCreate configures the window, sets the ad and
 * package fields and starts loading an interstitial before the base class runs; setView then
 * embeds the game view in a layout. Callbacks from the game post their work to the UI thread,
 * where they show or reload the interstitial, keep best score, coin and level values, show toasts,
 * share, rate or leave. Gift results returned from other activities are added to the stored life
 * count.
 */
package com.sytetor.game.candymania;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sytetor.game.appads.DiggActivity;
import com.sytetor.game.candy.ConfigGame;
import com.sytetor.game.candy.EndialogNoDrawerLibgdxActivity;
import com.sytetor.game.candy.Game;
import com.sytetor.game.center.Var3dListener;

import java.util.Locale;

public class AndroidLauncher extends EndialogNoDrawerLibgdxActivity implements Var3dListener {

	/**
	 * Kept so each new message reuses one Toast and replaces its text rather than queueing
	 * another.
	 */
	private Toast toast;
	private View gameView;
	private Game game;
	
	/**
	 * Replaced by reloadAds with a new instance; displayInterstitial always uses whichever is
	 * current.
	 */
	public InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// requestWindowFeature has to come before any content view is set, so it runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        final Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);	
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
		
		// admobFull and packagename are fields of the base activity; they are set before
		// super.onCreate and are later read by reloadAds, share and rate.
		admobFull = "ADMOB_INTERSTITIAL_UNIT_ID";
		packagename = "com.sytetor.game.candymania";

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(admobFull);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);
		
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void setView() {
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// useWakelock keeps the screen on while the game runs, together with FLAG_KEEP_SCREEN_ON
		// added in onCreate.
		config.useWakelock = true;
		config.useGLSurfaceView20API18 = true;
		
		RelativeLayout mainView = new RelativeLayout(this);
		
		game = new Game(this);
		
		// initializeForView returns the libGDX rendering view, which is placed in a RelativeLayout
		// that becomes the whole content.
		gameView= initializeForView(game, config);
		
		mainView.addView(gameView);
		
		setContentView(mainView);
	}

	
	public void reloadAds() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(admobFull);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);
	}
	
	public void displayInterstitial() {
		// Shows the ad only once loading has finished; otherwise only a log line is written and no
		// reload is started here.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			System.out.println("not Load Ads Full...");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int i;
		// Result code 88 carries a gift count that is added to the stored life value and saved at
		// once; ConfigGame then takes the saved count.
		switch (resultCode) {
		case 88:
			i = 0;
			// With no intent data or a gift count of 0 or less, nothing is stored and only the
			// count is logged.
			if (data != null) {
				i = data.getIntExtra("giftcount", 0);
				if (i > 0) {

					if (game.getValue("lifevalue", ConfigGame.LIFE_INIT_TIME) != null) {
						game.putValue("lifevalue", game.getValue("lifevalue", ConfigGame.LIFE_INIT_TIME) + i);
						game.flush();
						ConfigGame.setLife(game.getValue("lifevalue", ConfigGame.LIFE_INIT_TIME));
					}

				}
			}
			System.out.println("hel:gift: " + i);
			break;
		}
	}

	@Override
	public void onsubmitscore(final int i, final boolean isOSC) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Keeps the highest value: with 120 stored, i = 150 saves 150, while i = 100 or
				// any call with isOSC true leaves it unchanged; coins and levels below follow the
				// same rule.
				if (game.getValue("onsubmitscore", 0) != null) {
					if (game.getValue("onsubmitscore", 0) < i && !isOSC) {
						game.putValue("onsubmitscore", i);
						game.flush();
					}
				}
			}
		});
	}

	@Override
	public void onsubmitcoin(final int i, final boolean isOSC) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (game.getValue("onsubmitcoin", 0) != null) {
					if (game.getValue("onsubmitcoin", 0) < i && !isOSC) {
						game.putValue("onsubmitcoin", i);
						game.flush();
					}
				}
			}
		});
	}

	@Override
	public void onsubmitlevel(final int i, final boolean isOSC) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (game.getValue("onsubmitlevel", 0) != null) {
					if (game.getValue("onsubmitlevel", 0) < i && !isOSC) {
						game.putValue("onsubmitlevel", i);
						game.flush();
					}
				}
			}
		});
	}

	@Override
	public void openAd() {
		// Interstitial ads are created and shown from the main thread, so these ad calls are
		// posted there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				displayInterstitial();
			}
		});
	}

	@Override
	public void reloadAd() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				reloadAds();
			}
		});

	}

	@Override
	public void closeAd() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void esc() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A leave request from the game takes the same route as the hardware back key.
				onBackPressed();
			}
		});
	}

	@Override
	public void Tost(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() { 
				if (toast != null) {
					toast.setText(msg);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
				} else {
					toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	public void exitFull() {
		// Stops the libGDX application, finishes the activity and then ends the process.
		Gdx.app.exit();
		finish();
		System.exit(0);
	}

	public boolean isHideRemoveadsBtn() {
		// isHideAd comes from the base activity; only the value 1 hides the remove-ads button.
		return isHideAd == 1 ? true : false;
	}

	@Override
	public Locale getLocale() {
		return getResources().getConfiguration().locale;
	}

	@Override
	public void share() {
		runOnUiThread(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {

				// The chooser gets a subject, a title and text pointing to this app's store page,
				// built from packagename.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_SUBJECT, "Excelent game");
				share.putExtra(Intent.EXTRA_TEXT,
						"Enjoy great game via https://play.google.com/store/apps/details?id=" + packagename);
				share.putExtra(Intent.EXTRA_TITLE, "Candy Mania Mad");
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(share, "Share Candy Mania Mad"));

			}

		});
	}

	@Override
	public void rate() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Opens the store listing through the market scheme, using packagename.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
			}
		});
		
	}
    
	@Override
	public void onBackPressed() {
		// Back does not return to a previous screen: it opens DiggActivity and finishes this
		// activity.
		Intent b = new Intent(this, DiggActivity.class);
		startActivity(b);
		finish();
		
	}
	
	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();		
	}
	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	@Override
	public void onPause() { 
		super.onPause(); 		
	}

	interface nextR {
		public void next();
	}

}
