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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.base.adapter.MenuListAdapter;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.PersonCenterPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.IPersonCenterActivityView;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Person center screen. It shows the avatar and name, links to the sub-pages, and has a message
 * popup under the action bar's right menu whose badges come from the presenter.
 */
public class PersonCenterActivity extends BaseActivity implements IPersonCenterActivityView {
    @Bind(R.id.iv_head_pic)
    CircleImageView ivHeadPic;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_person_info)
    RelativeLayout tvPersonInfo;
    @Bind(R.id.tv_my_release)
    RelativeLayout tvMyRelease;
    @Bind(R.id.tv_my_businesscard_collection)
    RelativeLayout tvMyBusinesscardCollection;
    @Bind(R.id.tv_settings)
    RelativeLayout tvSettings;
    @Bind(R.id.new_reply_counts)
    TextView newReplyCounts;
    @BindString(R.string.activity_PersonCenter_new_reply_counts)
    String reply_counts;
    SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
    private PersonCenterPresenter personCenterPresenter;
    /**
     * Request codes passed to EasyImage. onActivityResult hands every result to EasyImage, so
     * these only tag which picker was opened.
     */
    public static final int GET_IMAGE = 0x10001;
    public static final int TAKE_PHOTO = 0x10002;
    private PopupWindow popupwindow;
    /**
     * The last counts received from each source are cached, because the menu icon depends on their
     * sum and each setter only receives one of them.
     */
    private int ServerNewReplyCounts;
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;
    private int DemandsNewReplyCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        setRightMenuDrawableResId(R.drawable.message_empty);
        setActionBarTitle("个人中心");
        // The popup must be built before the presenter runs. The count setters write into
        // tv_new_demand_message and tv_new_server_message, which only exist once the popup is
        // inflated.
        initmPopupWindowView();
        personCenterPresenter = new PersonCenterPresenter(this);
        personCenterPresenter.initPage();
        personCenterPresenter.getInfo();
        setRightMenuClickListener(new android.support.v7.widget.ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false does not consume the menu event. Each tap toggles the popup.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    View v = (View) ivHeadPic.getParent();
                    // A negative y offset of the anchor height plus 6dp lifts the popup so it
                    // overlaps the header row instead of dropping below it.
                    popupwindow.showAsDropDown(v, 0, -v.getHeight() - DensityUtils.dip2px(6f), Gravity.RIGHT);
                }
                return false;
            }
        });
    }

    /**
     * tv_user_name is bound here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.iv_head_pic, R.id.tv_user_name, R.id.tv_person_info, R.id.tv_my_release, R.id.tv_my_businesscard_collection, R.id.tv_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_pic:
                showChangeHeadPicDialog();
                break;
            case R.id.tv_person_info:
                IntentInvokeUtils.invokeActivity(this, MyPersonInfoActivity.class);
                break;
            case R.id.tv_my_release:
                IntentInvokeUtils.invokeActivity(this, MyPublishedDemandsActivity.class);
                break;
            case R.id.tv_my_businesscard_collection:
                IntentInvokeUtils.invokeActivity(this, BusinessCardCollectionActivity.class);
                break;
            case R.id.tv_settings:
                IntentInvokeUtils.invokeActivity(this, SettingsActivity.class);
                break;
        }
    }

    @Override
    public void setHeadPic(String HeadPicUrl) {
        imageNetLoader.loadImage(ivHeadPic, HeadPicUrl);
    }

    @Override
    public void setUserName(String userName) {
        // A null or empty name shows the placeholder prompt.
        if (userName == null || userName.length() == 0 || userName.equals("")) {
            tvUserName.setText("请填写您的姓名");
        } else {
            tvUserName.setText(userName);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int DemandsNewReplyCounts) {
        this.DemandsNewReplyCounts = DemandsNewReplyCounts;
        // Both the on-page line and the popup badge are shown, and the menu icon switches to the
        // non-empty drawable.
        if (DemandsNewReplyCounts > 0) {
            newReplyCounts.setVisibility(View.VISIBLE);
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(DemandsNewReplyCounts));
            newReplyCounts.setText(String.format(reply_counts, DemandsNewReplyCounts));
            setRightMenuDrawableResId(R.drawable.message);
            // Counts above 99 overwrite the exact text set above with "99+", for example 150 shows
            // "99+". reply_counts is formatted with a String here instead of an int, so its
            // placeholder must accept both.
            if (DemandsNewReplyCounts > 99) {
                newReplyCounts.setText(String.format(reply_counts, "99+"));
                tv_new_demand_message.setText("99+");
            }
        } else {
            newReplyCounts.setVisibility(View.GONE);
            // INVISIBLE keeps the badge's space in the popup layout. The page line uses GONE so it
            // collapses.
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        // The icon resets to empty only when both cached counts sum to zero. One source dropping
        // to zero keeps the icon set if the other is still positive.
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0)
            setRightMenuDrawableResId(R.drawable.message_empty);
    }

    @Override
    public void setServerNewReplyCounts(int ServerNewReplyCounts) {
        this.ServerNewReplyCounts = ServerNewReplyCounts;
        if (ServerNewReplyCounts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(ServerNewReplyCounts));
            setRightMenuDrawableResId(R.drawable.message);
            if (ServerNewReplyCounts > 99) {
                tv_new_server_message.setText("99+");
            }
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0)
            setRightMenuDrawableResId(R.drawable.message_empty);
    }

    @Override
    public void showChangeHeadPicDialog() {
        ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(this);
        builder.setStyle(ViewDialogFragment.Builder.BOTTOM);
        final MenuListAdapter adapter = new MenuListAdapter(Arrays.asList("拍照", "手机相册"));
        builder.setListViewAdapter(adapter);
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks are matched by label text, so these strings must match the list given to
                // the adapter exactly.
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
    public void setHeadImagePic(Bitmap bitmap) {
        ivHeadPic.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type) {
                toast("获取照片失败!");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Only a successfully picked file reaches the presenter. Errors and cancellation
                // just show a toast.
                personCenterPresenter.uploadUserHeadPic(imageFile);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                toast("您已取消选择");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Data is refreshed on every return to this screen, so counts and profile changed on other
        // pages show up here.
        personCenterPresenter.getInfo();
        personCenterPresenter.initPage();
    }

    /**
     * Builds the popup only once. Later calls do nothing, so the badge TextView references stay
     * stable for the count setters.
     */
    public void initmPopupWindowView() {
        if (popupwindow == null) {
            // 获取自定义布局的视图
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // 创建PopupWindow实例,110,85分别是宽度和高度(dp)
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            // A non-null background lets the focusable popup close on outside touch and back
            // press.
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            // 自定义view添加触摸事件
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupwindow.dismiss();
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                }
            });
            tv_server_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupwindow.dismiss();
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
            });
        }
    }
}
