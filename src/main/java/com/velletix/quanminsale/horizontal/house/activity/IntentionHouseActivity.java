/*
 * A searchable, paged list of projects for picking a house for an order. Typing or pulling to
 * refresh resets to page 1, and loading more increments the page. Each load posts name, abroad
 * flag, city code and page to the project dropdown endpoint. A reply is checked against the page
 * and keyword current when it arrives, and a stale one triggers a fresh request instead of being
 * shown. Tapping a project copies it into a CommHouseData, which is either returned straight to
 * the caller or used to open the order screen, whose result is then passed back.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.client.workspace.model.HousesALlData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.adapter.HouseListAdapter2;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

/**
 * 发订单-楼盘选择列表页
 */


public class IntentionHouseActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent keys. The abroad flag is read under the literal key "is_abroad" rather than a
     * constant.
     */
    public static final String EXTRA_CITY_CODE = "KEY_CITY_CODE";
    public static final String EXTRA_IS_FROM_ORDER = "KEY_IS_FROM_ORDER";
    /**
     * When true, picking a project ends this screen with the project as its result instead of
     * opening the order form.
     */
    private boolean isFromOrder=false;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private EditText searchEdit;
    /**
     * Page last requested. Page 1 replaces the list, and higher pages append to it.
     */
    private int page;
    private HouseListAdapter2 adapter;
    /**
     * keyword holds the current search text and stays null until the user types.
     */
    private String cityCode, keyword;
    private boolean isAbroad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_intention_house);
        hideTitle(true);
        initViews();
        DialogUtils.hideKeyboard(this);
    }

    private void initViews() {
        cityCode = getIntent().getStringExtra(EXTRA_CITY_CODE);
        isAbroad = getIntent().getBooleanExtra("is_abroad", false);
        isFromOrder = getIntent().getBooleanExtra(EXTRA_IS_FROM_ORDER, false);
        // The adapter starts without data; the first load fills it.
        adapter = new HouseListAdapter2(this, null);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_house);
        refreshLayout.setAdapter(adapter);
        searchEdit = (EditText) findViewById(R.id.et_search_house);
        findViewById(R.id.tv_house_back).setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts from page 1 with the new text and asks the layout to refresh.
                keyword = s.toString();
                page = 1;
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and a failed request rolls it back.
                page++;
                loadHouses();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadHouses();
            }
        });
        // Starts the first load when the screen opens.
        refreshLayout.autoRefresh();
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a project requires a logged-in user; when the check fails, the tap does
                // nothing further here.
                if (LoginChecker.checkLogin(IntentionHouseActivity.this)) {
                    // Copies the location, commission and cooperation fields into a new object
                    // instead of handing over the list item itself.
                    CommHouseData data = new CommHouseData();
                    CommHouseData house=adapter.getItem(position);
                    if (house == null) {
                        return;
                    }
                    data.setCreated_at(house.getCreated_at());
                    data.setProject_name(house.getProjectName());
                    data.setProject_id(house.getProject_id());
                    data.setProvince_code(house.getProvince_code());
                    data.setProvince(house.getProvince());
                    data.setCity_code(house.getCity_code());
                    data.setCity(house.getCity());
                    data.setDistrict(house.getDistrict());
                    data.setDistrict_code(house.getDistrict_code());
                    data.setShow_commission(house.getShow_commission());
                    data.setIs_collaborate(house.getIs_collaborate());
                    data.setWith_customer_type(house.getWith_customer_type());
                    data.setIs_abroad(house.getIs_abroad());
                    Intent intent = new Intent(IntentionHouseActivity.this, HandleOrderHActivity.class);
                    intent.putExtra("house_info", data);
                    // A caller that came from an order gets the project back with RESULT_OK, and
                    // this screen closes without opening the order form.
                    if (isFromOrder) {
                        Intent i = new Intent();
                        i.putExtra("result", data);
                        setResult(RESULT_OK, i);
                        finish();
                        return;
                    }
                    // onActivityResult matches request code 564 to forward the order screen's
                    // result.
                    startActivityForResult(intent, 564);
                }

            }
        });
    }

    private void loadHouses() {
        RequestParams params = new RequestParams();
        // A missing keyword is sent as an empty string, and the abroad flag as "1" or "0".
        params.put("name", StringUtils.isEmpty(keyword) ? "" : keyword);
        params.put("is_abroad", isAbroad ? "1" : "0");
        params.put("city_code", cityCode);
        params.put("page", String.valueOf(page));
        // Snapshots this request's page and keyword, so the callbacks can tell whether the user
        // has moved on meanwhile.
        final int requestPage = page;
        final String requestKeyword = keyword;
        HttpClient.request(this, HttpClient.POST, "/app/workspace/all-project-dropdown-two"
                , params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        // A failed load-more rolls the page back. For example, page 3 failing
                        // returns to 2, so the next pull asks for 3 again. A failure on page 1 or
                        // on an outdated page leaves the page unchanged.
                        if (requestPage == page && page > 1) {
                            page--;
                        }
                        refreshLayout.refreshComplete();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // If the page or keyword changed while the request was waiting, the reply
                        // is dropped and a new request is made with the current values. For
                        // example, typing "ab" after a request for "a" discards the "a" results.
                        if (requestPage != page || !TextUtils.equals(requestKeyword, keyword)) {
                            refreshLayout.refreshComplete();
                            loadHouses();
                            return;
                        }
                        if (result != null) {
                            HousesALlData data=((HousesALlData)result);
                            if (data.getData() != null) {
                                // Page 1 replaces the list contents, and later pages append to
                                // them.
                                if (page == 1) {
                                    adapter.setData(data.getData().getData());
                                } else {
                                    adapter.addData(data.getData().getData());

                                }
                            }
                        }
                        refreshLayout.refreshComplete();
                        // The empty state shows whenever the adapter has no rows after a load,
                        // including when the result was null.
                        if (adapter.getCount() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("test","flContent flContent ");
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                }, HousesALlData.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the order screen opened with code 564 finishes with RESULT_OK, its data is passed
        // unchanged to this screen's caller and this screen closes.
        if(resultCode==RESULT_OK&&requestCode==564){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow is tracked as a back click before the activity finishes.
        if (v.getId() == R.id.tv_house_back) {
            ClickTracker.getInstance().onBackClick();
            finish();
        }
    }
}
