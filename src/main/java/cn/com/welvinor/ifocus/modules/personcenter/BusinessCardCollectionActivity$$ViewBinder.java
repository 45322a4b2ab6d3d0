/*
 * Looks up the six views BusinessCardCollectionActivity uses by id in the given source and casts
 * each into its field: the card list, its pull-to-refresh wrapper, the empty layout with its tip
 * text, and the error layout with its retry button. No listeners are attached here; the activity
 * sets them itself after binding. unbind sets all six fields back to null.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.widget.IRSNetListView;

public class BusinessCardCollectionActivity$$ViewBinder<T extends BusinessCardCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is missing, so the layout must contain all six ids.
   * The quoted text only labels the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.swipe_ly, "field 'swipeLy'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    target.tvEmptyTips = finder.castView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    view = finder.findRequiredView(source, R.id.include_layout_view_empty, "field 'includeLayoutViewEmpty'");
    target.includeLayoutViewEmpty = finder.castView(view, R.id.include_layout_view_empty, "field 'includeLayoutViewEmpty'");
    view = finder.findRequiredView(source, R.id.iv_error_pic, "field 'ivErrorPic'");
    target.ivErrorPic = finder.castView(view, R.id.iv_error_pic, "field 'ivErrorPic'");
    view = finder.findRequiredView(source, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
    target.includeLayoutViewError = finder.castView(view, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
  }

  /**
   * Clears every bound field so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLy = null;
    target.tvEmptyTips = null;
    target.includeLayoutViewEmpty = null;
    target.ivErrorPic = null;
    target.includeLayoutViewError = null;
  }
}
