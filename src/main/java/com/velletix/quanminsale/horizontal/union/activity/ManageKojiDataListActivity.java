/*
 * Shows a paged, searchable list of koji data for one alliance, fetched from the
 * alliance-koji-data endpoint for a chosen date filter. A pull-to-refresh layout drives the list:
 * refresh resets page to 1 and load-more increments it, and both end in loadData. The response
 * then replaces, appends or leaves the adapter data, and the empty view is toggled. Searching, a
 * new date pick from DateFiterActivity and the list's own refresh all go through autoRefresh.
 * Tapping a row opens that user's team data screen.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.adapter.KojiDataAdapter;
import com.velletix.quanminsale.horizontal.union.model.ManageKojiDataList;

public class ManageKojiDataListActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView clearButton;
    private EditText searchEdit;
    private PullToRefreshLayout refreshLayout;
    private View emptyView, listTitleView;
    private TextView timeView;
    private KojiDataAdapter adapter;

    /**
     * The 1-based page of the current request. Load-more bumps it before the call, a failed call
     * rolls it back, and a successful non-empty call replaces it with the server's current_page.
     */
    private int page = 1;
    private String allianceId = "";
    /**
     * Sent as time_type, start_time and end_time. It starts as the key "5" result labelled 本月 and
     * is replaced by picks from DateFiterActivity.
     */
    private DateFiterResult dateResult;

    public static void start(BaseActivity activity, String allianceId, String name) {
        Intent intent = new Intent(activity, ManageKojiDataListActivity.class);
        intent.putExtra("qmmf_alliance_id", allianceId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_koji_data_list);
        allianceId = getIntent().getStringExtra("qmmf_alliance_id");
        // Without an alliance id, the screen closes and returns before any view is set up.
        if (TextUtils.isEmpty(allianceId)) {
            finish();
            return;
        }
        // dateResult is always null on a fresh create, so the default is used. initViews must run
        // before timeView is written, because it assigns timeView.
        if (dateResult == null) dateResult = new DateFiterResult("本月", "5");
        initViews();
        timeView.setText(dateResult.getValue());
    }

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        String name = getIntent().getStringExtra("name");
        titleView.setText(name + "-联盟小二战队数据");

        emptyView = findViewById(R.id.ll_empty);
        listTitleView = findViewById(R.id.ll_list_title);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        timeView = (TextView) findViewById(R.id.tv_order_list_time);
        clearButton = (ImageView) findViewById(R.id.iv_btn_close);
        searchEdit = (EditText) findViewById(R.id.et_search);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text, and that includes after
                // the clear button has emptied it.
                clearButton.setVisibility(TextUtils.isEmpty(searchEdit.getText().toString()) ? View.GONE : View
                        .VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search clears the old rows first and lets the refresh listener reset page to 1.
                // Returning false leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索
                    adapter.clear();
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });

        clearButton.setOnClickListener(this);
        timeView.setOnClickListener(this);

        adapter = new KojiDataAdapter(this);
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
                // Example: with page at 2, load-more asks for page 3; if that request fails, the
                // failure handler moves page back to 2.
                page++;
                loadData();
            }
        });
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                // The row's qmmf_user_id and name are carried on to ManageTeamDataListActivity.
                ManageKojiDataList.DataBeanX.DataBean dataBean = adapter
                        .getItem(position);
                Intent intent = new Intent(ManageKojiDataListActivity.this, ManageTeamDataListActivity.class);
                intent.putExtra("qmmf_user_id", dataBean.getQmmf_user_id());
                intent.putExtra("name", dataBean.getName());
                startActivity(intent);
            }
        });

        refreshLayout.autoRefresh();
    }

    private void loadData() {
        // Each request starts with the list visible and the empty view hidden. The success handler
        // decides again from the adapter count.
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        listTitleView.setVisibility(View.VISIBLE);
        RequestParams requestParams = RequestParamsFactory.create();
        requestParams.put("qmmf_alliance_id", allianceId);
        requestParams.put("page", "" + page);
        // The trimmed search text goes out as user_name, so an empty box sends an empty string.
        requestParams.put("user_name", searchEdit.getText().toString().trim());
        requestParams.put("time_type", dateResult.getKey());
        requestParams.put("start_time", dateResult.getStartTime());
        requestParams.put("end_time", dateResult.getEndTime());

        HttpClient.request(HttpClient.GET, "/app/skyeye/alliance-koji-data", requestParams,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        // Responses that arrive while isDestroy is true are dropped before any
                        // view or page is touched.
                        if (isDestroy) return;
                        if (page > 1) page--;
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (isDestroy) return;
                        refreshLayout.refreshComplete();
                        ManageKojiDataList teamAxis = (ManageKojiDataList) response;
                        // Null or empty data on page 1 clears the adapter. On a later page, the
                        // rows and the already incremented page are left as they are.
                        if (teamAxis == null || teamAxis.getData() == null || teamAxis.getData().getData() == null || teamAxis.getData().getData().isEmpty()) {
                            if (page == 1) adapter.setData(null);// 空
                        } else {
                            if (page == 1) adapter.setData(teamAxis.getData().getData());// normal
                            else adapter.addData(teamAxis.getData().getData());// more
                            // page is taken from the response rather than kept as sent, so the
                            // next load-more asks for current_page + 1.
                            page = teamAxis.getData().getCurrent_page();
                        }

                        // 根据数据的数量显示空布局
                        if (adapter.getCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            listTitleView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            listTitleView.setVisibility(View.GONE);
                        }
                    }
                }, ManageKojiDataList.class);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order_list_time:
                // The current date filter is passed in so the date screen opens on it, and the
                // pick comes back through dateCallback.
                DateFiterActivity.start(this, dateResult, dateCallback);
                break;
            case R.id.iv_btn_close:
                // Only empties the box; the list is not reloaded until a search is run.
                searchEdit.setText("");
                break;
            case R.id.iv_search:
                adapter.clear();
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Declared with the raw ResultCallback type, so onSuccess receives an Object and casts it to
     * DateFiterResult before handling it. onError does nothing.
     */
    private ResultCallback<DateFiterResult> dateCallback = new ResultCallback() {
        public void handleResult(DateFiterResult result) {
            // A null result keeps the previous filter and does not reload. Otherwise the label is
            // updated and the list refreshes from page 1 with the new filter.
            if (result != null) {
                dateResult = result;
                timeView.setText(StringUtils.nullToEmpty(dateResult.getValue()));
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onSuccess(Object result) {
            handleResult((DateFiterResult) result);
        }
    };
}
