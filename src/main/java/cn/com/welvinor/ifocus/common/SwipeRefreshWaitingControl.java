/*
 * Declares two calls, one to start and one to stop a swipe-refresh indicator.
 */
package cn.com.welvinor.ifocus.common;

public interface SwipeRefreshWaitingControl {

    void startSwipeRefreshing();

    void stopSwipeRefreshing();

}
