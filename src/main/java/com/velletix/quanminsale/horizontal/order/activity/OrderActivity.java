/*
 * Serves as an order menu that opens the new-house, save-house or rent-house order lists. It also
 * shows network and battery icons and the user's commission total. onCreate binds the views and
 * registers two system receivers, which onDestroy releases. It then asks AuthManager for
 * permissions; the callback hides the entries the user lacks. When only one kind is allowed, the
 * callback opens that list and closes this menu. Each onResume posts a status update, and the
 * reply decides whether the new-house red dot shows. Opening rent-house orders also needs the
 * user's is_open_save_order flag to be "1".
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;

public class OrderActivity extends BaseHorizontalActivity implements View.OnClickListener{

    private TextView goldText;
    private ImageView signImage;
    private ImageView cellImage;
    /**
     * Shown or hidden by updateRedPoint after each resume.
     */
    private TextView xinfangRedPoint;//订单红点
    /**
     * Found by the same id as the rent-house click target, so one view is both the rent button and
     * the image swapped by the open flag.
     */
    private ImageView rentImage;

    /**
     * Only signImage changes. Wi-Fi and mobile each get their own image and no connection gets the
     * refresh icon. A connected network of any other type leaves the icon as it was.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() { //网络广播接收者
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                ImageView imageView = null;
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        imageView = signImage;
                        imageView.setImageResource(R.drawable.h_icon_home_network_1);
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        imageView = signImage;
                        imageView.setImageResource(R.drawable.h_icon_home_sign_1);
                    }
                } else {
                    imageView = signImage;
                    imageView.setImageResource(R.drawable.h_icon_refresh);
                }
            }
        }
    };

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() { //电量接受广播者

        @Override
        public void onReceive(Context context, Intent intent) {
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Float division followed by truncation gives a whole percent. Example: level 45,
            // scale 100 gives 45, which falls in the over-40-up-to-60 band and shows cell_3. With
            // level and scale both 0 the division is NaN, which casts to 0.
            int result = (int) ((float) level / scale * 100);
            ImageView imageView = null;
            if (result > 80) {
                imageView = cellImage;
                imageView.setImageResource(R.drawable.h_icon_home_cell_5);
            } else if (result > 60 && result <= 80) {
                imageView = cellImage;
                imageView.setImageResource(R.drawable.h_icon_home_cell_4);
            } else if (result > 40 && result <= 60) {
                imageView = cellImage;
                imageView.setImageResource(R.drawable.h_icon_home_cell_3);
            } else if (result > 20 && result <= 40) {
                imageView = cellImage;
                imageView.setImageResource(R.drawable.h_icon_home_cell_2);
            } else {
                // Any percent of 20 or below, including 0, lands here and shows cell_1.
                imageView = cellImage;
                imageView.setImageResource(R.drawable.h_icon_home_cell_1);
            }

            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    break;
            }

            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    break;
            }

            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        }
    };

    /**
     * 更新订单红点
     */
    public void updateRedPoint(String type, String status) {
        // Failures are ignored, so the red dot keeps its last state when the request fails.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("status", status);
        HttpClient.request(this, HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorType, String message) {
            }

            @Override
            public void onSuccess(Object data) {
                // Stops when the reply is empty or isDestroy is set, so a reply arriving after the
                // page closed does not touch its views.
                if (data == null || isDestroy) {
                    return;
                }
                RedPointData baseData = ((RedPointData) data);

                if (baseData != null && baseData.getData() != null) {
                    //根据订单菜单状态显示红点
                    xinfangRedPoint.setVisibility("0".equals(baseData.getData().getMenu_order()) ? View.GONE : View.VISIBLE);
                }
            }
        }, RedPointData.class);
    }

    @Override
    protected String getAnalyseName() {
        return "Order";
    }

    @Override
    public void onClick(View v) {
        // Back is recorded separately from every other click; recording happens before the click
        // is routed.
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xinfang_order:
                Analytics.onEvent("OrderNewHouse");
                intent = new Intent(OrderActivity.this, NewHouseOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cunfang_order:
                Analytics.onEvent("OrderSaveHouse");
                intent = new Intent(OrderActivity.this, SaveHouseOrderActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_zuke_order:
                Analytics.onEvent("OrderRentHouse");

                // Same flag that picks the rent image in onCreate; when it is not "1" a toast
                // shows and no page opens.
                if (!"1".equals(BaseApplication.getUserInfo().getIs_open_save_order())) {
                    ToastUtils.show("此功能暂时未开放，敬请期待！");
                    break;
                }

                intent = new Intent(OrderActivity.this, RentHouseOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_my_order);
        hideTitle(true);
        goldText = (TextView) findViewById(R.id.tv_menu_gold);
        signImage = (ImageView) findViewById(R.id.img_menu_sign);
        cellImage = (ImageView) findViewById(R.id.img_menu_cell);
        xinfangRedPoint = (TextView) findViewById(R.id.tv_point_xinfang);
        rentImage = (ImageView) findViewById(R.id.tv_zuke_order);
        // All four entries share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_xinfang_order).setOnClickListener(this);
        findViewById(R.id.tv_cunfang_order).setOnClickListener(this);
        findViewById(R.id.tv_zuke_order).setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both receivers registered here are released in onDestroy. Battery-changed is a sticky
        // broadcast, so registering delivers the current level at once and the battery icon is set
        // without waiting for a change.
        registerReceiver(connectivityReceiver, intentFilter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        // Commission total from the cached user info, followed by the yuan sign.
        goldText.setText(BaseApplication.getUserInfo().getAll_accuracy_commission() + "元");

        // Only the image depends on the flag here; onClick checks the same flag again before
        // opening the rent list.
        if ("1".equals(BaseApplication.getUserInfo().getIs_open_save_order())) {
            rentImage.setImageResource(R.drawable.img_orderform_rent_open);
        } else {
            rentImage.setImageResource(R.drawable.img_orderform_rent);
        }

        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onSuccess(AuthResponse.Auth auth) {

                // Each entry stays visible only when its permission is true.
                findViewById(R.id.rl_xinfang).setVisibility(auth.getIs_new_house() ? View.VISIBLE : View.GONE);
                rentImage.setVisibility(auth.getIs_rent_house() ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_cunfang_order).setVisibility(auth.getIs_save_house() ? View.VISIBLE : View.GONE);

                Intent intent;
                //只有一种订单权限时，直接跳转到对应的订单页面并关闭当前页
                if (auth.getIs_new_house() && !auth.getIs_rent_house() && !auth.getIs_save_house()) {
                    Analytics.onEvent("OrderNewHouse");
                    intent = new Intent(OrderActivity.this, NewHouseOrderActivity.class);
                    startActivity(intent);

                } else if (!auth.getIs_new_house() && !auth.getIs_rent_house() && auth.getIs_save_house()) {
                    Analytics.onEvent("OrderSaveHouse");
                    intent = new Intent(OrderActivity.this, SaveHouseOrderActivity.class);
                    startActivity(intent);

                } else if (auth.getIs_new_house() || !auth.getIs_rent_house() || auth.getIs_save_house()) {
                    return;
                } else {
                    Analytics.onEvent("OrderRentHouse");

                    // For rent-house alone the flag is checked as in onClick. When it is not "1" a
                    // toast shows, yet finish below still closes this page.
                    if (!"1".equals(BaseApplication.getUserInfo().getIs_open_save_order())) {
                        ToastUtils.show("此功能暂时未开放，敬请期待！");
                    } else {
                        intent = new Intent(OrderActivity.this, RentHouseOrderActivity.class);
                        startActivity(intent);
                    }
                }
                // Reached after each of the three single-permission redirects.
                finish();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes the red dot through updateRedPoint.
        updateRedPoint("0", "");
    }
}
