package com.mivatro.lib_common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Fragment 基类：onViewCreated 中 initView → initEvent → initViewModel，然后 initData。
 * setCanLazyLoad(true) 时 initData 推迟到页面第一次可见（setUserVisibleHint(true)）。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private boolean canLazyLoad;
    private boolean viewCreated;
    private boolean dataLoaded;

    public interface BackHandleInterface {
        void handleBack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initEvent();
        initViewModel();
        viewCreated = true;
        if (!canLazyLoad || getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            loadData();
        }
    }

    private void loadData() {
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    public void setCanLazyLoad(boolean canLazyLoad) {
        this.canLazyLoad = canLazyLoad;
    }

    /**
     * 返回键先交给 backHandleInterface 处理，再按原样返回
     */
    public void setOnBackHandleInterface(final BackHandleInterface backHandleInterface) {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backHandleInterface.handleBack();
                setEnabled(false);
                requireActivity().onBackPressed();
            }
        });
    }

    protected abstract int setLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData();

    public void initViewModel() {
    }

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        onSingleClick(v);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public boolean emptyToast(TextView textView, String toast) {
        if (TextUtils.isEmpty(getText(textView))) {
            ToastUtils.showShort(toast);
            return true;
        }
        return false;
    }
}
