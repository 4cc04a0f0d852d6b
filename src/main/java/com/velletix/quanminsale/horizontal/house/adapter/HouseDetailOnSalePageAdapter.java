package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.client.workspace.model.AdvHouse;

import java.util.List;

/**
 * 在售户型翻页：每页写出户型与面积，价格由 ImagePreviewHActivity 在页下显示。
 */
public class HouseDetailOnSalePageAdapter extends PagerAdapter {
    private final Context context;
    private final List<AdvHouse.AdvHouseData.ProjectDoor> doors;

    public HouseDetailOnSalePageAdapter(Context context, List<AdvHouse.AdvHouseData.ProjectDoor> doors) {
        this.context = context;
        this.doors = doors;
    }

    @Override
    public int getCount() {
        return doors == null ? 0 : doors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdvHouse.AdvHouseData.ProjectDoor door = doors.get(position);
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(24);
        page.setText(door.getHouse_type() + "\n" + door.getProportion());
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
