package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本联盟的小二：第一次显示时读 fp/team-alliance/alliance-koji-list 的全部分页。
 * showAll 时列表头部多一项“全部小二”（qmmf_user_id 为 "0"）。
 */
public class KojiPickerDialog extends SlideSelectDialog<KojiData.Data.ItemData> {
    private final boolean showAll;
    private final List<KojiData.Data.ItemData> loaded = new ArrayList<>();
    private boolean loading;
    private boolean loadedAll;

    public KojiPickerDialog(Context context) {
        this(context, false);
    }

    public KojiPickerDialog(Context context, boolean showAll) {
        super(context, "选择小二");
        this.showAll = showAll;
    }

    @Override
    public void show() {
        super.show();
        if (!loadedAll && !loading) {
            loaded.clear();
            load(1);
        }
    }

    private void load(final int page) {
        loading = true;
        RequestParams params = new RequestParams();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("page", page);
        HttpClient.request(1, BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        KojiData data = (KojiData) response;
                        if (data != null && data.getData() != null && data.getData().getData() != null) {
                            loaded.addAll(data.getData().getData());
                            if (data.getData().getCurrent_page() < data.getData().getLast_page()) {
                                load(page + 1);
                                return;
                            }
                        }
                        loading = false;
                        loadedAll = true;
                        showItems();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        ToastUtils.show(msg);
                        showItems();
                    }
                }, KojiData.class);
    }

    private void showItems() {
        List<KojiData.Data.ItemData> list = new ArrayList<>();
        if (showAll) {
            KojiData.Data.ItemData all = new KojiData.Data.ItemData();
            all.setKoji_name("全部小二");
            all.setQmmf_user_id("0");
            list.add(all);
        }
        list.addAll(loaded);
        setData(list);
    }
}
