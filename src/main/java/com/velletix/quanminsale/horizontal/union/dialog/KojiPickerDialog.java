package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本联盟的小二：第一次显示时读 fp/team-alliance/alliance-koji-list 的全部分页。
 * showAll 时列表头部多一项“全部小二”（qmmf_user_id 为 "0"）。
 */
public class KojiPickerDialog extends PagedPickerDialog<KojiData.Data.ItemData> {
    private final boolean showAll;

    public KojiPickerDialog(Context context) {
        this(context, false);
    }

    public KojiPickerDialog(Context context, boolean showAll) {
        super(context, "选择小二", "/team-alliance/alliance-koji-list", KojiData.class);
        this.showAll = showAll;
    }

    @Override
    protected void putParams(RequestParams params) {
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
    }

    @Override
    protected CommPage page(Object response) {
        return response == null ? null : ((KojiData) response).getData();
    }

    @Override
    protected List<KojiData.Data.ItemData> items(CommPage page) {
        return ((KojiData.Data) page).getData();
    }

    @Override
    protected void showItems() {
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
