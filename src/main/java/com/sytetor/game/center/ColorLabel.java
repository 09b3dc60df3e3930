package com.sytetor.game.center;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** The label of the mission lines, made by DefaultGame.getColorLabel. */
public class ColorLabel extends Label {

	/**
	 * Takes the same text and style that a plain Label does.
	 */
	public ColorLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}
}
