package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;

import java.util.List;

/**
 * 选择战队：第一次显示时读 fp/team/list-two 的全部分页（与 ShadowHomeFragment 同一接口）
 */
public class TeamPickerDialog extends PagedPickerDialog<ShadowTeamList.ShadowTeamListData.ShadowTeamData> {

    public TeamPickerDialog(Context context) {
        super(context, "选择战队", "/team/list-two", ShadowTeamList.class);
    }

    @Override
    protected CommPage page(Object response) {
        return response == null ? null : ((ShadowTeamList) response).getData();
    }

    @Override
    protected List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> items(CommPage page) {
        return ((ShadowTeamList.ShadowTeamListData) page).getData();
    }
}
