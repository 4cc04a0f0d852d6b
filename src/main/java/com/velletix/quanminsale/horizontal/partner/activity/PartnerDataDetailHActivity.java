/*
 * Shows the data detail screen for one partner entry: a title built from the intent, reward and
 * count figures in a header, and a list area holding one of three PartnerDataDetailFragment
 * instances picked by a radio tab. onCreate reads the title and status extras and builds all three
 * fragments up front, each with a different status argument. It shows the first fragment, then
 * wires the tab group to swap fragments and relabel the time column. The header figures are filled
 * only through showStatistics, while the assistant avatar and rolling message come from
 * KojiPartnerManager's callback, and a one-time guide dialog ends onCreate.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.client.partner.model.PartnerStatisticsData;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.view.TextSwitchView;
import com.velletix.quanminsale.horizontal.partner.dialog.KojiDialog;
import com.velletix.quanminsale.horizontal.partner.fragment.PartnerDataDetailFragment;

import java.util.ArrayList;

public class PartnerDataDetailHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate; EXTRA_PARTNER_ID is also reused as the key when the id
     * is forwarded to PartnerOrderDetailHActivity.
     */
    public static final String EXTRA_PARTNER_ID = "KEY_PARTNER_ID";
    public static final String EXTRA_PARTNER_MOBILE = "KEY_PARTNER_MOBILE";
    public static final String EXTRA_PARTNER_TITLE = "KEY_PARTNER_TITLE";
    public static final String EXTRA_PARTNER_STATUS = "KEY_PARTNER_STATUS";

    private TextView titleView;
    private TextView totalRewardView;//总收益
    private TextView todayRewardView;//今日收益
    private TextView personalRewardView;
    private TextView totalNumView;//总量
    private TextSwitchView rollView;

    /**
     * Each fragment is created once in onCreate, and the same object is passed to switchFrag on
     * every later tab change.
     */
    private PartnerDataDetailFragment subscribeFragment;
    private PartnerDataDetailFragment pendingFragment;
    private PartnerDataDetailFragment signedFragment;

    private ImageView menuDollImage;

    private RadioGroup tabGroup;
    private TextView timeTitleView;

    /**
     * Raw status extra; only the value "3" has an effect, recoloring the header labels and figures
     * in onCreate.
     */
    private String partnerStatus;

    @Override
    protected String getAnalyseName() {
        return "ReleaseHouseDetail";
    }

    @Override
    public void onClick(View v) {
        // Handles the three click targets registered near the end of onCreate; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_order_back:
                finish();
                break;
            case R.id.tv_check_detail:
                Analytics.onEvent("ReleaseHouseDetailLookBtn");

                Intent intent = new Intent(PartnerDataDetailHActivity.this, PartnerOrderDetailHActivity.class);
                // Passes on the partner id this activity received, under the same extra key.
                intent.putExtra(EXTRA_PARTNER_ID, "" + getIntent().getStringExtra(EXTRA_PARTNER_ID));

                startActivity(intent);
                break;

            case R.id.fl_menu_doll:
                // A new KojiDialog is built on every tap.
                KojiDialog kojiDialog = new KojiDialog(this);
                kojiDialog.show();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_partner_data_detail);

        hideTitle(true);

        titleView = (TextView) findViewById(R.id.tv_detail_title);
        // The title is replaced only when the extra is non-empty, e.g. "Tower A" becomes "Tower
        // A-数据详情"; otherwise the layout's own text stays.
        String strTitle = getIntent().getStringExtra(EXTRA_PARTNER_TITLE);
        if (!TextUtils.isEmpty(strTitle)) {
            titleView.setText(strTitle + "-数据详情");
        }

        timeTitleView = (TextView) findViewById(R.id.tv_time_title);
        totalRewardView = (TextView) findViewById(R.id.tv_total_reward);
        todayRewardView = (TextView) findViewById(R.id.tv_today_reward);
        personalRewardView = (TextView) findViewById(R.id.tv_personnal_reward);
        totalNumView = (TextView) findViewById(R.id.tv_total_num);

        rollView = (TextSwitchView) findViewById(R.id.tsv_menu_roll);

        partnerStatus = getIntent().getStringExtra(EXTRA_PARTNER_STATUS);
        // A status other than "3", or a missing extra, keeps the colors from the layout.
        if ("3".equals(partnerStatus)) {
            ((TextView) findViewById(R.id.tv_total_reward_title)).setTextColor(Color.parseColor("#cccccc"));
            ((TextView) findViewById(R.id.tv_today_reward_title)).setTextColor(Color.parseColor("#cccccc"));
            ((TextView) findViewById(R.id.tv_personal_reward_title)).setTextColor(Color.parseColor("#cccccc"));

            ((TextView) findViewById(R.id.tv_personnal_reward)).setTextColor(Color.parseColor("#dddddd"));
            totalRewardView.setTextColor(Color.parseColor("#15D4EC"));
            todayRewardView.setTextColor(Color.parseColor("#ffffff"));

        }

        // The three fragments differ only in the "status" int they carry: 60 for subscribe, 70 for
        // pending, 90 for signed.
        Bundle bundleSubcribePart = new Bundle();
        subscribeFragment = new PartnerDataDetailFragment();
        bundleSubcribePart.putInt("status", 60);
        subscribeFragment.setArguments(bundleSubcribePart);

        pendingFragment = new PartnerDataDetailFragment();
        Bundle bundlePendingPart = new Bundle();
        bundlePendingPart.putInt("status", 70);
        pendingFragment.setArguments(bundlePendingPart);

        signedFragment = new PartnerDataDetailFragment();
        Bundle bundleSignedPart = new Bundle();
        bundleSignedPart.putInt("status", 90);
        signedFragment.setArguments(bundleSignedPart);

        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        // The subscribe fragment is the one shown on opening, before any tab change.
        switchFrag(R.id.fl_msg_list, subscribeFragment);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every check change is reported as an other click first; an id matching none of
                // the cases gets only that report, with no switch.
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId) {

                    case R.id.rb_daijieyong:
                        Analytics.onEvent("ReleaseHouseDetailWait");
                        switchFrag(R.id.fl_msg_list, pendingFragment);
                        // Each tab also sets the time column heading so it matches the list being
                        // shown.
                        timeTitleView.setText("网签时间");
                        break;

                    case R.id.rb_yijieyong:
                        Analytics.onEvent("ReleaseHouseDetailOk");
                        switchFrag(R.id.fl_msg_list, signedFragment);
                        timeTitleView.setText("结佣时间");
                        break;
                    case R.id.rb_rengou:
                        Analytics.onEvent("ReleaseHouseDetailRengo");
                        switchFrag(R.id.fl_msg_list, subscribeFragment);
                        timeTitleView.setText("认购时间");
                        break;
                }
            }
        });

        findViewById(R.id.tv_check_detail).setOnClickListener(this);
        findViewById(R.id.fl_menu_doll).setOnClickListener(this);
        findViewById(R.id.iv_order_back).setOnClickListener(this);
        menuDollImage = (ImageView) findViewById(R.id.img_menu_doll);

        // The avatar and rolling message are filled only in this callback; null data leaves both
        // as laid out.
        KojiPartnerManager.getInstance().requestPartner(this, new KojiPartnerManager.KojiPartnerListener() {
            @Override
            public void onPartnerLoaded(KoJiPartner.Data data) {
                if (data != null) {
                    ImageLoader.getInstance().displayImage(data.getHead_pic(), menuDollImage, ImageOptions.AVATAR_OPTIONS);
                    if (data.getName() != null) {
                        String simpleInfo = "我是您的合伙人小二：" + data.getName() + "，您报备后的跟进与问题咨询都可在此联系我喔～";
                        // split the message into lines of at most 22 characters for the rolling view
                        ArrayList<String> listText = new ArrayList<>();
                        // A 50-character message yields three entries: characters 0 to 21, 22 to
                        // 43 and the last 6. A 30-character one yields 22 and 8, and 22 or fewer
                        // stays as one entry. The third entry keeps everything past character 44,
                        // however long.
                        if (simpleInfo.length() > 44) {
                            listText.add(simpleInfo.substring(0, 22));
                            listText.add(simpleInfo.substring(22, 44));
                            simpleInfo = simpleInfo.substring(44, simpleInfo.length());
                        } else if (simpleInfo.length() > 22) {
                            listText.add(simpleInfo.substring(0, 22));
                            simpleInfo = simpleInfo.substring(22, simpleInfo.length());
                        }

                        listText.add(simpleInfo);
                        rollView.setResources(listText);
                        rollView.setTextStillTime(3000);
                    }
                }

            }
        });

        // Runs after all views and listeners are set up, so the guide opens over a fully built
        // screen.
        showGuideOnce();
    }

    private void showGuideOnce() {
        // The flag is written right after show(), so the guide appears only once even if the
        // screen is closed while it is open.
        boolean guided = PreferenceUtils.getInstance().getBoolean(GuideDialog.KEY_PARTNER_SIGN_GUIDE, false);
        if (!guided) {
            new GuideDialog(this, new int[]{R.drawable.h_guide_partner_sign}).show();
            PreferenceUtils.getInstance().putBoolean(GuideDialog.KEY_PARTNER_SIGN_GUIDE, true);
        }

    }

    /**
     * Fills the header from data, which must be non-null because every getter is called on it
     * directly. Values are shown as returned: a total of 1200 becomes "¥1200", a prize of 500
     * becomes "500元/套" and a num of 3 becomes "3个".
     */
    public void showStatistics(PartnerStatisticsData.Data data) {
        totalRewardView.setText("¥" + data.getTotal_commission());
        todayRewardView.setText("¥" + data.getToday_commission());
        personalRewardView.setText(data.getCommission_prize() + "元/套");
        totalNumView.setText(data.getNum() + "个");
    }


}
