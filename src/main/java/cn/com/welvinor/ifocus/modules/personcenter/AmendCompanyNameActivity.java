/*
 * Lets the user edit a company name passed in through the "CompanyName" intent extra and send the
 * edited value back. onCreate binds views, makes the presenter, sets a save menu item and a
 * back-up handler, and adds a text watcher before the extra is loaded, so the watcher configures
 * the clear icon and save item for that text. AmendPersonInfoPresenter, built with this activity
 * as its view, handles saving and clearing. commitCompanyName puts the text in the launching
 * intent and finishes with result code 3.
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
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendCompanyNameActivityView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;

import wu.seal.textwithimagedrawable.TextWithImageDrawable;

public class AmendCompanyNameActivity extends BaseActivity implements IAmendCompanyNameActivityView {
    @Bind(R.id.et_company_name)
    TextInputEditText etCompanyName;

    /**
     * Built in onCreate before the menu, dialog and clear-icon listeners that call it are
     * registered.
     */
    private AmendPersonInfoPresenter infoPresenter;

    @Bind(R.id.iv_clear_company_name) ImageView ivClearCompanyName;

    /**
     * The single save menu drawable; each text change recolours and re-sets this same instance.
     */
    private TextWithImageDrawable textWithImageDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_company_name);
        ButterKnife.bind(this);
        // Asks for the soft keyboard to be visible when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        infoPresenter = new AmendPersonInfoPresenter(this);
        setActionBarTitle("修改公司名称");
        //设置保存菜单按钮并绑定监听器
        textWithImageDrawable = new TextWithImageDrawable(thisActivity);
        textWithImageDrawable.setText("保存");
        textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
        setRightMenuDrawable(textWithImageDrawable);
        // First save action, kept until a text change replaces or drops it. The keyboard is hidden
        // before committing, and returning false does not consume the menu event.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                InputUtils.hideKeyboard(etCompanyName);
                infoPresenter.commitAmendCompanyName();
                return false;
            }
        });
        //设置返回监听器
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                // Asks for confirmation only when the text is nonempty and differs from the extra.
                // With extra "Acme", a field of "Acme Ltd" shows the dialog and returns false,
                // while "Acme" or an empty field returns true. A missing extra makes equals(null)
                // false, so any nonempty text shows the dialog.
                if(!StringUtils.isEmpty(etCompanyName.getText().toString())&&!etCompanyName.getText().toString().equals(getIntent().getStringExtra("CompanyName"))){
                    // The first button leaves without saving; the second commits through the
                    // presenter.
                    showDialog("返回后数据将不会保存，确定返回吗？", "返回", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            infoPresenter.commitAmendCompanyName();
                        }
                    });
                    return false;
                }else{
                    return true;
                }
            }
        });


        //设置清除按钮绑定监听器
        ivClearCompanyName.setVisibility(View.INVISIBLE);
        // Empty text hides the clear icon and greys the save item. Any other text shows the icon
        // and restores the white save item with a commit listener. The icon starts hidden to match
        // an empty field.
        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivClearCompanyName.setVisibility(View.INVISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_save));
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(null);
                } else {
                    ivClearCompanyName.setVisibility(View.VISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
                    setRightMenuDrawable(textWithImageDrawable);
                    // Recreated on each nonempty change, doing the same as the initial save
                    // listener.
                    setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            InputUtils.hideKeyboard(etCompanyName);
                            infoPresenter.commitAmendCompanyName();
                            return false;
                        }
                    });
                }
            }
        });

        // Filled once the text watcher is attached, so a loaded value shows the clear icon and an
        // empty one greys the save text and removes its listener.
        setCompanyName(getIntent().getStringExtra("CompanyName"));

        // Must follow loading the name so the cursor goes after its last character, for example at
        // index 4 for "Acme".
        etCompanyName.setSelection(etCompanyName.getText().length());
    }

    @Override
    public String getCompanyName() {
        return etCompanyName.getText().toString();
    }

    @Override
    public void setCompanyName(String companyName) {
        etCompanyName.setText(companyName);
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
    public void commitCompanyName() {
        // The launching intent is returned with "CompanyName" replaced by the edited text and its
        // other extras kept. Result code 3 distinguishes it from the address screen's 8.
        Intent intent = getIntent();
        intent.putExtra("CompanyName", etCompanyName.getText().toString());
        setResult(3, intent);
        finish();
    }

    /**
     * Delegates clearing to the presenter; the field is not emptied here, and the watcher handles
     * the resulting text.
     */
    @OnClick(R.id.iv_clear_company_name)
    public void onClick() {
        infoPresenter.clearCompanyName();
    }
}
