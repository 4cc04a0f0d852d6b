package com.velletix.quanminsale.horizontal.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.MessageCenterData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.TextButton;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.msg.fragment.MessageDetailFragment;

/**
 * 消息中心界面
 */
public class MessageCenterHActivity extends BaseHorizontalActivity {

    private UniversalRadioGroup typeGroup;

    private MessageDetailFragment orderFragment;
    private MessageDetailFragment rewardFragment;
    private MessageDetailFragment systemFragment;

    private RadioButton orderStatusButton;
    private RadioButton rewardButton;
    private RadioButton systemButton;
    private TextButton orderStatusPoint;
    private TextButton rewardPoint;
    private TextButton systemPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_message_center);
        hideTitle(true);
        initViews();
    }

    private void initViews() {
        typeGroup = (UniversalRadioGroup) findViewById(R.id.rg_order_type);
        orderStatusButton = (RadioButton) findViewById(R.id.rb_msg_type1);
        rewardButton = (RadioButton) findViewById(R.id.rb_msg_type2);
        systemButton = (RadioButton) findViewById(R.id.rb_msg_type3);

        orderStatusPoint = (TextButton) findViewById(R.id.tv_point1);
        rewardPoint = (TextButton) findViewById(R.id.tv_point2);
        systemPoint = (TextButton) findViewById(R.id.tv_point3);

        loadTypes();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ClickTracker.getInstance().onBackClick();
            }
        });
    }

    /**
     * Public so the message fragments can call it after marking messages read, to refresh the tab
     * names and unread badges.
     */
    public void loadTypes() {
        HttpClient.request(MessageCenterHActivity.this, HttpClient.GET, "/app/message/type-message", null, new HttpClient
                .ResponseCallback() {
            @Override
            public void onFailure(int code, String desc) {
                ToastUtils.show(desc);
            }

            @Override
            public void onSuccess(Object result) {
                // The response can arrive after the screen is destroyed, so nothing is touched
                // then.
                if (isDestroy) {
                    return;
                }
                if (result != null) {
                    MessageCenterData msgData = (MessageCenterData) result;

                    // At least three entries are required. Index 0 feeds the order tab, 1 the
                    // reward tab and 2 the system tab. With fewer entries nothing is updated and
                    // no fragments are created.
                    if (msgData.getData() != null && msgData.getData().size() > 2) {
                        orderStatusButton.setText(msgData.getData().get(0).getName());
                        rewardButton.setText(msgData.getData().get(1).getName());
                        systemButton.setText(msgData.getData().get(2).getName());

                        // The badge is hidden when the count is empty or not above zero. Otherwise
                        // it shows the raw count, capped at "99+" above 99. For example, "7" shows
                        // "7" and "150" shows "99+".
                        if (TextUtils.isEmpty(msgData.getData().get(0).getCount()) || StringUtils.toInt(msgData.getData
                                ().get(0).getCount()) <= 0) {
                            orderStatusPoint.setVisibility(View.GONE);
                        } else {
                            orderStatusPoint.setVisibility(View.VISIBLE);
                            if (StringUtils.toDouble(msgData.getData().get(0).getCount()) > 99) {
                                orderStatusPoint.setText("99+");
                            } else {
                                orderStatusPoint.setText(msgData.getData().get(0).getCount());
                            }
                        }

                        if (TextUtils.isEmpty(msgData.getData().get(1).getCount()) || StringUtils.toInt(msgData.getData
                                ().get(1).getCount()) <= 0) {
                            rewardPoint.setVisibility(View.GONE);
                        } else {
                            rewardPoint.setVisibility(View.VISIBLE);
                            if (StringUtils.toDouble(msgData.getData().get(1).getCount()) > 99) {
                                rewardPoint.setText("99+");
                            } else {
                                rewardPoint.setText(msgData.getData().get(1).getCount());
                            }
                        }

                        if (TextUtils.isEmpty(msgData.getData().get(2).getCount()) || StringUtils.toInt(msgData.getData
                                ().get(2).getCount()) <= 0) {
                            systemPoint.setVisibility(View.GONE);
                            // On the first load systemFragment is still null because it is created
                            // below. On later reloads, a system count of zero hides the fragment's
                            // read-all row.
                            if (systemFragment != null) {
                                systemFragment.hideReadButton();
                            }
                        } else {
                            systemPoint.setVisibility(View.VISIBLE);
                            if (StringUtils.toDouble(msgData.getData().get(2).getCount()) > 99) {
                                systemPoint.setText("99+");
                            } else {
                                systemPoint.setText(msgData.getData().get(2).getCount());
                            }
                        }

                        // Fragments and the tab listener are created only on the first successful
                        // load. Later calls only refresh names and badges. The type keys and the
                        // system count bundled here stay as in that first response.
                        if (orderFragment == null) {
                            orderFragment = new MessageDetailFragment();
                            orderFragment.pageName = "MessageOrderStatus";
                            Bundle orderBundle = new Bundle();
                            orderBundle.putString(MessageDetailFragment.TYPE_KEY, msgData.getData().get(0).getType());
                            orderFragment.setArguments(orderBundle);

                            rewardFragment = new MessageDetailFragment();
                            rewardFragment.pageName = "MessageReward";
                            Bundle rewardBundle = new Bundle();
                            rewardBundle.putString(MessageDetailFragment.TYPE_KEY, msgData.getData().get(1)
                                    .getType());
                            rewardFragment.setArguments(rewardBundle);

                            systemFragment = new MessageDetailFragment();
                            systemFragment.pageName = "MessageSystem";
                            Bundle systemBundle = new Bundle();
                            systemBundle.putString(MessageDetailFragment.TYPE_KEY, msgData.getData().get(2).getType());
                            // Only the system fragment receives the count, and it uses the count
                            // to decide whether to show its read-all row.
                            systemBundle.putString("red_point_count", msgData.getData().get(2).getCount());
                            systemFragment.setArguments(systemBundle);

                            // The listener must be set before the first button is checked below,
                            // so that checking it opens the order list.
                            typeGroup.setOnCheckedChangeListener(new UniversalRadioGroup
                                    .OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                                    ClickTracker.getInstance().onOtherClick();
                                    MessageDetailFragment fragment = null;
                                    switch (checkedId) {
                                        case R.id.rb_msg_type1:
                                            Analytics.onEvent("MessageOrderStatusBtn");
                                            MobclickAgent.onEvent(MessageCenterHActivity.this, "OrdersNotice");
                                            fragment = orderFragment;
                                            break;
                                        case R.id.rb_msg_type2:
                                            Analytics.onEvent("MessageRewardBtn");
                                            MobclickAgent.onEvent(MessageCenterHActivity.this, "commissionreward");
                                            fragment = rewardFragment;
                                            break;
                                        case R.id.rb_msg_type3:
                                            Analytics.onEvent("MessageSystemBtn");
                                            MobclickAgent.onEvent(MessageCenterHActivity.this, "systeminformation");
                                            fragment = systemFragment;
                                            break;
                                        // An unknown id leaves the current fragment in place.
                                        default:
                                            return;
                                    }
                                    switchFrag(R.id.fl_msg_list, fragment);
                                }
                            });

                            // Checking the first tab fires the listener above and shows the order
                            // messages by default.
                            orderStatusButton.setChecked(true);
                        }
                    }
                }
            }
        }, MessageCenterData.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 564 is passed back to this screen's caller, and then
        // this screen closes too.
        if (resultCode == RESULT_OK && requestCode == 564) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
