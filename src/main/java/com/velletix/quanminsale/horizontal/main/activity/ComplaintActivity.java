/*
 * Files a complaint about the person named by the koji_name and koji_id intent extras. Six
 * checkboxes map to codes 1 to 6, which are joined into a comma-separated complaint_type. Optional
 * voucher images come from UpLoadVoucherActivity under request code 100, which sends back image
 * ids and local paths. The confirm button checks that at least one box is ticked, then posts the
 * codes, the text, the image ids and the user id. A progress dialog stays up until the server
 * answers, and the screen closes on success.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.State;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;

public class ComplaintActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private TextView tvTitle;
    private CheckBox cbResponse, cbAttitude, cbIntegrity, cbMajor, cbFeidan, cbServer;
    private EditText etComplaint;
    private TextView tvComplaint, tvUploadVoucher;
    private String mKojiName;
    /**
     * Comma-separated codes of the ticked boxes, rebuilt on every confirm tap.
     */
    private String complaintType = "";// 投诉类型
    /**
     * Ids returned by the voucher screen; stays empty when nothing was uploaded and is sent as-is.
     */
    private String imageIds = "";// 图片id
    private String kojiUserId;// koji_id
    /**
     * Paths of the images already picked, handed back to the voucher screen so it can show them
     * again.
     */
    private ArrayList<String> imagePathList = null;

    @Override
    protected String getAnalyseName() {
        return "BrokerServerComplaint";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        initView();
    }

    private void initView() {
        mKojiName = getIntent().getStringExtra("koji_name");
        kojiUserId = getIntent().getStringExtra("koji_id");
        View rootView = findViewById(R.id.root_layout);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        hideTitle(true);
        tvTitle = (TextView) findViewById(R.id.tv_complaint_title);
        tvTitle.setText("你正在投诉的小二: " + mKojiName);
        findViewById(R.id.tv_upload_voucher).setOnClickListener(this);
        cbResponse = (CheckBox) findViewById(R.id.cb_response_speed);
        cbAttitude = (CheckBox) findViewById(R.id.cb_attitude);
        cbIntegrity = (CheckBox) findViewById(R.id.cb_integrity);
        cbMajor = (CheckBox) findViewById(R.id.cb_major);
        cbFeidan = (CheckBox) findViewById(R.id.cb_feidan);
        cbServer = (CheckBox) findViewById(R.id.cb_server);
        etComplaint = (EditText) findViewById(R.id.et_complaint);
        tvComplaint = (TextView) findViewById(R.id.tv_complaint_text);
        etComplaint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 80 by the current length, so after 25 characters it reads 55.
                tvComplaint.setText("您还可以输入" + (80 - s.length()) + "字");
            }
        });
        findViewById(R.id.tv_complaint_sure).setOnClickListener(this);
        findViewById(R.id.tv_complaint_cancel).setOnClickListener(this);

        tvUploadVoucher = findViewById(R.id.tv_upload_voucher);
        tvUploadVoucher.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Only the voucher screen's request code is handled here. Each return replaces both
            // the ids and the paths, but the label changes only when the ids are non-empty.
            if (requestCode == 100) {
                imageIds = data.getStringExtra("imageIds");
                Log.e("test", "imageIds =  " + imageIds);
                imagePathList = (ArrayList<String>) data.getSerializableExtra("imagePathList");
                if (!TextUtils.isEmpty(imageIds)) {
                    tvUploadVoucher.setText("已上传凭证");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complaint_cancel:
                Analytics.onEvent("BrokerServerComplaintCancel");
                finish();
                break;
            case R.id.tv_complaint_sure:
                Analytics.onEvent("BrokerServerComplaintYes");
                // Reset so repeated taps do not append codes to the previous string.
                complaintType = "";
                if (cbResponse.isChecked()) {
                    complaintType += "1,";
                }
                if (cbAttitude.isChecked()) {
                    complaintType += "2,";
                }
                if (cbIntegrity.isChecked()) {
                    complaintType += "3,";
                }
                if (cbMajor.isChecked()) {
                    complaintType += "4,";
                }
                if (cbFeidan.isChecked()) {
                    complaintType += "5,";
                }
                if (cbServer.isChecked()) {
                    complaintType += "6,";
                }
                // Drops the trailing comma: ticking attitude and server gives "2,6," and then
                // "2,6".
                if (!TextUtils.isEmpty(complaintType)) {
                    complaintType = complaintType.substring(0, complaintType.length() - 1);
                }
                // An empty string here means no box was ticked, so nothing is sent.
                if (TextUtils.isEmpty(complaintType)) {
                    ToastUtils.show("请选择投诉内容");
                    return;
                }
                String complaint = etComplaint.getText().toString();
                RequestParams params = new RequestParams();
                params.put("image_ids", imageIds);
                params.put("complaint_type", complaintType);
                params.put("complaint_content", complaint);
                params.put("koji_user_id", kojiUserId);
                requestComplaintKoji(params);
                break;
            case R.id.tv_upload_voucher:
                Intent intent = new Intent(this, UpLoadVoucherActivity.class);
                if (imagePathList != null) {
                    intent.putExtra("imagePathList", imagePathList);
                }
                // Request code 100 is the one onActivityResult checks for the returned ids and
                // paths.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    private void requestComplaintKoji(RequestParams params) {
        // Both callbacks dismiss this dialog, so it never outlives the request.
        showProgressDialog();
        HttpClient.request(HttpClient.POST, "/app/koji/complaint-koji", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        dismissProgressDialog();
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        // Shows the server's own state message before closing.
                        ToastUtils.show(((State) object).getState().getMsg());
                        finish();
                    }
                }, State.class
        );
    }

}
