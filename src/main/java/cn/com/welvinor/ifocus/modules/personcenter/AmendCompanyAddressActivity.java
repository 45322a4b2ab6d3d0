/*
 * Lets the user edit a company address passed in through the "CompanyAddress" intent extra and
 * return the edited value to the caller. onCreate binds views, creates the presenter, installs a
 * save menu item and a back-up handler, and attaches a text watcher before loading the extra. That
 * order lets the watcher set up the clear icon and save item for the loaded text. Saving and
 * clearing both go through AmendPersonInfoPresenter, which is constructed with this activity as
 * its view. commitCompanyAddress writes the text into the launching intent and finishes with
 * result code 8.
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
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendCompanyAddressActivityView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;

import wu.seal.textwithimagedrawable.TextWithImageDrawable;

public class AmendCompanyAddressActivity extends BaseActivity implements IAmendCompanyAddressActivityView {

    @Bind(R.id.et_company_address)
    TextInputEditText etCompanyAddress;

    /**
     * Created in onCreate before any listener that calls it is registered, so every menu, dialog
     * and clear-icon path finds it non-null.
     */
    private AmendPersonInfoPresenter infoPresenter;
    @Bind(R.id.iv_clear_company_address)
    ImageView ivClearCompanyAddress;

    /**
     * One drawable serves as the save menu item for the whole screen; the text watcher recolours
     * this instance and sets it again instead of building a new one.
     */
    private TextWithImageDrawable textWithImageDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_company_address);
        ButterKnife.bind(this);
        // Keeps the soft keyboard up for the single text field whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        infoPresenter = new AmendPersonInfoPresenter(this);
        setActionBarTitle("修改公司地址");

        //设置保存菜单按钮并绑定监听器
        textWithImageDrawable = new TextWithImageDrawable(thisActivity);
        textWithImageDrawable.setText("保存");
        textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
        setRightMenuDrawable(textWithImageDrawable);
        // Initial save action, in place until the first text change replaces or drops it. The
        // keyboard is hidden before the commit call, and returning false leaves the menu event
        // unconsumed.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                InputUtils.hideKeyboard(etCompanyAddress);
                infoPresenter.commitAmendCompanyAddress();
                return false;
            }
        });

        //设置返回监听器
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                // Warns only about unsaved text, meaning text that is nonempty and differs from
                // the extra. With extra "A Road", a field of "B Road" shows the dialog and returns
                // false, while "A Road" or an empty field returns true at once. If the extra is
                // absent, equals(null) is false, so any nonempty text shows the dialog.
                if(!StringUtils.isEmpty(etCompanyAddress.getText().toString())&&!etCompanyAddress.getText().toString().equals(getIntent().getStringExtra("CompanyAddress"))){
                    // The first button finishes without saving; the second commits through the
                    // presenter instead of leaving.
                    showDialog("返回后数据将不会保存，确定返回吗？", "返回", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            infoPresenter.commitAmendCompanyAddress();
                        }
                    });
                    return false;
                }else{
                    return true;
                }
            }
        });

        //设置清除按钮绑定监听器
        ivClearCompanyAddress.setVisibility(View.INVISIBLE);
        // Keeps the clear icon and save item in step with the text. Empty text hides the icon and
        // greys the save item. Other text shows the icon and whitens the save item with a commit
        // listener. The icon starts hidden, so an empty field never shows it.
        etCompanyAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivClearCompanyAddress.setVisibility(View.INVISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_save));
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(null);
                } else {
                    ivClearCompanyAddress.setVisibility(View.VISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
                    setRightMenuDrawable(textWithImageDrawable);
                    // A fresh listener is built on every nonempty change and behaves like the one
                    // installed at the start.
                    setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            InputUtils.hideKeyboard(etCompanyAddress);
                            infoPresenter.commitAmendCompanyAddress();
                            return false;
                        }
                    });
                }
            }
        });

        // Filled once the text watcher is attached, so a loaded value shows the clear icon and an
        // empty one greys the save text and removes its listener.
        setCompanyAddress(getIntent().getStringExtra("CompanyAddress"));

        // Runs after the extra is loaded, so the cursor lands after the last character, for
        // example at index 6 for a six-character address.
        etCompanyAddress.setSelection(etCompanyAddress.getText().length());
    }

    @Override
    public String getCompanyAddress() {
        return etCompanyAddress.getText().toString();
    }

    @Override
    public void setCompanyAddress(String CompanyAddress) {
        etCompanyAddress.setText(CompanyAddress);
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
     * Reuses the launching intent as the result, so its other extras go back as well, with
     * "CompanyAddress" overwritten by the edited text. The code is 8 here and 3 on the
     * company-name screen.
     */
    @Override
    public void commitCompanyAddress() {
        Intent intent = getIntent();
        intent.putExtra("CompanyAddress", etCompanyAddress.getText().toString());
        setResult(8, intent);
        finish();
    }

    /**
     * Clearing is delegated to the presenter instead of emptying the field here; the text watcher
     * then reacts to whatever text results.
     */
    @OnClick(R.id.iv_clear_company_address)
    public void onClick() {
        infoPresenter.clearCompanyAddress();
    }
}
