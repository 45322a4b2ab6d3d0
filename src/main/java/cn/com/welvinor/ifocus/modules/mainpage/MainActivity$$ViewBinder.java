/*
 * Wires a MainActivity instance to its layout. bind looks up each required view by id, casts it to
 * the type of the matching field and stores it on the target. It then attaches click listeners and
 * loads two format strings from the target's resources. Four views share one click path, each
 * forwarding to target.onClick, which tells them apart by id. unbind reverses only the view-field
 * assignments, so bind must run first.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.mainpage.adpater.MainPageGridView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted description names the field in that failure, so every field assigned here is non-null
    // once bind returns.
    view = finder.findRequiredView(source, R.id.gv_more_industry, "field 'gvMoreIndustry'");
    target.gvMoreIndustry = finder.<MainPageGridView>castView(view, R.id.gv_more_industry, "field 'gvMoreIndustry'");
    view = finder.findRequiredView(source, R.id.tv_new_reply_counts, "field 'tvNewReplyCounts'");
    target.tvNewReplyCounts = finder.<TextView>castView(view, R.id.tv_new_reply_counts, "field 'tvNewReplyCounts'");
    view = finder.findRequiredView(source, R.id.tv_my_published_counts, "field 'tvMyPublishedCounts'");
    target.tvMyPublishedCounts = finder.<TextView>castView(view, R.id.tv_my_published_counts, "field 'tvMyPublishedCounts'");
    view = finder.findRequiredView(source, R.id.tv_new_server_reply_count, "field 'tvNewServerReplyCount'");
    target.tvNewServerReplyCount = finder.<TextView>castView(view, R.id.tv_new_server_reply_count, "field 'tvNewServerReplyCount'");
    // This id feeds both a field and a click handler, so the same view is stored on the target and
    // then given a listener just below.
    view = finder.findRequiredView(source, R.id.btn_publish_demand, "field 'btnPublishDemand' and method 'onClick'");
    target.btnPublishDemand = finder.<Button>castView(view, R.id.btn_publish_demand, "field 'btnPublishDemand'");
    // Every listener forwards to the single target.onClick; DebouncingOnClickListener drops clicks
    // that follow too quickly after one it has just passed on, so a fast double tap does not start
    // two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_swipe_ly, "field 'mainSwipeLay'");
    target.mainSwipeLay = finder.<SwipeRefreshLayout>castView(view, R.id.main_swipe_ly, "field 'mainSwipeLay'");
    view = finder.findRequiredView(source, R.id.tv_new_content, "field 'tvNewContent'");
    target.tvNewContent = finder.<TextView>castView(view, R.id.tv_new_content, "field 'tvNewContent'");
    view = finder.findRequiredView(source, R.id.tv_new_count, "field 'tvNewCount'");
    target.tvNewCount = finder.<TextView>castView(view, R.id.tv_new_count, "field 'tvNewCount'");
    view = finder.findRequiredView(source, R.id.iv_error_pic, "field 'ivErrorPic'");
    target.ivErrorPic = finder.<Button>castView(view, R.id.iv_error_pic, "field 'ivErrorPic'");
    view = finder.findRequiredView(source, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
    target.includeLayoutViewError = finder.<LinearLayout>castView(view, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
    // These three ids are bound only for clicks and have no field on the target, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_publish_demands, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_connect_server, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings come from the resources of the context that source belongs to, so they follow
    // that context's locale and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.myPublishedCounts = res.getString(R.string.activity_main_my_published_counts);
    target.newReplyCounts = res.getString(R.string.activity_main_new_reply_counts);
  }

  /**
   * Only the ten view fields are nulled; the two format strings and the click listeners already
   * set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.gvMoreIndustry = null;
    target.tvNewReplyCounts = null;
    target.tvMyPublishedCounts = null;
    target.tvNewServerReplyCount = null;
    target.btnPublishDemand = null;
    target.mainSwipeLay = null;
    target.tvNewContent = null;
    target.tvNewCount = null;
    target.ivErrorPic = null;
    target.includeLayoutViewError = null;
  }
}
