/*
 * Hosts the new-house order screen and swaps three list fragments into one container as the
 * order-type radio group changes. The sent and received lists are two NewHouseOrderFragment
 * instances that differ by an order_type argument. The third option shows the
 * JieYongManageFragment. The search box sends its keyword to whichever order fragment is shown.
 * Each tab change also asks the server for red-point counts, which then update the badges on the
 * send and receive tabs. Users whose is_b_koji is not "1" lose the receive and third tab controls.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.order.fragment.JieYongManageFragment;
import com.velletix.quanminsale.horizontal.order.fragment.NewHouseOrderFragment;

/**
 * 新房订单模块
 */

public class NewHouseOrderActivity extends BaseHorizontalActivity {

    private UniversalRadioGroup orderTypeGroup;//订单角色

    private RadioButton sendRadio;
    private RadioButton receiveRadio;
    private NewHouseOrderFragment sendFragment;
    private NewHouseOrderFragment receiveFragment;
    private JieYongManageFragment jieyongFragment;

    private TextView goldText;
    private ImageView signImage;
    private ImageView cellImage;
    private EditText searchEdit;
    private TextView sendPointText;
    private TextView receivePointText;

    /**
     * This stays false while the first tab is checked from code, so that first check is not logged
     * as a user click.
     */
    private boolean initialized = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_order);
        hideTitle(true);

        orderTypeGroup = (UniversalRadioGroup) findViewById(R.id.rg_order_type);
        sendRadio = (RadioButton) findViewById(R.id.rb_send);
        receiveRadio = (RadioButton) findViewById(R.id.rb_receive);
        goldText = (TextView) findViewById(R.id.tv_menu_gold);
        signImage = (ImageView) findViewById(R.id.img_menu_sign);
        cellImage = (ImageView) findViewById(R.id.img_menu_cell);
        searchEdit = (EditText) findViewById(R.id.et_search);
        sendPointText = (TextView) findViewById(R.id.tv_point_send);
        receivePointText = (TextView) findViewById(R.id.tv_point_receive);

        // The tab to open comes from the intent and defaults to send. KEY_ORDER_ITEM_INT is passed
        // to both order fragments unchanged.
        boolean isSend = getIntent().getBooleanExtra("KEY_ORDER_ISSEND_BOOL", true);
        int currentTabSend = getIntent().getIntExtra("KEY_ORDER_ITEM_INT", 0);

        sendFragment = new NewHouseOrderFragment();
        sendFragment.pageName = "OrderNewHouseReport";
        Bundle sendBundle = new Bundle();
        // order_type 1 marks the sent list and 2 marks the received list. These are the only
        // differences between the two fragments apart from pageName.
        sendBundle.putInt("order_type", 1);
        sendBundle.putInt("KEY_ORDER_ITEM_INT", currentTabSend);
        sendFragment.setArguments(sendBundle);
        receiveFragment = new NewHouseOrderFragment();
        receiveFragment.pageName = "OrderNewHouseReceive";
        Bundle receiveBundle = new Bundle();
        receiveBundle.putInt("order_type", 2);
        receiveBundle.putInt("KEY_ORDER_ITEM_INT", currentTabSend);
        receiveFragment.setArguments(receiveBundle);
        jieyongFragment = new JieYongManageFragment();

        goldText.setText(BaseApplication.getUserInfo().getAll_accuracy_commission() + "元");
        orderTypeGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup radioGroup, int i) {
                // Each change of the checked button reloads the badges, including the first check
                // made in code.
                if (initialized) {
                    ClickTracker.getInstance().onOtherClick();
                }
                loadRedPointStatus();
                switch (i) {
                    case R.id.rb_send: {
                        switchFrag(R.id.fl_order_list, sendFragment);
                        // The hint changes to match what each list can be searched by. The third
                        // tab leaves the last hint in place.
                        searchEdit.setHint("输入楼盘名/客户名搜索");
                        break;
                    }
                    case R.id.rb_receive: {
                        switchFrag(R.id.fl_order_list, receiveFragment);
                        searchEdit.setHint("输入楼盘名/经纪人/战队搜索");
                        break;
                    }
                    case R.id.rb_jieyong_apply: {
                        switchFrag(R.id.fl_order_list, jieyongFragment);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });
        (isSend ? sendRadio : receiveRadio).setChecked(true);
        // The initial check above has already fired the listener, which placed the first fragment
        // and requested badges. From here on, changes are counted as user clicks.
        initialized = true;

        // The controls are hidden after the first tab is chosen, so an intent asking for receive
        // still opens that fragment.
        if (!"1".equals(BaseApplication.getUserInfo().getIs_b_koji())) {
            findViewById(R.id.rl_receive).setVisibility(View.GONE);
            findViewById(R.id.rb_jieyong_apply).setVisibility(View.GONE);
        }

        ViewUtils.bindClearButton(searchEdit, findViewById(R.id.iv_btn_close));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword goes only to the sent or received list. When the third tab is shown,
                // the search is ignored.
                NewHouseOrderFragment listFragment = null;
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_send: {
                        listFragment = sendFragment;
                        break;
                    }
                    case R.id.rb_receive: {
                        listFragment = receiveFragment;
                        break;
                    }
                    default:
                        break;
                }
                if (listFragment == null) {
                    return false;
                }
                listFragment.setSearchKeyword(searchEdit.getText().toString());
                // Returning false in both cases leaves the editor action to default handling. The
                // keyboard is not hidden here.
                return false;
            }
        });
        // The search icon repeats the editor action's dispatch, so tapping it works the same as
        // pressing the keyboard action.
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewHouseOrderFragment listFragment = null;
                switch (orderTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_send: {
                        listFragment = sendFragment;
                        break;
                    }
                    case R.id.rb_receive: {
                        listFragment = receiveFragment;
                        break;
                    }
                    default:
                        break;
                }
                if (listFragment == null) {
                    return;
                }
                listFragment.setSearchKeyword(searchEdit.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the received-orders fragment, whichever tab is
        // current.
        receiveFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This is public and ignores a reply missing any level of the data. A count of "0" makes a
     * badge INVISIBLE, so it keeps its layout space. Any other value is shown as the badge text.
     */
    public void updateRedPoints(RedPointData point) {
        if (point == null || point.getData() == null || point.getData().getOrder() == null) {
            return;
        }
        if ("0".equals(point.getData().getOrder().getSend_order())) {
            sendPointText.setVisibility(View.INVISIBLE);
        } else {
            sendPointText.setVisibility(View.VISIBLE);
            sendPointText.setText(point.getData().getOrder().getSend_order());
        }
        if ("0".equals(point.getData().getOrder().getReceive_order())) {
            receivePointText.setVisibility(View.INVISIBLE);
        } else {
            receivePointText.setVisibility(View.VISIBLE);
            receivePointText.setText(point.getData().getOrder().getReceive_order());
        }
    }

    private void loadRedPointStatus() {
        RequestParams params = new RequestParams();
        params.put("type", "0");
        // Any checked button other than send, including the third tab, requests "receive".
        params.put("orderType", orderTypeGroup.getCheckedRadioButtonId() == R.id.rb_send ? "send" : "receive");

        HttpClient.request(this, HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            // A failed request is ignored, and the badges keep their last values.
            @Override
            public void onFailure(int errorNo, String strMsg) {
            }

            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    RedPointData redPoint = (RedPointData) response;
                    if (redPoint.getData() != null && redPoint.getData().getOrder() != null) {
                        updateRedPoints(redPoint);
                    }
                }
            }
        }, RedPointData.class);
    }
}
