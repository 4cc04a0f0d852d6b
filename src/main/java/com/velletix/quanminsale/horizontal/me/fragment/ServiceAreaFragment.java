/*
 * Lists the user's service areas in a pull-to-refresh list and fetches them one page at a time
 * from the server with a POST that carries only the page number. Pull-down and resume reset
 * pageIndex to 1, pull-up advances it, and loadAreas requests whichever page pageIndex holds. The
 * callback replaces or extends areas and redraws the adapter from it, or rolls pageIndex back when
 * a later page fails or is empty. The add button opens AddServiceAreaActivity and the close button
 * finishes the host activity.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.ServiceAreaData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.me.adapter.ServiceAreaAdapter2;
import com.velletix.quanminsale.horizontal.me.activity.AddServiceAreaActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ServiceAreaFragment extends BaseFragment {
    private PtrFrameLayout refreshLayout;
    private ListView areaList;
    private LinearLayout noDataView;

    private ServiceAreaAdapter2 adapter;
    private List<ServiceAreaData.Data.ListData> areas;
    /**
     * The 1-based page for the next request. Every refresh path sets it before calling loadAreas,
     * and the response callback reads it again, so the request and its response share this state.
     */
    private int pageIndex = 1;

    @Override
    protected String getPageName() {
        return "UserServiceRegion";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_service_area, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so areas added in
        // AddServiceAreaActivity show after returning.
        pageIndex = 1;
        loadAreas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        areaList = (ListView) view.findViewById(R.id.lv_area_list);
        noDataView = (LinearLayout) view.findViewById(R.id.ll_no_data);

        // Starts with no rows; rows are only supplied later by loadAreas through clear and
        // addData.
        adapter = new ServiceAreaAdapter2(getActivity(), null, false);
        areaList.setAdapter(adapter);
        ViewUtils.initPtrFrame(refreshLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pull-down only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadAreas();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request. loadAreas undoes the step if the page fails or
                // comes back empty, so the next pull-up asks for the same page again.
                pageIndex += 1;
                loadAreas();
            }
        });
        // autoRefresh runs onRefreshBegin, so page 1 is requested as soon as the view exists.
        refreshLayout.autoRefresh();

        // 添加服务地点
        view.findViewById(R.id.tv_add_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();

                Analytics.onEvent("UserServiceRegionAddBtn");

                Intent intent=new Intent(getActivity(), AddServiceAreaActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();

                getActivity().finish();
            }
        });
    }

    private void loadAreas() {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        HttpClient.request(
            getActivity(),
            HttpClient.POST,
            "/app/my/my-service-site",
            params,
            new HttpClient.ResponseCallback() {
                @Override
                public void onFailure(int code, String error) {
                    // Stops the header or footer spinner first, whichever direction started the
                    // load.
                    refreshLayout.refreshComplete();
                    // Undoes the pull-up increment; page 1 is never lowered to 0.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    refreshLayout.refreshComplete();

                    // A null result only ends the spinner and leaves the list unchanged.
                    if (object != null) {
                        ServiceAreaData data = (ServiceAreaData) object;
                        if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Appends only when a later page arrives and a list already exists.
                            // Otherwise this page becomes the whole list; for example, pages 1 and
                            // 2 of 10 rows each leave 20 rows in areas.
                            if (pageIndex > 1 && areas != null) {
                                areas.addAll(data.getData().getData());
                            } else {
                                areas = data.getData().getData();
                            }
                            // The adapter is rebuilt from the whole accumulated list, not only the
                            // new page.
                            adapter.clear();
                            adapter.addData(areas);
                        } else {
                            // An empty page means there is nothing further, so step back to keep
                            // pageIndex on the last page that had rows.
                            if (pageIndex > 1) {
                                pageIndex -= 1;
                            }
                            // The empty-state view replaces the list only when nothing is shown at
                            // all; an empty later page keeps the rows already loaded.
                            if (adapter.getCount() <= 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            },
            ServiceAreaData.class
        );
    }
}
