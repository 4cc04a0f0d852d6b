/*
 * Shows the team ranking fetched from BaseApplication.fpBaseUrl + "/team/list" alongside the
 * current user's name, level and points. initViews finds the views and binds the user's details
 * once, and each resume redraws the avatar and calls loadTeamRank. Pull-to-refresh also calls
 * loadTeamRank; load-more is disabled. The user's position is computed in one of two ways. When
 * the identity is "3", the position is counted in the returned list. Otherwise it is read from the
 * response's current_user entry. The list goes to this fragment's adapter and, when hosted by
 * MenuHActivity, to that activity's menu rank adapter as well.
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
import com.velletix.quanminsale.client.common.manager.IntegralIconBinder;
import com.velletix.quanminsale.client.common.manager.IntegralText;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.main.adatper.MenuRankTeamAdapter;

import java.util.List;

public class MenuRankTeamFrag extends BaseFragment {

    private View rootView;

    /**
     * The user record. Its id is matched against team ids, and its name and integral fill the
     * header.
     */
    private UserDetailData.UserInfo userInfo;

    private TextView rankPosition;
    private ImageView teamImage;
    private ImageView levelImage;
    private TextView nameText;
    private TextView levelText;
    private TextView countText;

    private MenuRankTeamAdapter adapter;
    private PullToRefreshLayout refreshLayout;

    private void initViews() {
        userInfo = BaseApplication.getUserInfo();
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_menu_rank);
        rankPosition = (TextView) rootView.findViewById(R.id.tv_menu_rank_position);
        teamImage = (ImageView) rootView.findViewById(R.id.img_menu_rank_team);
        levelImage = (ImageView) rootView.findViewById(R.id.img_menu_rank_team_level);
        nameText = (TextView) rootView.findViewById(R.id.tv_menu_rank_team_name);
        levelText = (TextView) rootView.findViewById(R.id.tv_menu_rank_team_level);
        countText = (TextView) rootView.findViewById(R.id.tv_menu_rank_team_count);
        // Refresh reloads the full list, since no paging is used.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTeamRank();
            }
        });
        refreshLayout.setCanLoadMore(false);

        bindUser();
    }

    /**
     * The header text and level icon come from userInfo as it stood at view creation. onResume
     * refreshes only the avatar and the ranking.
     */
    private void bindUser() {
        adapter = new MenuRankTeamAdapter(getActivity());
        refreshLayout.setAdapter(adapter);

        nameText.setText(userInfo.getName());
        IntegralIconBinder.bind(levelImage, userInfo.getIntegral());
        levelText.setText(IntegralText.format(userInfo.getIntegral()));
        // The level icon, level text and points label all derive from the same integral value.
        countText.setText("积分：" + userInfo.getIntegral());
    }

    private void loadTeamRank() {
        // Parameters come from RequestParamsFactory rather than an empty RequestParams.
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/list",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (!destroyed) {
                            refreshLayout.refreshComplete();
                        }
                        // The server's error message is shown even when the fragment has been torn
                        // down.
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onSuccess(Object ret) {
                        if (!destroyed) {
                            refreshLayout.refreshComplete();
                        }
                        ShadowTeamList result = (ShadowTeamList) ret;
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        // Nothing is drawn after teardown. The spinner was already left alone
                        // above.
                        if (destroyed) {
                            return;
                        }
                        if (result.getData().getData() == null) {
                            return;
                        }

                        List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> shadowTeamDataList = result.getData().getData();
                        String userId = userInfo.getId();
                        // The identity is read from BaseApplication directly, not from the
                        // userInfo field.
                        boolean isManager = "3".equals(BaseApplication.getUserInfo().getUser_identity());
                        if (isManager) {
                            // 计算排名
                            rankPosition.setText("未上榜");
                            rankPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            int index = 0;
                            for (ShadowTeamList.ShadowTeamListData.ShadowTeamData team : shadowTeamDataList) {
                                // Entries with an empty id are skipped without being counted, and
                                // an empty user id skips every entry. For ids [A, "", B] with the
                                // user B, the count reaches 2 and "2" is shown at 18sp.
                                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(team.getId())) {
                                    continue;
                                }
                                index++;
                                if (userId.equals(team.getId())) {
                                    rankPosition.setText("" + index);
                                    rankPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                    break;
                                }
                            }
                        } else {
                            // Only the first current_user entry is used. A missing or empty list
                            // shows the not-ranked label at 14sp.
                            if (result.getData().getCurrent_user() == null || result.getData().getCurrent_user().isEmpty()) {
                                rankPosition.setText("未上榜");
                                rankPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            } else if (StringUtils.toInt(result.getData().getCurrent_user().get(0).getIndex()) <= 100) {
                                // only ranks up to 100 are shown
                                rankPosition.setText("" + result.getData().getCurrent_user().get(0).getIndex());
                                rankPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            }
                        }
                        // The host's own ranking list, when present, receives the same list as
                        // this fragment's adapter.
                        if (getActivity() instanceof MenuHActivity) {
                            ((MenuHActivity)getActivity()).getMenuRankAdapter().setData(shadowTeamDataList);
                        }

                        adapter.setData(shadowTeamDataList);
                    }
                }, ShadowTeamList.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. A reused view is detached from its old parent
        // first, because a view can have only one parent. initViews rebinds everything on each
        // call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_menu_rank_team, null);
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
        // Re-read before loadTeamRank so that id matching uses the latest user.
        userInfo = BaseApplication.getUserInfo();
        // Both branches use the avatar options. The avatar is refreshed on every resume.
        if ("0".equals(userInfo.getSex()) || "1".equals(userInfo.getSex())) {
            ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), teamImage,
                    ImageOptions.AVATAR_OPTIONS);
        } else {
            ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), teamImage,
                    ImageOptions.AVATAR_OPTIONS);
        }

        loadTeamRank();
    }
}
