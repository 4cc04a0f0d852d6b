package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterShadow;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 联盟的战队列表（与 ShadowTaTeamFragment 同一接口）
 */
public class ShadowPresenter extends PageFilterPresenter<FiterShadow.DataBeanX.DataBean> {

    public ShadowPresenter(FilterContract.FilterView<FiterShadow.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return BaseApplication.fpBaseUrl + "/team-alliance/koji-squadron-list";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterShadow.class;
    }

    @Override
    protected List<FiterShadow.DataBeanX.DataBean> rowsOf(Object response) {
        FiterShadow res = (FiterShadow) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterShadow.DataBeanX.DataBean item) {
        return item.getId();
    }

    @Override
    protected String nameOf(FiterShadow.DataBeanX.DataBean item) {
        return item.getSquadron_name();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_SHADOW;
    }
}
