/*
 * Connects WebViewActivity's four annotated view fields to the views in its layout and sends
 * clicks on the two container rows to the activity's single onClick. bind must run once the layout
 * is set; unbind clears the fields again.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id makes ButterKnife fail with the quoted field text
        // in its message, rather than leave a null field behind.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.ll_tv_container, "field 'llTvContainer' and method 'onClick'");
        target.llTvContainer =  finder.castView(view, R.id.ll_tv_container, "field 'llTvContainer'");
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // gives one call to onClick, which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.onClick(view);
                                    }
                                }
        );
        view = finder.findRequiredView(source, R.id.ll_let_server_help, "field 'llLetServerHelp' and method 'onClick'");
        target.llLetServerHelp =  finder.castView(view, R.id.ll_let_server_help, "field 'llLetServerHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.onClick(view);
                                    }
                                }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views.
        target.webView = null;
        target.progressBar = null;
        target.llTvContainer = null;
        target.llLetServerHelp = null;
    }
}
