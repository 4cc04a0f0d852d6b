/*
 * Lists a project's houses page by page and lets the user lock one. The project id and name come
 * from the intent. The list is filtered by a room-number search, a building chosen in one dialog
 * and a status chosen in another. Each filter change calls autoRefresh on the refresh layout,
 * which reaches onRefresh, resets to page one and reloads through loadHouses. Loading more
 * increments the shared page counter, and the server's reply sets it back. Locking a house posts
 * its id, then updates that row in place without reloading the list.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.adapter.LockHouseAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.RidgepoleSelectDialog;
import com.velletix.quanminsale.horizontal.order.dailog.LockStatusDialog;
import com.velletix.quanminsale.horizontal.order.model.LockHouseListResp;
import com.velletix.quanminsale.horizontal.order.model.LockRidgepole;
import com.velletix.quanminsale.horizontal.union.activity.FilterOptions;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

// 锁定房源列表
public class LockHouseListActivity extends BaseHorizontalActivity implements View.OnClickListener,
        PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener, LockHouseAdapter.OnLockListener {

    private PullToRefreshLayout refreshLayout;
    private LockHouseAdapter houseAdapter;

    private EditText searchEdit;
    private ImageView clearSearchButton;
    private View emptyView;

    private TextView titleText;
    private TextView buildText;
    private TextView statusText;
    private ImageView backButton;

    private LockStatusDialog statusDialog;
    private RidgepoleSelectDialog ridgepoleDialog;

    /**
     * Both values are read from the intent in onCreate before initViews runs; initViews uses the
     * name for the title and starts the first load, which sends the id.
     */
    private String projectId;
    private String projectName;

    /**
     * Both filters start null and are sent as they are with every list request. The ridgepole
     * dialog sets an empty string for "全部".
     */
    private String statusFilter;
    private String ridgepoleFilter;

    /**
     * This is the page number of the next or current request; it starts at 1 and is reset to 1 on
     * every refresh.
     */
    private int page = 1;

    private void initViews() {
        hideTitle(true);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_lock_house);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearSearchButton = (ImageView) findViewById(R.id.iv_btn_close);
        emptyView = findViewById(R.id.v_empty);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        buildText = (TextView) findViewById(R.id.tv_build);
        statusText = (TextView) findViewById(R.id.tv_status);
        backButton = (ImageView) findViewById(R.id.iv_back);
        setClick(this, buildText, statusText, backButton);
        ViewUtils.bindClearButton(searchEdit, clearSearchButton);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads the list. Returning false leaves the
                // event to the default editor handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.autoRefresh();
                    DialogUtils.hideKeyboard(LockHouseListActivity.this);
                }
                return false;
            }
        });

        titleText.setText(projectName + "新房销控");

        houseAdapter = new LockHouseAdapter(mContext);
        houseAdapter.setListener(LockHouseListActivity.this);
        // The adapter is added as a lifecycle observer, so it gets this activity's lifecycle
        // events.
        getLifecycle().addObserver(houseAdapter);
        refreshLayout.setAdapter(houseAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        updateEmptyView();
        // This first automatic refresh fires onRefresh and loads page 1 with no building or status
        // filter.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_lock_house_list);
        projectId = getIntent().getStringExtra("project_id");
        projectName = getIntent().getStringExtra("project_name");
        initViews();
    }

    private void lockHouse(final LockHouseListResp.LockHouseItem item) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        // Only the house id is sent; the lock result is applied to this same item object.
        params.add("id", item.getId());
        HttpClient.request(HttpClient.POST, "/app/xk/house-info-edit", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                CommonData data = (CommonData) response;
                // If the server answers without OK, the progress dialog is closed but nothing
                // changes and no message is shown.
                if (CommonData.isOK(data)) {
                    ToastUtils.show(data.getState().getMsg());
                    // The row is marked with status "2" locally, and the adapter is told to redraw
                    // rather than the list being reloaded.
                    item.setStatus("2");
                    // The lock time is stamped locally from AppSession's current time as "yyyy-MM-dd HH:mm:ss".
                    item.setLocked_at(DateUtils.format(AppSession.getInstance().getCurrentDate(), "yyyy-MM-dd HH:mm:ss"));
                    houseAdapter.notifyDataSetChanged();
                }
            }
        }, CommonData.class);
    }

    private void updateEmptyView() {
        // This is called after each successful load and once at setup, so the empty view follows
        // the adapter's row count.
        emptyView.setVisibility(houseAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshList() {
        page = 1;
        loadHouses();
    }

    private void loadNextPage() {
        // The counter moves forward before the request. If the request fails, onFailure moves it
        // back one.
        page++;
        loadHouses();
    }


    private void loadHouses() {
        RequestParams params = new RequestParams();
        params.add("project_id", projectId);
        params.add("ridgepole", ridgepoleFilter);
        // The current search text is read at request time, so each refresh or next page uses
        // whatever is typed now.
        params.add("room_number", searchEdit.getText().toString());
        params.add("status", statusFilter);
        params.add("page", page + "");
        HttpClient.request(HttpClient.GET, "/app/xk/house-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Page 1 is never decremented, so a failed refresh stays on page 1. For example, a
                // failed load of page 3 sets the page back to 2.
                if (page > 1) {
                    page--;
                }
                refreshLayout.refreshComplete();
                ToastUtils.show(strMsg);
            }

            @Override
            public void onSuccess(Object response) {
                LockHouseListResp listResp = (LockHouseListResp) response;
                if (listResp == null || listResp.getData() == null) {
                    // A missing body or data block is routed through onFailure, so it also rolls
                    // back the page and shows this message.
                    onFailure(0, "网络请求失败！");
                } else {
                    // Page 1 replaces the rows and any later page appends them. Because of that, a
                    // refresh drops the old results.
                    if (page == 1) {
                        houseAdapter.setData(listResp.getData().getData());
                    } else {
                        houseAdapter.addData(listResp.getData().getData());
                    }
                    // The page is resynced to the server's current_page. If the server clamps a
                    // request for page 5 to 4, the next load asks for 5 again.
                    page = listResp.getData().getCurrent_page();
                }
                // Both callback paths end the refresh animation. A failure leaves the empty view
                // as it was.
                refreshLayout.refreshComplete();
                updateEmptyView();
            }
        }, LockHouseListResp.class);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onRefresh2() {
        // The adapter's listener asks for a reload here, which goes through the same autoRefresh
        // path as a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLockClick(LockHouseListResp.LockHouseItem item) {
        lockHouse(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;
            case R.id.tv_build:
                ClickTracker.getInstance().onOtherClick();
                // Each dialog is built once with its listener and then reused. Its selection state
                // survives being opened again.
                if (ridgepoleDialog == null) {
                    ridgepoleDialog = new RidgepoleSelectDialog(this, projectId);
                    ridgepoleDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<LockRidgepole.Data>() {
                        @Override
                        public void onSelectSlideData(LockRidgepole.Data data) {
                            onRidgepoleSelected(data);
                        }

                        public void onRidgepoleSelected(LockRidgepole.Data data) {
                            // Choosing "全部" clears the building filter to an empty string. Any
                            // other building name is sent as the ridgepole parameter.
                            ridgepoleFilter = "全部".equals(data.getRidgepole()) ? "" : data.getRidgepole();
                            buildText.setText(data.getShowRightSlideTxt());
                            refreshLayout.autoRefresh();
                        }
                    });
                }
                ridgepoleDialog.show();
                break;
            case R.id.tv_status:
                ClickTracker.getInstance().onOtherClick();
                if (statusDialog == null) {
                    statusDialog = new LockStatusDialog(this);
                    statusDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<FilterOptions.StatusOption>() {
                        @Override
                        public void onSelectSlideData(FilterOptions.StatusOption data) {
                            onStatusSelected(data);
                        }

                        public void onStatusSelected(FilterOptions.StatusOption data) {
                            // The status filter is the option's value, not its display text. The
                            // display text goes to the label.
                            statusFilter = data.getValue();
                            statusText.setText(data.getShowRightSlideTxt());
                            refreshLayout.autoRefresh();
                        }
                    });
                }
                statusDialog.show();
                break;
        }
    }
}
