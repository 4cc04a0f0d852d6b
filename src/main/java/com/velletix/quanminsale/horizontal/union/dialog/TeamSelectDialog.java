package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择战队成员(如接收转移订单的人)：每次显示时读 fp/team/member-list(squadron_id 为空即自己的战队)，
 * setIds 给出的成员不列出
 */
public class TeamSelectDialog extends SlideSelectDialog<ShadowTeamList.ShadowTeamListData.ShadowTeamData> {

    private final String teamId;
    private List<String> excludedIds = new ArrayList<>();

    public TeamSelectDialog(Context context, String teamId) {
        super(context, "选择接收人");
        this.teamId = teamId;
    }

    public void setIds(String... ids) {
        excludedIds = Arrays.asList(ids);
    }

    @Override
    public void show() {
        super.show();
        RequestParams params = new RequestParams();
        params.put("squadron_id", teamId == null ? "" : teamId);
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/member-list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ShadowTeamList data = (ShadowTeamList) response;
                        List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> members = new ArrayList<>();
                        if (data != null && data.getData() != null && data.getData().getData() != null) {
                            for (ShadowTeamList.ShadowTeamListData.ShadowTeamData member : data.getData().getData()) {
                                if (!excludedIds.contains(member.getId())) {
                                    members.add(member);
                                }
                            }
                        }
                        setData(members);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                }, ShadowTeamList.class);
    }
}
