package com.velletix.quanminsale.horizontal.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.BagProp;
import com.velletix.quanminsale.client.me.model.BagCaptains;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.List;

/**
 * 把道具用给一位队长：选队长后发 /app/prop/prop-to-squadron（qmmf_prop_id + 队长 qmmf_user_id）；
 * PropSendDialog 以同一界面发往另一路径
 */
public class CaptainSelectDialog extends Dialog implements View.OnClickListener {
    private final ImageView logoView;
    private final TextView nameView, descView;
    private final ItemAdapter<BagCaptains.Data> captainAdapter;
    private int selected = -1;
    private final String path;
    private String propId;
    private boolean used;

    public CaptainSelectDialog(Context context) {
        this(context, "/app/prop/prop-to-squadron");
    }

    protected CaptainSelectDialog(Context context, String path) {
        super(context, R.style.dialog);
        this.path = path;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_bag_prop);
        logoView = (ImageView) findViewById(R.id.iv_prop_logo);
        nameView = (TextView) findViewById(R.id.tv_prop_name);
        descView = (TextView) findViewById(R.id.tv_prop_desc);
        captainAdapter = new ItemAdapter<BagCaptains.Data>(context, R.layout.h_item_bag_captain) {
            @Override
            protected void bindView(ViewHolder holder, BagCaptains.Data item, int position) {
                holder.setChecked(R.id.cb_captain, position == selected);
                holder.setText(R.id.tv_captain_name, StringUtils.nullToEmpty(item.getUser_name()));
                holder.setText(R.id.tv_squadron_name, StringUtils.nullToEmpty(item.getSquadron_name()));
                holder.setText(R.id.tv_captain_sent, "1".equals(item.getIs_send()) ? "已赠送" : "");
            }
        };
        ListView captainList = (ListView) findViewById(R.id.lv_captains);
        captainList.setAdapter(captainAdapter);
        captainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                captainAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_prop_cancel).setOnClickListener(this);
        findViewById(R.id.tv_prop_confirm).setOnClickListener(this);
    }

    public void setProp(BagProp.Data prop) {
        setProp(prop.getQmmf_prop_id(), prop.getProp_type_name(), prop.getProp_desc(), prop.getProp_logo());
    }

    protected void setProp(String propId, String name, String desc, String logo) {
        this.propId = propId;
        used = false;
        nameView.setText(StringUtils.nullToEmpty(name));
        descView.setText(StringUtils.nullToEmpty(desc));
        ImageLoader.getInstance().displayImage(logo, logoView, ImageOptions.defaultOptions);
    }

    public void setCaptains(List<BagCaptains.Data> captains) {
        selected = -1;
        captainAdapter.setData(captains);
    }

    public boolean isUsed() {
        return used;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_prop_confirm) {
            dismiss();
            return;
        }
        if (selected < 0) {
            ToastUtils.show("请选择队长");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("qmmf_prop_id", propId);
        params.put("qmmf_user_id", captainAdapter.getItem(selected).getQmmf_user_id());
        HttpClient.request(HttpClient.POST, path, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                used = true;
                ToastUtils.show("赠送成功");
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, null);
    }
}
