package com.velletix.quanminsale.client.shadow.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂在一个文字框下的下拉选择：选中后把文字写回该框，并把序号、文字和附带的值交给监听
 */
public class RegionPicker {

    public interface OnRegionSelectedListener {
        void onRegionSelected(int index, String value, Object extra);
    }

    private final TextView anchor;
    private final OnRegionSelectedListener listener;
    private final List<String> labels = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public RegionPicker(TextView anchor, OnRegionSelectedListener listener) {
        this.anchor = anchor;
        this.listener = listener;
    }

    public void addItem(String label, Object value) {
        labels.add(label);
        values.add(value);
    }

    public void clear() {
        labels.clear();
        values.clear();
    }

    public int getCount() {
        return labels.size();
    }

    public void show() {
        final ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
        popup.setAnchorView(anchor);
        // 锚点(省/市/区的文字框)很窄：下拉另给够地名的宽度，否则取锚点的宽
        popup.setContentWidth((int) (160 * anchor.getResources().getDisplayMetrics().density));
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, labels));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                anchor.setText(labels.get(position));
                if (listener != null) {
                    listener.onRegionSelected(position, labels.get(position), values.get(position));
                }
            }
        });
        popup.show();
    }
}
