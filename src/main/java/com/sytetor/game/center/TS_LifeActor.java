/*
 * Shows the life count and the countdown to the next life through a TA_TextActor, reading and
 * updating lives and the stored time in ConfigGame. The constructor credits lives for whole
 * intervals missed while away. After that, each draw calls updateLifeTime, which may add a life.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.sytetor.game.candy.ConfigGame;

/**体力数值与恢复倒计时*/
public class TS_LifeActor extends Actor implements Disposable{
	private TA_TextActor timeActor;
	private DefaultGame game;

	public TS_LifeActor(DefaultGame game, float w, float h) {
		this.game=game;
		setSize(w, h);
		timeActor=new TA_TextActor(game);
		// 50 is the life cap; while below it, every full 10 minutes since the stored time gives
		// one life, and the stored time moves on by those minutes.
		if(ConfigGame.getLife()<ConfigGame.LIFE_MAX_TIME){
			long t =System.currentTimeMillis()-ConfigGame.getLifeTime();
			System.out.println("hel:ConfigGame.getLifeTime():"+ConfigGame.getLifeTime());
			// Example: 25 minutes elapsed gives 25/10 = 2 lives, and 5 minutes stay on the timer.
			ConfigGame.addLifeByTime((int)(t/ConfigGame.LIFE_TIME),game);
			ConfigGame.setLifeTime(ConfigGame.getLifeTime()+t/ConfigGame.LIFE_TIME*ConfigGame.LIFE_TIME,game);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// At or above LIFE_MAX_TIME, the countdown is replaced by Max.
		if(ConfigGame.getLife()>=ConfigGame.LIFE_MAX_TIME)
			timeActor.setValue("Max", ConfigGame.getLife()+"");
		else
		timeActor.setValue(updateLifeTime(),ConfigGame.getLife()+"");
		timeActor.setPosition(getX()+85, getY()+6);
		timeActor.draw(batch, parentAlpha);
	}
	/**
	 * Same text update as draw, without drawing.
	 */
	public void refreshText(){
		if(ConfigGame.getLife()>=ConfigGame.LIFE_MAX_TIME)
			timeActor.setValue("Max", ConfigGame.getLife()+"");
		else
		    timeActor.setValue(updateLifeTime(),ConfigGame.getLife()+"");
	}
	public String updateLifeTime() {
		// Past a full interval, one life is added and the timer restarts from now, dropping any
		// extra time. Otherwise the time left is shown as mm:ss; for example, 125.4 s left gives
		// 02:05.
		float a = System.currentTimeMillis() - ConfigGame.getLifeTime();
		String str;
		if (a > ConfigGame.LIFE_TIME) {
			ConfigGame.setLifeTime(System.currentTimeMillis(),game);
			ConfigGame.addLifeByTime(1,game);
			if(ConfigGame.getLife()>=ConfigGame.LIFE_MAX_TIME){ 
				str =ConfigGame.getLife()+" MAX";
			} else
				str = "00:00";
		} else {
			a = (ConfigGame.LIFE_TIME - a) / 1000f;
			str = String.format("%02d:%02d", (int) a / 60, (int) a % 60);
		}
		return str;
	}
	
	@Override
	public void dispose() {
	}
}
