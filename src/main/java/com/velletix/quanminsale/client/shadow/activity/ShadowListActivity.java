/*
 * Shows a searchable, status-filterable, paginated list of squadrons and lets the user open, edit,
 * rate or create one. loadTeams is the only list request: it reads the search text, a deal-status
 * filter and the shared page field. handleTeamList then replaces the rows for page 1 or appends
 * them otherwise, and copies the server's total and current page back into the fields. Refresh,
 * search and filter choices reset page to 1 before loading; load-more increments it and a failure
 * rolls it back. Tapping a row either opens ShadowActivity directly or, for rows whose is_own is
 * "0", shows a popup with view, edit and optional grade actions.
 */
package com.velletix.quanminsale.client.shadow.activity;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.adapter.TeamListAdapter;
import com.velletix.quanminsale.client.shadow.dialog.StatusFilterDialog;
import com.velletix.quanminsale.client.shadow.model.KojiTeamList;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.ListHttpCallback;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.dialog.GradeDialog;

/**
 * Description:影子战队列表页面
 */
public class ShadowListActivity extends BaseHorizontalActivity implements View.OnClickListener, PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout listLayout;
    private EditText searchInput;
    private TextView countView, searchButton, newShadowButton;
    private View emptyLayout;
    private TeamListAdapter teamAdapter;
    // 标记当前的页数，默认为1
    private int page = 1, total = 0;
    private StatusFilterDialog filterDialog;

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_map_shadow).setOnClickListener(this);
        emptyLayout = findViewById(R.id.ll_empty);
        listLayout = (PullToRefreshLayout) findViewById(R.id.pl_shadow_union);
        countView = (TextView) findViewById(R.id.tv_rank_count);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        newShadowButton = (TextView) findViewById(R.id.tv_new_shadow);
        // Picking a status reloads from page 1 with it; later refreshes, searches and load-more
        // read it back through getSelectedStatus.
        filterDialog = new StatusFilterDialog(this, "签约状态");
        filterDialog.setOnFilterSelectedListener(new StatusFilterDialog.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int status) {
                page = 1;
                loadTeams(true, status);
                filterDialog.dismiss();
            }
        });

        searchButton.setOnClickListener(this);
        newShadowButton.setOnClickListener(this);
        findViewById(R.id.tv_contract).setOnClickListener(this);
        ViewUtils.bindClearButton(searchInput, findViewById(R.id.iv_delete));

        teamAdapter = new TeamListAdapter(this);
        listLayout.setAdapter(teamAdapter);
        listLayout.setOnRefreshListener(this);
        listLayout.setOnLoadMoreListener(this);

        listLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Analytics.onEvent("TeamListDetail_" + teamAdapter.getItems().get(position).getSquadron_id());
                ClickTracker.getInstance().onOtherClick();
                // Rows with is_own "0" get the action popup; any other value opens the team
                // straight away with KEY_IS_OWN true.
                if ("0".equals(teamAdapter.getItems().get(position).getIs_own())) {
                    showItemPopup(view, position);
                } else {
                    Intent intent = new Intent(ShadowListActivity.this, ShadowActivity.class);
                    intent.putExtra("KEY_SHOW_TEAM_ID", teamAdapter.getItems().get(position).getSquadron_id());
                    intent.putExtra("KEY_IS_OWN", true);
                    intent.putExtra("IS_UNION", 0);
                    startActivity(intent);
                }
            }
        });
        // The header is drawn before any data arrives, showing a count of 0 and the empty layout
        // while teamAdapter reports empty; the first load then uses status 0.
        updateHeader();
        loadTeams(true, 0);
    }

    /**
     * Builds a popup beside the tapped row. The view and edit actions look up the item by pos from
     * teamAdapter at tap time, while the grade action uses the item captured when the popup was
     * built.
     */
    private void showItemPopup(View view, final int pos) {
        //加载popupWindow的布局文件
        final ViewGroup contentView = (ViewGroup) LayoutInflater.from(ShadowListActivity.this).inflate(R.layout.layout_shadow_list_pop, null);

        contentView.findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KojiTeamList.TeamData.Data team = teamAdapter.getItem(pos);
                // Stays false when the user has no squadron id, so only an exact id match marks
                // the team as the user's own.
                boolean isOwnTeam = false;
                if (!TextUtils.isEmpty(BaseApplication.getUserInfo().getSquadron_id())) {
                    isOwnTeam = BaseApplication.getUserInfo().getSquadron_id().equals(team.getSquadron_id());
                }

                Intent intent = new Intent(ShadowListActivity.this, ShadowActivity.class);
                intent.putExtra("KEY_SHOW_TEAM_ID", team.getSquadron_id());
                intent.putExtra("KEY_IS_OWN", isOwnTeam);
                intent.putExtra("IS_UNION", 0);
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShadowListActivity.this, ShadowIncreasedActivity.class);
                intent.putExtra("is_add_team", false);
                intent.putExtra("id", teamAdapter.getItem(pos).getSquadron_id());
                intent.putExtra("is_cooperate", teamAdapter.getItem(pos).getIs_cooperate());
                intent.putExtra("deal_status", teamAdapter.getItem(pos).getDeal_status());
                intent.putExtra("remain_time", teamAdapter.getItem(pos).getRemain_time());
                startActivity(intent);
            }
        });
        final KojiTeamList.TeamData.Data item = teamAdapter.getItem(pos);
        // Grade is offered only when is_evaluate is "0" and is_cooperate is "1"; otherwise the
        // grade view keeps the visibility the layout gives it.
        if ("0".equals(item.getIs_evaluate()) && "1".equals(item.getIs_cooperate())) {
            contentView.findViewById(R.id.tv_grade).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_grade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestScore(item.getSquadron_id());
                }
            });
        }

        // Measuring with 0, 0 (unspecified specs) yields the content's natural size, which is what
        // sets the popup's width and height from its first child.
        contentView.measure(0, 0);
        int height = contentView.getChildAt(0).getMeasuredHeight();
        // Vertical position is the row's top plus 60 pixels.
        int lv_y = view.getTop() + 60;
        int rv_height = listLayout.getListView().getMeasuredHeight();
        // 弹窗超出列表底部时向上贴齐
        if (lv_y + height >= rv_height) {
            // E.g. row top 500, popup height 200, list height 700: 560 + 200 = 760 ≥ 700, so lv_y
            // becomes 500 and the popup ends at the list's bottom.
            lv_y = rv_height - height;
        }

        final PopupWindow popWindow = new PopupWindow(contentView);
        //设置焦点
        popWindow.setFocusable(true);
        //设置宽高
        popWindow.setWidth(contentView.getChildAt(0).getMeasuredWidth());
        popWindow.setHeight(height);
        //必须要给个背景才能dismiss
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //显示
        popWindow.showAtLocation(view, Gravity.LEFT, (int) getResources().getDimension(R.dimen.dp150), lv_y);
    }


    /**
     * Asks the server for a score key for the squadron. A response carrying a state shows that
     * state's message and opens GradeDialog for the same squadron; a response without one only
     * dismisses the progress dialog.
     */
    private void requestScore(final String squadronId) {
        showProgressDialog();
        RequestParams param = new RequestParams();
        param.put("squadron_id", squadronId);
        HttpClient.request(HttpClient.GET, "/app/koji/creact-score-key", param, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object state) {
                dismissProgressDialog();
                if (state != null && (((StateData) state).getState() != null)) {
                    ToastUtils.show(((StateData) state).getState().getMsg());
                    GradeDialog levelDialog = new GradeDialog(ShadowListActivity.this, squadronId);
                    levelDialog.show();
                }

            }
        }, StateData.class);
    }

    /**
     * showProgress is true for the first load, searches and filter picks, and false for
     * pull-to-refresh and load-more; isContract is sent as deal_status.
     */
    private void loadTeams(final boolean showProgress, int isContract) {

        if (showProgress) {
            showProgressDialog();
        }
        RequestParams param = new RequestParams();
        param.put("squadron_name", searchInput.getText().toString());
        param.put("deal_status", isContract);
        param.put("page", page);
        String url = "/app/koji/koji-squadron";
        // onData and onSuccess both hand the body to handleTeamList.
        HttpClient.request(HttpClient.GET, url, param, new ListHttpCallback() {
            @Override
            public void onData(Object data) {
                handleTeamList(showProgress, data);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed load leaves the rows and total as they were, and the header is redrawn
                // from them.
                updateHeader();
                if (showProgress) {
                    dismissProgressDialog();
                }
                // Rolls back the load-more increment, while page 1 is never lowered; e.g. a failed
                // request for page 4 returns page to 3, and a failed refresh stays on 1.
                if (page > 1) {
                    page--;
                }
                listLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object data) {
                handleTeamList(showProgress, data);
            }
        }, KojiTeamList.class);
    }

    private void handleTeamList(boolean showProgress, Object data) {
        // Skips all UI work once isDestroy is set, so a response that arrives after the screen is
        // gone touches nothing.
        if (!isDestroy) {
            KojiTeamList info = ((KojiTeamList) data);
            total = info.getData().getTotal();
            // Page 1 replaces the rows, and later pages append them.
            if (page == 1) {
                teamAdapter.setData(info.getData().getData());
            } else {
                teamAdapter.addData(info.getData().getData());
            }
            updateHeader();
            if (showProgress) {
                dismissProgressDialog();
            }
            listLayout.refreshComplete();
            // Page is synced to the server's current_page, so the next load-more asks for the page
            // after the one actually returned.
            page = info.getData().getCurrent_page();
        }
    }

    private void updateHeader() {
        countView.setText(total + "个战队");

        // The empty layout shows when the adapter is missing or reports no rows, and hides
        // otherwise.
        emptyLayout.setVisibility(teamAdapter == null || teamAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Only the map and new-team cases set intent; it is started once after the switch.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contract:
                filterDialog.show();
                break;
            case R.id.tv_search:
                page = 1;
                loadTeams(true, filterDialog.getSelectedStatus());
                Analytics.onEvent("TeamListSearch");
                break;
            case R.id.tv_map_shadow:
                Analytics.onEvent("TeamListMapLook");
                intent = new Intent(ShadowListActivity.this, ShadowMapListActivity.class);
                break;
            case R.id.tv_new_shadow:
                Analytics.onEvent("TeamListNewTeam");
                intent = new Intent(this, ShadowIncreasedActivity.class);
                break;
            default:
                break;
        }
        if (null != intent) startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_list);
        hideTitle(true);
        initViews();
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh keep the current search text and filter status; only the page
        // differs.
        page++;
        loadTeams(false, filterDialog.getSelectedStatus());
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadTeams(false, filterDialog.getSelectedStatus());
    }
}
