/*
 * Login screen where the user enters a mobile number, asks for a verification code and logs in.
 * LoginPresenter is built with this activity as its view, and the ILoginActivityView methods here
 * are how it reads input and changes the screen. On creation the presenter prepares the page and
 * calls tokenLogin before the user types. Requesting a code starts a 60-second countdown that
 * keeps the code button disabled and shows the seconds left; adding characters to the number stops
 * it early. Success leads to MainActivity or to CompleteSubscriberDataActivity.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.login.presenter.LoginPresenter;
import cn.com.welvinor.ifocus.modules.login.view.ILoginActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.MainActivity;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;

import com.dh.foundation.utils.IntentInvokeUtils;

/**
 * @Description: 登陆界面
 */
public class LoginActivity extends BaseActivity implements ILoginActivityView {
    @Bind(R.id.et_Mobile)
    EditText etMobile;
    @Bind(R.id.et_verification)
    EditText etVerification;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_verification)
    TextView btnVerification;
    @Bind(R.id.agreement)
    TextView agreement;
    private LoginPresenter loginPresenter;
    /**
     * A single countdown instance, started by startTiming and cancelled on an edit or in
     * onDestroy.
     */
    private TimeCount time;
    /**
     * Length of the phone text just before each edit, compared in afterTextChanged.
     */
    private int record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this);
        // Counts down 60000 ms with a tick every 1000 ms, so the button counts down 60 seconds,
        // one per tick.
        time = new TimeCount(60000, 1000);
        // These presenter calls come after ButterKnife.bind, so any view method they reach finds
        // its fields set.
        loginPresenter.initPage();
        loginPresenter.tokenLogin();
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // 修改前内容的长度
                record = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only growth counts: typing 1 after 1380 makes the length 5 > 4 and resets the
                // button, while deleting a character leaves the countdown running. setText from
                // setLoginPhone passes through this watcher too.
                if (s.length() > record) {
                    // CountDownTimer.cancel does not call onFinish, so the label and clickability
                    // are restored by hand here.
                    btnVerification.setText("获取验证码");
                    //设置可以点击
                    btnVerification.setClickable(true);
                    //取消任务
                    time.cancel();
                }
            }
        });
    }


    @Override
    public String getLoginPhone() {
        // Raw text; it is not trimmed or checked here.
        return etMobile.getText().toString();
    }

    @Override
    public String getVerificationCode() {
        return etVerification.getText().toString();
    }

    @Override
    public void setLoginPhone(String phone) {
        etMobile.setText(phone);
    }

    @Override
    public void setBtnVerificationCodeClickable(boolean clickable) {
        btnVerification.setClickable(clickable);
    }

    @Override
    public void setBtnVerificationText(String info) {
        btnVerification.setText(info);
    }


    @Override
    public void showFailedError(String errorMessage) {
        toast(errorMessage);
    }


    @Override
    public void startMainActivity() {
        IntentInvokeUtils.invokeActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void startCompleteUserInfoActivity() {
        IntentInvokeUtils.invokeActivity(this, CompleteSubscriberDataActivity.class);
        finish();
    }

    @Override
    public void startWebActivity(String url) {
        // Opens the agreement page in WebViewActivity under a fixed title.
        WebViewActivity.invoke(this, url, "艾聚合用户使用协议");
    }

    @Override
    public void startTiming() {
        time.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown must not go on updating a screen that is gone.
        time.cancel();
        super.onDestroy();
    }


    @OnClick({R.id.btn_verification, R.id.btn_login, R.id.agreement})
    public void onClick(View view) {
        // Any id other than the three bound ones does nothing.
        switch (view.getId()) {
            case R.id.btn_verification:
                loginPresenter.getVerificationCode();
                break;
            case R.id.btn_login:
                loginPresenter.Login();
                break;
            case R.id.agreement:
                loginPresenter.getProtocol();
                break;
        }

    }

    /**
     * An inner, non-static class, so its callbacks can call the activity's button setters
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            setBtnVerificationText("重新发送");
            setBtnVerificationCodeClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on every tick. The number shown is whole seconds by integer
            // division: 42300 ms left shows 42.
            setBtnVerificationCodeClickable(false);
            setBtnVerificationText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

}
