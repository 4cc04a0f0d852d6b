package com.velletix.quanminsale.framework.view.recycler;

public interface OnItemClickListener {
    void onItemClick(RecyclerHolder holder, int position);
}
