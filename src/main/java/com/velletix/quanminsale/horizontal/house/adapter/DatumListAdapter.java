package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 楼盘资料包文件列表。选择模式下每行带勾选框，按位置记下选中的文件；
 * share/shareFile 把文件地址作为网页分享给微信好友。
 */
public class DatumListAdapter extends ItemAdapter<AdvHouse.AdvHouseData.ProjectDatum> {
    private final Set<Integer> selected = new HashSet<>();
    private boolean chooseMode;
    private String projectName;

    public DatumListAdapter(Context context, List<AdvHouse.AdvHouseData.ProjectDatum> datum) {
        super(context, R.layout.item_house_datum);
        setData(datum);
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        if (!chooseMode) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    public void toggle(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return getCount() > 0 && selected.size() == getCount();
    }

    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    public ArrayList<AdvHouse.AdvHouseData.ProjectDatum> getSelected() {
        ArrayList<AdvHouse.AdvHouseData.ProjectDatum> list = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (selected.contains(i)) {
                list.add(getItem(i));
            }
        }
        return list;
    }

    /** 分享资料包里的一个文件，标题为 "楼盘名-文件名" */
    public static void shareFile(String projectName, Context context, String path, String fileName) {
        share(projectName + "-" + fileName, context, path, fileName);
    }

    public static void share(String title, Context context, String path, String fileName) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = fileName;
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_apk_fangzhi));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "file" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        BaseApplication.wxApi.sendReq(req);
    }

    @Override
    protected void bindView(ViewHolder holder, AdvHouse.AdvHouseData.ProjectDatum item, int position) {
        holder.setText(R.id.tv_datum_name, item.getFile_name());
        holder.setVisible(R.id.cb_datum_select, chooseMode);
        holder.setChecked(R.id.cb_datum_select, selected.contains(position));
    }
}
