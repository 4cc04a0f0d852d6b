package com.velletix.quanminsale.client.shadow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionHistoryDetailActivity;
import com.velletix.quanminsale.client.shadow.model.CommissionReqHistoryBean;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 结佣申请记录的一行，点击打开申请详情；teamId 为所看战队
 */
public class CommissionReqAdapter extends ItemAdapter<CommissionReqHistoryBean.HistoryBean> {

    private final String teamId;

    public CommissionReqAdapter(Context context, String teamId) {
        super(context, R.layout.item_shadow_commission_req);
        this.teamId = teamId;
    }

    @Override
    protected void bindView(ViewHolder holder, final CommissionReqHistoryBean.HistoryBean item, int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShadowCommissionHistoryDetailActivity.start((Activity) context, item.getId(), teamId);
            }
        });
        holder.setText(R.id.tv_created_at, item.getCreated_at());
        holder.setText(R.id.tv_order_total, "订单数：" + item.getOrder_total());
        holder.setText(R.id.tv_commission_status, "佣金结算表：" + statusName(item.getCommission_status()));
        holder.setText(R.id.tv_bill_status, "发票：" + statusName(item.getBill_status()));
    }

    /** 与申请详情(ShadowCommissionHistoryDetailActivity)同名：0待上传，10、40申请中，20、30申请不通过，50申请通过 */
    private static String statusName(String status) {
        switch (StringUtils.nullToEmpty(status)) {
            case "0":
                return "待上传";
            case "10":
            case "40":
                return "申请中";
            case "20":
            case "30":
                return "申请不通过";
            case "50":
                return "申请通过";
            default:
                return "";
        }
    }
}
