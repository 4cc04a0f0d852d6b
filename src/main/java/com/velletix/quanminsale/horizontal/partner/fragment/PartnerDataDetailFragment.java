/*
 * Lists one partner's order data for a single status inside a pull-to-refresh frame. onViewCreated
 * reads the partner id from the host activity's intent and the status from the fragment arguments;
 * autoRefresh then triggers onRefreshBegin, which calls loadData, and each later pull calls it
 * again. loadData requests /gp/guapan-data with the id, the status and the user's mobile number.
 * It passes the statistics block to PartnerDataDetailHActivity and either replaces the list
 * contents or shows the empty text.
 */
package com.velletix.quanminsale.horizontal.partner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.partner.model.PartnerStatisticsData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.partner.activity.PartnerDataDetailHActivity;
import com.velletix.quanminsale.horizontal.partner.adapter.PartnerAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class PartnerDataDetailFragment extends BaseFragment {
    private PtrFrameLayout refreshLayout;
    private ListView listView;
    private PartnerAdapter adapter;
    private TextView emptyView;
    private List<PartnerStatisticsData.Data.OrderData> orders;
    private String searchKey;
    private int status;

    private String partnerId;

    private void loadData() {
        RequestParams params = RequestParamsFactory.create();
        params.put("id", partnerId);
        params.put("status", status);
        params.put("mobile", BaseApplication.getUserInfo().getMobile());

        HttpClient.request(getContext(),
                HttpClient.GET,
                BaseApplication.fpBaseUrl + "/gp/guapan-data",
                params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed request only ends the refresh animation; the list and empty
                        // text keep whatever they showed before.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object responseInfo) {
                        // The host activity is null once the fragment is detached, and the cast
                        // requires it to be PartnerDataDetailHActivity; returning early skips
                        // every view update below.
                        PartnerDataDetailHActivity activity = (PartnerDataDetailHActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (responseInfo != null) {
                            PartnerStatisticsData statisticsData = (PartnerStatisticsData) responseInfo;
                            if (statisticsData.getData() != null) {
                                activity.showStatistics(statisticsData.getData());

                                // Only a non-empty order list is shown, and clearing the adapter
                                // first makes each refresh replace rather than append. A null
                                // response, a null data block or an empty list all lead to the
                                // empty text.
                                if (statisticsData.getData().getData() != null && statisticsData.getData().getData().size() > 0) {

                                    listView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    adapter.clear();
                                    adapter.addData(statisticsData.getData().getData());
                                } else {
                                    listView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.refreshComplete();
                    }
                },
                PartnerStatisticsData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.h_frag_partner_data_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.lv_msg_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // Requires the host activity's intent to carry KEY_PARTNER_ID and the fragment to have an
        // arguments bundle with a status int; getInt returns 0 when the key is absent.
        partnerId=getActivity().getIntent().getStringExtra("KEY_PARTNER_ID");
        status = getArguments().getInt("status");
        adapter = new PartnerAdapter(getContext(), null);
        listView.setAdapter(adapter);
        ViewUtils.initPtrFrame(refreshLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list cannot scroll further up, so pulling down
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        // Starts the first load as if the user had pulled, showing the refresh header while
        // loadData runs.
        refreshLayout.autoRefresh();
    }
}
