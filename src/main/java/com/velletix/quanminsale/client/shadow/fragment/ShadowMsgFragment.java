/*
 * Message tab for either a team or an alliance, chosen by the host activity: union mode when the
 * host is ShadowOuterUnionActivity, team mode otherwise. Pull-to-refresh resets to page 1 and
 * reloads both messages and pending applications, while load-more advances the page and appends,
 * rolling the page back if that request fails. A date bar pinned to the top follows the list's
 * scrolling and shows the date of the first visible message. The member or squadron count comes
 * from the host activity on resume and again through the ShadowDataListener callbacks, and the
 * apply dialog is rebuilt after every application fetch and opened from the apply button.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowOuterUnionActivity;
import com.velletix.quanminsale.client.shadow.adapter.ShadowMsgAdapter;
import com.velletix.quanminsale.client.shadow.dialog.ApplyDialog;
import com.velletix.quanminsale.client.shadow.dialog.TeamDialog;
import com.velletix.quanminsale.client.shadow.model.ShadowApplyData;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.client.workspace.model.ShadowMsg;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.listener.ShadowDataListener;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.List;
import java.util.Map;

public class ShadowMsgFragment extends BaseFragment implements View.OnClickListener,
        ApplyDialog.OnApplyChangedListener, ShadowDataListener {


    /**
     * Argument key under which the creator passes the team id.
     */
    public static final String TEAM_ID_KEY = "key_team_id";
    private View rootView;
    private ShadowMsgAdapter adapter;
    private ApplyDialog applyDialog;
    private TeamDialog teamDialog;
    private TextView pointText;
    /**
     * One-based page number shared by the refresh and load-more listeners and by the response
     * callback, which uses it to decide between replacing and appending.
     */
    private int pageIndex = 1;
    private TextView countText;
    private TextView dateText;
    private View dateLayout;
    private View emptyView;
    /**
     * Stays null when the fragment has no arguments; the apply row then stays hidden.
     */
    private String teamId;
    private PullToRefreshLayout refreshLayout;


    /**
     * Leaves teamId unchanged when no arguments were supplied.
     */
    private void loadTeamId() {
        if (getArguments() != null) {
            teamId = getArguments().getString(TEAM_ID_KEY);
        }

    }

    /**
     * Returns null under any other host, including union mode, so TeamDialog can receive null
     * here.
     */
    private TeamInfo.TeamInfoData getTeamInfo() {
        if (getActivity() instanceof ShadowActivity) {
            return ((ShadowActivity) getActivity()).getTeamInfoData();
        }
        return null;
    }

    private UnionInfoResp.UnionInfo getUnionInfo() {
        if (getActivity() instanceof ShadowOuterUnionActivity) {
            return ((ShadowOuterUnionActivity) getActivity()).getUnionInfo();
        }
        return null;
    }

    private void initViews() {
        // Both buttons are routed to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.btn_shadow_msg_team).setOnClickListener(this);
        rootView.findViewById(R.id.btn_shadow_msg_apply).setOnClickListener(this);

        dateLayout = rootView.findViewById(R.id.ll_shadow_msg_date);
        dateText = (TextView) rootView.findViewById(R.id.tv_shadow_msg_date);
        countText = (TextView) rootView.findViewById(R.id.tv_shadow_msg_count);
        emptyView = rootView.findViewById(R.id.ll_shadow_msg_empty);

        pointText = (TextView) rootView.findViewById(R.id.tv_point_head);

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_shadow_msg);
        adapter = new ShadowMsgAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting before the request makes the response replace the list instead of
                // appending to it.
                pageIndex = 1;
                loadMessages();
                // The apply list is reloaded only on a full refresh, not on load-more.
                loadApplyList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailure decrements it so a failed page is
                // requested again next time.
                pageIndex++;
                loadMessages();
            }
        });

        refreshLayout.autoRefresh();
        // 吸顶日期栏：随列表滚动调整位置并显示首个可见消息的日期
        refreshLayout.setScrollListener(new PullToRefreshLayout.ScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // The date bar is positioned by its top margin inside a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dateLayout.getLayoutParams();
                int padding = refreshLayout.getPadding();
                // Starts from minus the layout padding; when the next row is a date header, the
                // first child's top is added so the bar slides up with it. For example, with
                // padding 0 and the first child's top at -20, the margin becomes -20.
                int topMargin = -padding;
                View view = refreshLayout.getListView().getChildAt(0);
                if (view != null) {
                    Logger.log("OnScrollListener", "view.getTop():" + view.getTop());
                    int index = refreshLayout.getListView().getFirstVisiblePosition();
                    // Checks the row after the first visible one, because that header is the one
                    // about to push the bar out of view.
                    if (adapter.isDateHeader(index + 1)) {
                        topMargin += view.getTop();
                    }
                    ShadowMsg.Data.Msg msg = adapter.getItem(index);
                    // Converts the stored "yyyy-MM-dd" date into the shorter month-and-day format
                    // shown in the bar.
                    String time = DateUtils.convertFormat(msg.getDate(), "yyyy-MM-dd", "MM月dd日");
                    dateText.setText(time);
                }
                Log.e("test", "topMargin = " + topMargin);
                // Applied even when the list has no children, leaving the bar at just minus the
                // padding.
                layoutParams.setMargins(0, topMargin, 0, 0);
                dateLayout.setLayoutParams(layoutParams);
            }
        });

        // The host must be one of these two activities; in team mode any other host fails this
        // cast. Registration runs on every view creation.
        if (isUnionMode()) {
            ((ShadowOuterUnionActivity) getActivity()).addObserver(this);
        } else {
            ((ShadowActivity) getActivity()).addTeamListener(this);
        }

    }


    private boolean isUnionMode() {
        return getActivity() instanceof ShadowOuterUnionActivity;
    }

    private void loadMessages() {
        RequestParams params = RequestParamsFactory.create();
        // The squadron id is sent in both modes; union mode also adds the user's alliance id and
        // uses another endpoint.
        params.put("page", pageIndex);
        params.put("squadron_id", teamId);
        String url;
        if (isUnionMode()) {
            url = BaseApplication.fpBaseUrl + "/team-alliance/alliance-message";
            params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        } else {
            url = BaseApplication.fpBaseUrl + "/team/squadron-message";
        }
        HttpClient.post(HttpClient.GET, url, params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        // The refresh indicator is stopped first, whatever the outcome of the
                        // response.
                        refreshLayout.refreshComplete();
                        if (response != null) {
                            ShadowMsg resp = (ShadowMsg) response;
                            if (resp != null && resp.getData() != null) {
                                List<ShadowMsg.Data.Msg> data = resp.getData().getData();
                                // Page 1 replaces the adapter's contents and any later page
                                // appends to them.
                                if (pageIndex == 1) {
                                    adapter.setData(data);
                                } else {
                                    adapter.addData(data);
                                }
                            }

                        }
                        // An empty list hides the date bar as well, since no message date exists
                        // to show.
                        if (adapter.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            dateLayout.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            dateLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        refreshLayout.refreshComplete();
                        // Page 1 is never rolled back. For example, a failed page 3 sets the index
                        // to 2, so the next load-more asks for page 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // On failure the date bar's visibility is left as it was.
                        if (adapter.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);

                        }

                    }
                }, ShadowMsg.class);
    }

    private void loadApplyList() {
        RequestParams params = RequestParamsFactory.create();
        // Only the factory's default parameters are sent, and the same endpoint is used in both
        // modes.
        HttpClient.post(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/apply-list", params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        if (response != null) {
                            ShadowApplyData resp = (ShadowApplyData) response;
                            // The dialog is created only while the fragment is attached, but the
                            // badge below is still updated when it is detached.
                            if (getActivity() != null) {
                                // Each successful fetch replaces the previous dialog with a new
                                // one built from the fresh list, and the badge view is passed to
                                // it.
                                applyDialog = new ApplyDialog(getActivity(), resp.getData(), pointText);
                                applyDialog.setListener(ShadowMsgFragment.this);
                            }
                            if (resp.getData() != null && resp.getData().size() > 0) {
                                pointText.setVisibility(View.VISIBLE);
                                // The badge is capped at three characters: 150 pending
                                // applications show "99+" and 7 show "7".
                                if(resp.getData().size() > 99) {
                                    pointText.setText("99+");
                                }else{
                                    pointText.setText(resp.getData().size() + "");
                                }
                            } else {
                                pointText.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                    }
                }, ShadowApplyData.class);
    }

    @Override
    public void onDataLoaded(Map<String, Object> data) {
        // Both controls are hidden first so that each path below starts from the same state.
        rootView.findViewById(R.id.rl_apply).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_shadow_msg_team).setVisibility(View.GONE);
        // A null map is treated the same as having no team or alliance data.
        if (data == null) {
            onDataEmpty();
            return;
        }
        // Union data is read under "mUnionInfo" and team data under "mTeamData"; a union host
        // without union info falls back to the zero count.
        if (isUnionMode() && (data.get("mUnionInfo") != null)) {
            countText.setText("联盟战队数：" + ((UnionInfoResp.UnionInfo) data.get("mUnionInfo")).getSquadron_num());
        } else if (isUnionMode()) {
            onDataEmpty();
        } else {
            String identity = BaseApplication.getUserInfo().getUser_identity();
            // The apply row appears only for identity "1" or "4" and only when a team id was
            // passed in.
            if (("1".equals(identity) || "4".equals(identity)) && !StringUtils.isEmpty(teamId)) {
                //显示申请
                rootView.findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
            }
            if (data.get("mTeamData") != null) {
                countText.setText("战队人数" + ((TeamInfo.TeamInfoData) data.get("mTeamData")).getMember_count() + "人");
            } else {
                onDataEmpty();
            }
        }
    }

    @Override
    public void onDataEmpty() {
        if (isUnionMode()) {
            countText.setText("联盟战队数：0");
        } else {
            countText.setText("战队人数0人");
        }
    }


    @Override
    public void onApplyChanged() {
        // After the applications change, refreshing reloads both the message list and the apply
        // list.
        refreshLayout.autoRefresh();
    }

    @Override
    protected String getPageName() {
        return "TeamTeamMemberMessage";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shadow_msg_team:
                ClickTracker.getInstance().onOtherClick();
                // Built once with the team info available at the first click; later changes to
                // that info do not reach the existing dialog.
                if (teamDialog == null) {
                    teamDialog = new TeamDialog(getActivity(), getTeamInfo());
                }
                teamDialog.show();
                break;
            case R.id.btn_shadow_msg_apply:
                Analytics.onEvent("TeamTeamMemberMessageApply");
                ClickTracker.getInstance().onOtherClick();
                // Before the apply list has loaded while attached, no dialog exists and the click
                // only records tracking.
                if (applyDialog != null) {
                    applyDialog.show();
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh on every call, so initViews runs again each time, creating a new adapter
        // and registering with the host again.
        rootView = inflater.inflate(R.layout.fragment_shadow_msg, null);
        // The id is read before initViews so that the loads and identity checks started from there
        // use it.
        loadTeamId();
        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing avoids leaking their windows after the host is
        // destroyed.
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
        // Resets both controls, then restores the count from the host; team info is checked before
        // union info.
        rootView.findViewById(R.id.rl_apply).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_shadow_msg_team).setVisibility(View.GONE);
        if (getTeamInfo() != null) {
            countText.setText("战队人数" + getTeamInfo().getMember_count() + "人");
            String identity = BaseApplication.getUserInfo().getUser_identity();
            if (("1".equals(identity) || "4".equals(identity)) && !StringUtils.isEmpty(teamId)) {
                //显示申请
                rootView.findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
            }
        } else if (getUnionInfo() != null) {
            countText.setText("联盟战队数：" + getUnionInfo().getSquadron_num());
        }
    }
}
