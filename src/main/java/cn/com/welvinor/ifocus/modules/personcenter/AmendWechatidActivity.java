/*
 * Screen for editing the user's WeChat id. onCreate loads the current id from the "WechatId"
 * intent extra into the field. A text watcher then keeps the clear icon and the save menu item in
 * step with whether the field is empty. Saving and clearing are passed to
 * AmendPersonInfoPresenter, which is built with this view. The activity offers the presenter
 * getWechatID, setWechatID, the two toast methods and commitWechatid, which returns the edited
 * text under the "Wechatid" extra with result code 6.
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
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendWechatidActivityView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;

import wu.seal.textwithimagedrawable.TextWithImageDrawable;

public class AmendWechatidActivity extends BaseActivity implements IAmendWechatidActivityView {

    /**
     * 微信号
     */
    @Bind(R.id.et_wechatid)
    TextInputEditText etWechatid;
    /**
     * 微信号清空
     */
    @Bind(R.id.iv_clear_wechatid)
    ImageView ivClearWechatid;
    /**
     * Created in onCreate with this activity as its view, so it can read and write the field
     * through the interface methods.
     */
    private AmendPersonInfoPresenter infoPresenter;
    /**
     * The "保存" label drawn as the right menu item; the text watcher recolours it to show whether
     * saving is possible.
     */
    private TextWithImageDrawable textWithImageDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_wechatid);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must precede any use of etWechatid or ivClearWechatid.
        ButterKnife.bind(this);
        // Opens the soft keyboard as soon as the screen appears, ready for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        infoPresenter = new AmendPersonInfoPresenter(this);
        setActionBarTitle("修改微信号");

        textWithImageDrawable = new TextWithImageDrawable(thisActivity);
        textWithImageDrawable.setText("保存");
        textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
        setRightMenuDrawable(textWithImageDrawable);
        // This first listener is replaced (or removed) by the text watcher as soon as setWechatID
        // fills the field.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                InputUtils.hideKeyboard(etWechatid);
                infoPresenter.commitAmendWechatid();
                return false;
            }
        });
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                // An empty field or an unchanged id needs no prompt, so the handler returns true
                // at once. For example, with the extra "abc", the text "abc" returns true, while
                // "abcd" opens the dialog and returns false.
                if (StringUtils.isEmpty(etWechatid.getText().toString()) || etWechatid.getText().toString().equals(getIntent().getStringExtra("WechatId"))) {
                    return true;
                }
                // The "返回" button finishes without saving; the "保存" button submits through the
                // presenter, which ends in commitWechatid.
                showDialog("返回后数据将不会保存，确定返回吗？", "返回", "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoPresenter.commitAmendWechatid();
                    }
                });
                return false;
            }
        });
        // Hidden at start; the watcher shows it once the field holds text.
        ivClearWechatid.setVisibility(View.INVISIBLE);
        etWechatid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no text, the save label is recoloured to text_color_save and its click
                // listener is removed, so tapping it does nothing.
                if (s.length() == 0) {
                    ivClearWechatid.setVisibility(View.INVISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_save));
                    // The recoloured drawable is passed to the menu again after each colour
                    // change.
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(null);
                } else {
                    ivClearWechatid.setVisibility(View.VISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
                    setRightMenuDrawable(textWithImageDrawable);
                    // A fresh listener is set on every non-empty change, because the empty branch
                    // removes it.
                    setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            InputUtils.hideKeyboard(etWechatid);
                            infoPresenter.commitAmendWechatid();
                            return false;
                        }
                    });
                }
            }
        });
        // Filled once the text watcher is attached, so a loaded value shows the clear icon and an
        // empty one greys the save text and removes its listener.
        setWechatID(getIntent().getStringExtra("WechatId"));

        // Puts the cursor after the loaded id; for "abc" the selection is 3.
        etWechatid.setSelection(etWechatid.getText().length());
    }

    @Override
    public String getWechatID() {
        // Reads the live field text, so the presenter always sees the latest edit, including an
        // empty string.
        return etWechatid.getText().toString();
    }

    @Override
    public void setWechatID(String id) {
        // setText fires the text watcher, so a clear done through the presenter also hides the
        // icon and disables saving.
        etWechatid.setText(id);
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
    public void commitWechatid() {
        // Reuses the launching intent as the result, adding the edited id under the "Wechatid"
        // key. The caller must check result code 6 and read that exact key.
        Intent intent = getIntent();
        intent.putExtra("Wechatid", etWechatid.getText().toString());
        setResult(6, intent);
        finish();
    }

    /**
     * 编辑框内容清空
     */
    @OnClick(R.id.iv_clear_wechatid)
    public void onClick() {
        // Clearing goes through the presenter rather than editing the field here.
        infoPresenter.clearWechatID();
    }
}
