/*
 * Shows the attendance FAQ, fetched from the server as HTML, and returns to the feedback screen
 * when the back icon is clicked. initData calls loadFqa, and fqaLoaded records whether non-empty
 * text has already arrived, so later loads skip the loading dialog.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.AttendanceFQAResp;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

public class AttendanceFeedBackInfoFragment extends BaseAttendanceFragment {
    private ImageView backButton;
    private TextView fqaText;
    /**
     * Becomes true only after a successful response with non-empty fqa text.
     */
    private boolean fqaLoaded = false;

    private void loadFqa() {
        // Each callback dismisses the dialog before fqaLoaded is updated, so the dismiss always
        // matches the show decision made here.
        if (!fqaLoaded) {
            showDefaultLoadingDialog();
        }
        HttpClient.request(HttpClient.GET, "/app/attendance/attendance-fqa", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int state, String error) {
                if (!fqaLoaded) {
                    dismissLoadingDialog();
                }
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object result) {
                if (!fqaLoaded) {
                    dismissLoadingDialog();
                }
                AttendanceFQAResp respData = (AttendanceFQAResp) result;
                if (CommonData.isOK(respData)) {
                    String fqa = respData.getData().getFqa();
                    // An empty text leaves fqaLoaded false, so the next load shows the dialog
                    // again.
                    fqaLoaded = !StringUtils.isEmpty(fqa);
                    fqaText.setText(Html.fromHtml(fqa));
                }
            }
        }, AttendanceFQAResp.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_feedback_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFqa();
    }

    @Override
    protected void initViews(View root) {
        backButton = (ImageView) root.findViewById(R.id.iv_back);
        fqaText = (TextView) root.findViewById(R.id.tv_fqa);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onContentClick(View v) {
        // Only the back icon is handled; it switches the host back to the feedback screen.
        switch (v.getId()) {
            case R.id.iv_back:
                activityHost.showFeedBack();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }
}
