/*
 * Shows the login-reward (sign-in) list in a four-column grid and lets the user claim today's
 * reward. On each resume it asks the server whether the user has already signed. That answer
 * drives the claim button and a red reminder on both this screen and the host
 * NoviceRewardHActivity. Each resume also reloads the reward list, which fills the adapter and
 * switches between the grid and an empty view. Tapping the claim button posts the sign request,
 * refreshes both the list and the state, and shows the returned reward in a dialog that is created
 * once and reused.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.LoginGetRewardResponse;
import com.velletix.quanminsale.client.me.model.LoginRewardResponse;
import com.velletix.quanminsale.client.me.model.SignStateResponse;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.me.adapter.LoginRewardAdapter;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;
import com.velletix.quanminsale.horizontal.me.dialog.LoginRewardDialog;

/**
 * 登录有奖Fragment
 */

public class LoginRewardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept across onCreateView calls, so initView looks the fields below up
     * again in the same tree each time.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private TextView tvRewardMsg;
    private TextView tvGetReward;
    private TextView tvTitle;
    private LoginRewardAdapter adapter;
    /**
     * Created lazily on the first successful claim and reused for later ones.
     */
    private LoginRewardDialog rewardDialog;
    private TextView tvLoginedRed;
    private View emptyView;

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_login);
        tvRewardMsg = (TextView) rootView.findViewById(R.id.tv_reward_msg);
        tvGetReward = (TextView) rootView.findViewById(R.id.tv_get_reward);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvLoginedRed = (TextView) rootView.findViewById(R.id.tv_logined_red);
        emptyView = rootView.findViewById(R.id.empty_view);
        /**
         * 动态给适配器设置高度
         */
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = recyclerView.getMeasuredHeight();
                adapter.setParentHeight(height);
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Four spans per row: the lookup makes items of view type 2 take two spans, so two of them
        // fill a row, and every other type takes one.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        /**
         * 不同布（占网格数不同）
         */
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return viewType == 2 ? 2 : 1;
            }
        });
        // A new adapter is created on every initView, so list data from an earlier view is gone
        // until loadData fills it again.
        adapter = new LoginRewardAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        tvGetReward.setOnClickListener(this);
        // Starts with the empty view shown unless the new adapter already reports data.
        updateEmptyView();
    }

    private void showRewardDialog(LoginRewardResponse.LoginReward data) {
        if (rewardDialog == null) {
            rewardDialog = new LoginRewardDialog(getActivity());
        }
        rewardDialog.setReward(data);
        rewardDialog.show();
    }

    /**
     * Static, so the sign state can be checked without an instance of this fragment; a null
     * listener returns before any request is sent.
     */
    public static void checkLoginState(final LoginStateListener listener) {
        if (listener == null) {
            return;
        }
        HttpClient.request(HttpClient.POST, "/app/sign/check-user-sign",
                RequestParamsFactory.create(), new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        // A failed request is reported as not signed, which leaves the claim
                        // button enabled.
                        listener.isLogined(false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        boolean isLogined = false;
                        SignStateResponse data = (SignStateResponse) o;
                        // Only a status of exactly "1" counts as signed; a null body, null data or
                        // any other status reports false.
                        if (data != null && data.getData() != null && "1".equals(data.getData().getStatus())) {
                            isLogined = true;
                        }
                        listener.isLogined(isLogined);
                    }
                }, SignStateResponse.class);
    }

    /**
     * 加载登录有礼数据
     */
    private void loadData() {
        // The dialog is dismissed on both paths, including when onSuccess reroutes to onFailure.
        showDefaultLoadingDialog();
        HttpClient.request(HttpClient.POST, "/app/sign/user-sign-activity-list",
                RequestParamsFactory.create(), new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        updateEmptyView();
                        dismissLoadingDialog();
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        final LoginRewardResponse data = (LoginRewardResponse) o;
                        // Once the fragment is destroyed the response is dropped, so the adapter
                        // and views are not touched; the loading dialog has already been dismissed
                        // above.
                        if (destroyed) {
                            return;
                        }
                        // Only state code 10200 is treated as success. Any other code, or a
                        // missing state, goes through onFailure with a fixed message, which shows
                        // it as a toast and updates the empty view.
                        if (data != null && data.getState() != null && 10200 == data.getState().getCode()) {
                            adapter.setData(data.getData());
                        } else {
                            onFailure(0, "加载数据失败！");
                        }
                        updateEmptyView();
                    }
                }, LoginRewardResponse.class);
    }

    /**
     * Shows the grid only when an adapter exists and reports data; a null adapter or an empty list
     * shows the empty view instead.
     */
    private void updateEmptyView() {
        if (adapter == null || !adapter.hasData()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询签到状态
     */
    private void queryLoginState() {
        checkLoginState(new LoginStateListener() {
            @Override
            public void isLogined(boolean logined) {
                // The callback can arrive after the fragment has left its activity, so a null
                // activity skips all view updates.
                if (getActivity() == null) {
                    return;
                }
                ((NoviceRewardHActivity) getActivity()).setSignPointVisible(!logined);//设置有奖数字提醒
                tvLoginedRed.setVisibility(logined ? View.GONE : View.VISIBLE);
                // When signed, the button is disabled and shown as already claimed; when not
                // signed, it is enabled with the claim text and the normal background.
                if (logined) {
                    tvGetReward.setEnabled(false);
                    tvGetReward.setText("已领取");
                    tvGetReward.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                } else {
                    tvGetReward.setEnabled(true);
                    tvGetReward.setText("领取");
                    tvGetReward.setBackgroundResource(R.drawable.h_btn_sure);
                }
            }
        });
    }

    /**
     * 点击签到奖励按钮
     */
    private void getReward() {
        // The analytics event is recorded before the request, so it counts every tap whether or
        // not the claim succeeds.
        MobclickAgent.onEvent(getActivity(), "receive");
        showDefaultLoadingDialog();
        HttpClient.request(HttpClient.POST, "/app/sign/user-sign-new", RequestParamsFactory.create(),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        dismissLoadingDialog();
                        // Reloading the list and sign state after a failed claim brings the button
                        // back in line with the server.
                        loadData();
                        queryLoginState();
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        // A result that arrives after the fragment is destroyed or while its
                        // activity is finishing is ignored, so no dialog is shown on a dead
                        // window.
                        if (destroyed || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        loadData();
                        queryLoginState();
                        final LoginGetRewardResponse data = (LoginGetRewardResponse) o;
                        if (data != null && data.getState() != null && 10200 == data.getState().getCode()) {
                            showRewardDialog(data.getData());
                        } else {
                            // A non-10200 code runs onFailure, which reloads the list and state
                            // once more and shows the fixed message as a toast.
                            onFailure(0, "领取失败");
                        }
                    }
                }, LoginGetRewardResponse.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning to this screen re-checks the sign state
        // and the list.
        queryLoginState();
        loadData();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_get_reward:
                getReward();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent; the returned view is attached by the fragment manager.
            rootView = inflater.inflate(R.layout.h_fragment_login_reward, null);
        } else {
            // A reused root may still be attached to the previous container, and a view that has a
            // parent cannot be added again, so it is detached first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        initView();
        return rootView;
    }

    /**
     * Receives the outcome of checkLoginState: true only when the server reported status "1", and
     * false on failure or any other answer.
     */
    public interface LoginStateListener {
        void isLogined(boolean logined);
    }
}
