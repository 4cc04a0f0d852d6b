/*
 * Shows one commission-settlement application, identified by the apply id in the launching intent,
 * with its orders, a commission status and an invoice status. Each time the screen resumes,
 * loadDetail fetches the application and stores it in the detail field. renderDetail then fills
 * the order list, countdowns and status labels from that field. onClick reads the same field and
 * the text of each status button: "查看" opens the picture review screen, and "延时" asks for
 * confirmation and then calls delayApply, which reloads the detail when it succeeds.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderAdapter;
import com.velletix.quanminsale.client.shadow.model.ComissionDetailResponse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.MeasureListView;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The layout must contain every view id looked up in initViews, because the fields are cast and
 * used without null checks.
 */
public class CommissionRecordDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * start only sets KEY_APPLY_ID. A caller that wants the team name in the title before the data
     * loads must add KEY_TEAM_NAME to the intent itself.
     */
    public static final String KEY_APPLY_ID = "KEY_APPLY_ID";
    public static final String KEY_TEAM_NAME = "team_name";
    private static final int REQUEST_CODE_COMMISSION_PIC = 201;
    private static final int REQUEST_CODE_INVOICE_PIC = 202;

    private MeasureListView orderListView;
    private ShadowOrderAdapter orderAdapter;

    private TextView invoiceLookView;
    private TextView commissionLookView;
    private TextView orderCountView;

    private TextView commissionStatusView;
    private TextView invoiceStatusView;

    private TextView commissionCountDownView;
    private TextView commissionDelayedNumView;
    private TextView invoiceCountDownView;
    private TextView invoiceDelayedNumView;
    private View emptyView;
    private TextView detailTitleView;

    /**
     * Holds the last response that loaded successfully and stays null until then. A failed or
     * empty reload leaves the previous value in place, so renderDetail and onClick keep working
     * from the old data.
     */
    private ComissionDetailResponse.ComissionDetail detail;
    private String applyId;

    /**
     * Must run after setContentView. detailTitleView is looked up before setDetailTitle is called,
     * because that method writes to it.
     */
    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_detail_back).setOnClickListener(this);
        findViewById(R.id.tv_contact).setOnClickListener(this);
        invoiceLookView = (TextView) findViewById(R.id.tv_invoice_look);
        commissionLookView = (TextView) findViewById(R.id.tv_commission_look);
        orderCountView = (TextView) findViewById(R.id.tv_order_count);
        commissionStatusView = (TextView) findViewById(R.id.tv_status_css);
        invoiceStatusView = (TextView) findViewById(R.id.tv_status_invoice);
        emptyView = findViewById(R.id.v_empty);
        detailTitleView = (TextView) findViewById(R.id.tv_detail_title);
        commissionCountDownView = (TextView) findViewById(R.id.tv_yongjin_count_down);
        commissionDelayedNumView = (TextView) findViewById(R.id.tv_yongjin_delayed_num);
        invoiceCountDownView = (TextView) findViewById(R.id.tv_invoice_count_down);
        invoiceDelayedNumView = (TextView) findViewById(R.id.tv_invoice_delayed_num);
        commissionLookView.setOnClickListener(this);
        invoiceLookView.setOnClickListener(this);
        applyId = getIntent().getStringExtra(KEY_APPLY_ID);
        // Shows a provisional title built from the intent; renderDetail later replaces it with the
        // squadron name from the server.
        setDetailTitle(getIntent().getStringExtra(KEY_TEAM_NAME));
        orderListView = (MeasureListView) findViewById(R.id.pl_shadow_order);
        orderAdapter = new ShadowOrderAdapter(this, false);
        orderListView.setAdapter(orderAdapter);
    }

    public static void start(Activity activity, String apply_id) {
        Intent intent = new Intent(activity, CommissionRecordDetailActivity.class);
        intent.putExtra(KEY_APPLY_ID, apply_id);
        activity.startActivity(intent);
    }

    /**
     * Names longer than 8 characters are cut to 8 and get "..." added. For example, a 10-character
     * name becomes its first 8 characters, then "...-结佣申请处理". A null or empty title shows only the
     * suffix, without the dash.
     */
    private void setDetailTitle(String title) {
        if (!TextUtils.isEmpty(title) && title.length() > 8) {
            detailTitleView.setText(title.substring(0, 8) + "..." + "-" + "结佣申请处理");
        } else {
            detailTitleView.setText(TextUtils.isEmpty(title) ? "结佣申请处理" : title + "-" + "结佣申请处理");
        }
    }

    /**
     * This runs from onResume, so the detail is fetched on first show and again each time the user
     * returns from another screen, such as the picture review screen.
     */
    private void loadDetail() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("apply_id", applyId);
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/squadron-order-apply-info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                dismissProgressDialog();
                ToastUtils.show(errorMessage);
                // Calls renderDetail even on failure. If nothing was ever loaded this shows the
                // empty view; otherwise the previous detail is drawn again.
                renderDetail();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                ComissionDetailResponse res = (ComissionDetailResponse) response;
                // A null response shows a toast and keeps the previous detail rather than clearing
                // it.
                if (res != null) {
                    detail = res.getData();
                } else {
                    ToastUtils.show("网络异常！");
                }
                renderDetail();
            }
        }, ComissionDetailResponse.class);
    }

    /**
     * The result is parsed as CommState, but only success or failure is used. On success,
     * loadDetail runs again so the new countdown and delay count appear.
     */
    private void delayApply(String type) {
        //type  1佣金延迟2发票延迟
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("apply_id", applyId);
        params.put("type", type);
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/order-apply-delay", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                dismissProgressDialog();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                ToastUtils.show("延时成功！");
                loadDetail();
            }
        }, CommState.class);
    }

    //刷新Json里面的数据
    private void renderDetail() {
        // When nothing has loaded yet, only the empty view changes. The list, labels and title
        // keep whatever they showed before.
        if (detail == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Copies each server order into the adapter's OrderBean item type so the shared
        // ShadowOrderAdapter can draw it. A null order list gives an empty adapter.
        List<ComissionDetailResponse.OrderData> order_list = detail.getOrder_list();
        List<OrderBean.Data.DataList> list = new ArrayList<>();

        for (int i = 0; order_list != null && i < order_list.size(); i++) {
            ComissionDetailResponse.OrderData item = order_list.get(i);
            OrderBean.Data.DataList order = new OrderBean.Data.DataList();
            order.setId(item.getQmmf_order_id());
            order.setProject_name(item.getProject_name());
            order.setUser_name(item.getUser_name());
            // The adapter's updated-at slot is filled with the order's creation time.
            order.setUpdated_at(item.getCreated_at());
            order.setHouse_number(item.getHouse_number());
            list.add(order);
        }

        orderAdapter.setData(list);

        // The count comes from the adapter after setData. The same digits are passed to highlight,
        // so with 3 orders the "3" inside the sentence is colored.
        String jy = orderAdapter.getCount() + "";
        CharSequence text = StringUtils.highlight("本次申请结算佣金已选择 " + jy + " 个订单：", Color.parseColor("#ffbc17"), new String[]{jy});
        orderCountView.setText(text);

        // The countdown and delay-count strings are shown exactly as the server sends them, with
        // no formatting here.
        commissionCountDownView.setText(detail.getCommission_last_time());
        invoiceCountDownView.setText(detail.getBill_last_time());
        commissionDelayedNumView.setText(detail.getCommission_delayed_count());
        invoiceDelayedNumView.setText(detail.getBill_delayed_count());


        // The color is reset to white before the switch because the view is reused across reloads.
        // Otherwise a red or green color from an earlier status would carry over to a status that
        // sets no color.
        commissionStatusView.setTextColor(Color.WHITE);
        String commission_status = StringUtils.nullToEmpty(detail.getCommission_status());
        // Only "0" (waiting for upload) turns the action button into "延时"; statuses 10 to 50 turn
        // it into "查看". Statuses 20/30 (rejected) and 40/50 (approved) get two different colors.
        // An unlisted value, including the empty string that a null becomes, matches no case, so
        // the texts keep their earlier values.
        switch (commission_status) {
            case "0":
                commissionStatusView.setText("待上传");
                commissionLookView.setText("延时");
                break;
            case "10":
                commissionStatusView.setText("待审核");
                commissionLookView.setText("查看");
                break;
            case "20":
                commissionStatusView.setText("小二审核不通过");
                commissionStatusView.setTextColor(Color.parseColor("#f75522"));
                commissionLookView.setText("查看");
                break;
            case "30":
                commissionStatusView.setText("财务审核不通过");
                commissionStatusView.setTextColor(Color.parseColor("#f75522"));
                commissionLookView.setText("查看");
                break;
            case "40":
                commissionStatusView.setText("小二审核通过");
                commissionStatusView.setTextColor(Color.parseColor("#33c866"));
                commissionLookView.setText("查看");
                break;
            case "50":
                commissionStatusView.setText("财务审核通过");
                commissionStatusView.setTextColor(Color.parseColor("#33c866"));
                commissionLookView.setText("查看");
                break;
        }

        // Applies the same status mapping as the commission block, but to the invoice (bill)
        // fields and views.
        invoiceStatusView.setTextColor(Color.WHITE);
        String invoice_status = StringUtils.nullToEmpty(detail.getBill_status());
        switch (invoice_status) {
            case "0":
                invoiceStatusView.setText("待上传");
                invoiceLookView.setText("延时");
                break;
            case "10":
                invoiceStatusView.setText("待审核");
                invoiceLookView.setText("查看");
                break;
            case "20":
                invoiceStatusView.setText("小二审核不通过");
                invoiceStatusView.setTextColor(Color.parseColor("#f75522"));
                invoiceLookView.setText("查看");
                break;
            case "30":
                invoiceStatusView.setText("财务审核不通过");
                invoiceStatusView.setTextColor(Color.parseColor("#f75522"));
                invoiceLookView.setText("查看");
                break;
            case "40":
                invoiceStatusView.setText("小二审核通过");
                invoiceStatusView.setTextColor(Color.parseColor("#33c866"));
                invoiceLookView.setText("查看");
                break;
            case "50":
                invoiceStatusView.setText("财务审核通过");
                invoiceStatusView.setTextColor(Color.parseColor("#33c866"));
                invoiceLookView.setText("查看");
                break;
        }

        String created_at = detail.getCreated_at();
        if (created_at != null && created_at.length() > 10) {
            created_at = created_at.substring(0, 10);
        }

        // Replaces the title with the squadron name from the response. A null name falls back to
        // the suffix-only title.
        setDetailTitle(detail.getSquadron_name());
    }

    @Override
    protected String getAnalyseName() {
        return "OrderNewHousePayDetail";
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to ClickTracker before it is handled, with the back button
        // counted separately from all other views.
        if (v.getId() == R.id.iv_detail_back)
            ClickTracker.getInstance().onBackClick();
        else
            ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_invoice_look: {
                TextView tv = ((TextView) v);
                // The action is chosen by the button's current text, which renderDetail set from
                // the status. Changing those labels in one place without the other breaks the
                // click.
                if ("查看".equals(tv.getText())) {
                    List<String> image_list;
                    // The server's picture field is a comma-separated list, so "a.jpg,b.jpg"
                    // becomes two entries. A null field gives an empty list.
                    String bill_pic = (detail != null) ? detail.getBill_pic() : "";
                    if (bill_pic == null) {
                        image_list = new ArrayList<>();
                    } else {
                        image_list = Arrays.asList(bill_pic.split(","));
                    }

                    // false marks the review screen as showing the invoice pictures, together with
                    // the bill status and remark.
                    CommissionExaminePicActivity.start(this, REQUEST_CODE_INVOICE_PIC, applyId, false, image_list, detail.getOrder_list(), detail.getBill_status(), detail.getBill_remark());
                } else if ("延时".equals(tv.getText())) {
                    // A delay is offered only while 0 to 43,199 seconds (12 × 3600) remain. For
                    // example, 3600 seconds left shows the dialog, while 50000 seconds left shows
                    // the toast instead.
                    if (StringUtils.toLong(detail.getBill_last_second()) >= 0
                            && StringUtils.toLong(detail.getBill_last_second()) < 60 * 60 * 12) {
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setTitleText("提示");
                        dialog.setMessage((CharSequence) ("本次可延迟" + detail.getCould_bill_delay_time() + "小时，是否确认延迟？"));
                        ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // "2" requests an invoice delay; the left button only closes the
                                // dialog.
                                delayApply("2");
                            }
                        };
                        dialog.setConfirmListener(listener);
                        dialog.show();
                    } else {
                        ToastUtils.show("不满12小时才可进行延时操作");
                    }
                }
                break;
            }
            case R.id.tv_commission_look: {
                TextView tv = ((TextView) v);
                if ("查看".equals(tv.getText())) {
                    List<String> image_list;
                    String commission_pic = (detail != null) ? detail.getCommission_pic() : "";
                    if (commission_pic == null) {
                        image_list = new ArrayList<>();
                    } else {
                        image_list = Arrays.asList(commission_pic.split(","));
                    }
                    // true marks the review screen as showing the commission pictures, together
                    // with the commission status and remark.
                    CommissionExaminePicActivity.start(this, REQUEST_CODE_INVOICE_PIC, applyId, true, image_list,
                            detail.getOrder_list(),
                            detail.getCommission_status(),
                            detail.getCommission_remark());
                } else if ("延时".equals(tv.getText())) {
                    // Uses the same 12-hour window as the invoice branch, but applied to the
                    // commission's remaining seconds.
                    if (StringUtils.toLong(detail.getCommission_last_second()) >= 0
                            && StringUtils.toLong(detail.getCommission_last_second()) < 60 * 60 * 12) {
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setTitleText("提示");
                        dialog.setMessage((CharSequence) ("本次可延迟" + detail.getCould_commission_delay_time() + "小时，是否确认延迟？"));
                        ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // "1" requests a commission delay.
                                delayApply("1");
                            }
                        };
                        dialog.setConfirmListener(listener);
                        dialog.show();
                    } else {
                        ToastUtils.show("不满12小时才可进行延时操作");
                    }
                }
                break;
            }
            case R.id.tv_contact:
                Analytics.onEvent("OrderNewHousePayDetaiIm");
                // Chatting needs the creator's id, name, mobile and avatar from the loaded detail,
                // so the tap does nothing until a detail has loaded.
                if (detail == null) {
                    break;
                }
                ImHActivity.start(this, detail.getCreated_user_id(), detail.getCreated_user_name(), detail.getCreated_user_mobile(), detail.getHead_pic());
                break;
            case R.id.iv_detail_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_record_detail);
        initViews();
    }

    /**
     * The load happens here, not in onCreate, so data changed on another screen is shown again
     * when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }
}
