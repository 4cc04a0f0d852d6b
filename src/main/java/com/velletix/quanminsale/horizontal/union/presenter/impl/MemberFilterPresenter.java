package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterMember;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 战队队员列表（与 ShadowStatisticsFragment 同一接口）
 */
public class MemberFilterPresenter extends PageFilterPresenter<FiterMember.DataBeanX.DataBean> {

    public MemberFilterPresenter(FilterContract.FilterView<FiterMember.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return "/app/squadron/squadron-user-rank";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterMember.class;
    }

    @Override
    protected List<FiterMember.DataBeanX.DataBean> rowsOf(Object response) {
        FiterMember res = (FiterMember) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterMember.DataBeanX.DataBean item) {
        return item.getQmmf_user_id();
    }

    @Override
    protected String nameOf(FiterMember.DataBeanX.DataBean item) {
        return item.getSquadron_user_name();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_SHADOW_MEMBER;
    }
}
