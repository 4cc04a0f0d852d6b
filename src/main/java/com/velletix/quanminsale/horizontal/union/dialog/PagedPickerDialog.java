package com.velletix.quanminsale.horizontal.union.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择框：第一次显示时读 fp 下 path 的全部分页，读完（或失败）后列出
 */
public abstract class PagedPickerDialog<T extends OptionItem> extends SlideSelectDialog<T> {
    protected final List<T> loaded = new ArrayList<>();
    private final String path;
    private final Class<?> responseClass;
    private boolean loading;
    private boolean loadedAll;

    protected PagedPickerDialog(Context context, String title, String path, Class<?> responseClass) {
        super(context, title);
        this.path = path;
        this.responseClass = responseClass;
    }

    /** 回应里的分页数据，没有时 null */
    protected abstract CommPage page(Object response);

    /** 分页数据里的这一页条目 */
    protected abstract List<T> items(CommPage page);

    protected void putParams(RequestParams params) {
    }

    protected void showItems() {
        setData(loaded);
    }

    @Override
    public void show() {
        super.show();
        if (!loadedAll && !loading) {
            loaded.clear();
            load(1);
        }
    }

    private void load(final int page) {
        loading = true;
        RequestParams params = new RequestParams();
        putParams(params);
        params.put("page", page);
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + path, params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        CommPage data = page(response);
                        if (data != null && items(data) != null) {
                            loaded.addAll(items(data));
                            if (data.getCurrent_page() < data.getLast_page()) {
                                load(page + 1);
                                return;
                            }
                        }
                        loading = false;
                        loadedAll = true;
                        showItems();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        ToastUtils.show(msg);
                        showItems();
                    }
                }, responseClass);
    }
}
