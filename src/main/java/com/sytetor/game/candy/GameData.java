/*
 * Per-level state: goals read from level data, plus progress counters for the current attempt.
 */
package com.sytetor.game.candy;

public class GameData {
    public int[] fruits;//需要目标的水果
    public int[] fruitsFinished;//完成的目标
    public int parameter;//参数
    public int target;//目标数量
    public int extParameter;
    public String type;
    public int comeOut = 0;
    public boolean isBonus = false;//奖励
    public boolean isFruit;//是否有水果出现
    public int brick = 0;// 砖头
    public int brickMax;// 砖头最大数量
    public int highScore;
    public int level;
    public int scene;
    public int score = 0;
    public boolean isFail = false;


    /**
     * Clears only the per-attempt counters and flags; level, scene, target, parameter, fruits,
     * highScore and brickMax stay as they are.
     */
    public void reStart() {
        comeOut = 0;
        fruitsFinished = null;
        brick = 0;
        score = 0;
        isBonus = false;
        isFail = false;
        isFruit = false;
    }
}
