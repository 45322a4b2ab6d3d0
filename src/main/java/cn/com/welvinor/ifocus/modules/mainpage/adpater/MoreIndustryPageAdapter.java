/*
 * Splits a list of industries into pages of two for a view pager, building each page as a
 * MoreIndustryFragment that receives its own copy of the slice. The page count rounds up, so a
 * list with an odd number of items ends with a one-item page.
 */
package cn.com.welvinor.ifocus.modules.mainpage.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.welvinor.ifocus.modules.mainpage.fragment.MoreIndustryFragment;
import cn.com.welvinor.ifocus.modules.mainpage.model.IndustrySimpleData;

import java.util.ArrayList;
import java.util.List;

public class MoreIndustryPageAdapter extends FragmentStatePagerAdapter {
    private List<IndustrySimpleData> industrySimpleData;

    public MoreIndustryPageAdapter(FragmentManager fm, List<IndustrySimpleData> industrySimpleData) {
        super(fm);
        this.industrySimpleData = industrySimpleData;
    }

    @Override
    public Fragment getItem(int position) {
        // The exclusive end of this page's slice is (position+1)*2, clamped to the list size; with
        // 5 items, page 2 gives 6, which is clamped to 5, so subList(4, 5) holds one item.
        int endIndex = position+1;
        endIndex = endIndex * 2;
        if(endIndex > industrySimpleData.size()) {
            endIndex = industrySimpleData.size();
        }
        ArrayList<IndustrySimpleData> list = new ArrayList<>(industrySimpleData.subList(position*2, endIndex));
        return MoreIndustryFragment.getInstance(list);
    }

    @Override
    public int getCount() {
        // Integer division after adding one rounds up: 5 items give 3 pages, 4 give 2, and an
        // empty list gives 0.
        return (industrySimpleData.size()+1)/2;
    }
}
