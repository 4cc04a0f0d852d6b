package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterMUnion;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 联盟列表（与 ManageUnionDataListActivity 同一接口，行里有 alliance_id、alliance_name）
 */
public class UnionFilterPresenter extends PageFilterPresenter<FiterMUnion.DataBeanX.DataBean> {

    public UnionFilterPresenter(FilterContract.FilterView<FiterMUnion.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return "/app/skyeye/squadron-alliance-data";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterMUnion.class;
    }

    @Override
    protected List<FiterMUnion.DataBeanX.DataBean> rowsOf(Object response) {
        FiterMUnion res = (FiterMUnion) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterMUnion.DataBeanX.DataBean item) {
        return item.getAlliance_id();
    }

    @Override
    protected String nameOf(FiterMUnion.DataBeanX.DataBean item) {
        return item.getAlliance_name();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_UNION;
    }
}
