/*
 * Shows a paged list of the alliance's houses and lets the user mark some of them as shared. Each
 * page is fetched by POST with the page number, a project-name filter and the user's alliance id.
 * Pull-to-refresh resets pageNumber to 1 and replaces the list; load-more increments it and
 * appends, and a failed later page rolls the counter back. Reloads are started through
 * refreshLayout.autoRefresh() from lazyLoad, setProjectName and every onResume. Selection mode is
 * switched on from outside via setSelectionMode, which shows the bottom bar with share and
 * select-all. Share asks for confirmation, posts the selected ids, then leaves selection mode and
 * reloads. Network callbacks return early once the fragment is destroyed.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.adapter.HouseAdapter;
import com.velletix.quanminsale.horizontal.union.activity.HandleHouseActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionActivity;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseList;

public class UnionHouseFragment extends BaseLazyFragment implements View.OnClickListener {

    private View rootView;
    private View emptyView;
    private View bottomBar;
    private PullToRefreshLayout refreshLayout;
    private HouseAdapter houseAdapter;
    /**
     * Page to request next; 1 means a fresh load that replaces the adapter data rather than
     * appending to it.
     */
    public int pageNumber = 1;
    private TextView shareButton;
    private TextView selectAllButton;
    /**
     * Filter sent as project_name; starts empty and is replaced by setProjectName.
     */
    private String projectName = "";

    private void initViews() {
        shareButton = (TextView) rootView.findViewById(R.id.tv_union_house_share);
        selectAllButton = (TextView) rootView.findViewById(R.id.tv_union_house_all);
        shareButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_union_house);
        emptyView = rootView.findViewById(R.id.ll_empty);
        bottomBar = rootView.findViewById(R.id.ll_union_house_bottom);
        // The bar starts hidden and only appears once setSelectionMode(true) is called while the
        // list has rows.
        bottomBar.setVisibility(View.GONE);
        // A fresh adapter is created on every initViews call, including when onCreateView reuses
        // the cached rootView.
        houseAdapter = new HouseAdapter(getContext());
        refreshLayout.setAdapter(houseAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadHouses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailure undoes it so the same page is asked
                // for again on the next load-more.
                ++pageNumber;
                loadHouses();
            }
        });
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap toggles the row and keeps the select-all label in step;
                // otherwise it opens HandleHouseActivity with the tapped item under
                // "key_house_detail".
                if (houseAdapter.isSelectionMode()) {
                    houseAdapter.toggleSelection(position);
                    refreshSelectAll();
                } else {
                    //处理楼盘
                    Intent intent = new Intent(getActivity(), HandleHouseActivity.class);
                    intent.putExtra("key_house_detail", houseAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void loadHouses() {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageNumber));
        params.put("project_name", projectName);
        params.put("qmmf_alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        HttpClient.request(HttpClient.POST, "/app/alliance-project/alliance-project-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // The response can arrive after the fragment is destroyed, when its views must no
                // longer be touched.
                if (destroyed) {
                    return;
                }
                if (object != null) {
                    UnionHouseList unionHouseList = (UnionHouseList) object;
                    if (unionHouseList.getData() != null && unionHouseList.getData().getData() != null) {
                        // Page 1 replaces the list and later pages append. A response with missing
                        // data keeps the current contents but still updates the empty state below.
                        if (pageNumber == 1) {
                            houseAdapter.setData(unionHouseList.getData().getData());
                        } else {
                            houseAdapter.addData(unionHouseList.getData().getData());
                        }
                    }
                }
                refreshLayout.refreshComplete();
                // An empty list hides the list and the ll_tab_bar row and shows the empty view. A
                // non-empty one restores them and re-syncs the select-all label with the new rows.
                if (houseAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_tab_bar).setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_tab_bar).setVisibility(View.VISIBLE);
                    refreshSelectAll();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, String errorInfo) {
                if (destroyed) {
                    return;
                }
                // Example: load-more moved the page from 2 to 3 and the request failed, so it goes
                // back to 2 and the next load-more asks for 3 again. Page 1 is never decremented.
                if (pageNumber > 1) {
                    --pageNumber;
                }
                refreshLayout.refreshComplete();
                ToastUtils.show(errorInfo);
            }
        }, UnionHouseList.class);
    }

    private void refreshSelectAll() {
        // The label names the action a tap will take: "取消全选" when every row is already selected,
        // "全选" otherwise.
        if (houseAdapter.isAllSelected()) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    private void showShareDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText("提示");
        dialog.setMessage((CharSequence) "您确认将已勾选的楼盘设置为楼盘共享状态吗？\n开启后其他联盟也能报备您的楼盘");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.show();
        // Only the right button submits; the left button just records a back click.
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onBackClick();
            }

            @Override
            public void onRightClick() {
                ClickTracker.getInstance().onOtherClick();
                submitShare();
            }
        });
    }

    private void submitShare() {
        // The adapter returns the selection as a single string, which is sent unchanged as
        // project_agreement_ids.
        final String ids = houseAdapter.getSelectedIds();
        // With nothing selected no request is made; selection mode is simply closed, the bar
        // hidden and the host's share button reset.
        if (TextUtils.isEmpty(ids)) {
            houseAdapter.setSelectionMode(false);
            bottomBar.setVisibility(View.GONE);
            if (getActivity() instanceof UnionActivity) {
                ((UnionActivity) getActivity()).resetShareButton();
            }
            return;
        }
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("project_agreement_ids", ids);
        params.put("is_detail", "0");
        HttpClient.request(HttpClient.POST, "/app/alliance-project/koji-project-batch-edit", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                if (destroyed) {
                    return;
                }
                dismissLoadingDialog();
                if (object != null) {
                    StateData stateData = (StateData) object;
                    // Only a response carrying a state object shows its message, reloads the list
                    // and leaves selection mode; otherwise the loading dialog closes and the
                    // selection is kept.
                    if (stateData.getState() != null) {
                        ToastUtils.show(stateData.getState().getMsg());
                        refreshLayout.autoRefresh();
                        houseAdapter.setSelectionMode(false);
                        bottomBar.setVisibility(View.GONE);
                        if (getActivity() instanceof UnionActivity) {
                            ((UnionActivity) getActivity()).resetShareButton();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorInfo) {
                if (destroyed) {
                    return;
                }
                dismissLoadingDialog();
                ToastUtils.show(errorInfo);
            }
        }, StateData.class);
    }

    @Override
    protected void lazyLoad() {
        // The first load waits until the lazy fragment asks for it.
        refreshLayout.autoRefresh();
    }

    /**
     * Changing the filter reloads the list. refreshLayout must already exist, so this works only
     * after the view has been created.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
        refreshLayout.autoRefresh();
    }

    public void setSelectionMode(boolean selectionMode) {
        // With no rows there is nothing to select, so the call is ignored and the bar stays as it
        // was.
        if (houseAdapter.getCount() <= 0) {
            return;
        }
        houseAdapter.setSelectionMode(selectionMode);
        bottomBar.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getPageName() {
        return "AllianceLeaderNewHouses";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        ClickTracker.getInstance().onOtherClick();
        switch (viewId) {
            case R.id.tv_union_house_share:
                Analytics.onEvent("AllianceLeaderNewHousesManage");
                showShareDialog();
                break;
            case R.id.tv_union_house_all:
                // Toggles between selecting every row and clearing all of them, setting the label
                // directly to the opposite action.
                if (houseAdapter.isAllSelected()) {
                    houseAdapter.clearSelection();
                    selectAllButton.setText("全选");
                } else {
                    houseAdapter.selectAll();
                    selectAllButton.setText("取消全选");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. On recreation it is detached from its old parent before
        // being returned, since Android will not add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_union_house, null);
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回来的时候刷新数据
        refreshLayout.autoRefresh();
    }
}
