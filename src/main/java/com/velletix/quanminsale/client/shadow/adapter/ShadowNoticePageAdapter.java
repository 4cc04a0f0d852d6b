package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.TeamNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of team notice texts. A null list becomes an empty one, so getCount never reads null.
 */
public class ShadowNoticePageAdapter extends PagerAdapter {

    private Context context;
    private List<TeamNotice> notices;

    public ShadowNoticePageAdapter(Context context, List<TeamNotice> notices) {
        this.context = context;
        this.notices = notices;
        if (this.notices == null) {
            this.notices = new ArrayList<>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        itemViews.remove(object);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    /**
     * Holds every page that is currently instantiated. Each view is tagged with its position, which
     * notifyDataSetChanged uses to pair the view with its notice.
     */
    private List<View> itemViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shadow_team_notice, null);
        TextView tvNotice = view.findViewById(R.id.tv_shadow_team_notice);
        tvNotice.setText(notices.get(position).getNoticeContent());
        view.setTag(R.id.tv_shadow_team_notice, position);
        container.addView(view);
        itemViews.add(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * getItemPosition is not overridden, so existing pages keep their views. Their text is
     * rewritten here by the position each page was created for, and a position past the list or a
     * null notice leaves that page
     * unchanged.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            if (view != null) {
                int position = (Integer) view.getTag(R.id.tv_shadow_team_notice);
                TextView textView = view.findViewById(R.id.tv_shadow_team_notice);
                if (notices.size() > position) {
                    if (notices.get(position) != null) {
                        textView.setText(notices.get(position).getNoticeContent());
                    }
                }
            }
        }
    }
}
