package com.mivatro.lib_common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.mivatro.lib_common.bean.normal.ActivityStatus;
import com.mivatro.lib_common.customview.dialog.LoadingDialog;

/**
 * Activity 基类：setContentView(setLayoutId()) → initView → initEvent → initViewModel → initData。
 * 每个 Activity 有自己的 LiveBus，"loading" 事件（ActivityStatus）显示或关闭 LoadingDialog。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private final LiveBus liveBus = new LiveBus();
    private LoadingDialog loadingDialog;
    private long lastClickTime;
    private int lastClickId = View.NO_ID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        registerSubscriber("loading", ActivityStatus.class).observe(this, new Observer<ActivityStatus>() {
            @Override
            public void onChanged(ActivityStatus status) {
                showLoading(status);
            }
        });
        initView(savedInstanceState);
        initEvent();
        initViewModel();
        initData();
    }

    private void showLoading(ActivityStatus status) {
        if (status == null || status.getStatus() != ActivityStatus.LOADING) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMsg(status.getMsg());
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    protected abstract int setLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData();

    public void initViewModel() {
    }

    public abstract void onSingleClick(View v);

    /**
     * 同一个控件 500ms 内的重复点击只算一次
     */
    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (v.getId() == lastClickId && now - lastClickTime < 500) {
            return;
        }
        lastClickId = v.getId();
        lastClickTime = now;
        onSingleClick(v);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public LiveBus getLiveBus() {
        return liveBus;
    }

    public <T> MutableLiveData<T> registerSubscriber(String eventKey, Class<T> tClass) {
        return liveBus.subscribe(eventKey, null, tClass);
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> registerSubscriber(String eventKey) {
        return (MutableLiveData<T>) liveBus.subscribe(eventKey, null, Object.class);
    }

    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(getText(textView));
    }

    /**
     * 为空时提示 toast 并返回 true
     */
    public boolean emptyToast(TextView textView, String toast) {
        if (isTextEmpty(textView)) {
            ToastUtils.showShort(toast);
            return true;
        }
        return false;
    }
}
