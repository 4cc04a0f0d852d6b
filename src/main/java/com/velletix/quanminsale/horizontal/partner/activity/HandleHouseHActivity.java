/*
 * Collects a property form (project name, commission types from six check boxes, price, policy,
 * province and city from a dialog, street address, note) and posts it to the /gp/guapan path under
 * BaseApplication.fpBaseUrl. On open it asks KojiPartnerManager for the assigned partner; when one
 * arrives it shows that partner's picture and a rolling greeting split into short lines. It also
 * shows a one-time guide. Submitting runs validateInput, which copies every input into the String
 * fields, and submit then sends those fields. Province and city are set only by the address dialog
 * callback, so the area check fails until that dialog has been used.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.TextSwitchView;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.partner.dialog.AddressDialog;
import com.velletix.quanminsale.horizontal.partner.dialog.KojiDialog;

import java.util.ArrayList;
import java.util.List;

public class HandleHouseHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * The fields from here down to note hold the form values captured by the last validateInput
     * call; submit reads these fields, not the widgets.
     */
    private String projectName; // 楼盘名称
    private String commissionTypes; // 佣金类型
    private String price; // 每平米
    private String preferentialPolicy; // 优惠政策
    /**
     * province and city are written only by the AddressDialog callback, and both are required to
     * submit.
     */
    private String province;
    private String city;
    private String address; // 详细地址
    private String note; // 备注

    private EditText priceEdit; // 每平方价格
    private EditText policyEdit; // 优惠政策
    private EditText streetEdit; // 具体街道
    private EditText noteEdit; // 备注
    private TextView addressText; // 地址
    private TextView projectNameText; // 项目名称

    /**
     * The six boxes in order; each checked box adds its label text to commissionTypes.
     */
    private List<CheckBox> purchaseBoxes; // 自购点数收益
    private CheckBox purchaseBox1;
    private CheckBox purchaseBox2;
    private CheckBox purchaseBox3;
    private CheckBox purchaseBox4;
    private CheckBox purchaseBox5;
    private CheckBox purchaseBox6;

    private TextSwitchView rollSwitchView; // 滚动跑马灯view
    private ImageView menuDollImage; // 菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_handle_house);
        hideTitle(true);
        projectNameText = (TextView)findViewById(R.id.tv_project_name);
        priceEdit = (EditText)findViewById(R.id.et_project_price);
        policyEdit = (EditText)findViewById(R.id.et_yongjin_policy);
        streetEdit = (EditText)findViewById(R.id.et_jiedao);
        noteEdit = (EditText)findViewById(R.id.et_beizhu);
        addressText = (TextView)findViewById(R.id.tv_address);

        purchaseBox1 = (CheckBox)findViewById(R.id.cb_purchase_1);
        purchaseBox2 = (CheckBox)findViewById(R.id.cb_purchase_2);
        purchaseBox3 = (CheckBox)findViewById(R.id.cb_purchase_3);
        purchaseBox4 = (CheckBox)findViewById(R.id.cb_purchase_4);
        purchaseBox5 = (CheckBox)findViewById(R.id.cb_purchase_5);
        purchaseBox6 = (CheckBox)findViewById(R.id.cb_purchase_6);

        purchaseBoxes = new ArrayList<>();
        purchaseBoxes.add(purchaseBox1);
        purchaseBoxes.add(purchaseBox2);
        purchaseBoxes.add(purchaseBox3);
        purchaseBoxes.add(purchaseBox4);
        purchaseBoxes.add(purchaseBox5);
        purchaseBoxes.add(purchaseBox6);

        addressText.setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.iv_order_back).setOnClickListener(this);
        findViewById(R.id.fl_menu_doll).setOnClickListener(this);

        menuDollImage = (ImageView) findViewById(R.id.img_menu_doll);
        rollSwitchView = (TextSwitchView) findViewById(R.id.tsv_menu_roll);

        // A null partner changes nothing; a partner without a name gets only the picture.
        KojiPartnerManager.getInstance().requestPartner(this, new KojiPartnerManager.KojiPartnerListener() {
            @Override
            public void onPartnerLoaded(KoJiPartner.Data partner) {
                if (partner != null) {
                    ImageLoader.getInstance().displayImage(partner.getHead_pic(), menuDollImage, ImageOptions.AVATAR_OPTIONS);
                    if (partner.getName() != null) {
                        String content = "我是您的合伙人小二：" + partner.getName() + "，您报备后的跟进与问题咨询都可在此联系我喔～";
                        ArrayList<String> resource = new ArrayList<String>();
                        // 按每行22个字拆分，最多三行
                        if (content.length() > 44) {
                            resource.add(content.substring(0, 22));
                            resource.add(content.substring(22, 44));
                            content = content.substring(44, content.length());
                        }else if (content.length() > 22) {
                            resource.add(content.substring(0, 22));
                            content = content.substring(22, content.length());
                        }
                        resource.add(content);
                        rollSwitchView.setResources(resource);
                        rollSwitchView.setTextStillTime(3000);
                    }
                }
            }
        });
        showGuideIfFirstTime();
    }

    /**
     * 第一加载
     */
    private void showGuideIfFirstTime(){
        // The flag uses GuideDialog's key rather than a key for this screen alone; it is written
        // right after show(), so the guide appears only on a visit that finds the flag unset.
        boolean isFirst = PreferenceUtils.getInstance().getBoolean(GuideDialog.KEY_GUIDE_SHOWN, false);
        if(!isFirst) {
            new GuideDialog(this, new int[]{R.drawable.h_guide_partner_hang}).show();
            PreferenceUtils.getInstance().putBoolean(GuideDialog.KEY_GUIDE_SHOWN, true);
        }
    }



    @Override
    protected String getAnalyseName(){
        return "ReleaseHouse";
    }

    /**
     * Returns false at the first missing required value, after showing a toast; on true, every
     * form field has been refreshed. Price, policy, street and note may be empty.
     */
    private boolean validateInput(){
        projectName = projectNameText.getText().toString();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtils.show("请填写楼盘名称！");
            return false;
        }
        // Reset on each call, so boxes unchecked between submits are dropped.
        commissionTypes = "";
        for (int i = 0; i < purchaseBoxes.size(); i ++) {
            if (purchaseBoxes.get(i).isChecked()) {
                commissionTypes  = commissionTypes + purchaseBoxes.get(i).getText().toString() + ",";
            }
        }
        // Strips the trailing comma: labels A and C checked give "A,C," and then "A,C". With
        // nothing checked the string is empty, length - 1 is -1, and it stays "".
        if (commissionTypes.length() - 1 > 0) {
            commissionTypes = commissionTypes.substring(0, commissionTypes.length() - 1);
        }
        price = priceEdit.getText().toString();
        preferentialPolicy = policyEdit.getText().toString();
        // Checked after the project name and commission types are captured, so a failed area check
        // still leaves those fields updated.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastUtils.show("请填写区域！");
            return false;
        }
        address = streetEdit.getText().toString();
        note = noteEdit.getText().toString();
        return true;
    }

    /**
     * 提交
     */
    private void submit() {
        if (!validateInput()) {
            return;
        }
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("project_name", projectName);
        params.put("commission_type_show", commissionTypes);
        params.put("price", price);
        params.put("preferential_policy", preferentialPolicy);
        params.put("province", province);
        params.put("city", city);
        params.put("address",address);
        params.put("note", note);
        // The full URL is built from BaseApplication.fpBaseUrl, unlike the relative paths the
        // finance screens use.
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/gp/guapan", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                dismissProgressDialog();
                ConfirmDialog dialog = new ConfirmDialog(HandleHouseHActivity.this);
                dialog.setTitleText("提示");
                CommonData commonData = (CommonData)responseObject;
                CharSequence msg = "楼盘信息提交成功\n房者合伙人小二稍后会与您联系\n请保证当前联系电话能正常接听";
                // When the response has a state, its message replaces the default success text.
                if (commonData != null && commonData.getState() != null) {
                    msg = commonData.getState().getMsg();
                }
                dialog.setMessage(msg);
                // Only the right button remains, so the dialog's single action goes to
                // onRightClick.
                dialog.hideLeftButton();
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Finishes and starts a new instance of this screen, leaving an empty form
                        // for the next entry.
                        finish();
                        Intent intent = new Intent(HandleHouseHActivity.this, HandleHouseHActivity.class);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                dismissProgressDialog();
                // Shows the error text from the callback; the form keeps its contents for a retry.
                ToastUtils.show(error_msg);
            }
        }, CommonData.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                ClickTracker.getInstance().onOtherClick();
                Analytics.onEvent("ReleaseHouseHandle");
                submit();
                break;
            case R.id.tv_address:
                AddressDialog addressDialog = new AddressDialog(this);
                addressDialog.setListener(new AddressDialog.AddressListener() {
                    @Override
                    public void onSelected(String province, String city) {
                        // The callback parameters shadow the fields, so the activity-qualified
                        // names are needed to store them.
                        HandleHouseHActivity.this.province = province;
                        HandleHouseHActivity.this.city = city;
                        // The label is the two names joined with nothing between them.
                        addressText.setText(HandleHouseHActivity.this.province + HandleHouseHActivity.this.city);
                    }
                });
                addressDialog.show();
                break;
            case R.id.iv_order_back:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;
            case R.id.fl_menu_doll:
                // Opens a KojiDialog from the floating picture area.
                KojiDialog menuDialog = new KojiDialog(this);
                menuDialog.show();
                break;
        }
    }
}
