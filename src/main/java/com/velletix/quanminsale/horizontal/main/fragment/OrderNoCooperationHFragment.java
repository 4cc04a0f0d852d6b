/*
 * Shows a paged, pull-to-refresh list from the koji-relation-data endpoint with relation set to 0,
 * filtered by optional search text and with no sort options. A refresh resets page to 1 and a
 * load-more increments it, and both then call loadNoCooperationData, which builds the request from
 * page, searchQuery and userId. The search button and clearing the search box both trigger
 * autoRefresh, so every new search starts from page 1. When rows arrive, the total is reported to
 * the host activity if it implements OnNoCooperationDataListener.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.main.model.CooperationData;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.adatper.CooperationAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderNoCooperationHFragment extends Fragment {

    /**
     * One-based page number; load-more raises it and a failed load lowers it again.
     */
    private int page = 1;
    private String searchQuery = "";
    /**
     * Filled by the KoJiDataLoader callback and read each time a request is built.
     */
    private String userId;
    private EditText searchInput;
    private TextView emptyView;
    private ListView listView;
    private PtrFrameLayout refreshLayout;
    private CooperationAdapter adapter;
    /**
     * Null unless the host activity implements OnNoCooperationDataListener.
     */
    private OnNoCooperationDataListener listener;

    /**
     * Receives the total record count as a string.
     */
    public interface OnNoCooperationDataListener{
        void initNoCooperationData(String number);
    }

    /**
     * Reads the search box when loading page 1 and keeps that text for later pages, so load-more
     * keeps the filter of the list on screen. Empty text sends no search_query.
     */
    private void loadNoCooperationData() {
        if (page == 1) searchQuery = searchInput.getText().toString();
        RequestParams reqParams = new RequestParams();
        reqParams.put("koji_user_id", userId);
        // Unlike the cooperation list, this request sends no order_by or sorted_by parameters.
        reqParams.put("relation", 0);
        if (!TextUtils.isEmpty(searchQuery)) {
            reqParams.put("search_query", searchQuery);
        }
        reqParams.put("page", page + "");
        HttpClient.request(getContext(), HttpClient.GET, "/app/koji/koji-relation-data", reqParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    CooperationData cooperationData = (CooperationData)result;
                    // Rows are shown only when the nested list is present and non-empty; page 1
                    // then replaces the adapter contents and later pages append to them.
                    if (cooperationData.getData()!=null &&cooperationData.getData().getData() != null && cooperationData.getData().getData().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        if (page == 1) adapter.clearData();
                        adapter.addData(cooperationData.getData().getData());
                        // The count is reported only when rows arrive.
                        if (listener != null)listener.initNoCooperationData(""+cooperationData.getData().getTotal());
                    }else {
                        // An empty later page leaves the current rows in place; only an empty
                        // first page switches to the empty view.
                        if (page == 1) {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (page == 1){
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Rolls back the load-more increment so a retry asks for the same page; for
                // example, a failed page 2 resets page to 1 and the next pull requests page 2
                // again.
                if (page > 1) page--;
                // Ends the pull animation whether or not the load succeeded.
                refreshLayout.refreshComplete();
            }
        }, CooperationData.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof OnNoCooperationDataListener){
            listener = (OnNoCooperationDataListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_order_no_cooperation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId is set asynchronously, and each request uses whatever value the field has when it
        // is built.
        KoJiDataLoader.getInstance().load((BaseActivity)getActivity(), new KoJiDataLoader.KoJiDataCallback() {
            @Override
            public void onGetKoJiData(KoJiInfo.Data data) {
                if (data != null) {
                    userId = data.getQmmf_user_id();
                }
            }
        });
        searchInput = (EditText) view.findViewById(R.id.et_search);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.lv_msg_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // Uses the same adapter type as the cooperation list and starts empty.
        adapter = new CooperationAdapter(getContext(), null);
        listView.setAdapter(adapter);
        ViewUtils.initPtrFrame(refreshLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多
                page++;
                // Load-more requests the page after the last one loaded.
                loadNoCooperationData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新
                page = 1;
                // Refresh restarts from the first page, and loadNoCooperationData then reads the
                // search box again.
                loadNoCooperationData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh is allowed only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load right after setup.
        refreshLayout.autoRefresh();

        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh that follows resets page to 1, so the text in the box at load time
                // is what gets sent.
                searchQuery = searchInput.getText().toString();
                refreshLayout.autoRefresh();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box reloads page 1 with no search_query, which brings back the full
                // list.
                if (TextUtils.isEmpty(s)) {
                    refreshLayout.autoRefresh();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });


    }
}
