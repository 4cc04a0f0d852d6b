/*
 * Lets the user pick a date filter by switching between a range fragment and a custom fragment
 * inside one container, driven by a radio group. A static starter stores the caller's callback in
 * a static field. onCreate builds both fragments, reads the starting result from the intent and
 * then wires the views, handing that callback to both fragments so that they report the pick
 * themselves. onDestroy clears the static callback.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.horizontal.union.frag.CustomDateFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.RangeDateFiterFragment;

public class DateFiterActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Shared by every instance: start fills it before the screen is created, initViews reads it,
     * and onDestroy clears it.
     */
    private static ResultCallback<DateFiterResult> callback;
    private DateFiterResult selectedResult;// 当前选中的结果
    private RangeDateFiterFragment rangeFragment;
    private CustomDateFiterFragment customFragment;

    private RadioGroup filterGroup;

    public static void startDefault(Activity activity, ResultCallback<DateFiterResult> callback) {
        start(activity, null, callback);
    }

    /**
     * The current result travels as a serialized extra, and the screen starts with request code
     * 102. The callback is stored right after the call; the new activity is created later on the
     * main thread, so initViews already finds it in place.
     */
    public static void start(Activity activity, DateFiterResult selectedResult, ResultCallback<DateFiterResult> callback) {
        Intent intent = new Intent(activity, DateFiterActivity.class);
        intent.putExtra("key_date_select", selectedResult);
        activity.startActivityForResult(intent, 102);
        setCallback(callback);
    }

    private static void setCallback(ResultCallback<DateFiterResult> callback) {
        DateFiterActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_date_fiter);
        hideTitle(true);
        // Order matters here: initViews uses both fragments and the non-null selectedResult, so
        // both must exist before it runs.
        createFragments();
        readIntent();
        initViews();
    }

    private void initViews() {
        filterGroup = (RadioGroup) findViewById(R.id.rg_date_fiter);
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_date_range:
                        switchFrag(R.id.fl_date_fiter_content, rangeFragment);
                        refreshRange();
                        break;
                    case R.id.rb_date_custom:
                        Analytics.onEvent("FilterDateDefined");
                        // Arguments carrying the current result are attached only when its key is
                        // "11" and the fragment has not been added yet. An added fragment keeps
                        // whatever it was given before.
                        if (selectedResult != null && "11".equals(selectedResult.getKey()) &&
                                !customFragment.isAdded()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_date_select", selectedResult);
                            customFragment.setArguments(bundle);
                        }

                        switchFrag(R.id.fl_date_fiter_content, customFragment);
                        break;
                }
            }
        });

        switchFrag(R.id.fl_date_fiter_content, rangeFragment);
        refreshRange();

        if (customFragment != null) {
            customFragment.setResultListener(callback);
        }
        if (rangeFragment != null) {
            rangeFragment.setResultCallback(callback);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void refreshRange() {
        // The range fragment gets the result 100 ms later through the view's message queue, not
        // inside the switch itself. The Runnable reads selectedResult at the moment it runs.
        filterGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                rangeFragment.setSelectedResult(selectedResult);
            }
        }, 100);
    }

    private void readIntent() {
        selectedResult = (DateFiterResult) getIntent().getSerializableExtra("key_date_select");
        // With no extra, the result falls back to the one labelled 本月 with key "5", so
        // selectedResult is never null after this.
        selectedResult = selectedResult == null ? new DateFiterResult("本月", "5") : selectedResult;
    }

    private void createFragments() {
        rangeFragment = new RangeDateFiterFragment();
        customFragment = new CustomDateFiterFragment();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        // Only the back button finishes the screen; any other click is just counted above.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }
}
