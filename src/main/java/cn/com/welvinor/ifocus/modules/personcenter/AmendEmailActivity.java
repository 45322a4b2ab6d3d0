/*
 * Screen for editing a single email address. The field is filled from the launching intent's
 * "Email" extra, and saving, clearing and validation are handed to an AmendPersonInfoPresenter
 * built with this activity. A text watcher keeps the clear icon and the save menu item in step
 * with whether the field is empty. The back handler asks before leaving when the text differs from
 * what was passed in. commitEmail returns the edited value to the caller and closes the screen.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.AmendPersonInfoPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendEmailActivityView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wu.seal.textwithimagedrawable.TextWithImageDrawable;

public class AmendEmailActivity extends BaseActivity implements IAmendEmailActivityView {
    @Bind(R.id.et_email)
    TextInputEditText etEmail;
    @Bind(R.id.iv_clear_email)
    ImageView ivClearEmail;
    private TextWithImageDrawable textWithImageDrawable;
    private AmendPersonInfoPresenter infoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_email);
        ButterKnife.bind(this);
        // Asks for the soft keyboard to be shown whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Built before any listener below can fire, because every save, back and clear path calls
        // into it.
        infoPresenter = new AmendPersonInfoPresenter(this);
        setActionBarTitle("修改邮箱");
        textWithImageDrawable = new TextWithImageDrawable(thisActivity);
        textWithImageDrawable.setText("保存");
        textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
        setRightMenuDrawable(textWithImageDrawable);
        // This first save listener is replaced when the text watcher runs, and the setEmail call
        // at the end of onCreate triggers that run.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                InputUtils.hideKeyboard(etEmail);
                infoPresenter.commitAmendEmail();
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });

        // 返回点击事件
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                if (!StringUtils.isEmpty(etEmail.getText().toString()) && (!etEmail.getText().toString().equals(getIntent().getStringExtra("Email")))) {
                    // The first button leaves without saving; the second runs the same commit as
                    // the save menu item.
                    showDialog("返回后数据将不会保存，确定返回吗？", "返回", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoPresenter.commitAmendEmail();
                        }
                    });

                    // Returns false after showing the dialog, and true when the field is empty or
                    // unchanged.
                    return false;
                } else {
                    return true;
                }
            }
        });

        // Hidden until the field holds text.
        ivClearEmail.setVisibility(View.INVISIBLE);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText. The drawable is passed to
                // setRightMenuDrawable again after each colour change, in both branches.
                if (s.length() == 0) {
                    ivClearEmail.setVisibility(View.INVISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_save));
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(null);
                } else {
                    ivClearEmail.setVisibility(View.VISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
                    setRightMenuDrawable(textWithImageDrawable);
                    // A new listener object is built on every non-empty edit, so typing "abc"
                    // installs three in turn.
                    setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            InputUtils.hideKeyboard(etEmail);
                            infoPresenter.commitAmendEmail();
                            return false;
                        }
                    });
                }
            }
        });
        // Filled once the text watcher is attached, so a loaded value shows the clear icon and an
        // empty one greys the save text and removes its listener.
        setEmail(getIntent().getStringExtra("Email"));

        etEmail.setSelection(etEmail.getText().length());
    }

    @Override
    public String getEmail() {
        // Reads the live field text, so it reflects the current edit rather than the extra the
        // screen opened with.
        return etEmail.getText().toString();
    }

    @Override
    public void setEmail(String email) {
        etEmail.setText(email);

    }

    @Override
    public void showFailedError(String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void showSuccess(String Message) {
        toast(Message);
    }

    @Override
    public void commitEmail() {
        // Reuses the launching intent as the result data, so its other extras go back too, with
        // "Email" overwritten by the edited text. Result code 7 is set before finish.
        Intent data = getIntent();
        data.putExtra("Email", etEmail.getText().toString());
        setResult(7, data);

        finish();
    }

    @OnClick(R.id.iv_clear_email)
    public void onClick(View view) {
        // The icon tap goes to the presenter's clearEmail; the field is not touched here.
        infoPresenter.clearEmail();
    }

    @Override
    public boolean matcherEmail(String val) {
        String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
        Pattern p = Pattern.compile(check);
        Matcher m = p.matcher(val);
        return m.matches();
    }
}
