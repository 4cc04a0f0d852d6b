package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.model.ComplaintHistoryResponse;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉记录：小二看到投诉人，经纪人看到被投诉的小二；待跟进(0)的投诉，投诉人可以撤回(40)
 */
public class ComplaintHistoryAdapter extends BaseAdapter {

    public interface OnRevokeListener {
        void onRevoke();
    }

    private static final String[][] STATUS = {{"0", "待跟进"}, {"10", "待审核"}, {"20", "投诉属实"}, {"30", "投诉不属实"}, {"40", "已撤回"}};

    private Context context;
    private boolean isKoji;
    private OnRevokeListener listener;
    private List<ComplaintHistoryResponse.PageData.ComplaintHistory> list = new ArrayList<>();

    public ComplaintHistoryAdapter(Context context, boolean isKoji, OnRevokeListener listener) {
        this.context = context;
        this.isKoji = isKoji;
        this.listener = listener;
    }

    public void setData(List<ComplaintHistoryResponse.PageData.ComplaintHistory> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<ComplaintHistoryResponse.PageData.ComplaintHistory> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    private String statusText(String status) {
        for (String[] s : STATUS) {
            if (s[0].equals(status)) {
                return s[1];
            }
        }
        return status;
    }

    private void revoke(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpClient.request(HttpClient.GET, "/app/complaint/revoke", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                StateData data = (StateData) response;
                if (data != null && data.getState() != null) {
                    ToastUtils.show(data.getState().getMsg());
                }
                listener.onRevoke();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, StateData.class);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_complaint_history, parent, false);
        }
        final ComplaintHistoryResponse.PageData.ComplaintHistory item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_complaint_name)).setText(isKoji
                ? item.getAgent_qmmf_user_name() + "  " + item.getQmmf_squadron_name() : item.getKoji_qmmf_user_name());
        ((TextView) convertView.findViewById(R.id.tv_complaint_time)).setText(item.getCreated_at());
        ((TextView) convertView.findViewById(R.id.tv_complaint_status)).setText(statusText(item.getStatus()));
        ((TextView) convertView.findViewById(R.id.tv_complaint_reply)).setText(item.getSystem_reply_explan());
        TextView btnRevoke = (TextView) convertView.findViewById(R.id.btn_complaint_revoke);
        btnRevoke.setVisibility(!isKoji && "0".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
        btnRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revoke(item.getId());
            }
        });
        return convertView;
    }
}
