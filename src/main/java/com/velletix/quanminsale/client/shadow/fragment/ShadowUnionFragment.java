/*
 * Lists team alliances in a searchable, paged pull-to-refresh list. loadUnionList sends the search
 * text and the current page, replaces the adapter content on page 1 and appends on later pages,
 * then refreshCount updates the total label and the empty view. Refresh and search reset page to
 * 1, load-more raises it before the request, and a failed request lowers it again so the same page
 * is retried. With KEY_IS_OUTER set, the add-team button is shown, and tapping a team with zero
 * members offers to text its captain instead of opening ShadowActivity. The list reloads from page
 * 1 on every onResume, in addition to the load started in initViews.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.client.shadow.adapter.UnionAdapter;
import com.velletix.quanminsale.client.shadow.model.UnionListResp;
import com.velletix.quanminsale.client.shadow.model.UnionListResp.Union;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * @Title: ShadowUnionFragment
 * @Package com.velletix.quanminsale.client.shadow.fragment
 */
public class ShadowUnionFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Argument key read by readArguments; when it is true the fragment runs in outer mode.
     */
    public static final String KEY_IS_OUTER = "KEY_IS_OUTER";
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private UnionAdapter unionAdapter;
    private ConfirmDialog confirmDialog;
    private EditText searchInput;
    private TextView searchButton;
    private TextView newShadowButton;
    private TextView rankCount;
    private View emptyView;

    /**
     * Page last requested; onLoadMore raises it before the request, and onSuccess overwrites it
     * with the server's current_page.
     */
    private int page = 1;
    /**
     * Alliance total from the last successful response; refreshCount shows it, and onClick checks
     * it against the 100-team limit before opening the add screen.
     */
    private int total = 0;
    private boolean isOuter = false; //是否外联


    private View findView(@IdRes int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * Missing arguments leave isOuter false.
     */
    private void readArguments() {
        if (getArguments() != null) {
            isOuter = getArguments().getBoolean(KEY_IS_OUTER, false);
        }
    }

    /**
     * The dialog is built once and reused, but its listener is set again on every call, so the
     * right button notifies the team id of the row tapped last.
     */
    private void showNotRegisteredDialog(final String id) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setTitleText("提示");
            confirmDialog.setLeftText("取消");
            confirmDialog.setRightText("通知");
            confirmDialog.setMessage("该战队队长还没注册登录，战队无成员，无法查看战队详情，点击下面的通知按钮系统会发短信通知队长登录。");
        }

        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onOtherClick();
                confirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                ClickTracker.getInstance().onOtherClick();
                confirmDialog.dismiss();
                sendZeroMemberNotice(id);
            }
        });

        confirmDialog.show();
    }

    /**
     * @param showProgress 是否显示进度条
     */
    private void loadUnionList(final boolean showProgress) {
        // Only the search button and the first load pass true; pull gestures rely on the refresh
        // indicator instead.
        if (showProgress) {
            showDefaultLoadingDialog();
        }
        RequestParams params = RequestParamsFactory.create();
        // An empty search box sends an empty input_name.
        params.put("input_name", searchInput.getText().toString());
        params.putInt("page", page);

        HttpClient.request(HttpClient.GET, BaseApplication.baseUrl + "/team-alliance/list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        // The previous total and rows stay on screen; refreshCount only refreshes
                        // the label and the empty view.
                        refreshCount();
                        if (showProgress) {
                            dismissLoadingDialog();
                        }
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The rest of the callback touches views, so it is skipped once the
                        // fragment has been destroyed.
                        if (destroyed) return;
                        UnionListResp resp = (UnionListResp) response;
                        total = resp.getData().getTotal();
                        // Page 1 (refresh, search or first load) replaces the rows; higher pages
                        // append.
                        if (page == 1) {
                            unionAdapter.setData(resp.getData().getData());
                        } else {
                            unionAdapter.addData(resp.getData().getData());
                        }
                        refreshCount();
                        if (showProgress) {
                            dismissLoadingDialog();
                        }
                        refreshLayout.refreshComplete();

                        // page now follows the server's current_page, and onLoadMore adds one to
                        // it for the next request.
                        page = resp.getData().getCurrent_page();
                    }
                }, UnionListResp.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_union, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        readArguments();
        initViews();

        return rootView;
    }

    /**
     * 通知队长登录，给队长发送短信
     *
     * @param id 战队id
     */
    private void sendZeroMemberNotice(final String id) {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("team_id", id);
        HttpClient.request(HttpClient.GET, BaseApplication.baseUrl + "/team-alliance/member-zero",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        StateData data = (StateData) response;
                        String msg;
                        // The message from the response state is shown when it is present;
                        // otherwise a fixed fallback text is shown.
                        if (data != null && data.getState() != null && !StringUtils.isEmpty(data.getState().getMsg())) {
                            msg = data.getState().getMsg();
                        } else {
                            msg = "网络异常！";
                        }
                        ToastUtils.show(msg);
                    }
                }, StateData.class);
    }

    private void initViews() {

        emptyView = findView(R.id.ll_empty);
        refreshLayout = (PullToRefreshLayout) findView(R.id.pl_shadow_union);
        rankCount = (TextView) findView(R.id.tv_rank_count);

        searchInput = (EditText) findView(R.id.et_search);
        searchButton = (TextView) findView(R.id.tv_search);
        newShadowButton = (TextView) findView(R.id.tv_new_shadow);
        searchButton.setOnClickListener(this);
        newShadowButton.setOnClickListener(this);

        ViewUtils.bindClearButton(searchInput, findView(R.id.iv_delete));


        // The adapter starts with no data; rows arrive from loadUnionList.
        unionAdapter = new UnionAdapter(getActivity(), null);
        refreshLayout.setAdapter(unionAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ClickTracker.getInstance().onOtherClick();
                final Union union = unionAdapter.getItem(position);
                /**
                 * 1. 判断是否是外联
                 * i.  不是，正常跳转
                 * ii. 是
                 *     a. 判断人数是否为0
                 *        yes: 提示用户是否通知队长登录
                 *        no :正常跳转
                 *
                 */
                int memberCount = 0;
                // member_count arrives as a string; a value that fails to parse leaves memberCount
                // at 0, so in outer mode that team is treated as empty and gets the notify dialog.
                try {
                    memberCount = Integer.parseInt(union.getMember_count());
                } catch (Exception e) {
                }
                if (isOuter && memberCount == 0) {
                    //外联，成员个数为0，弹窗
                    showNotRegisteredDialog(union.getId());
                } else {
                    //正常跳转
                    Intent intent = new Intent(getActivity(), ShadowActivity.class);
                    boolean is_own = union.is_own();
                    // ShadowActivity receives the team id, the is_own flag and IS_UNION set to 0.
                    intent.putExtra("KEY_SHOW_TEAM_ID", union.getId());
                    intent.putExtra("KEY_IS_OWN", is_own);
                    intent.putExtra("IS_UNION", 0);
                    startActivity(intent);
                }
            }

        });

        // The layout mode is applied before the first count and load; refreshCount here shows a
        // total of 0 and the empty view until data arrives.
        updateLayoutForMode();
        refreshCount();
        // onResume also calls onRefresh, so when the fragment is first shown two page-1 requests
        // are sent; only this one shows the loading dialog.
        loadUnionList(true);
    }

    /**
     * Outer mode pads the center block by 30dp on both sides, shows the add-team button and gives
     * the search button a 90dp right margin; the other mode hides that button and uses a 25dp
     * margin.
     */
    private void updateLayoutForMode() {
        LinearLayout center = (LinearLayout) findView(R.id.ll_center);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
        if (isOuter) {
            center.setPadding(DensityUtils.dp2px(BaseApplication.getInstance(), 30), center.getPaddingTop(), DensityUtils.dp2px(BaseApplication.getInstance(), 30), center.getPaddingBottom());
            newShadowButton.setVisibility(View.VISIBLE);

            layoutParams.rightMargin = DensityUtils.dp2px(getActivity(), 90);
            searchButton.setLayoutParams(layoutParams);
        } else {
            newShadowButton.setVisibility(View.GONE);
            layoutParams.rightMargin = DensityUtils.dp2px(getActivity(), 25);
            searchButton.setLayoutParams(layoutParams);
        }
    }

    private void refreshCount() {
        rankCount.setText(total + "个战队");
        // The empty view depends only on whether the adapter has rows, not on total.
        emptyView.setVisibility((unionAdapter == null || unionAdapter.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        int id = v.getId();
        switch (id) {
            case R.id.tv_search:
                page = 1;
                loadUnionList(true);
                break;
            case R.id.tv_new_shadow:
                // The limit is checked against the last loaded total: a total of 100 blocks the
                // add screen, while 99 opens it.
                if (total >= 100) {
                    ToastUtils.show("联盟最多只能增加100个战队!");
                } else {
                    startActivity(new Intent(getActivity(), ShadowIncreasedActivity.class));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadUnionList(false);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and onFailure lowers it again.
        page++;
        loadUnionList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
}
