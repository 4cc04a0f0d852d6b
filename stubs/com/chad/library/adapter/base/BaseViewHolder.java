// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served at the 2.x API the
// code uses): finds and caches the item's views, sets them up, and reports child clicks to its adapter.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    /** Child clicks go to the adapter's OnItemChildClickListener with the item's position. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) continue;
            if (!view.isClickable()) view.setClickable(true);
            view.setOnClickListener(v -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    int position = clickPosition();
                    if (position >= 0) adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) continue;
            if (!view.isLongClickable()) view.setLongClickable(true);
            view.setOnLongClickListener(v -> {
                if (adapter == null || adapter.getOnItemChildLongClickListener() == null) return false;
                int position = clickPosition();
                return position >= 0 && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
            });
        }
        return this;
    }

    private int clickPosition() {
        int position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) return -1;
        return position - adapter.getHeaderLayoutCount();
    }
}
