/*
 * A generic selectable-list filter page: subclasses supply the adapter, data source, unit name,
 * nav bar and single/multi-select mode, while this base class wires the list, the select-all /
 * reverse / reset / submit buttons and the selected-count tip. onCreateView runs initViews, which
 * reads the arguments first so that singleMode is known before the buttons are shown or hidden. It
 * then creates the adapter and the data source and starts a refresh. Refresh and load-more pages
 * are requested from the data source with userId. Submit turns the adapter's selected items into a
 * FiterResult through the data source, closes the host activity and hands the result to
 * resultListener.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.mvp.view.BaseView;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;

/**
 * 通用的筛选框
 *
 */
public abstract class CommFiterFragment<Data> extends BaseFragment implements
        View.OnClickListener, BaseView, PullToRefreshLayout.OnLoadMoreListener,
        PullToRefreshLayout.OnRefreshListener {
    protected TextView allSelectView;   //全选
    protected TextView reverseSelectView;   //反选
    protected TextView resetView;   //重选
    protected TextView submitView;  //提交
    protected TextView tipsView;    //提示
    protected View rootView;
    /**
     * Defaults to the logged-in user's alliance id when the bundle has no "key_u_id"; stays null
     * if there is no bundle or no config.
     */
    protected String userId;  //联盟ID
    protected String source;  //点击源
    protected PullToRefreshLayout refreshLayout;
    protected FilterListAdapter<Data> adapter;
    protected FiterConfig config; //配置
    protected FilterContract.FilterPresenter<Data> dataSource; //数据源
    /**
     * Set once from isSingleSelect() in readArguments; subclass adapters read it on every bind, so
     * it must be settled before the list is first drawn.
     */
    protected boolean singleMode = false;   //单选：true
    protected View emptyView;

    private void initViews() {
        // Must run before the visibility switches below, which depend on singleMode.
        readArguments();
        emptyView = findView(R.id.empty_view);
        refreshLayout = findView(R.id.prl_fiter);
        tipsView = findView(R.id.tv_tips);
        allSelectView = findView(R.id.tv_all_select);
        reverseSelectView = findView(R.id.tv_rever_select);
        resetView = findView(R.id.tv_reset);
        submitView = findView(R.id.tv_submit);

        //设置listview
        adapter = createAdapter();
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Toggling goes through the adapter's selection; notifying redraws the checkboxes,
                // and refreshSelection updates the count tip and the enabled state of the reset
                // and submit buttons.
                adapter.toggleSelect(adapter.getItem(position));
                adapter.notifyDataSetChanged();
                refreshSelection();
            }
        });
        allSelectView.setOnClickListener(this);
        reverseSelectView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        //根据需求显示
        allSelectView.setVisibility(singleMode ? View.GONE : View.VISIBLE);
        reverseSelectView.setVisibility(singleMode ? View.GONE : View.VISIBLE);
        tipsView.setVisibility(singleMode ? View.GONE : View.VISIBLE);

        //配置数据源
        dataSource = createDataSource();

        //设置导航栏
        setupNavBar();

        //独立与通用构造的UI
        setupExtra();

        //刷新UI
        refreshSelection();

        // Starts the first load through the refresh layout, after the adapter and dataSource exist
        // to receive the data.
        refreshLayout.autoRefresh();
    }

    protected abstract String getUnitName();    //单位名称，如"小二"

    //读取参数
    private void readArguments() {
        Bundle bundle = getArguments();
        // With no bundle or no config, userId, source and config stay null and singleMode stays
        // false, so isSingleSelect is never called with a null config.
        if (bundle == null) return;
        config = (FiterConfig) bundle.getSerializable("key_config");
        if (config == null) return;
        // An explicit "key_u_id" wins; otherwise the current user's alliance id is used as the id
        // passed to every refresh and load-more.
        userId = bundle.getString("key_u_id", BaseApplication.getUserInfo().getAlliance_id());
        source = config.getFrom();
        singleMode = isSingleSelect();
    }

    /**
     * 由子类提供的配置数据源
     */
    protected abstract FilterContract.FilterPresenter<Data> createDataSource();

    /**
     * 由子类提供的列表适配器
     */
    protected abstract FilterListAdapter<Data> createAdapter();

    /**
     * 由子类配置导航栏
     */
    protected abstract void setupNavBar();

    /**
     * 由子类提供的配置UI
     */
    protected abstract void setupExtra();

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * 是否是在单选模式下
     */
    protected abstract boolean isSingleSelect();

    protected <V extends View> V findView(int resId) {
        // Unchecked cast: the caller's target type decides V, so a wrong id/type pairing only
        // fails at the assignment with a ClassCastException.
        return (V) rootView.findViewById(resId);
    }

    @Override
    public void onClick(View v) {
        // Each click is first reported to the shared ClickTracker, before the button is told apart
        // by id.
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_all_select:    //全选
                adapter.selectAll();
                adapter.notifyDataSetChanged();
                refreshSelection();
                break;
            case R.id.tv_rever_select:  //反选
                adapter.reverseSelect();
                adapter.notifyDataSetChanged();
                refreshSelection();
                break;
            case R.id.tv_reset: //重选
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                refreshSelection();
                break;
            case R.id.tv_submit:    //提交
                // Ignores the tap if the host BaseActivity reports itself destroyed, so no result
                // is built or delivered.
                if (getActivity() instanceof BaseActivity
                        && ((BaseActivity) getActivity()).isDestroy()) return;
                // The result is built from the current selection before finish(), and the listener
                // is told after finish() has been requested.
                FiterResult rs = dataSource.buildResult(adapter.getSelectedItems());
                getActivity().finish();
                if (resultListener != null) {
                    resultListener.onSuccess(rs);
                }
                break;
        }
    }

    protected ResultCallback<FiterResult> resultListener;

    public void setResultListener(ResultCallback<FiterResult> resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 重新刷新已选中的数量提示
     */
    protected void refreshSelection() {
        // The tip is only rewritten when the subclass gives a unit name; the button states below
        // are updated regardless.
        if (getUnitName() != null) {
            //设置提示
            String num = adapter.getSelectedCount() + "";
            String text = "* 已选择：" + num + " 个" + StringUtils.nullToEmpty(getUnitName());
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    text);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
                    Color.parseColor("#f25322"));
            // The prefix holds no digits, so the first match is the count itself: with 12 selected
            // the text is "* 已选择：12 个小二", pos is 6 and the span covers indexes 6 to 8.
            int pos = text.indexOf(num);
            ssb.setSpan(yellowSpan, pos, pos + num.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsView.setText(ssb);
        }

        //设置重置、提交按钮的状态
        if (adapter.getSelectedCount() != 0) {
            resetView.setEnabled(true);
            submitView.setEnabled(true);
            resetView.setBackgroundResource(R.drawable.h_btna_lang);
            submitView.setBackgroundResource(R.drawable.h_btn_sure);
        } else {
            resetView.setEnabled(false);
            submitView.setEnabled(false);
            resetView.setBackgroundResource(R.drawable.h_btn_yj_h_d);
            submitView.setBackgroundResource(R.drawable.h_btn_yj_h_d);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and kept; when the view is recreated it is detached from
        // its old parent, because a view may only have one parent. initViews still runs each time,
        // rebuilding the adapter and data source and refreshing again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_fiter, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @SuppressLint("ResourceType")
    public void showNavBar(int resId) {
        FrameLayout fl_nbar = (FrameLayout) rootView.findViewById(R.id.fl_nbar);
        if (fl_nbar != null) {
            // Only when the container has no view whose id equals resId is it made visible,
            // emptied and filled with the layout resId; otherwise it is left as is.
            if (fl_nbar.findViewById(resId) == null) {
                fl_nbar.setVisibility(View.VISIBLE);
                fl_nbar.removeAllViews();
                fl_nbar.addView(LayoutInflater.from(getActivity()).inflate(resId, null));
            }
        }
    }

    /**
     * 刷新时显示是否有数据
     */
    protected void refreshEmptyState() {
        // Shows the empty placeholder when there is no adapter or it holds no rows; the subclasses
        // call this after a full data load.
        emptyView.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the fragment no longer holds the caller's callback after it is destroyed.
        resultListener = null;
    }

    protected void setRefreshEnabled(boolean canRefresh, boolean canLoadMore) {
        // Turns the pull-down refresh and the load-more gesture on or off independently.
        refreshLayout.setCanRefresh(canRefresh);
        refreshLayout.setCanLoadMore(canLoadMore);
    }

    @Override
    public void onLoadMore() {
        dataSource.loadMore(userId);
    }

    @Override
    public void onRefresh() {
        dataSource.refresh(userId);
    }

    /**
     * Clears every selection, updates the tip and buttons, scrolls the list to the top and reloads
     * the first page for userId.
     */
    public void resetFilter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        refreshSelection();
        if (refreshLayout != null) {
            refreshLayout.setSelection(0);
        }
        dataSource.refresh(userId);
    }


}
