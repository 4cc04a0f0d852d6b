package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterMUnionKoji;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 代理人的小二列表（与 ManageKojiDataListActivity 同一接口）
 */
public class ManagerFiterDataSource extends PageFilterPresenter<FiterMUnionKoji.DataBeanX.DataBean> {

    public ManagerFiterDataSource(FilterContract.FilterView<FiterMUnionKoji.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return "/app/skyeye/alliance-koji-data";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterMUnionKoji.class;
    }

    @Override
    protected List<FiterMUnionKoji.DataBeanX.DataBean> rowsOf(Object response) {
        FiterMUnionKoji res = (FiterMUnionKoji) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterMUnionKoji.DataBeanX.DataBean item) {
        return item.getQmmf_user_id();
    }

    @Override
    protected String nameOf(FiterMUnionKoji.DataBeanX.DataBean item) {
        return item.getName();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_KOJI;
    }
}
