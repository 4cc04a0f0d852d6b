/*
 * Lists the koji entries of the signed-in user's alliance in a pull-to-refresh list, with a phone
 * search box above it. Every load goes through loadKojis, which sends the alliance id, the current
 * search text and the shared page counter. Pull-to-refresh, the search key, the search icon and
 * onResume reset page to 1 before loading, and load-more increments it. The adapter's refresh
 * request is passed on to the list's autoRefresh. The response callback reads page to decide
 * whether to replace or append rows, so page must be set before each call. The add button opens
 * ShadowIncreasedKojiActivity.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.KojiAdapter;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

public class ShadowKojiManageActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private PullToRefreshLayout kojiList;
    private EditText searchInput;
    private KojiAdapter kojiAdapter;
    /**
     * Page number sent with the next request; 1 (or lower) makes the response replace the list,
     * higher values append to it.
     */
    private int page = 1;
    private String keyword;
    private TextView emptyView;
    private View clearButton;

    private void initViews() {

        kojiList = (PullToRefreshLayout) findViewById(R.id.lv_koji);
        searchInput = (EditText) findViewById(R.id.et_koji_phone);
        emptyView = (TextView) findViewById(R.id.tv_no_data);
        clearButton = findViewById(R.id.iv_btn_close);
        findViewById(R.id.btn_shadow_msg_team).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // Rows are filled later by loadKojis through clear and addData.
        kojiAdapter = new KojiAdapter(this, null);
        kojiList.setAdapter(kojiAdapter);
        kojiList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the search box makes a pull-to-refresh list everything rather than the
                // last search; the text change also hides the clear button through the watcher
                // below.
                searchInput.setText("");
                page = 1;
                loadKojis();
            }
        });
        kojiList.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadKojis();
            }
        });
        // The adapter's refresh request is handed to the list's autoRefresh rather than calling
        // loadKojis directly.
        kojiAdapter.setOnRefreshNeededListener(new KojiAdapter.OnRefreshNeededListener() {
            @Override
            public void onRefreshNeeded() {
                kojiList.autoRefresh();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box holds text, so both typing and
                // setText("") keep it in step.
                clearButton.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });
        //检测EditText的回车事件
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行检索的动作
                    page = 1;
                    loadKojis();
                }
                // Returning false leaves the key event to the editor's default handling as well.
                return false;
            }
        });

    }

    /**
     * Sends the search text exactly as typed, empty included, with the alliance id and page; the
     * progress dialog stays up until one of the callbacks dismisses it.
     */
    private void loadKojis() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("input_content", searchInput.getText().toString());
        params.put("page", page);
        HttpClient.request(this, HttpClient.GET, BaseApplication.baseUrl + "/team-alliance/alliance-koji-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
                // Undoes the increment from load-more so the next attempt asks for the same page
                // again; e.g. a failed request for page 3 leaves page at 2, and the next load-more
                // asks for 3 again.
                page--;
                kojiList.refreshComplete();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                kojiList.refreshComplete();
                // Data counts as present only when the outer object, its data and the inner list
                // all exist and the list has at least one row.
                KojiData listData = (KojiData) data;
                if (listData != null && listData.getData() != null && listData.getData().getData() != null
                        && listData.getData().getData().size() > 0) {
                    // First page replaces the rows and later pages append; e.g. page 2 with 10
                    // rows adds them under the existing ones.
                    if (page <= 1) {
                        kojiAdapter.clear();
                    }
                    kojiAdapter.addData(listData.getData().getData());
                    emptyView.setVisibility(View.GONE);
                    kojiList.setVisibility(View.VISIBLE);
                } else {
                    // An empty first page clears old rows and shows the empty message; an empty
                    // later page leaves the list and the page counter untouched.
                    if (page <= 1) {
                        kojiAdapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, KojiData.class);
    }

    @Override
    protected String getAnalyseName() {
        return "BrokerServerManage";
    }

    @Override
    public void onClick(View view) {
        // The tracker call comes before the switch so each click on this screen is recorded, with
        // back reported separately from the rest.
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.btn_shadow_msg_team:
                Analytics.onEvent("BrokerServerManageAdd");
                startActivity(new Intent(this, ShadowIncreasedKojiActivity.class));
                break;
            case R.id.iv_btn_close:
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.iv_search:
                // Search restarts at page 1 so the results replace the current rows.
                page = 1;
                loadKojis();
                Analytics.onEvent("BrokerServerManageSearch");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_koji_manage);
        hideTitle(true);
        initViews();
        // Initial load runs with an empty search box.
        loadKojis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page with the current search text whenever the screen returns to
        // the foreground.
        page = 1;
        loadKojis();
    }

}
