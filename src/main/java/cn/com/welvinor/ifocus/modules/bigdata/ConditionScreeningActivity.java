/*
 * Lets the user pick filter criteria from a multi-choice grid of sub-industries, then returns the
 * chosen ids to the caller. onCreate starts from any ids passed in "CriteriaId" and asks the
 * presenter for the options under "secondIndustryID". The presenter calls initGridView with those
 * options. Each tap updates the item's selected flag and adds its id to, or removes it from,
 * CriteriaId. The right menu button sends that list back with result code 100 and finishes.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.bigdata.adapter.ConditionAdapter;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.Sectors;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.ConditionScreeningPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.IConditionScreeningActivityView;

import java.util.ArrayList;
import java.util.List;

public class ConditionScreeningActivity extends BaseActivity implements IConditionScreeningActivityView {

    @Bind(R.id.condition_screening)
    GridView conditionScreening;
    private ConditionScreeningPresenter conditionScreeningPresenter;
    private List<Sectors> sectorses;
    /**
     * The working selection. It is seeded from the intent, edited by taps and returned as the
     * result.
     */
    private ArrayList<Integer> CriteriaId;
    private ConditionAdapter conditionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_screening);
        ButterKnife.bind(this);
        setActionBarTitle("筛选条件");
        setRightMenu("确定");
        setBackUpMenuIcon(R.drawable.icon_off);
        CriteriaId = getIntent().getIntegerArrayListExtra("CriteriaId");
        // Callers that pass no ids get an empty list, so taps and the result never see null.
        if (CriteriaId==null){
            CriteriaId=new ArrayList<>();
        }
        conditionScreeningPresenter = new ConditionScreeningPresenter(this);
        // An absent "secondIndustryID" is sent as 0. The current selection is passed along with
        // it.
        conditionScreeningPresenter.RequestConditionScreening(getIntent().getIntExtra("secondIndustryID",0),CriteriaId);
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // putIntegerArrayListExtra returns the same incoming intent, so every extra the
                // caller sent goes back with "CriteriaId" replaced.
                Intent intent=getIntent().putIntegerArrayListExtra("CriteriaId",CriteriaId);
                // Result code 100 rather than RESULT_OK, so the caller must check for 100.
                setResult(100,intent);
                finish();
                return false;
            }
        });
        // Multiple choice makes the grid keep a checked state per position, and the click handler
        // reads that state.
        conditionScreening.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void initGridView(List<ChildIndustry> industryList) {
        conditionAdapter = new ConditionAdapter(industryList, conditionScreening);
        conditionScreening.setAdapter(conditionAdapter);
        conditionScreening.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has already toggled the checked state when this runs, so isItemChecked
                // gives the new state: checked means just selected.
                if (conditionScreening.isItemChecked(position)){
                    //更新当前item数据
                    ChildIndustry industry= (ChildIndustry) conditionAdapter.getItem(position);
                    industry.setSelected(true);
                    //添加到输出集合中
                    CriteriaId.add(industry.getIndustryId());
                } else {
                    //更新当前item数据
                    ChildIndustry industry= (ChildIndustry) conditionAdapter.getItem(position);
                    industry.setSelected(false);
                    //从输出集合中移除
                    for (int i = 0; i < CriteriaId.size(); i++) {
                        // Compares boxed Integer to the id; removal continues through the list,
                        // from the same index after a removal, so duplicate entries are removed too.
                        if (CriteriaId.get(i)==industry.getIndustryId()){
                            CriteriaId.remove(i--);
                        }
                    }
                }
                // Redraws the grid so each cell reflects its item's updated selected flag.
                conditionAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();

    }
}
