/*
 * Lets the user pick a workspace, either from a paged, keyword-searched project list or from a
 * list of popular workspaces, and returns the choice to the caller. onCreate builds the views,
 * shows the empty view and calls autoRefresh on the list; it then loads the popular workspaces
 * once. autoRefresh is also called on every text change and on the search icon. onRefresh resets
 * currentPage to 1 and onLoadMore raises it by one; both then call requestWorkspaceList, which
 * sends the page and the current search text. Results replace the search adapter's rows on page 1
 * and are appended on later pages. A tap on either list puts the item in the result intent and
 * finishes with RESULT_OK.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.RankApi;
import com.velletix.quanminsale.client.workspace.model.AllWorkSpace;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.adapter.HotWorkspaceAdapter;
import com.velletix.quanminsale.horizontal.house.adapter.WorkspaceSearchAdapter;

import java.util.List;

/**
 * 选择工作台
 */
public class SelectWorkspaceHActivity extends BaseHorizontalActivity
        implements View.OnClickListener, PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Extra key of the result intent; its value is the chosen WorkSpaceData.
     */
    public static final String KEY_WORKSPACE_RESULT = "KEY_WORKSPACE_RESULT";

    private PullToRefreshLayout refreshLayout; //下拉刷新框
    private WorkspaceSearchAdapter workspaceAdapter; //搜索结果适配器
    private HotWorkspaceAdapter hotAdapter; //热门工作台列表适配器
    /**
     * 1-based page of the latest request. onLoadMore raises it before requesting, a failed request
     * lowers it again, and a successful one overwrites it with the server's current_page.
     */
    private int currentPage = 1; //当前页码
    /**
     * Shown whenever the search adapter has no rows.
     */
    private View emptyView;
    private EditText searchEdit; //搜索框
    private ListView hotListView; //热门工作台列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_select_workspace);
        initViews();
        updateEmptyView();
        refreshLayout.autoRefresh();
        loadHotWorkspaces();
    }

    private void initViews() {
        hideTitle(true);
        emptyView = findViewById(R.id.ll_empty);
        searchEdit = (EditText) findViewById(R.id.et_search);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_workspace);
        hotListView = (ListView) findViewById(R.id.lv_hot_workspace);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_workspace_back).setOnClickListener(this);
        workspaceAdapter = new WorkspaceSearchAdapter(mContext);
        refreshLayout.setAdapter(workspaceAdapter);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the search adapter, whose rows are the pages loaded so far.
                finishWithWorkspace(workspaceAdapter.getItem(position));
            }
        });
        hotAdapter = new HotWorkspaceAdapter(mContext);
        hotListView.setAdapter(hotAdapter);
        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Either list leads to the same result path, so the caller cannot tell which list
                // the item came from.
                finishWithWorkspace(hotAdapter.getItem(position));
            }
        });
        ViewUtils.bindClearButton(searchEdit, findViewById(R.id.iv_btn_close));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the text, so each character typed asks for a refresh
                // with the text as it stands at request time.
                refreshLayout.autoRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 选择工作台后返回结果
     */
    private void finishWithWorkspace(AllWorkSpace.AllWorkSpaceData.WorkSpaceData workSpaceData) {
        ClickTracker.getInstance().onOtherClick();
        Intent intent = new Intent();
        // The caller reads the chosen item from this extra when it gets RESULT_OK.
        intent.putExtra(KEY_WORKSPACE_RESULT, workSpaceData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 更新空数据显示
     */
    private void updateEmptyView() {
        // The null check covers a call made before initViews has created the adapter; onCreate
        // calls this after initViews.
        emptyView.setVisibility((workspaceAdapter == null || workspaceAdapter.getCount() == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载热门工作台列表
     */
    private void loadHotWorkspaces() {
        // Loaded once in onCreate, independent of the search text and of paging. A failure only
        // shows the message.
        RankApi.loadHotWorkspaces(new RankApi.ResultCallback<List<AllWorkSpace.AllWorkSpaceData.WorkSpaceData>>() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(List<AllWorkSpace.AllWorkSpaceData.WorkSpaceData> data) {
                hotAdapter.setData(data);
            }
        });
    }

    /**
     * 请求工作台列表
     */
    private void requestWorkspaceList() {
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        // The raw field text is sent, so an empty field sends an empty key_word.
        params.put("key_word", searchEdit.getText().toString());
        HttpClient.request(this, HttpClient.GET, "/app/season/project-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String o) {
                updateEmptyView();
                refreshLayout.refreshComplete();
                ToastUtils.show(o);
                // Undoes the increment made by onLoadMore so that the next load-more asks for the
                // same page again; for example, a failed page 2 sets the counter back to 1. Page 1
                // has nothing to undo.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The indicator is stopped before the body is examined, so it also stops when the
                // result has no data.
                refreshLayout.refreshComplete();
                AllWorkSpace result = (AllWorkSpace) o;
                if (result != null && result.getData() != null) {
                    if (result.getData().getData() != null) {
                        // Page 1 replaces the rows, which clears earlier results for a new
                        // keyword. Later pages append. A null list leaves the adapter unchanged.
                        if (currentPage == 1) {
                            workspaceAdapter.setData(result.getData().getData());
                        } else {
                            workspaceAdapter.addData(result.getData().getData());
                        }
                    }
                    updateEmptyView();
                    // The server's page number replaces the local one. If page 3 was requested and
                    // the server reports 2, the next load-more asks for 3 again.
                    currentPage = result.getData().getCurrent_page();
                }
            }
        }, AllWorkSpace.class);
    }

    @Override
    public void onClick(View v) {
        // The back icon is tracked as a back click and every other click as an other click, before
        // the action runs.
        if (v.getId() == R.id.iv_workspace_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_search:
                refreshLayout.autoRefresh();
                break;
            case R.id.iv_workspace_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // From page 2, for example, this requests page 3; failure sets it back to 2.
        currentPage++;
        requestWorkspaceList();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts from the first page, and that page's result replaces the list.
        currentPage = 1;
        requestWorkspaceList();
    }
}
