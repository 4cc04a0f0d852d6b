package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velletix.quanminsale.client.order.model.CommImgUrl;
import com.velletix.quanminsale.horizontal.contract.adapter.AttachGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘合作协议图片：本机选的图（_path）要逐张上传，传完记下 img_id 与 url。
 */
public class AgreementImageAdapter extends AttachGridAdapter<CommImgUrl> {

    public AgreementImageAdapter(Context context) {
        super(context, new ArrayList<CommImgUrl>(), true);
    }

    public void setList(List<CommImgUrl> images) {
        list.clear();
        if (images != null) {
            list.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<CommImgUrl> images) {
        list.addAll(images);
        notifyDataSetChanged();
    }

    public List<CommImgUrl> getList() {
        return list;
    }

    /** 已上传图片的 id，逗号分隔 */
    public String getImgIds() {
        StringBuilder ids = new StringBuilder();
        for (CommImgUrl img : list) {
            if (!TextUtils.isEmpty(img.getImg_id())) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(img.getImg_id());
            }
        }
        return ids.toString();
    }

    /** 下一张待上传图片的本机路径；都传完了返回 null */
    public String getNextUploadPath() {
        for (CommImgUrl img : list) {
            if (TextUtils.isEmpty(img.getImg_id()) && !TextUtils.isEmpty(img.get_path())) {
                return img.get_path();
            }
        }
        return null;
    }

    public void setUploaded(String path, String imgId, String url) {
        for (CommImgUrl img : list) {
            if (path.equals(img.get_path()) && TextUtils.isEmpty(img.getImg_id())) {
                img.setImg_id(imgId);
                img.setUrl(url);
                break;
            }
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    protected String uri(CommImgUrl img) {
        return !TextUtils.isEmpty(img.getUrl()) ? img.getUrl() : "file://" + img.get_path();
    }
}
