/*
 * Shows a full-screen update prompt with the same download and install flow through the
 * FileDownLoad singleton. It decides whether to install from an in-memory isLoaded flag rather
 * than by checking the APK on disk. A confirm click either installs the file this dialog finished
 * downloading, or deletes any file at the target path and starts a new download. startDownload
 * registers the dialog as observer; onChange then drives the progress bar, reports failure or
 * cancellation to the shared UpdateProgressDialog.OnButtonClickListener, and on completion sets
 * isLoaded and installs. init runs from onCreate and must come before any click or callback.
 */
package com.velletix.quanminsale.framework.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;

import java.io.File;

public class UpdateProgressHDialog extends Dialog implements View.OnClickListener, DownLoadObserver {

    private ProgressBar progressBar;

    private TextView tvCancel;
    private TextView tvCommit;
    private TextView tvVersion;
    private TextView tvUpdateLog;

    /**
     * Id from FileDownLoad.enqueue. It is null before the first download and is replaced by each
     * new one; cancel and completion both look it up.
     */
    private String fileId;

    private Context context;
    private UpdateData.UpdateInfo updateInfo;
    private UpdateProgressDialog.OnButtonClickListener onButtonClickListener;
    /**
     * Set only when onChange sees code 200 and the file exists. Because it starts false for each
     * new dialog, a file left by an earlier session is deleted and downloaded again rather than
     * installed.
     */
    private boolean isLoaded = false;

    public UpdateProgressHDialog(Context context, UpdateData.UpdateInfo updateInfo) {
        super(context, R.style.normal_dialog);
        this.context = context;
        this.updateInfo = updateInfo;
    }

    private void cancleDownload() {
        FileDownLoad instance = FileDownLoad.getInstance();
        instance.delete(fileId);
    }

    private void checkLocal() {
        String fileName = BaseApplication.appDirName + updateInfo.getVersion() + ".apk";

        String filepath = BaseApplication.apkDir + fileName;


        File file = new File(filepath);

        // Once this dialog's own download has finished, it installs straight from the path built
        // above, which has the same name and directory startDownload gave the downloader.
        if (isLoaded) {
            ViewUtils.installApk(context, file);
        } else {
            if (file.exists()){
                // Removes any earlier file with the same name so the new download starts from an
                // empty path.
                file.delete();
            }
            progressBar.setVisibility(View.VISIBLE);
            tvCommit.setText("正在下载");
            // The button stays unclickable until onChange reports completion, so repeated clicks
            // cannot enqueue more downloads.
            tvCommit.setClickable(false);
            startDownload();
        }
    }

    private String getFilepath() {
        FileDownLoad instance = FileDownLoad.getInstance();
        return instance.getFilepath(fileId);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.h_dialog_update_progress, null);
        setContentView(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        tvVersion = (TextView) view.findViewById(R.id.tv_version);
        tvVersion.setText("房者荣耀" + updateInfo.getVersion() + "版本更新");
        tvUpdateLog = (TextView) view.findViewById(R.id.tv_update_info);
        if (!TextUtils.isEmpty(updateInfo.getChange_history())) {
            // Each "&" in the change history becomes a line break.
            tvUpdateLog.setText(updateInfo.getChange_history().replace("&", "\n"));
        } else {
            tvUpdateLog.setText("暂无更新日志");
        }
        tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        String is_force_update = updateInfo.getIs_force_update();
        // Only an exact "yes" hides the cancel button; null or any other value keeps it shown with
        // its listener.
        if ("yes".equals(is_force_update)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(this);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window fills the screen in both directions, unlike the 300dp-wide card of
        // UpdateProgressDialog.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void startDownload() {
        FileDownLoad downloader = FileDownLoad.getInstance();

        FileDownLoad.FileDownInfo fileDownInfo = new FileDownLoad.FileDownInfo();
        fileDownInfo.url = "https://update.example/app/app.apk";
        fileDownInfo.filename = BaseApplication.appDirName + updateInfo.getVersion() + ".apk";
        fileDownInfo.filepath = BaseApplication.apkDir;

        // enqueue, registerObserver and executeDownload must stay in this order so the observer
        // exists under the id before any progress is sent.
        fileId = downloader.enqueue(context, fileDownInfo);

        downloader.registerObserver(fileId, this);

        downloader.executeDownload(fileId);

    }

    // 状态码：300 下载中，500 失败，400 已取消，200 完成
    @Override
    public void onChange(int stateCode, String message, int progress) {
        if (stateCode == 300) {
            progressBar.setProgress(progress);
        } else {
            if (stateCode == 500) {
                ToastUtils.show(message);
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCancel();
                }
            } else if (stateCode == 400) {
                ToastUtils.show("下载已经取消");
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCancel();
                }
            }
            if (stateCode == 200) {
                File file = new File(getFilepath());
                if (file.exists()) {
                    // Marks the download complete so the next confirm click installs instead of
                    // deleting and downloading again.
                    isLoaded = true;
                    tvCommit.setText("立即安装");
                    tvCommit.setClickable(true);
                    ViewUtils.installApk(context, file);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel tells the listener, removes the download and dismisses. Confirm tells the
        // listener, then lets checkLocal choose between installing and downloading.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCancel();
                }
                cancleDownload();
                dismiss();
                break;
            case R.id.tv_commit:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCommit();
                }
                checkLocal();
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
        // The back key is consumed; within this class, dismiss is called only from the cancel
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOnButtonClickListener(UpdateProgressDialog.OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

}
