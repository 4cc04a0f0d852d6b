/*
 * Shows a paged list of alliance messages with a pinned date header, plus buttons for a team
 * dialog and a dialog of pending applications. lazyLoad starts the pull-to-refresh. Its refresh
 * handler resets to page 1 and loads both the messages and the apply list, while load-more
 * advances the page and loads messages only. currentPage is shared between each request and its
 * callback: page 1 replaces the adapter data, later pages append, and a failed later page rolls
 * the counter back. The header text comes from the host UnionActivity's team info and from union
 * info passed in through setUnionInfo.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.ShadowMsgAdapter;
import com.velletix.quanminsale.client.shadow.dialog.ApplyDialog;
import com.velletix.quanminsale.client.shadow.dialog.TeamDialog;
import com.velletix.quanminsale.client.shadow.model.ShadowApplyData;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.client.workspace.model.ShadowMsg;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.activity.UnionActivity;

import java.util.List;

public class UnionManageFrag extends BaseLazyFragment implements View.OnClickListener, ApplyDialog.OnApplyChangedListener {
    private View rootView;

    private TextView squadronCountText;
    private PullToRefreshLayout pullRefreshLayout;
    private TextView headPointText;
    private View emptyView;
    private View dateHeader;
    private TextView dateText;

    private ApplyDialog applyDialog;
    private TeamDialog teamDialog;
    private ShadowMsgAdapter msgAdapter;

    /**
     * Page that loadMessages requests next; its callbacks read it again to choose between
     * replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Set only through setUnionInfo; while null, the count shows 0.
     */
    private UnionInfoResp.UnionInfo unionInfo;

    /**
     * The host activity holds the team info; null when the fragment sits in any other activity or
     * is detached.
     */
    private TeamInfo.TeamInfoData getTeamInfo() {
        if (getActivity() instanceof UnionActivity) {
            return ((UnionActivity) getActivity()).getTeamInfo();
        }
        return null;
    }

    private void initViews() {
        rootView.findViewById(R.id.btn_shadow_msg_team).setOnClickListener(this);
        rootView.findViewById(R.id.btn_shadow_msg_apply).setOnClickListener(this);
        dateHeader = rootView.findViewById(R.id.ll_shadow_msg_date);
        // The date header and the empty view stay hidden until the first message response decides
        // which of them to show.
        dateHeader.setVisibility(View.GONE);
        dateText = (TextView) rootView.findViewById(R.id.tv_shadow_msg_date);
        squadronCountText = (TextView) rootView.findViewById(R.id.tv_shadow_msg_count);
        emptyView = rootView.findViewById(R.id.ll_shadow_msg_empty);
        emptyView.setVisibility(View.GONE);
        headPointText = (TextView) rootView.findViewById(R.id.tv_point_head);

        pullRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_shadow_msg);
        msgAdapter = new ShadowMsgAdapter(getActivity());
        pullRefreshLayout.setAdapter(msgAdapter);

        pullRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the response replace the list instead of appending to it. The apply
                // list is reloaded only on a full refresh, not on load-more.
                currentPage = 1;
                loadMessages();
                loadApplyList();
            }
        });

        pullRefreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                loadMessages();
            }
        });

        pullRefreshLayout.setScrollListener(new PullToRefreshLayout.ScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // Pins the date header. Its top margin starts at minus the layout padding. When
                // the row after the first visible one is a date header, the margin also follows
                // the first row's top, which turns negative as it scrolls off, so the next header
                // pushes the current one up. The text is the first visible item's date converted
                // from yyyy-MM-dd to MM月dd日.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dateHeader.getLayoutParams();

                int topMargin = -pullRefreshLayout.getPadding();
                View view = pullRefreshLayout.getListView().getChildAt(0);
                if (view != null) {
                    Logger.log("OnScrollListener", "view.getTop():" + view.getTop(), new Object[0]);
                    int position = pullRefreshLayout.getListView().getFirstVisiblePosition();
                    if (msgAdapter.isDateHeader(position + 1)) {
                        topMargin += view.getTop();
                    }
                    ShadowMsg.Data.Msg msg = msgAdapter.getItem(position);
                    String datetime = DateUtils.convertFormat(msg.getDate(), "yyyy-MM-dd", "MM月dd日");
                    dateText.setText(datetime);
                }
                Log.e("test", "topMargin = " + topMargin);
                lp.setMargins(0, topMargin, 0, 0);
                dateHeader.setLayoutParams(lp);
            }
        });
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        RequestParams params = RequestParamsFactory.create();
        params.put("page", currentPage);
        String url = BaseApplication.fpBaseUrl + "/team-alliance/alliance-message";
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        HttpClient.request(HttpClient.GET, url, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object responseInfo) {
                // Ends the refresh or load-more indicator before the body is examined.
                pullRefreshLayout.refreshComplete();
                if (responseInfo != null) {
                    ShadowMsg shadowMsg = (ShadowMsg) responseInfo;
                    if (shadowMsg != null && shadowMsg.getData() != null) {
                        List<ShadowMsg.Data.Msg> list = shadowMsg.getData().getData();
                        // Page 1 comes from onRefresh and replaces the list; any later page is
                        // appended. A body without data leaves the adapter unchanged.
                        if (currentPage == 1) {
                            msgAdapter.setData(list);
                        } else {
                            msgAdapter.addData(list);
                        }
                    }
                }

                // The empty view and the date header are never shown together.
                if (msgAdapter.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    dateHeader.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    dateHeader.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                pullRefreshLayout.refreshComplete();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                emptyView.setVisibility(msgAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, ShadowMsg.class);
    }

    private void loadApplyList() {
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/apply-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object responseInfo) {
                // Each successful load replaces the dialog that the apply button shows.
                if (responseInfo != null && getActivity() != null) {
                    applyDialog = new ApplyDialog(getActivity(), ((ShadowApplyData) responseInfo).getData(), headPointText);
                    applyDialog.setListener(UnionManageFrag.this);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        }, ShadowApplyData.class);
    }

    private void refreshSquadronCount() {
        // Without union info the count is reset to 0 rather than left showing an older value.
        if (unionInfo == null) {
            resetSquadronCount();
            return;
        }
        if (squadronCountText != null) {
            squadronCountText.setText("联盟战队数：" + unionInfo.getSquadron_num());
        }
    }

    @Override
    protected void lazyLoad() {
        // Triggers the pull-to-refresh from code, which runs onRefresh and so loads the first page
        // and the apply list.
        pullRefreshLayout.autoRefresh();
    }

    public void setUnionInfo(UnionInfoResp.UnionInfo unionInfo) {
        this.unionInfo = unionInfo;
        // Before the fragment is added, the value is only stored; onResume applies it later.
        if (isAdded()) {
            refreshSquadronCount();
        }
    }

    public void resetSquadronCount() {
        if (squadronCountText != null) {
            squadronCountText.setText("联盟战队数：0");
        }
    }

    @Override
    protected String getPageName() {
        return "AllianceLeaderManageLog";
    }

    @Override
    public void onApplyChanged() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shadow_msg_team:
                ClickTracker.getInstance().onOtherClick();
                // Created once, with the team info available at the first click, and reused
                // afterwards.
                if (teamDialog == null) {
                    teamDialog = new TeamDialog(getActivity(), getTeamInfo());
                }
                teamDialog.show();
                break;
            case R.id.btn_shadow_msg_apply:
                ClickTracker.getInstance().onOtherClick();
                // Nothing happens until the apply list has loaded at least once.
                if (applyDialog != null) {
                    applyDialog.show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_union_manage, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it does not outlive the fragment.
        if (teamDialog != null && teamDialog.isShowing()) {
            teamDialog.dismiss();
        }
        if (applyDialog != null && applyDialog.isShowing()) {
            applyDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are hidden on every resume. The apply row comes back only when team info exists and
        // the user identity is "1" or "4"; the team button stays hidden.
        rootView.findViewById(R.id.rl_apply).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_shadow_msg_team).setVisibility(View.GONE);
        if (getTeamInfo() != null) {
            squadronCountText.setText("战队人数" + getTeamInfo().getMember_count() + "人");
            String userIdentity = BaseApplication.getUserInfo().getUser_identity();
            if ("1".equals(userIdentity) || "4".equals(userIdentity)) {
                rootView.findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
            }
        }
        // Runs after the member-count text, so it always overwrites that text, with the squadron
        // count when union info is set and with 0 when it is not.
        refreshSquadronCount();
    }
}
