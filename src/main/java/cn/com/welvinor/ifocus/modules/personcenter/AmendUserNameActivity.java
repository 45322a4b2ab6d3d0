/*
 * Screen for editing a user name, seeded from the launching intent's "UserName" extra. Saves and
 * clears go through an AmendPersonInfoPresenter built with this activity. Before each save reaches
 * the presenter, the screen itself enforces a limit of 10 characters. A text watcher keeps the
 * clear icon and the save menu item in step with whether the field is empty. The back handler asks
 * for confirmation before discarding a changed name.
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
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendUserNameActivityView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;

import wu.seal.textwithimagedrawable.TextWithImageDrawable;

public class AmendUserNameActivity extends BaseActivity implements IAmendUserNameActivityView {
    @Bind(R.id.et_user_name)
    TextInputEditText etUserName;
    @Bind(R.id.iv_clear_username)
    ImageView ivClearUsername;
    private TextWithImageDrawable textWithImageDrawable;
    private AmendPersonInfoPresenter infoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_user_name);
        ButterKnife.bind(this);
        // Requests the soft keyboard whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Created before the listeners below, because every save, back and clear path calls it.
        infoPresenter = new AmendPersonInfoPresenter(this);
        setActionBarTitle("修改姓名");

        textWithImageDrawable = new TextWithImageDrawable(thisActivity);
        textWithImageDrawable.setText("保存");
        textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
        setRightMenuDrawable(textWithImageDrawable);

        // Lasts only until the text watcher first runs, which the setUserName call at the end of
        // onCreate causes.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Checked before the presenter is called: 10 characters pass, while 11 show a
                // toast and nothing is sent. length() counts UTF-16 units, so a character outside
                // the basic plane counts as two.
                if (etUserName.getText().toString().length() > 10) {
                    toast("字数不得超过10个字");
                } else {
                    InputUtils.hideKeyboard(etUserName);
                    infoPresenter.commitAmendUserName();
                }
                // false reports the click as not consumed, whether or not the name was sent.
                return false;
            }
        });

        // 返回点击事件
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                // Prompts only for non-empty text that differs from the "UserName" extra. A
                // missing extra makes equals(null) false, so any typed name prompts.
                if (!StringUtils.isEmpty(etUserName.getText().toString()) && (!etUserName.getText().toString().equals(getIntent().getStringExtra("UserName")))) {
                    showDialog("返回后数据将不会保存，确定返回吗？", "返回", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's save button repeats the 10-character check, but unlike
                            // the menu item it does not hide the keyboard first.
                            if (etUserName.getText().toString().length() > 10) {
                                toast("字数不得超过10个字");
                            } else {
                                infoPresenter.commitAmendUserName();
                            }
                        }
                    });

                    // false after the dialog is shown, and true when the field is empty or
                    // unchanged.
                    return false;
                } else {
                    return true;
                }
            }
        });

        // Hidden until the field holds text.
        ivClearUsername.setVisibility(View.INVISIBLE);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, setText included. Both branches pass the recoloured drawable
                // to setRightMenuDrawable again.
                if (s.length() == 0) {
                    ivClearUsername.setVisibility(View.INVISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_save));
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(null);
                } else {
                    ivClearUsername.setVisibility(View.VISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Same limit as the first listener, so the check still holds after the
                            // watcher swaps listeners; a 12-character name only gets the toast.
                            if (etUserName.getText().toString().length() > 10) {
                                toast("字数不得超过10个字");
                            } else {
                                InputUtils.hideKeyboard(etUserName);
                                infoPresenter.commitAmendUserName();
                            }
                            return false;
                        }
                    });
                }
            }
        });
        // Filled once the text watcher is attached, so a loaded value shows the clear icon and an
        // empty one greys the save text and removes its listener.
        setUserName(getIntent().getStringExtra("UserName"));

        // Places the cursor after the loaded name, for example at index 5 for a five-character
        // name, or at 0 when there is no extra.
        etUserName.setSelection(etUserName.getText().length());
    }

    @Override
    public String getUserName() {
        // Reads the current field text, not the extra the screen opened with.
        return etUserName.getText().toString();
    }

    @Override
    public void setUserName(String UserName) {
        etUserName.setText(UserName);

    }

    @Override
    public void showFailedError(String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void showSuccess(String Message) {
        toast(Message);
    }

    /**
     * Returns the name under "UserName" with result code 2; the caller tells the six edit
     * screens apart by these codes.
     */
    @Override
    public void commitUserName() {
        // The launching intent is sent back, so its other extras return with it and only
        // "UserName" is overwritten.
        Intent data = getIntent();
        data.putExtra("UserName", etUserName.getText().toString());
        setResult(2, data);
        finish();
    }

    @OnClick(R.id.iv_clear_username)
    public void onClick() {
        // The icon tap is passed to the presenter's clearUserName; the field is not changed here.
        infoPresenter.clearUserName();
    }
}
