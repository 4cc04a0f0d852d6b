/*
 * Fetches the documents submitted for a rental order and shows one row per document type, each
 * with a name and a thumbnail. loadData posts the order id and, on a reply with code 10200 and
 * non-null data, keeps the list in dataList. updateEmptyState then rebuilds the rows from dataList
 * and shows the empty view when no row was added. Tapping a thumbnail opens a preview dialog over
 * all of that row's image URLs.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.model.DataViewResp;

import java.util.List;

/**
 * 确认资料
 */

public class DataViewActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private LinearLayout contentLayout;
    private String orderId;
    /**
     * The last successfully loaded list. A failed load keeps it, so the rows are rebuilt from the
     * previous data.
     */
    private List<DataViewResp.DataBean> dataList;
    private View emptyView;
    private LayoutInflater inflater;

    private void loadIntentExtras() {
        orderId = getIntent().getStringExtra("order_id");
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, DataViewActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Items whose URL list is null or empty are skipped, so a non-empty response can still leave
     * the layout empty.
     */
    private void addDataItem(String dataName, final List<String> data) {
        if (data == null || data.size() == 0)
            return;
        // The inflater is created on first use and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        View view = inflater.inflate(R.layout.item_data_view, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_data);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_data);

        textView.setText(dataName);

        // Only the first entry that is non-empty and starts with "http" is shown. If no entry
        // qualifies, the image view keeps its layout default.
        for (int i = 0; i < data.size(); i++) {
            if (!StringUtils.isEmpty(data.get(i))
                    && data.get(i).startsWith("http")) {
                ImageLoader.getInstance().displayImage(data.get(i), imageView, ImageOptions.defaultOptions);
                //只需要加载第一张
                break;
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the whole list, including entries skipped for the
                // thumbnail, and opens at index 0.
                showImageDialog(data);
            }
        });

        contentLayout.addView(view);
    }

    private void showImageDialog(List<String> showList) {
        PhotoPreviewDialog dialog = new PhotoPreviewDialog(mContext, showList, 0);
        dialog.show();
    }

    private void setLayoutHidden(List<String> data, LinearLayout layout, ImageView indicatorImage) {
        layout.setVisibility(View.GONE);
    }


    /**
     * loadData reads orderId, so loadIntentExtras must run before this method, as onCreate does.
     */
    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back_).setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        emptyView = findViewById(R.id.v_empty);
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("id", orderId);
        HttpClient.request(HttpClient.GET, "/house/rent-order/check-data", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                dismissProgressDialog();
                ToastUtils.show(errorMessage);
                updateEmptyState();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                DataViewResp resp = (DataViewResp) response;
                // Any missing part of the reply, or a code other than 10200, is routed into
                // onFailure. The server's message is used when there is a state, otherwise a
                // generic network error message.
                if (resp == null
                        || resp.getState() == null
                        || resp.getState().getCode() != 10200
                        || resp.getData() == null) {
                    onFailure(0, resp != null && resp.getState() != null ? resp.getState().getMsg() : "网络请求失败");
                } else {
                    dataList = resp.getData();
                    updateEmptyState();
                }

            }
        }, DataViewResp.class);
    }

    /**
     * The child count is checked after the rebuild, so the empty view depends on the rows actually
     * added, not on the size of dataList.
     */
    private void updateEmptyState() {

        rebuildItems();
        if (contentLayout.getChildCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            rebuildItems();
            emptyView.setVisibility(View.GONE);
        }
    }


    private void rebuildItems() {

        // All old rows are removed first, so a rebuild replaces the content instead of appending
        // duplicates.
        contentLayout.removeAllViews();

        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            DataViewResp.DataBean bean = dataList.get(i);
            // Null entries in the list are skipped.
            if (bean == null) continue;
            addDataItem(bean.getName(), bean.getImg_url());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        if (v.getId() == R.id.iv_back_)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_view);
        loadIntentExtras();
        initViews();
    }
}
