package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 用腾讯 TBS 文档阅读器显示本地文件(doc、xls、ppt、pdf、txt ...)。
 * show() 时向 OnGetFilePathListener 要文件，拿到后调用 displayFile(file)。
 */
public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 fileView);
    }

    private TbsReaderView readerView;
    private OnGetFilePathListener onGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    public void show() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }
        if (readerView == null) {
            readerView = new TbsReaderView(getContext(), this);
            addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        String name = file.getName();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (!readerView.preOpen(ext, false)) {
            ToastUtils.show("暂不支持打开此类文件");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getPath());
        bundle.putString("tempPath", BaseApplication.datumDir);
        readerView.openFile(bundle);
    }

    public void onStopDisplay() {
        if (readerView != null) {
            readerView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }
}
