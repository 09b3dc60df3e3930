/*
 * Label drawn with an outline: draw writes the text eight times in the stroke colour, offset by
 * strokeWidth in each diagonal and straight direction, then once in the label colour on top. Its
 * width and height come from the font's multi-line bounds rather than the layout, and its
 * preferred size just returns the current size.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class StrokeLabel extends Label {
	BitmapFont font;
	private float strokeWidth = 1.0f;
	private Color strokeColor = new Color(Color.BLACK);
	BitmapFont.TextBounds bounds;

	@SuppressWarnings("deprecation")
	public StrokeLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		font = style.font;
		setStyle(style);
		bounds = font.getMultiLineBounds(text);
		setWidth(bounds.width);
		setHeight(bounds.height);
	}

	public StrokeLabel(CharSequence text, LabelStyle style, float strokeWidth,
			Color strokeColor) {
		// Delegates first, then stores a copy of the colour, so later changes to the caller's
		// Color do not reach the outline.
		this(text, style);
		this.font = style.font;
		this.strokeWidth = strokeWidth;
		this.strokeColor = new Color(strokeColor);
	}

	@Override
	public void setText(CharSequence newText) {
		super.setText(newText);
		bounds = font.getMultiLineBounds(newText);
		// Only the width is updated, at the font scale; the height stays as the constructor or
		// setFontScale left it.
		setWidth(bounds.width * getFontScaleX());
	}

	@Override
	public void setFontScale(float scale) {
		super.setFontScale(scale);
		bounds = font.getMultiLineBounds(getText());
		setWidth(bounds.width * getFontScaleX());
		setHeight(bounds.height * getFontScaleY());
	}

	@Override
	public float getPrefWidth() {
		return getWidth();
	}

	@Override
	public float getPrefHeight() {
		return getHeight();
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setStrokeColor(Color strokeColor) {
		// The alpha copied here is overwritten on every draw.
		this.strokeColor = new Color(strokeColor.r, strokeColor.g,
				strokeColor.b, getColor().a);
	}

	public void setStrokeColor(float r, float g, float b) {
		this.strokeColor = new Color(r, g, b, getColor().a);
	}

	private float[] dxs = { 1, 1, -1, -1, 1, -1, 0, 0 };
	private float[] dys = { 1, -1, 1, -1, 0, 0, 1, -1 };

	public void draw(Batch batch, float parentAlpha) {
		// strokeColor is this label's own colour, so the alpha written here stays with it.
		strokeColor.a = getColor().a * parentAlpha;
		// The font is taken from the style and may be used elsewhere, so its scale is set for this
		// label and then put back. Both axes are set to the label's y font scale and then restored
		// to the font's old y scale.
		float oldScaleY = font.getScaleY();
		font.setColor(strokeColor);
		font.setScale(getFontScaleY());
		for (int i = 0; i < dxs.length; ++i) {
			font.draw(batch, getText(), getX() + dxs[i] * strokeWidth, getY()
					+ dys[i] * strokeWidth + strokeWidth);
		}
		font.setColor(getColor().r, getColor().g, getColor().b, getColor().a
				* parentAlpha);
		font.draw(batch, getText(), getX(), getY() + strokeWidth);
		font.setScale(oldScaleY);
	}
}
