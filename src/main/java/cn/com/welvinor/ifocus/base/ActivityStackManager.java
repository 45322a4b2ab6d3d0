/*
 * Keeps one process-wide list of open activities so they can all be finished at once. BaseActivity
 * pushes itself in onCreate and removes itself in onDestroy.
 */
package cn.com.welvinor.ifocus.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开界面的栈，用于退出登录时关闭所有界面
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy so that any remove call made while an activity is finishing cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
