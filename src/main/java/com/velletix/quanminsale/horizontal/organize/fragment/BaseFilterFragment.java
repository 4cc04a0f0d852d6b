/*
 * Shared base for lazily loaded filter screens. Subclasses supply the adapter, the title, the type
 * code and the page loading, and this class wires the pull-to-refresh list, the selection buttons
 * and the submit step around them. Refresh sets pageIndex to 1 and load-more increments it before
 * calling loadPage, so a subclass must roll the field back itself when a load fails. Every
 * selection change goes through the adapter, then notifyDataSetChanged and refreshButtons, so the
 * tip and the button states follow the adapter's selected count. Submit builds a FiterResult,
 * finishes the host activity and then hands the result to the callback.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.organize.adapter.FilterAdapter;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionFilterActivity;

public abstract class BaseFilterFragment extends BaseLazyFragment implements View.OnClickListener {
    protected View rootView;
    protected PullToRefreshLayout listView;
    protected TextView tipsView, allSelectView, reverseSelectView, resetView, submitView;
    protected View emptyView;
    /**
     * Read only in initViews, so it must be set before onCreateView runs.
     */
    protected boolean hideSelectButtons = false;
    protected ResultCallback<FiterResult> callback;
    private TextView orgNameView;
    /**
     * 1-based page counter shared by the refresh and load-more listeners and by subclasses'
     * failure rollback.
     */
    protected int pageIndex = 1;

    /**
     * The cast is unchecked, so the type the caller assigns to decides T, and a wrong id fails
     * with ClassCastException at that assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    private void initViews() {
        orgNameView = findView(R.id.tv_organization_name);
        emptyView = findView(R.id.empty_view);
        listView = findView(R.id.prl_fiter);
        tipsView = findView(R.id.tv_tips);
        allSelectView = findView(R.id.tv_all_select);
        reverseSelectView = findView(R.id.tv_rever_select);
        resetView = findView(R.id.tv_reset);
        submitView = findView(R.id.tv_submit);
        // getAdapter() must already return non-null here; BranchFilterFragment creates its adapter
        // in onCreateView before calling super for this reason.
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getAdapter().toggleSelect(getAdapter().getItem(position));
                getAdapter().notifyDataSetChanged();
                refreshButtons();
            }
        });
        allSelectView.setOnClickListener(this);
        reverseSelectView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        if (hideSelectButtons) {
            allSelectView.setVisibility(View.GONE);
            reverseSelectView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            allSelectView.setVisibility(View.VISIBLE);
            reverseSelectView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
        }
        // Called once up front so reset and submit start disabled when nothing is selected.
        refreshButtons();

        listView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPage(pageIndex);
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadPage(pageIndex);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        listView.autoRefresh();
    }


    /**
     * The count is found with indexOf, which hits the count itself because the fixed prefix holds
     * no digits; for example, with 3 selected only the "3" gets the orange span.
     */
    private void refreshButtons() {
        if (getTitle() != null) {
            int value = getAdapter().getSelectedCount();
            String count = "" + value;
            String title = "* 已选择：" + count + " 个" + com.velletix.quanminsale.framework.util.StringUtils.nullToEmpty(getTitle());
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f25322"));
            int start = title.indexOf(count);
            style.setSpan(colorSpan, start, start + count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsView.setText(style);
        }

        // Zero selections disable both reset and submit and give them the same background; any
        // selection enables both with separate backgrounds.
        if (getAdapter().getSelectedCount() == 0) {
            resetView.setEnabled(false);
            submitView.setEnabled(false);
            resetView.setBackgroundResource(R.drawable.h_btn_yj_h_d);
            submitView.setBackgroundResource(R.drawable.h_btn_yj_h_d);
        } else {
            resetView.setEnabled(true);
            submitView.setEnabled(true);
            resetView.setBackgroundResource(R.drawable.h_btna_lang);
            submitView.setBackgroundResource(R.drawable.h_btn_sure);
        }
    }


    /**
     * Implementations should replace the data when pageIndex is 1, append otherwise, and call
     * refreshComplete on the list in both callbacks.
     */
    public abstract void loadPage(int pageIndex);

    public void setCallback(ResultCallback<FiterResult> callback) {
        this.callback = callback;
    }

    public abstract FilterAdapter getAdapter();
    public abstract String getTitle();
    public abstract String getType();
    /**
     * Reads static fields of OUnionFilterActivity, so the activity must set them first;
     * orgNameView exists only after initViews. A non-empty value is shown as "ids (endTime)".
     */
    public void showOrgName() {
        orgNameView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(OUnionFilterActivity.filterPersonIds))
            orgNameView.setText("未分配成员");
        else
            orgNameView.setText(String.format("%s (%s)", OUnionFilterActivity.filterPersonIds, OUnionFilterActivity
                    .filterEndTime));
    }

    public void updateEmptyView() {
        // A null adapter counts as empty, so the empty view is shown.
        emptyView.setVisibility(getAdapter() == null || getAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The three selection cases break to the shared notify and refresh at the end; submit and
        // unknown ids return before it.
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_all_select:
                getAdapter().selectAll();
                break;
            case R.id.tv_rever_select:
                getAdapter().reverseSelect();
                break;
            case R.id.tv_reset:
                getAdapter().clearSelection();
                break;
            case R.id.tv_submit:
                // A destroyed BaseActivity host stops the submit; hosts of other types skip this
                // check.
                if (getActivity() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity.isDestroy()) return;
                }
                // The result is built before finish() so it captures the current selection; the
                // callback runs only after the activity has been asked to finish.
                FiterResult result = new FiterResult(getTitle(), getAdapter().getSelectedIds(),getType());
                getActivity().finish();
                if (callback != null)
                    callback.onSuccess(result);
                return;
            default:
                return;
        }
        getAdapter().notifyDataSetChanged();
        refreshButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation; it is detached from its old parent before being
        // returned again, and initViews re-binds every view and listener each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_team_filter, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops any result being delivered after the fragment is destroyed.
        callback = null;
    }
}
