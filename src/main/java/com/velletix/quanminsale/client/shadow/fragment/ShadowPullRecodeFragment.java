/*
 * Shows a paged list of records from "/app/wallet/squadron-wallet-list" with pull-to-refresh and
 * load-more. pageIndex is shared by all the steps: refresh resets it to 1, load-more increments it
 * before the request, and a failed request rolls it back. showRecords clears the list only for
 * page 1 and appends for later pages. onResume triggers a refresh every time, and the root view is
 * kept across view recreation.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.adapter.PullRecodeAdapter;
import com.velletix.quanminsale.client.shadow.model.PullRecode;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShadowPullRecodeFragment extends BaseFragment {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * showRecords edits this list in place and then notifies the adapter that was built with it.
     */
    private List<PullRecode.Data.DataList> dataList;
    private PullRecodeAdapter adapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    private View rootView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated. It is first detached from its
        // old parent, because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_pull_recode, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // Binding runs on every onCreateView and is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initList();
        return rootView;
    }

    private void initList() {
        dataList = new ArrayList<>();
        adapter = new PullRecodeAdapter(getActivity(), dataList);
        lvList.setAdapter(adapter);

        ViewUtils.initPtrFrame(ptrFrame);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The increment comes before the request so that loadPage asks for the next page;
                // onFailure undoes it.
                pageIndex++;
                loadPage();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadPage();
            }
        });
    }

    private void showRecords(PullRecode result) {
        // A response that arrives after the view is destroyed is dropped.
        if (getView() == null) {
            return;
        }

        if (result != null && result.getData() != null) {
            // Page 1 replaces the list and later pages append. A refresh after paging to 3 sets
            // pageIndex to 1, so the old rows are cleared.
            if (pageIndex == 1) {
                dataList.clear();
            }
            if (result.getData().getData() != null && !result.getData().getData().isEmpty()) {
                dataList.addAll(result.getData().getData());
            }

            adapter.notifyDataSetChanged();
        }

        // The empty label follows the list contents even when the response carried no data.
        if (!dataList.isEmpty()) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    //-----联网-----

    private void loadPage() {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex + "");

        HttpClient.request(HttpClient.GET, "/app/wallet/squadron-wallet-list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object results) {

                        // ptrFrame is null after unbind, so this check guards a response that
                        // arrives late.
                        if (ptrFrame != null) {
                            ptrFrame.refreshComplete();
                        }
                        if (null != results) {
                            PullRecode result = (PullRecode) results;
                            showRecords(result);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        ToastUtils.show(errMsg);
                        // A failed load-more steps back, so the next one retries the same page:
                        // from 3 a failure leaves 2, and the next load-more asks for 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (ptrFrame != null) {
                            ptrFrame.refreshComplete();
                        }
                    }
                }, PullRecode.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and replaces whatever was shown.
        ptrFrame.autoRefresh();
    }
}
