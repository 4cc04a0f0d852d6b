/*
 * Searches housing projects by name within one city and returns the chosen name to the caller
 * under "result". Edits to the search box, pull-to-refresh and load-more all lead to loadHouses,
 * which pages results into HouseListAdapter through the shared page and keyword fields. A project
 * whose is_collaborate is "1" is not returned; a dialog offers its detail screen instead, and an
 * OK reply from that screen under 564 is passed up to the caller. The confirm button returns the
 * typed text as it is.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.client.workspace.model.HousesALlData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.adapter.HouseListAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 横版搜索楼盘
 */
public class ConsultHouseActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private TextView titleView;
    private EditText searchEdit;
    private TextView confirmView;
    private PullToRefreshLayout refreshLayout;
    private HouseListAdapter houseAdapter;
    /**
     * City scope, taken from the caller's "KEY_CITY_CODE" extra and sent with every search.
     */
    private String cityCode;
    private LinearLayout emptyLayout;
    /**
     * The current query and its 1-based page; loadHouses snapshots both so that late replies can
     * be recognised.
     */
    private String keyword;
    private int page;

    private void initViews() {
        cityCode = getIntent().getStringExtra("KEY_CITY_CODE");
        houseAdapter = new HouseListAdapter(this, null);
        titleView = (TextView) findViewById(R.id.tv_house_title);
        titleView.setText("楼盘名称");
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_house);
        refreshLayout.setAdapter(houseAdapter);
        searchEdit = (EditText) findViewById(R.id.et_search_house);
        findViewById(R.id.tv_house_back).setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.tv_house_sure);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restarts at page 1 with the new text.
                keyword = s.toString();
                page = 1;
                loadHouses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; onFailure steps the page back if that request
                // fails.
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
        refreshLayout.autoRefresh();
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final CommHouseData item = houseAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // A project with is_collaborate equal to "1" opens a dialog instead of being
                // returned; any other value sends its name back at once.
                if ("1".equals(item.getIs_collaborate())) {
                    final ConfirmDialog dialog = new ConfirmDialog(ConsultHouseActivity.this);
                    dialog.setTitleText("提示");
                    dialog.setLeftText("继续搜索");
                    dialog.setRightText("查看详情");
                    SpannableString spannableString = new SpannableString(item.getProjectName() + "已在平台合作,无需询价");
                    // Colours only the first projectName.length() characters, the name itself, not
                    // the sentence appended to it.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_dcae34)), 0, item.getProjectName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog.setMessage(spannableString);
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onRightClick() {
                            Intent intent = new Intent(ConsultHouseActivity.this, NewHouseDetailActivity.class);
                            intent.putExtra("project_id", item.getProject_id());
                            // Started with 564 so that onActivityResult relays an OK reply from
                            // the detail screen.
                            startActivityForResult(intent, 564);
                        }

                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", item.getProjectName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Posts the current keyword, city and page, and judges each reply against the values captured
     * when it was sent. On success a reply whose page or keyword has since changed is dropped, so
     * typing "万" then "万科" ignores late "万" results; page 1 replaces the list and later pages are
     * appended.
     */
    private void loadHouses() {
        final int requestPage = page;
        final String requestKeyword = keyword;
        RequestParams params = new RequestParams();
        params.put("name", keyword);
        params.put("city_code", cityCode);
        params.put("page", String.valueOf(page));
        HttpClient.request(this, HttpClient.POST,
                "/app/workspace/all-project-dropdown-two", params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed load-more is rolled back only if nothing has moved on: page 3
                        // failing sets page back to 2, so the next pull asks for page 3 again.
                        if (requestPage > 1 && requestPage == page && TextUtils.equals(requestKeyword, keyword)) {
                            page--;
                        }
                        dismissProgressDialog();
                        refreshLayout.refreshComplete();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (requestPage != page || !TextUtils.equals(requestKeyword, keyword)) {
                            return;
                        }
                        if (data != null) {
                            HousesALlData response = (HousesALlData) data;
                            if (response.getData() != null) {
                                if (page == 1) {
                                    houseAdapter.setData(response.getData().getData());
                                } else {
                                    houseAdapter.addData(response.getData().getData());
                                }
                            }
                        }
                        refreshLayout.refreshComplete();
                        // The empty-state view follows the adapter's total count after this reply,
                        // so it shows only when no rows are loaded.
                        if (houseAdapter.getCount() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                }, HousesALlData.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 564) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Back breaks to finish() with no result set; confirm returns the trimmed text under
        // "result", or shows a toast and stays when the text is empty.
        switch (v.getId()) {
            case R.id.tv_house_back:
                break;
            case R.id.tv_house_sure:
                String inputString = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtils.show("请输入楼盘名称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", inputString);
                setResult(RESULT_OK, intent);
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_intention_house);
        hideTitle(true);
        initViews();
    }
}
