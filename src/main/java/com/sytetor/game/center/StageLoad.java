/*
 * Loading screen: calls Assets.getLoad() and then shows Assets.load_bg as an image; every stage
 * hook is left empty.
 */
package com.sytetor.game.center;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sytetor.game.candy.Assets;

/**load场景*/
public class StageLoad extends DefaultStage{
	private boolean isVisible=true;

	public StageLoad(DefaultGame t) {
		super(t);
		Assets.getLoad();
		addActor(new Image(Assets.load_bg));
	}

	@Override
	public void reStart() {}

	@Override
	public void init() {}
	
	public void refresh(){}
	public void setVisible(boolean b){
		isVisible=b;
	}
	@Override
	public void draw() {
		// While hidden by setVisible(false), nothing is drawn at all.
		if(isVisible)
		super.draw();
	}
	@Override
	public void changing(float xRatio, float yRatio) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void back() {}

}
