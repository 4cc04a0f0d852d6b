package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 选择导航方式：高德地图或百度地图，从起点导航到终点；没装对应地图时提示
 */
public class NavigationDialog extends Dialog implements View.OnClickListener {

    private String startLng;
    private String startLat;
    private String endLng;
    private String endLat;
    private String endName;
    private String startAddress;

    public NavigationDialog(Context context, String startLng, String startLat, String endLng, String endLat,
                            String endName, String startAddress) {
        super(context, R.style.normal_dialog);
        this.startLng = startLng;
        this.startLat = startLat;
        this.endLng = endLng;
        this.endLat = endLat;
        this.endName = endName;
        this.startAddress = startAddress;
        setContentView(R.layout.h_dialog_navigation);
        findViewById(R.id.btn_navigation_gaode).setOnClickListener(this);
        findViewById(R.id.btn_navigation_baidu).setOnClickListener(this);
        findViewById(R.id.btn_navigation_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        String uri;
        String name;
        if (v.getId() == R.id.btn_navigation_gaode) {
            uri = "androidamap://route?sourceApplication=" + getContext().getPackageName() + "&slat=" + startLat + "&slon=" + startLng
                    + "&sname=" + Uri.encode(startAddress) + "&dlat=" + endLat + "&dlon=" + endLng + "&dname=" + Uri.encode(endName) + "&dev=0&t=0";
            name = "高德地图";
        } else if (v.getId() == R.id.btn_navigation_baidu) {
            uri = "baidumap://map/direction?origin=latlng:" + startLat + "," + startLng + "|name:" + Uri.encode(startAddress)
                    + "&destination=latlng:" + endLat + "," + endLng + "|name:" + Uri.encode(endName) + "&mode=driving";
            name = "百度地图";
        } else {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            ToastUtils.show("未安装" + name);
            return;
        }
        getContext().startActivity(intent);
    }
}
