/*
 * Shows the user's bag of tickets as a paged pull-to-refresh list next to a detail panel, and lets
 * a selected ticket be redeemed by scanning or by showing its QR code. loadBagList fetches the
 * current page, merges it into items and refills the adapter, then selects the first row. showItem
 * renders that row's fields, and its status decides which buttons appear. The fields page, items
 * and selectedItem are shared by the refresh, load-more and row-tap listeners and by the request
 * callbacks. The auto button starts a scan activity with request code 100; its result goes through
 * onActivityResult into submitQrcode, which posts the scanned string with the selected card id.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.BagData;
import com.velletix.quanminsale.client.me.model.ScanQrcodeData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.me.adapter.BagTicketAdapter;
import com.velletix.quanminsale.horizontal.me.activity.QrcodeExchangeHActivity;
import com.velletix.quanminsale.horizontal.me.dialog.QrcodeDialog;
import com.velletix.quanminsale.horizontal.me.dialog.ScanCardDialog;

import java.util.List;

/**
 * 我的 -- 背包卡券
 */

public class BagTicketFragment extends BaseLazyFragment implements View.OnClickListener {

    private PullToRefreshLayout ticketList;
    /**
     * Page last requested from the server, starting at 1. It is reset to 1 on resume and on
     * pull-to-refresh, raised by load-more, and lowered again when a later page fails or comes
     * back empty.
     */
    private int page;

    private View emptyView;
    private LinearLayout rightLayout;
    private QrcodeDialog qrcodeDialog;

    private BagTicketAdapter adapter;
    /**
     * Rows loaded so far: page 1 replaces them and later pages extend them, and the whole list is
     * then handed to the adapter.
     */
    private List<BagData.Data.ItemData> items;
    /**
     * Ticket shown in the detail panel; the QR code button reads it, and so does the card_id sent
     * with a scan.
     */
    private BagData.Data.ItemData selectedItem;

    private ImageView logoView;
    private TextView titleView;
    private TextView titleHintView;
    private TextView timeView;
    private TextView contentView;

    private Button autoButton;
    private Button alreadyButton;
    private Button codeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_bag_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 数据从网络获取
        page = 1;
        // Each resume starts again from page 1, so coming back from the scan activity also reloads
        // the list.
        loadBagList();
    }

    @Override
    protected void lazyLoad() {
        ticketList.autoRefresh();
    }

    private void initViews(View view) {
        qrcodeDialog = new QrcodeDialog(getContext());

        logoView = (ImageView) view.findViewById(R.id.img_bag_logo);
        titleView = (TextView) view.findViewById(R.id.tv_bag_title);
        titleHintView = (TextView) view.findViewById(R.id.tv_bag_title_hint);
        timeView = (TextView) view.findViewById(R.id.tv_bag_time);
        contentView = (TextView) view.findViewById(R.id.tv_bag_content);

        autoButton = (Button) view.findViewById(R.id.btn_bag_auto);
        codeButton = (Button) view.findViewById(R.id.btn_bag_code);
        alreadyButton = (Button) view.findViewById(R.id.btn_bag_already);
        // The action buttons stay hidden until showItem picks them from a ticket's status.
        autoButton.setVisibility(View.GONE);
        codeButton.setVisibility(View.GONE);
        alreadyButton.setVisibility(View.GONE);

        autoButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        alreadyButton.setOnClickListener(this);

        ticketList = (PullToRefreshLayout) view.findViewById(R.id.ptr_bag_list);
        rightLayout = (LinearLayout) view.findViewById(R.id.ll_right);
        emptyView = view.findViewById(R.id.view_no_data);

        // The list and the detail panel stay hidden until a load leaves at least one row in the
        // adapter, as checked at the end of loadBagList.
        ticketList.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);

        adapter = new BagTicketAdapter(getActivity());
        ticketList.setAdapter(adapter);

        ticketList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadBagList();
            }
        });

        ticketList.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With rows present, the next page is requested, so page 2 becomes 3; with none
                // yet, load-more falls back to fetching page 1.
                if (items != null && !items.isEmpty()) {
                    page++;
                } else {
                    page = 1;
                }

                loadBagList();
            }
        });

        ticketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight, the detail panel and selectedItem all follow the tapped row, so
                // the buttons then act on that ticket.
                adapter.setSelected(position);
                selectedItem = adapter.getItem(position);
                showItem(selectedItem);
            }
        });

    }

    private void showItem(BagData.Data.ItemData item) {
        titleView.setText(item.getProject_name());
        titleHintView.setText(item.getType_name());
        contentView.setText(Html.fromHtml(item.getDescription()));

        // The same views serve every ticket, so the buttons are hidden again here; without this,
        // the buttons of the ticket shown before would stay visible.
        autoButton.setVisibility(View.GONE);
        codeButton.setVisibility(View.GONE);
        alreadyButton.setVisibility(View.GONE);
        timeView.setText("");

        // getStatus() must be non-null, because a switch on a null String throws
        // NullPointerException. An unlisted status shows no buttons. timeView is cleared first, so
        // it stays empty when no branch sets it.
        switch (item.getStatus()) {
            case "1":
                // Validity type "1" shows unused_time as it is. Otherwise a date range is shown
                // only when both timestamps are longer than 10 characters, and each is cut to its
                // first 10: a 19-character timestamp keeps 10 characters, while one of exactly 10
                // shows no range.
                if ("1".equals(item.getValidity_type())) {
                    timeView.setText("剩余时间：" + item.getUnused_time());
                } else if (!TextUtils.isEmpty(item.getBegin_timestamp())
                        && item.getBegin_timestamp().length() > 10
                        && !TextUtils.isEmpty(item.getEnd_timestamp())
                        && item.getEnd_timestamp().length() > 10) {
                    timeView.setText("有效期限：\n" + item.getBegin_timestamp().substring(0, 10) + " 至 " + item.getEnd_timestamp().substring(0, 10));
                }
                // Status "1" is the only case that offers the auto and QR code buttons, and it
                // shows them even when no date line was set.
                autoButton.setVisibility(View.VISIBLE);
                codeButton.setVisibility(View.VISIBLE);
                break;
            case "3":
                // Statuses "3" and "4" differ only in a space after the colon; the button appears
                // only when created_at is longer than 10 characters.
                if (!TextUtils.isEmpty(item.getCreated_at()) && item.getCreated_at().length() > 10) {
                    timeView.setText("领取时间： " + item.getCreated_at().substring(0, 10));
                    alreadyButton.setText("已领取");
                    alreadyButton.setVisibility(View.VISIBLE);
                }
                break;
            case "4":
                if (!TextUtils.isEmpty(item.getCreated_at()) && item.getCreated_at().length() > 10) {
                    timeView.setText("领取时间：" + item.getCreated_at().substring(0, 10));
                    alreadyButton.setText("已领取");
                    alreadyButton.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                // Unlike the other cases, status "2" shows its button even when get_time is
                // missing or too short.
                if (!TextUtils.isEmpty(item.getGet_time()) && item.getGet_time().length() > 10) {
                    timeView.setText("兑换时间：" + item.getGet_time().substring(0, 10));
                }
                alreadyButton.setText("已兑换");
                alreadyButton.setVisibility(View.VISIBLE);
                break;
            case "5":
                // Status "5" shows the end date and its button only when end_timestamp is longer
                // than 10 characters.
                if (!TextUtils.isEmpty(item.getEnd_timestamp()) && item.getEnd_timestamp().length() > 10) {
                    timeView.setText("过期时间：" + item.getEnd_timestamp().substring(0, 10));
                    alreadyButton.setText("已过期");
                    alreadyButton.setVisibility(View.VISIBLE);
                }
                break;
        }

        // A type name outside these six cases leaves the logo of the ticket shown before;
        // type_name must also be non-null, for the same reason as the status switch.
        switch (item.getType_name()) {
            case "代金券":
                logoView.setImageResource(R.drawable.h_img_bag_you_dai);
                break;
            case "会员卡":
                logoView.setImageResource(R.drawable.h_img_bag_you_card);
                break;
            case "礼品券":
                logoView.setImageResource(R.drawable.h_img_bag_you_ni);
                break;
            case "团购券":
                logoView.setImageResource(R.drawable.h_img_bag_you_tuang);
                break;
            case "折扣券":
                logoView.setImageResource(R.drawable.h_img_bag_you_ze);
                break;
            case "优惠券":
                logoView.setImageResource(R.drawable.h_img_bag_you_hui);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the one used by the auto button. The returned Intent is read
        // without a null check, so a RESULT_OK result must carry data.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            // 解析Activity返回的String信息
            String resultString = data.getStringExtra("result_string");

            submitQrcode(resultString);
        }
    }

    /**
     * The reply is routed by its data type. scan_auto and scan_official each show a toast;
     * scan_activity opens a card dialog for act "card" or shows a toast for act "cash". Any other
     * type or act shows nothing.
     */
    private void submitQrcode(String resultString) {
        // The loading dialog is dismissed on both the failure and the success path.
        showDefaultLoadingDialog();

        RequestParams params = new RequestParams();
        params.put("qrcode_url", resultString);
        if (selectedItem != null) {
            Log.e("cardid", selectedItem.getCard_id());
            params.put("card_id", selectedItem.getCard_id());
        }

        // The result is cast to ScanQrcodeData because that class is passed as the response type;
        // its getData() must be non-null for the type checks.
        HttpClient.request(HttpClient.POST, "/app/myinfo/scan-qrcode", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                if (result != null) {

                    final ScanQrcodeData scanQrcodeData = (ScanQrcodeData) result;

                    if ("scan_auto".equals(scanQrcodeData.getData().getType())) {   // 兑换

                        ToastUtils.show("兑换成功！");
                    } else if ("scan_official".equals(scanQrcodeData.getData().getType())) {    // 核销

                        ToastUtils.show("核销成功！");
                    } else if ("scan_activity".equals(scanQrcodeData.getData().getType())) {

                        if (scanQrcodeData.getData().getData() != null
                                && "card".equals(scanQrcodeData.getData().getData().getAct())) {

                            ScanCardDialog dialog = new ScanCardDialog(getActivity());
                            dialog.setData(scanQrcodeData);
                            dialog.show();
                        } else if (scanQrcodeData.getData().getData() != null
                                && "cash".equals(scanQrcodeData.getData().getData().getAct())) {

                            ToastUtils.show("领取成功！");
                        }
                    }
                }
            }
        }, ScanQrcodeData.class);
    }

    @Override
    public void onClick(View v) {
        // Only the QR code button depends on selectedItem, and it does nothing while no ticket is
        // selected; the done-state button only records the click.
        switch (v.getId()) {
            case R.id.btn_bag_auto:     // 自动兑换
                Analytics.onEvent("BagPropTicketAuto");

                ClickTracker.getInstance().onOtherClick();

                // The scan result comes back through onActivityResult with this same code 100.
                startActivityForResult(new Intent(getActivity(), QrcodeExchangeHActivity.class), 100);

                break;
            case R.id.btn_bag_code:     // 显示二维码
                Analytics.onEvent("BagPropTicketQRCode");

                ClickTracker.getInstance().onOtherClick();

                if (qrcodeDialog != null && selectedItem != null) {
                    qrcodeDialog.setQrcode(selectedItem.getQrcode());
                    qrcodeDialog.show();
                }

                break;
            case R.id.btn_bag_already:  // 已兑换/已领取/已过期
                ClickTracker.getInstance().onOtherClick();
                break;
        }
    }

    private void loadBagList() {
        showDefaultLoadingDialog();

        RequestParams params = new RequestParams();
        params.put("page", page);

        HttpClient.request(HttpClient.GET, "/app/myinfo/my-bag", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.show(msg);
                // Rolling back keeps the next load-more on the failed page: if page 3 fails, page
                // returns to 2 and the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both callbacks end the pull-to-refresh state, whether the request fails or
                // succeeds.
                ticketList.refreshComplete();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                ticketList.refreshComplete();
                if (result != null) {
                    BagData data = (BagData) result;
                    if (data == null || data.getData() == null || data.getData().getData() == null || data.getData().getData().size() <= 0) {
                        // An empty later page is rolled back like a failure so load-more retries
                        // it. The empty view set here is undone by the adapter-count check below
                        // while earlier rows remain in the adapter.
                        if (page > 1) {
                            page--;
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        ticketList.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.GONE);
                    } else {
                        // Later pages are appended to items; page 1, or a later page with no items
                        // yet, replaces the list outright.
                        if (page > 1 && items != null) {
                            items.addAll(data.getData().getData());
                        } else {
                            items = data.getData().getData();
                        }

                        // The adapter is cleared and refilled with the whole accumulated list, not
                        // just the new page.
                        adapter.clear();
                        adapter.addData(items);
                        // After each successful load, row 0 is highlighted and the detail panel
                        // shows the first item of the whole list.
                        adapter.setSelected(0);
                        selectedItem = items.get(0);
                        showItem(selectedItem);
                    }
                }

                // Visibility depends on the adapter count rather than on this response, so a null
                // result or an empty later page keeps the existing rows visible.
                if (adapter.getCount() < 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    ticketList.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    ticketList.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                }
            }
        }, BagData.class);
    }

    @Override
    protected String getPageName() {
        return "BagPropTicket";
    }
}
