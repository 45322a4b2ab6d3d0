package cn.com.welvinor.ifocus.modules.personcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the annotated views and wires the clicks for PersonCenterActivity. bind and unbind must
 * cover the same fields.
 */
public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout. The description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic' and method 'onClick'");
    target.ivHeadPic = finder.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_user_name gets a listener, but the activity's switch has no case for it.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_info, "field 'tvPersonInfo' and method 'onClick'");
    target.tvPersonInfo = finder.castView(view, R.id.tv_person_info, "field 'tvPersonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_release, "field 'tvMyRelease' and method 'onClick'");
    target.tvMyRelease = finder.castView(view, R.id.tv_my_release, "field 'tvMyRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_businesscard_collection, "field 'tvMyBusinesscardCollection' and method 'onClick'");
    target.tvMyBusinesscardCollection = finder.castView(view, R.id.tv_my_businesscard_collection, "field 'tvMyBusinesscardCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_settings, "field 'tvSettings' and method 'onClick'");
    target.tvSettings = finder.castView(view, R.id.tv_settings, "field 'tvSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_reply_counts, "field 'newReplyCounts'");
    target.newReplyCounts = finder.castView(view, R.id.new_reply_counts, "field 'newReplyCounts'");
    // The string resource is read once at bind time. It is not a view, so unbind leaves it alone.
    target.reply_counts = finder.getContext(source).getResources().getString(R.string.activity_PersonCenter_new_reply_counts);
  }

  /**
   * Only view fields are cleared, so the activity does not hold views after unbind.
   */
  @Override
  public void unbind(T target) {
    target.ivHeadPic = null;
    target.tvUserName = null;
    target.tvPersonInfo = null;
    target.tvMyRelease = null;
    target.tvMyBusinesscardCollection = null;
    target.tvSettings = null;
    target.newReplyCounts = null;
  }
}
