/*
 * Shows a paged, searchable list of squadron project data for one user, fetched from
 * /app/skyeye/squadron-porject-data. onCreate reads the user id, sets a default date filter and
 * wires the views. Each refresh goes through the refresh listener, which resets pageNumber to 1,
 * while load-more increments it; both then call loadData. loadData sends the user id, page,
 * trimmed search text and date filter, then replaces or appends adapter rows and switches between
 * the list and the empty view. Submitting a search, tapping the search icon or picking a new date
 * range each reload the list.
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
import com.velletix.quanminsale.horizontal.union.adapter.TeamDataAdapter;
import com.velletix.quanminsale.horizontal.union.model.ManageTeamDataList;

/**
 * 小二战队楼盘数据列表
 */
public class ManageTeamDataListActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Shown in place of the list and its header row when the adapter holds no rows after a
     * response.
     */
    private View emptyView;
    private View listTitleView;
    private PullToRefreshLayout refreshLayout;
    private TextView timeText;
    private ImageView closeButton;
    private EditText searchEdit;
    private TeamDataAdapter adapter;

    /**
     * Page last requested or confirmed by the server; 1 means the next response replaces the rows
     * instead of appending to them.
     */
    private int pageNumber = 1;
    /**
     * Current date range; loadData reads it with no null check, so onCreate must set it before any
     * load can start.
     */
    private DateFiterResult dateFilter;
    /**
     * Overwritten in onCreate by the intent extra, which is null when the activity is started
     * without that extra.
     */
    private String userId = "";

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is the caller-supplied name plus a fixed suffix; start() puts the name under
        // this same key.
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name + "-小二战队楼盘数据");

        emptyView = findViewById(R.id.ll_empty);
        listTitleView = findViewById(R.id.ll_list_title);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        timeText = (TextView) findViewById(R.id.tv_order_list_time);
        closeButton = (ImageView) findViewById(R.id.iv_btn_close);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // Keeps the clear button visible only while the search box holds text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                closeButton.setVisibility(TextUtils.isEmpty(searchEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On the keyboard's search action, empties the list first so rows from the old query are
        // not shown during the reload; returning false leaves the event unconsumed.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.clear();
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });


        closeButton.setOnClickListener(this);
        timeText.setOnClickListener(this);

        // The adapter must exist before autoRefresh, since both refresh paths end in loadData,
        // which writes rows into it.
        adapter = new TeamDataAdapter(this);
        refreshLayout.setAdapter(adapter);
        // A refresh always restarts at page 1: after scrolling to page 3, pulling down requests
        // page 1 and its response replaces every row.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadData();
            }
        });
        // Load-more asks for the next page; if that request fails, onFailure steps pageNumber back
        // so the same page is asked for again next time.
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNumber++;
                loadData();
            }
        });
        refreshLayout.autoRefresh();

    }

    /**
     * Puts the user id and display name under the keys that onCreate and initViews read back.
     */
    public static void start(BaseActivity activity, String userId, String name){
        activity.startActivity(new Intent(activity, ManageTeamDataListActivity.class).putExtra("qmmf_user_id", userId).putExtra("name", name));
    }

    private void loadData(){
        // Shows the list before the request so an earlier empty state is cleared while the new
        // request runs.
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        listTitleView.setVisibility(View.VISIBLE);

        RequestParams params = RequestParamsFactory.create();
        params.put("qmmf_user_id", userId);
        params.put("page", "" + pageNumber);
        // The search text is trimmed, so a query made only of spaces is sent as an empty string.
        params.put("squadron_name", searchEdit.getText().toString().trim());
        params.put("time_type", dateFilter.getKey());
        params.put("start_time", dateFilter.getStartTime());
        params.put("end_time", dateFilter.getEndTime());
        HttpClient.request(HttpClient.GET, "/app/skyeye/squadron-porject-data", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String message) {
                // Callbacks that arrive after the activity is destroyed touch no views.
                if (isDestroy){
                    return;
                }
                // Undoes the load-more increment: a failed request for page 4 sets pageNumber back
                // to 3. A failed page 1 leaves the counter at 1 and keeps the rows already shown.
                if (pageNumber > 1){
                    pageNumber -- ;
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object object) {
                if (isDestroy){
                    return;
                }
                refreshLayout.refreshComplete();
                ManageTeamDataList result = (ManageTeamDataList) object;
                // Any missing level or an empty list counts as no data. On page 1 this clears the
                // adapter. On a later page the rows stay and pageNumber keeps the requested value,
                // so the next load-more asks for the page after it.
                if ((result == null)
                        || (result.getData() == null)
                        || (result.getData().getData() == null)
                        || (result.getData().getData().isEmpty())){

                    if (pageNumber == 1){
                        adapter.setData(null);
                    }
                } else {
                    if (pageNumber == 1){
                        adapter.setData(result.getData().getData());
                    } else {
                        adapter.addData(result.getData().getData());
                    }
                    // Takes the server's current_page over the local counter, so the next
                    // load-more requests the page after the one actually returned.
                    pageNumber = result.getData().getCurrent_page();
                }

                // Visibility follows the adapter's total row count, not this response alone, so an
                // empty page 2 still leaves the list visible.
                if (adapter.getCount() > 0){
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    listTitleView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    listTitleView.setVisibility(View.GONE);
                }
            }
        }, ManageTeamDataList.class);
    }

    @Override
    public void onClick(View v) {
        // Back clicks and all other clicks are reported separately before the action runs.
        if (v.getId() == R.id.iv_back){
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Same reload as the keyboard search action.
                adapter.clear();
                refreshLayout.autoRefresh();
                break;
            case R.id.iv_btn_close:
                // Only empties the box; the text watcher then hides this button, and nothing
                // reloads until a search is submitted.
                searchEdit.setText("");
                break;
            case R.id.tv_order_list_time:
                // Opens the date picker with the current filter; the choice comes back through
                // dateFilterCallback.
                DateFiterActivity.start(this, dateFilter, dateFilterCallback);
                break;
        }
    }

    /**
     * A non-null pick replaces the filter, relabels the time text through toDisplayText and
     * reloads from page 1; a null pick or an error keeps the current filter and rows.
     */
    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult dateFiterResult) {
            if (dateFiterResult != null){
                dateFilter = dateFiterResult;
                timeText.setText(StringUtils.toDisplayText(dateFilter.getValue()));
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String message) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_team_data_list);

        // Read before initViews so the first loadData already sends this id.
        userId = getIntent().getStringExtra("qmmf_user_id");

        // Default range used until the user picks one; the constructor arguments are passed as
        // they stand.
        if (dateFilter == null){
            dateFilter = new DateFiterResult("本月", "5");
        }

        initViews();

        // Runs after initViews, which assigns timeText. This shows the raw value; later picks are
        // shown through toDisplayText.
        timeText.setText(dateFilter.getValue());
    }
}
