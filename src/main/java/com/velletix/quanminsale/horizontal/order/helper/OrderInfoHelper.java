package com.velletix.quanminsale.horizontal.order.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData;

/**
 * 租房订单详情：把订单信息填到详情页，并按状态给出操作按钮（按钮文字决定操作，点击交给详情页）。
 * 租客方订单(orderType 1)：已预约(0) 快捷看房 / 获取密码；看房中(10) 查看密码、完成看房 / 扫码完成看房
 */
public class OrderInfoHelper {

    private RentOrderDetailData.Data orderInfo;

    public OrderInfoHelper(Activity activity, int orderType, RentOrderDetailData data) {
        orderInfo = data.getData();
        setText(activity, R.id.tv_rent_detail_sn, orderInfo.getOrder_sn());
        setText(activity, R.id.tv_rent_detail_status, statusText(orderInfo.getStatus()));
        setText(activity, R.id.tv_rent_detail_renter, orderInfo.getRent_name() + "  " + orderInfo.getRent_mobile());
        setText(activity, R.id.tv_rent_detail_arrive, orderInfo.getYu_arrive_time());
        setText(activity, R.id.tv_rent_detail_created, orderInfo.getCreated_at());
        setText(activity, R.id.tv_rent_detail_note, orderInfo.getNote());
        String left = null;
        String right = null;
        boolean quick = "1".equals(orderInfo.getLook_house_type());
        if (orderType == 1 && "0".equals(orderInfo.getStatus())) {
            right = quick ? "快捷看房" : "获取密码";
        } else if (orderType == 1 && "10".equals(orderInfo.getStatus())) {
            left = "查看密码";
            right = quick ? "完成看房" : "扫码完成看房";
        }
        setButton(activity, R.id.btn_rent_detail_left, left);
        setButton(activity, R.id.btn_rent_detail_right, right);
    }

    public RentOrderDetailData.Data getOrderInfo() {
        return orderInfo;
    }

    /** RentHouseOrderFragment 的分页：0 预约、10 看房中、20 看房、30 租赁、100 无效客 */
    public static String statusText(String status) {
        if ("0".equals(status)) {
            return "已预约";
        } else if ("10".equals(status)) {
            return "看房中";
        } else if ("20".equals(status)) {
            return "已看房";
        } else if ("30".equals(status)) {
            return "已租赁";
        } else if ("100".equals(status)) {
            return "无效客";
        }
        return status;
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void setButton(Activity activity, int id, String text) {
        TextView button = (TextView) activity.findViewById(id);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener((View.OnClickListener) activity);
    }
}
