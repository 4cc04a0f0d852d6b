/*
 * Shows a paged, pull-to-refresh list of project data for one union, fetched from the
 * `/app/skyeye/alliance-project-data` GET endpoint. `onCreate` sets default filters and reads the
 * launch extras, then `initViews` wires the listeners and calls `autoRefresh`. A refresh resets
 * `pageNo` to 1 and a load-more increments it; both call `loadData`, which builds the request from
 * the current date filter, union filter, search text and page. The response callback either
 * replaces or appends the adapter data and then updates the empty view. The two filter picker
 * screens report their choice through callbacks that store the new filter and trigger a fresh
 * page-1 load.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.adapter.UnionWorkspaceAdapter;
import com.velletix.quanminsale.horizontal.union.model.UnionWorkspaceRes;

public class ManagerUnionWorkspaceListActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * `start` fills these two keys; `EXTRA_FILTER_DATE_RESULT` is not set by `start` and is read
     * in `onCreate` as a serialized `DateFiterResult`.
     */
    public static final String EXTRA_UNION_ID = "KEY_UNION_ID";
    public static final String EXTRA_UNION_NAME = "KEY_UNION_NAME";

    public static final String EXTRA_FILTER_DATE_RESULT = "KEY_FILTER_DATE_RESULT";

    private PullToRefreshLayout refreshLayout;
    private View emptyView;

    private TextView filterView;
    private TextView dateFilterView;

    private EditText searchEdit;

    private ImageView clearSearchButton;

    private UnionWorkspaceAdapter adapter;

    /**
     * One-based page number: set to 1 on refresh, incremented on load-more, decremented after a
     * failed load-more, and overwritten by the server's `current_page` after a successful load.
     */
    private int pageNo = 1;

    private String unionId = "";

    private String unionName = "";

    /**
     * Replaces the empty-string defaults with the launch extras; it must run before `initViews`,
     * which builds the title from `unionName`.
     */
    private void readIntentExtras() {
        unionId = getIntent().getStringExtra(EXTRA_UNION_ID);
        unionName = getIntent().getStringExtra(EXTRA_UNION_NAME);
    }

    public static void start(BaseActivity activity, String unionId, String unionName) {
        Intent intent = new Intent(activity, ManagerUnionWorkspaceListActivity.class);
        intent.putExtra(EXTRA_UNION_ID, unionId);
        intent.putExtra(EXTRA_UNION_NAME, unionName);
        activity.startActivity(intent);
    }

    private DateFiterResult dateFilter;
    private FiterResult filter;

    /**
     * Receives the union filter chosen in `FiterActivity`; a null result is ignored and the
     * previous filter is kept, otherwise the label is updated and `autoRefresh` reloads from page
     * 1 with the new key.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult result) {
            if (result == null) {
                return;
            }
            filter = result;
            filterView.setText(StringUtils.nullToEmpty(filter.getValue()));
            refreshLayout.autoRefresh();
        }

        @Override
        public void onError(String message) {
        }
    };

    /**
     * Same flow as `filterCallback`, but for the date range: the stored result supplies
     * `time_type`, `start_time` and `end_time` on the next `loadData`.
     */
    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult result) {
            if (result == null) {
                return;
            }
            dateFilter = result;
            dateFilterView.setText(StringUtils.nullToEmpty(dateFilter.getValue()));
            refreshLayout.autoRefresh();
        }

        @Override
        public void onError(String message) {
        }
    };

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_c_title);
        // Prefixes the default title with the union name when one was passed in.
        titleView.setText(StringUtils.isEmpty(unionName) ? "楼盘数据" : unionName + "-楼盘数据");
        emptyView = findViewById(R.id.ll_empty);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);

        dateFilterView = (TextView) findViewById(R.id.tv_date_fiter);
        filterView = (TextView) findViewById(R.id.tv_fiter);

        searchEdit = (EditText) findViewById(R.id.et_search);
        clearSearchButton = (ImageView) findViewById(R.id.iv_btn_close);

        dateFilterView.setOnClickListener(this);
        filterView.setOnClickListener(this);

        ViewUtils.bindClearButton(searchEdit, clearSearchButton);

        // Pressing the keyboard's search action refreshes the list using the current text;
        // returning false lets the editor's default handling of the action still run.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });

        adapter = new UnionWorkspaceAdapter(this);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                loadData();
            }
        });
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
            }
        });

        // Called once before the first load so the empty view matches the still-empty adapter.
        updateEmptyView();
        refreshLayout.autoRefresh();
    }

    /**
     * Relies on `dateFilter` and `filter` being non-null, which `onCreate` ensures by installing
     * defaults before `initViews` starts the first refresh.
     */
    private void loadData() {
        RequestParams params = new RequestParams();

        params.put("time_type", dateFilter.getKey());
        params.put("start_time", dateFilter.getStartTime());
        params.put("end_time", dateFilter.getEndTime());
        params.put("page", "" + pageNo);

        // A filter whose key is empty falls back to the union passed at launch, so the unfiltered
        // list shows that union's data.
        params.put("qmmf_alliance_id", StringUtils.isEmpty(filter.getKey()) ? unionId : filter.getKey());
        params.put("search", searchEdit.getText().toString());
        HttpClient.request(this, HttpClient.GET,
                "/app/skyeye/alliance-project-data",
                params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int reason, String message) {
                        // A failed load-more steps back so the same page is requested again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        ToastUtils.showToast(message);
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Skips all view updates if the activity was destroyed while the request
                        // was in flight.
                        if (isDestroy) {
                            return;
                        }
                        refreshLayout.refreshComplete();
                        UnionWorkspaceRes object = (UnionWorkspaceRes) result;
                        // Treats a null response, a missing state, any code other than 10200, or
                        // null data as a failure. The message is a generic text when there is no
                        // state and the server's msg otherwise, and `onFailure` also steps back
                        // `pageNo` for a load-more.
                        if (object == null || object.getState() == null || object.getState().getCode() != 10200 || object.getData() == null) {
                            onFailure(0, (object == null || object.getState() == null) ? "网络请求失败" : object.getState().getMsg());
                        } else {
                            // Page 1 replaces the list and scrolls back to the top; later pages
                            // are appended below the existing rows.
                            if (pageNo == 1) {
                                adapter.setData(object.getData().getData());
                                refreshLayout.setSelection(0);
                            } else {
                                adapter.addData(object.getData().getData());
                            }
                            // Taking the server's page makes it the base for the next load-more;
                            // for example, `current_page` 3 leads the next pull-up to request page
                            // 4.
                            pageNo = object.getData().getCurrent_page();
                        }
                        refreshLayout.refreshComplete();
                        updateEmptyView();
                    }
                },
                UnionWorkspaceRes.class);
    }

    /**
     * The empty placeholder is visible only while the adapter holds no rows.
     */
    private void updateEmptyView() {
        emptyView.setVisibility((adapter.getCount() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    protected String getAnalyseName() {
        return "ManagerAllOrderDataItemList";
    }

    @Override
    public void onClick(View v) {
        // Tracks the click as a back or other click before the switch below dispatches it.
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Clearing first empties the list immediately, so the old rows are gone while the
                // search request runs.
                adapter.clear();
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_date_fiter:
                // The picker's choice comes back through `dateFilterCallback`, which refreshes the
                // list.
                DateFiterActivity.start(this, dateFilter, dateFilterCallback);
                break;
            case R.id.tv_fiter:
                FiterActivity.startUnionList(this, filter, filterCallback);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_union_workspace_list);
        // The date filter may come from the launch intent; when absent it is null and the default
        // below is used.
        dateFilter = (DateFiterResult) getIntent().getSerializableExtra(EXTRA_FILTER_DATE_RESULT);
        if (filter == null) {
            filter = new FiterResult("筛选", null, "0");
        }
        if (dateFilter == null) {
            dateFilter = new DateFiterResult("本月", "5");
        }
        readIntentExtras();
        initViews();
        // Set after `initViews` because `dateFilterView` is only looked up there; the union filter
        // label keeps its layout text until a filter is chosen.
        dateFilterView.setText(dateFilter.getValue());
    }
}
