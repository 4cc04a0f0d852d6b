/*
 * Shows one recommended team at a time to a user who is not yet on a team, and lets them apply to
 * join it or step to the next team. loadTeamInfo fetches a team. bindTeamData then fills the
 * header, captain, stats and up to three nearby-member slots, and moves teamId along the squadron
 * id list in the reply, so the next change request asks for the following team. lastPage marks the
 * end of that list; the change button then offers a dialog that clears teamId and starts over.
 * Join opens a confirm dialog that posts the shown team's id.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.model.NoTeamInfo;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.List;

public class NoTeamHallFragment extends BaseLazyFragment implements View.OnClickListener {
    private View rootView;

    private ImageView headImage;
    private TextView nameText;
    private TextView hintText;

    private ImageView captainHead;
    private TextView captainName;

    private TextView memberCount;
    private TextView levelText;
    private TextView cjCountText;

    private TextView currentCountText;

    private ImageView member1Head;
    private TextView member1Name;

    private ImageView member2Head;
    private TextView member2Name;

    private ImageView member3Head;
    private TextView member3Name;

    /**
     * Last team returned by /team/info. It is null until the first successful load, and a
     * successful reply with no data sets it back to null, in which case the join button does
     * nothing.
     */
    private NoTeamInfo.TeamData teamData;
    /**
     * Id sent as team_id on the next load. It already points at the team after the one on screen,
     * because bindTeamData advances it right after binding. When it is null or empty, team_id is
     * omitted and the server chooses the team.
     */
    private String teamId;
    /**
     * Squadron ids from the latest reply; this is the sequence the change button walks through.
     */
    private String[] squadronIds;
    /**
     * True once teamId cannot advance any further. Only the confirm button of the no-more dialog
     * sets it back to false.
     */
    private boolean lastPage = false;

    private void initViews() {
        headImage = (ImageView) rootView.findViewById(R.id.img_hall_shadow_head);
        nameText = (TextView) rootView.findViewById(R.id.tv_hall_shadow_name);
        hintText = (TextView) rootView.findViewById(R.id.tv_hall_shadow_hint_content);

        captainHead = (ImageView) rootView.findViewById(R.id.img_shadow_captain_head);
        captainName = (TextView) rootView.findViewById(R.id.tv_shadow_captain_name);

        memberCount = (TextView) rootView.findViewById(R.id.tv_shadow_count);
        levelText = (TextView) rootView.findViewById(R.id.tv_shadow_level);
        cjCountText = (TextView) rootView.findViewById(R.id.tv_shadow_count_cj);

        currentCountText = (TextView) rootView.findViewById(R.id.tv_shadow_current_count);
        member1Head = (ImageView) rootView.findViewById(R.id.img_member_1);
        member1Name = (TextView) rootView.findViewById(R.id.tv_member_1);

        member2Head = (ImageView) rootView.findViewById(R.id.img_member_2);
        member2Name = (TextView) rootView.findViewById(R.id.tv_member_2);

        member3Head = (ImageView) rootView.findViewById(R.id.img_member_3);
        member3Name = (TextView) rootView.findViewById(R.id.tv_member_3);

        // Both buttons go to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.btn_shadow_join).setOnClickListener(this);
        rootView.findViewById(R.id.btn_shadow_change).setOnClickListener(this);
    }

    private void showJoinDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText("提示");
        // The colored range starts after the fixed prefix and ends one char before the end, so
        // only the team name is colored and the trailing question mark is not. For example, a
        // 4-char name gives a length of 6+4+1=11 and a span from 6 up to, but not including, 10.
        String content = "是否申请加入" + teamData.getName() + "?";
        SpannableString styledText = new SpannableString(content);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBC17")),
                "是否申请加入".length(), content.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clearing the text before appending leaves this single styled string as the dialog's only
        // content.
        dialog.getContentView().setText("");
        dialog.getContentView().append(styledText);

        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onOtherClick();
            }

            @Override
            public void onRightClick() {
                applyJoin();
                ClickTracker.getInstance().onOtherClick();
            }

        });
        dialog.show();
    }

    /**
     * Posts the on-screen team's id as an application. The server's message is toasted on success
     * and the error message on failure, and no fragment state changes either way.
     */
    private void applyJoin() {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("squadron_id", teamData.getId());

        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/squadron-apply",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        ToastUtils.show(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();

                        // Both the reply and its state may be missing; in that case the loading
                        // dialog closes with no toast.
                        if (response != null) {
                            StateData data = (StateData) response;
                            CommState state = data.getState();
                            if (state != null) {
                                ToastUtils.show(state.getMsg());
                            }
                        }
                    }

                }, StateData.class);
    }

    /**
     * Requests one team, always with type 1, and binds it on success. A failure leaves the shown
     * team, teamId and lastPage as they were.
     */
    private void loadTeamInfo() {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        if (!TextUtils.isEmpty(teamId)) {
            params.put("team_id", teamId);
        }
        params.put("type", "1");

        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        ToastUtils.show(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        if (response != null) {
                            NoTeamInfo data = (NoTeamInfo) response;
                            // teamData is replaced before the null check, so an empty reply also
                            // clears the team that the join button would use.
                            teamData = data.getData();

                            if (teamData != null) {
                                bindTeamData();
                            }
                        }
                    }

                }, NoTeamInfo.class);
    }

    private void bindTeamData() {
        if (!TextUtils.isEmpty(teamData.getLogo())) {
            // The logo is a 1-based index into ShadowActivity.teamLogoResIds, so "3" picks element
            // 2. Zero, negative or too-large values leave the previous image in place.
            int position = StringUtils.toInt(teamData.getLogo());
            if (position > 0 && position <= ShadowActivity.teamLogoResIds.length) {
                headImage.setImageResource(ShadowActivity.teamLogoResIds[position - 1]);
            }
        }
        nameText.setText(teamData.getName());
        hintText.setText(teamData.getNotice());

        // A sex of "0" or "1" loads the captain's picture with maleOptions; any other value,
        // including null, uses AVATAR_OPTIONS.
        if ("0".equals(teamData.getSex()) || "1".equals(teamData.getSex()))
            ImageLoader.getInstance().displayImage(teamData.getLead_head_pic(), captainHead, ImageOptions.maleOptions);
        else
            ImageLoader.getInstance().displayImage(teamData.getLead_head_pic(), captainHead, ImageOptions.AVATAR_OPTIONS);
        captainName.setText(teamData.getLead_name());
        memberCount.setText(teamData.getMember_count());
        levelText.setText(teamData.getLevel_name());
        cjCountText.setText(teamData.getOrder_count());

        List<NoTeamInfo.TeamData.Location> locations = teamData.getLocation();
        // All six member views are made visible first, so slots hidden by a previous bind do not
        // stay hidden. The branches below then hide the unused slots.
        member1Head.setVisibility(View.VISIBLE);
        member1Name.setVisibility(View.VISIBLE);
        member2Head.setVisibility(View.VISIBLE);
        member2Name.setVisibility(View.VISIBLE);
        member3Head.setVisibility(View.VISIBLE);
        member3Name.setVisibility(View.VISIBLE);
        // With no nearby members, the count text shows 0 and every slot is hidden.
        if (locations == null || locations.isEmpty()) {
            currentCountText.setText("附近队员数量:0");
            member1Head.setVisibility(View.GONE);
            member1Name.setVisibility(View.GONE);
            member2Head.setVisibility(View.GONE);
            member2Name.setVisibility(View.GONE);
            member3Head.setVisibility(View.GONE);
            member3Name.setVisibility(View.GONE);
        } else {
            // The count shows the full list size, but only the first three members get a slot. For
            // example, five entries show 5, with slots 1 to 3 filled.
            currentCountText.setText("附近队员数量:" + locations.size());

            if (locations.size() == 1) {
                ImageLoader.getInstance().displayImage(locations.get(0).getHead_pic(),
                        member1Head, ImageOptions.AVATAR_OPTIONS);
                member1Name.setText(locations.get(0).getName());
                member2Head.setVisibility(View.GONE);
                member2Name.setVisibility(View.GONE);
                member3Head.setVisibility(View.GONE);
                member3Name.setVisibility(View.GONE);
            } else if (locations.size() == 2) {
                ImageLoader.getInstance().displayImage(locations.get(0).getHead_pic(),
                        member1Head, ImageOptions.AVATAR_OPTIONS);
                member1Name.setText(locations.get(0).getName());

                ImageLoader.getInstance().displayImage(locations.get(1).getHead_pic(),
                        member2Head, ImageOptions.AVATAR_OPTIONS);
                member2Name.setText(locations.get(1).getName());
                member3Head.setVisibility(View.GONE);
                member3Name.setVisibility(View.GONE);
            } else if (locations.size() >= 3) {
                ImageLoader.getInstance().displayImage(locations.get(0).getHead_pic(),
                        member1Head, ImageOptions.AVATAR_OPTIONS);
                member1Name.setText(locations.get(0).getName());

                ImageLoader.getInstance().displayImage(locations.get(1).getHead_pic(),
                        member2Head, ImageOptions.AVATAR_OPTIONS);
                member2Name.setText(locations.get(1).getName());

                ImageLoader.getInstance().displayImage(locations.get(2).getHead_pic(),
                        member3Head, ImageOptions.AVATAR_OPTIONS);
                member3Name.setText(locations.get(2).getName());
            }
        }

        // Moves teamId to the id after the team just loaded, so the next change request fetches
        // the following squadron.
        squadronIds = teamData.getSquadron_arr_id();
        // With fewer than two ids there is nothing to step to. The list counts as exhausted and
        // teamId is left unchanged.
        if (squadronIds == null || squadronIds.length < 2) {
            lastPage = true;
            return;
        }

        // No teamId means the server chose the team, which is treated as the list's first id, so
        // the next one is index 1. For example, with ids [A, B, C], A is shown and teamId becomes
        // B.
        if (TextUtils.isEmpty(teamId)) {
            teamId = squadronIds[1];
        } else {
            // Finds the id just requested and moves one past it. For [A, B, C] with teamId B the
            // next is C; with C the loop reaches the end and sets lastPage. An id that is not in
            // the list leaves teamId and lastPage unchanged, so the same team is requested again.
            for (int i = 0; i < squadronIds.length; i++) {
                if (teamId.equals(squadronIds[i])) {
                    // 判断是否为最后一项
                    if (i + 1 == squadronIds.length) {
                        lastPage = true;
                        break;
                    }
                    teamId = squadronIds[i + 1];
                    break;
                }
            }
        }
    }

    private void showNoMoreDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText("温馨提示");
        dialog.setMessage("暂时无法搜索到更多符合条件的战队，是否想重新查已推荐的战队？");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onRightClick() {
                // Clearing teamId drops team_id from the request, so the walk restarts from the
                // server's default team.
                lastPage = false;
                teamId = null;
                loadTeamInfo();
                ClickTracker.getInstance().onOtherClick();
            }

            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onOtherClick();
            }
        });
        dialog.show();
    }

    /**
     * Called by BaseLazyFragment. It binds the views again and fetches a team using the current
     * teamId.
     */
    @Override
    protected void lazyLoad() {
        initViews();
        loadTeamInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.h_fragment_no_team_hall, null);
        initViews();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click is recorded with ClickTracker before it is dispatched.
        ClickTracker.getInstance().onOtherClick();
        switch (id) {
            case R.id.btn_shadow_change:
                MobclickAgent.onEvent(getActivity(), "recruitnextone");
                // At the end of the squadron list, the change button asks whether to start over
                // instead of sending another request.
                if (lastPage) {
                    showNoMoreDialog();
                } else {
                    loadTeamInfo();
                }
                break;

            case R.id.btn_shadow_join:
                MobclickAgent.onEvent(getActivity(), "recruitapplyjoin");
                // Join needs a loaded team, because both the dialog and the request read teamData.
                if (teamData != null) {
                    showJoinDialog();
                }
                break;

            default:
                break;
        }
    }

}
