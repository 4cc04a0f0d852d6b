package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;


/**
 * 战队资料提交成功的提示
 */
public class SubmitSuccessDialog extends HintDialog {

    public SubmitSuccessDialog(Context context) {
        super(context, "提交成功", "资料已提交，审核通过后战队即可使用。");
    }
}
