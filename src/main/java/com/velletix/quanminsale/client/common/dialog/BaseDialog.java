package com.velletix.quanminsale.client.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velletix.quanminsale.framework.view.DataLoadingProgressDialog;

/**
 * 带加载框的对话框
 */
public class BaseDialog extends Dialog {

    private DataLoadingProgressDialog loadingDialog;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new DataLoadingProgressDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
