/*
 * Extends a level controller so that the zero-level notification fires no sooner than a minimum
 * time after the level started up from zero. The start-up wrapper records the start time on a
 * start from level 0. The zero-level wrapper compares the elapsed time with minTime and either
 * forwards at once or posts a delayed call on the main thread. The timing applies only to
 * listeners installed through these two overridden setters.
 */
package cn.com.welvinor.ifocus.utils;

import android.os.Handler;
import android.os.Looper;

import com.dh.foundation.utils.LevelController;
import com.dh.foundation.utils.OnStartUpLevelListener;
import com.dh.foundation.utils.OnZeroLevelListener;

/**
 * 最短展示时长的层级控制器
 */
public class MinTimeRecoverLevelController extends LevelController {
    /**
     * Minimum time in milliseconds between a start from level 0 and the zero-level notification;
     * defaults to 1000.
     */
    private long minTime = 1000;
    /**
     * Stays 0 until the first start from level 0; before then the elapsed time is huge and the
     * zero-level call is forwarded at once.
     */
    private long currentTime;

    /**
     * Static handler on the main looper, shared by every instance, so delayed notifications always
     * run on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 设置最短展示时长
     *
     * @param minTime 展示时长，单位毫秒，默认1000
     * @return 返回控制器自身
     */
    public MinTimeRecoverLevelController setMinTime(long minTime) {
        this.minTime = minTime;
        return this;
    }

    @Override
    public void setOnStartUpLevelListener(final OnStartUpLevelListener onStartUpLevelListener) {
        super.setOnStartUpLevelListener(new OnStartUpLevelListener() {
            @Override
            public void onStartUpLevel(int currLevel) {
                // Only a start from level 0 resets the clock, so later start-ups at higher levels
                // do not extend the minimum.
                if (currLevel == 0) {
                    currentTime = System.currentTimeMillis();
                }
                if (onStartUpLevelListener != null) {
                    onStartUpLevelListener.onStartUpLevel(currLevel);
                }
            }
        });
    }

    @Override
    public void setOnZeroLevelListener(final OnZeroLevelListener onZeroLevelListener) {
        super.setOnZeroLevelListener(new OnZeroLevelListener() {
            @Override
            public void onZeroLevel(final boolean isForce) {

                long showTime = System.currentTimeMillis() - currentTime;
                // The comparison is strict, so an elapsed time exactly equal to minTime takes the
                // delayed branch with a delay of 0.
                if (showTime > minTime) {
                    if (onZeroLevelListener != null) {
                        onZeroLevelListener.onZeroLevel(isForce);
                    }
                } else {
                    // Example: with minTime 1000 and 300 ms shown, the notification is delayed by
                    // 700 ms.
                    long hideTimeDelay = minTime - showTime;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A null listener still waits out the delay, but nothing is notified.
                            if (onZeroLevelListener != null) {
                                onZeroLevelListener.onZeroLevel(isForce);
                            }
                        }
                    }, hideTimeDelay);
                }
            }
        });
    }

}
