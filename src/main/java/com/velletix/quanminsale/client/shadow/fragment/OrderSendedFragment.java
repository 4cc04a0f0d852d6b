/*
 * Lists orders that have already been dispatched, using OrderBaseFragment with allot_type 1 and
 * doing no extra work when the list is non-empty.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.adapter.OrderSendedAdapter;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

/**
 * 已派单
 */
public class OrderSendedFragment extends OrderBaseFragment {

    @Override
    public void refreshData() {

    }

    /**
     * Assigns the base fields before calling lazyLoad, because lazyLoad reads listView and the
     * first load uses adapter and emptyView. It runs from onCreateView after rootView has been
     * set.
     */
    public void initViews() {
        adapter = new OrderSendedAdapter(getActivity(), null);
        listView = (PullToRefreshLayout) rootView.findViewById(R.id.pl_sended);
        emptyView = rootView.findViewById(R.id.ll_sended);
        listView.setAdapter(adapter);
        lazyLoad();
    }

    @Override
    public String allotType() {
        return "1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_shadow_order_sended, null);
        initViews();
        return rootView;
    }
}
