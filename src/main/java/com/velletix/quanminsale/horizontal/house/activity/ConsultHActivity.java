/*
 * Collects a price enquiry for a housing project and POSTs it. The user picks a project name
 * through ConsultHouseActivity and a city through CityHActivity, and types an optional note. Both
 * pickers are started with startActivityForResult from onClick, and onActivityResult stores the
 * chosen city in selectedCity and shows the names. A result under request code 564, which the
 * enquiry-record screen is started with, is relayed to this screen's own caller before it closes.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.client.workspace.model.State;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.house.dialog.UserNoticeDialog;
import com.velletix.quanminsale.horizontal.house.view.CustomToast;

/**
 * 横版楼盘询价
 */
public class ConsultHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_CITY = 100;
    public static final int REQUEST_CODE_HOUSE = 101;

    private TextView houseNameView;
    private TextView houseCityView;
    private TextView markCountView;
    private EditText markEdit;
    private AllCity.CityData.CityJson selectedCity;
    /**
     * City code the caller passes under "cityCode"; the project search uses it only until a city
     * is picked.
     */
    private String cityCode;

    private void initViews() {
        cityCode = getIntent().getStringExtra("cityCode");
        hideTitle(true);
        TextView userKnow = (TextView) findViewById(R.id.tv_user_know);
        // The notice link is shown only when user info exists and its user_notice array is
        // non-empty.
        if (BaseApplication.getUserInfo() != null
                && BaseApplication.getUserInfo().getUser_notice() != null
                && BaseApplication.getUserInfo().getUser_notice().length > 0) {
            userKnow.setVisibility(View.VISIBLE);
        } else {
            userKnow.setVisibility(View.GONE);
        }
        userKnow.setOnClickListener(this);
        findViewById(R.id.tv_enquiry_record).setOnClickListener(this);
        findViewById(R.id.iv_consult_back).setOnClickListener(this);
        findViewById(R.id.tv_consult_commit).setOnClickListener(this);
        houseNameView = (TextView) findViewById(R.id.tv_consult_house_name);
        houseNameView.setOnClickListener(this);
        houseCityView = (TextView) findViewById(R.id.tv_house_city);
        houseCityView.setOnClickListener(this);
        markCountView = (TextView) findViewById(R.id.tv_consult_mark);
        markEdit = (EditText) findViewById(R.id.et_consult_mark);
        markEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows 60 minus the current length, so 15 typed characters show 45.
                int currentCount = 60;
                int remainCount = currentCount - s.length();
                markCountView.setText("您还可以输入" + remainCount + "字");
            }
        });
    }

    /**
     * Sends the name and the note, plus the picked city's code and name only when a city has been
     * chosen. On success the server's state message is toasted and the screen closes without
     * setting a result; on failure the message is toasted and the form stays open for another try.
     */
    private void submitEnquiry(String name, String mark) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("project_name", name);
        if (selectedCity != null) {
            params.put("city_code", selectedCity.getRegion_code());
            params.put("city_name", selectedCity.getRegion_name());
        }
        params.put("leave", mark);
        HttpClient.request(this, HttpClient.POST,
                "/app/workspace/enquiry-project-new", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        CustomToast.makeText(ConsultHActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        State response = (State) data;
                        CustomToast.makeText(ConsultHActivity.this, response.getState().getMsg(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }, State.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker replies are read whenever data comes back, without checking resultCode; the city
        // picker returns a CityJson and the project picker a plain string, both under "result".
        if (data != null) {
            String name;
            switch (requestCode) {
                case REQUEST_CODE_CITY:
                    selectedCity = (AllCity.CityData.CityJson) data
                            .getSerializableExtra("result");
                    if (selectedCity != null) {
                        houseCityView.setText(selectedCity.getRegion_name());
                    }
                    break;
                case REQUEST_CODE_HOUSE:
                    name = data.getStringExtra("result");
                    houseNameView.setText(name);
                    break;
            }
        }
        // Checked apart from the switch because 564 is not one of the picker codes; only an OK
        // reply is passed up, with its data unchanged.
        if (resultCode == RESULT_OK && requestCode == 564) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Back is tracked as a back click and every other view as another click, before dispatch.
        if (view.getId() == R.id.iv_consult_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Cases that open a screen set intent and requestCode and break to the single
        // startActivityForResult below; all other cases return first, so intent is set whenever
        // that call is reached.
        Intent intent = null;
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.tv_enquiry_record:
                intent = new Intent(this, EnquiryRecordActivity.class);
                intent.putExtra("key_from", 0);
                requestCode = 564;
                break;
            case R.id.tv_user_know:
                new UserNoticeDialog(this).show();
                return;
            case R.id.tv_consult_house_name:
                intent = new Intent(this, ConsultHouseActivity.class);
                // The search is scoped to the picked city's code if there is one, otherwise to the
                // code this screen was started with.
                intent.putExtra("KEY_CITY_CODE", selectedCity != null ? selectedCity.getRegion_code() : cityCode);
                requestCode = REQUEST_CODE_HOUSE;
                break;
            case R.id.tv_consult_commit:
                // The project name and the city label must both be non-empty; the note may be
                // empty.
                String name = houseNameView.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    CustomToast.makeText(this, "请输入您想询价的完整楼盘名", Toast.LENGTH_LONG).show();
                    return;
                }
                String city = houseCityView.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    CustomToast.makeText(this, "请选择该楼盘所在的城市", Toast.LENGTH_LONG).show();
                    return;
                }
                String mark = markEdit.getText().toString().trim();
                submitEnquiry(name, mark);
                return;
            case R.id.tv_house_city:
                intent = new Intent(this, CityHActivity.class);
                requestCode = REQUEST_CODE_CITY;
                break;
            case R.id.iv_consult_back:
                finish();
                return;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_consult_activity);
        initViews();
    }
}
