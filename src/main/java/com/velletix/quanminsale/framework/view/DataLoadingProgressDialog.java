/*
 * Shows a loading dialog with a custom layout whose back-key behaviour depends on the constructor.
 * The one-argument form cannot be cancelled. The two-argument form either allows cancelling or,
 * with canBack false, answers the back key with a toast and keeps the dialog open.
 */
package com.velletix.quanminsale.framework.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velletix.quanminsale.R;

public class DataLoadingProgressDialog extends ProgressDialog {

    private Context mContext;
    private boolean mCanBack = true;

    /**
     * mCanBack stays true here, so onKeyDown never reaches the unset mContext;
     * setCancelable(false) alone stops back from cancelling.
     */
    public DataLoadingProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public DataLoadingProgressDialog(Context context, boolean canBack) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mCanBack = canBack;
        setCancelable(canBack);
        setCanceledOnTouchOutside(canBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout replaces ProgressDialog's own content after its onCreate has run.
        setContentView(R.layout.layout_progress_dialog);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This condition can be true only through the two-argument constructor, which is also
        // where mContext is set.
        if (!mCanBack && keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(mContext,"正在加载，不能取消！",Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
