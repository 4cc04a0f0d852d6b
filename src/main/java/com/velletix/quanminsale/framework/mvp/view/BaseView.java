package com.velletix.quanminsale.framework.mvp.view;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
