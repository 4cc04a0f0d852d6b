package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.shadow.model.ShadowAllianceList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 选择联盟：每次显示时读 base/app/myinfo/squadron-alliance-list
 */
public class UnionPicker extends SlideSelectDialog<ShadowAllianceList.ListData.DataBean> {

    public UnionPicker(Context context) {
        super(context, "选择联盟");
    }

    @Override
    public void show() {
        super.show();
        HttpClient.request(HttpClient.GET, BaseApplication.baseUrl + "/app/myinfo/squadron-alliance-list", new RequestParams(),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ShadowAllianceList list = (ShadowAllianceList) response;
                        if (list != null && list.getData() != null) {
                            setData(list.getData().getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                }, ShadowAllianceList.class);
    }
}
