package cn.com.welvinor.ifocus.modules.personcenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.ServerDemandBeanList;

import com.dh.foundation.adapter.NetListViewBaseAdapter;
import com.dh.foundation.utils.StringUtils;

/**
 * 我发布的需求列表：需求内容、发布时间、状态及收到的名片数量
 */
public class MyPublishedDemandsAdapter extends NetListViewBaseAdapter<ReturnData<ServerDemandBeanList>, DemandBean> {

    private Context context;

    public MyPublishedDemandsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_published_demand, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        DemandBean demandBean = getItem(position);
        viewHolder.tvDemandContent.setText(demandBean.getName());
        viewHolder.tvDemandTime.setText(demandBean.getCreateTime());
        viewHolder.tvBusinessCardNum.setText("收到" + demandBean.getBusinessCardNum() + "张名片");
        viewHolder.tvDemandStatus.setText(getStatusName(demandBean.getStatus()));
        return convertView;
    }

    /**
     * 状态："1"等待客服分析，"2"服务中
     */
    private String getStatusName(String status) {
        if (StringUtils.equals("1", status)) {
            return "等待客服分析";
        } else if (StringUtils.equals("2", status)) {
            return "服务中";
        }
        return "";
    }

    static class ViewHolder {
        TextView tvDemandContent;
        TextView tvDemandTime;
        TextView tvBusinessCardNum;
        TextView tvDemandStatus;

        ViewHolder(View view) {
            tvDemandContent = (TextView) view.findViewById(R.id.tv_demand_content);
            tvDemandTime = (TextView) view.findViewById(R.id.tv_demand_time);
            tvBusinessCardNum = (TextView) view.findViewById(R.id.tv_business_card_num);
            tvDemandStatus = (TextView) view.findViewById(R.id.tv_demand_status);
        }
    }
}
