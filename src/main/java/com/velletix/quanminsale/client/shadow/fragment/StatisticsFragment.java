/*
 * Hosts two tabs for one status in a single container: the monthly histogram and the paged order
 * detail list. setupTabs creates both child fragments and gives them a Bundle carrying the status.
 * It shows the histogram first and switches fragments when the radio group's checked button
 * changes. setupTabs runs on every onCreateView, so the child fragments are created anew each
 * time.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;

/**
 * 影子统计
 */
public class StatisticsFragment extends BaseFragment {
    private View rootView;
    private RadioGroup tabGroup;
    private RadioButton histogramButton;
    private RadioButton performanceButton;

    private StatisticsHistogramFragment histogramFragment;
    private StatisticsDetailFragment detailFragment;
    public static final String STATUS_KEY = "status";

    private void setupTabs() {
        // The children read the same "status" key that STATUS_KEY holds.
        String status = getArguments().getString(STATUS_KEY);
        detailFragment = new StatisticsDetailFragment();
        histogramFragment = new StatisticsHistogramFragment();
        // One Bundle instance is passed to both children.
        Bundle bundle = new Bundle();
        bundle.putString(STATUS_KEY, status);
        histogramFragment.setArguments(bundle);
        detailFragment.setArguments(bundle);
        // Both fragments were just created, so the histogram is shown first.
        if (!histogramFragment.isAdded()) {
            showFragment(R.id.fl_statistics_sended, histogramFragment);
        }
        histogramButton = (RadioButton) rootView.findViewById(R.id.rb_histogram);
        performanceButton = (RadioButton) rootView.findViewById(R.id.rb_performance);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_shadow_right);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change is recorded with the click tracker before switching.
                ClickTracker.getInstance().onOtherClick();
                // Any checked id other than the histogram button's selects the detail list.
                if (histogramButton.getId() == checkedId) {
                    // The buttons' checked states are set directly to match the fragment being
                    // shown.
                    histogramButton.setChecked(true);
                    performanceButton.setChecked(false);
                    showFragment(R.id.fl_statistics_sended, histogramFragment);
                } else {
                    histogramButton.setChecked(false);
                    performanceButton.setChecked(true);
                    showFragment(R.id.fl_statistics_sended, detailFragment);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the inflated view, detaching it from its previous parent before it is returned
        // again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_statistics_sended, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        setupTabs();
        return rootView;
    }
}
