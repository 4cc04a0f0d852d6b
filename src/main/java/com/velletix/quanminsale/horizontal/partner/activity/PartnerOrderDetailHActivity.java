/*
 * Shows one listing record whose id arrives as an intent extra: it fetches the record, marks a
 * four-step progress strip according to the record's status, and fills the name, price, policy,
 * address, remarks, sign period and project-type tags. A header avatar and a rolling greeting come
 * from the partner manager, and tapping the avatar opens a dialog. The detail request stores its
 * result in detailData, which both bindDetail and updateGuapanStatus read. The withdraw text
 * button starts hidden and is shown only by bindDetail for status 1, so it can only be clicked
 * after detailData is set.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.partner.model.GuapanDetail;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.TextSwitchView;
import com.velletix.quanminsale.horizontal.partner.dialog.KojiDialog;

import java.util.ArrayList;

public class PartnerOrderDetailHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Callers must put the record id under this key. onCreate reads it once and passes it straight
     * to the detail request.
     */
    public static final String partnerIdExtra = "KEY_PARTNER_ID";

    private ImageView menuDollImage;
    private TextSwitchView menuRollView;

    /**
     * The progress strip has steps for wait, arrive, join and lose, each with an icon and a label
     * box. Every step except wait also has a connector line box. bindDetail only ever checks boxes
     * or changes their visibility, so the strip reflects one status per screen load.
     */
    private CheckBox checkWaitPic, checkWaitTxt;
    private CheckBox checkArrivePic, checkArriveTxt, checkArriveLine;
    private CheckBox checkJoinPic, checkJoinTxt, checkJoinLine;
    private CheckBox checkLosePic, checkLoseTxt, checkLoseLine;

    private TextView xeValue, xeTime, xeTimeHint;
    private TextView nameText;
    /**
     * There are six tag slots. initViews hides all of them, and bindDetail reveals one per project
     * type.
     */
    private TextView[] projectTypeViews;
    private TextView moneyEvenText;
    private TextView policyText;
    private TextView cityText;
    private TextView remarksText;
    private TextView backText;

    private TextView signTime;
    private View signTimeLayout;
    private View moneyEvenLayout;
    private View policyLayout;
    private View cityLayout;
    private View remarksLayout;
    private View remarksDivider;

    private TextView titleText;

    /**
     * This is null until the detail request succeeds. bindDetail and updateGuapanStatus both
     * dereference it without a check.
     */
    private GuapanDetail.Data detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadDetail, because the response callback writes into the
        // views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_partner_order_detail);
        hideTitle(true);
        initViews();
        loadDetail(getIntent().getStringExtra(partnerIdExtra));
    }

    private void initViews() {
        checkWaitPic = (CheckBox) findViewById(R.id.cb_partner_order_wait_pic);
        checkWaitTxt = (CheckBox) findViewById(R.id.cb_partner_order_wait_txt);
        checkArrivePic = (CheckBox) findViewById(R.id.cb_partner_order_arrive_pic);
        checkArriveTxt = (CheckBox) findViewById(R.id.cb_partner_order_arrive_txt);
        checkArriveLine = (CheckBox) findViewById(R.id.cb_partner_order_arrive_line);
        checkJoinPic = (CheckBox) findViewById(R.id.cb_partner_order_join_pic);
        checkJoinTxt = (CheckBox) findViewById(R.id.cb_partner_order_join_txt);
        checkJoinLine = (CheckBox) findViewById(R.id.cb_partner_order_join_line);
        checkLosePic = (CheckBox) findViewById(R.id.cb_partner_order_lose_pic);
        checkLoseTxt = (CheckBox) findViewById(R.id.cb_partner_order_lose_txt);
        checkLoseLine = (CheckBox) findViewById(R.id.cb_partner_order_lose_line);
        xeValue = (TextView) findViewById(R.id.tv_partner_order_xe);
        xeTimeHint = (TextView) findViewById(R.id.tv_partner_order_xe_time_hint);
        xeTime = (TextView) findViewById(R.id.tv_partner_order_xe_time);
        signTime = (TextView) findViewById(R.id.tv_partner_order_sign_time);
        signTimeLayout = findViewById(R.id.ll_partner_order_sign_time);
        nameText = (TextView) findViewById(R.id.tv_partner_order_name);
        menuRollView = (TextSwitchView) findViewById(R.id.tsv_menu_roll);

        // The slot count of six is also the cap hard-coded in bindDetail's loop, so both must
        // change together.
        projectTypeViews = new TextView[6];
        projectTypeViews[0] = (TextView) findViewById(R.id.tv_partner_order_1);
        projectTypeViews[1] = (TextView) findViewById(R.id.tv_partner_order_2);
        projectTypeViews[2] = (TextView) findViewById(R.id.tv_partner_order_3);
        projectTypeViews[3] = (TextView) findViewById(R.id.tv_partner_order_4);
        projectTypeViews[4] = (TextView) findViewById(R.id.tv_partner_order_5);
        projectTypeViews[5] = (TextView) findViewById(R.id.tv_partner_order_6);
        for (int i = 0; i < projectTypeViews.length; i++) {
            projectTypeViews[i].setVisibility(View.GONE);
        }
        moneyEvenText = (TextView) findViewById(R.id.tv_partner_order_money_even);
        moneyEvenLayout = findViewById(R.id.ll_partner_order_money_even);
        policyText = (TextView) findViewById(R.id.tv_partner_order_policy);
        policyLayout = findViewById(R.id.ll_partner_order_policy);
        cityText = (TextView) findViewById(R.id.tv_partner_order_city);
        cityLayout = findViewById(R.id.ll_partner_order_city);
        remarksText = (TextView) findViewById(R.id.tv_partner_order_remarks);
        remarksLayout = findViewById(R.id.ll_partner_order_remarks);
        remarksDivider = findViewById(R.id.view_partner_order_remarks);
        backText = (TextView) findViewById(R.id.tv_partner_order_back);
        titleText = (TextView) findViewById(R.id.tv_partner_order_title);

        // This stays hidden unless bindDetail reaches status 1. That keeps updateGuapanStatus
        // unreachable while detailData is still null.
        backText.setVisibility(View.GONE);

        backText.setOnClickListener(this);
        findViewById(R.id.iv_partner_order_back).setOnClickListener(this);
        findViewById(R.id.fl_menu_doll).setOnClickListener(this);

        menuDollImage = (ImageView) findViewById(R.id.img_menu_doll);
        KojiPartnerManager.getInstance().requestPartner(this, new KojiPartnerManager.KojiPartnerListener() {
            @Override
            public void onPartnerLoaded(KoJiPartner.Data data) {
                // If no partner is returned, the header keeps its layout defaults. If the name is
                // missing, the avatar is still shown, but the rolling greeting is skipped.
                if (data == null) {
                    return;
                }
                ImageLoader.getInstance().displayImage(data.getHead_pic(), menuDollImage, ImageOptions.AVATAR_OPTIONS);
                if (data.getName() == null) {
                    return;
                }
                String content = "我是您的合伙人小二：" + data.getName() + "，您报备后的跟进与问题咨询都可在此联系我喔～";
                // split the message into lines of at most 22 characters
                ArrayList<String> list = new ArrayList<>();
                // The fixed text around the name is 32 characters long. A 3-character name gives
                // 35 characters, split as 22 and 13. A 13-character name gives 45 characters,
                // split as 22, 22 and 1. The third piece takes every remaining character, so names
                // longer than 12 characters make it longer than 22.
                if (content.length() > 44) {
                    list.add(content.substring(0, 22));
                    list.add(content.substring(22, 44));
                    list.add(content.substring(44, content.length()));
                } else if (content.length() > 22) {
                    list.add(content.substring(0, 22));
                    list.add(content.substring(22, content.length()));
                } else {
                    list.add(content);
                }
                menuRollView.setResources(list);
                menuRollView.setTextStillTime(3000);
            }
        });
    }

    private void loadDetail(String id) {
        // The dialog is dismissed first in both callbacks, before any early return, so an empty
        // response cannot leave it showing.
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("id", id);
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/gp/guapan-detail", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                if (result == null) {
                    return;
                }
                GuapanDetail gd = (GuapanDetail) result;
                // An empty body or missing data leaves the screen in its initial state: all steps
                // unchecked, tags hidden and the withdraw button hidden.
                if (gd == null || gd.getData() == null) {
                    return;
                }
                detailData = gd.getData();
                bindDetail();
            }
        }, GuapanDetail.class);
    }

    private void bindDetail() {
        detailData.getStatistics();
        // Each case sets the title suffix, the time label and the timestamp source, and checks
        // steps cumulatively. For example, 1 uses created_at and checks wait only. 2 uses
        // updated_at and adds arrive. 3 uses sign_at, adds join and swaps remarks for the price,
        // policy and sign-period rows. Any other value, such as 5, matches no case, so the title,
        // time label and progress stay unset while the shared fields below are still filled.
        int status = detailData.getStatus();
        switch (status) {
            case 1:
                titleText.setText(detailData.getProject_name() + "-挂盘详情");
                checkWaitPic.setChecked(true);
                checkWaitTxt.setChecked(true);
                xeTimeHint.setText("挂盘时间      ");
                xeTime.setText(detailData.getCreated_at());
                backText.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleText.setText(detailData.getProject_name() + "-接盘详情");
                checkWaitPic.setChecked(true);
                checkWaitTxt.setChecked(true);
                checkArrivePic.setChecked(true);
                checkArriveTxt.setChecked(true);
                checkArriveLine.setChecked(true);
                xeTimeHint.setText("接盘时间      ");
                xeTime.setText(detailData.getUpdated_at());
                break;
            case 3:
                titleText.setText(detailData.getProject_name() + "-签约详情");
                checkWaitPic.setChecked(true);
                checkWaitTxt.setChecked(true);
                checkArrivePic.setChecked(true);
                checkArriveTxt.setChecked(true);
                checkArriveLine.setChecked(true);
                checkJoinPic.setChecked(true);
                checkJoinTxt.setChecked(true);
                checkJoinLine.setChecked(true);
                xeTimeHint.setText("签约时间      ");
                xeTime.setText(detailData.getSign_at());
                remarksDivider.setVisibility(View.GONE);
                remarksLayout.setVisibility(View.GONE);
                moneyEvenLayout.setVisibility(View.VISIBLE);
                policyLayout.setVisibility(View.VISIBLE);
                signTimeLayout.setVisibility(View.VISIBLE);
                break;
            // Here join is hidden and replaced by the lose step. The strip reads wait, arrive,
            // lose, with no price, policy or sign-period rows.
            case 4:
                titleText.setText(detailData.getProject_name() + "-失效详情");
                checkWaitPic.setChecked(true);
                checkWaitTxt.setChecked(true);
                checkArrivePic.setChecked(true);
                checkArriveTxt.setChecked(true);
                checkArriveLine.setChecked(true);
                checkJoinPic.setVisibility(View.GONE);
                checkJoinTxt.setVisibility(View.GONE);
                checkJoinLine.setVisibility(View.GONE);
                checkLosePic.setVisibility(View.VISIBLE);
                checkLoseTxt.setVisibility(View.VISIBLE);
                checkLoseLine.setVisibility(View.VISIBLE);
                checkLosePic.setChecked(true);
                checkLoseTxt.setChecked(true);
                checkLoseLine.setChecked(true);
                xeTimeHint.setText("失效时间      ");
                xeTime.setText(detailData.getUpdated_at());
                break;
            // Unlike status 4, join stays visible and checked alongside lose, and the price,
            // policy and sign-period rows are shown as in status 3. Both cases use the same title
            // suffix and updated_at.
            case 6:
                titleText.setText(detailData.getProject_name() + "-失效详情");
                xeTime.setText(detailData.getUpdated_at());
                xeTimeHint.setText("失效时间      ");
                checkWaitPic.setChecked(true);
                checkWaitTxt.setChecked(true);
                checkArrivePic.setChecked(true);
                checkArriveTxt.setChecked(true);
                checkArriveLine.setChecked(true);
                checkJoinPic.setChecked(true);
                checkJoinTxt.setChecked(true);
                checkJoinLine.setChecked(true);
                checkLosePic.setChecked(true);
                checkLoseTxt.setChecked(true);
                checkLoseLine.setChecked(true);
                checkLosePic.setVisibility(View.VISIBLE);
                checkLoseTxt.setVisibility(View.VISIBLE);
                checkLoseLine.setVisibility(View.VISIBLE);
                signTimeLayout.setVisibility(View.VISIBLE);
                moneyEvenLayout.setVisibility(View.VISIBLE);
                policyLayout.setVisibility(View.VISIBLE);
                remarksDivider.setVisibility(View.GONE);
                remarksLayout.setVisibility(View.GONE);
                break;

        }
        // These fields are bound for every status, including unmatched ones. The rows hidden or
        // shown above only control which of them the user sees.
        xeValue.setText(detailData.getXiaoer());
        nameText.setText(detailData.getProject_name());

        moneyEvenText.setText(detailData.getPrice() + "元/m²");
        policyText.setText(detailData.getPreferential_policy());
        cityText.setText(detailData.getAddress());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the placeholder instead
        // of a blank row.
        remarksText.setText(TextUtils.isEmpty(detailData.getNote()) ? "暂无" : detailData.getNote());
        // The start and end values are joined as text, with a separator between them. No date
        // parsing happens here, so the server's format is displayed as is.
        signTime.setText(detailData.getStart_time() + "  至  " + detailData.getEnd_time());

        // A null array leaves all six slots hidden. For eight types, only the first six fill slots
        // 0 to 5 and the rest are dropped. For two types, slots 2 to 5 stay hidden from initViews.
        String[] projectTypes = detailData.getProject_type();
        if (projectTypes != null) {
            for (int i = 0; i < projectTypes.length; i++) {
                if (i >= 6) {
                    break;
                }
                projectTypeViews[i].setText(projectTypes[i]);
                projectTypeViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void showGuideIfNeeded() {
        boolean hasShown = PreferenceUtils.getInstance().getBoolean(GuideDialog.KEY_PARTNER_SIGN_GUIDE, false);
        if (!hasShown) {
            new GuideDialog(this, new int[]{R.drawable.h_guide_partner_sign}).show();
            PreferenceUtils.getInstance().putBoolean(GuideDialog.KEY_PARTNER_SIGN_GUIDE, true);
        }
    }

    private void updateGuapanStatus() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        // The id comes from the loaded record rather than the intent extra. The status sent is
        // always the fixed value "5".
        params.put("id", detailData.getId());
        params.put("status", "5");
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/gp/update-guapan-status", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                if (result == null) {
                    return;
                }
                StateData data = (StateData) result;
                // The screen closes only when a state object comes back, and its message is
                // toasted first. A failure or empty reply leaves the user on the page with the
                // record still shown.
                if (data == null || data.getState() == null) {
                    return;
                }
                ToastUtils.show(data.getState().getMsg());
                finish();
            }
        }, StateData.class);
    }

    @Override
    protected String getAnalyseName() {
        return "ReleaseHouseDetailLook";
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before dispatch. Only the back icon counts as a back click; the withdraw
        // text and the avatar both count as other clicks.
        if (view.getId() == R.id.iv_partner_order_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            // The withdraw text does not close the screen directly. It finishes only from the
            // success callback of updateGuapanStatus.
            case R.id.tv_partner_order_back:
                updateGuapanStatus();
                break;
            case R.id.iv_partner_order_back:
                finish();
                break;
            case R.id.fl_menu_doll:
                new KojiDialog(this).show();
                break;
        }
    }
}
