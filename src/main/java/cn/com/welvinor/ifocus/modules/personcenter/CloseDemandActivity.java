/*
 * Screen for closing a published demand. It reads requireId from the intent, asks
 * CloseDemandPresenter for the suppliers, and shows them in a single-choice list. Picking a row
 * records that supplier's company id. The confirm item asks the presenter to close the demand, and
 * the two getters expose both ids. startMyPublishedDemandsActivity returns RESULT_OK with the
 * launching intent and finishes.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.personcenter.adapter.SupplierListAdapter;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.CompanyBean;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.CloseDemandPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.ICloseDemandActivityView;

import java.util.List;

/**
 * 关闭需求
 */
public class CloseDemandActivity extends BaseActivity implements ICloseDemandActivityView {


    private CloseDemandPresenter closeDemandPresenter;
    private int requireId;
    private List<CompanyBean> Supplier;
    @Bind(R.id.list_supplier)
    ListView listSupplier;
    private int companyId = -1;//关闭提供的供应商的需求，不选则不开启；
    private SupplierListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_demand);
        ButterKnife.bind(this);
        closeDemandPresenter = new CloseDemandPresenter(this);
        closeDemandPresenter.initPage();
        // Read before the supplier request, so getRequireId already returns it; defaults to 0 when
        // the extra is missing.
        requireId = getIntent().getIntExtra("requireId", 0);
        closeDemandPresenter.RequestSupplierlist();
        setBackUpMenuIcon(R.drawable.icon_off);
        setRightMenu("确认");
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                closeDemandPresenter.RequestCloseDemand();
                return false;
            }
        });
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                finish();
                return false;
            }
        });
    }

    @Override
    public void setCloseDemandList(List<CompanyBean> Supplier) {
        // Single-choice mode makes each tap check one row and uncheck the previous one.
        this.listSupplier.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);//设置Item为单选模式
        adapter = new SupplierListAdapter(Supplier, listSupplier);
        listSupplier.setAdapter(adapter);
        listSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a checked row updates companyId, so it follows the last picked supplier and
                // never returns to -1 once set.
                if (listSupplier.isItemChecked(position)) {
                    CompanyBean companyBean = adapter.getItem(position);
                    companyId = companyBean.getCompanyId();
                }
                // Redraws the rows so they reflect the new checked state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getRequireId() {
        return requireId;
    }

    @Override
    public int getCompanyId() {
        return companyId;
    }

    @Override
    public void startMyPublishedDemandsActivity() {
        Intent intent = getIntent();
        // Hands back the launching intent unchanged with RESULT_OK so the caller knows the demand
        // was closed.
        setResult(RESULT_OK, intent);
        finish();
    }
}
