/*
 * Shows a paged, searchable list of the user's alliance teams and lets the user assign a different
 * koji to a chosen set of them. initViews wires the widgets and the refresh and load-more
 * listeners, which set page and call loadTeams. loadTeams fetches one page filtered by the search
 * text and kojiUserId, and its callback either replaces or appends rows. The change-koji button
 * toggles a selection mode on the adapter. Confirming a target koji builds selectedSquadronIds and
 * targetKojiUserId, then calls submitKojiChange, which resets the mode and reloads the list on
 * success.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.adapter.UnionTeamAdapter;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.UnionTeamList;

import java.util.List;

public class UnionTeamManageActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private PullToRefreshLayout refreshLayout;
    private UnionTeamAdapter adapter;
    /**
     * 1-based page of the last request. A refresh resets it to 1, load-more adds one, a failed
     * load-more takes it back, and a successful load overwrites it with the server's current page.
     */
    private int page = 1;
    /**
     * Picks the koji that filters the list. Built lazily on first use and reused afterwards.
     */
    private KojiPickerDialog kojiSelectDialog;
    /**
     * Picks the koji that replaces the current one on the selected teams. Kept separate from
     * kojiSelectDialog so the list filter and the replacement target never share a selection.
     */
    private KojiPickerDialog teamKojiDialog;
    /**
     * This field is the list filter sent by loadTeams.
     */
    private String kojiUserId = "0";
    /**
     * The target koji sent by submitKojiChange.
     */
    private String targetKojiUserId;
    private EditText searchInput;
    private ImageView closeSearchButton;
    private TextView kojiSelectText;
    private View emptyView;
    private TextView changeKojiText;
    private TextView selectAllText;
    /**
     * True while the selection bar is shown and the adapter is in change mode. Toggled by the
     * change-koji button and cleared after a successful submit.
     */
    private boolean isChangeMode = false;
    /**
     * Comma-separated team ids. Rebuilt in the confirm handler just before submitKojiChange reads
     * it.
     */
    private String selectedSquadronIds = "";

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.et_team_search);
        findViewById(R.id.btn_add_team).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_city_back).setOnClickListener(this);
        findViewById(R.id.tv_team_choose_change).setOnClickListener(this);
        findViewById(R.id.ll_team_bottom).setVisibility(View.GONE);

        selectAllText = (TextView) findViewById(R.id.tv_team_choose_all);
        selectAllText.setOnClickListener(this);

        changeKojiText = (TextView) findViewById(R.id.tv_team_change_koji);
        changeKojiText.setOnClickListener(this);

        closeSearchButton = (ImageView) findViewById(R.id.iv_btn_close);
        closeSearchButton.setOnClickListener(this);

        kojiSelectText = (TextView) findViewById(R.id.tv_select_koji);
        kojiSelectText.setOnClickListener(this);

        emptyView = findViewById(R.id.ll_empty);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_team_list);
        // The starting list filter comes from the launching intent's "uid" extra and replaces the
        // "0" default.
        kojiUserId = getIntent().getStringExtra("uid");
        adapter = new UnionTeamAdapter(this, refreshLayout);
        refreshLayout.setAdapter(adapter);
        // Keeps the select-all label in step when the adapter reports a change in whether every
        // row is selected.
        adapter.setOnSelectAllChangedListener(new UnionTeamAdapter.OnSelectAllChangedListener() {
            @Override
            public void onSelectAllChanged(boolean isAllSelected) {
                if (isAllSelected) {
                    selectAllText.setText("取消全选");
                } else {
                    selectAllText.setText("全选");
                }
            }
        });
        // The clear button is shown only while the search box holds text.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    closeSearchButton.setVisibility(View.GONE);
                } else {
                    closeSearchButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search action reloads from the first page with the
                // current text. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, which tells loadTeams to replace the rows
                // rather than append.
                page = 1;
                loadTeams();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page. If that request fails, onFailure undoes this
                // increment.
                page++;
                loadTeams();
            }
        });
        // Initial load when the screen opens.
        refreshLayout.autoRefresh();
    }

    /**
     * Every request sends the current search text, page and kojiUserId. Changing any of these and
     * refreshing gives a new query.
     */
    private void loadTeams() {
        RequestParams params = RequestParamsFactory.create();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("name", searchInput.getText().toString().trim());
        params.put("page", String.valueOf(page));
        params.put("koji_user_id", kojiUserId);
        HttpClient.request(this, HttpClient.GET, "/app/squadron/squadron-manager", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Callbacks can arrive after the activity is destroyed, so views are touched only
                // while it is alive.
                if (!isDestroy) {
                    // Rolls back the load-more increment so the next load-more retries the same
                    // page. For example, page 3 fails and page returns to 2. A failed refresh
                    // stays at 1.
                    if (page > 1) page--;
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (isDestroy) return;
                UnionTeamList response = (UnionTeamList) result;
                // All three levels of the response must be present before the rows are read.
                // Otherwise the else branch below handles it.
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    List<UnionTeamList.Data.ItemData> items = response.getData().getData();
                    if (!items.isEmpty()) {
                        // Page 1 replaces the adapter's rows and later pages append to them.
                        if (page <= 1) {
                            adapter.setData(items);
                        } else {
                            adapter.addData(items);
                        }
                        // Adopts the server's reported page number. For example, requesting 4 and
                        // getting current_page 4 leaves page unchanged, so the next load-more asks
                        // for 5.
                        page = response.getData().getCurrent_page();
                        // The row set just changed, so the select-all label is recomputed from the
                        // adapter.
                        if (adapter.isAllSelected()) {
                            selectAllText.setText("取消全选");
                        } else {
                            selectAllText.setText("全选");
                        }
                    } else if (page <= 1) {
                        adapter.setData(null);
                    }
                    // Shows either the empty view or the list, never both, based on the adapter's
                    // row count after the update.
                    if (adapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A missing response body clears the screen only on the first page. On a later
                    // page the rows stay as they are.
                    if (page <= 1) {
                        adapter.setData(null);
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
                // Ends the pull or load-more indicator on every success path, including the empty
                // and missing-data cases.
                refreshLayout.refreshComplete();
            }
        }, UnionTeamList.class);
    }

    @Override
    protected String getAnalyseName() {
        // Screen name returned through the base activity's hook.
        return "TeamManage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because it looks up every view by id.
        setContentView(R.layout.activity_union_team_manage);
        hideTitle(true);
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each click is reported to ClickTracker before the switch runs, with the back button
        // reported separately from all other buttons.
        if (id == R.id.iv_city_back) {//返回按钮
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (id) {
            case R.id.btn_add_team:
                Intent intent = new Intent(this, ShadowIncreasedActivity.class);
                // Opens the add screen with a flag that marks it as adding a koji team.
                intent.putExtra("is_add_koji_team", true);
                startActivity(intent);
                break;
            case R.id.iv_city_back:
                finish();
                break;
            case R.id.iv_search:
                refreshLayout.autoRefresh();
                break;
            case R.id.iv_btn_close:
                Analytics.onEvent("TeamManageSearch");
                // Clearing the text also hides the clear button through the TextWatcher. The
                // refresh then reloads with an empty name.
                searchInput.setText("");
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_select_koji:
                Analytics.onEvent("TeamManageFilter");
                if (kojiSelectDialog == null) {
                    kojiSelectDialog = new KojiPickerDialog(this, true);
                    // The listener is attached only once, when the dialog is first built. Each
                    // later show reuses it.
                    kojiSelectDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
                        public void onKojiSelected(KojiData.Data.ItemData selectedKoji) {
                            if (selectedKoji != null) {
                                kojiUserId = selectedKoji.getQmmf_user_id();
                                kojiSelectText.setText(selectedKoji.getKoji_name());
                            } else {
                                // Choosing nothing resets the filter to "0" and puts back the
                                // placeholder label. Either way the list reloads from page 1.
                                kojiUserId = "0";
                                kojiSelectText.setText("筛选小二");
                            }
                            refreshLayout.autoRefresh();
                        }

                        @Override
                        public void onSelectSlideData(Object o) {
                            this.onKojiSelected((KojiData.Data.ItemData) o);
                        }
                    });
                }
                kojiSelectDialog.show();
                break;
            case R.id.tv_team_change_koji:
                Analytics.onEvent("TeamManageSetKoji");
                MobclickAgent.onEvent(this, "teamdatareplace");
                // In change mode the search and filter controls become INVISIBLE rather than GONE,
                // so they keep their space in the layout while the bottom selection bar appears.
                isChangeMode = !isChangeMode;
                if (isChangeMode) {
                    findViewById(R.id.ll_search).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img_select_koji).setVisibility(View.INVISIBLE);
                    kojiSelectText.setVisibility(View.INVISIBLE);

                    changeKojiText.setText("取消替换");
                    findViewById(R.id.ll_team_bottom).setVisibility(View.VISIBLE);
                    adapter.enterChangeMode();
                    // Entering change mode always starts with the select-all label in its
                    // unselected form.
                    selectAllText.setText("全选");
                } else {
                    findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_select_koji).setVisibility(View.VISIBLE);
                    kojiSelectText.setVisibility(View.VISIBLE);

                    changeKojiText.setText("替换小二");
                    findViewById(R.id.ll_team_bottom).setVisibility(View.GONE);
                    adapter.exitChangeMode();
                }
                break;
            case R.id.tv_team_choose_all:
                MobclickAgent.onEvent(this, "teamdataall");
                // Flips between selecting and clearing every row, based on the adapter's current
                // state.
                if (adapter.isAllSelected()) {
                    adapter.deselectAll();
                    selectAllText.setText("全选");
                } else {
                    adapter.selectAll();
                    selectAllText.setText("取消全选");
                }
                break;
            case R.id.tv_team_choose_change:
                MobclickAgent.onEvent(this, "teamdatachoosereplace");
                // At least one team must be selected before the target picker opens. Otherwise a
                // toast is shown and the method returns.
                if (adapter == null || !adapter.hasSelectedItems()) {
                    ToastUtils.show("请先选中一个战队!");
                    return;
                }
                if (teamKojiDialog == null) {
                    teamKojiDialog = new KojiPickerDialog(this);
                    teamKojiDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
                        public void onKojiSelected(KojiData.Data.ItemData selectedKoji) {
                            // A null pick does nothing. A real pick opens a confirmation that
                            // names the koji currently selected in teamKojiDialog.
                            if (selectedKoji != null) {
                                ConfirmDialog dialog = new ConfirmDialog(UnionTeamManageActivity.this);
                                dialog.setTitleText("注意");
                                dialog.setMessage("确定将所选战队的小二\n替换为" + teamKojiDialog.getSelectedItem().getKoji_name());
                                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        if (adapter != null) {
                                            selectedSquadronIds = "";
                                            // Walks the adapter's rows and selection flags by
                                            // index. For example, flags true,false,true on ids
                                            // 7,8,9 give "7,9," before the trim.
                                            for (int i = 0; i < adapter.getItems().size(); i++) {
                                                if (adapter.getSelectedFlags().get(i)) {
                                                    selectedSquadronIds += adapter.getItems().get(i).getId() + ",";
                                                }
                                            }
                                            // drop the trailing separator
                                            if (selectedSquadronIds.endsWith(",")) {
                                                selectedSquadronIds = selectedSquadronIds.substring(0, selectedSquadronIds.length() - 1);
                                            }
                                            // This records the chosen koji as the target for
                                            // submitKojiChange and leaves the list filter as is.
                                            targetKojiUserId = teamKojiDialog.getSelectedItem().getQmmf_user_id();
                                            submitKojiChange();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }

                        @Override
                        public void onSelectSlideData(Object o) {
                            this.onKojiSelected((KojiData.Data.ItemData) o);
                        }
                    });
                }
                teamKojiDialog.show();
                break;
        }
    }

    /**
     * Sends the selected team ids and the target koji in one request. A progress dialog covers the
     * call and is dismissed in both callbacks.
     */
    private void submitKojiChange() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("type", "3");
        params.put("squadron_id", selectedSquadronIds);
        params.put("koji_user_id", targetKojiUserId);
        // Unlike loadTeams, which uses a relative path, this request is built on
        // BaseApplication.fpBaseUrl.
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-edit", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the server's message is shown, and change mode and the selection
                // stay, so the user can retry.
                ToastUtils.show(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                ToastUtils.show("替换成功!");
                // After a successful change the screen goes back to the same state as leaving
                // change mode by hand, then refreshes from page 1 so the new assignment shows.
                isChangeMode = false;
                findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
                findViewById(R.id.img_select_koji).setVisibility(View.VISIBLE);
                kojiSelectText.setVisibility(View.VISIBLE);

                changeKojiText.setText("替换小二");
                findViewById(R.id.ll_team_bottom).setVisibility(View.GONE);
                adapter.exitChangeMode();
                refreshLayout.autoRefresh();
            }
        }, CommState.class);
    }
}
