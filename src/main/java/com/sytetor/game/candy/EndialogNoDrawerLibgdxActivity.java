package com.sytetor.game.candy;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/** The libGDX activity base: holds the ad unit, the package name and the remove-ads flag, and lets the subclass build its view. */
public abstract class EndialogNoDrawerLibgdxActivity extends AndroidApplication {
	public String admobFull;
	public String packagename;
	public int isHideAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setView runs right after the platform's onCreate, so a subclass builds its view there.
		setView();
	}

	public abstract void setView();
}
