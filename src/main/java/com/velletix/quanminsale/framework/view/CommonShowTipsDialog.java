/*
 * Shows a confirmation dialog with a tip text and confirm and cancel buttons at a fixed 260 by
 * 200dp. Confirm dismisses and then calls OnCommitListener.commit; cancel only dismisses. Neither
 * the back key nor an outside touch closes it, so the user closes it with the two buttons.
 */
package com.velletix.quanminsale.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;

public class CommonShowTipsDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private String tips;
    private OnCommitListener onCommitListener;
    /**
     * onCommitListener is called without a null check, so it must be non-null; tips is shown
     * exactly as given.
     */
    public CommonShowTipsDialog(Context context,OnCommitListener onCommitListener,String tips){
        super(context, R.style.cart_dialog);
        this.context = context;
        this.onCommitListener = onCommitListener;
        this.tips = tips;
    }

    /**
     * Runs from onCreate, after the window exists, which getWindow needs for the resizing below.
     */
    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_show_tips,null);
        setContentView(view);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_tips);
        tv_content.setText(tips);
        view.findViewById(R.id.tv_commit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = DensityUtils.dp2px(context,260);
        lp.height = DensityUtils.dp2px(context,200);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit:
                dismiss();
                // The dialog is already dismissed when commit runs, so the callback runs with this
                // dialog closing.
                onCommitListener.commit();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; together with setCanceledOnTouchOutside(false), a button press is the
        // user's only way out.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnCommitListener{
        void commit();
    }
}
