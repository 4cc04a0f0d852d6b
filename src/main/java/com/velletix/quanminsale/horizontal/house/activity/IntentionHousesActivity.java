/*
 * Lets the user search a paged list of projects, pick several for a batch report, and return that
 * selection to the caller. A POST endpoint feeds HouseListAdapter3 through PullToRefreshLayout.
 * Search typing, pull-to-refresh and load-more all drive the shared page and keyword fields that
 * loadHouses reads, and each response is checked against those fields so stale results are
 * dropped. Item taps toggle selection inside the adapter, and updateChosenView redraws the
 * numbered summary and the remaining-count tip from the adapter's selected list. Submit returns
 * the list under EXTRA_CHOOSE_BRANK, while back asks for confirmation whenever something is
 * selected.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.client.workspace.model.HousesALlData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.adapter.HouseListAdapter3;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择意向报备楼盘页
 */
public class IntentionHousesActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;

    private EditText searchInput;
    private LinearLayout emptyLayout;

    private HouseListAdapter3 houseAdapter;

    private TextView chosenText;
    private TextView chosenTipsText;
    private TextView tipsText;
    private Button submitButton;

    /**
     * City code from the caller, sent as city_code with every request; it stays null if the extra
     * is absent.
     */
    private String cityCode;
    /**
     * Read from the "is_abroad" extra and sent to the server as "1" or "0".
     */
    private boolean abroad;
    /**
     * Current search text. It is null until the user first types, and loadHouses sends an empty
     * string in that case.
     */
    private String keyword;
    /**
     * 1-based page index. Refresh and search reset it to 1, load-more increments it, and a failed
     * load-more rolls it back.
     */
    private int page;

    /**
     * One key used both ways: the incoming pre-selected list and the outgoing result list.
     */
    public static final String EXTRA_CHOOSE_BRANK = "KEY_CHOOSE_BRANK";
    public static final String EXTRA_CITY_CODE = "KEY_CITY_CODE";
    private boolean selected = false;


    private void initViews() {
        cityCode = getIntent().getStringExtra(EXTRA_CITY_CODE);
        // Unchecked cast of a previous selection passed back in, so the user can edit an earlier
        // choice.
        ArrayList<CommHouseData> currentSelectList = (ArrayList<CommHouseData>) getIntent().getSerializableExtra(EXTRA_CHOOSE_BRANK);
        houseAdapter = new HouseListAdapter3(this);
        if (currentSelectList != null) {
            houseAdapter.setSelectedList(currentSelectList);
        }
        abroad = getIntent().getBooleanExtra("is_abroad", false);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_house);
        refreshLayout.setAdapter(houseAdapter);
        searchInput = (EditText) findViewById(R.id.et_search_house);
        tipsText = (TextView) findViewById(R.id.tv_house_tips);
        chosenText = (TextView) findViewById(R.id.tv_house_choose);
        chosenTipsText = (TextView) findViewById(R.id.tv_house_choose_tips);
        submitButton = (Button) findViewById(R.id.btn_house_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.tv_house_back).setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit restarts at page 1 and asks the layout to refresh, so a new keyword never
            // appends to the old results.
            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                page = 1;
                refreshLayout.autoRefresh();
                MobclickAgent.onEvent(IntentionHousesActivity.this, "intentionsearch");
            }
        });

        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request because loadHouses reads the field;
                // onFailure lowers it again if the request fails.
                page += 1;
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
        // First load when the screen opens, with a null keyword, so the unfiltered list for the
        // city is requested.
        refreshLayout.autoRefresh();

        // 点击后选中该楼盘
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommHouseData houseData = houseAdapter.getItem(position);
                houseAdapter.toggleSelect(houseData);
                selected = true;
                updateChosenView();
                MobclickAgent.onEvent(IntentionHousesActivity.this, "intentionselect");
            }
        });
    }


    /**
     * Rebuilds the summary from the adapter's selected list. With items it shows the tips, the
     * submit button and a numbered list such as "1. A\n2. B\n"; with none it hides them. The
     * remaining-count tip is rebuilt either way.
     */
    private void updateChosenView() {
        List<CommHouseData> chosen = houseAdapter.getSelectedList();
        chosenText.setText("");
        if (!chosen.isEmpty()) {
            chosenTipsText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < chosen.size(); i++) {
                sb.append((i + 1) + ". " + chosen.get(i).getProjectName() + "\n");
            }
            chosenText.setText(sb.toString());
        } else {
            chosenTipsText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
        tipsText.setText("");
        // Remaining slots are 5 minus the selected count; for example, 2 selected gives "3".
        String count = String.valueOf(5 - chosen.size());
        String msg = "* 此次批量报备还可以选择  " + count + "  个楼盘";
        SpannableString spannable = new SpannableString(msg);
        // 高亮剩余可选数量
        spannable.setSpan(new ForegroundColorSpan(0xFFCC4825), 15, count.length() + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.append(spannable);
        // At five or more selections a limit line is appended. Offset 14 is the "5" that follows
        // the newline, three spaces, eight characters and two spaces.
        if (chosen.size() >= 5) {
            String limitMsg = "\n   批量报备最多选择  5  个楼盘";
            SpannableString limitSpannable = new SpannableString(limitMsg);
            limitSpannable.setSpan(new ForegroundColorSpan(0xFFCC4825), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.append(limitSpannable);
        }
    }

    /**
     * Prompts only when the selection is non-empty; with nothing selected it closes at once.
     */
    private void confirmExit() {
        if (!houseAdapter.getSelectedList().isEmpty()) {
            String msg = "当前已选中 " + houseAdapter.getSelectedList().size() + " 个报备楼盘，确定取消报备？";
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("温馨提示");
            dialog.setMessage(msg);
            dialog.setLeftText("取消");
            dialog.setRightText("确定");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    // The left button only records a back click, and the screen stays open.
                    ClickTracker.getInstance().onBackClick();
                }

                @Override
                public void onRightClick() {
                    ClickTracker.getInstance().onOtherClick();
                    // Finishes without setResult, so the caller receives no selection.
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }


    /**
     * Sends keyword, abroad flag, city and page. Page and keyword are copied into finals so the
     * callbacks can tell whether the fields changed while the request was in flight.
     */
    private void loadHouses() {
        RequestParams params = new RequestParams();
        params.put("name", StringUtils.isEmpty(keyword) ? "" : keyword);
        params.put("is_abroad", abroad ? "1" : "0");
        params.put("city_code", cityCode);
        params.put("page", String.valueOf(page));
        final int requestPage = page;
        final String requestKeyword = keyword;
        HttpClient.request(this, HttpClient.POST, "/app/workspace/all-project-dropdown-two", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Rolls back a failed load-more only if nothing else has moved the page since. For
                // example, if page 3 fails while the page is still 3, it becomes 2 and the next
                // load-more asks for 3 again. Failures on page 1 leave the page unchanged.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
                dismissProgressDialog();
                refreshLayout.refreshComplete();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object data) {
                // If the user typed or paged while this request was out, the result is discarded.
                // The indicator is ended and a new request is sent with the current fields.
                if (page != requestPage || !TextUtils.equals(keyword, requestKeyword)) {
                    refreshLayout.refreshComplete();
                    loadHouses();
                    return;
                }
                if (data != null) {
                    HousesALlData housesData = (HousesALlData) data;
                    if (housesData.getData() != null) {
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            houseAdapter.setData(housesData.getData().getData());
                        } else {
                            houseAdapter.addData(housesData.getData().getData());
                        }
                    }
                }
                refreshLayout.refreshComplete();
                // The empty view depends on the adapter's total count, so an empty later page
                // after earlier rows does not show it.
                if (houseAdapter.getCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    Log.e("test", "flContent flContent ");
                    emptyLayout.setVisibility(View.GONE);
                }
            }

        }, HousesALlData.class);
    }


    /**
     * When a child screen started with request code 564 returns OK, its data is forwarded to this
     * screen's caller and the screen closes.
     */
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
        switch (v.getId()) {
            case R.id.btn_house_submit:
                MobclickAgent.onEvent(this, "intentiondefine");
                ClickTracker.getInstance().onOtherClick();
                Intent intent = new Intent();
                // Returns the adapter's selected list under the same key that carried the input.
                intent.putExtra(EXTRA_CHOOSE_BRANK, houseAdapter.getSelectedList());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_house_back:
                ClickTracker.getInstance().onBackClick();
                confirmExit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_intention_houses);
        hideTitle(true);
        // initViews must run first because it creates the adapter that updateChosenView reads;
        // that first call renders any pre-selection.
        initViews();
        updateChosenView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through confirmExit, so it behaves like the
        // on-screen back button.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
