package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;

import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.order.model.LockRidgepole;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁房列表的楼栋筛选：“全部”加上项目的各楼栋（从服务器取）
 */
public class RidgepoleSelectDialog extends SlideSelectDialog<LockRidgepole.Data> {

    public RidgepoleSelectDialog(Context context, String projectId) {
        super(context, "楼栋");
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        HttpClient.request(context, HttpClient.GET, "/app/xk/ridgepole-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                List<LockRidgepole.Data> list = new ArrayList<>();
                list.add(new LockRidgepole.Data("全部"));
                LockRidgepole data = (LockRidgepole) response;
                if (data != null && data.getData() != null) {
                    list.addAll(data.getData());
                }
                setData(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                List<LockRidgepole.Data> list = new ArrayList<>();
                list.add(new LockRidgepole.Data("全部"));
                setData(list);
            }
        }, LockRidgepole.class);
    }
}
