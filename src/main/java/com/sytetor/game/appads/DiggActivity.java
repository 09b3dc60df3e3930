/*
 * Shows a single Get button that opens the store page of DIGG_APP_PKGNAME through a market: URI.
 * Unless the launching intent sets IS_AUTO_CLOSE_KEY to false, the activity finishes itself
 * AUTO_CLOSE_TIME milliseconds after it is created.
 */
package com.sytetor.game.appads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

/** Exit screen: offers DIGG_APP_PKGNAME on the store and closes itself after AUTO_CLOSE_TIME unless told not to. */
public class DiggActivity extends Activity implements DiggConstant {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button get = new Button(this);
		get.setText("Get");
		get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DIGG_APP_PKGNAME)));
			}
		});
		setContentView(get);
		// The extra defaults to true, so an intent without it closes the screen automatically.
		if (getIntent().getBooleanExtra(IS_AUTO_CLOSE_KEY, true)) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, AUTO_CLOSE_TIME);
		}
	}
}
