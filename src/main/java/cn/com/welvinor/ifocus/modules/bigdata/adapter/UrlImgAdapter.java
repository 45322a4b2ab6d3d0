/*
 * Banner page adapter for LMBanners: each page inflates an image view and loads the banner's image
 * URL into it. On tap it opens the banner's real URL in WebViewActivity with its title, then
 * reports the click through a BigDataPresenter built around the given activity view.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryBanner;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.BigDataPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.IBigDataActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.adapter.LBaseAdapter;
import com.dh.foundation.utils.ImageNetLoader;

public class UrlImgAdapter implements LBaseAdapter<IndustryBanner> {

    private Context mContext;
    private ImageNetLoader imageNetLoader;
    private BigDataPresenter bigDataPresenter;
    private IBigDataActivityView bigDataActivityView;

    /**
     * The presenter is created here from the given view, so each adapter instance holds its own
     * presenter.
     */
    public UrlImgAdapter(IBigDataActivityView bigDataActivityView) {
        this.bigDataActivityView = bigDataActivityView;
        imageNetLoader = new ImageNetLoader();
         bigDataPresenter = new BigDataPresenter(bigDataActivityView);
    }

    @Override
    public View getView(final LMBanners lBanners, Context context, int position, final IndustryBanner data) {
        // The banners widget's context inflates the page; the context argument is not used.
        View inflate = View.inflate(lBanners.getContext(), R.layout.item_banners, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.daimajia_slider_image);
        imageNetLoader.loadImage(iv, data.getImgUrl());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.invoke(lBanners.getContext(), data.getRealUrl(), data.getTitle());
                bigDataPresenter.CommitBannerTraffic(data.getIndustryBannerId());
            }
        });

        return inflate;
    }
}
