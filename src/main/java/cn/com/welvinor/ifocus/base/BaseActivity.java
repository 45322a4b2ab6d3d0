/*
 * Base screen that replaces the support action bar content with a custom view holding a title, a
 * back area and one right-side menu item. It also routes toasts, waiting dialogs and confirm
 * dialogs through shared helpers. onCreate registers the activity in the shared stack and builds
 * the bar, and onDestroy takes it out again. The title, back and right-menu setters act only after
 * the bar is built, and do nothing when the theme has no action bar. Back presses, from the system
 * or from the custom back area, pass through an optional listener that can keep the screen open.
 */
package cn.com.welvinor.ifocus.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;

import com.dh.foundation.utils.ImageNetLoader;
import com.dh.foundation.utils.ProgressDialogUtil;
import com.dh.foundation.utils.ToastUtils;

/**
 * Activity基类：自定义标题栏（标题、返回项、一个右侧菜单项）、提示、等待框及对话框
 */
public class BaseActivity extends AppCompatActivity implements IBaseActivityView {
    /**
     * Same object as this, so anonymous listeners in subclasses can pass the activity without
     * naming the outer class.
     */
    protected BaseActivity thisActivity;
    protected ImageNetLoader imageNetLoader = new ImageNetLoader();
    /**
     * Shared stack instance; this activity is pushed in onCreate and removed in onDestroy.
     */
    protected ActivityStackManager activityStackManager = ActivityStackManager.getInstance();

    private TextView tvTitle;
    private TextView tvBack;
    private ImageView ivBack;
    /**
     * The single item added to the custom ActionMenuView; it stays hidden until a title or an icon
     * is set.
     */
    private MenuItem rightMenuItem;
    /**
     * Consulted by onBackPressed; while it is null, back always closes the screen.
     */
    private OnBackUpListener backUpListener;
    /**
     * Held in a field because the menu view's own listener is installed once in initActionBar and
     * forwards to whatever is set here later.
     */
    private ActionMenuView.OnMenuItemClickListener rightMenuClickListener;

    /**
     * 返回监听：返回true时继续关闭界面
     */
    public interface OnBackUpListener {
        boolean onBackUpListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        activityStackManager.push(this);
        initActionBar();
    }

    /**
     * Swaps the stock bar content for the custom layout and caches its views; the default title
     * and home display are turned off so only the custom view shows.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Themes without an action bar leave every cached view null, which is why each setter
        // below checks for null first.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_custom);
        View customView = actionBar.getCustomView();
        tvTitle = (TextView) customView.findViewById(R.id.tv_title);
        tvBack = (TextView) customView.findViewById(R.id.tv_back);
        ivBack = (ImageView) customView.findViewById(R.id.iv_back);
        customView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionMenuView menuView = (ActionMenuView) customView.findViewById(R.id.amv_right);
        Menu menu = menuView.getMenu();
        // Adds one item with an empty title; SHOW_AS_ACTION_ALWAYS keeps it in the bar rather than
        // an overflow menu, and it stays hidden until setRightMenu or setRightMenuDrawable is
        // called.
        rightMenuItem = menu.add("");
        rightMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        rightMenuItem.setVisible(false);
        menuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no listener set the click is reported as unhandled instead of failing on
                // null.
                return rightMenuClickListener != null && rightMenuClickListener.onMenuItemClick(item);
            }
        });
        // Seeds the custom title with the activity's own title, such as its label; subclasses can
        // replace it later with setActionBarTitle.
        setActionBarTitle(String.valueOf(getTitle()));
    }

    @Override
    public void onBackPressed() {
        // Closes the screen when no listener is set or the listener returns true; a listener
        // returning false keeps the screen open, for example to ask for confirmation first.
        if (backUpListener == null || backUpListener.onBackUpListener()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the shared stack stops holding a destroyed activity.
        activityStackManager.remove(this);
        super.onDestroy();
    }

    /**
     * 隐藏标题栏，需在setContentView之前调用
     */
    public void hiddenActionbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setActionbarTitleTextSize(float size) {
        if (tvTitle != null) {
            // The size is read as sp, so it follows the user's font scale setting.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Hides the back icon's parent view with GONE, so the icon and whatever else sits in that
     * parent disappear and take no space.
     */
    public void hiddenBackIcon() {
        if (ivBack != null) {
            ((View) ivBack.getParent()).setVisibility(View.GONE);
        }
    }

    public void setBackUpMenuIcon(int resId) {
        // Icon only: the null text hides the back label.
        setBackUpMenuIcon(null, resId);
    }

    /**
     * 返回项显示文字及图标（如首页的城市）
     */
    public void setBackUpMenuIcon(String text, int resId) {
        if (ivBack != null) {
            ivBack.setImageResource(resId);
            tvBack.setText(text);
            // Null text hides the label with GONE; an empty string keeps it visible but blank.
            tvBack.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setBackUpListener(OnBackUpListener backUpListener) {
        this.backUpListener = backUpListener;
    }

    public void setRightMenu(String title) {
        if (rightMenuItem != null) {
            // Setting the title also makes the item visible, so one call both labels and shows it.
            rightMenuItem.setTitle(title);
            rightMenuItem.setVisible(true);
        }
    }

    public void setRightMenuDrawableResId(int resId) {
        // Resolves the resource id to a drawable and hands it to setRightMenuDrawable, which also
        // makes the item visible.
        setRightMenuDrawable(getResources().getDrawable(resId));
    }

    public void setRightMenuDrawable(Drawable drawable) {
        if (rightMenuItem != null) {
            rightMenuItem.setIcon(drawable);
            rightMenuItem.setVisible(true);
        }
    }

    /**
     * @param listener 右侧菜单项点击监听，为null时点击无响应
     */
    public void setRightMenuClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        this.rightMenuClickListener = listener;
    }

    @Override
    public void toast(String message) {
        ToastUtils.toast(message);
    }

    @Override
    public void toastViewMessage(String message) {
        // Goes to the same helper as toast, so callers can use either method with the same result.
        ToastUtils.toast(message);
    }

    @Override
    public void showWaitingProgress() {
        // Default text for the waiting dialog when the caller gives none.
        showWaitingProgress("请稍候...");
    }

    @Override
    public void showWaitingProgress(String message) {
        ProgressDialogUtil.showProgressDialog(this, message, true);
    }

    @Override
    public void hideWaitingProgress() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void showDialog(String message) {
        // Single-button form: no left button text or listener, the right button labelled 确定 with
        // no listener, and cancelable.
        showDialog(message, null, "确定", null, null);
    }

    @Override
    public void showDialog(String message, String leftBtnContent, String rightBtnContent,
                           View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The five-argument form always builds a cancelable dialog.
        showDialog(message, leftBtnContent, rightBtnContent, leftListener, rightListener, true);
    }

    @Override
    public void showDialog(String message, String leftBtnContent, String rightBtnContent,
                           View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancelAble) {
        // Null button text or listeners are passed to the builder as given; what they produce
        // depends on ViewDialogFragment.
        ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(this);
        builder.setTips(message)
                .setLeftBtnContent(leftBtnContent)
                .setRightBtnContent(rightBtnContent)
                .setBtnLeftListener(leftListener)
                .setBtnRightListener(rightListener);
        // One flag drives both back-key cancel and touch-outside cancel, so the two cannot differ
        // through this method.
        builder.setCancelAble(cancelAble);
        builder.setCancelAbleTouchOutSide(cancelAble);
        builder.show();
    }
}
