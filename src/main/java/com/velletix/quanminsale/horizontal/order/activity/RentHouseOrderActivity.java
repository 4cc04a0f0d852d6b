/*
 * Hosts the rental order screen: a radio group of tabs swaps one fragment at a time into
 * fl_order_list, and a shared search box forwards its keyword to the fragment of the current tab.
 * onCreate reads two intent extras that pick the starting tab and the sub-tab index handed to that
 * side's fragment. It then creates fragments and shows or hides tab containers according to flags
 * in BaseApplication's user info. The check-change listener is installed before the first tab is
 * checked, so that programmatic check also loads the first fragment. showRedDot updates the badge
 * counts on the two commission tabs.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.RentCommissionBean;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.order.fragment.AppointKeyFragment;
import com.velletix.quanminsale.horizontal.order.fragment.RentCommissionDealFragment;
import com.velletix.quanminsale.horizontal.order.fragment.RentCommissionOrderFragment;
import com.velletix.quanminsale.horizontal.order.fragment.RentHouseOrderFragment;

/**
 * 租房我的委托界面
 */
public class RentHouseOrderActivity extends BaseHorizontalActivity {

    /**
     * Read in onCreate with a default of true. true starts on the renter tab, false on the
     * appointment order tab.
     */
    public static final String KEY_IS_RENTER = "key_is_renter"; // 第一次进入，显示委托还是租客列表
    /**
     * Defaults to 0. Only the fragment of the side chosen by KEY_IS_RENTER gets this value; the
     * other side gets 0.
     */
    public static final String KEY_SELECT_TAB_INDEX = "key_select_tab_index"; // 标签选中位置

    private UniversalRadioGroup orderTypeGroup;
    private RadioButton myRenterRadio;
    private RadioButton appointmentOrderRadio;
    /**
     * The tenant and booking lists share RentHouseOrderFragment and differ only by order_type in
     * their arguments, 1 or 2.
     */
    private RentHouseOrderFragment tenantFragment;
    private RentHouseOrderFragment bookingOrderFragment;
    /**
     * Created only when the user identity is "1"; otherwise it stays null and its tab container is
     * hidden.
     */
    private RentCommissionOrderFragment commissionOrderFragment;
    /**
     * Created only when the user info reports isKoji; otherwise it stays null and its tab
     * container is hidden.
     */
    private RentCommissionDealFragment commissionDealFragment;
    private AppointKeyFragment appointKeyFragment;
    private EditText searchEdit;
    private TextView commissionOrderPoint;  // 租房佣金
    private TextView commissionDealPoint;   // 租房成交
    /**
     * Stays false while onCreate checks the starting tab, so that programmatic selection is not
     * reported to ClickTracker as a user click.
     */
    private boolean initialized = false;
    private TextView pointBadgeText;
    private ImageView iconImage;
    private ImageView arrowImage;
    private boolean isRenter;
    private int selectTabIndex;

    /**
     * Posts type "0" to the message status endpoint and parses the response as RedPointData. The
     * failure callback does nothing.
     */
    private void refreshRedPoint() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "0");
        HttpClient.request(this, HttpClient.POST, "/app/message/status-update", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {

            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    RedPointData redPointData = (RedPointData) result;
                    if (redPointData.getData() != null) {
                        redPointData.getData().getOrder();
                    }
                }
            }
        }, RedPointData.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the booking list. That fragment is always created in
        // onCreate, so it exists by the time a result arrives.
        bookingOrderFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_house_order);
        hideTitle(true);
        isRenter = getIntent().getBooleanExtra(KEY_IS_RENTER, true);
        selectTabIndex = getIntent().getIntExtra(KEY_SELECT_TAB_INDEX, 0);
        orderTypeGroup = (UniversalRadioGroup) findViewById(R.id.rg_order_type);
        myRenterRadio = (RadioButton) findViewById(R.id.rb_my_renter);
        appointmentOrderRadio = (RadioButton) findViewById(R.id.rb_appointment_order);
        searchEdit = (EditText) findViewById(R.id.et_search);
        commissionOrderPoint = (TextView) findViewById(R.id.tv_point_commission_order);
        commissionDealPoint = (TextView) findViewById(R.id.tv_point_commission_deal);
        // 租客委托列表
        Bundle args;
        tenantFragment = new RentHouseOrderFragment();
        tenantFragment.pageName = "OrderRentTenant";
        args = new Bundle();
        args.putInt("order_type", 1); // 代表租客
        // Example: isRenter false with index 2 gives the tenant fragment index 0 and the booking
        // fragment index 2, and the appointment order tab is checked first.
        args.putInt("KEY_ORDER_ITEM_INT",
                isRenter ? selectTabIndex : 0);
        tenantFragment.setArguments(args);
        // 预约委托列表
        bookingOrderFragment = new RentHouseOrderFragment();
        bookingOrderFragment.pageName = "OrderRentBookingOrder";
        args = new Bundle();
        args.putInt("order_type", 2); // 代表委托
        args.putInt("KEY_ORDER_ITEM_INT",
                !isRenter ? selectTabIndex : 0);
        bookingOrderFragment.setArguments(args);
        appointKeyFragment = new AppointKeyFragment();
        appointKeyFragment.pageName = "OrderRentBookingKey";
        // The fragment and its container's visibility are decided together, so a hidden commission
        // tab has no fragment behind it.
        if ("1".equals(BaseApplication.getUserInfo().getUser_identity())) {
            commissionOrderFragment = new RentCommissionOrderFragment();
            findViewById(R.id.rl_commission).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_commission).setVisibility(View.GONE);
        }
        if (BaseApplication.getUserInfo().isKoji()) {
            commissionDealFragment = new RentCommissionDealFragment();
            findViewById(R.id.rl_commission_deal).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_commission_deal).setVisibility(View.GONE);
        }
        // Set before the initial setChecked below, so the first selection already swaps in a
        // fragment.
        orderTypeGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                if (initialized) {
                    ClickTracker.getInstance().onOtherClick();
                }
                // Each list tab sets its own search hint, but the key tab leaves the previous
                // tab's hint in place. Only the renter and appointment order tabs call
                // refreshRedPoint.
                switch (checkedId) {
                    case R.id.rb_my_renter:
                        refreshRedPoint();
                        switchFrag(R.id.fl_order_list, tenantFragment);
                        searchEdit.setHint("输入房源/租客姓名手机号");
                        break;
                    case R.id.rb_appointment_order:
                        refreshRedPoint();
                        switchFrag(R.id.fl_order_list, bookingOrderFragment);
                        searchEdit.setHint("输入小区名/经纪人名/战队名搜索");
                        break;
                    //约钥匙
                    case R.id.rb_appointment_key:
                        switchFrag(R.id.fl_order_list, appointKeyFragment);
                        break;
                    case R.id.rb_commission_deal: // 租房成交
                        switchFrag(R.id.fl_order_list, commissionDealFragment);
                        searchEdit.setHint("输入小区/房号/申请人搜索");
                        break;
                    case R.id.rb_commission_order: // 租房佣金
                        switchFrag(R.id.fl_order_list, commissionOrderFragment);
                        searchEdit.setHint("输入小区/房号/经纪人搜索");
                        break;
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the back tap before closing the screen.
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });
        // Checking a radio fires the listener above, which loads the starting fragment while
        // initialized is still false.
        if (isRenter) {
            myRenterRadio.setChecked(true);
        } else {
            appointmentOrderRadio.setChecked(true);
        }
        // From here on, tab changes count as user clicks for ClickTracker.
        initialized = true;
        //显示约看按钮
        if ("1".equals(BaseApplication.getUserInfo().getIs_b_koji()) ||
                "1".equals(BaseApplication.getUserInfo().getIs_s_koji())) {
            // The appointment and key containers are shown when either is_b_koji or is_s_koji is
            // "1", and hidden together otherwise.
            findViewById(R.id.rl_appointment).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_key).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_appointment).setVisibility(View.GONE);
            findViewById(R.id.rl_key).setVisibility(View.GONE);
        }
        // Ties the close icon to the search field through ViewUtils.
        ViewUtils.bindClearButton(searchEdit, findViewById(R.id.iv_btn_close));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Routes the keyword to the current tab's fragment. The key tab has no case, so
                // searching there does nothing. The commission lists use their own search methods
                // instead of setSearchKeyword.
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_my_renter:
                        tenantFragment.setSearchKeyword(searchEdit.getText().toString());
                        break;
                    case R.id.rb_appointment_order:
                        bookingOrderFragment.setSearchKeyword(searchEdit.getText().toString());
                        break;
                    case R.id.rb_commission_order:
                        commissionOrderFragment.search(searchEdit.getText().toString());
                        break;
                    case R.id.rb_commission_deal:
                        commissionDealFragment.searchCurrentPage(searchEdit.getText().toString());
                        break;
                }
                // Returning false leaves the editor action unconsumed, so the default handling for
                // the action still runs.
                return false;
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the editor action, used for taps on the search icon.
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_my_renter:      //  租客
                        tenantFragment.setSearchKeyword(searchEdit.getText().toString());
                        break;
                    case R.id.rb_appointment_order: //  预约
                        bookingOrderFragment.setSearchKeyword(searchEdit.getText().toString());
                        break;
                    case R.id.rb_commission_order:  //  租房佣金
                        commissionOrderFragment.search(searchEdit.getText().toString());
                        break;
                    case R.id.rb_commission_deal:   //  租房成交
                        commissionDealFragment.searchCurrentPage(searchEdit.getText().toString());
                        break;
                }
            }
        });
    }

    /**
     * 显示点
     */
    public void showRedDot(int type, RentCommissionBean.Data.RedDot redDot) {
        // Type 2 drives the commission order badge and type 3 the commission deal badge; any other
        // type changes neither. An empty count or "0" hides the badge, so "5" shows 5 and "0"
        // shows nothing. redDot is dereferenced for types 2 and 3, so it must be non-null for
        // those.
        switch (type) {
            case 2:
                if (TextUtils.isEmpty(redDot.getCount()) || "0".equals(redDot.getCount())) {
                    commissionOrderPoint.setVisibility(View.GONE);
                } else {
                    commissionOrderPoint.setVisibility(View.VISIBLE);
                    commissionOrderPoint.setText(redDot.getCount());
                }
                break;
            case 3:
                if (TextUtils.isEmpty(redDot.getCount()) || "0".equals(redDot.getCount())) {
                    commissionDealPoint.setVisibility(View.GONE);
                } else {
                    commissionDealPoint.setVisibility(View.VISIBLE);
                    commissionDealPoint.setText(redDot.getCount());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
