package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;

import com.velletix.quanminsale.horizontal.union.activity.FilterOptions;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁房列表的状态筛选：全部、待锁定(1)、已锁定(2)、已认购(3)、为空(4)
 */
public class LockStatusDialog extends SlideSelectDialog<FilterOptions.StatusOption> {

    public LockStatusDialog(Context context) {
        super(context, "状态");
        List<FilterOptions.StatusOption> list = new ArrayList<>();
        list.add(new FilterOptions.StatusOption("全部", ""));
        list.add(new FilterOptions.StatusOption("待锁定", "1"));
        list.add(new FilterOptions.StatusOption("已锁定", "2"));
        list.add(new FilterOptions.StatusOption("已认购", "3"));
        list.add(new FilterOptions.StatusOption("为空", "4"));
        setData(list);
    }
}
