/*
 * Shows the user's alliances in a pull-to-refresh list and lets them switch alliance after
 * confirming in a dialog. onCreateView inflates the layout once and keeps it in rootView, then
 * initViews wires the close button, the refresh listener, a new adapter and the item click. Each
 * onResume starts a refresh, and the refresh listener calls loadAllianceList to fill the adapter.
 * A confirmed switch calls changeAlliance; on success it stores the new id in the saved user info
 * and marks that row as selected. Callbacks check the inherited destroyed flag before touching
 * most views.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.model.ChangeAlliance;
import com.velletix.quanminsale.client.shadow.model.ShadowAllianceList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.adatper.AllianceListAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.List;

public class ChangeAlliancesFragment extends BaseFragment {

    private PullToRefreshLayout refreshLayout;
    private ImageView closeButton;
    private LinearLayout emptyView;


    /**
     * Kept across onCreateView calls so the layout is inflated only once for this fragment
     * instance.
     */
    private View rootView;

    private AllianceListAdapter allianceAdapter;

    /**
     * Runs on every onCreateView, so listeners are set again and a fresh, empty adapter replaces
     * the old one each time.
     */
    private void initViews() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_allianceList);
        emptyView = (LinearLayout) rootView.findViewById(R.id.llEmpty);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadAllianceList();
            }
        });
        // loadAllianceList sends no paging parameters, so only pull-to-refresh is enabled.
        refreshLayout.setCanLoadMore(false);
        allianceAdapter = new AllianceListAdapter(getActivity());
        refreshLayout.setAdapter(allianceAdapter);

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setTitleText("提示");
                dialog.setLeftText("取消");
                dialog.setRightText("切换联盟");
                SpannableStringBuilder str = new SpannableStringBuilder("您是否确认切换联盟?");
                // The message starts with the searched prefix, so indexOf returns 0 and the span
                // covers the whole 10-character message, from 0 to str.length().
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#dcae34")), "您是否确认切换联盟?".indexOf("您是否确认"), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                dialog.setMessage(str);
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        // The item is looked up in the adapter at click time, and its
                        // qmmf_alliance_id is what the server receives.
                        changeAlliance(((ShadowAllianceList.ListData.DataBean) allianceAdapter.getItem(i)).getQmmf_alliance_id());
                    }
                });
                dialog.show();
            }
        });
    }

    private void changeAlliance(final String allianceId) {
        RequestParams params = new RequestParams();
        params.put("qmmf_alliance_id", allianceId);
        HttpClient.request(
                HttpClient.GET,
                BaseApplication.baseUrl + "/app/myinfo/change-alliance", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        // On failure only the message is shown; the saved user info and the
                        // adapter's selection stay as they were.
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The cached user info is updated and saved first, then the adapter is
                        // told the new selected id and redrawn so the highlighted row moves.
                        UserDetailData.UserInfo info = BaseApplication.getUserInfo();
                        info.setAlliance_id(allianceId);
                        BaseApplication.saveUserInfo(info);
                        allianceAdapter.setSelectedAllianceId(allianceId);
                        allianceAdapter.notifyDataSetChanged();
                    }
                }, ChangeAlliance.class);
    }

    private void loadAllianceList() {
        RequestParams params = new RequestParams();
        HttpClient.request(
                HttpClient.GET,
                BaseApplication.baseUrl + "/app/myinfo/squadron-alliance-list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        // The refresh indicator is stopped only while the fragment is alive; the
                        // toast is shown either way.
                        if (!destroyed)
                        {
                            refreshLayout.refreshComplete();

                        }
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(Object o) {

                        // The refresh indicator is stopped before the response is examined.
                        refreshLayout.refreshComplete();
                        ShadowAllianceList list = (ShadowAllianceList) o;
                        // If the response or its data is null, the empty view is shown. If the
                        // data is present but its inner list is null or empty, neither branch
                        // changes anything, so the adapter keeps its old rows and the empty view
                        // keeps its current visibility.
                        if (list != null && list.getData() != null && !destroyed) {
                            if (list.getData().getData() != null && list.getData().getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                List<ShadowAllianceList.ListData.DataBean> dataBeanList = list.getData().getData();
                                allianceAdapter.setData(dataBeanList);
                                allianceAdapter.notifyDataSetChanged();
                            }
                        } else if (!destroyed) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }, ShadowAllianceList.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout. Later calls reuse it and detach it from its old
        // parent, because a view can have only one parent and adding it to the new container would
        // fail otherwise.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.h_frag_change_alliance, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }

        initViews();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // A refresh starts on every resume, so the list is reloaded each time the screen comes
        // back into view.
        refreshLayout.autoRefresh();
    }
}
