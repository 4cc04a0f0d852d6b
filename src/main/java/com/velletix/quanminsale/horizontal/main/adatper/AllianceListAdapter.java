package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.model.ShadowAllianceList;
import com.velletix.quanminsale.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 可切换的联盟；当前所在的联盟标为“当前联盟”
 */
public class AllianceListAdapter extends BaseAdapter {

    private final Context context;
    private List<ShadowAllianceList.ListData.DataBean> data = new ArrayList<>();
    private String selectedAllianceId;

    public AllianceListAdapter(Context context) {
        this.context = context;
        UserDetailData.UserInfo info = BaseApplication.getUserInfo();
        selectedAllianceId = info == null ? null : info.getAlliance_id();
    }

    public void setData(List<ShadowAllianceList.ListData.DataBean> data) {
        this.data = data;
    }

    public void setSelectedAllianceId(String allianceId) {
        this.selectedAllianceId = allianceId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_alliance, parent, false);
        }
        ShadowAllianceList.ListData.DataBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_alliance_name)).setText(item.getName());
        boolean selected = item.getQmmf_alliance_id() != null && item.getQmmf_alliance_id().equals(selectedAllianceId);
        convertView.findViewById(R.id.tv_alliance_current).setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
