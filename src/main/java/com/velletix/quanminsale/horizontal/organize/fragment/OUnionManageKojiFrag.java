/*
 * Lists the current user's alliance koji entries, filtered by a keyword and loaded page by page
 * into a KojiAdapter. Every load shows the loading dialog. Loads start from lazyLoad, setKeyword
 * and onResume, and from the adapter's refresh-needed callback, which triggers a list autoRefresh.
 * The add button opens ShadowIncreasedKojiActivity, and the map button, shown only to alliance
 * users, opens StaffPositionMapActivity.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedKojiActivity;
import com.velletix.quanminsale.client.shadow.adapter.KojiAdapter;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.activity.StaffPositionMapActivity;

public class OUnionManageKojiFrag extends BaseLazyFragment implements View.OnClickListener {
    private View rootView;
    private PullToRefreshLayout listView;
    private KojiAdapter adapter;
    private int pageIndex = 1;
    private TextView noDataView;
    private String keyword = "";

    private void initViews() {
        listView = (PullToRefreshLayout) rootView.findViewById(R.id.lv_koji);
        noDataView = (TextView) rootView.findViewById(R.id.tv_no_data);
        rootView.findViewById(R.id.tv_koji_add).setOnClickListener(this);
        rootView.findViewById(R.id.tv_map).setOnClickListener(this);
        // The map button is shown only when is_alliance equals "1"; null or any other value hides
        // it.
        if ("1".equals(BaseApplication.getUserInfo().getIs_alliance()))
            rootView.findViewById(R.id.tv_map).setVisibility(View.VISIBLE);
        else
            rootView.findViewById(R.id.tv_map).setVisibility(View.GONE);

        adapter = new KojiAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadKojiList();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadKojiList();
            }
        });
        // Lets the adapter ask for a reload after a change made inside a row.
        adapter.setOnRefreshNeededListener(new KojiAdapter.OnRefreshNeededListener() {
            @Override
            public void onRefreshNeeded() {
                listView.autoRefresh();
            }
        });

    }

    /**
     * Reads the keyword and pageIndex fields when called; the page goes into the request as an
     * int, while the other fragments send it as a string.
     */
    private void loadKojiList() {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("input_content", keyword);
        params.put("page", pageIndex);
        // The path is prefixed with BaseApplication.fpBaseUrl, unlike the relative paths used by
        // the other fragments.
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String failMsg) {
                dismissLoadingDialog();
                ToastUtils.show(failMsg);
                // Rolls back the load-more increment so a retry asks for the same page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listView.refreshComplete();
            }

            @Override
            public void onSuccess(Object t) {
                dismissLoadingDialog();
                listView.refreshComplete();
                KojiData data = (KojiData) t;
                // An empty or missing list on the first page clears the adapter and shows the
                // no-data text; on a later page the current rows are left as they are.
                if (data == null || data.getData() == null || data.getData().getData() == null || data.getData().getData().size() <= 0) {
                    if (pageIndex <= 1) {
                        adapter.clear();
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Page 1 clears the adapter before adding, so a refresh replaces the rows and
                // later pages append.
                if (pageIndex <= 1) {
                    adapter.clear();
                }
                adapter.addData(data.getData().getData());
                noDataView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }, KojiData.class);
    }

    @Override
    protected void lazyLoad() {
        loadKojiList();
    }

    /**
     * Resets to the first page and loads at once, so it must not run before onCreateView has built
     * the list and adapter.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        loadKojiList();
    }

    @Override
    protected String getPageName() {
        return "OrganizeManagerKojiPage";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ClickTracker.getInstance().onOtherClick();
        // Only the two known ids assign an intent; any other id returns before startActivity.
        Intent intent = null;
        switch (id) {
            case R.id.tv_koji_add:
                Analytics.onEvent("OrganizeManagerKojiAdd");
                intent = new Intent(getActivity(), ShadowIncreasedKojiActivity.class);
                break;
            case R.id.tv_map:
                Analytics.onEvent("OrganizeManagerKojiMap");
                intent = new Intent(getActivity(), StaffPositionMapActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh root and adapter are made each time the view is created, so rows loaded earlier
        // are not kept.
        rootView = inflater.inflate(R.layout.frag_ounion_manage_koji, null);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, in addition to the load from lazyLoad.
        pageIndex = 1;
        loadKojiList();
    }
}
