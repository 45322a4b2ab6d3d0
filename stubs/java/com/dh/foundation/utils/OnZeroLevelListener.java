/*
 * Stand-in for the foundation library's com.dh.foundation.utils.OnZeroLevelListener (no registry
 * serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

/**
 * LevelController层数回到0时回调
 */
public interface OnZeroLevelListener {
    /**
     * @param isForce 由forceInitToLevelZero强制归零时为true
     */
    void onZeroLevel(boolean isForce);
}
