package com.velletix.quanminsale.horizontal.organize.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.PermissionListResp;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位的权限勾选表
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.Holder> {

    private List<PermissionListResp.Permission> permissions = new ArrayList<>();
    private final List<String> selectedIds = new ArrayList<>();

    public void setPermissions(List<PermissionListResp.Permission> permissions) {
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    public void setSelectedIds(List<String> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    public List<String> getSelectedList() {
        return selectedIds;
    }

    /** 选中的权限 id，JSON 数组文字 */
    public String getSelectedIdArray() {
        return new JSONArray(selectedIds).toString();
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.h_item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PermissionListResp.Permission permission = permissions.get(position);
        holder.checkBox.setText(permission.getDisplay_name());
        holder.checkBox.setChecked(selectedIds.contains(permission.getPermission_id()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedIds.remove(permission.getPermission_id())) {
                    selectedIds.add(permission.getPermission_id());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        Holder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_permission);
        }
    }
}
