/*
 * Shows the user's sign-in calendar month by month and lets the user sign in for today. monthList
 * holds an ascending range of months: pulling down prepends the previous month, pulling up appends
 * the next one, and each change calls loadSignList. loadSignList posts the first and last instants
 * of that range, then fills signDataMap, the counters and the sign button, and through
 * updateSignActivities it sets the reminder days and activity boundary days on SignListAdapter.
 * The static signedToday caches whether today is signed; loadSignList and checkSignState set it
 * and only resetSignCache clears it. After a successful sign-in, doSign clears monthList and
 * auto-refreshes, so loading starts again from the current month.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.SignListResponse;
import com.velletix.quanminsale.client.me.model.SignResponse;
import com.velletix.quanminsale.client.me.model.SignStateResponse;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.me.adapter.SignListAdapter;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;
import com.velletix.quanminsale.horizontal.me.activity.RewardHistoryActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SignRewardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Callback for checkSignState. signed is true only when the server or the cache says today is
     * signed, and false after a request failure.
     */
    public interface SignStateListener {
        void onSignStateChecked(boolean signed);
    }

    private View rootView;
    private View noDataView;
    private PullToRefreshLayout refreshLayout;

    private TextView dateText;
    private TextView totalSignText;
    private TextView continuousDayText;
    private TextView rewardHistoryText;
    private TextView signButton;
    private TextView pointSignText;

    /**
     * Month labels in SignListAdapter.MONTH_FORMAT, kept in ascending order. Index 0 is the
     * earliest month and the last entry is the latest, and loadSignList builds its request range
     * from those two ends.
     */
    private List<String> monthList = new ArrayList<String>();
    /**
     * Scratch calendar for month arithmetic, shared by the refresh, load-more and loadSignList
     * code. Each use sets its time before reading it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Sign records keyed by day in DateUtils.DATE_PATTERN. A later record for the same day
     * replaces an earlier one.
     */
    private Map<String, SignListResponse.SignData> signDataMap = new HashMap<String, SignListResponse.SignData>();
    private SignListAdapter signListAdapter;

    /**
     * Computed once when the fragment is created, so a fragment kept alive past midnight still
     * compares records against the earlier day.
     */
    private String today = DateUtils.format(new Date(), "yyyy-MM-dd");

    private List<String> signDates = new ArrayList<String>();
    /**
     * Static, so the cached state outlives this fragment and is shared with the static
     * checkSignState. null means unknown and forces a server request.
     */
    private static Boolean signedToday;

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    public static void resetSignCache() {
        signedToday = null;
    }

    /**
     * Only the first entry of user_award_data is shown, so callers must pass a non-empty list.
     * Color spans are placed with indexOf, which finds the first occurrence of each value. For
     * example, with days "7", the digit just after the fixed prefix is colored.
     */
    private void showSignAwardDialog(SignResponse.UserSignData userSignData) {
        if (userSignData == null) {
            return;
        }
        SignResponse.UserAward userAward = userSignData.getUser_award_data().get(0);
        String days = userSignData.getUser_continuous_day_num();
        String awardName = userAward.getAward_name();
        String message = "恭喜您成功连续签到" + days + "天\n获得" + awardName + "奖励！";
        SpannableStringBuilder spanStr = new SpannableStringBuilder(message);
        ForegroundColorSpan daysSpan = new ForegroundColorSpan(Color.parseColor("#dcae34"));
        ForegroundColorSpan awardSpan = new ForegroundColorSpan(Color.parseColor("#dcae34"));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        int daysStart = message.indexOf(days);
        int daysEnd = daysStart + days.length();
        int awardStart = message.indexOf(awardName);
        int awardEnd = awardStart + awardName.length();
        spanStr.setSpan(daysSpan, daysStart, daysEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(awardSpan, awardStart, awardEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bold covers the whole message, while the two color spans cover only the day count and
        // the award name.
        spanStr.setSpan(boldSpan, 0, message.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setMessage(spanStr);
        confirmDialog.setTitleText("提示");
        confirmDialog.setLeftText("查看详情");
        confirmDialog.setRightText("我了解了");
        // The left button opens the reward history; the right button only records the click and
        // lets the dialog close.
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onOtherClick();

                Intent intent = new Intent(getActivity(), RewardHistoryActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {
                ClickTracker.getInstance().onOtherClick();
            }
        });
        confirmDialog.show();
    }

    /**
     * Answers from the cache when it is set, and then the callback runs synchronously. Otherwise
     * it asks the server and caches true only when the response data's status is "1". A failure
     * reports false without caching it, so the next call asks the server again.
     */
    public static void checkSignState(final SignStateListener listener) {
        if (listener == null) {
            return;
        }
        if (signedToday != null) {
            listener.onSignStateChecked(signedToday);
            return;
        }
        HttpClient.request(
            HttpClient.POST,
            "/app/sign/check-user-sign",
            RequestParamsFactory.create(),
            new HttpClient.ResponseCallback() {
                @Override
                public void onFailure(int code, String error) {
                    listener.onSignStateChecked(false);
                }

                @Override
                public void onSuccess(Object object) {
                    SignStateResponse response = (SignStateResponse) object;
                    // A null response or null data counts as not signed and is cached as false.
                    signedToday = response != null && response.getData() != null &&
                        "1".equals(response.getData().getStatus());
                    listener.onSignStateChecked(signedToday);
                }
            },
            SignStateResponse.class
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and detached from its former parent
        // before it is returned, so it can be attached again. initViews still runs every time,
        // which rebinds the listeners and restarts the load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_fragment_sign_reward, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    /**
     * For each activity that has not ended, this works out which days to remind the user to sign
     * in. It also records each activity's first day as true and last day as false for the adapter.
     * continuousSignDays is the user's current streak.
     */
    private void updateSignActivities(List<SignListResponse.SignActivityData> activities, String continuousSignDays, final boolean haveSignedToday) {
        List<String> noticeDayList = new ArrayList<String>();

        Map<String, Boolean> activityDayMap = new HashMap<String, Boolean>();

        // 开始日期
        Date startDate;

        // 结束日期
        Date endDate;

        // 当前日期
        Date currentDate = new Date();

        // Stays -1 when the streak does not parse; that value later caps signedTime at -1.
        int totalDay = -1;
        try {
            totalDay = Integer.parseInt(continuousSignDays);
        } catch (Exception e) {}

        for (int signActivityCount = 0; activities != null && signActivityCount < activities.size(); signActivityCount++) {
            startDate = null;
            endDate = null;
            // Setting the rule URL below casts the host to NoviceRewardHActivity, so this method
            // needs that host whenever an activity is running now.
            SignListResponse.SignActivityData activity = activities.get(signActivityCount);
            try {
                startDate = DateUtils.parse(activity.getStart_time(), "yyyy-MM-dd HH:mm:ss");
                endDate = DateUtils.parse(activity.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                // 活动的第一天
                activityDayMap.put(DateUtils.format(startDate, "yyyy-MM-dd"), true);
                // 活动的最后一天
                activityDayMap.put(DateUtils.format(endDate, "yyyy-MM-dd"), false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 当前时间处于活动期间时，设置活动规则
            if (startDate != null && endDate != null && currentDate.getTime() >= startDate.getTime() &&
                currentDate.getTime() <= endDate.getTime()) {
                ((NoviceRewardHActivity)getActivity()).setRuleUrl(activity.getRule());
            }

            // Activities whose times failed to parse are skipped after the rule check.
            if (startDate == null || endDate == null) {
                continue;
            }

            // 活动已结束的跳过
            if (currentDate.getTime() > endDate.getTime()) {
                continue;
            }

            // 活动开始至今的天数
            int signedTime = (int)((currentDate.getTime() + TimeZone.getDefault().getOffset(currentDate.getTime())) / (24 * 3600 * 1000) - (startDate.getTime() + TimeZone.getDefault().getOffset(startDate.getTime())) / (24 * 3600 * 1000));
            // signedTime is the number of whole local days from the start day to today. Both
            // instants are shifted by the zone offset before dividing by a day, so an activity
            // that began three calendar days ago gives 3 at any hour. A start that is still in the
            // future gives a negative number, which is clamped to 0. If today is not signed yet,
            // one is subtracted, so the value can reach -1.
            if (signedTime < 0) {
                signedTime = 0;
            }
            if (!haveSignedToday) {
                --signedTime;
            }

            // 已签到天数超过总天数
            if (signedTime >= totalDay) {
                // Caps the count at the user's streak; with an unparsable streak every value
                // becomes -1.
                signedTime = totalDay;
            }

            List<SignListResponse.AwardData> awardList = activity.getAwards();
            // Only awards not yet received (is_get is not "1") get a reminder day. An unparsable
            // continuous_day leaves continuousStartDay at -2.
            for (int i = 0; awardList != null && i < awardList.size(); i++) {
                SignListResponse.AwardData awardData = awardList.get(i);
                if (awardData != null && !"1".equals(awardData.getIs_get())) {
                    int continuousStartDay = -2;
                    try {
                        continuousStartDay = Integer.parseInt(awardData.getContinuous_day());
                    } catch (Exception e) {}
                    long noticeDayTime = 0;
                    // There are three cases. In an activity that has not started, an award at day
                    // 3 gives a reminder two days after the start. Once the activity has started,
                    // an award at day 5 with signedTime 2 and today already signed gives now plus
                    // 3 days. An award exactly at the streak length, with today not signed, gives
                    // today.
                    if (startDate.getTime() > currentDate.getTime()) {
                        // 当活动开始日期大于当前日期的时候，提醒日期需要根据活动的开始日期起算
                        noticeDayTime = startDate.getTime() + (continuousStartDay - 1) * 24L * 60 * 60 * 1000;
                    } else if (continuousStartDay > signedTime) {
                        // 当活动的开始日期小于当前日期的时候，需要计算离满足奖励条件差多少天
                        int daySpace = continuousStartDay - signedTime;
                        // signedTime was already lowered by one for an unsigned today, so the gap
                        // is lowered to match. For example, signedTime 1, award day 5 and today
                        // unsigned give 3 days from now.
                        if (!haveSignedToday) {
                            --daySpace;
                        }
                        noticeDayTime = currentDate.getTime() + daySpace * 24L * 60 * 60 * 1000;
                    } else if (continuousStartDay == totalDay && !haveSignedToday) {
                        // 如果当前日期正好满足签到天数限制，并且今天还没签到，则提醒今天签到
                        noticeDayTime = currentDate.getTime();
                    }

                    // A value of 0 means no case applied. Reminders that fall after the activity
                    // end are dropped.
                    if (noticeDayTime != 0 && noticeDayTime <= endDate.getTime()) {
                        // 提醒日期不能超出活动时间范围
                        noticeDayList.add(DateUtils.format(new Date(noticeDayTime), "yyyy-MM-dd"));
                    }
                }
            }
        }

        // The fresh lists replace whatever the adapter held from the previous load.
        signListAdapter.setNoticeDays(noticeDayList);
        signListAdapter.setActivityDays(activityDayMap);
    }

    /**
     * Removed after its first call, so headerTop is measured only once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Screen y of the pinned date header. The first row's own date label is hidden once it scrolls
     * above this line.
     */
    private int headerTop;

    /**
     * The second call overwrites the array, so the returned pair is the view's screen x and y.
     */
    private int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Binds the views and listeners, then clears monthList and auto-refreshes. With an empty list
     * the refresh seeds it with the current month, so the first load covers only this month.
     */
    private void initViews() {
        noDataView = findView(R.id.view_no_data);
        refreshLayout = (PullToRefreshLayout) findView(R.id.ptr_sign);
        dateText = (TextView) findView(R.id.tv_sign_date);
        totalSignText = (TextView) findView(R.id.tv_sign_day);
        continuousDayText = (TextView) findView(R.id.tv_activity_sign_day);
        rewardHistoryText = (TextView) findView(R.id.tv_reward_history);
        signButton = (TextView) findView(R.id.tv_sign);
        pointSignText = (TextView) findView(R.id.tv_point_sign);

        rewardHistoryText.setOnClickListener(this);
        signButton.setOnClickListener(this);

        signListAdapter = new SignListAdapter(getActivity());
        refreshLayout.setAdapter(signListAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is ended at once; the month change and the request below do not wait
                // for it.
                refreshLayout.refreshComplete();
                if (monthList.size() > 0) {
                    // Parses the earliest label and moves back one month; Calendar rolls January
                    // back to December of the previous year. With no months loaded, it starts from
                    // the first day of the current month instead.
                    calendar.setTime(DateUtils.parse(monthList.get(0), "yyyy年MM月"));
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                } else {
                    String todayMonth = DateUtils.format(new Date(), "yyyy-MM");
                    calendar.setTime(DateUtils.parse(todayMonth, "yyyy-MM"));
                }
                // Inserting at the front keeps the ascending order. The whole list goes to the
                // adapter, and then the whole range is reloaded.
                monthList.add(0, SignListAdapter.MONTH_FORMAT.format(calendar.getTime()));
                signListAdapter.setMonths(monthList);
                loadSignList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshLayout.refreshComplete();
                // Does nothing until at least one month is loaded. Otherwise it appends the month
                // after the latest, scrolls to it and reloads the whole range.
                if (monthList.size() > 0) {
                    calendar.setTime(DateUtils.parse(monthList.get(monthList.size() - 1), "yyyy年MM月"));
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    String newMonth = SignListAdapter.MONTH_FORMAT.format(calendar.getTime());
                    monthList.add(newMonth);
                    signListAdapter.addMonth(newMonth);
                    refreshLayout.setSelection(monthList.size() - 1);
                    loadSignList();
                }
            }
        });

        refreshLayout.setScrollListener(new PullToRefreshLayout.ScrollListener() {
            @Override
            public void onScrollChanged(int scrolledY) {
                RelativeLayout.LayoutParams dateLayoutParams = (RelativeLayout.LayoutParams) dateText.getLayoutParams();
                // The pinned header's top margin starts at the negative list padding plus the
                // first row's label top, so the header moves with the first row's label.
                int position = -refreshLayout.getPadding();
                for (int i = 0; i < refreshLayout.getChildCount(); i++) {
                    View childView = refreshLayout.getListView().getChildAt(i);
                    if (childView != null) {
                        // This local dateText is a row's label and hides the pinned header field
                        // until the loop ends. The first row's label is hidden while it is above
                        // headerTop, so it does not show twice next to the pinned header.
                        View dateText = childView.findViewById(R.id.tv_sign_date);
                        if (i == 0) {
                            position += dateText.getTop();
                            if (getViewLocation(dateText)[1] < headerTop) {
                                dateText.setVisibility(View.INVISIBLE);
                                continue;
                            }
                        }
                        dateText.setVisibility(View.VISIBLE);
                    }
                }

                int firstVisiblePosition = refreshLayout.getListView().getFirstVisiblePosition();

                // The pinned header shows the adapter item at the first visible position, and that
                // item is cast to text.
                dateText.setText((CharSequence) signListAdapter.getItem(firstVisiblePosition));
                Log.e("test", "topMargin = " + position);
                dateLayoutParams.setMargins(0, position, 0, 0);
                dateText.setLayoutParams(dateLayoutParams);
            }
        });

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                headerTop = getViewLocation(dateText)[1];
                // removeOnGlobalLayoutListener exists from API level 16; older levels use the
                // older method name.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    dateText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    dateText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
            }
        };
        dateText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        monthList.clear();
        refreshLayout.autoRefresh();
    }

    /**
     * Requests records from the first instant of the earliest month to one millisecond before the
     * month after the latest. For example, months March and April give start_time on March 1 at
     * 00:00:00 and end_time on April 30 at 23:59:59. If parsing fails, the request still goes out
     * with whichever parameters were already set.
     */
    private void loadSignList() {
        // With no months in range there is nothing to ask for.
        if (monthList.size() == 0) {
            return;
        }
        RequestParams params = RequestParamsFactory.create();
        try {
            params.put("start_time", DateUtils.format(SignListAdapter.MONTH_FORMAT.parse(monthList.get(0)), "yyyy-MM-dd HH:mm:ss"));
            calendar.setTime(SignListAdapter.MONTH_FORMAT.parse(monthList.get(monthList.size() - 1)));
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            params.put("end_time", DateUtils.format(new Date(calendar.getTime().getTime() - 1), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.request(
                HttpClient.POST,
                "/app/sign/user-sign-list",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String error) {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Any exception while applying the response, such as null data, is
                        // swallowed and leaves the previous screen state in place.
                        try {
                            SignListResponse response = (SignListResponse) object;
                            String allSignNum = response.getData().getAll_sign_num();
                            String continuousSignDays = response.getData().getUser_continuous_day_num();

                            // 总签到天数
                            totalSignText.setText(allSignNum);

                            // 连续签到天数
                            continuousDayText.setText(continuousSignDays);

                            List<SignListResponse.SignData> dataList = response.getData().getSign_time();
                            signDataMap.clear();
                            signDates.clear();
                            for (int i = 0; dataList != null && i < dataList.size(); i++) {
                                SignListResponse.SignData signData = dataList.get(i);
                                String signDay = DateUtils.convertFormat(signData.getCreated_at(), DateUtils.TIME_PATTERN, DateUtils.DATE_PATTERN);
                                signDataMap.put(signDay, signData);
                            }

                            // True when a record exists for today's key. This also overwrites the
                            // shared static cache that checkSignState reads.
                            signedToday = signDataMap.containsKey(today);

                            signListAdapter.setSignData(signDataMap);

                            updateSignActivities(response.getData().getSign_activitys(), response.getData().getUser_continuous_day_num(), signedToday);

                            // 根据当前是否已经签到刷新签到按钮状态
                            if (signedToday) {
                                signButton.setEnabled(false);
                                signButton.setText("已签到");
                                signButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                            } else {
                                signButton.setEnabled(true);
                                signButton.setText("签到");
                                signButton.setBackgroundResource(R.drawable.h_btn_sure);
                            }
                            // checkSignState now answers from the cache set above without a new
                            // request.
                            refreshSignStateUi();
                        } catch (Exception e) {}
                    }
                },
                SignListResponse.class
        );
    }

    /**
     * When signed, hides the point text and tells a NoviceRewardHActivity host to hide its sign
     * marker. The instanceof check lets other hosts skip the host call.
     */
    private void refreshSignStateUi() {
        checkSignState(new SignStateListener() {
            @Override
            public void onSignStateChecked(boolean signed) {
                pointSignText.setVisibility(signed ? View.GONE : View.VISIBLE);
                if (getActivity() instanceof NoviceRewardHActivity) {
                    ((NoviceRewardHActivity)getActivity()).setSignPointVisible(!signed);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; it makes no request when the cache is already set.
        refreshSignStateUi();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.getInstance().onOtherClick();

        int id = view.getId();
        if (id == R.id.tv_reward_history) { // 历史奖励
            MobclickAgent.onEvent(getActivity(), "Rewardrecord");
            Intent intent = new Intent(getActivity(), RewardHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_sign) { // 签到
            MobclickAgent.onEvent(getActivity(), "Signin");
            doSign();
        }
    }

    /**
     * Posts the sign-in and maps the server's sign_type onto local codes: 1 becomes 4, 2 becomes
     * 0, 3 becomes 2, 4 becomes 1 and anything else becomes -1. Only local 0 can open the award
     * dialog, and only when award data is present. Local 1 shows the reward-gone notice, and the
     * other codes show plain success.
     */
    private void doSign() {
        showDefaultLoadingDialog();
        HttpClient.request(
                HttpClient.POST,
                "/app/sign/user-sign",
                RequestParamsFactory.create(),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String error) {
                        dismissLoadingDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadingDialog();

                        SignResponse response;
                        try {
                            response = (SignResponse) object;

                            String signType = response.getData().getSign_type();
                            // A switch on a null string throws, and the catch below reports that
                            // as a sign-in failure.
                            switch (signType) {
                                case "1":
                                    signType = "4";
                                    break;
                                case "2":
                                    signType = "0";
                                    break;
                                case "3":
                                    signType = "2";
                                    break;
                                case "4":
                                    signType = "1";
                                    break;
                                default:
                                    signType = "-1";
                                    break;
                            }
                            String message;
                            switch (signType) {
                                case "0":
                                    message = "签到成功！";
                                    if (response.getData() != null && response.getData().getUser_award_data() != null &&
                                        response.getData().getUser_award_data().size() > 0) {
                                        SignResponse.UserSignData userSignData = response.getData();
                                        showSignAwardDialog(userSignData);
                                    } else {
                                        ToastUtils.show(message);
                                    }
                                    break;
                                case "1":
                                    message = "该奖励已送完，下个奖励已经不远了！";
                                    ToastUtils.show(message);
                                    break;
                                case "2":
                                    message = "签到成功！";
                                    ToastUtils.show(message);
                                    break;
                                case "3":
                                    message = "签到成功！";
                                    ToastUtils.show(message);
                                    break;
                                case "4":
                                    message = "签到成功！";
                                    ToastUtils.show(message);
                                    break;
                                default:
                                    message = "签到成功！";
                                    ToastUtils.show(message);
                                    break;
                            }

                            // 重新加载签到数据
                            monthList.clear();
                            // With monthList empty, the refresh listener starts again from the
                            // current month. The reload then recomputes signedToday and the sign
                            // button state.
                            refreshLayout.autoRefresh();
                        } catch (Exception e) {
                            // Routes any exception through onFailure, which dismisses the loading
                            // dialog again and shows the failure toast.
                            onFailure(0, "签到失败！");
                        }
                    }
                },
                SignResponse.class
        );
    }
}
