/*
 * Shows one cooperation partner's header (avatar, name, squadron) above five order-status tabs,
 * and gives each tab its own fragment with the same sendId and receiveId arguments. The partner
 * record arrives as the serializable "data" extra and receiveId arrives as a string extra;
 * initView reads both once, before it builds the fragments. mCheckId tracks the checked tab. The
 * public set...Num methods change the button labels only when their own tab is the checked one,
 * and they cache the count so switching back to that tab can show it again. The header call button
 * dials the partner's mobile.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.CooperationData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.phone.CallUtil;
import com.velletix.quanminsale.horizontal.main.fragment.BuyFrag;
import com.velletix.quanminsale.horizontal.main.fragment.JieYongFrag;
import com.velletix.quanminsale.horizontal.main.fragment.ReceivedOrderFrag;
import com.velletix.quanminsale.horizontal.main.fragment.VisitedFrag;
import com.velletix.quanminsale.horizontal.main.fragment.WaitJieYongFrag;

/**
 * 我的订单详情
 */
public class MeOrderStatHActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private RadioGroup rgOrder;
    private RadioButton rbReceivedOrder;
    private RadioButton rbVisited;
    private RadioButton rbBuy;
    private RadioButton rbWaitJieyong;
    private RadioButton rbJieyong;
    private ReceivedOrderFrag orderFrag;
    private VisitedFrag visitedFrag;
    private BuyFrag buyFrag;
    private WaitJieYongFrag waitJieYongFrag;
    private JieYongFrag jieYongFrag;
    /**
     * Null when the launching intent has no "data" extra; then sendId stays null, the header keeps
     * its layout values and the call button does nothing.
     */
    private CooperationData.Data.ItemData mItemData;
    private String sendId;
    private String orderNum;
    private String visitedNum;
    private String buyNum;
    private String wJYNum;
    private String jyNum;

    /**
     * Id of the checked status button. It starts at the received-order button to match the
     * fragment shown first, and it decides which set...Num call may change the labels.
     */
    private int mCheckId;
    private ImageView ivHead;
    private TextView tvNickName;
    private TextView tvTeamName;

    private String receiveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_me_order_stat);
        initView();
    }

    private void initView() {
        hideTitle(true);
        mCheckId = R.id.rb_received_order;
        ivHead = (ImageView) findViewById(R.id.guadan_head);
        tvNickName = (TextView) findViewById(R.id.guadan_nickname);
        tvTeamName = (TextView) findViewById(R.id.guadan_team);
        mItemData = (CooperationData.Data.ItemData) getIntent().getSerializableExtra("data");
        if (mItemData != null) {
            sendId = mItemData.getSend_qmmf_user_id();
            ImageLoader.getInstance().displayImage(mItemData.getHead_pic(),ivHead);
            tvNickName.setText(mItemData.getName());
            tvTeamName.setText(mItemData.getSquadron_name());
        }

        // Read after mItemData so that both ids are ready before the fragment bundles below are
        // filled.
        receiveId = getIntent().getStringExtra("receiveId");

        findViewById(R.id.iv_order_back).setOnClickListener(this);
        findViewById(R.id.tv_guadan_call).setOnClickListener(this);
        rgOrder = (RadioGroup) findViewById(R.id.rg_order_stat);
        rbReceivedOrder = (RadioButton) findViewById(R.id.rb_received_order);
        rbVisited = (RadioButton) findViewById(R.id.rb_visited);
        rbBuy = (RadioButton) findViewById(R.id.rb_buy);
        rbWaitJieyong = (RadioButton) findViewById(R.id.rb_wait_jieyong);
        rbJieyong = (RadioButton) findViewById(R.id.rb_jieyong);
        // Registered before the fragments exist, which works because it only runs on a later check
        // change, when all five fragment fields are already set.
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Must be updated before the setter call below, or the setter's tab check would
                // still see the old id and ignore the cached count.
                mCheckId=checkedId;
                switch (checkedId) {
                    case R.id.rb_received_order:
                        switchFrag(R.id.ll_order_stat, orderFrag);
                        // Re-applies the count cached the last time this tab was active; if
                        // nothing was cached, the setter shows (0).
                        setOrderNum(orderNum);
                        break;
                    case R.id.rb_visited:
                        switchFrag(R.id.ll_order_stat, visitedFrag);
                        setVisitedNum(visitedNum);
                        break;
                    case R.id.rb_buy:
                        switchFrag(R.id.ll_order_stat, buyFrag);
                        setBuyNum(buyNum);
                        break;
                    case R.id.rb_wait_jieyong:
                        switchFrag(R.id.ll_order_stat, waitJieYongFrag);
                        setWJYNum(wJYNum);
                        break;
                    case R.id.rb_jieyong:
                        switchFrag(R.id.ll_order_stat, jieYongFrag);
                        setJYNum(jyNum);
                        break;
                }
            }
        });

        // Every fragment gets its own Bundle holding identical sendId and receiveId values, so
        // each tab is given the same partner pairing.
        orderFrag = new ReceivedOrderFrag();
        Bundle orderBundle = new Bundle();
        orderBundle.putString("sendId", sendId);
        orderBundle.putString("receiveId", receiveId);
        orderFrag.setArguments(orderBundle);

        visitedFrag = new VisitedFrag();
        Bundle visitBundle = new Bundle();
        visitBundle.putString("sendId", sendId);
        visitBundle.putString("receiveId", receiveId);
        visitedFrag.setArguments(visitBundle);

        buyFrag = new BuyFrag();
        Bundle buyBundle = new Bundle();
        buyBundle.putString("sendId", sendId);
        buyBundle.putString("receiveId", receiveId);
        buyFrag.setArguments(buyBundle);

        waitJieYongFrag = new WaitJieYongFrag();
        Bundle waitJieYongBundle = new Bundle();
        waitJieYongBundle.putString("sendId", sendId);
        waitJieYongBundle.putString("receiveId", receiveId);
        waitJieYongFrag.setArguments(waitJieYongBundle);

        jieYongFrag = new JieYongFrag();
        Bundle jieYongBundle = new Bundle();
        jieYongBundle.putString("sendId", sendId);
        jieYongBundle.putString("receiveId", receiveId);
        jieYongFrag.setArguments(jieYongBundle);

        // The first tab's fragment is shown without calling setOrderNum, so its button keeps the
        // layout text until a count is set.
        switchFrag(R.id.ll_order_stat, orderFrag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_back:
                finish();
                break;
            case R.id.tv_guadan_call:
                // Dials only when a partner record with a non-empty mobile exists; otherwise the
                // tap is ignored.
                if (mItemData!=null&&!TextUtils.isEmpty(mItemData.getMobile()))
                    CallUtil.call(this, mItemData.getMobile(), "");
                break;
        }
    }

    /**
     * Ignored unless the received-order tab is checked, so a count pushed for another tab is
     * dropped, not cached. Empty or null input becomes 0. For example, num "7" makes the first
     * button read 已受理 with (7) on a second line and resets the other four buttons to bare labels,
     * so only the checked tab shows a count.
     */
    public void setOrderNum(String num) {
        if(mCheckId!=R.id.rb_received_order){
            return;
        }
        if (TextUtils.isEmpty(num))
            num = "0";
        orderNum = num;
        rbReceivedOrder.setText("已受理\n(" + num + ")");
        rbVisited.setText("已到访");
        rbBuy.setText("已认购");
        rbWaitJieyong.setText("待结佣");
        rbJieyong.setText("已结佣");
    }

    /**
     * Same pattern as setOrderNum for the visited tab: it acts only while that tab is checked,
     * turns empty input into 0 and caches the count in visitedNum.
     */
    public void setVisitedNum(String num) {
        if(mCheckId!=R.id.rb_visited){
            return;
        }
        if (TextUtils.isEmpty(num))
            num = "0";
        visitedNum = num;
        rbReceivedOrder.setText("已受理");
        rbVisited.setText("已到访\n(" + num + ")");
        rbBuy.setText("已认购");
        rbWaitJieyong.setText("待结佣");
        rbJieyong.setText("已结佣");
    }

    /**
     * Buy-tab counterpart: it writes the count into the third button and caches it in buyNum, only
     * while that tab is checked.
     */
    public void setBuyNum(String num) {
        if(mCheckId!=R.id.rb_buy){
            return;
        }
        if (TextUtils.isEmpty(num))
            num = "0";
        buyNum = num;
        rbReceivedOrder.setText("已受理");
        rbVisited.setText("已到访");
        rbBuy.setText("已认购\n(" + num + ")");
        rbWaitJieyong.setText("待结佣");
        rbJieyong.setText("已结佣");
    }

    /**
     * Jieyong-tab counterpart: its count goes to the last button and is cached in jyNum.
     */
    public void setJYNum(String num) {
        if(mCheckId!=R.id.rb_jieyong){
            return;
        }
        if (TextUtils.isEmpty(num))
            num = "0";
        jyNum = num;
        rbReceivedOrder.setText("已受理");
        rbVisited.setText("已到访");
        rbBuy.setText("已认购");
        rbWaitJieyong.setText("待结佣");
        rbJieyong.setText("已结佣\n(" + num + ")");
    }

    /**
     * Wait-jieyong counterpart: it writes the fourth button and caches wJYNum.
     */
    public void setWJYNum(String num) {
        if(mCheckId!=R.id.rb_wait_jieyong){
            return;
        }
        if (TextUtils.isEmpty(num))
            num = "0";
        wJYNum = num;
        rbReceivedOrder.setText("已受理");
        rbVisited.setText("已到访");
        rbBuy.setText("已认购");
        rbWaitJieyong.setText("待结佣\n(" + num + ")");
        rbJieyong.setText("已结佣");
    }
}
