/*
 * Screen opened after login, where the user sets a head picture and a nickname before reaching
 * MainActivity. Clicks go to CompleteSubscriberDataPresenter, which is built with this activity as
 * its view; the view methods here fill the fields, show pictures or move on. Choosing a picture
 * opens a bottom dialog that launches the EasyImage camera or gallery. The result comes back in
 * onActivityResult, where the file is previewed at once and then passed on for upload. A skip menu
 * item leaves for MainActivity without submitting anything.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.base.adapter.MenuListAdapter;
import cn.com.welvinor.ifocus.modules.login.presenter.CompleteSubscriberDataPresenter;
import cn.com.welvinor.ifocus.modules.login.view.ICompleteSubscriberDataActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.MainActivity;
import cn.com.welvinor.ifocus.utils.BitmapUtils;

import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * @Description: 完善用户信息界面
 */
public class CompleteSubscriberDataActivity extends BaseActivity implements ICompleteSubscriberDataActivityView {
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.edit_nickName)
    EditText editNickName;
    @Bind(R.id.iv_head_pic)
    CircleImageView ivHeadPic;

    /**
     * Request codes passed to EasyImage for gallery and camera; they come back to
     * EasyImage.handleActivityResult in onActivityResult.
     */
    public static final int GET_IMAGE = 0x10001;
    public static final int TAKE_PHOTO = 0x10002;
    /**
     * Created in onCreate with this activity as its view; every click and every picked image goes
     * through it.
     */
    private CompleteSubscriberDataPresenter completeSubscriberDataPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_subscriber_data_activity_view);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the bound fields are null until then.
        ButterKnife.bind(this);
        setActionBarTitle("完善基本资料");
        completeSubscriberDataPresenter = new CompleteSubscriberDataPresenter(this);
        setRightMenu("跳过");
        hiddenBackIcon();
        // Skip path: opens MainActivity and finishes this screen so Back cannot return here; the
        // nickname and picture are not submitted.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                IntentInvokeUtils.invokeActivity(CompleteSubscriberDataActivity.this, MainActivity.class);
                CompleteSubscriberDataActivity.this.finish();
                return false;
            }
        });
    }

    @OnClick({R.id.iv_head_pic, R.id.btn_commit})
    public void onClick(View view) {
        // Both bound views share this handler. The view id picks the presenter action, and any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.iv_head_pic:
                completeSubscriberDataPresenter.showHeadChangeDialog();
                break;
            case R.id.btn_commit:
                completeSubscriberDataPresenter.complete();
                break;
        }
    }

    @Override
    public void showChangeHeadPicDialog() {

        ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(this);

        // The bottom menu style, together with the list adapter below.
        builder.setStyle(ViewDialogFragment.Builder.BOTTOM);
        // The labels shown in the list are the same literals matched in the click listener below,
        // so changing one without the other leaves that row doing nothing.
        final MenuListAdapter adapter = new MenuListAdapter(Arrays.asList(new String[]{"拍照", "手机相册"}));

        builder.setListViewAdapter(adapter);
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is made by row text, not position: the camera label opens the camera
                // with TAKE_PHOTO, and the gallery label opens the gallery with GET_IMAGE.
                if (StringUtils.equals("拍照", adapter.getItem(position))) {
                    EasyImage.openCamera(thisActivity, TAKE_PHOTO);
                } else if (StringUtils.equals("手机相册", adapter.getItem(position))) {
                    EasyImage.openGallery(thisActivity, GET_IMAGE);
                }
            }
        });
        builder.show();
    }

    @Override
    public String getNickName() {
        // Returns the raw text with no trimming; an empty field gives an empty string.
        return editNickName.getText().toString();
    }

    @Override
    public void setHeadImagePic(String imagePicUrl) {
        // Remote picture, loaded into the circle view through imageNetLoader from the base
        // activity.
        imageNetLoader.loadImage(ivHeadPic, imagePicUrl);
    }

    @Override
    public void setHeadImagePic(Bitmap bitmap) {
        // Sets the bitmap directly, with no network load.
        ivHeadPic.setImageBitmap(bitmap);
    }

    @Override
    public void setNickName(String nickName) {
        editNickName.setText(nickName);
    }

    @Override
    public void commitinfo() {
        // Finishing after opening MainActivity keeps this form off the back stack.
        IntentInvokeUtils.invokeActivity(this,MainActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage reads the request code and result to decide which of the three callbacks below
        // runs.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                toast("获取照片失败!");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Preview first, from a bitmap decoded from the picked file, then the upload of
                // that same file, so the new picture is on screen before the upload call is made.
                completeSubscriberDataPresenter.displayHeadPic(BitmapUtils.getHeadPicBitmap(imageFile));
                completeSubscriberDataPresenter.uploadUserHeadPic(imageFile);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled pick only shows a toast; the current head picture stays as it was.
                toast("您已取消选择");
            }
        });
    }
}
