/*
 * Shows a paged list of team members with pull-to-refresh, load-more and name search, all fetched
 * from the same team list endpoint and sharing the pageIndex field. Tapping another member opens a
 * popup of actions; its rows are shown or hidden by the user's identity, the member's job and
 * isOwn, and the popup height is adjusted to match. Removing a member starts with exitTeam:
 * depending on the returned jump_type, the user either confirms directly or first picks a receiver
 * for unfinished orders through the host ShadowActivity, and then transferAndExit sends the final
 * request and reloads the list. At view creation, loadTeamRank fetches the team info, sets the
 * rank text and fills showTeamId when the intent did not supply it.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowPersonalDataActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowRankListActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowTeacherStudentActivity;
import com.velletix.quanminsale.client.shadow.adapter.ShadowTeamAdapter;
import com.velletix.quanminsale.client.shadow.dialog.MemberAppointDialog;
import com.velletix.quanminsale.client.shadow.model.ExitTeamData;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.dialog.UnionPicker;

import java.util.List;

/**
 * 影子-团队
 */
public class ShadowHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls so the same inflated hierarchy is reused when the fragment's
     * view is created again.
     */
    private View rootView;

    private PullToRefreshLayout refreshLayout;
    private View emptyView;
    private EditText searchEdit;
    private TextView teamNumberText;

    private ShadowTeamAdapter teamAdapter;

    /**
     * 1-based page of the member list. Refresh and search reset it to 1, load-more increments it,
     * and a failed loadTeamList steps it back when it is above 1.
     */
    private int pageIndex = 1;

    private UnionPicker unionPicker;
    /**
     * Rebuilt on every showTransferPicker call and handed to the host activity's team selector.
     */
    private SlideSelectDialog.OnPercentSelectListener<ShadowTeamList.ShadowTeamListData.ShadowTeamData> percentListener;
    private ConfirmDialog confirmDialog;
    private ConfirmDialog unfinishedDialog;

    /**
     * Read from the intent with a default of true. When false, list requests add squadron_id and
     * the member popup drops the location, appoint and kick rows.
     */
    private boolean isOwn;
    /**
     * Comes from the intent extra, or from /team/info when that extra is empty. It is sent as
     * squadron_id and passed to MemberAppointDialog.
     */
    private String showTeamId;
    /**
     * Built as "vice_num/vice_total_num" by the last successful loadTeamList, for example "2/3".
     * It stays null until then and is passed to MemberAppointDialog.
     */
    private String viceCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_home, null);
        } else {
            // A view can have only one parent, so the reused root must be detached from its old
            // container before the fragment attaches it again; adding a view that still has a
            // parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, including when rootView is reused, so the adapter and
        // listeners are replaced each time and a fresh refresh is started.
        initViews();
        loadTeamRank();
        return rootView;
    }

    @Override
    protected String getPageName() {
        return "TeamTeamLeaderHome";
    }


    private void initViews() {
        showTeamId = getActivity().getIntent().getStringExtra("KEY_SHOW_TEAM_ID");
        isOwn = getActivity().getIntent().getBooleanExtra("KEY_IS_OWN", true);
        teamNumberText = (TextView) rootView.findViewById(R.id.tv_team_person_number);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_shadow_home);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        emptyView = rootView.findViewById(R.id.ll_shadow_msg_empty);
        // The adapter starts with no data; loadTeamList and searchTeams fill it.
        teamAdapter = new ShadowTeamAdapter(getActivity(), null);
        refreshLayout.setAdapter(teamAdapter);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                // getChildAt counts only the visible rows, so the first visible position is
                // subtracted. For example, position 12 with first visible 10 gives child 2. A null
                // child means the row is off screen, and the tap is ignored.
                View v = parent.getChildAt(position - ((ListView) parent).getFirstVisiblePosition());
                if (v != null) {
                    final ShadowTeamList.ShadowTeamListData.ShadowTeamData team = teamAdapter.getItem(position);
                    if (team != null) {
                        // Tapping your own row skips the popup and opens the personal data page
                        // straight away.
                        if (team.getId().equals(BaseApplication.getUserInfo().getId())) {
                            Intent intent = new Intent(getContext(), ShadowPersonalDataActivity.class);
                            intent.putExtra("uid", team.getId());
                            startActivity(intent);
                        } else {
                            showMemberPopup(v, team);
                        }
                    }
                }

            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes loadTeamList replace the adapter data instead of
                // appending to it.
                pageIndex = 1;
                loadTeamList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page. If the request fails, loadTeamList's failure handler
                // undoes this increment.
                pageIndex++;
                loadTeamList();
            }
        });
        refreshLayout.autoRefresh();

        rootView.findViewById(R.id.iv_shadow_ranking_list).setOnClickListener(this);
        rootView.findViewById(R.id.iv_shadow_teacher_student).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search).setOnClickListener(this);

        ViewUtils.bindClearButton(searchEdit, rootView.findViewById(R.id.iv_btn_close));
    }

    /**
     * The popup layout is measured once to get its full height. Each row hidden below subtracts
     * 34dp from that height, and a row shown again adds 34dp back. The popup is placed 60px below
     * the tapped row's top, and its position is clamped so it stays within the list's measured
     * height.
     */
    private void showMemberPopup(View v, final ShadowTeamList.ShadowTeamListData.ShadowTeamData team) {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_shadow_pop, null);
        // Both arguments are 0, which is MeasureSpec.UNSPECIFIED with size 0. The first child
        // therefore reports its natural size, and that height and width size the popup.
        view.measure(0, 0);
        int height = view.getChildAt(0).getMeasuredHeight();
        ListView listView = refreshLayout.getListView();
        int listViewHeight = refreshLayout.getListView().getMeasuredHeight();
        // Offset in pixels from the tapped row's top edge, within the list.
        int yStart = v.getTop() + 60;
        final PopupWindow popupWindow = new PopupWindow(view);
        View kickTeamView = view.findViewById(R.id.tv_kick_team);
        view.findViewById(R.id.tv_examine_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShadowPersonalDataActivity.class);
                intent.putExtra("uid", team.getId());
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // For identities "4" and "1", the kick row is hidden when the member's job is 队长, or when
        // the identity is "4" and the job is 副队; otherwise it is made visible.
        if ("4".equals(BaseApplication.getUserInfo().getUser_identity()) || "1".equals(BaseApplication.getUserInfo().getUser_identity())) {
            if ("队长".equals(team.getJob()) || ("4".equals(BaseApplication.getUserInfo().getUser_identity()) && "副队".equals(team.getJob()))) {
                // Every hide is guarded by a visibility check, so a row's 34dp is subtracted at
                // most once even when several branches hide it.
                if (kickTeamView.getVisibility() == View.VISIBLE) {
                    height -= DensityUtils.dp2px(getContext(), 34.0F);
                    kickTeamView.setVisibility(View.GONE);
                }
            } else {
                kickTeamView.setVisibility(View.VISIBLE);
            }
            // The location row is hidden for a 队长 member, and for a 副队长 member when the identity
            // is "4".
            if ("队长".equals(team.getJob())) {
                if (view.findViewById(R.id.tv_location_info).getVisibility() == View.VISIBLE) {
                    height -= DensityUtils.dp2px(getContext(), 34.0F);
                    view.findViewById(R.id.tv_location_info).setVisibility(View.GONE);
                }
            } else {
                if ("副队长".equals(team.getJob()) && "4".equals(BaseApplication.getUserInfo().getUser_identity())) {
                    if (view.findViewById(R.id.tv_location_info).getVisibility() == View.VISIBLE) {
                        height -= DensityUtils.dp2px(getContext(), 34.0F);
                        view.findViewById(R.id.tv_location_info).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // For any other identity, both the location row and the kick row are removed.
            if (view.findViewById(R.id.tv_location_info).getVisibility() == View.VISIBLE) {
                height -= DensityUtils.dp2px(getContext(), 34.0F);
                view.findViewById(R.id.tv_location_info).setVisibility(View.GONE);
            }
            if (kickTeamView.getVisibility() == View.VISIBLE) {
                height -= DensityUtils.dp2px(getContext(), 34.0F);
                kickTeamView.setVisibility(View.GONE);
            }
        }
        // Height is reduced only for rows that are still visible here. The rows are hidden
        // afterwards. For example, if all three rows were visible, the height drops by 3 × 34dp.
        if (!isOwn) {
            if (view.findViewById(R.id.tv_location_info).getVisibility() == View.VISIBLE) {
                height -= DensityUtils.dp2px(getContext(), 34.0F);
            }
            if (view.findViewById(R.id.tv_member_appoint).getVisibility() == View.VISIBLE) {
                height -= DensityUtils.dp2px(getContext(), 34.0F);
            }
            if (kickTeamView.getVisibility() == View.VISIBLE) {
                height -= DensityUtils.dp2px(getContext(), 34.0F);
            }
            view.findViewById(R.id.tv_location_info).setVisibility(View.GONE);
            view.findViewById(R.id.tv_member_appoint).setVisibility(View.GONE);
            kickTeamView.setVisibility(View.GONE);
        }
        // This runs after the !isOwn block. Identity "1" therefore shows the appoint row even when
        // that block hid it, and its 34dp is added back if it had been hidden. For any other identity the row
        // is hidden and its 34dp removed.
        if ("1".equals(BaseApplication.getUserInfo().getUser_identity())) {
            if (view.findViewById(R.id.tv_member_appoint).getVisibility() != View.VISIBLE) {
                height += DensityUtils.dp2px(getContext(), 34.0F);
            }
            view.findViewById(R.id.tv_member_appoint).setVisibility(View.VISIBLE);
        } else {
            if (view.findViewById(R.id.tv_member_appoint).getVisibility() == View.VISIBLE) {
                height -= DensityUtils.dp2px(getContext(), 34.0F);
                view.findViewById(R.id.tv_member_appoint).setVisibility(View.GONE);
            }
        }
        // A focusable PopupWindow with a non-null background drawable can be dismissed by touching
        // outside it or pressing Back.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(view.getChildAt(0).getMeasuredWidth());
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Clamps the popup so its bottom edge does not pass the list. For example, with a list
        // height of 1000, popup height 300 and row top 800: yStart is 860, 860 + 300 = 1160 ≥
        // 1000, so yStart becomes 700.
        if (height + yStart >= listViewHeight) {
            yStart = listViewHeight - height;
        }
        view.findViewById(R.id.tv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "contact");
                String headPic = "";
                // A head picture is used only when it is an http(s) URL. Otherwise a built-in
                // image name is chosen, the female one for sex "2" and the male one for any other
                // value.
                if (team.getHead_pic() != null && team.getHead_pic().startsWith("http")) {
                    headPic = team.getHead_pic();
                } else {
                    headPic = "2".equals(team.getSex()) ? "img_square_female" : "img_square_man";
                }
                ImHActivity.start(getActivity(), team.getId(), team.getName(), team.getMobile(), headPic);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_location_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Seelocation");
                // Opens the staff map web page for this member's user id and sets the static page
                // name used by CommWebHActivity.
                CommWebHActivity.open(getContext(), BaseApplication.saleBaseUrl + "/assets/fzry-staffmap/index.html?userid=" + team.getId(), true);
                CommWebHActivity.analyseName = "TeamTeamLeaderMap";
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_member_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current viceCount and showTeamId. A successful
                // appointment reloads the list from page 1.
                MemberAppointDialog dialog = new MemberAppointDialog(getContext(), team, viceCount, showTeamId);
                dialog.show();
                dialog.setOnAppointListener(new MemberAppointDialog.OnAppointListener() {
                    @Override
                    public void onAppointed() {
                        refreshLayout.autoRefresh();
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_kick_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Kickoff");
                // The popup is dismissed right after the request starts; the rest of the kick flow
                // runs in exitTeam's dialogs.
                exitTeam(team);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(listView, Gravity.LEFT, (int) getActivity().getResources().getDimension(R.dimen.dp150), yStart);
    }

    /**
     * First step of the kick flow. It posts type "1" without a jump_type, and the response's
     * jump_type chooses the next step. A value of "1" opens the unfinished-orders dialog; any
     * other value asks for plain confirmation and then calls transferAndExit with that same
     * jump_type and no receiver.
     */
    private void exitTeam(final ShadowTeamList.ShadowTeamListData.ShadowTeamData team) {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("qmmf_user_id", team.getId());
        params.put("type", "1");
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/update-squadron-user-status", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                final ExitTeamData exitTeamData = (ExitTeamData) response;
                // A null body or null data is sent to onFailure with a generic network error, so
                // the loading dialog is closed and a toast is shown.
                if (exitTeamData != null && exitTeamData.getData() != null) {
                    if ("1".equals(exitTeamData.getData().getJump_type())) {
                        showUnfinishedDialog(team);
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setMessage("该队员下无未完成的订单，可直接踢出，请确认");
                        dialog.setTitleText("注意");
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                dialog.dismiss();
                                // The server's jump_type is sent back unchanged, and the receiver
                                // id is null because there are no orders to transfer.
                                transferAndExit(exitTeamData.getData().getJump_type(), team.getId(), null);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    onFailure(0, "网络异常");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.show(msg);
            }
        }, ExitTeamData.class);
    }

    /**
     * Second request to the same endpoint as exitTeam, now carrying jump_type and the receiver id
     * (null when nothing is transferred). On success it shows the server's state message, or
     * "踢出成功" when there is none, and reloads the list.
     */
    private void transferAndExit(String transferType, String id, String transferId) {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("qmmf_user_id", id);
        params.put("jump_type", transferType);
        params.put("tran_qmmf_user_id", transferId);
        params.put("type", "1");
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/update-squadron-user-status", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                ExitTeamData exitTeamData = (ExitTeamData) response;
                if (exitTeamData != null) {
                    ToastUtils.show(exitTeamData.getState() != null && exitTeamData.getState().getMsg() != null ? exitTeamData.getState().getMsg() : "踢出成功");
                    // Scrolls to the top before the reload so the refreshed first page is seen
                    // from its start.
                    refreshLayout.setSelection(0);
                    refreshLayout.autoRefresh();
                } else {
                    onFailure(0, "网络异常");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.show(msg);
            }
        }, ExitTeamData.class);
    }

    /**
     * Sends search_name only when the search box has text, so load-more pages keep following
     * whatever text is in the box at that moment. squadron_id is sent only when viewing another
     * team.
     */
    private void loadTeamList() {
        RequestParams params = RequestParamsFactory.create();
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            params.put("search_name", searchEdit.getText().toString());
        }
        params.putInt("page", pageIndex);
        if (!isOwn) {
            params.put("squadron_id", showTeamId);
        }
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team/list-two", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // Results are applied only while the fragment is not marked destroyed.
                if (!destroyed) {
                    ShadowTeamList shadowTeamList = (ShadowTeamList) response;
                    if (shadowTeamList != null && shadowTeamList.getData() != null) {
                        viceCount = shadowTeamList.getData().getVice_num() + "/" + shadowTeamList.getData().getVice_total_num();
                        String memberCount = String.valueOf(shadowTeamList.getData().getTotal());
                        List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> teamList = shadowTeamList.getData().getData();
                        // Page 1 replaces the adapter contents and later pages are appended. A
                        // null body leaves the adapter unchanged.
                        if (pageIndex == 1) {
                            teamAdapter.setData(teamList);
                        } else {
                            teamAdapter.addData(teamList);
                        }
                    }
                    refreshLayout.refreshComplete();
                }
                // Whatever the response, the list is shown if the adapter has rows and the empty
                // view is shown if it has none.
                if (teamAdapter.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Rolls back the page that failed so the next load-more asks for it again. For
                // example, a failed page 3 sets pageIndex to 2, and the next load-more requests 3
                // again. Page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                refreshLayout.refreshComplete();
                if (teamAdapter.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                ToastUtils.show(msg);
            }
        }, ShadowTeamList.class);
    }

    /**
     * Kept in a field so the button callbacks can dismiss it. The right button moves on to
     * choosing a receiver for the member's orders.
     */
    private void showUnfinishedDialog(final ShadowTeamList.ShadowTeamListData.ShadowTeamData team) {
        unfinishedDialog = new ConfirmDialog(getActivity());
        unfinishedDialog.setMessage("该队员下还有未完成的订单，请先将TA的订单转移到战队其他人员上，再踢出");
        unfinishedDialog.setTitleText("注意");
        unfinishedDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onLeftClick() {
                unfinishedDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                unfinishedDialog.dismiss();
                showTransferPicker(team);//显示选择接收人的列表
            }
        });
        unfinishedDialog.show();
    }

    /**
     * Unlike loadTeamList, this shows a loading dialog and takes the name as a parameter. It does
     * not update viceCount.
     */
    private void searchTeams(final String name) {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        // onClick sets pageIndex to 1 before calling this, so the results replace the adapter
        // data. Unlike loadTeamList's failure handler, this one leaves pageIndex as it is.
        params.putInt("page", pageIndex);
        params.put("search_name", name);
        if (!isOwn) {
            params.put("squadron_id", showTeamId);
        }
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team/list-two", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                if (!destroyed) {
                    ShadowTeamList shadowTeamList = (ShadowTeamList) response;
                    if (shadowTeamList != null && shadowTeamList.getData() != null) {
                        String memberCount = String.valueOf(shadowTeamList.getData().getTotal());
                        List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> teamList = shadowTeamList.getData().getData();
                        if (pageIndex == 1) {
                            teamAdapter.setData(teamList);
                        } else {
                            teamAdapter.addData(teamList);
                        }
                    }
                    refreshLayout.refreshComplete();
                }
                if (teamAdapter.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                refreshLayout.refreshComplete();
                if (teamAdapter.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                ToastUtils.show(msg);
            }
        }, ShadowTeamList.class);
    }

    /**
     * Sends no parameters and ignores failures. On success it sets the rank label and may fill
     * showTeamId.
     */
    private void loadTeamRank() {
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                TeamInfo teamInfo = (TeamInfo) response;
                if (teamInfo != null && teamInfo.getData() != null) {

                    //排行榜
                    String index = "第" + teamInfo.getData().getIndex() + "名";
                    // An index that parses above 100 shows "未上榜". Otherwise the label is "第" +
                    // index + "名"; for example, "5" gives "第5名" and "120" gives "未上榜".
                    if (StringUtils.toInt(teamInfo.getData().getIndex()) > 100) {
                        index = "未上榜";
                    }
                    setRankText(index);
                    // The id from the intent takes precedence; the team info id is used only when
                    // none was passed in.
                    if (TextUtils.isEmpty(showTeamId)) {
                        showTeamId = teamInfo.getData().getId();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, TeamInfo.class);
    }

    private void showTransferPicker(final ShadowTeamList.ShadowTeamListData.ShadowTeamData team) {
        // The listener is created anew on each call. It captures the team passed on that call, so
        // the transfer confirmation and the final request use that member's name and id.
        percentListener = null;
        if (percentListener == null) {
            percentListener = new SlideSelectDialog.OnPercentSelectListener() {
                @Override
                public void onSelectSlideData(Object selected) {
                    // The selector returns a plain Object, which is cast back to the member type.
                    confirmTransfer((ShadowTeamList.ShadowTeamListData.ShadowTeamData) selected);
                }

                public void confirmTransfer(final ShadowTeamList.ShadowTeamListData.ShadowTeamData target) {
                    //弹窗提示
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setMessage("您确认将" + team.getName() + "的未完成订单转移给" + target.getName() + "吗");
                    dialog.setTitleText("注意");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onLeftClick() {
                            // Cancelling the confirmation reopens the picker for the same
                            // departing member so a different receiver can be chosen.
                            showTransferPicker(team);
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                            // Transfer type "1" with the chosen receiver's id moves the unfinished
                            // orders and removes the member in one request.
                            transferAndExit("1", team.getId(), target.getId());

                        }
                    });
                    dialog.show();
                }
            };
        }
        //显示选择可以接收订单的人员
        ((ShadowActivity) getActivity()).showTeamSelector(percentListener, team.getId());
    }

    /**
     * Public and null-guarded, so calls made before initViews has bound the label do nothing.
     */
    public void setRankText(String info) {
        if (teamNumberText != null) {
            teamNumberText.setText(info);
        }
    }

    /**
     * The rank and teacher-student pages receive the host's team info only when the host is a
     * ShadowActivity. The search button restarts from page 1.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_shadow_ranking_list:
                Analytics.onEvent("TeamTeamHomeRanking");
                ClickTracker.getInstance().onOtherClick();
                intent = new Intent(getActivity(), ShadowRankListActivity.class);
                if (getActivity() instanceof ShadowActivity) {
                    intent.putExtra("key_data", ((ShadowActivity) getActivity()).getTeamInfoData());
                }
                startActivity(intent);
                break;
            case R.id.iv_shadow_teacher_student:
                ClickTracker.getInstance().onOtherClick();
                intent = new Intent(getActivity(), ShadowTeacherStudentActivity.class);
                if (getActivity() != null && getActivity() instanceof ShadowActivity) {
                    intent.putExtra("key_data", ((ShadowActivity) getActivity()).getTeamInfoData());
                }
                startActivity(intent);
                break;
            case R.id.iv_search:
                Analytics.onEvent("TeamTeamHomeSearch");
                ClickTracker.getInstance().onOtherClick();
                //搜索
                pageIndex = 1;
                // The current text is passed in, and an empty string is also sent as search_name.
                searchTeams(searchEdit.getText().toString());
                break;
        }
    }
}
