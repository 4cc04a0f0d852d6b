package com.velletix.quanminsale.framework.im;

import com.velletix.quanminsale.framework.db.module.ImPay;

/**
 * 收到支付结果推送
 */
public interface ImPayListener {
    void onPay(ImPay.Data payData);
}
