/*
 * Receives JPush broadcasts and turns the ones that matter into app behaviour: every broadcast
 * with extras is logged via bundleToString, received notifications may play a sound or be cleared,
 * and opened notifications are routed to a screen. The notification extra is a JSON string whose
 * "jump", "jump_id", "mobile", "url" and "sound" fields drive that behaviour. onReceive handles
 * "im_notice", "h5_link" and "project_detail" itself and hands every other non-empty jump to
 * routeByJump. routeByJump falls back to the splash screen when there is no token, no running
 * activity or no user info. The static notificationIds list is shared between onReceive and
 * clearNotifications, so IM notifications can be removed later in one call.
 */
package com.velletix.quanminsale.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.activity.SplashActivity;
import com.velletix.quanminsale.client.shadow.activity.NoTeamActivity;
import com.velletix.quanminsale.client.shadow.activity.RankGameMain2Activity;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionHistoryDetailActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowListActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.CommWebActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.house.activity.EnquiryRecordActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;
import com.velletix.quanminsale.horizontal.main.activity.RentMapActivity;
import com.velletix.quanminsale.horizontal.main.activity.SaveHouseMapActivity;
import com.velletix.quanminsale.horizontal.me.activity.BagHActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyScoreActivity;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;
import com.velletix.quanminsale.horizontal.me.activity.PersonalDataActivity;
import com.velletix.quanminsale.horizontal.me.activity.RewardHistoryActivity;
import com.velletix.quanminsale.horizontal.order.activity.CommissionRecordDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentCommissionDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = "JPush";

    /**
     * Static, so it outlives each receiver instance: holds the IDs of IM notifications posted
     * while the chat screen was hidden, and clearNotifications drains it.
     */
    private static List<Integer> notificationIds = new ArrayList<>();

    /**
     * 将所有的 intent extra 数据拼成字符串
     */
    private static String bundleToString(Bundle bundle) {
        // Builds one line per bundle key, reading each value with the getter that matches its
        // known type, because a wrong typed getter on Bundle yields a default or null instead of
        // the real value.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID is stored as an int, so getInt is used here rather than
            // getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey_ID:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey_CHANGE:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra string is logged and skipped, so it adds no line to the result.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(LOG_TAG, "This message has no Extra data");
                    continue;
                }
                // Expands the extra JSON into one line per field, e.g. {"a":"1"} gives
                // "key_EXTRA:cn.jpush.android.EXTRA, value: [a - 1]"; malformed JSON is only
                // logged and adds nothing.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey_EXTRA:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Get message extra JSON error!");
                }
            } else {
                // Any other key is read as a string, so a non-string value prints as null.
                sb.append("\nkey_other:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Clears every tracked IM notification from the tray, then empties the list so the same IDs
     * are not cleared twice.
     */
    public static void clearNotifications(Context context) {
        for (int i = 0; i < notificationIds.size(); i++) {
            JPushInterface.clearNotificationById(context, notificationIds.get(i));
        }
        notificationIds.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // JPush broadcasts carry their data in extras, so an intent without any is ignored
        // entirely.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Logging the expanded bundle runs for every action, before the action is examined.
        Log.d(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Registration only logs the ID; nothing is stored or sent.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(LOG_TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");

            // The ID is read here so the same notification can be cleared now or tracked for
            // clearNotifications later.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            //im消息通知：当前在im聊天界面时直接清除
            if (isImNotice(bundle)) {
                // When the chat screen is showing, the IM notification is removed at once and no
                // sound plays; otherwise it sounds and its ID is kept so it can be cleared later.
                if (ImHActivity.visible) {
                    JPushInterface.clearNotificationById(context, notifactionId);
                } else {
                    playExtraSound(bundle);
                    notificationIds.add(notifactionId);
                }
            } else {
                // Non-IM notifications are never tracked in notificationIds, so clearNotifications
                // leaves them in the tray.
                playExtraSound(bundle);
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(LOG_TAG, "[MyReceiver] 打开自定义的Activity: ");


            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            // Integer.valueOf forces List.remove(Object), so the matching ID is removed rather
            // than the element at that index; an ID not in the list leaves it unchanged.
            notificationIds.remove(Integer.valueOf(notifactionId));

            // The alert text is kept because both the fallback paths below store it under
            // "EXTRA_ALERT" before opening the splash screen.
            String alert = bundle.getString("cn.jpush.android.ALERT");

            try {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject json = new JSONObject(extra);

                Log.d(LOG_TAG, "[MyReceiver] 打开自定义的Activity-data: " + json.toString());
                // optString returns an empty string for a missing field, so an extra without
                // "jump" skips routing and reaches the splash fallback below.
                String jump = json.optString("jump");
                String jumpId = json.optString("jump_id");
                if (!TextUtils.isEmpty(jump)) {
                    Intent jumpIntent = new Intent();

                    if (jump.equals("im_notice")) {
                        String mobile = json.optString("mobile");
                        //没有号码、当前已在im聊天界面或应用未启动时不处理
                        if (TextUtils.isEmpty(mobile) || ImHActivity.visible || BaseApplication.activityStack.isEmpty()) {
                            return;
                        }
                        jumpIntent.setClass(context, ImHActivity.class);

                    } else if (jump.equals("h5_link")) {
                        //h5地址
                        String url = json.optString("url");
                        // An empty URL opens nothing, but the branch still returns, so the splash
                        // fallback is skipped.
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                // If decoding throws, the still-encoded URL is opened as received.
                                url = URLDecoder.decode(url, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            CommWebHActivity.open(context, url, true);
                        }
                        return;
                    } else if (jump.equals("project_detail")) {
                        // A project jump needs jump_id; e.g.
                        // {"jump":"project_detail","jump_id":"42"} opens NewHouseDetailActivity
                        // with project_id "42", while a missing ID opens nothing.
                        if (TextUtils.isEmpty(jumpId)) {
                            return;
                        }
                        jumpIntent.setClass(context, NewHouseDetailActivity.class);
                        jumpIntent.putExtra("project_id", jumpId);
                        // NEW_TASK is required because the receiver's context is not an activity;
                        // CLEAR_TOP brings an existing instance forward and finishes the
                        // activities above it.
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(jumpIntent);
                        return;
                    } else {
                        //按 jump 类型跳转
                        routeByJump(context, jump, jumpId, alert);
                        // Returning here stops routeByJump's result from being followed by the
                        // generic start below or by the splash fallback.
                        return;
                    }
                    // Only the im_notice branch reaches this shared start; the other branches have
                    // already returned.
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jumpIntent);
                    return;
                }
            } catch (JSONException e) {

            }
            // Reached when the extra is not valid JSON or has no "jump"; the alert is saved for
            // the splash screen to pick up.
            PreferenceUtils.getInstance().putString("EXTRA_ALERT", alert);
            startSplash(context);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The connection state is read into a local and not used further here.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

        }
    }

    /**
     * 根据 jump 类型打开对应页面，未登录或应用未启动时进入闪屏页
     */
    private void routeByJump(Context context, String jump, String jumpId, String alert) {
        // The intent starts out aimed at SplashActivity, so any branch that does not retarget it
        // (e.g. "invite_friends" for a normal identity, or "squadron_list" for a non-koji user)
        // ends up opening the splash screen.
        Intent pushIntent = new Intent();
        pushIntent.setClass(context, SplashActivity.class);

        Class activity = null;
        if ("commission_info".equals(jump)) {
            //佣金详情
            pushIntent.setClass(context, RentCommissionDetailActivity.class);
            pushIntent.putExtra("type", "");
            pushIntent.putExtra("isKoji", false);
            pushIntent.putExtra("id", jumpId);
        } else if ("wallet_history".equals(jump)) {
            pushIntent.setClass(context, ShadowActivity.class);
            pushIntent.putExtra("KEY_IS_OWN", true);
            pushIntent.putExtra("key_to_order_list_int", 6);
        } else if ("quick_bill".equals(jump)) {
            activity = HandleOrderHActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("squadron_index".equals(jump)) {
            //战队首页
            if (BaseApplication.isSpecialIdentity()) {
                activity = NoTeamActivity.class;
            } else {
                activity = ShadowActivity.class;
            }
            pushIntent.setClass(context, activity);
        } else if ("koji_detail".equals(jump)) {
            activity = KoJiHActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("personal_center".equals(jump)) {
            //个人中心页面
            activity = PersonalDataActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("level_definition".equals(jump)) {
            //等级说明页面
            if (!BaseApplication.activityStack.isEmpty()) {
                CommWebActivity.openUrlWithTitle(BaseApplication.activityStack.get(0), "http://sale.app-host.example/app/grade-integral-explain?app=fz", "等级说明");
                return;
            }
        } else if ("wait_recorded".equals(jump)) {
            //进入结算状态
            if (BaseApplication.getUserInfo() != null) {
                CommWebHActivity.open(context, BaseApplication.baseUrl + "/assets/fzry-yongjin/dist/index.html?&caller="
                        + BaseApplication.getUserInfo().getMobile() + "#/recording ", false);
                return;
            }
        } else if ("withdraw_cash".equals(jump)) {
            //提现页面
            if (BaseApplication.getUserInfo() != null) {
                CommWebHActivity.open(context, BaseApplication.baseUrl + "/assets/fzry-pcenter/dist/index.html?caller="
                        + BaseApplication.getUserInfo().getMobile() + "#/withdraw", false);
                return;
            }
        } else if ("invite_friends".equals(jump)) {
            //邀请好友
            if (BaseApplication.isSpecialIdentity()) {
                activity = NoTeamActivity.class;
                pushIntent.setClass(context, activity);
            }
        } else if ("my_bank_card".equals(jump)) {
            //银行卡界面
            if (BaseApplication.getUserInfo() != null) {
                CommWebHActivity.open(context, BaseApplication.baseUrl + "/assets/fzry-yongjin/dist/index.html?&caller="
                        + BaseApplication.getUserInfo().getMobile() + "#/card", false);
                return;
            }
        } else if ("enquiry_record".equals(jump)) {
            //询价记录
            activity = EnquiryRecordActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("project_inquiry".equals(jump)) {
            //询价完成
            pushIntent.setClass(context, EnquiryRecordActivity.class);
            pushIntent.putExtra("key_is_complete", true);
        } else if ("help_center".equals(jump)) {
            //帮助中心
            if (BaseApplication.getUserInfo() != null) {
                CommWebHActivity.open(context, BaseApplication.baseUrl + "/assets/fzry-yongjin/dist/index.html?&caller="
                        + BaseApplication.getUserInfo().getMobile() + "#/help", false);
                return;
            }
        } else if ("invited".equals(jump)) {
            //战队队友，无战队时打开无战队页
            if (BaseApplication.isSpecialIdentity()) {
                activity = NoTeamActivity.class;
                pushIntent.setClass(context, activity);
            } else {
                pushIntent.setClass(context, ShadowActivity.class);
                pushIntent.putExtra("KEY_SHOW_TEAMMATE", true);
            }
        } else if ("project_inquiry_deal".equals(jump)) {
            //询价查询
            if (BaseApplication.getUserInfo() != null && !BaseApplication.activityStack.isEmpty()
                    && "1".equals(BaseApplication.getUserInfo().getIs_allot_order())) {
                String url = BaseApplication.baseUrl + "/assets/fzry-pcenter/dist/index.html?&caller="
                        + BaseApplication.getUserInfo().getMobile() + "#/price-query";
                CommWebHActivity.open(BaseApplication.activityStack.get(0), url, false);
                return;
            }
        } else if ("allot_order_deal".equals(jump)) {
            //战队报备
            if (BaseApplication.isSpecialIdentity()) {
                activity = NoTeamActivity.class;
                pushIntent.setClass(context, activity);
            } else {
                // A fresh intent replaces the one built so far, so it carries only the order-list
                // extra set next.
                pushIntent = new Intent(context, ShadowActivity.class);
                pushIntent.putExtra("key_to_order_list_int", 1);
            }
        } else if ("allot_team_order_deal".equals(jump)) {
            //联盟报备,打开报备记录
            if (!BaseApplication.activityStack.isEmpty() && BaseApplication.getUserInfo() != null) {
                CommWebHActivity.open(BaseApplication.activityStack.get(0), BaseApplication.baseUrl + "/assets/fzry-pcenter/dist/index.html?&caller="
                        + BaseApplication.getUserInfo().getMobile() + "#/order-ready", false);
                return;
            }
        } else if ("koji_detail".equals(jump)) {
            activity = KoJiHActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("squadron_info".equals(jump)) {
            pushIntent = new Intent(context, ShadowActivity.class);
            pushIntent.putExtra("key_to_order_list_int", 2);
        } else if ("squadron_list".equals(jump)) {
            // Non-koji users or missing user info leave the intent aimed at the splash screen.
            if (BaseApplication.getUserInfo() != null && BaseApplication.getUserInfo().isKoji()) {
                pushIntent = new Intent(context, ShadowListActivity.class);
            }
        } else if ("my_bag".equals(jump)) {
            //我的口袋
            activity = BagHActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("receive_order_info".equals(jump)) {
            //接单消息
            pushIntent.putExtra("mId", jumpId);
            pushIntent.putExtra("isHang", 2);
            activity = NewHouseOrderDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("receive_order_wait".equals(jump)) {
            //待接订单
            pushIntent.putExtra("KEY_ORDER_ISSEND_BOOL", false);
            pushIntent.putExtra("KEY_ORDER_ITEM_INT", 1);
            activity = NewHouseOrderActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("ranked_game".equals(jump)) {
            //排行榜
            activity = RankGameMain2Activity.class;
            pushIntent.setClass(context, activity);

        } else if ("sign_in_activity".equals(jump)) {
            //签到活动
            activity = NoviceRewardHActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("sign_in_award_record".equals(jump)) {
            //签到奖励
            activity = RewardHistoryActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("alliance_index".equals(jump)) {
            //联盟首页
            activity = UnionActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("squadron_kick_user".equals(jump) ||
                "squadron_leave_user".equals(jump)) {
            //踢人和自动离开战队，打开战队首页
            activity = ShadowActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("order_koji_reset_upload_rengou".equals(jump)) {
            //打开新房订单详情
            pushIntent.putExtra("mId", jumpId);
            activity = NewHouseOrderDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("order_upload_invoice_image".equals(jump)
                || "order_upload_commission_settlement_image".equals(jump)) {

            //上传发票或结佣图片，打开佣金记录详情
            pushIntent.putExtra("id", jumpId);
            activity = ShadowCommissionHistoryDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("order_data_check".equals(jump)) {
            //订单资料审核，打开佣金记录详情
            pushIntent.putExtra("KEY_APPLY_ID", jumpId);
            activity = CommissionRecordDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("rent_send_order_info".equals(jump)) {
            //租赁发单消息
            pushIntent.putExtra("mId", jumpId);
            // order_type separates sent (1) from received (2) orders for the same detail screen,
            // as with the save-house branches below.
            pushIntent.putExtra("order_type", 1);
            activity = RentHouseOrderDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("rent_receive_order_info".equals(jump)) {
            //租赁接单消息
            pushIntent.putExtra("mId", jumpId);
            pushIntent.putExtra("order_type", 2);
            activity = RentHouseOrderDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("save_send_order_info".equals(jump)) {
            //普通发单
            pushIntent.putExtra("mId", jumpId);
            pushIntent.putExtra("order_type", 1);
            activity = SaveHouseOrderDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("save_receive_order_info".equals(jump)) {
            //普通接单
            pushIntent.putExtra("mId", jumpId);
            pushIntent.putExtra("order_type", 2);
            activity = SaveHouseOrderDetailActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("save_house_map".equals(jump)) {
            pushIntent.putExtra("mId", jumpId);
            activity = SaveHouseMapActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("rent_house_map".equals(jump)) {
            pushIntent.putExtra("mId", jumpId);
            activity = RentMapActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("user_score_info".equals(jump)) {
            //积分详情页
            activity = MyScoreActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("squadron_detail".equals(jump)) {
            //战队详情
            pushIntent.putExtra("id", jumpId);
            pushIntent.putExtra("is_add_team", false);
            activity = ShadowIncreasedActivity.class;
            pushIntent.setClass(context, activity);
        } else if ("qian_dao_page".equals(jump)) {
            // 签到页面
            pushIntent.putExtra("token", "qian_dao_page");
            activity = PersonalDataActivity.class;
            pushIntent.setClass(context, activity);
        } else {
            //没有可跳转的项，则留本地缓存，仍打开闪屏页
            PreferenceUtils.getInstance().putString("EXTRA_ALERT", alert);
        }


        // Even a resolved destination is replaced by the splash screen when the token is empty, no
        // activity is running or user info is null; e.g. "my_bag" with no stored token opens
        // SplashActivity, not BagHActivity.
        if (TextUtils.isEmpty(PreferenceUtils.from(context).getString("token", ""))
                || BaseApplication.activityStack.isEmpty()
                || BaseApplication.getUserInfo() == null) {
            startSplash(context);
        } else {
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(pushIntent);
        }
    }


    /**
     * Shared fallback entry point; uses the same NEW_TASK and CLEAR_TOP flags because it is
     * started from a broadcast context.
     */
    private void startSplash(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Reports whether the extra's "jump" field equals "im_notice"; missing, empty or unparsable
     * extras all give false.
     */
    private static boolean isImNotice(Bundle bundle) {
        try {
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                if (key.equals("jump")) {
                    String jump = json.optString(key);
                    if (!TextUtils.isEmpty(jump) && jump.equals("im_notice")) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Plays the sound named by the extra's "sound" field through ClickTracker; unknown names, a
     * missing field or bad JSON play nothing.
     */
    private static void playExtraSound(Bundle bundle) {
        try {
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                if (key.equals("sound")) {
                    String sound = json.optString(key);
                    // optString never returns null, so the string switch is given "" rather than
                    // null when the value is absent.
                    switch (sound) {
                        case "dan":
                            ClickTracker.getInstance().playDanSound();
                            break;
                        case "daofangshenhe":
                            ClickTracker.getInstance().playDaofangshenheSound();
                            break;
                        case "rengoushenhe":
                            ClickTracker.getInstance().playRengoushenheSound();
                            break;
                        case "baobeitishi":
                            ClickTracker.getInstance().playBaobeitishiSound();
                            break;
                    }
                }
            }
        } catch (JSONException e) {

        }
    }
}
