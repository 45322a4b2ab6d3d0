package cn.com.welvinor.ifocus.modules.personcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.CompanyBean;

import java.util.List;

/**
 * 关闭需求时可选的供应商（回复了需求的公司），单选；选中状态取自所在ListView
 */
public class SupplierListAdapter extends BaseAdapter {

    private List<CompanyBean> supplierList;
    private ListView listView;

    public SupplierListAdapter(List<CompanyBean> supplierList, ListView listView) {
        this.supplierList = supplierList;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return supplierList == null ? 0 : supplierList.size();
    }

    @Override
    public CompanyBean getItem(int position) {
        return supplierList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplier_list, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.rbSupplierName.setText(getItem(position).getCompanyName());
        viewHolder.rbSupplierName.setChecked(listView.isItemChecked(position));
        return convertView;
    }

    static class ViewHolder {
        RadioButton rbSupplierName;

        ViewHolder(View view) {
            rbSupplierName = (RadioButton) view.findViewById(R.id.rb_supplier_name);
        }
    }
}
