/*
 * Lists the current user's alliance projects page by page, filtered by a project name, and lets
 * the user mark selected ones as shared. In normal mode a row tap opens HandleHouseActivity with
 * that item; after the host calls setSelectMode(true), a row tap toggles selection and the bottom
 * bar is shown. Sharing runs from the share button through a confirmation dialog to submitShare,
 * which posts the selected ids and, once it gets a state response, refreshes the list, leaves
 * selection mode and asks OUnionManageActivity to showShareManage. The list refreshes on lazy
 * load, on resume and whenever the project name changes.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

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
import com.velletix.quanminsale.horizontal.organize.activity.OUnionManageActivity;
import com.velletix.quanminsale.horizontal.union.adapter.HouseAdapter;
import com.velletix.quanminsale.horizontal.union.activity.HandleHouseActivity;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseList;

public class OUnionHouseFrag extends BaseLazyFragment implements View.OnClickListener {

    private View rootView;
    private PullToRefreshLayout houseListView;
    private View emptyView;
    private HouseAdapter houseAdapter;
    private TextView shareView;
    private TextView selectAllView;
    /**
     * 1-based page counter used by refresh, load-more and the failure rollback; loadHouses reads
     * it directly rather than taking it as a parameter.
     */
    public int pageIndex = 1;
    private View bottomBar;
    /**
     * Sent as project_name on every load; the empty default sends an empty filter.
     */
    private String projectName = "";

    private void initViews() {
        shareView = (TextView) rootView.findViewById(R.id.tv_union_house_share);
        selectAllView = (TextView) rootView.findViewById(R.id.tv_union_house_all);
        shareView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);

        houseListView = (PullToRefreshLayout) rootView.findViewById(R.id.pl_union_house);
        emptyView = rootView.findViewById(R.id.ll_empty);
        bottomBar = rootView.findViewById(R.id.ll_union_house_bottom);


        // The bottom bar holds the share and select-all buttons and stays hidden until selection
        // mode is turned on.
        bottomBar.setVisibility(View.GONE);

        houseAdapter = new HouseAdapter(getContext());
        houseListView.setAdapter(houseAdapter);
        houseListView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadHouses();
            }
        });
        houseListView.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadHouses();
            }
        });

        houseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (houseAdapter.isSelectionMode()) {
                    houseAdapter.toggleSelection(position);
                    updateSelectAllText();
                } else {
                    Intent mIntent = new Intent(getActivity(), HandleHouseActivity.class);
                    UnionHouseList.Data.House house = houseAdapter.getItem(position);
                    // The analytics event name carries the tapped item's id as a suffix.
                    Analytics.onEvent("OrganizeManagerHouseDetail_"+house.getId());
                    mIntent.putExtra("key_house_detail", house);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Uses the current pageIndex for both the request and the response handling: page 1 replaces
     * the adapter's data and later pages append.
     */
    private void loadHouses() {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageIndex));
        params.put("project_name", projectName);
        params.put("qmmf_alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        HttpClient.request(HttpClient.POST, "/app/alliance-project" +
                "/alliance-project-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String failMsg) {
                if (destroyed) return;
                // Undoes the load-more increment so the same page is requested again next time;
                // page 1 is never decremented.
                if (pageIndex > 1) pageIndex--;
                houseListView.refreshComplete();
                ToastUtils.show(failMsg);
            }

            @Override
            public void onSuccess(Object t) {
                if (destroyed) return;
                if (t != null) {
                    UnionHouseList result = (UnionHouseList) t;
                    if (result.getData() != null && result.getData().getData() != null) {
                        if (pageIndex == 1) {
                            houseAdapter.setData(result.getData().getData());
                        } else {
                            houseAdapter.addData(result.getData().getData());
                        }
                    }
                }
                houseListView.refreshComplete();
                // An empty result hides the list and the tab bar and shows the empty view; the tab
                // bar is looked up by id on each response.
                if (houseAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    houseListView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_tab_bar).setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    houseListView.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_tab_bar).setVisibility(View.VISIBLE);
                    // Keeps the select-all label correct after a reload has changed the rows.
                    updateSelectAllText();
                }
                // Dismisses any loading dialog still showing; loadHouses does not show one itself.
                dismissLoadingDialog();
            }
        }, UnionHouseList.class);
    }

    /**
     * The label reads as deselect-all when every row is selected and as select-all otherwise.
     */
    private void updateSelectAllText() {
        if (houseAdapter.isAllSelected()) {
            selectAllView.setText("取消全选");
        } else {
            selectAllView.setText("全选");
        }
    }

    @Override
    protected void lazyLoad() {
        houseListView.autoRefresh();
    }

    /**
     * Needs the views to exist, since it starts a refresh on houseListView straight away.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
        houseListView.autoRefresh();
    }

    public void setSelectMode(boolean selectMode) {
        // Does nothing while the list is empty, so selection mode and the bottom bar cannot appear
        // with no rows.
        if (houseAdapter.getCount() <= 0) return;
        houseAdapter.setSelectionMode(selectMode);
        if (selectMode) bottomBar.setVisibility(View.VISIBLE);
        else bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected String getPageName() {
        return "OrganizeManagerHousePage";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ClickTracker.getInstance().onOtherClick();
        switch (id) {
            case R.id.tv_union_house_all:
                // The button toggles: when every row is already selected it clears the selection,
                // otherwise it selects all; the label is set directly here instead of through
                // updateSelectAllText.
                if (houseAdapter.isAllSelected()) {
                    houseAdapter.clearSelection();
                    selectAllView.setText("全选");
                } else {
                    Analytics.onEvent("OrganizeManagerHouseAll");
                    houseAdapter.selectAll();
                    selectAllView.setText("取消全选");
                }
                break;
            case R.id.tv_union_house_share:
                Analytics.onEvent("OrganizeManagerHouseSureShare");
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText("提示");
        dialog.setMessage("您确认将已勾选的楼盘设置为楼盘共享状态吗？\n开启后其他联盟也能报备您的楼盘");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.show();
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
        // The selected ids come as one string from the adapter; an empty string leaves selection
        // mode and returns to the share manager without sending a request.
        String status = houseAdapter.getSelectedIds();
        if (TextUtils.isEmpty(status)) {
            houseAdapter.setSelectionMode(false);
            bottomBar.setVisibility(View.GONE);
            if (getActivity() instanceof OUnionManageActivity) {
                ((OUnionManageActivity) getActivity()).showShareManage();
            }
            return;
        }
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("project_agreement_ids", status);
        // is_detail is always sent as "0" from this list screen.
        params.put("is_detail", "0");
        HttpClient.request(HttpClient.POST, "/app/alliance-project/koji-project-batch-edit", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String failMsg) {
                if (destroyed) return;
                dismissLoadingDialog();
                ToastUtils.show(failMsg);
            }

            @Override
            public void onSuccess(Object t) {
                if (destroyed) return;
                dismissLoadingDialog();
                if (t != null) {
                    StateData stateData = (StateData) t;
                    // Only a response with a non-null state shows its message, reloads the list
                    // and leaves selection mode; otherwise only the loading dialog is closed.
                    if (stateData.getState() != null) {
                        ToastUtils.show(stateData.getState().getMsg());
                        houseListView.autoRefresh();
                        houseAdapter.setSelectionMode(false);
                        bottomBar.setVisibility(View.GONE);
                        if (getActivity() instanceof OUnionManageActivity) {
                            ((OUnionManageActivity) getActivity()).showShareManage();
                        }
                    }
                }
            }
        }, StateData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation and detached from its previous parent
        // before reuse; initViews creates a new adapter each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_union_house, null);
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
    public void onResume() {
        super.onResume();
        // Refreshes on every resume as well as on the first lazy load.
        houseListView.autoRefresh();
    }
}
