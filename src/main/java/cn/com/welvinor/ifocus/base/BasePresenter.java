/*
 * Base presenter that turns request counting into view feedback. It lazily builds two level
 * controllers: one drives the view's waiting dialog, and the other drives swipe-refresh when the
 * view supports it. Subclasses pass the view to the constructor and hand these controllers to
 * their requests, so the feedback appears when counting starts and goes away when the count drops
 * to zero. The dialog uses a MinTimeRecoverLevelController and swipe-refresh a plain
 * LevelController.
 */
package cn.com.welvinor.ifocus.base;

import cn.com.welvinor.ifocus.common.SwipeRefreshWaitingControl;
import cn.com.welvinor.ifocus.utils.MinTimeRecoverLevelController;

import com.dh.foundation.utils.LevelController;
import com.dh.foundation.utils.OnStartUpLevelListener;
import com.dh.foundation.utils.OnZeroLevelListener;

/**
 * presenter基类：按请求层级控制视图的等待对话框及下拉刷新状态
 */
public abstract class BasePresenter implements IBasePresenter {
    /**
     * View that receives every show and hide call; the listeners of both controllers capture it.
     */
    private final IBaseActivityView view;
    private MinTimeRecoverLevelController progressWaitingLevelController;
    private LevelController swipeWaitingLevelController;

    public BasePresenter(IBaseActivityView view) {
        this.view = view;
    }

    /**
     * 等待对话框层级控制：首个层级显示视图的等待对话框，归零时隐藏
     */
    public LevelController getProgressWaitingLevelController() {
        // Built on the first call and reused afterwards, so all requests of this presenter share
        // one count and overlapping requests share one dialog.
        if (progressWaitingLevelController == null) {
            progressWaitingLevelController = new MinTimeRecoverLevelController();
            progressWaitingLevelController.setOnStartUpLevelListener(new OnStartUpLevelListener() {
                @Override
                public void onStartUpLevel(int currLevel) {
                    // Acts only when the reported current level is 0; at other levels the dialog
                    // that is already showing is left alone.
                    if (currLevel == 0) {
                        view.showWaitingProgress();
                    }
                }
            });
            progressWaitingLevelController.setOnZeroLevelListener(new OnZeroLevelListener() {
                @Override
                public void onZeroLevel(boolean isForce) {
                    // Hides the dialog whether or not the drop to zero was forced.
                    view.hideWaitingProgress();
                }
            });
        }
        return progressWaitingLevelController;
    }

    /**
     * 下拉刷新层级控制：首个层级开始刷新，归零时停止
     */
    public LevelController getSwipeWaitingLevelController() {
        // Built lazily in the same way as the dialog controller, with its own separate count.
        if (swipeWaitingLevelController == null) {
            swipeWaitingLevelController = new LevelController();
            swipeWaitingLevelController.setOnStartUpLevelListener(new OnStartUpLevelListener() {
                @Override
                public void onStartUpLevel(int currLevel) {
                    // Views that don't implement SwipeRefreshWaitingControl get no swipe feedback,
                    // but the counting still runs.
                    if (currLevel == 0 && view instanceof SwipeRefreshWaitingControl) {
                        ((SwipeRefreshWaitingControl) view).startSwipeRefreshing();
                    }
                }
            });
            swipeWaitingLevelController.setOnZeroLevelListener(new OnZeroLevelListener() {
                @Override
                public void onZeroLevel(boolean isForce) {
                    // The same type check on the way down, so the stop call reaches only views
                    // that could start refreshing.
                    if (view instanceof SwipeRefreshWaitingControl) {
                        ((SwipeRefreshWaitingControl) view).stopSwipeRefreshing();
                    }
                }
            });
        }
        return swipeWaitingLevelController;
    }
}
