/*
 * Shows two order lists, both SaveHouseOrderFragment instances built with order_type 1 and 2, in
 * the fl_order_list container; a radio group switches between them. The intent chooses the
 * starting tab through KEY_IS_HOUSE_RES. The inner tab index from KEY_SELECT_TAB_INDEX goes only
 * to the fragment for that tab, and the other fragment gets 0. Search text is passed to the
 * checked tab's fragment through filterByKeyword, on an editor action or a tap on the search icon.
 * The second tab's row is visible only when is_b_koji or is_s_koji is "1".
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.order.fragment.SaveHouseOrderFragment;

/**
 * 横版-存房订单管理
 */
public class SaveHouseOrderActivity extends BaseHorizontalActivity{

    /**
     * When this extra is absent it counts as true, so the first tab is chosen.
     */
    public static final String KEY_IS_HOUSE_RES="key_is_house_res";
    /**
     * Defaults to 0 when absent; only the fragment for the chosen tab gets this value.
     */
    public static final String KEY_SELECT_TAB_INDEX="key_select_tab_index";

    private UniversalRadioGroup orderTypeGroup;
    private RadioButton houseResourceRadio;
    private RadioButton saveHouseRadio;
    private EditText searchInput;

    private SaveHouseOrderFragment houseResourceFragment;
    private SaveHouseOrderFragment saveHouseFragment;

    private boolean isHouseRes;
    /**
     * 即在哪个tab下
     */
    private int selectTabIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_save_house_order);
        hideTitle(true);
        isHouseRes=getIntent().getBooleanExtra(KEY_IS_HOUSE_RES,true);
        selectTabIndex=getIntent().getIntExtra(KEY_SELECT_TAB_INDEX,0);

        orderTypeGroup = (UniversalRadioGroup) findViewById(R.id.rg_order_type);
        houseResourceRadio = (RadioButton) findViewById(R.id.rb_house_resource);
        saveHouseRadio = (RadioButton) findViewById(R.id.rb_save_house);
        searchInput = (EditText) findViewById(R.id.et_search);

        getIntent().getBooleanExtra("KEY_ORDER_ISSEND_BOOL", true);

        getIntent().getIntExtra("KEY_ORDER_ITEM_INT", 0);

        houseResourceFragment = new SaveHouseOrderFragment();
        houseResourceFragment.pageName = "OrderDepositMyOrder";
        Bundle houseResourceArgs = new Bundle();
        houseResourceArgs.putInt("order_type",1);
        // The index goes only to the fragment for the chosen tab. For example, isHouseRes false
        // with index 2 gives this fragment 0 and saveHouseFragment 2.
        houseResourceArgs.putInt("KEY_ORDER_ITEM_INT",isHouseRes?selectTabIndex:0);
        houseResourceFragment.setArguments(houseResourceArgs);

        saveHouseFragment = new SaveHouseOrderFragment();
        saveHouseFragment.pageName = "OrderDepositBrokersOrder";
        Bundle saveHouseArgs = new Bundle();
        saveHouseArgs.putInt("order_type",2);
        saveHouseArgs.putInt("KEY_ORDER_ITEM_INT",isHouseRes?0:selectTabIndex);
        saveHouseFragment.setArguments(saveHouseArgs);

        // The first fragment is shown up front whatever isHouseRes is; checking the radio below
        // selects the requested tab.
        switchFrag(R.id.fl_order_list, houseResourceFragment);

        orderTypeGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Each tab swaps the fragment and sets its own search hint; any other checked id
                // changes nothing.
                switch (checkedId) {
                    case R.id.rb_house_resource:
                        switchFrag(R.id.fl_order_list, houseResourceFragment);
                        searchInput.setHint("输入小区名/业主姓名/手机号搜索");
                        break;
                    case R.id.rb_save_house:
                        switchFrag(R.id.fl_order_list, saveHouseFragment);
                        searchInput.setHint("输入小区名/经纪人名/战队名搜索");
                        break;
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });

        // 仅当 is_b_koji 或 is_s_koji 为 1 时显示存房订单入口
        if ("1".equals(BaseApplication.getUserInfo().getIs_b_koji()) || "1".equals(BaseApplication.getUserInfo().getIs_s_koji())) {
            findViewById(R.id.rl_save_house).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_save_house).setVisibility(View.GONE);
        }
        // The radio is checked after the listener is registered, and it is checked even when the
        // rl_save_house row is hidden.
        RadioButton selectRadioButton = isHouseRes? houseResourceRadio : saveHouseRadio;
        selectRadioButton.setChecked(true);

        ViewUtils.bindClearButton(searchInput, findViewById(R.id.iv_btn_close));
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Finds the fragment from the checked radio id; if neither tab radio is checked,
                // the search is skipped.
                SaveHouseOrderFragment contentFragment = null;
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_house_resource:
                        contentFragment = houseResourceFragment;
                        break;
                    case R.id.rb_save_house:
                        contentFragment = saveHouseFragment;
                        break;
                }
                if (contentFragment == null)
                    return false;

                // The raw text is passed as typed, including an empty string.
                contentFragment.filterByKeyword(searchInput.getText().toString());

                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
                return false;
            }
        });

        // Runs the same lookup and filter as the editor action, for taps on the search icon.
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveHouseOrderFragment contentFragment = null;
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_house_resource:
                        contentFragment = houseResourceFragment;
                        break;
                    case R.id.rb_save_house:
                        contentFragment = saveHouseFragment;
                        break;
                }
                if (contentFragment == null)
                    return;

                contentFragment.filterByKeyword(searchInput.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts type "0" with an orderType of "send" only when the checked id is rb_send, and
     * "receive" for any other id. The order value in the response is read but not kept.
     */
    private void updateMessageStatus(){

        RequestParams params = new RequestParams();
        params.put("type", "0");

        String orderType;
        switch (orderTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_send:
                orderType = "send";
                break;
            default:
                orderType = "receive";
                break;
        }

        params.put("orderType", orderType);

        HttpClient.post(this, HttpClient.POST, "/app/message/status-update", params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(Object dataObj) {
                        // A null response ends the callback before the cast.
                        if(dataObj == null)
                            return;

                        RedPointData data = (RedPointData)dataObj;
                        if (data.getData() != null) {
                            data.getData().getOrder();
                        }
                    }
                }, RedPointData.class);

    }

}
