package com.velletix.quanminsale.horizontal.main.listener;

/**
 * 订单详情页由详情内容(OrderDetailView)请求关闭并把结果交回上一页
 */
public interface OrderDetailListener {
    void finishWithResult();
}
