package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterKojiFiter;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 联盟的小二列表（与 OUnionManageKojiFrag 同一接口）
 */
public class FiterDataSource extends PageFilterPresenter<FiterKojiFiter.DataBeanX.DataBean> {

    public FiterDataSource(FilterContract.FilterView<FiterKojiFiter.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-list";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterKojiFiter.class;
    }

    @Override
    protected List<FiterKojiFiter.DataBeanX.DataBean> rowsOf(Object response) {
        FiterKojiFiter res = (FiterKojiFiter) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterKojiFiter.DataBeanX.DataBean item) {
        return item.getQmmf_user_id();
    }

    @Override
    protected String nameOf(FiterKojiFiter.DataBeanX.DataBean item) {
        return item.getKoji_name();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_KOJI;
    }
}
