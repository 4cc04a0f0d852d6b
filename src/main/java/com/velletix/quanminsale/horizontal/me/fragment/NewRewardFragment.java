/*
 * Shows the novice task list with pull-to-refresh, load-more paging and a completed/total counter.
 * The page field is shared by the refresh and load-more listeners and by loadData: the listeners
 * set it before each request, and a failed request steps it back. A successful response for page 1
 * replaces taskList, later pages append to it, and the adapter is then refilled from the whole
 * list. An empty result hides the list and the counter behind a no-data view.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.NoviceTaskData;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.me.adapter.NoviceTaskAdapter;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;

import java.util.List;

/**
 * 新手有奖fragment
 */

public class NewRewardFragment extends BaseFragment {
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Page number sent with the next request; 1 means the first page, whose result replaces the
     * list.
     */
    private int page;
    private TextView tvCountComplete;
    private NoviceTaskAdapter adapter;
    /**
     * Tasks gathered across pages; null until the first non-empty page arrives, and set back to
     * null when page 1 comes back empty.
     */
    private List<NoviceTaskData.TaskData.Data> taskList;
    private View noDataView;
    private View countLayout;

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void initView() {
        tvCountComplete = (TextView) findView(R.id.tv_count_complete);
        refreshLayout = (PullToRefreshLayout) findView(R.id.ptr_novice_task_list);
        noDataView = findView(R.id.view_no_data);
        countLayout = findView(R.id.ll_count);//完成的任务数
        adapter = new NoviceTaskAdapter((NoviceRewardHActivity) getActivity(),
                taskList);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With nothing loaded yet, load-more fetches the first page instead of advancing.
                if (taskList == null || taskList.isEmpty()) {
                    page = 1;
                } else {
                    page++;
                }
                loadData();
            }
        });
        // Starts a refresh as soon as the views and listeners are set up.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载数据（新手有奖的任务列表）
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        HttpClient.request(getContext(), HttpClient.GET,
                "/app/task/list", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        dismissLoadingDialog();
                        ToastUtils.show(s);
                        // Rolls back the page advanced by load-more, so the next attempt asks for
                        // the same page; a failed page 3, for example, leaves page at 2. Page 1 is
                        // never decremented.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        refreshLayout.refreshComplete();
                        if (o != null) {
                            final NoviceTaskData data = (NoviceTaskData) o;
                            if (data != null && data.getData() != null && data.getData().getData() != null
                                    && data.getData().getData().size() > 0) {
                                // A later page with an empty or missing list skips this block,
                                // leaving taskList and the completion count unchanged.
                                if (page > 1 && taskList != null) {
                                    taskList.addAll(data.getData().getData());
                                } else {
                                    // Page 1, or a later page with no earlier list, takes the
                                    // response's own list object, and later pages then append to
                                    // that object.
                                    taskList = data.getData().getData();
                                }
                                // Shows finished over total, so 3 finished out of 10 gives "3/10".
                                tvCountComplete.setText(data.getData().getFinish_count() + "/" + data.getData().getTotal());//完成任务数
                                // The adapter is cleared and refilled with the full accumulated
                                // list, not just the new page.
                                adapter.clear();
                                adapter.addData(taskList);
                            } else if (page <= 1) {
                                taskList = null;
                                adapter.clear();
                            }
                        }
                        // Visibility follows the adapter's item count after the update: with no
                        // items, the counter and the list are hidden and the no-data view is
                        // shown.
                        if (adapter.getCount() < 1) {
                            countLayout.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            countLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, NoviceTaskData.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes.
        page = 1;
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_fragment_new_reward, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }
}
