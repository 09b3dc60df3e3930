/*
 * Game entry class that, on init, opens the StageHead stage through the DefaultGame base.
 */
package com.sytetor.game.candy;

import com.sytetor.game.center.DefaultGame;
import com.sytetor.game.center.Var3dListener;

public class Game extends DefaultGame {
    public Game(Var3dListener varListener) {
        super(varListener);
    }

    @Override
    public void init() {
        setStage(StageHead.class, 14);
    }

}
