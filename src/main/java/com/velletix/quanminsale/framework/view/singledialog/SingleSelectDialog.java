/*
 * Shows a fixed-size list of DictItem choices with a title, a commit button and a cancel button.
 * Tapping a row stores it and passes it to the adapter for highlighting. Commit hands the stored
 * item to the OnSelectListener and closes the dialog, or shows a toast if nothing is chosen. init
 * builds the content and runs from onCreate, and neither the back key nor an outside touch closes
 * the dialog.
 */
package com.velletix.quanminsale.framework.view.singledialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择对话框
 */
public class SingleSelectDialog extends Dialog implements View.OnClickListener {
    private Context  context;
    private String   title;
    private OnSelectListener onSelectListener;
    private DictItem selected;
    private List<DictItem> list;

    public SingleSelectDialog(Context context, String title, OnSelectListener onSelectListener, List<DictItem> list) {
        super(context, R.style.cart_dialog);
        this.context = context;
        this.title = title;
        this.onSelectListener = onSelectListener;
        this.list = list;
    }

    /**
     * Wraps each string in a DictItem that uses the same string as both name and id. For example,
     * {"A","B"} yields the items A/A and B/B.
     */
    public SingleSelectDialog(Context context, String title, OnSelectListener onSelectListener, String[] strs) {
        super(context, R.style.cart_dialog);
        this.context = context;
        this.title = title;
        this.onSelectListener = onSelectListener;
        list = new ArrayList<>();
        for (int i = 0; i < strs.length; i++) {
            DictItem dictItem = new DictItem();
            dictItem.setName(strs[i]);
            dictItem.setId(strs[i]);
            list.add(dictItem);
        }
    }


    /**
     * The findViewById lookups below only work after setContentView has installed the inflated
     * layout.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_select, null);
        setContentView(view);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        View tvCommit = view.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        // init listView
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setDivider(context.getResources().getDrawable(R.drawable.divider));

        final SingleSelectAdapter selectAdapter = new SingleSelectAdapter(context, list);
        listView.setAdapter(selectAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the clicked item for commit and hands it to the adapter, which redraws
                // the list with matching names highlighted.
                selected = (DictItem) selectAdapter.getItem(position);

                selectAdapter.setSelect(selected);
            }
        });

        // The window is sized after the content is set, using DensityUtils.dp2px with 300 for the
        // width and 346 for the height.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.dp2px(context, 300.0F);

        lp.height = DensityUtils.dp2px(context, 346.0F);
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Committing with no row chosen keeps the dialog open so the user can still pick
                // one.
                if (selected == null) {
                    ToastUtils.show("请先选择一项");
                    return;
                } else {
                    onSelectListener.onSelect(selected);
                }
                break;
            case R.id.tv_cancel:
                // Clears the choice before dismissing. The listener is not called on cancel.
                selected = null;
                break;
            default:
                // Clicks on any other view return here without dismissing.
                return;
        }
        dismiss();
    }

    /**
     * 选择监听器
     *
     */
    public interface OnSelectListener {
        /**
         * 选择结果
         *
         * @param dictItem 选中的项
         */
        public void onSelect(DictItem dictItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the dialog closes only through the two buttons, as
        // setCanceledOnTouchOutside(false) also requires.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
