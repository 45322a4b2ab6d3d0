/*
 * Screen for editing a job position, seeded from the launching intent's "Position" extra. Edits
 * are saved and cleared through an AmendPersonInfoPresenter that receives this activity as its
 * view. A text watcher shows or hides the clear icon and recolours and rewires the save menu item
 * on every change. The back handler asks for confirmation when the edited text differs from the
 * original. commitPosition sends the new text back with result code 4 and closes the screen.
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
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendPositionActivityView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;

import wu.seal.textwithimagedrawable.TextWithImageDrawable;

public class AmendPositionActivity extends BaseActivity implements IAmendPositionActivityView {
    @Bind(R.id.et_position)
    TextInputEditText et_Position;
    @Bind(R.id.iv_clear_position)
    ImageView ivClearPosition;
    private TextWithImageDrawable textWithImageDrawable;
    private AmendPersonInfoPresenter infoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_position);
        ButterKnife.bind(this);
        // Requests the soft keyboard whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setActionBarTitle("修改职位");

        // Must exist before any listener below runs, because the save, back and clear paths all
        // call it.
        infoPresenter = new AmendPersonInfoPresenter(this);

        textWithImageDrawable = new TextWithImageDrawable(thisActivity);
        textWithImageDrawable.setText("保存");
        textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
        setRightMenuDrawable(textWithImageDrawable);

        // Holds only until the text watcher first fires, and the setPosition call at the end of
        // onCreate makes it fire.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                InputUtils.hideKeyboard(et_Position);
                infoPresenter.commitAmendPosition();
                // false tells the menu view the click was not consumed.
                return false;
            }
        });

        // 返回点击事件
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                // A prompt appears only for non-empty text that differs from the "Position" extra;
                // a missing extra makes equals(null) false, so any text prompts. Example: opened
                // with "Engineer", the text "Manager" prompts and "Engineer" does not.
                if (!StringUtils.isEmpty(et_Position.getText().toString()) && (!et_Position.getText().toString().equals(getIntent().getStringExtra("Position")))) {
                    // The first button discards the edit and finishes; the second commits through
                    // the presenter, just as the save menu item does.
                    showDialog("返回后数据将不会保存，确定返回吗？", "返回", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoPresenter.commitAmendPosition();
                        }
                    });

                    // false once the dialog is up; true when the field is empty or matches the
                    // original.
                    return false;
                } else {
                    return true;
                }
            }
        });


        // Starts hidden; only text in the field makes it visible.
        ivClearPosition.setVisibility(View.INVISIBLE);
        et_Position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after each edit, setText included. Each branch hands the recoloured
                // drawable to setRightMenuDrawable again.
                if (s.length() == 0) {
                    ivClearPosition.setVisibility(View.INVISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_save));
                    setRightMenuDrawable(textWithImageDrawable);
                    setRightMenuClickListener(null);
                } else {
                    ivClearPosition.setVisibility(View.VISIBLE);
                    textWithImageDrawable.setTextColor(getResources().getColor(R.color.text_color_white));
                    setRightMenuDrawable(textWithImageDrawable);
                    // Every non-empty edit creates a fresh listener, so typing five characters
                    // installs five in turn.
                    setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            InputUtils.hideKeyboard(et_Position);
                            infoPresenter.commitAmendPosition();
                            return false;
                        }
                    });
                }
            }
        });
        // Filled once the text watcher is attached, so a loaded value shows the clear icon and an
        // empty one greys the save text and removes its listener.
        setPosition(getIntent().getStringExtra("Position"));

        // Moves the cursor to the end of the loaded text; for "Engineer" that is index 8, and for
        // a missing extra it is 0.
        et_Position.setSelection(et_Position.getText().length());
    }

    @Override
    public String getPosition() {
        // Returns whatever is in the field now, not the original extra.
        return et_Position.getText().toString();
    }

    @Override
    public void setPosition(String position) {
        et_Position.setText(position);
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
    public void commitPosition() {
        // Sends the launching intent back as the result data, so its other extras go along, with
        // "Position" replaced by the edited text. Result code 4 is set before finish.
        Intent data = getIntent();
        data.putExtra("Position", et_Position.getText().toString());
        setResult(4, data);
        finish();
    }

    @OnClick(R.id.iv_clear_position)
    public void onClick() {
        // Clearing is left to the presenter's clearPosition; the field is not changed here.
        infoPresenter.clearPosition();
    }

}
