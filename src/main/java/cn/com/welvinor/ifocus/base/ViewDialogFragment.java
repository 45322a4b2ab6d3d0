/*
 * Builds and shows a configurable dialog with a tip line, up to two buttons, an optional list and
 * a spacer for bottom style, or instead a caller-supplied custom view. The Builder collects
 * settings, and build creates the fragment, picks its theme and hands it a Runnable that applies
 * the settings. onCreateView inflates the layout, binds the fields and runs that Runnable, so each
 * setting lands only once the views exist. show builds on first use, returns early if the fragment
 * already has a fragment manager, and otherwise shows it through a transaction carrying the chosen
 * animations.
 */
package cn.com.welvinor.ifocus.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.utils.DevUtils;

import com.dh.foundation.utils.StringUtils;

public class ViewDialogFragment extends DialogFragment {

    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.spacer)
    View spacer;
    @Bind(R.id.ll_btn_layout)
    LinearLayout llBtnLayout;
    @Bind(R.id.line_bt_btn)
    ImageView line;
    @Bind(R.id.fl_tips)
    LinearLayout flTips;

    /**
     * When set, this already-wrapped custom view is returned from onCreateView in place of the
     * standard layout.
     */
    private View customView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // On the custom view path the layout is never inflated, bound or configured by the
        // Runnable, so the Builder's tips, buttons, list and cancel settings are not applied.
        if (customView != null) {
            // Shown again after a dismissal, the view still sits in the old dialog's window.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            view = customView;
        } else {
            view = inflater.inflate(R.layout.fragment_dialog, container, false);
            ButterKnife.bind(this, view);
            // The Runnable runs after binding, so the listeners it sets on the buttons replace the
            // debouncing ones attached during bind.
            if (runnable != null) {
                runnable.run();
            }
        }
        return view;
    }

    /**
     * Setup supplied by Builder.build; it reads the Builder's fields at the moment it runs, not at
     * build time.
     */
    private Runnable runnable;

    private void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a later onCreateView without a custom view inflates and binds a
        // fresh layout and runs the Runnable again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                break;
            }
            case R.id.btn_right: {
                break;
            }
        }
    }

    /**
     * Collects settings for a ViewDialogFragment; setters return the Builder for chaining, except
     * the custom view, cancel and style setters, which return nothing.
     */
    public static final class Builder {
        private String tips;
        private String leftBtnContent;
        private String rightBtnContent;
        private View.OnClickListener btnLeftListener;
        private View.OnClickListener btnRightListener;
        private AdapterView.OnItemClickListener onItemClickListener;
        private View customView;
        private Activity activity;
        private ListAdapter adapter;
        private boolean isCancelAble = true;
        private boolean isCancelAbleTouchOutSide = true;
        /**
         * Animation resources applied to the show transaction; they default to the platform fade
         * in and fade out.
         */
        private int dialogInAnimation = android.R.anim.fade_in;
        private int dialogOutAnimation = android.R.anim.fade_out;

        /**
         * BOTTOM selects the bottom-menu theme and shows the spacer; any other value, NORMAL
         * included, gets the normal theme and hides the spacer.
         */
        public static final int NORMAL = 0;
        public static final int BOTTOM = 0x001;

        private int style = NORMAL;
        /**
         * Fraction of screen width given to the custom view and the button row; on a
         * 1080-pixel-wide screen, 1080 * 0.7 rounds to 756 pixels.
         */
        private float weight = 0.7f;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        /**
         * Most recent fragment made by build; show reuses it rather than building again.
         */
        private ViewDialogFragment dialogFragment;

        public ViewDialogFragment getDialogFragment() {
            return dialogFragment;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
        }

        public View getCustomView() {
            return customView;
        }

        public Builder setLeftBtnContent(String leftBtnContent) {
            this.leftBtnContent = leftBtnContent;
            return this;
        }

        public Builder setRightBtnContent(String rightBtnContent) {
            this.rightBtnContent = rightBtnContent;
            return this;
        }

        public Builder setBtnLeftListener(View.OnClickListener btnLeftListener) {
            this.btnLeftListener = btnLeftListener;
            return this;
        }

        public Builder setBtnRightListener(View.OnClickListener btnRightListener) {
            this.btnRightListener = btnRightListener;
            return this;
        }

        public Builder setListViewAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setDialogInAnimation(int animId) {
            this.dialogInAnimation = animId;
            return this;
        }

        public Builder setDialogOutAnimation(int animId) {
            this.dialogOutAnimation = animId;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public boolean isCancelAble() {
            return isCancelAble;
        }

        public void setCancelAble(boolean cancelAble) {
            isCancelAble = cancelAble;
        }

        public boolean isCancelAbleTouchOutSide() {
            return isCancelAbleTouchOutSide;
        }

        public void setCancelAbleTouchOutSide(boolean cancelAbleTouchOutSide) {
            isCancelAbleTouchOutSide = cancelAbleTouchOutSide;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        /**
         * Each call creates a new fragment and replaces the one show would reuse. The theme is
         * fixed here from the current style, while the Runnable reads style and the other fields
         * later, when the view is created.
         */
        public DialogFragment build() {
            ViewDialogFragment dialogFragment = new ViewDialogFragment();
            setTheme(dialogFragment);
            if (customView != null) {
                dialogFragment.customView = customView;
                // The wrapper width overrides any width the custom view already had; its height
                // stays as set, or wrap_content when it had no params.
                ViewGroup.LayoutParams params = dialogFragment.customView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.width = Math.round(DevUtils.getDevScreenRect().width() * weight);
                dialogFragment.customView.setLayoutParams(params);
                // The fragment then holds this wrapper, so onCreateView returns, and later
                // detaches, the wrapper rather than the caller's view.
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.addView(dialogFragment.customView);
                dialogFragment.customView = frameLayout;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Tapping the spacer dismisses only in BOTTOM style and only when
                    // touch-outside cancel is allowed at the time this runs.
                    if (style == BOTTOM) {
                        dialogFragment.spacer.setVisibility(View.VISIBLE);
                        //设置可否点击空白处消失
                        if (isCancelAbleTouchOutSide()) {
                            dialogFragment.spacer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogFragment.dismiss();
                                }
                            });
                        }
                    } else {
                        dialogFragment.spacer.setVisibility(View.GONE);
                    }

                    //设置tips
                    if (StringUtils.isNotEmpty(tips)) {
                        dialogFragment.tvTips.setText(tips);
                    } else {
                        dialogFragment.flTips.setVisibility(View.GONE);
                    }

                    //控制底边按钮宽度
                    ViewGroup.LayoutParams params = dialogFragment.llBtnLayout.getLayoutParams();
                    params.width = Math.round(DevUtils.getDevScreenRect().width() * weight);
                    dialogFragment.llBtnLayout.setLayoutParams(params);

                    //底部按钮隐藏
                    if (StringUtils.isEmpty(leftBtnContent) && StringUtils.isEmpty(rightBtnContent)) {
                        dialogFragment.llBtnLayout.setVisibility(View.GONE);
                    }

                    //判左右按钮是否存在
                    if (StringUtils.isEmpty(rightBtnContent)) {
                        dialogFragment.line.setVisibility(View.GONE);
                    }

                    //左边按钮
                    if (StringUtils.isNotEmpty(leftBtnContent)) {
                        dialogFragment.btnLeft.setText(leftBtnContent);
                        // The caller's listener, if any, runs before dismiss, so a tap on a shown
                        // button always closes the dialog.
                        dialogFragment.btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (btnLeftListener != null) {
                                    btnLeftListener.onClick(v);
                                }
                                dialogFragment.dismiss();
                            }
                        });
                    } else {
                        dialogFragment.btnLeft.setVisibility(View.GONE);
                    }

                    //右边按钮
                    if (StringUtils.isNotEmpty(rightBtnContent)) {
                        dialogFragment.btnRight.setText(rightBtnContent);
                        dialogFragment.btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (btnRightListener != null) {
                                    btnRightListener.onClick(v);
                                }
                                dialogFragment.dismiss();
                            }
                        });
                    } else {
                        dialogFragment.btnRight.setVisibility(View.GONE);
                    }

                    //listView及其点击事件
                    if (adapter != null) {
                        dialogFragment.listView.setVisibility(View.VISIBLE);
                        dialogFragment.listView.setAdapter(adapter);
                        dialogFragment.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(parent, view, position, id);
                                }
                                dialogFragment.dismiss();
                            }
                        });
                    }

                    // This relies on getDialog() being non-null inside onCreateView, as
                    // DialogFragment creates its dialog before inflating the view.
                    dialogFragment.setCancelable(isCancelAble());
                    dialogFragment.getDialog().setCanceledOnTouchOutside(isCancelAbleTouchOutSide());
                }
            };

            dialogFragment.setRunnable(runnable);
            this.dialogFragment = dialogFragment;
            return dialogFragment;
        }

        /**
         * Both branches use STYLE_NO_TITLE; only the theme resource depends on style.
         */
        private void setTheme(ViewDialogFragment dialogFragment) {
            if (style == BOTTOM) {
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_AppBottomMenuDialogTheme);
            } else {
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppNormalDialogTheme);
            }
        }

        public void show() {
            // Calling show again reuses the same fragment instance; while it is still added (or
            // about to be) it is showing already, and adding it again would throw.
            if (dialogFragment == null) {
                build();
            } else if (dialogFragment.getFragmentManager() != null) {
                return;
            }
            // Nothing is shown unless the activity is a FragmentActivity, since the support
            // fragment manager is needed.
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Animations are set on the transaction before show commits it, so they apply to
                // this show.
                transaction.setCustomAnimations(dialogInAnimation, dialogOutAnimation);
                dialogFragment.show(transaction, null);
            }
        }
    }
}
