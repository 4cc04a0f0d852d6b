/*
 * Hosts two fragment tabs, one for cooperated and one for not-yet-cooperated orders, switched by a
 * radio group. When the fragments report a total through the two listener callbacks, that total
 * appears in the tab's button label. Separately, reqData fetches per-type message counts and turns
 * the first two into badges. onCreate runs in a set order: it adds and commits the no-cooperation
 * fragment, attaches the listener, checks the cooperation button and only then sends the request.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.MessageCenterData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.main.fragment.OrderCooperationHFragment;
import com.velletix.quanminsale.horizontal.main.fragment.OrderNoCooperationHFragment;

/**
 * 横版接单数
 */
public class OrderCountHActivity extends BaseHorizontalActivity implements OrderCooperationHFragment.OnCooperationDataListener,OrderNoCooperationHFragment.OnNoCooperationDataListener {

    private UniversalRadioGroup rgTab;
    private OrderCooperationHFragment orderCooperationFrag;
    private OrderNoCooperationHFragment orderNoCooperationFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_order_count);
        hideTitle(true);
        rgTab = (UniversalRadioGroup) findViewById(R.id.rg_order_type);
        rbCooperation = (RadioButton) findViewById(R.id.rb_msg_type1);
        rbNoCooperation = (RadioButton) findViewById(R.id.rb_msg_type2);
        tvPoint1 = (TextView) findViewById(R.id.tv_point1);
        tvPoint2 = (TextView) findViewById(R.id.tv_point2);

        orderCooperationFrag = new OrderCooperationHFragment();
        orderNoCooperationFrag = new OrderNoCooperationHFragment();
        switchFrag(R.id.fl_msg_list, orderNoCooperationFrag);
        // Added now, so the switch below finds it by tag and hides it.
        getSupportFragmentManager().executePendingTransactions();

        rgTab.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                // Logged for every check change, including the one set off by setChecked below.
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId) {
                    case R.id.rb_msg_type1:
                        switchFrag(R.id.fl_msg_list, orderCooperationFrag);
                        break;
                    case R.id.rb_msg_type2:
                        switchFrag(R.id.fl_msg_list, orderNoCooperationFrag);
                        break;
                }
            }
        });

        // Checked only after the listener is attached, so that a reported change switches the
        // container to the cooperation fragment instead of leaving the no-cooperation one in
        // place.
        rbCooperation.setChecked(true);
        reqData();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initCooperationData(String count) {
        // The count from the cooperation fragment is inserted as given, on a second line under the
        // label, with no default for empty input.
        rbCooperation.setText("已合作\n("+count+")");
    }

    @Override
    public void initNoCooperationData(String count) {
        // Same as above for the no-cooperation tab's label.
        rbNoCooperation.setText("未合作\n("+count+")");
    }


    private RadioButton rbCooperation;
    private RadioButton rbNoCooperation;
    private TextView tvPoint1;
    private TextView tvPoint2;

    public void reqData() {
        // GET with no parameters; the response is parsed into MessageCenterData before onSuccess
        // gets it. On failure only the server message is toasted, and the badges keep their
        // current state.
        HttpClient.request(this, HttpClient.GET, "/app/message/type-message", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    MessageCenterData res = (MessageCenterData) result;
                    // Requires at least two entries, since only the first two are read. With
                    // fewer than two entries, nothing changes.
                    if (res.getData() != null && res.getData().size() >= 2) {
                        // Badge 1 shows only when the first count is non-empty and parses above
                        // zero, and counts above 99 are capped as text. For example, "150" shows
                        // 99+, "5" shows 5 and "0" hides the badge.
                        if (!TextUtils.isEmpty(res.getData().get(0).getCount()) && StringUtils.toInt(res.getData().get(0).getCount()) > 0) {
                            tvPoint1.setVisibility(View.VISIBLE);
                            if(StringUtils.toDouble(res.getData().get(0).getCount()) > 99){
                                tvPoint1.setText("99+");
                            }else{
                                tvPoint1.setText(res.getData().get(0).getCount());
                            }
                        } else {
                            tvPoint1.setVisibility(View.GONE);
                        }

                        // The second entry drives badge 2 by the same rules.
                        if (!TextUtils.isEmpty(res.getData().get(1).getCount()) && StringUtils.toInt(res.getData().get(1).getCount()) > 0) {
                            tvPoint2.setVisibility(View.VISIBLE);
                            if(StringUtils.toDouble(res.getData().get(1).getCount()) > 99){
                                tvPoint2.setText("99+");
                            }else{
                                tvPoint2.setText(res.getData().get(1).getCount());
                            }
                        } else {
                            tvPoint2.setVisibility(View.GONE);
                        }

                        if (orderCooperationFrag == null) {
                            orderCooperationFrag = new OrderCooperationHFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_TYPE", res.getData().get(0).getType());
                            orderCooperationFrag.setArguments(bundle);
                        }
                    }
                }
            }
        }, MessageCenterData.class);
    }

}
