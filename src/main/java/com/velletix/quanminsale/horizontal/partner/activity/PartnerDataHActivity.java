/*
 * Runs the partner home screen: a header of balance and deal statistics, a pull-to-refresh grid of
 * the partner's listed projects with an empty-state layout, and buttons to finance, withdrawal,
 * listing and assistant screens. onCreate builds the views, starts the statistics request and the
 * assistant lookup, then shows a one-time guide. Every onResume calls ptrFrame.autoRefresh, whose
 * handler runs loadPartnerList, so the grid reloads whenever the screen comes back to the front.
 * The progress dialog that loadStatistics shows is dismissed by its own callbacks and also by a
 * successful list load.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.client.partner.model.Composite;
import com.velletix.quanminsale.client.partner.model.Partner;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.partner.adapter.PartnerAdapter;
import com.velletix.quanminsale.horizontal.partner.dialog.KojiDialog;
import com.velletix.quanminsale.horizontal.partner.listener.PartnerItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.List;

public class PartnerDataHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Created with null data in initViews, where its getItems() is handed to the grid's click
     * listener; loadPartnerList fills it later.
     */
    private PartnerAdapter partnerAdapter;
    private GridView partnerGrid;
    private PtrFrameLayout ptrFrame;

    private TextView withdrawMoneyView;// 提现金额
    private TextView totalDealView;// 总成交金额
    private TextView todayDealView;// 今日成交金额
    private TextView signHouseView;// 成功签约房源
    private TextView failHouseView;// 未成功签约房源
    private TextView emptyHintView;// 文字提示

    private ImageView menuDollImage;

    /**
     * emptyDataLayout and guapanLayout are shown alternately: the first when the adapter holds no
     * items after a successful list load, the second otherwise.
     */
    private View emptyDataLayout;
    private View guapanLayout;
    private TextView partnerHintView;

    @Override
    protected String getAnalyseName() {
        return "PartnerHome";
    }

    @Override
    public void onClick(View v) {
        // Cases that break out of the switch are reported with onOtherClick at the end. Back
        // returns early after onBackClick, so it is not also counted as an other click, and
        // unknown ids return with no report.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_partner_finance:
                Analytics.onEvent("PartnerHomeFinancing");
                intent = new Intent(PartnerDataHActivity.this, FinanceHActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_with_draw:
                Analytics.onEvent("PartnerHomeMoney");
                // The withdrawal page URL is built from the base URL with the current user's
                // mobile number as the caller query value and ends in the #/withdraw fragment,
                // then opens in CommWebHActivity.
                String partnerMoneyUrl = BaseApplication.baseUrl + "/assets/fzry-yongjin/dist/index.html?caller=" + BaseApplication.getUserInfo().getMobile() + "#/withdraw";
                Log.e("test", "url url =  " + partnerMoneyUrl);
                CommWebHActivity.open(PartnerDataHActivity.this, partnerMoneyUrl, true);
                break;
            case R.id.btn_guapan:
                Analytics.onEvent("PartnerHomeHandle");
                intent = new Intent(PartnerDataHActivity.this, HandleHouseHActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_partner_back:
                finish();
                ClickTracker.getInstance().onBackClick();
                return;
            // The empty-state hint opens the same listing screen and logs the same event as
            // btn_guapan.
            case R.id.tv_empty_data:
                Analytics.onEvent("PartnerHomeHandle");
                intent = new Intent(PartnerDataHActivity.this, HandleHouseHActivity.class);
                startActivity(intent);
                break;
            case R.id.img_menu_doll:
                Analytics.onEvent("PartnerHomeKoji");

                KojiDialog kojiDialog = new KojiDialog(this);
                kojiDialog.show();
                break;
            default:
                return;
        }
        ClickTracker.getInstance().onOtherClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_partner_data);
        // Views must exist before showGuideOnce and before onResume's autoRefresh touches
        // ptrFrame.
        initViews();
        showGuideOnce();
    }

    private String formatAmount(String wdAmount) {
        String formatAmount = wdAmount;
        if (StringUtils.toDouble(wdAmount) > 10000) {
            double dAmount = StringUtils.toDouble(wdAmount);
            DecimalFormat df = new DecimalFormat("#.00");
            formatAmount = df.format(dAmount / 10000) + "万";
        }
        return formatAmount;
    }

    private void showGuideOnce() {
        boolean guided = PreferenceUtils.getInstance().getBoolean(GuideDialog.KEY_PARTNER_DATA_GUIDE, false);
        if (!guided) {
            new GuideDialog(this, new int[]{R.drawable.h_guide_partner_data}).show();
            PreferenceUtils.getInstance().putBoolean(GuideDialog.KEY_PARTNER_DATA_GUIDE, true);
        }
    }

    private void initViews() {
        hideTitle(true);

        partnerGrid = (GridView) findViewById(R.id.gv_partner);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);

        // ViewUtils sets up the frame before the handler is attached; onLoadMoreBegin is left
        // empty, so only pull-down refresh loads data.
        ViewUtils.initPtrFrame(ptrFrame);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout arg0) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout arg0) {
                loadPartnerList();
            }

            // Pull-down refresh is allowed only when the grid is at its very top: first visible
            // position 0 and that child's top edge at 0. An empty grid has no child, so refresh is
            // refused. A grid with first position 0 but a top of -40 also returns false.
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                int firstPosition = partnerGrid.getFirstVisiblePosition();
                if (firstPosition == 0) {
                    View firstChildView = partnerGrid.getChildAt(firstPosition);
                    if (null != firstChildView) {
                        int top = firstChildView.getTop();
                        return top == 0;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.iv_partner_back).setOnClickListener(this);
        findViewById(R.id.btn_with_draw).setOnClickListener(this);
        findViewById(R.id.img_menu_doll).setOnClickListener(this);
        findViewById(R.id.btn_guapan).setOnClickListener(this);
        findViewById(R.id.tv_empty_data).setOnClickListener(this);
        findViewById(R.id.rl_partner_finance).setOnClickListener(this);

        withdrawMoneyView = (TextView) findViewById(R.id.tv_withdraw_money);
        // The balance comes from the cached user info at creation time, and neither request below
        // updates it.
        withdrawMoneyView.setText("¥" + BaseApplication.getUserInfo().getBalance());

        totalDealView = (TextView) findViewById(R.id.tv_total_deal_money);
        todayDealView = (TextView) findViewById(R.id.tv_today_deal_money);

        signHouseView = (TextView) findViewById(R.id.tv_sign_house);
        failHouseView = (TextView) findViewById(R.id.tv_fail_house);
        emptyHintView = (TextView) findViewById(R.id.tv_empty_data);

        emptyHintView.setText("点击\"+\"号,把你的楼盘提交给示例平台");

        menuDollImage = (ImageView) findViewById(R.id.img_menu_doll);
        partnerHintView = (TextView) findViewById(R.id.tv_partner_hint);

        // Starts before the adapter is attached; the progress dialog it shows covers this request.
        loadStatistics();
        KojiPartnerManager.getInstance().requestPartner(this, new KojiPartnerManager.KojiPartnerListener() {
            @Override
            public void onPartnerLoaded(KoJiPartner.Data data) {
                if (data != null) {
                    ImageLoader.getInstance().displayImage(data.getHead_pic(), menuDollImage, ImageOptions.AVATAR_OPTIONS);

                    // The assistant's name is placed straight into the hint sentence; null data
                    // leaves the avatar and hint as laid out.
                    partnerHintView.setText("我是您的合伙人小二" + data.getName() +",有任何挂盘疑问,请点我咨询。");
                }

            }
        });

        partnerAdapter = new PartnerAdapter(PartnerDataHActivity.this, null);
        partnerGrid.setAdapter(partnerAdapter);

        // getItems() is read once here, when the adapter still has no data.
        partnerGrid.setOnItemClickListener(new PartnerItemClickListener(this, partnerAdapter.getItems()));
        emptyDataLayout = findViewById(R.id.partner_empty_data);
        guapanLayout = findViewById(R.id.ll_guapan);
    }

    /**
     * Fetches the project list with the factory's default params only. Both callbacks end the
     * refresh animation, and a failure leaves the grid and both layouts as they were.
     */
    private void loadPartnerList() {
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/gp/project-list", params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int arg0, String arg1) {
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ptrFrame.refreshComplete();
                        // The adapter is only updated when the list has at least one entry, so a
                        // null or empty response keeps whatever the grid already showed, and the
                        // visibility check below works from that earlier count.
                        if (o != null) {
                            Partner partner = (Partner) o;
                            if (partner != null) {
                                List<Partner.PartnerDataList> listData = partner.getData();
                                if (listData != null && listData.size() > 0) {
                                    partnerAdapter.setData(listData);
                                }
                            }
                        }

                        // For example, a first load that returns no items leaves the count at 0,
                        // so the empty layout is shown and the listing layout hidden.
                        if (partnerAdapter == null || partnerAdapter.getCount() == 0) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                            guapanLayout.setVisibility(View.GONE);
                        } else {
                            emptyDataLayout.setVisibility(View.GONE);
                            guapanLayout.setVisibility(View.VISIBLE);

                        }

                        // Also dismisses the dialog that loadStatistics showed.
                        dismissProgressDialog();
                    }
                }, Partner.class);
    }

    /**
     * Shows the progress dialog, then requests statistics for the current user id; both callbacks
     * dismiss it before anything else.
     */
    private void loadStatistics() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("uid", BaseApplication.getUserInfo().getId());

        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/gp/statistics", params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int arg0, String arg1) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressDialog();
                        if (o != null) {
                            Composite composite = (Composite) o;
                            Composite.CompositeData compositeData = composite.getData();
                            if (compositeData != null) {
                                // Each null or empty field falls back to zero text: a missing
                                // total_deal shows "¥0" and a missing yqy shows "0". Non-empty
                                // values are shown unchanged.
                                if (TextUtils.isEmpty(compositeData.getTotal_deal())) {
                                    totalDealView.setText("¥0");
                                } else {
                                    totalDealView.setText("¥" + compositeData.getTotal_deal());
                                }
                                if (TextUtils.isEmpty(compositeData.getToday_deal())) {
                                    todayDealView.setText("¥0");
                                } else {
                                    todayDealView.setText("¥" + compositeData.getToday_deal());
                                }

                                if (TextUtils.isEmpty(compositeData.getYqy())) {
                                    signHouseView.setText("0");
                                } else {
                                    signHouseView.setText(compositeData.getYqy());
                                }

                                if (TextUtils.isEmpty(compositeData.getYsx())) {
                                    failHouseView.setText("0");
                                } else {
                                    failHouseView.setText(compositeData.getYsx());
                                }
                            }
                        }
                    }
                }, Composite.class);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so the initial grid load comes from here and not from
        // onCreate.
        ptrFrame.autoRefresh();
    }
}
