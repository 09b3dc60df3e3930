/*
 * Draws an integer as a row of digit images cut from one region split into ten equal columns, with
 * the digit d taken from column d. The actor's width is the number of characters times the digit
 * width, recomputed whenever the number or the digit size changes.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A number drawn from a sheet of the ten digits 0 to 9 in equal cells. */
public class NumberActor extends Actor {
	private TextureRegion[] digits;
	private String number = "";
	private float fontWidth, fontHeight;

	public NumberActor(TextureRegion region) {
		// Index [0] takes the single row. For example, a 200 x 30 region gives ten 20 x 30 digits.
		digits = region.split(region.getRegionWidth() / 10, region.getRegionHeight())[0];
		setFontSize(digits[0].getRegionWidth(), digits[0].getRegionHeight());
	}

	public void setNumber(int n) {
		number = String.valueOf(n);
		setSize(number.length() * fontWidth, fontHeight);
	}

	/** Size of one drawn digit. */
	public void setFontSize(float width, float height) {
		fontWidth = width;
		fontHeight = height;
		setSize(number.length() * fontWidth, fontHeight);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		for (int i = 0; i < number.length(); i++)
			batch.draw(digits[number.charAt(i) - '0'], getX() + i * fontWidth, getY(), fontWidth, fontHeight);
		// Resets the batch colour so actors drawn later are not tinted.
		batch.setColor(Color.WHITE);
	}
}
