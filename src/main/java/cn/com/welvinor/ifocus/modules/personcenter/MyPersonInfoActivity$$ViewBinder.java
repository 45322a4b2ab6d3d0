/*
 * Connects MyPersonInfoActivity to its inflated layout. bind looks up each required view by id,
 * stores nine of them in the activity's fields, and attaches click listeners to seven views that
 * all forward to the activity's single onClick. unbind clears the stored fields again. The head
 * picture row is both stored and clickable, while the six edit rows are only clickable and are
 * never kept as fields.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one binder serve MyPersonInfoActivity or any subclass, since every field
 * and the onClick it touches are inherited.
 */
public class MyPersonInfoActivity$$ViewBinder<T extends MyPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each castView converts it to the declared type
        // of the field being set.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout lacking any of these ids stops binding at that point instead of leaving a field
        // null.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_wechat_id, "field 'tvWechatId'");
        target.tvWechatId = finder.castView(view, R.id.tv_wechat_id, "field 'tvWechatId'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
        target.tvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
        view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic'");
        target.ivHeadPic = finder.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'");
        // The description names both the field and the method because this one view fills both
        // roles; its listener is attached below, after the field is set.
        view = finder.findRequiredView(source, R.id.head_pic, "field 'headPic' and method 'onClick'");
        target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
        // Each listener is a DebouncingOnClickListener, so a rapid second tap is dropped instead
        // of launching a second editor; all seven route to target.onClick, which chooses its
        // action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, views are looked up only to receive a listener and are not stored, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.user_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.position, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wechatid, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.email, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored references are cleared; the click listeners stay on their views and
        // still capture target until those views are discarded.
        target.tvUserName = null;
        target.tvCompanyName = null;
        target.tvPosition = null;
        target.tvPhone = null;
        target.tvWechatId = null;
        target.tvEmail = null;
        target.tvCompanyAddress = null;
        target.ivHeadPic = null;
        target.headPic = null;
    }
}
