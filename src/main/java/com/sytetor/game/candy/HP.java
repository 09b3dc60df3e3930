/*
 * Builds a shop panel for buying lives, with two buy buttons and a close button. play chooses
 * which pair of price images to show and slides the panel in. Mode 1 shows the money images and
 * mode 2 the gold images, each first removing the other pair if it exists. Any other mode keeps
 * whatever images are already there.
 */
package com.sytetor.game.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sytetor.game.center.DefaultGame;

public class HP extends Group{
	private DefaultGame game ;
	private Image bg;
	public Button buy2;
	public Button buy1;
	private Image money1;
	private Image money2;
	private Image gold1;
	private Image gold2;
	public Button close;

	public HP(DefaultGame game) {
		this.game = game;
		
		bg = game.getImage("shop_life");
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		
		buy1 = game.getButton("buy3", Color.LIGHT_GRAY);
		buy1.setPosition(getWidth()-buy1.getWidth()-50, 130);
		addActor(buy1);

		buy2 = game.getButton("buy3", Color.LIGHT_GRAY);
		buy2.setPosition(getWidth()-buy2.getWidth()-50, 35);
		addActor(buy2);
		
		close = game.getButton("close", Color.LIGHT_GRAY);
		// The close button straddles the right edge, with half of its width outside the panel.
		close.setPosition(getWidth()-close.getWidth()/2, getHeight()-close.getHeight());
		addActor(close);
		
	}

	public void play(int mode) {
		
		if (mode==1) {
			if(gold1!=null){
				gold1.setVisible(false);
				removeActor(gold1);
			}
			if(gold2!=null){
				gold2.setVisible(false);
				removeActor(gold2);
			}
			
			money1=game.getImage("money099");
			money1.setSize(130,52);
			money1.setPosition(110,125);
			addActor(money1);
			money2 = game.getImage("money199");
			money2.setSize(130,52);
			money2.setPosition(110,30);
			addActor(money2);
			
		} else if (mode ==2) {
			if(money1!=null){
				money1.setVisible(false);
				removeActor(money1);
			}
			if(money2!=null){
				money2.setVisible(false);
				removeActor(money2);
			}
			
			gold1 = game.getImage("gold5000");
			gold1.setSize(140,52);
			gold1.setPosition(110,130);
			addActor(gold1);
			
			gold2 = game.getImage("gold11000");
			gold2.setSize(140,52);
			gold2.setPosition(110,35);
			addActor(gold2);
			
		}
		
		// Starting one width plus half the close button to the left keeps the protruding button
		// off screen as well. After 0.5 s the panel moves to the horizontal center with circle
		// easing.
		setPosition(-getWidth()-close.getWidth()/2,(game.HEIGHT-getHeight())/2);
		addAction(Actions.sequence(Actions.delay(0.5f),Actions.moveTo((game.WIDTH-getWidth())/2,getY(),0.6f,Interpolation.circle)));
	}

}
