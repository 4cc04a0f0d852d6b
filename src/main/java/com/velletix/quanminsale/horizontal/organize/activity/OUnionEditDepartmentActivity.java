/*
 * Edits or deletes one department. initView reads the values that OUnionEditActivity put into the
 * intent, fills in the form and builds two pickers; their callbacks update both the shown text and
 * the ids that are later sent to the server. Save checks the three shown fields, then posts the
 * parent id, name, organization id and responsible user id to the edit endpoint. Delete posts only
 * the organization id to the delete endpoint. Either success sets RESULT_OK and closes the screen,
 * so the caller reloads its editor page.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.organize.dialog.DepartmentPickerDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.MemberPickerDialog;
import com.velletix.quanminsale.horizontal.organize.model.DepartmentData;
import com.velletix.quanminsale.horizontal.organize.model.UnionMemberData;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.List;

/**
 * 编辑部门
 */
public class OUnionEditDepartmentActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private EditText departmentNameEdit;
    /**
     * Shown names for the responsible person and the parent department; the matching ids are kept
     * separately in userId and parentOrganizationId.
     */
    private TextView responsiblePersonText, ascriptionDepartmentText;

    /**
     * Form state. parentOrganizationId and userId start from the intent and are replaced whenever
     * a picker returns a selection.
     */
    private String organizationName, organizationId, parentOrganizationId, parentName, userId, userName;

    private DepartmentPickerDialog departmentDialog;
    private MemberPickerDialog memberDialog;

    private void initView() {
        departmentNameEdit = (EditText) findViewById(R.id.et_department_name);
        responsiblePersonText = (TextView) findViewById(R.id.tv_responsible_person_name);
        ascriptionDepartmentText = (TextView) findViewById(R.id.tv_ascription_department_name);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_ascription_department_name).setOnClickListener(this);
        findViewById(R.id.tv_responsible_person_name).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);

        // Keys match the extras set by OUnionEditActivity; a missing extra leaves its field null.
        organizationName = getIntent().getStringExtra("organization_name");
        organizationId = getIntent().getStringExtra("qmmf_organization_id");
        userId = getIntent().getStringExtra("qmmf_user_id");
        userName = getIntent().getStringExtra("qmmf_user_name");
        parentOrganizationId = getIntent().getStringExtra("parent_organization_id");
        parentName = getIntent().getStringExtra("parent");

        departmentNameEdit.setText(organizationName);
        ascriptionDepartmentText.setText(parentName);
        responsiblePersonText.setText(userName);

        departmentDialog = new DepartmentPickerDialog(this, false);
        departmentDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
            // The picker hands over an untyped Object, which is cast to DepartmentData.Data; a
            // null selection keeps the previous parent.
            public void onDepartmentSelected(DepartmentData.Data data) {
                if (data != null) {
                    ascriptionDepartmentText.setText(data.getOrganization_name());
                    parentOrganizationId = data.getQmmf_organization_id();
                }
            }

            @Override
            public void onSelectSlideData(Object data) {
                onDepartmentSelected((DepartmentData.Data) data);
            }
        });

        memberDialog = new MemberPickerDialog(this, false);
        memberDialog.setCallback(new MemberPickerDialog.MemberPickerCallback() {
            @Override
            public void onMembersSelected(List<UnionMemberData.Data.ItemData> data) {
                // An empty or null selection means no responsible person: the label becomes "暂不分配"
                // and userId becomes "". That label is not empty, so validateInput still passes.
                if (data != null && data.size() > 0) {
                    responsiblePersonText.setText(data.get(0).getName());
                    userId = data.get(0).getId();
                } else {
                    responsiblePersonText.setText("暂不分配");
                    userId = "";
                }
            }
        });
    }

    /**
     * Checks run in order and only the first empty field is reported; for example, if both the
     * name and the parent are empty, only "请填写部门名称！" is shown. Only the shown text is checked, not
     * the ids.
     */
    private boolean validateInput() {
        String msg = null;
        if (TextUtils.isEmpty(departmentNameEdit.getText().toString())) {
            msg = "请填写部门名称！";
        } else if (TextUtils.isEmpty(ascriptionDepartmentText.getText().toString())) {
            msg = "请选择所属部门！";
        } else if (TextUtils.isEmpty(responsiblePersonText.getText().toString())) {
            msg = "请选择负责人！";
        }

        if (msg != null) {
            ToastUtils.show(msg);
            return false;
        }
        return true;
    }

    // 保存
    private void submitEdit() {
        // The progress dialog is dismissed in both callbacks before the toast is shown.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_organization_id", parentOrganizationId);
        params.put("name", departmentNameEdit.getText().toString());
        params.put("organization_id", organizationId);
        params.put("qmmf_user_id", userId);
        HttpClient.request(HttpClient.POST, "/app/organization/alliance-organization-edit", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String error) {
                dismissProgressDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object ts) {
                dismissProgressDialog();
                ToastUtils.show("编辑成功");
                // RESULT_OK is set before finish so that the caller's onActivityResult reloads its
                // page.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, DepartmentData.class);
    }

    // 删除
    private void deleteDepartment() {
        // Sends only the organization id, without calling validateInput; success is handled the
        // same way as a save.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("organization_id", organizationId);
        HttpClient.request(HttpClient.POST, "/app/organization/alliance-organization-del", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String error) {
                dismissProgressDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object ts) {
                dismissProgressDialog();
                ToastUtils.show("编辑成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, DepartmentData.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ascription_department_name:
                departmentDialog.show();
                break;
            case R.id.tv_responsible_person_name:
                memberDialog.show();
                break;
            case R.id.tv_delete://删除
                deleteDepartment();
                break;
            case R.id.tv_save://保存
                // A save request goes out only after every shown field has passed validation.
                if (validateInput()) {
                    submitEdit();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_ounion_edit_department);
        hideTitle(true);
        initView();
    }
}
