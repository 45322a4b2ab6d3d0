/*
 * Asks the update model for the server's update state and turns it into a dialog on the view
 * passed to the constructor. An update flag of 2 yields a dialog with only an update button, which
 * starts a background download and, when the view is a BaseActivity, shows a progress dialog. Any
 * other flag shows a dialog with a later option only when the server's version id is above the
 * installed version code, and its update button starts the download and shows a toast.
 */
package cn.com.welvinor.ifocus.common.presenter;

import android.view.View;

import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.common.model.AppUpdateModel;
import cn.com.welvinor.ifocus.common.model.IAppUpdateModel;
import cn.com.welvinor.ifocus.common.model.bean.UpdateStateBean;

import com.dh.foundation.app.ApplicationUtil;
import com.dh.foundation.utils.ProgressDialogUtil;
import com.dh.foundation.utils.download.AppDownLoaderWithNotification;

public class AppUpdatePresenter {
    private IAppUpdateModel model;
    private IBaseActivityView view;

    public AppUpdatePresenter(IBaseActivityView view) {
        model = new AppUpdateModel();
        this.view = view;
    }

    public void checkUpdate() {
        model.getUpdateState(new SimpleModelListener<UpdateStateBean, String>() {
            @Override
            public void onSuccess(final UpdateStateBean updateStateBean) {
                // Dialog text is the title, a blank line, then each content line ending in a
                // newline; title T with lines a and b gives T\n\na\nb\n.
                StringBuilder contentList = new StringBuilder();
                for (String s : updateStateBean.getContentList()) {
                    contentList.append(s).append("\n");
                }
                String content = updateStateBean.getTitle() + "\n\n" + contentList.toString();
                // Flag 2 skips the version comparison, so this dialog appears whatever version is
                // installed.
                if (updateStateBean.getUpdateFlag() == 2) {
                    //强制更新
                    view.showDialog(content, null, "立即更新", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //开始后台下载
                            new AppDownLoaderWithNotification(updateStateBean.getDownloadurl()).start();
                            if (view instanceof BaseActivity) {
                                ProgressDialogUtil.showProgressDialog((BaseActivity) view, "更新中,请稍候...", false);
                            }

                        }
                    }, false);
                } else {
                    //选择性更新
                    if (updateStateBean.getVersionId() > ApplicationUtil.getVersionCode()) {
                        // When the server version id is equal or lower, no dialog is shown.
                        view.showDialog(content, "稍候升级", "立即更新", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //开始后台下载
                                new AppDownLoaderWithNotification(updateStateBean.getDownloadurl()).start();
                                view.toastViewMessage("升级包下载中,稍候将自动打开安装界面");
                            }
                        }, false);
                    }
                }
            }
        });
    }
}
