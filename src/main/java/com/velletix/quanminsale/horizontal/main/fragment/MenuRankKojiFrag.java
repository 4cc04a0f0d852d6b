/*
 * Shows the real-time ranking from /app/rank/real-rank and highlights the logged-in user's entry
 * in it. Loads start on every onResume and on pull-to-refresh; load-more is turned off. Each
 * successful load scans the returned list for the user's id and shows the 1-based position and
 * four counts, or a not-ranked label and the alternate block. It then redraws the user's avatar
 * and name and hands the full list to the adapter. The user record is read from BaseApplication in
 * initViews and again on each resume, so matching uses the latest one.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.model.MenuRankKojiList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.adatper.MenuRankKojiAdapter;

import java.util.List;

public class MenuRankKojiFrag extends BaseFragment {

    private View rootView;

    /**
     * The current user, taken from BaseApplication. Its id is matched against each entry's
     * koji_qmmf_user_id.
     */
    private UserDetailData.UserInfo userInfo;

    private TextView rankPosition;
    private ImageView teamImage;
    private MenuRankKojiAdapter adapter;
    private PullToRefreshLayout refreshLayout;

    private void initViews() {
        userInfo = BaseApplication.getUserInfo();
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_menu_rank_koji);
        rankPosition = (TextView) rootView.findViewById(R.id.tv_menu_rank_position);
        teamImage = (ImageView) rootView.findViewById(R.id.img_menu_rank_team);
        // Refresh reloads the whole ranking; there is no paging.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRank();
            }
        });
        refreshLayout.setCanLoadMore(false);

        initAdapter();
    }

    private void initAdapter() {
        adapter = new MenuRankKojiAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
    }

    private void loadRank() {
        // Sends an empty parameter set. The response is parsed as MenuRankKojiList.
        HttpClient.request(HttpClient.GET, "/app/rank/real-rank", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // Returns before touching any view if initViews has not yet assigned
                // refreshLayout.
                if (refreshLayout == null) {
                    return;
                }
                // destroyed comes from BaseFragment and keeps the callback from stopping the
                // spinner after teardown.
                if (!destroyed) {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onSuccess(Object ret) {
                if (refreshLayout == null) {
                    return;
                }
                if (!destroyed) {
                    refreshLayout.refreshComplete();
                }
                MenuRankKojiList result = (MenuRankKojiList) ret;
                if (result == null || result.getData() == null) {
                    return;
                }
                // After a teardown the views are left alone even though data arrived.
                if (destroyed) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }

                List<MenuRankKojiList.DataBean> shadowTeamDataList = result.getData();
                // The not-ranked label at 14sp is the default. It is replaced only when the scan
                // finds the user.
                rankPosition.setText("未上榜");
                rankPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                String userId = userInfo.getId();
                int index = 0;
                MenuRankKojiList.DataBean teamData = null;
                // the current user's position in the list is its rank
                for (MenuRankKojiList.DataBean data : shadowTeamDataList) {
                    // index is raised before the comparison, so it is the 1-based position of the
                    // entry. If the user's id matches the third entry, the label shows "3" at
                    // 18sp. An empty user id matches nothing and keeps the default.
                    index++;
                    if (!TextUtils.isEmpty(userId) && userId.equals(data.getKoji_qmmf_user_id())) {
                        teamData = data;
                        break;
                    }
                }
                // A match shows the squadron, subscription, visit and report counts of that entry
                // in the "has" block and hides the "no" block. Without a match the reverse holds.
                if (teamData != null) {
                    rankPosition.setText("" + index);
                    rankPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    ((TextView) rootView.findViewById(R.id.tv_menu_rank_koji_count)).setText(String.format("战队数：%s", teamData.getSquadron_number()));
                    ((TextView) rootView.findViewById(R.id.tv_menu_rank_koji_rengo)).setText(String.format("认购数：%s", teamData.getRengou_number()));
                    ((TextView) rootView.findViewById(R.id.tv_menu_rank_koji_daofang)).setText(String.format("到访数：%s", teamData.getDaofang_number()));
                    ((TextView) rootView.findViewById(R.id.tv_menu_rank_koji_baobei)).setText(String.format("报备数：%s", teamData.getBaobei_number()));
                    rootView.findViewById(R.id.ll_menu_rank_koji_has).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.tv_menu_rank_koji_no).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_rank_koji_has).setVisibility(View.GONE);
                    rootView.findViewById(R.id.tv_menu_rank_koji_no).setVisibility(View.VISIBLE);
                }

                // Both branches use the avatar options.
                if ("0".equals(userInfo.getSex()) || "1".equals(userInfo.getSex())) {
                    ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), teamImage,
                            ImageOptions.AVATAR_OPTIONS);
                } else {
                    ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), teamImage,
                            ImageOptions.AVATAR_OPTIONS);
                }

                ((TextView) rootView.findViewById(R.id.tv_menu_rank_koji_name)).setText(userInfo.getName());

                // The bottom bar with the user's avatar and name appears only after a successful
                // load.
                rootView.findViewById(R.id.ll_menu_rank_koji_bottom).setVisibility(View.VISIBLE);

                // The adapter always gets the full list, whether or not the user was found.
                adapter.setData(shadowTeamDataList);
            }
        }, MenuRankKojiList.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept between calls. A reused one is detached from its previous
        // parent first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_menu_rank_koji, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user before loading, so the id matched in loadRank reflects the current
        // account.
        userInfo = BaseApplication.getUserInfo();
        loadRank();
    }
}
