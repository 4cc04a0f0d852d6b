package com.velletix.quanminsale.client.workspace.guide;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 选择地图应用导航到目的地(百度坐标)
 */
public class MapNavDialog extends Dialog {

    private String latitude = "";
    private String longitude = "";
    private String address = "";
    private String placeName = "";

    public MapNavDialog(Context context) {
        super(context, R.style.normal_dialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item("百度地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                        + "|name:" + Uri.encode(placeName) + "&coord_type=bd09ll&mode=driving", "百度地图");
            }
        }));
        content.addView(item("高德地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("androidamap://route?sourceApplication=" + Uri.encode(getContext().getPackageName())
                        + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(address)
                        + "&dev=0&t=0", "高德地图");
            }
        }));
        content.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(pad * 4, pad, pad * 4, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }

    private void open(String uri, String appName) {
        dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装" + appName);
        }
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
