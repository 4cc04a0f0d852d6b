package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.BrankListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行网点选择列表：网点名、地址，已选中的打勾（按 id 判断）
 */
public class BrankSelectAdapter extends BaseAdapter {

    private Context context;
    private List<BrankListResponse.BrankList.Brank> list = new ArrayList<>();
    private ArrayList<BrankListResponse.BrankList.Brank> selectedList = new ArrayList<>();

    public BrankSelectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BrankListResponse.BrankList.Brank> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<BrankListResponse.BrankList.Brank> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public ArrayList<BrankListResponse.BrankList.Brank> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<BrankListResponse.BrankList.Brank> selected) {
        selectedList.clear();
        selectedList.addAll(selected);
        notifyDataSetChanged();
    }

    public void select(BrankListResponse.BrankList.Brank brank) {
        if (!isSelected(brank)) {
            selectedList.add(brank);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    private boolean isSelected(BrankListResponse.BrankList.Brank brank) {
        for (BrankListResponse.BrankList.Brank b : selectedList) {
            if (b.getId() != null && b.getId().equals(brank.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_brank_select, parent, false);
        }
        BrankListResponse.BrankList.Brank item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_brank_name)).setText(item.getBank_name() + " " + item.getBranch_bank_name());
        ((TextView) convertView.findViewById(R.id.tv_brank_address)).setText(item.getAddress());
        ((CheckBox) convertView.findViewById(R.id.cb_brank_select)).setChecked(isSelected(item));
        return convertView;
    }
}
