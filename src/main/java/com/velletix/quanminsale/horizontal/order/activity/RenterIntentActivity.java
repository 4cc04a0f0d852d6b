/*
 * Lets the user tick one or more reason checkboxes for an order, add a note and submit both. The
 * reasons passed in arrive as one comma-separated string, and the boxes whose text matches a piece
 * are pre-checked. A change listener keeps selectedCauses as a running comma-terminated list of
 * checked labels. submitRentOver sends that list, without its final comma, along with the note,
 * but only when at least one box is checked.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 租客意向
 */

public class RenterIntentActivity extends BaseHorizontalActivity {
    private String orderId;
    private String causeType;
    private String causeNote;

    /**
     * The texts shown on these seven boxes are the values sent to the server, and they are matched
     * against the incoming cause_type.
     */
    private CheckBox checkBox1,
            checkBox2, checkBox3, checkBox4,
            checkBox5, checkBox6, checkBox7;
    private EditText noteEdit;
    private List<CheckBox> checkBoxes;
    private String[] causeTypes;//租客意向
    /**
     * Checked labels, each followed by a comma, in the order they were checked. For example,
     * checking "A" then "B" gives "A,B,".
     */
    private String selectedCauses = "";

    private void initViews() {
        checkBox1 = (CheckBox) findViewById(R.id.cb_1);
        checkBox2 = (CheckBox) findViewById(R.id.cb_2);
        checkBox3 = (CheckBox) findViewById(R.id.cb_3);
        checkBox4 = (CheckBox) findViewById(R.id.cb_4);
        checkBox5 = (CheckBox) findViewById(R.id.cb_5);
        checkBox6 = (CheckBox) findViewById(R.id.cb_6);
        checkBox7 = (CheckBox) findViewById(R.id.cb_7);
        noteEdit = (EditText) findViewById(R.id.et_note);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tb_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tb_commit_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRentOver();
            }
        });

        checkBoxes = new ArrayList<>();
        checkBoxes.add(checkBox1);
        checkBoxes.add(checkBox2);
        checkBoxes.add(checkBox3);
        checkBoxes.add(checkBox4);
        checkBoxes.add(checkBox5);
        checkBoxes.add(checkBox6);
        checkBoxes.add(checkBox7);

        //给checkBox添加改变状态的监听
        for (int i = 0; i < checkBoxes.size(); i++) {
            final int index = i;
            checkBoxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedCauses += checkBoxes.get(index).getText().toString() + ",";
                    } else {
                        // Removes the label together with its comma. For example, unchecking "A"
                        // in "A,B," leaves "B,".
                        selectedCauses = selectedCauses.replace(checkBoxes.get(index).getText().toString() + ",", "");
                    }
                }
            });
        }

        //获取多个原因 并且进行选择相应的原因
        causeTypes = causeType.split(",");
        for (String name : causeTypes) {
            for (int i = 0; i < checkBoxes.size(); i++) {
                if (name.equals(checkBoxes.get(i).getText().toString())) {
                    checkBoxes.get(i).setChecked(true);
                    break;
                }
            }
        }

        // Fills the note field from the cause_note extra passed in.
        noteEdit.setText(causeNote);
    }

    /**
     * 提交租客意向
     */
    private void submitRentOver() {
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", orderId);
        // An empty string means no box is checked, so no request is sent and the user is asked to
        // choose a reason.
        if (selectedCauses.length() > 0) { //拼接字符串必须大于0
            //去掉末尾的逗号
            String types = selectedCauses.substring(0, selectedCauses.length() - 1);
            requestParams.put("type", types);
            requestParams.put("note", noteEdit.getText().toString());
            HttpClient.request(this, HttpClient.GET, "/house/rent-order/rent-over", requestParams, new HttpClient.ResponseCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    dismissProgressDialog();
                    ToastUtils.show(msg);
                }

                @Override
                public void onSuccess(Object result) {
                    // The success toast is shown for any successful response without reading it,
                    // and the screen stays open.
                    dismissProgressDialog();
                    ToastUtils.show("提交成功");
                }
            }, CommonData.class);
        } else {
            dismissProgressDialog();
            ToastUtils.show("您当前没有选择原因，请选择后再次提交确认");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_renter_intent);
        hideTitle(true);
        // The order id and the previously saved reasons and note all come from Intent extras.
        // initViews needs causeType already set.
        orderId = getIntent().getStringExtra("order_id");
        causeType = getIntent().getStringExtra("cause_type");
        causeNote = getIntent().getStringExtra("cause_note");
        initViews();
    }
}
