/*
 * Shows the signed-in user's profile and lets each item be edited. onCreate binds the views,
 * builds the message popup, then creates a presenter that fills the text fields, the head picture
 * and the two reply counts through the setter callbacks. Tapping a row opens an editor activity
 * with the current text, and the edited value comes back through onActivityResult. Tapping the
 * head picture offers camera or gallery through EasyImage, and the picked file goes to the
 * presenter for upload. The right menu icon toggles the popup, whose two count badges and the icon
 * itself reflect the last counts reported.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.base.adapter.MenuListAdapter;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.MyPersonInfoPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.IMyPersonInfoActivityView;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;

import pl.aprilapps.easyphotopicker.EasyImage;

public class MyPersonInfoActivity extends BaseActivity implements IMyPersonInfoActivityView {

    /**
     * Filled by the binder during ButterKnife.bind in onCreate and cleared again on unbind.
     */
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_wechat_id)
    TextView tvWechatId;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_company_address)
    TextView tvCompanyAddress;

    private MyPersonInfoPresenter myPersonInfoPresenter;
    /**
     * Request codes handed to EasyImage so that camera and gallery results arriving in
     * onActivityResult can be told apart by the library.
     */
    public static final int GET_IMAGE = 0x10001;
    public static final int TAKE_PHOTO = 0x10002;

    @Bind(R.id.iv_head_pic)
    CircleImageView ivHeadPic;
    @Bind(R.id.head_pic)
    LinearLayout headPic;
    /**
     * Built once by initmPopupWindowView; tv_new_demand_message and tv_new_server_message live
     * inside its layout, so they exist only after that call.
     */
    private PopupWindow popupwindow;
    /**
     * The last value passed to each count setter is kept so that either setter can decide the menu
     * icon from the sum of both.
     */
    private int DemandsNewReplyCounts;
    private int ServerNewReplyCounts;
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_person_info);
        ButterKnife.bind(this);
        setActionBarTitle("我的资料");
        setRightMenuDrawableResId(R.drawable.message_empty);
        // This must run before the presenter is created, because the count setters dereference the
        // popup's badge views.
        initmPopupWindowView();

        myPersonInfoPresenter = new MyPersonInfoPresenter(this);
        myPersonInfoPresenter.initPage();
        myPersonInfoPresenter.getInfo();

        // The icon toggles the popup: a tap while it is showing dismisses it, otherwise it is
        // shown.
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    // After the first creation this call does nothing because of its null check.
                    initmPopupWindowView();
                    // The anchor is the container of the head picture row. The y offset of minus
                    // the anchor height minus 6 dp lifts the popup from below the anchor to 6 dp
                    // above its top edge, and Gravity.RIGHT aligns it to the right.
                    View rootview = (View) headPic.getParent();
                    //此处x，y是PopupWindow弹出后的坐标
                    popupwindow.showAsDropDown(rootview, 0, -rootview.getHeight() - DensityUtils.dip2px(6), Gravity.RIGHT);
                }
                // Returning false reports the item click as not consumed.
                return false;
            }
        });
    }

    @OnClick({R.id.head_pic, R.id.user_name, R.id.company_name, R.id.position, R.id.wechatid
            , R.id.email, R.id.company_address})
    public void onClick(View v) {
        // Each row starts its editor with the current text as an extra and its own request code,
        // 100 to 105. onActivityResult later picks the field to update by result code, not by
        // these request codes.
        switch (v.getId()) {
            case R.id.user_name: // 修改用户名称
                Intent user_nameIntent = new Intent(MyPersonInfoActivity.this, AmendUserNameActivity.class);
                user_nameIntent.putExtra("UserName", tvUserName.getText().toString());//填充
                startActivityForResult(user_nameIntent, 100);
                break;
            case R.id.company_name: // 修改公司名称
                Intent company_nameIntent = new Intent(MyPersonInfoActivity.this, AmendCompanyNameActivity.class);
                company_nameIntent.putExtra("CompanyName", tvCompanyName.getText().toString());
                startActivityForResult(company_nameIntent, 101);
                break;
            case R.id.position: //修改职位
                Intent positionIntent = new Intent(MyPersonInfoActivity.this, AmendPositionActivity.class);
                positionIntent.putExtra("Position", tvPosition.getText().toString());
                startActivityForResult(positionIntent, 102);
                break;
            case R.id.wechatid: //修改微信号
                Intent wechatidIntent = new Intent(MyPersonInfoActivity.this, AmendWechatidActivity.class);
                wechatidIntent.putExtra("WechatId", tvWechatId.getText().toString());
                startActivityForResult(wechatidIntent, 103);
                break;
            case R.id.email: //修改邮箱
                Intent emailIntent = new Intent(MyPersonInfoActivity.this, AmendEmailActivity.class);
                emailIntent.putExtra("Email", tvEmail.getText().toString());
                startActivityForResult(emailIntent, 104);
                break;
            case R.id.company_address: //修改公司地址
                Intent company_addressIntent = new Intent(MyPersonInfoActivity.this, AmendCompanyAddressActivity.class);
                company_addressIntent.putExtra("CompanyAddress", tvCompanyAddress.getText().toString());
                startActivityForResult(company_addressIntent, 105);
                break;
            // This is the last case, so the missing break has no effect.
            case R.id.head_pic:
                showChangeHeadPicDialog();
        }
    }

    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void setCompanyName(String companyName) {
        tvCompanyName.setText(companyName);
    }

    @Override
    public void setPosition(String position) {
        tvPosition.setText(position);
    }

    @Override
    public void setPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void setWechatid(String wechat_id) {
        tvWechatId.setText(wechat_id);
    }

    @Override
    public void setEmail(String email) {
        tvEmail.setText(email);
    }

    @Override
    public void setCompanyAddress(String address) {
        tvCompanyAddress.setText(address);
    }

    @Override
    public void showChangeHeadPicDialog() {
        // A bottom-style dialog lists the two labels. The click handler matches the tapped label
        // text instead of its position, so reordering the list keeps each choice tied to camera or
        // gallery.
        ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(this);
        builder.setStyle(ViewDialogFragment.Builder.BOTTOM);
        final MenuListAdapter adapter = new MenuListAdapter(Arrays.asList("拍照", "手机相册"));
        builder.setListViewAdapter(adapter);
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    public void setImagePic(String imagePicUrl) {
        // imageNetLoader is supplied by BaseActivity and loads the URL into the circular head
        // view.
        imageNetLoader.loadImage(ivHeadPic, imagePicUrl);
    }

    @Override
    public void setHeadImagePic(Bitmap bitmap) {
        ivHeadPic.setImageBitmap(bitmap);
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        // The field is stored before the sum check at the end, so that check sees this new value
        // together with the other setter's last value.
        this.ServerNewReplyCounts = counts;
        // A positive count shows the badge and switches the menu icon to the filled drawable. Zero
        // or a negative count hides the badge while keeping its space in the layout.
        if (counts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            // The exact number is written first and then replaced when it is too large; for
            // example, 150 is shown as "99+", while 99 is shown as "99".
            if (counts > 99) {
                tv_new_server_message.setText("99+");
            }
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // The empty icon returns only when both counts are zero. With 3 demand replies, a server
        // count of 0 hides the server badge but leaves the filled icon.
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        this.DemandsNewReplyCounts = counts;
        if (counts > 0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(counts));

            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99) {
                tv_new_demand_message.setText("99+");
            }
        } else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by the editor's result code. For example, an editor returning 3
        // writes its "CompanyName" extra into tvCompanyName. Any other code updates no field.
        switch (resultCode) {
            case 2:
                tvUserName.setText(data.getStringExtra("UserName"));
                break;
            case 3:
                tvCompanyName.setText(data.getStringExtra("CompanyName"));
                break;
            case 4:
                tvPosition.setText(data.getStringExtra("Position"));
                break;
            case 6:
                tvWechatId.setText(data.getStringExtra("Wechatid"));
                break;
            case 7:
                tvEmail.setText(data.getStringExtra("Email"));
                break;
            case 8:
                tvCompanyAddress.setText(data.getStringExtra("CompanyAddress"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to EasyImage, which reports camera or gallery outcomes
        // through these callbacks.
        EasyImage.handleActivityResult(requestCode, resultCode, data, MyPersonInfoActivity.this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type) {
                toast("获取照片失败!");
            }

            @Override
            public void onImagePicked(File imageFiles, EasyImage.ImageSource source, int type) {
                // The picked file goes to the presenter for upload.
                myPersonInfoPresenter.uploadUserHeadPic(imageFiles);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                toast("您已取消选择");
            }
        });
    }

    public void initmPopupWindowView() {
        // The null check makes this idempotent, so the badge views and click handlers are created
        // only once and keep the counts already set.
        if (popupwindow == null) {
            // 获取自定义布局文件item_message_popupwindow.xml的视图
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // 创建PopupWindow实例,110,85分别是宽度和高度(dp)
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            // A non-null background drawable is set so the focusable popup can be dismissed by
            // touching outside it.
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*跳转至我发布的需求*/
                    popupwindow.dismiss();
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                }
            });
            tv_server_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*跳转至服务帮助客服界面*/
                    popupwindow.dismiss();
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
            });

        }
    }
}
