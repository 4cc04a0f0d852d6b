package com.velletix.quanminsale.framework.base;

/**
 * 聊天列表的多种条目：条目的类型和对应的布局
 */
public interface ChatItemTypeAdapter<T> {

    int getViewTypeCount();

    int getItemLayout(int position, T item);

    int getItemType(int position, T item);
}
