package com.velletix.quanminsale.horizontal.contract.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.RentDetailChartResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期房租表：每期一行（时间、房租，可改，不超过上限），确定后把各期以 JSON 数组交给监听者
 */
public class CommissionDialog extends Dialog {

    public interface CommissionDialogListener {
        void onConfirm(String params);
    }

    private final LinearLayout rowsLayout;
    private final List<RentDetailChartResp.DataBean> rows = new ArrayList<>();
    private final List<EditText> priceEdits = new ArrayList<>();
    private CommissionDialogListener listener;

    public CommissionDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_commission);
        rowsLayout = (LinearLayout) findViewById(R.id.ll_commission_rows);
        findViewById(R.id.tv_commission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_commission_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setListener(CommissionDialogListener listener) {
        this.listener = listener;
    }

    public void showData(List<RentDetailChartResp.DataBean> data) {
        rows.clear();
        priceEdits.clear();
        rowsLayout.removeAllViews();
        if (data != null) {
            rows.addAll(data);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (RentDetailChartResp.DataBean bean : rows) {
            View row = inflater.inflate(R.layout.h_item_commission_row, rowsLayout, false);
            ((TextView) row.findViewById(R.id.tv_row_time)).setText(bean.getTime());
            ((TextView) row.findViewById(R.id.tv_row_upper)).setText(bean.getUpper_price());
            EditText priceEdit = (EditText) row.findViewById(R.id.et_row_price);
            priceEdit.setText(bean.getPrice());
            priceEdits.add(priceEdit);
            rowsLayout.addView(row);
        }
        show();
    }

    private void confirm() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < rows.size(); i++) {
                String price = priceEdits.get(i).getText().toString().trim();
                double value;
                try {
                    value = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入" + rows.get(i).getTime() + "的房租");
                    return;
                }
                try {
                    if (value > Double.parseDouble(rows.get(i).getUpper_price())) {
                        ToastUtils.show(rows.get(i).getTime() + "的房租不能高于" + rows.get(i).getUpper_price());
                        return;
                    }
                } catch (NumberFormatException | NullPointerException ignored) {
                    // 没有上限
                }
                JSONObject item = new JSONObject();
                item.put("time", rows.get(i).getTime());
                item.put("price", price);
                array.put(item);
            }
        } catch (JSONException e) {
            return;
        }
        if (listener != null) {
            listener.onConfirm(array.toString());
        }
    }
}
