package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterMWorkspace;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 代理人的楼盘列表（与 ConsultHouseActivity 同一接口）
 */
public class WorkspaceFilterPresenter extends PageFilterPresenter<FiterMWorkspace.DataBeanX.DataBean> {

    public WorkspaceFilterPresenter(FilterContract.FilterView<FiterMWorkspace.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return "/app/workspace/all-project-dropdown-two";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterMWorkspace.class;
    }

    @Override
    protected List<FiterMWorkspace.DataBeanX.DataBean> rowsOf(Object response) {
        FiterMWorkspace res = (FiterMWorkspace) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterMWorkspace.DataBeanX.DataBean item) {
        return item.getProject_id();
    }

    @Override
    protected String nameOf(FiterMWorkspace.DataBeanX.DataBean item) {
        return item.getProject_name();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_WORKSAPCE;
    }
}
