/*
 * Hosts two tabs of enquiry records, in progress and finished, each a fragment swapped into one
 * container. Both fragments are built up front with the same "from" value taken from the intent,
 * and EXTRA_IS_COMPLETE picks which one shows first. The tab labels show counts that are set from
 * outside through the two public setters.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.horizontal.house.fragment.EnquiryFinishFrag;
import com.velletix.quanminsale.horizontal.house.fragment.EnquiryFrag;

/**
 * 询价记录页
 */
public class EnquiryRecordActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent keys. EXTRA_FROM is an int, defaulting to 0, copied into both fragments' arguments;
     * EXTRA_IS_COMPLETE is a boolean, defaulting to false.
     */
    public static final String EXTRA_FROM = "key_from";
    public static final String EXTRA_IS_COMPLETE = "key_is_complete";
    private RadioGroup tabGroup;
    private RadioButton enquiryRadio, finishRadio;
    private EnquiryFrag enquiryFragment;
    private EnquiryFinishFrag finishFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_enquiry_record);
        initViews();
    }

    private void initViews() {
        hideTitle(true);
        tabGroup = (RadioGroup) findViewById(R.id.rg_enquiry);
        enquiryRadio = (RadioButton) findViewById(R.id.rb_enquiry);
        finishRadio = (RadioButton) findViewById(R.id.rb_enquiry_finish);
        int from = getIntent().getIntExtra(EXTRA_FROM, 0);
        enquiryFragment = new EnquiryFrag();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FROM, from);
        enquiryFragment.setArguments(args);
        finishFragment = new EnquiryFinishFrag();
        Bundle finishArgs = new Bundle();
        finishArgs.putInt(EXTRA_FROM, from);
        finishFragment.setArguments(finishArgs);
        // With EXTRA_IS_COMPLETE true the finished fragment shows first; when it is missing or
        // false, the in-progress fragment shows.
        switchFrag(R.id.fl_enquiry, getIntent().getBooleanExtra(EXTRA_IS_COMPLETE, false) ? finishFragment : enquiryFragment);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Each tab change swaps the fragment and moves the highlight drawable to the
                // checked button. Passing 0 clears the other button's background.
                if (checkedId == R.id.rb_enquiry) {
                    switchFrag(R.id.fl_enquiry, enquiryFragment);
                    enquiryRadio.setBackgroundResource(R.drawable.h_btn_left_s);
                    finishRadio.setBackgroundResource(0);
                } else {
                    switchFrag(R.id.fl_enquiry, finishFragment);
                    enquiryRadio.setBackgroundResource(0);
                    finishRadio.setBackgroundResource(R.drawable.h_btn_left_s);
                }
            }
        });
        findViewById(R.id.iv_enquiry_back).setOnClickListener(this);
    }

    /**
     * An empty or "0" count shows the bare label. Otherwise the count goes on a second line, so
     * "3" becomes "询价中\n(3)". The count is compared as text and never parsed.
     */
    public void setEnquiryCount(String count) {
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            enquiryRadio.setText("询价中");
        } else {
            enquiryRadio.setText("询价中\n(" + count + ")");
        }
    }

    /**
     * Applies the same rule as the in-progress tab to the finished tab's label.
     */
    public void setFinishCount(String count) {
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            finishRadio.setText("已完成");
        } else {
            finishRadio.setText("已完成\n(" + count + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here: the activity finishes, then the back click is
        // tracked.
        if (v.getId() == R.id.iv_enquiry_back) {
            finish();
            ClickTracker.getInstance().onBackClick();
        }
    }
}
