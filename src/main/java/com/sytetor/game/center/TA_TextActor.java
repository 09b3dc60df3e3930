/*
 * Draws two labels at fixed offsets from the actor: value at 0.8 scale, and num at full scale 50
 * units to its left. The text of both is pushed in on every draw.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TA_TextActor extends Actor{
	
	private String value,num;
	private Label label,labelNum;

	public TA_TextActor(DefaultGame g) {
		label=g.getLabel("0", Color.WHITE);
		label.setFontScale(0.8f);
		labelNum=g.getLabel("0", Color.WHITE);
		labelNum.setFontScale(1f);
		// Both texts are empty until setValue is called.
		setValue("","");
	}
	public void setValue(String s1,String s2){
		value=s1;
		num=s2;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		label.setPosition(getX()-15, getY()-15);
		label.setText(value);
		label.draw(batch, parentAlpha);
		labelNum.setPosition(getX()-65, getY()-15);
		labelNum.setText(num);
		labelNum.draw(batch, parentAlpha);
	}
}
