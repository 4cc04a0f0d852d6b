/*
 * Shows combined team order statistics for a date range the user picks. The root view is inflated
 * once and cached. initViews fills the start label from the createTime argument and the end label
 * with today. lazyLoad reads both labels, requests the counts for that whole-day range and hands
 * them to the statistics view. Tapping either label opens a date picker; once the new range is
 * checked, the data is loaded again.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.dialog.DatePickerDialog;
import com.velletix.quanminsale.client.shadow.model.TeamOrderCount;
import com.velletix.quanminsale.client.shadow.view.CompreStatisticsView;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.Calendar;

/**
 * 说明:综合统计
 */
public class ShadowCompreStatisticsFragment extends BaseLazyFragment implements View.OnClickListener{

    /**
     * Kept across view recreation, so later onCreateView calls return the same view with its
     * current label texts.
     */
    private View rootView;

    private TextView startTimeView;//开始时间
    private TextView endTimeView;//结束时间

    /**
     * Full timestamp from the arguments; only its leading date part is shown. While it is empty,
     * neither label opens a picker.
     */
    private String createTime;//创建时间（开始时间起始点）
    private CompreStatisticsView statisticsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_compre_statistics, null);
        }else{
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(rootView);
            }
        }
        // Runs on every call, so the labels are reset to createTime and today even when the cached
        // view is reused.
        initViews();
        return rootView;
    }

    private void initViews(){
        Bundle bundle = getArguments();
        // Expects arguments to have been set; if createTime is absent, the start label stays
        // blank.
        createTime = bundle.getString("createTime");

        startTimeView = (TextView) rootView.findViewById(R.id.tv_statistics_start_time);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_statistics_end_time);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        if(!TextUtils.isEmpty(createTime)){
            // Requires createTime to start with a ten-character yyyy-MM-dd date; any time part
            // after it is dropped.
            startTimeView.setText(createTime.substring(0, 10));
        }

        // Uses the same yyyy-MM-dd form as the start label, so the two can be compared as strings
        // in onClick.
        String today = DateUtils.format(Calendar.getInstance().getTime(), "yyyy-MM-dd").toString();
        endTimeView.setText(today);

        statisticsView = (CompreStatisticsView) rootView.findViewById(R.id.compre_statiscs_view);
    }

    @Override
    protected void lazyLoad() {
        showDefaultLoadingDialog();

        RequestParams params = new RequestParams();
        // Start and end are widened to the first and last second of their days, so picking the
        // same date for both queries that whole day.
        params.put("start_at", startTimeView.getText().toString() + " 00:00:00");
        params.put("end_at", endTimeView.getText().toString() + " 23:59:59");

        HttpClient.request(getActivity(), HttpClient.GET, "/app/team/team-order-count", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object data) {
                // The response can arrive after the fragment is destroyed; the view updates are
                // skipped then.
                if (destroyed) {
                    return;
                }
                dismissLoadingDialog();

                // The data arrives as TeamOrderCount because that class is passed as the last
                // argument of request.
                TeamOrderCount bean = (TeamOrderCount) data;
                TeamOrderCount.TeamOrderCountData list = bean.getData();
                if(list != null){
                    String dealCount = list.getDeal_count();
                    String receiveCount = list.getReceive_count();
                    list.getFail_count();
                    String visitCount = list.getVisit_count();
                    String sendCount = list.getSend_count();

                    // The argument order is send, receive, visit, deal, which differs from the
                    // order the values are read in.
                    statisticsView.setData(sendCount, receiveCount, visitCount, dealCount);
                }
            }
        }, TeamOrderCount.class);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.tv_statistics_start_time:// 开始时间
                ClickTracker.getInstance().onOtherClick();
                // The click is still tracked even when no picker can be opened.
                if(TextUtils.isEmpty(createTime)){
                    return;
                }

                DatePickerDialog startDialog =
                        new DatePickerDialog(getActivity(), createTime, startTimeView.getText().toString(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSelected(String yearText, String monthText, String dayText) {

                                // Each picker label ends in one unit character, which is removed
                                // here; a five-character year label keeps its first four
                                // characters.
                                String year = yearText.substring(0, yearText.length() - 1);
                                String month = monthText.substring(0, monthText.length() - 1);
                                String day = dayText.substring(0,dayText.length()-1);

                                startTimeView.setText(year + "-" + month + "-" + day);
                                String at = startTimeView.getText().toString();
                                String et = endTimeView.getText().toString();
                                if (!TextUtils.isEmpty(at) && !TextUtils.isEmpty(et)) {
                                    // String order matches date order only for zero-padded values
                                    // of equal length. Equal dates pass and reload the data.
                                    if (at.compareTo(et) <= 0) {
                                        lazyLoad();
                                    } else {
                                        ToastUtils.showToast("开始日期必须小于结束日期");
                                    }
                                }
                            }
                        });

                startDialog.show();
                break;
            case R.id.tv_statistics_end_time:// 结束时间
                ClickTracker.getInstance().onOtherClick();
                if(TextUtils.isEmpty(createTime)){
                    return;
                }

                DatePickerDialog endDialog = new DatePickerDialog(getActivity(),
                        createTime, endTimeView.getText().toString(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSelected(String yearText, String monthText, String dayText) {

                        String year = yearText.substring(0, yearText.length() - 1);
                        String month = monthText.substring(0, monthText.length() - 1);
                        String day = dayText.substring(0,dayText.length()-1);

                        endTimeView.setText(year + "-" + month + "-" + day);

                        // Same check as for the start date: an inverted range only shows a message
                        // and leaves the previous statistics on screen.
                        String at = startTimeView.getText().toString();
                        String et = endTimeView.getText().toString();
                        if (!TextUtils.isEmpty(at) && !TextUtils.isEmpty(et)) {
                            if (at.compareTo(et) <= 0) {
                                lazyLoad();
                            } else {
                                ToastUtils.showToast("开始日期必须小于结束日期");
                            }
                        }
                    }
                });

                endDialog.show();
                break;
        }
    }
}
