package com.velletix.quanminsale.horizontal.union.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 从右侧滑出的单选列表框：标题 + 选项列表，点中一项即回调并关闭
 */
public class SlideSelectDialog<T extends OptionItem> extends Dialog {

    public interface OnPercentSelectListener<T> {
        void onSelectSlideData(T data);
    }

    protected final List<T> items = new ArrayList<>();
    private int selection = -1;
    private OnPercentSelectListener<T> listener;
    private final TextView titleView;
    private final ItemAdapter adapter = new ItemAdapter();

    public SlideSelectDialog(Context context, String title) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_slide_select);
        titleView = (TextView) findViewById(R.id.tv_slide_title);
        titleView.setText(title);
        ListView listView = (ListView) findViewById(R.id.lv_slide_select);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection = position;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectSlideData(items.get(position));
                }
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelection(int position) {
        selection = position;
        adapter.notifyDataSetChanged();
    }

    public T getSelectedItem() {
        return selection >= 0 && selection < items.size() ? items.get(selection) : null;
    }

    public void setOnSelectListener(OnPercentSelectListener<T> listener) {
        this.listener = listener;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide_select, parent, false);
            }
            T item = items.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_slide_item);
            ImageView headView = (ImageView) convertView.findViewById(R.id.iv_slide_item_head);
            textView.setText(item.getShowRightSlideTxt());
            textView.setTextColor(position == selection ? Color.parseColor("#2A5CAA") : Color.parseColor("#333333"));
            if (item.isShowHeadPic()) {
                headView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getShowHeadPic(), headView, ImageOptions.defaultOptions);
            } else {
                headView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
