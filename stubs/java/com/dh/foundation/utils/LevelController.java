/*
 * Stand-in for the foundation library's com.dh.foundation.utils.LevelController (no registry
 * serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

/**
 * 层级计数器：每个进行中的任务占一层，第一层开始时与层数归零时通知监听器（主线程使用）
 */
public class LevelController {
    private int level;
    private OnStartUpLevelListener onStartUpLevelListener;
    private OnZeroLevelListener onZeroLevelListener;

    public void setOnStartUpLevelListener(OnStartUpLevelListener onStartUpLevelListener) {
        this.onStartUpLevelListener = onStartUpLevelListener;
    }

    public void setOnZeroLevelListener(OnZeroLevelListener onZeroLevelListener) {
        this.onZeroLevelListener = onZeroLevelListener;
    }

    /**
     * 增加一层，并以增加之前的层数通知OnStartUpLevelListener
     */
    public void addOneLevel() {
        int currLevel = level;
        level++;
        if (onStartUpLevelListener != null) {
            onStartUpLevelListener.onStartUpLevel(currLevel);
        }
    }

    /**
     * 减少一层（不低于0），层数为0时通知OnZeroLevelListener
     */
    public void reduceOneLevel() {
        if (level > 0) {
            level--;
        }
        if (level == 0 && onZeroLevelListener != null) {
            onZeroLevelListener.onZeroLevel(false);
        }
    }

    /**
     * 直接归零并通知OnZeroLevelListener(isForce为true)
     */
    public void forceInitToLevelZero() {
        level = 0;
        if (onZeroLevelListener != null) {
            onZeroLevelListener.onZeroLevel(true);
        }
    }
}
