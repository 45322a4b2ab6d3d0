/*
 * Binds the five LoginActivity fields to views in its layout: the mobile and code inputs, the
 * login and verification buttons, and the agreement text. Each view is fetched as required and
 * cast to the field's type. The three clickable views get a listener that passes the view to the
 * activity's onClick, where its id picks the action. unbind nulls every field so the activity no
 * longer holds its views.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class LoginActivity$$ViewBinder<T extends cn.com.welvinor.ifocus.modules.login.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if et_Mobile is missing from the layout; the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.et_Mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_Mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap yields a
    // single onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onClick'");
    target.btnVerification = finder.castView(view, R.id.btn_verification, "field 'btnVerification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etMobile = null;
    target.etVerification = null;
    target.btnLogin = null;
    target.btnVerification = null;
    target.agreement = null;
  }
}
