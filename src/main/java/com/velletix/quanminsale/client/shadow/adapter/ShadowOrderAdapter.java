package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 结佣申请里的订单列表；selectable 时每行带勾选框，选中的订单按 qmmf_order_id 记下（结佣申请带回的订单只有它）
 */
public class ShadowOrderAdapter extends ItemAdapter<OrderBean.Data.DataList> {

    private final boolean selectable;
    private final List<OrderBean.Data.DataList> selectedOrders = new ArrayList<>();

    public ShadowOrderAdapter(Context context, boolean selectable) {
        super(context, R.layout.item_shadow_select_order);
        this.selectable = selectable;
    }

    public void toggleSelect(int position) {
        if (!selectable) {
            return;
        }
        OrderBean.Data.DataList order = getItem(position);
        int index = indexOfSelected(order);
        if (index >= 0) {
            selectedOrders.remove(index);
        } else {
            selectedOrders.add(order);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedOrders.size();
    }

    public List<OrderBean.Data.DataList> getSelectedOrders() {
        return new ArrayList<>(selectedOrders);
    }

    public void setSelectedOrders(List<OrderBean.Data.DataList> orders) {
        selectedOrders.clear();
        if (orders != null) {
            selectedOrders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    private int indexOfSelected(OrderBean.Data.DataList order) {
        for (int i = 0; i < selectedOrders.size(); i++) {
            if (TextUtils.equals(selectedOrders.get(i).getQmmf_order_id(), order.getQmmf_order_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void bindView(ViewHolder holder, OrderBean.Data.DataList item, int position) {
        holder.setVisible(R.id.cb_select, selectable);
        holder.setChecked(R.id.cb_select, indexOfSelected(item) >= 0);
        // 结佣申请的订单抄进本行类型时客户记在 user_name、时间记在 updated_at；接口的订单用 customer_name、created_at
        holder.setText(R.id.tv_customer_name, TextUtils.isEmpty(item.getCustomer_name()) ? item.getUser_name() : item.getCustomer_name());
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreated_at()) ? item.getUpdated_at() : item.getCreated_at());
    }
}
