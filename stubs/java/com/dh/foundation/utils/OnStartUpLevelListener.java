/*
 * Stand-in for the foundation library's com.dh.foundation.utils.OnStartUpLevelListener (no
 * registry serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

/**
 * LevelController每增加一层时回调
 */
public interface OnStartUpLevelListener {
    /**
     * @param currLevel 增加之前的层数，0表示从空闲进入等待
     */
    void onStartUpLevel(int currLevel);
}
