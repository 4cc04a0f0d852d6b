package com.velletix.quanminsale.horizontal.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.BagProp;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 对自己使用一个道具：确定后发 /app/prop/prop-to-squadron（qmmf_prop_id + 本人 id），
 * 用掉了 isUsed() 为 true
 */
public class BagPropUseDialog extends Dialog implements View.OnClickListener {
    private final ImageView logoView;
    private final TextView nameView, descView;
    private BagProp.Data prop;
    private boolean used;

    public BagPropUseDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_bag_prop);
        logoView = (ImageView) findViewById(R.id.iv_prop_logo);
        nameView = (TextView) findViewById(R.id.tv_prop_name);
        descView = (TextView) findViewById(R.id.tv_prop_desc);
        findViewById(R.id.lv_captains).setVisibility(View.GONE);
        findViewById(R.id.tv_prop_cancel).setOnClickListener(this);
        findViewById(R.id.tv_prop_confirm).setOnClickListener(this);
    }

    public void setProp(BagProp.Data prop) {
        this.prop = prop;
        used = false;
        nameView.setText(StringUtils.nullToEmpty(prop.getProp_type_name()));
        descView.setText(StringUtils.nullToEmpty(prop.getProp_desc()));
        ImageLoader.getInstance().displayImage(prop.getProp_logo(), logoView, ImageOptions.defaultOptions);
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
        RequestParams params = new RequestParams();
        params.put("qmmf_prop_id", prop.getQmmf_prop_id());
        params.put("qmmf_user_id", BaseApplication.getUserInfo().getId());
        HttpClient.request(HttpClient.POST, "/app/prop/prop-to-squadron", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                used = true;
                ToastUtils.show("使用成功");
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, null);
    }
}
