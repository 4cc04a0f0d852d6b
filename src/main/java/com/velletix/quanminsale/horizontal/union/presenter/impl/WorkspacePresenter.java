package com.velletix.quanminsale.horizontal.union.presenter.impl;

import com.velletix.quanminsale.client.workspace.model.FiterWorkSpace;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

import java.util.List;

/**
 * 楼盘列表（与 ConsultHouseActivity 同一接口）
 */
public class WorkspacePresenter extends PageFilterPresenter<FiterWorkSpace.DataBeanX.DataBean> {

    public WorkspacePresenter(FilterContract.FilterView<FiterWorkSpace.DataBeanX.DataBean> view, FiterConfig config) {
        super(view, config);
    }

    @Override
    protected String url() {
        return "/app/workspace/all-project-dropdown-two";
    }

    @Override
    protected Class<?> responseClass() {
        return FiterWorkSpace.class;
    }

    @Override
    protected List<FiterWorkSpace.DataBeanX.DataBean> rowsOf(Object response) {
        FiterWorkSpace res = (FiterWorkSpace) response;
        return res.getData() == null ? null : res.getData().getData();
    }

    @Override
    protected String keyOf(FiterWorkSpace.DataBeanX.DataBean item) {
        return item.getProject_id();
    }

    @Override
    protected String nameOf(FiterWorkSpace.DataBeanX.DataBean item) {
        return item.getProject_name();
    }

    @Override
    protected String type() {
        return FiterConfig.TYPE_WORKSAPCE;
    }
}
