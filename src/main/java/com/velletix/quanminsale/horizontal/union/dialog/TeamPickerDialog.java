package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择战队：第一次显示时读 fp/team/list-two 的全部分页（与 ShadowHomeFragment 同一接口）
 */
public class TeamPickerDialog extends SlideSelectDialog<ShadowTeamList.ShadowTeamListData.ShadowTeamData> {
    private final List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> loaded = new ArrayList<>();
    private boolean loading;
    private boolean loadedAll;

    public TeamPickerDialog(Context context) {
        super(context, "选择战队");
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
        params.put("page", page);
        HttpClient.request(1, BaseApplication.fpBaseUrl + "/team/list-two", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ShadowTeamList data = (ShadowTeamList) response;
                        if (data != null && data.getData() != null && data.getData().getData() != null) {
                            loaded.addAll(data.getData().getData());
                            if (data.getData().getCurrent_page() < data.getData().getLast_page()) {
                                load(page + 1);
                                return;
                            }
                        }
                        loading = false;
                        loadedAll = true;
                        setData(loaded);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        ToastUtils.show(msg);
                        setData(loaded);
                    }
                }, ShadowTeamList.class);
    }
}
