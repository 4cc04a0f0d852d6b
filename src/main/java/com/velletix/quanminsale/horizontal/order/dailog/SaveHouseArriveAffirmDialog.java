/*
 * Shows a cancellable dialog filled from one SaveHouseDetailData.Data record, which is passed to
 * the constructor. It shows a bitmap built from the record's QR code string, the owner's name and
 * masked mobile, the estate name, and the sending user's name, mobile and squadron name. All the
 * work happens in the constructor. The close icon records a back click and then dismisses the
 * dialog.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.dialog.BaseDialog;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.order.model.SaveHouseDetailData;

public class SaveHouseArriveAffirmDialog extends BaseDialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.img_dialog_arrive_affirm)
    ImageView imgDialogArriveAffirm;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.tv_manage_phone)
    TextView tvManagePhone;
    @BindView(R.id.tv_manage_company)
    TextView tvManageCompany;

    private SaveHouseDetailData.Data data;

    public SaveHouseArriveAffirmDialog(Context context, SaveHouseDetailData.Data data) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);
        setContentView(R.layout.h_dialog_save_house_arrive_affirm);
        // The bind must come after setContentView because it looks the fields up in the content
        // just set. Called earlier, the required views are not found.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The record must not be null. The lines below dereference it straight away, so a null
        // record throws NullPointerException while the dialog is being built.
        this.data = data;
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                dismiss();
            }
        });
        imgDialogArriveAffirm.setImageBitmap(Base64Encoder.toBitmap(this.data.getQrcode()));
        // Only the owner's number goes through maskMobile. The sending user's number below is
        // shown unchanged.
        tvPhone.setText(StringUtils.maskMobile(this.data.getOwner_mobile()));
        tvHouse.setText(this.data.getEstate_name());
        tvManage.setText(this.data.getSend_qmmf_user_name());
        tvManagePhone.setText(this.data.getSend_qmmf_user_mobile());
        tvManageCompany.setText(this.data.getSend_squadron_name());
        tvName.setText(this.data.getOwner_name());
    }
}
