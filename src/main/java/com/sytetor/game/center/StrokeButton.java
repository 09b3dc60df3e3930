/*
 * Button whose label, a StrokeLabel, is added as a child near its centre and can be recoloured.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class StrokeButton extends Button {
	private StrokeLabel label;
	
	public StrokeButton(Drawable Up, StrokeLabel label) {
		super(Up);
		this.label=label;
		// The position is computed once from the size at construction, so later resizing leaves
		// the label where it was.
		label.setPosition(getWidth()/2-label.getPrefWidth()/2,getHeight()/2+label.getPrefHeight()/2);
		addActor(label);
	}
	
	public void setLabelColor(Color c){
		label.setColor(c);
	}
	public void setLabelColor(float r ,float g,float b,float a){
		label.setColor(r,g,b,a);
	}
}
