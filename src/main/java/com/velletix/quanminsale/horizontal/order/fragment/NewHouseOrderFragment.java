/*
 * Hosts an eight-page ViewPager of new-house order lists, one page per status tab, and keeps the
 * radio tabs, the pager and the per-tab count badges in step. onViewCreated binds the views and
 * reads orderType from the arguments, then calls setupViews. setupViews builds the list fragments,
 * wires the pager and tab listeners, checks the first tab and requests badge counts from the
 * server. Counts also arrive through the order_red_point broadcast, and the order_jump broadcast
 * switches tabs; both receivers are registered in onViewCreated and unregistered in onDestroy.
 * orderType picks which half of the red-point data is shown, which analytics events fire and
 * whether activity results are acted on.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.adapter.OrderFragAdatper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房订单列表
 */
public class NewHouseOrderFragment extends BaseFragment {

    /**
     * Shows the text passed to setOrderCount, with a count suffix appended.
     */
    private TextView orderCountView;

    /**
     * Tab i in this group always matches pager page i and listFragments index i, from 0 (all) to
     * 7.
     */
    private UniversalRadioGroup tabGroup;
    private RadioButton allTab;
    private RadioButton sendTab;
    private RadioButton receiveTab;
    private RadioButton visitTab;
    private RadioButton dealTab;
    private RadioButton waitTab;
    private RadioButton clearingTab;
    private RadioButton failureTab;

    /**
     * Count badges over the tabs, in the same order as the tabs; each is hidden while its count is
     * empty or "0".
     */
    private TextView allBadge;
    private TextView sendBadge;
    private TextView receiveBadge;
    private TextView visitBadge;
    private TextView dealBadge;
    private TextView waitBadge;
    private TextView clearingBadge;
    private TextView failureBadge;

    protected ViewPager orderPager;
    /**
     * Filled once in setupViews with eight pages and null before that, which setSearchKeyword and
     * onActivityResult test for.
     */
    private List<NewHouseOrderListFragment> listFragments;

    private OrderFragAdatper pagerAdapter;
    /**
     * Read from the "order_type" argument with a default of 1; it must be set before setupViews,
     * because each list fragment and the adapter copy it.
     */
    private int orderType;// 1:发单 2:接单

    /**
     * Argument key under which orderType is handed to every list fragment.
     */
    public static final String keyIsSend = "key_is_send";


    /**
     * Receives red-point counts pushed while the screen is open, as opposed to the one-off fetch
     * in fetchRedPoints.
     */
    private BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_red_point".equals(intent.getAction())) {
                // 接收到红点消息
                RedPointData data = (RedPointData) intent.getSerializableExtra("red_point");
                handleRedPoint(data);
            }
        }
    };

    /**
     * Guards each level of the nested data, so a broadcast missing any part leaves the badges
     * unchanged.
     */
    private void handleRedPoint(RedPointData data) {
        if (data != null && data.getData() != null && data.getData().getOrder() != null) {
            // orderType 1 reads the send counts; any other value, including 2, reads the receive
            // counts, which share the Send type.
            RedPointData.Data.Order.Send send = orderType == 1 ? data.getData().getOrder().getSend() : data.getData().getOrder().getReceive();
            updateBadges(send);
        }
    }

    /**
     * Does nothing on a null argument; otherwise each of seven counts decides its own badge on its
     * own, and the all-tab badge is not set here.
     */
    private void updateBadges(RedPointData.Data.Order.Send send) {
        if (send != null) {
            // For example, a have_start of "3" shows "3" on the send badge, while null, "" or "0"
            // hides it; the string is shown as-is, with no number parsing.
            if (TextUtils.isEmpty(send.getHave_start()) || "0".equals(send.getHave_start())) {
                sendBadge.setVisibility(View.GONE);
            } else {
                sendBadge.setVisibility(View.VISIBLE);
                sendBadge.setText(send.getHave_start());
            }

            if (TextUtils.isEmpty(send.getHave_receive()) || "0".equals(send.getHave_receive())) {
                receiveBadge.setVisibility(View.GONE);
            } else {
                receiveBadge.setVisibility(View.VISIBLE);
                receiveBadge.setText(send.getHave_receive());
            }

            if (TextUtils.isEmpty(send.getHave_visit()) || "0".equals(send.getHave_visit())) {
                visitBadge.setVisibility(View.GONE);
            } else {
                visitBadge.setVisibility(View.VISIBLE);
                visitBadge.setText(send.getHave_visit());
            }

            if (TextUtils.isEmpty(send.getHave_deal()) || "0".equals(send.getHave_deal())) {
                dealBadge.setVisibility(View.GONE);
            } else {
                dealBadge.setVisibility(View.VISIBLE);
                dealBadge.setText(send.getHave_deal());
            }

            // The net-sign count drives the wait badge, the commission count the clearing badge
            // and the lose count the failure badge.
            if (TextUtils.isEmpty(send.getHave_net_sign()) || "0".equals(send.getHave_net_sign())) {
                waitBadge.setVisibility(View.GONE);
            } else {
                waitBadge.setVisibility(View.VISIBLE);
                waitBadge.setText(send.getHave_net_sign());
            }

            if (TextUtils.isEmpty(send.getHave_commission()) || "0".equals(send.getHave_commission())) {
                clearingBadge.setVisibility(View.GONE);
            } else {
                clearingBadge.setVisibility(View.VISIBLE);
                clearingBadge.setText(send.getHave_commission());
            }

            if (TextUtils.isEmpty(send.getHave_lose()) || "0".equals(send.getHave_lose())) {
                failureBadge.setVisibility(View.GONE);
            } else {
                failureBadge.setVisibility(View.VISIBLE);
                failureBadge.setText(send.getHave_lose());
            }
        }
    }

    /**
     * Needs the views bound and orderType read first, so it runs from onViewCreated only after
     * both.
     */
    private void setupViews() {
        listFragments = new ArrayList<>();
        // i runs 0, 2, ..., 14, so the eight fragments get key_type values twice their page index:
        // page 3 gets key_type 6.
        for (int i = 0; i < 16; i += 2) {
            NewHouseOrderListFragment fragment = createListFragment(i);
            listFragments.add(fragment);
        }
        // Child fragment manager ties the list pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new OrderFragAdatper(getChildFragmentManager(), listFragments, orderType);
        orderPager.setAdapter(pagerAdapter);
        // Starts the badge request once the pager exists; the response only touches the badges and
        // the host activity.
        fetchRedPoints();
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the radio tab in step after a swipe; selectTab only checks a button, and
                // the tab listener below then moves the pager to the same page.
                selectTab(i);
                // Exactly one page holds the visible flag, so every page is cleared before the
                // selected one is set.
                for (int idx = 0; idx < listFragments.size(); idx++) {
                    listFragments.get(idx).setPageVisible(false);
                }
                listFragments.get(i).setPageVisible(true);
                // Swipe events go to MobclickAgent only in orderType 1; tab taps are logged
                // separately through Analytics in both modes.
                if (orderType == 1) {
                    trackPageEvent(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Stays -1 when checkedId matches none of the eight tabs, and then no event is
                // logged.
                int selectIndex = -1;
                switch (checkedId) {
                    case R.id.rb_all:
                        orderPager.setCurrentItem(0);
                        selectIndex = 0;
                        break;
                    case R.id.rb_fadan:
                        orderPager.setCurrentItem(1);
                        selectIndex = 1;
                        break;
                    case R.id.rb_jiedan:
                        orderPager.setCurrentItem(2);
                        selectIndex = 2;
                        break;
                    case R.id.rb_daofang:
                        orderPager.setCurrentItem(3);
                        selectIndex = 3;
                        break;
                    case R.id.rb_chengjiao:
                        orderPager.setCurrentItem(4);
                        selectIndex = 4;
                        break;
                    case R.id.rb_daijieyong:
                        orderPager.setCurrentItem(5);
                        selectIndex = 5;
                        break;
                    case R.id.rb_jieyong:
                        orderPager.setCurrentItem(6);
                        selectIndex = 6;
                        break;
                    case R.id.rb_shixiao:
                        orderPager.setCurrentItem(7);
                        selectIndex = 7;
                        break;
                }
                // 埋点代码
                if (selectIndex != -1) {
                    // The event name is a prefix plus the page index, e.g. orderType 2 with the
                    // wait tab (index 5) gives "OrderNewHouseReceive5".
                    Analytics.onEvent((orderType == 1 ? "OrderNewHouseReport" : "OrderNewHouseReceive") + selectIndex);
                }
            }
        });
        // Assumes the fragment was given arguments; an index outside 0 to 7 checks no tab and
        // leaves the pager on page 0.
        int tabIndex = getArguments().getInt("KEY_ORDER_ITEM_INT", 0);
        selectTab(tabIndex);
        // Flags the shown page visible after 300 ms, once its view exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listFragments.get(orderPager.getCurrentItem()).setPageVisible(true);
            }
        }, 300);
    }

    /**
     * Maps a page index to its event name; index 0 and anything above 7 send nothing.
     */
    private void trackPageEvent(int index) {
        switch (index) {
            case 1:
                MobclickAgent.onEvent(getActivity(), "Reportpreparation-end");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "receiveend");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "Visitend");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "buyend");
                break;
            case 5:
                MobclickAgent.onEvent(getActivity(), "waitend");
                break;
            case 6:
                MobclickAgent.onEvent(getActivity(), "Clearingend");
                break;
            case 7:
                MobclickAgent.onEvent(getActivity(), "Failureend");
                break;
            default:
                break;
        }
    }

    /**
     * type becomes the list's key_type, and orderType rides along under keyIsSend so the list
     * knows which side it serves.
     */
    private NewHouseOrderListFragment createListFragment(int type) {
        NewHouseOrderListFragment listFragment = new NewHouseOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putInt(keyIsSend, orderType);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * Empty: calling it reloads nothing.
     */
    public void refresh() {
    }

    /**
     * Asks the server for badge counts; orderType 1 sends "send", 2 sends "receive", and any other
     * value omits orderType.
     */
    private void fetchRedPoints() {
        RequestParams params = new RequestParams();
        params.put("type", "0");
        if (orderType == 1) {
            params.put("orderType", "send");
        } else if (orderType == 2) {
            params.put("orderType", "receive");
        }
        // The result is parsed into RedPointData, which is why onSuccess can cast it directly.
        HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                if (resultObj != null) {
                    RedPointData redPointData = (RedPointData) resultObj;
                    // Without data or order the response is ignored, and neither the activity nor
                    // the badges change.
                    if (redPointData.getData() != null && redPointData.getData().getOrder() != null) {
                        // 更新外层红点
                        if (getActivity() != null) {
                            ((NewHouseOrderActivity) getActivity()).updateRedPoints(redPointData);
                        }
                        // 更新子界面红点
                        RedPointData.Data.Order.Send send = orderType == 1 ? redPointData.getData().getOrder().getSend() : redPointData.getData().getOrder().getReceive();
                        updateBadges(send);
                    }
                }
            }

            // On failure the badges keep whatever they showed before.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // no-op
            }
        }, RedPointData.class);

    }

    /**
     * Only checks a radio button; moving the pager is left to tabGroup's check listener, so
     * indices outside 0 to 7 do nothing.
     */
    public void selectTab(int tabIndex) {
        RadioButton tabButton = null;
        switch (tabIndex) {
            case 0: {
                tabButton = allTab;
                break;
            }
            case 1: {
                tabButton = sendTab;
                break;
            }
            case 2: {
                tabButton = receiveTab;
                break;
            }
            case 3: {
                tabButton = visitTab;
                break;
            }
            case 4: {
                tabButton = dealTab;
                break;
            }
            case 5: {
                tabButton = waitTab;
                break;
            }
            case 6: {
                tabButton = clearingTab;
                break;
            }
            case 7: {
                tabButton = failureTab;
                break;
            }
        }
        if (tabButton != null) {
            tabButton.setChecked(true);
        }
    }

    /**
     * A null or empty count leaves the old text; "12" is shown as "12个".
     */
    public void setOrderCount(String info) {
        if (!TextUtils.isEmpty(info)) {
            orderCountView.setText(info + "个");
        }
    }

    /**
     * Only the page on screen gets the keyword; the other pages keep theirs until they are
     * searched directly.
     */
    public void setSearchKeyword(String keyword) {
        if (listFragments != null && listFragments.get(orderPager.getCurrentItem()) != null) {
            listFragments.get(orderPager.getCurrentItem()).setSearchKeyword(keyword);
        }
    }

    /**
     * Acts only for orderType 2 and RESULT_OK; any other result leaves the pager and lists alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && orderType == 2) {
            // The action code sits in the "resultCode" extra; a null intent maps to 0, which
            // matches no case.
            switch (data != null ? data.getIntExtra("resultCode", 0) : 0) {
                // 跳到成交页并刷新
                case 10002:
                    // Shows the deal page (index 4) before refreshing it, so the refresh plays on
                    // the page in view.
                    if (orderPager != null) {
                        orderPager.setCurrentItem(4);
                    }
                    if (listFragments != null && listFragments.get(4) != null) {
                        PtrFrameLayout frameLayout = listFragments.get(4).getRefreshLayout();
                        // A break inside this if leaves the whole switch, so a page whose refresh
                        // layout is missing just skips the refresh.
                        if (frameLayout == null) {
                            break;
                        }
                        // autoRefresh starts the pull-to-refresh sequence in code, as if the user
                        // had pulled the list down.
                        frameLayout.autoRefresh();
                    }

                    break;
                // 跳到到访页并刷新
                case 10001:
                    // Same steps as above, for the visit page (index 3).
                    if (orderPager != null) {
                        orderPager.setCurrentItem(3);
                    }
                    if (listFragments != null && listFragments.get(3) != null) {
                        PtrFrameLayout frameLayout = listFragments.get(3).getRefreshLayout();
                        if (frameLayout == null) {
                            break;
                        }
                        frameLayout.autoRefresh();
                    }
                    break;
                // 跳到接单页并刷新接单和待受理两页
                case 564:
                    // Shows page 2 and refreshes it first, then refreshes page 1 as well, because
                    // both lists change after this result.
                    if (orderPager != null) {
                        orderPager.setCurrentItem(2);
                    }
                    if (listFragments != null && listFragments.get(2) != null) {
                        PtrFrameLayout frameLayout = listFragments.get(2).getRefreshLayout();
                        if (frameLayout != null) {
                            frameLayout.autoRefresh();
                        }
                    }
                    // Page 1 is refreshed even though it is not on screen; if its layout is
                    // missing only this refresh is skipped.
                    if (listFragments != null && listFragments.get(1) != null) {
                        PtrFrameLayout frameLayout = listFragments.get(1).getRefreshLayout();
                        if (frameLayout == null) {
                            break;
                        }
                        frameLayout.autoRefresh();
                    }

                    break;
            }
        }
    }

    /**
     * Lets other screens switch tabs by broadcast; order_jump_type defaults to 0, the all tab.
     */
    private BroadcastReceiver jumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_jump".equals(intent.getAction())) {
                int action = intent.getIntExtra("order_jump_type", 0);
                selectTab(action);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout only; binding and setup wait for onViewCreated.
        return inflater.inflate(R.layout.h_frag_order_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered here, matching their registration in onViewCreated.
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(redPointReceiver);
            getActivity().unregisterReceiver(jumpReceiver);
        }
    }

    /**
     * The order matters: views are bound, then orderType is read, then setupViews runs, and only
     * then are the receivers registered, so a broadcast never reaches unbound badges or tabs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderCountView = (TextView) view.findViewById(R.id.tv_order_num);

        tabGroup = (UniversalRadioGroup) view.findViewById(R.id.rg_tab);
        allTab = (RadioButton) view.findViewById(R.id.rb_all);
        sendTab = (RadioButton) view.findViewById(R.id.rb_fadan);
        receiveTab = (RadioButton) view.findViewById(R.id.rb_jiedan);
        visitTab = (RadioButton) view.findViewById(R.id.rb_daofang);
        dealTab = (RadioButton) view.findViewById(R.id.rb_chengjiao);
        waitTab = (RadioButton) view.findViewById(R.id.rb_daijieyong);
        clearingTab = (RadioButton) view.findViewById(R.id.rb_jieyong);
        failureTab = (RadioButton) view.findViewById(R.id.rb_shixiao);

        allBadge = (TextView) view.findViewById(R.id.tv_point_all);
        sendBadge = (TextView) view.findViewById(R.id.tv_point_fadan);
        receiveBadge = (TextView) view.findViewById(R.id.tv_point_jiedan);
        visitBadge = (TextView) view.findViewById(R.id.tv_point_daofang);
        dealBadge = (TextView) view.findViewById(R.id.tv_point_chengjiao);
        waitBadge = (TextView) view.findViewById(R.id.tv_point_daijieyong);
        clearingBadge = (TextView) view.findViewById(R.id.tv_point_jieyong);
        failureBadge = (TextView) view.findViewById(R.id.tv_point_shixiao);

        orderPager = (ViewPager) view.findViewById(R.id.vp_order_list);

        // Defaults to 1 when the argument is missing, so the fragment then behaves as the send
        // side.
        orderType = getArguments().getInt("order_type", 1);
        // Only the send tab's label depends on orderType; any value other than 1 or 2 keeps the
        // layout's label.
        if (orderType == 1) {
            sendTab.setText("已报备");
        } else if (orderType == 2) {
            sendTab.setText("待受理");
        }
        setupViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("order_red_point");
        // Registered on the activity, so it lives until onDestroy, not just while the view is
        // shown.
        getActivity().registerReceiver(redPointReceiver, filter);

        IntentFilter jumpFilter = new IntentFilter();
        jumpFilter.addAction("order_jump");
        getActivity().registerReceiver(jumpReceiver, jumpFilter);
    }
}
