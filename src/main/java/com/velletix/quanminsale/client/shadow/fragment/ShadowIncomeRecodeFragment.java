/*
 * Shows a paged list of income records inside a pull-to-refresh frame, with a total commission
 * label above it. Pulling down resets page to 1 and pulling up increments it; both paths call
 * loadRecodes, whose success callback passes the response to showRecodes. Page 1 replaces the
 * list, while later pages are appended. A failed load rolls the page number back. The root view is
 * inflated once and reused when the view is recreated, and onResume starts an automatic refresh
 * each time the fragment comes back.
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
import com.velletix.quanminsale.client.shadow.adapter.IncomeRecodeAdapter;
import com.velletix.quanminsale.client.shadow.model.IncomeRecode;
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

/**
 * 收益记录列表
 */

public class ShadowIncomeRecodeFragment extends BaseFragment {

    @BindView(R.id.tv_income_all_money)
    TextView tvIncomeAllMoney;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    Unbinder unbinder;
    /**
     * Backing list shared with the adapter; it is changed in place so that notifyDataSetChanged
     * shows the new rows.
     */
    private List<IncomeRecode.Data.DataList> recodes;
    private IncomeRecodeAdapter adapter;

    /**
     * One-based page sent as "page"; showRecodes also reads it to decide whether to clear the list
     * before adding.
     */
    private int page = 1;

    private View rootView;


    private void initList() {

        recodes = new ArrayList<>();
        adapter = new IncomeRecodeAdapter(getActivity(), recodes);
        lvList.setAdapter(adapter);
        ViewUtils.initPtrFrame(ptrFrame);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list can no longer scroll up, that is, when
                // it is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request is sent; onFailure undoes this so the next attempt
                // asks for the same page again.
                page++;
                loadRecodes();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadRecodes();
            }
        });
    }


    private void showRecodes(IncomeRecode pullRecode) {
        // The response can arrive after the view is destroyed, in which case there is nothing to
        // update.
        if (getView() == null) {
            return;
        }

        if (pullRecode != null && pullRecode.getData() != null) {


            // A refresh clears the list first; for example, after three pages have loaded, a
            // pull-down leaves only the fresh first page.
            if (page == 1) {
                recodes.clear();
            }

            if (pullRecode.getData().getData() != null && !pullRecode.getData().getData().isEmpty()) {
                recodes.addAll(pullRecode.getData().getData());
            }
            adapter.notifyDataSetChanged();

            // The total is taken from every response, so the most recent page's value replaces the
            // earlier one.
            tvIncomeAllMoney.setText(String.format("%s", pullRecode.getData().getCount_commission()));
        }

        // Also runs when the response carries no data, so an empty first load shows the no-data
        // label.
        tvNoData.setVisibility(recodes.isEmpty() ? View.VISIBLE : View.GONE);
    }


    private void loadRecodes() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", "" + page);
        HttpClient.request(HttpClient.GET, "/app/wallet/squadron-wallet-history", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.show(errorMessage);
                // If loading page 3 fails, page goes back to 2; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // ptrFrame becomes null after unbind when the view was destroyed before the
                // response arrived.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                if (data != null) {
                    IncomeRecode pullRecode = (IncomeRecode) data;
                    showRecodes(pullRecode);
                }
            }
        }, IncomeRecode.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; on later calls it is detached from its old parent,
        // because Android will not add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_income_recode, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding and initList run again on every onCreateView, so a new list and adapter replace
        // the old ones.
        unbinder = ButterKnife.bind(this, rootView);
        initList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the request callbacks check ptrFrame for null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers the frame's refresh, which goes through onRefreshBegin and reloads from page 1.
        ptrFrame.autoRefresh();
    }
}
