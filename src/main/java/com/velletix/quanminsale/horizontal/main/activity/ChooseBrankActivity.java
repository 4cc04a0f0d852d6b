/*
 * Lets the user pick a branch bank from a searchable, paged list loaded from the server, then
 * returns the pick to the caller. Any earlier selection arrives in the intent under
 * KEY_CHOOSE_BRANK, and the result goes back under the same key. mPage and mKey are shared by the
 * search box, the pull-to-refresh callbacks and getData, which reads both of them to build each
 * request. An item tap replaces the adapter's selection with that single item, and setShow redraws
 * the summary text and the submit button from the adapter's selected list.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.adatper.BrankSelectAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支行
 */
public class ChooseBrankActivity extends BaseHorizontalActivity implements View.OnClickListener {




    /**
     * Intent extra key used in both directions: it carries the preselected list in and the chosen
     * list out as the result.
     */
    public static final String KEY_CHOOSE_BRANK = "KEY_CHOOSE_BRANK";


    private PullToRefreshLayout prlHouse;
    private EditText etSearch;
    private TextView tvChooseTips;
    private TextView tvChoose;
    private Button btnSubmit;
    private LinearLayout llNodata;

    private BrankSelectAdapter mAllAdapter;

    /**
     * 1-based page number: page 1 replaces the adapter's rows, and any higher page appends to
     * them.
     */
    private int mPage;
    /**
     * Current search text; a null or empty value is sent as an empty branch_bank_name.
     */
    private String mKey;


    /**
     * Numbers the lines only when more than one item is selected, for example "1. A\n2. B\n" for
     * two, but just "A\n" for one. With nothing selected, the tip and the submit button are hidden
     * and the text stays empty.
     */
    private void setShow() {
        List<BrankListResponse.BrankList.Brank> list = mAllAdapter.getSelectedList();
        tvChoose.setText("");
        if (!list.isEmpty()) {
            tvChooseTips.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (list.size() > 1) {
                    sb.append((i + 1) + ". ");
                }
                sb.append(list.get(i).getBranch_bank_name());
                sb.append("\n");

            }
            tvChoose.setText(sb.toString());
        } else {
            tvChooseTips.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation only when something is selected: the right button closes the screen
     * and the left one just dismisses the dialog. With an empty selection it closes at once.
     */
    private void back() {
        if (!mAllAdapter.getSelectedList().isEmpty()) {
            String msg = "当前已选中 " + mAllAdapter.getSelectedList().size() + " 个报备楼盘，确定取消报备？";
            ConfirmDialog mDialog = new ConfirmDialog(this);
            mDialog.setTitleText("温馨提示");
            mDialog.setMessage(msg);
            mDialog.setLeftText("取消");
            mDialog.setRightText("确定");
            mDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    ClickTracker.getInstance().onOtherClick();
                }

                @Override
                public void onRightClick() {
                    ClickTracker.getInstance().onOtherClick();
                    ChooseBrankActivity.this.finish();
                }
            });
            mDialog.show();
        } else {
            finish();
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("branch_bank_name", StringUtils.isEmpty(mKey) ? "" : mKey);
        params.put("page", String.valueOf(mPage));
        HttpClient.request(this, HttpClient.POST, "/house/save-bank/bank-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                // Ends the pull indicator on failure too, otherwise it would keep spinning.
                // A failed later page steps the counter back so the same page is requested again.
                if (mPage > 1) {
                    mPage--;
                }
                dismissProgressDialog();
                prlHouse.refreshComplete();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object object) {
                // A null response or null data leaves the adapter unchanged, but the refresh
                // indicator still ends and the empty-state view is still re-evaluated below.
                if (object != null) {
                    BrankListResponse br = (BrankListResponse) object;
                    if (br.getData() != null) {
                        if (mPage == 1) {
                            mAllAdapter.setData(br.getData().getData());
                        } else {
                            mAllAdapter.addData(br.getData().getData());
                        }
                    }

                }
                prlHouse.refreshComplete();
                // The no-data view follows the adapter's total count, not this page's size, so an
                // empty later page keeps the rows already loaded visible.
                if (mAllAdapter.getCount() == 0) {
                    llNodata.setVisibility(View.VISIBLE);
                } else {
                    Log.e("test", "flContent flContent ");
                    llNodata.setVisibility(View.GONE);
                }
            }
        }, BrankListResponse.class);

    }


    private void initView() {
        // The extra is cast to ArrayList, so the caller must put an ArrayList of Brank; a missing
        // extra simply starts with no selection.
        ArrayList<BrankListResponse.BrankList.Brank> selectedList = (ArrayList<BrankListResponse.BrankList.Brank>)getIntent().getSerializableExtra(KEY_CHOOSE_BRANK);
        mAllAdapter = new BrankSelectAdapter(this);
        if(selectedList!=null) {
            // Selection is seeded before the adapter is attached, so the first rows drawn already
            // reflect the caller's choice.
            mAllAdapter.setSelectedList(selectedList);
        }
        llNodata = findViewById(R.id.ll_no_data);
        prlHouse = findViewById(R.id.prl_house);
        prlHouse.setAdapter(mAllAdapter);
        etSearch = findViewById(R.id.et_search_house);
        tvChoose = findViewById(R.id.tv_house_choose);
        tvChooseTips = findViewById(R.id.tv_house_choose_tips);
        btnSubmit = findViewById(R.id.btn_house_submit);

        btnSubmit.setOnClickListener(this);
        findViewById(R.id.tv_house_back).setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke resets paging to page 1 with the new text and asks the list to
                // refresh, so results follow the box as the user types.
                mKey = s.toString();
                mPage = 1;
                prlHouse.autoRefresh();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKey = etSearch.getText().toString();
                    mPage = 1;
                    prlHouse.autoRefresh();
                }
                // Returning false leaves the IME action to default handling as well.
                return false;
            }
        });
        prlHouse.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request; onFailure steps it back if that page
                // fails.
                mPage++;
                getData();
            }
        });
        prlHouse.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getData();
            }
        });
        // The refresh and load-more listeners are registered above this call, so the refresh it
        // starts already has its callbacks in place.
        prlHouse.autoRefresh();
        prlHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrankListResponse.BrankList.Brank brank = (BrankListResponse.BrankList.Brank) mAllAdapter.getItem(position);
                // Clearing first keeps the selection to exactly one bank, whatever was preselected
                // from the intent.
                mAllAdapter.clearSelection();
                mAllAdapter.select(brank);
                setShow();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_choose_brank);
        hideTitle(true);
        initView();
        // Runs after initView so the views exist and any preselected banks from the intent show
        // straight away.
        setShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 564 is passed up unchanged as this screen's own result,
        // and the screen closes.
        if (resultCode == RESULT_OK && requestCode == 564) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes without calling setResult, so the caller gets whatever result was set
            // earlier, by default a cancel.
            case R.id.tv_house_back:
                ClickTracker.getInstance().onOtherClick();
                break;
            case R.id.btn_house_submit:
                ClickTracker.getInstance().onOtherClick();
                if (mAllAdapter.getSelectedList() == null || mAllAdapter.getSelectedList().size() == 0) {
                    ToastUtils.show("请选择支行");
                }
                Intent intent = new Intent();
                // Sends the adapter's selected list back under KEY_CHOOSE_BRANK with RESULT_OK,
                // then finish below closes the screen.
                intent.putExtra(KEY_CHOOSE_BRANK, mAllAdapter.getSelectedList());
                setResult(RESULT_OK, intent);
                break;
            default:
                // Views other than back and submit return here, so they skip the finish call
                // below.
                return;
        }

       finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyC = event.getKeyCode();
        return super.onKeyDown(keyCode, event);
    }
}
