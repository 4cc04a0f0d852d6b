package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.KojiFlockQrcode;

import java.util.ArrayList;
import java.util.List;

/**
 * 群二维码更新记录：每次上传的时间
 */
public class KojiLogAdapter extends BaseAdapter {

    private Context context;
    private List<KojiFlockQrcode.KojiFlockQrcodeData.KojiFlockQrcodeList> list = new ArrayList<>();

    public KojiLogAdapter(Context context, List<KojiFlockQrcode.KojiFlockQrcodeData.KojiFlockQrcodeList> data) {
        this.context = context;
        if (data != null) {
            list.addAll(data);
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_koji_log, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_koji_log_time)).setText(list.get(position).getCreated_at() + " 更新群二维码");
        return convertView;
    }
}
