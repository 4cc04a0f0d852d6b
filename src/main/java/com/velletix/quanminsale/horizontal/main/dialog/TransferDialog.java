package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐头像：从服务器取推荐图片(/app/my/recommend-head-pic)，点一张即选中并关闭
 */
public class TransferDialog extends Dialog {

    public interface OnPictureSelectedListener {
        void onPictureSelected(String url);
    }

    /** 推荐图片地址列表 */
    public static class PicList extends CommonData {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }

    private final List<String> urls = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnPictureSelectedListener listener;

    public TransferDialog(Context context, boolean cancelable) {
        super(context, R.style.normal_dialog);
        setCancelable(cancelable);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        adapter = new ArrayAdapter<String>(context, 0, urls) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new GridView.LayoutParams(160, 160));
                ImageLoader.getInstance().displayImage(getItem(position), image, ImageOptions.AVATAR_OPTIONS);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onPictureSelected(urls.get(position));
                }
            }
        });
        setContentView(grid);
        HttpClient.request(context, HttpClient.GET, "/app/my/recommend-head-pic", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                PicList list = (PicList) response;
                if (list != null && list.getData() != null) {
                    urls.addAll(list.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, PicList.class);
    }

    public void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
        this.listener = listener;
    }
}
