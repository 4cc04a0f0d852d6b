package com.velletix.quanminsale.client.shadow.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderFragAdatper;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host for the order lists: eight radio tabs above a ViewPager, with a red-point count badge
 * on each tab except "all". Tab index i, page index i and list type code 2*i must stay aligned.
 */
public class ShadowOrderFragment extends Fragment {
    public static final String KEY_IS_SEND = "key_is_send";
    protected ViewPager viewPager;
    private int orderType; //1:发单 2:接单

    private TextView orderNumView;
    private UniversalRadioGroup tabGroup;

    private RadioButton radioAll;
    private RadioButton radioSend;
    private RadioButton radioReceive;
    private RadioButton radioArrive;
    private RadioButton radioDeal;
    private RadioButton radioPending;
    private RadioButton radioLease;
    private RadioButton radioCancel;

    private TextView pointAllView, pointSendView, pointReceiveView, pointArriveView, pointDealView, pointPendingView, pointLeaseView, pointCancelView;

    private List<ShadowOrderListFragment> fragments;
    private ShadowOrderFragAdatper adapter;

    private boolean isOuterUnion; //是否对外联盟
    private int unionState; //是否联盟
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_order_list, container, false);
    }

    /**
     * Expects RedPointData under "red_point"; ShadowOrderListFragment sends it with this action
     * after marking a status as read.
     */
    private BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_red_point".equals(intent.getAction())) {
                RedPointData redPointData = (RedPointData) intent.getSerializableExtra("red_point");
                handleRedPointData(redPointData);
            }
        }
    };

    /**
     * "order_jump_type" is a tab index from 0 to 7. A missing extra gives 0 and selects "all".
     */
    private BroadcastReceiver jumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_jump".equals(intent.getAction())) {
                int orderType = intent.getIntExtra("order_jump_type", 0);
                selectTab(orderType);
            }
        }
    };

    /**
     * Both receivers were registered on the host activity in onViewCreated, so they must be
     * unregistered from that same activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(redPointReceiver);
            getActivity().unregisterReceiver(jumpReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, isOuterUnion stays false and unionState stays 0. IS_OUTER_UNION
        // counts as true only for the value 1.
        if (getArguments() != null) {
            isOuterUnion = getArguments().getInt("IS_OUTER_UNION", 0) == 1;
            unionState = getArguments().getInt("IS_UNION", 0);
        }

        orderNumView = (TextView) view.findViewById(R.id.tv_order_num);
        tabGroup = (UniversalRadioGroup) view.findViewById(R.id.rg_tab);

        radioAll = (RadioButton) view.findViewById(R.id.rb_all);
        radioSend = (RadioButton) view.findViewById(R.id.rb_fadan);
        radioReceive = (RadioButton) view.findViewById(R.id.rb_jiedan);
        radioArrive = (RadioButton) view.findViewById(R.id.rb_daofang);
        radioDeal = (RadioButton) view.findViewById(R.id.rb_chengjiao);
        radioPending = (RadioButton) view.findViewById(R.id.rb_daijieyong);
        radioLease = (RadioButton) view.findViewById(R.id.rb_jieyong);
        radioCancel = (RadioButton) view.findViewById(R.id.rb_shixiao);

        pointAllView = (TextView) view.findViewById(R.id.tv_point_all);
        pointSendView = (TextView) view.findViewById(R.id.tv_point_fadan);
        pointReceiveView = (TextView) view.findViewById(R.id.tv_point_jiedan);
        pointArriveView = (TextView) view.findViewById(R.id.tv_point_daofang);
        pointDealView = (TextView) view.findViewById(R.id.tv_point_chengjiao);
        pointPendingView = (TextView) view.findViewById(R.id.tv_point_daijieyong);
        pointLeaseView = (TextView) view.findViewById(R.id.tv_point_jieyong);
        pointCancelView = (TextView) view.findViewById(R.id.tv_point_shixiao);

        viewPager = (ViewPager) view.findViewById(R.id.vp_order_list);

        // Only the second tab's label depends on the direction. Any orderType other than 1 or 2
        // keeps the layout text.
        if (orderType == 1) {
            radioSend.setText("已报备");
        } else if (orderType == 2) {
            radioSend.setText("待受理");
        }

        setupPager();

        // Receivers are registered only after every view is bound, because both handlers write to
        // the tabs and badges.
        IntentFilter sendFilter = new IntentFilter();
        sendFilter.addAction("order_red_point");
        getActivity().registerReceiver(redPointReceiver, sendFilter);

        IntentFilter jumpFilter = new IntentFilter();
        jumpFilter.addAction("order_jump");
        getActivity().registerReceiver(jumpReceiver, jumpFilter);
    }

    /**
     * Null at any level is ignored. orderType 1 reads the send counts and any other value reads
     * the receive counts.
     */
    private void handleRedPointData(RedPointData redPointData) {
        if (redPointData != null && redPointData.getData() != null && redPointData.getData().getOrder() != null) {
            RedPointData.Data.Order.Send sendData = orderType == 1 ? redPointData.getData().getOrder().getSend()
                    : redPointData.getData().getOrder().getReceive();
            updatePointViews(sendData);
        }
    }

    /**
     * Maps counts to badges: have_start to tab 1, have_receive to 2, have_visit to 3, have_deal to
     * 4, have_net_sign to 5, have_commission to 6, have_lose to 7. The "all" badge is never
     * touched here, and a null sendData changes nothing.
     */
    private void updatePointViews(RedPointData.Data.Order.Send sendData) {
        if (sendData != null) {
            // A badge is hidden only for an empty string or exactly "0". Any other text, such as
            // "00", is shown as it is.
            if (TextUtils.isEmpty(sendData.getHave_start()) || "0".equals(sendData.getHave_start())) {
                pointSendView.setVisibility(View.GONE);
            } else {
                pointSendView.setVisibility(View.VISIBLE);
                pointSendView.setText(sendData.getHave_start());
            }

            if (TextUtils.isEmpty(sendData.getHave_receive()) || "0".equals(sendData.getHave_receive())) {
                pointReceiveView.setVisibility(View.GONE);
            } else {
                pointReceiveView.setVisibility(View.VISIBLE);
                pointReceiveView.setText(sendData.getHave_receive());
            }

            if (TextUtils.isEmpty(sendData.getHave_visit()) || "0".equals(sendData.getHave_visit())) {
                pointArriveView.setVisibility(View.GONE);
            } else {
                pointArriveView.setVisibility(View.VISIBLE);
                pointArriveView.setText(sendData.getHave_visit());
            }

            if (TextUtils.isEmpty(sendData.getHave_deal()) || "0".equals(sendData.getHave_deal())) {
                pointDealView.setVisibility(View.GONE);
            } else {
                pointDealView.setVisibility(View.VISIBLE);
                pointDealView.setText(sendData.getHave_deal());
            }

            if (TextUtils.isEmpty(sendData.getHave_net_sign()) || "0".equals(sendData.getHave_net_sign())) {
                pointPendingView.setVisibility(View.GONE);
            } else {
                pointPendingView.setVisibility(View.VISIBLE);
                pointPendingView.setText(sendData.getHave_net_sign());
            }

            if (TextUtils.isEmpty(sendData.getHave_commission()) || "0".equals(sendData.getHave_commission())) {
                pointLeaseView.setVisibility(View.GONE);
            } else {
                pointLeaseView.setVisibility(View.VISIBLE);
                pointLeaseView.setText(sendData.getHave_commission());
            }

            if (TextUtils.isEmpty(sendData.getHave_lose()) || "0".equals(sendData.getHave_lose())) {
                pointCancelView.setVisibility(View.GONE);
            } else {
                pointCancelView.setVisibility(View.VISIBLE);
                pointCancelView.setText(sendData.getHave_lose());
            }
        }
    }

    /**
     * ShadowOrderListFragment reads KEY_TYPE, IS_OUTER_UNION (as 0/1) and IS_UNION from these
     * arguments, so the keys and int encoding must match.
     */
    private ShadowOrderListFragment createListFragment(int type) {
        Bundle bundle = new Bundle();
        ShadowOrderListFragment fragment = new ShadowOrderListFragment();

        bundle.putInt(ShadowOrderListFragment.KEY_TYPE, type);
        bundle.putInt(KEY_IS_SEND, orderType);
        bundle.putInt("IS_OUTER_UNION", isOuterUnion ? 1 : 0);
        bundle.putInt("IS_UNION", unionState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        // Page i gets type code 2*i, e.g. page 3 gets 6. markRedPointRead switches on these same
        // even codes.
        fragments.add(createListFragment(0));
        fragments.add(createListFragment(2));
        fragments.add(createListFragment(4));
        fragments.add(createListFragment(6));
        fragments.add(createListFragment(8));
        fragments.add(createListFragment(10));
        fragments.add(createListFragment(12));
        fragments.add(createListFragment(14));

        adapter = new ShadowOrderFragAdatper(getChildFragmentManager(), fragments, orderType);
        viewPager.setAdapter(adapter);
        // onPageSelected does not fire for the page shown first, so page 0 is marked selected by
        // hand. Its view does not exist yet, so only the flag is stored.
        fragments.get(0).setSelected(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the radio fires onCheckedChanged, which asks for the page that is
                // already current, so the pager does not select it again.
                selectTab(position);

                // Exactly one list is selected at a time, and only that list writes its total into
                // the header count.
                for (int j = 0; j < fragments.size(); j++) {
                    fragments.get(j).setSelected(false);
                }
                fragments.get(position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Radio ids map to the same page indices that selectTab maps back, so edits must
                // change both switches together.
                switch (checkedId) {
                    case R.id.rb_all:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_fadan:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_jiedan:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_daofang:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.rb_chengjiao:
                        viewPager.setCurrentItem(4);
                        break;
                    case R.id.rb_daijieyong:
                        viewPager.setCurrentItem(5);
                        break;
                    case R.id.rb_jieyong:
                        viewPager.setCurrentItem(6);
                        break;
                    case R.id.rb_shixiao:
                        viewPager.setCurrentItem(7);
                        break;
                }
            }
        });
    }

    /**
     * Indices outside 0 to 7 do nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                radioAll.setChecked(true);
                break;
            case 1:
                radioSend.setChecked(true);
                break;
            case 2:
                radioReceive.setChecked(true);
                break;
            case 3:
                radioArrive.setChecked(true);
                break;
            case 4:
                radioDeal.setChecked(true);
                break;
            case 5:
                radioPending.setChecked(true);
                break;
            case 6:
                radioLease.setChecked(true);
                break;
            case 7:
                radioCancel.setChecked(true);
                break;
        }
    }

    /**
     * A null or empty count leaves the previous header text in place.
     */
    public void setOrderCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            orderNumView.setText(count + "个");
        }
    }

    public void refreshOrders() {
    }

    /**
     * Each list stores the text and reloads at once if its view exists. A list not yet created
     * uses the text on its first load in onResume.
     */
    public void applySearch(String searchContent) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setSearchContent(searchContent);
            }
        }
    }

    private void loadRedPoints() {
        RequestParams params = new RequestParams();
        params.put("type", "0");
        // Any orderType other than 1 or 2 sends no orderType parameter.
        if (orderType == 1) {
            params.put("orderType", "send");
        } else if (orderType == 2) {
            params.put("orderType", "receive");
        }

        HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int failureCode, String failureMsg) {

            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    RedPointData redPointData = (RedPointData) object;
                    if (redPointData.getData() == null || redPointData.getData().getOrder() == null) {
                        return;
                    }

                    Context context = getActivity();
                    RedPointData.Data.Order.Send sendData = orderType == 1 ? redPointData.getData().getOrder().getSend()
                            : redPointData.getData().getOrder().getReceive();
                    updatePointViews(sendData);
                }
            }
        }, RedPointData.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("test", " NewHouseOrderFragment onActivityResult ");
        // 200 is the request code openOrderDetail uses. Only the receive direction reacts: it
        // jumps to page 2 and reloads pages 2 and 1.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && orderType == 2) {
            if (viewPager != null) {
                viewPager.setCurrentItem(2);
            }
            // setupPager always fills eight lists, so indices 1 and 2 exist once the view is
            // created.
            if (fragments != null && fragments.get(2) != null) {
                PtrFrameLayout ptrLayout = fragments.get(2).getRefreshLayout();
                if (ptrLayout != null) {
                    ptrLayout.autoRefresh();
                }
            }
            if (fragments != null && fragments.get(1) != null) {
                PtrFrameLayout ptrLayout = fragments.get(1).getRefreshLayout();
                if (ptrLayout != null) {
                    ptrLayout.autoRefresh();
                }
            }
        }
    }
}
