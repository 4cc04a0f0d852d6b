/*
 * Shows the current user's deal statistics. On lazy load it requests /gp/statistics with the
 * user's id, then fills the four counts into CompositeView and the total deal into the text view;
 * the button opens HandleHouseHActivity. The loaded flag is set before the request and cleared in
 * both callbacks, so it only blocks a second request while one is in flight, and onResume starts a
 * new fetch whenever none is running.
 */
package com.velletix.quanminsale.horizontal.partner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.partner.model.Composite;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.horizontal.partner.activity.HandleHouseHActivity;
import com.velletix.quanminsale.horizontal.partner.view.CompositeView;

public class CompositeHFragment extends BaseLazyFragment implements View.OnClickListener {
    private CompositeView compositeView;
    private TextView historyDealView;
    private View rootView;
    private boolean loaded;

    private void initViews() {
        compositeView = (CompositeView) rootView.findViewById(R.id.compositeview);
        historyDealView = (TextView) rootView.findViewById(R.id.tv_history_deal);

        rootView.findViewById(R.id.btn_composite_have_house).setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {
        if (loaded) {
            return;
        }
        loaded = true;
        // The loading dialog is dismissed in both callbacks, so each path that opens it also
        // closes it.
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("uid",
                BaseApplication.getUserInfo().getId());
        HttpClient.request(HttpClient.GET,
                BaseApplication.fpBaseUrl + "/gp/statistics", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoadingDialog();
                        loaded=false;
                    }

                    @Override
                    public void onSuccess(Object responseInfo) {
                        loaded=false;
                        dismissLoadingDialog();
                        // The response is cast to Composite, the class passed as the last
                        // argument; a null data block leaves the view and text as they were.
                        Composite.CompositeData data = ((Composite) responseInfo).getData();
                        if (data != null) {
                            compositeView.setCounts(data.getYgp(), data.getYjp(), data.getYqy(), data.getYsx());
                            historyDealView.setText(data.getTotal_deal());
                        }
                    }
                }, Composite.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_composite_have_house) {
            ClickTracker.getInstance().onOtherClick();
            startActivity(new Intent(getActivity(),HandleHouseHActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated. It is
        // first detached from its old parent because a view can have only one parent, and adding
        // it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_composite, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView so the fields and click listener point at the reused root.
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            lazyLoad();
        }
    }
}
