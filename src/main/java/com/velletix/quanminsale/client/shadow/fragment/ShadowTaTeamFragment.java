/*
 * Lists the squadrons managed by one koji user, taken at first from the activity's "uid" extra,
 * and lets the user hand a selected subset of them over to another koji. The list loads page by
 * page through a pull-to-refresh frame: a refresh reloads page 1 into a new adapter, and load-more
 * appends to the same backing list. A checkbox switches the adapter into selection mode and
 * enables the replace button. The button opens a koji picker and then a confirmation, and then
 * sends the selected squadron ids as one comma-separated string. A successful replacement
 * refreshes the list from page 1.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.shadow.adapter.TeamListAdapter;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.client.shadow.model.TaTeamData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 小二: TA的战队
 */
public class ShadowTaTeamFragment extends BaseFragment implements View.OnClickListener {

    private PtrFrameLayout refreshLayout;
    private ListView teamListView;
    /**
     * This is the same list object handed to teamAdapter, so index i here lines up with selection
     * state i in the adapter; onRightClick relies on that.
     */
    private List<TaTeamData.Data.ItemData> teamItems;
    private TeamListAdapter teamAdapter;
    private View rootView;
    private TextView noDataText;
    private CheckBox selectTeamBox;
    private TextView replaceKojiButton;
    /**
     * Created on the first replace click and reused afterwards. Its current selected item is read
     * again when the confirmation is shown and confirmed.
     */
    private KojiPickerDialog kojiDialog;
    /**
     * The koji whose squadrons are listed. onRightClick overwrites it with the picked koji's id
     * before replaceKoji, so later list loads show that koji's squadrons.
     */
    private String userId;
    private String teamId;
    private int pageIndex=1;
    /**
     * Filled in by onRightClick; for example, selected rows with ids 12 and 15 give "12,15".
     */
    private String selectedSquadronIds = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same caching as other fragments: inflate once, and on later calls detach the cached
        // view from its previous parent before returning it.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_ta_team, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    private void initViews() {
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptr_frame);
        teamListView = (ListView) rootView.findViewById(R.id.lv_shadow_team_data);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        selectTeamBox = (CheckBox) rootView.findViewById(R.id.btn_select_team);
        replaceKojiButton = (TextView) rootView.findViewById(R.id.btn_replace_koji);
        // The button starts disabled and grey. Every place that disables it later repeats the same
        // three style calls.
        replaceKojiButton.setEnabled(false);
        replaceKojiButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
        replaceKojiButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
        selectTeamBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                // Checking the box enables the button with the white style. Unchecking it clears
                // the adapter's selection and disables the button. The adapter's select mode then
                // follows the box; the null checks cover the time before the first load has
                // created an adapter.
                if (isChecked) {
                    selectTeamBox.setText("取消选择");
                    replaceKojiButton.setEnabled(true);
                    replaceKojiButton.setTextColor(getResources().getColor(R.color.white));
                    replaceKojiButton.setBackgroundResource(R.drawable.h_btn_yj_h_n);
                } else {
                    selectTeamBox.setText("选择战队");
                    if (teamAdapter != null)
                        teamAdapter.clearSelection();
                    replaceKojiButton.setEnabled(false);
                    replaceKojiButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                    replaceKojiButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                }
                if (teamAdapter != null)
                    teamAdapter.setSelectMode(isChecked);
            }
        });
        rootView.findViewById(R.id.btn_replace_koji).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        userId = getActivity().getIntent().getStringExtra("uid");
        ViewUtils.initPtrFrame(refreshLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull-to-refresh can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageIndex is the page asked for, and above 1 a load appends rows instead of
                // replacing the list. Load-more increments it and pull-to-refresh resets it to 1.
                pageIndex++;
                loadTeamList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadTeamList();
            }

        });
        // autoRefresh starts onRefreshBegin, so the first load asks for page 1.
        refreshLayout.autoRefresh();
        teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after loadTeamList has created teamAdapter, so a tap always has
                // an adapter to toggle.
                teamAdapter.toggleSelection(position);
            }
        });
    }

    private void loadTeamList() {
        RequestParams params = RequestParamsFactory.create();
        // The alliance comes from the logged-in user and the koji from userId, so the list follows
        // any change replaceKoji makes.
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("koji_user_id", userId);
        params.put("page", pageIndex);
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/koji-squadron-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoing the increment makes the next load-more ask for the same page again. Page
                // 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.refreshComplete();
                TaTeamData taTeamData = (TaTeamData) response;
                // Rows are used only when every level of the response is present. A later page
                // with an existing list is appended. Otherwise the list is replaced and gets a new
                // adapter, which takes the checkbox's current select mode.
                if (taTeamData != null && taTeamData.getData() != null && taTeamData.getData().getData() != null) {
                    noDataText.setVisibility(View.GONE);
                    if (pageIndex>1 && teamItems != null) {
                        teamItems.addAll(taTeamData.getData().getData());
                    } else {
                        teamItems = taTeamData.getData().getData();
                        teamAdapter = new TeamListAdapter(getActivity(), teamItems);
                        teamListView.setAdapter(teamAdapter);
                        teamAdapter.setSelectMode(selectTeamBox.isChecked());
                    }
                } else {
                    // A missing page shows the no-data text only when nothing is displayed yet, so
                    // an empty later page leaves the loaded rows visible.
                    if (teamAdapter == null || teamAdapter.getCount() <= 0) noDataText.setVisibility(View.VISIBLE);
                }
                // Every successful load, with or without rows, clears the selection and puts the
                // button back into its disabled style.
                selectTeamBox.setText("选择战队");
                if (teamAdapter != null)
                    teamAdapter.clearSelection();
                replaceKojiButton.setEnabled(false);
                replaceKojiButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                replaceKojiButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
            }
        }, TaTeamData.class);
    }


    private void replaceKoji() {
        // type is sent as "3". squadron_id is the comma-separated list and koji_user_id is the
        // newly picked koji, both set in onRightClick just before this call.
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("type", "3");
        params.put("squadron_id", selectedSquadronIds);
        params.put("koji_user_id", userId);
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-edit",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.show(msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtils.show("替换成功!");
                        selectTeamBox.setText("选择战队");
                        replaceKojiButton.setEnabled(false);
                        replaceKojiButton.setTextColor(getResources().getColor(R.color.gray_cccccc));
                        replaceKojiButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                        if (teamAdapter != null) {
                            teamAdapter.clearSelection();
                            teamAdapter.clearSelection();
                        }
                        // Reloads from page 1, now for the koji held in userId.
                        refreshLayout.autoRefresh();
                        dismissLoadingDialog();
                    }
                }, CommState.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.btn_replace_koji:
                // The picker opens only when at least one row is selected; otherwise a toast is
                // shown.
                if (teamAdapter != null && teamAdapter.hasSelection()) {
                    if (kojiDialog == null) {
                        kojiDialog = new KojiPickerDialog(getContext());
                        kojiDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<KojiData.Data.ItemData>() {
                            @Override
                            public void onSelectSlideData(final KojiData.Data.ItemData data) {
                                if (data != null) {
                                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                                    confirmDialog.setTitleText("注意");
                                    // The name shown is read from kojiDialog.getSelectedItem(),
                                    // not from the callback's data argument.
                                    confirmDialog.setMessage("确定将所选战队的小二\n替换为" + kojiDialog.getSelectedItem().getKoji_name());
                                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onRightClick() {
                                            if (teamAdapter != null) {
                                                selectedSquadronIds = "";
                                                // Walks every loaded row by index and reads the
                                                // adapter's selection state at the same index. For
                                                // example, rows 0 and 2 with ids 7 and 9 give
                                                // "7,9,". Math.max keeps the trim below safe when
                                                // nothing matched and the string is empty.
                                                for (int i = 0; i < teamItems.size(); i++) {
                                                    if (teamAdapter.getSelectedStates().get(i)) {
                                                        selectedSquadronIds += teamItems.get(i).getId() + ",";
                                                    }
                                                }
                                                // drop the trailing separator
                                                selectedSquadronIds = selectedSquadronIds.substring(0, Math.max(0, selectedSquadronIds.length() - 1));
                                                // Switching userId makes replaceKoji send the new
                                                // koji's id, and the refresh that follows lists that
                                                // koji's squadrons.
                                                userId = kojiDialog.getSelectedItem().getQmmf_user_id();
                                                replaceKoji();
                                            }
                                        }

                                        @Override
                                        public void onLeftClick() {

                                        }
                                    });
                                    confirmDialog.show();
                                }
                            }
                        });
                    }
                    // The reused picker is shown again on every click that has a selection.
                    kojiDialog.show();
                } else
                    ToastUtils.show("请先选中一个小二!");
                break;
        }
    }
}
