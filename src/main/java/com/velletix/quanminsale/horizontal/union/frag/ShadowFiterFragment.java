/*
 * Lists squadron entries (FiterShadow.DataBeanX.DataBean) inside the shared CommFiterFragment
 * filter flow and supplies the pieces that base class asks for. These are a ShadowPresenter built
 * from config as the data source, a FilterListAdapter that renders each row, and single-select
 * read from config.isSingleShadow(). Loaded pages come back through onDataLoaded and
 * onMoreDataLoaded, and finishRefresh ends the pull-to-refresh animation.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.widget.CheckBox;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterShadow;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;
import com.velletix.quanminsale.horizontal.union.contract.FilterContract;
import com.velletix.quanminsale.horizontal.union.presenter.impl.ShadowPresenter;

import java.util.List;

public class ShadowFiterFragment extends CommFiterFragment<FiterShadow.DataBeanX.DataBean>
        implements FilterContract.FilterView<FiterShadow.DataBeanX.DataBean> {

    @Override
    public void onDataLoaded(List<FiterShadow.DataBeanX.DataBean> squadrons) {
        // A first page replaces the adapter contents, after which the empty state is re-evaluated.
        adapter.setData(squadrons);
        refreshEmptyState();
    }

    @Override
    public void onMoreDataLoaded(List<FiterShadow.DataBeanX.DataBean> squadrons) {
        // A null page is skipped, and appended pages do not re-check the empty state.
        if (squadrons != null) {
            adapter.addData(squadrons);
        }
    }
    @Override
    protected String getUnitName() {
        return "战队";
    }

    @Override
    protected void setupNavBar() {

    }

    @Override
    protected String getPageName() {
        return "FilterTeam";
    }

    @Override
    protected void setupExtra() {

    }

    @Override
    protected FilterContract.FilterPresenter<FiterShadow.DataBeanX.DataBean> createDataSource() {
        return new ShadowPresenter(this, config);
    }

    @Override
    protected FilterListAdapter<FiterShadow.DataBeanX.DataBean> createAdapter() {
        return new FilterListAdapter<FiterShadow.DataBeanX.DataBean>(getActivity(),R.layout.h_item_fiter_shadow) {

            @Override
            protected void bindItem(ViewHolder holder, FiterShadow.DataBeanX.DataBean squadron, int position) {
                CheckBox cb_fiter = (CheckBox) holder.getView(R.id.cb_fiter);

                // Single mode and multi mode use different checkbox drawables, read from the
                // fragment's singleMode each time a row is bound.
                cb_fiter.setButtonDrawable(ShadowFiterFragment.this.singleMode ? R.drawable.h_cb_set_change : R.drawable.h_cb_set_change_2);

                holder.setChecked(R.id.cb_fiter, isSelected(squadron));
                // An empty member count shows nothing; otherwise the count is wrapped, so "12"
                // becomes "(12人)".
                String member_count = StringUtils.isEmpty(squadron.getMenmber_num()) ? "" : "(" + squadron.getMenmber_num() + "人)";
                holder.setText(R.id.tv_shadow_name, StringUtils.nullToEmpty(squadron.getSquadron_name()));
                holder.setText(R.id.tv_member_count, member_count);
                // Null names become empty strings, so a missing leader still shows the "队长："
                // prefix with nothing after it.
                holder.setText(R.id.tv_master_name,"队长："+StringUtils.nullToEmpty(squadron.getSquadron_leader_name()));
                holder.setText(R.id.tv_koji_name,"小二："+StringUtils.nullToEmpty(squadron.getKoji_name()));

            }

            @Override
            public String keyOf(FiterShadow.DataBeanX.DataBean squadron) {
                // Rows are keyed by the entry's getId() value.
                return squadron.getId();
            }

            @Override
            protected boolean isSingleMode() {
                return ShadowFiterFragment.this.singleMode;
            }
        };
    }

    @Override
    protected boolean isSingleSelect() {
        return config.isSingleShadow();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.refreshComplete();

    }


}
