/*
 * Shows a paged, pull-to-refresh list of cooperation records from the koji-relation-data endpoint
 * with relation set to 1, and lets the user filter by search text and pick a sort column from a
 * drop-down. Every reload goes through the pull handler: a refresh resets page to 1 and a
 * load-more increments it, and then loadCooperationData builds the request from the shared fields
 * page, searchQuery, orderBy, sortedBy and kojiUserId. The sort popup, the search button and
 * clearing the search box all call autoRefresh instead of loading directly, so each of them
 * restarts from page 1. When rows arrive, the total is passed to the host activity if it
 * implements OnCooperationDataListener.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.main.model.CooperationData;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.MeOrderStatHActivity;
import com.velletix.quanminsale.horizontal.main.adatper.CooperationAdapter;
import com.velletix.quanminsale.horizontal.main.adatper.SortOptionAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCooperationHFragment extends Fragment {

    /**
     * One-based number of the page to request next; the pull handler changes it and the failure
     * callback rolls it back.
     */
    private int page = 1;
    /**
     * Filter text that is actually sent; it lags behind the search box until a page-1 load or the
     * search button copies the box into it.
     */
    private String searchQuery = "";
    private String sendUserId = "";
    /**
     * Set asynchronously by the KoJiDataLoader callback in onViewCreated; it is read each time a
     * request is built and is also passed to the detail screen as receiveId.
     */
    private String kojiUserId;
    /**
     * Fixed sort direction; no code in this class changes it.
     */
    private String sortedBy = "DESC";
    /**
     * Server column name picked in the sort popup; it stays null until the user picks an option.
     */
    private String orderBy;
    private CheckBox screenCheckBox;
    private PopupWindow popupWindow;
    private EditText searchInput;
    private TextView emptyView;
    private ListView listView;
    private PtrFrameLayout refreshLayout;
    private CooperationAdapter adapter;
    /**
     * Set in onAttach only when the host activity implements the interface, otherwise null.
     */
    private OnCooperationDataListener cooperationListener;

    /**
     * Implemented by the host activity to receive the total record count as a string.
     */
    public interface OnCooperationDataListener{
        void initCooperationData(String number);
    }

    private void initSortPopup() {
        popupWindow = new PopupWindow();
        popupWindow.setFocusable(true);
        // The width is 120 dp converted to pixels, and the height wraps the option list.
        popupWindow.setWidth(DensityUtils.dp2px(getContext(), 120.0F));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the focusable popup a background, which on older platform versions is needed for
        // an outside touch to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Labels are listed in the same order as the switch cases below, so position n selects the
        // matching order_by column and copies the nth label onto the checkbox.
        List<String> sortItemList = new ArrayList<>();
        sortItemList.add("默认");
        sortItemList.add("已受理从高到低");
        sortItemList.add("已到访从高到低");
        sortItemList.add("已认购从高到低");
        sortItemList.add("待结佣从高到低");
        sortItemList.add("已结佣从高到低");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.h_layout_cooperation_popwindow, null);
        popupWindow.setContentView(view);
        ListView lvInfo = (ListView) view.findViewById(R.id.comm_pop_lv);
        lvInfo.setAdapter(new SortOptionAdapter(getActivity(), sortItemList));
        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Any position outside 0 to 5 leaves orderBy and the label unchanged, but the list
                // still reloads.
                switch (position) {
                    case 0:
                        orderBy = "order_created_at";
                        screenCheckBox.setText("默认");
                        break;
                    case 1:
                        orderBy = "receive_order_count";
                        screenCheckBox.setText("已受理从高到低");
                        break;
                    case 2:
                        orderBy = "arrive_viste_order_count";
                        screenCheckBox.setText("已到访从高到低");
                        break;
                    case 3:
                        orderBy = "rengou_order_count";
                        screenCheckBox.setText("已认购从高到低");
                        break;
                    case 4:
                        orderBy = "wait_jieyong_order_count";
                        screenCheckBox.setText("待结佣从高到低");
                        break;
                    case 5:
                        orderBy = "jieyong_order_count";
                        screenCheckBox.setText("已结佣从高到低");
                        break;
                }
                // Reloads with the new order_by; autoRefresh goes through onRefreshBegin, which
                // resets page to 1.
                refreshLayout.autoRefresh();
            }
        });

    }

    /**
     * Reads the search box when loading page 1 and keeps that text for later pages, so load-more
     * pages use the same filter as the list on screen. Empty text sends no search_query.
     */
    private void loadCooperationData() {
        if (page == 1) searchQuery = searchInput.getText().toString();
        RequestParams reqParams = new RequestParams();
        reqParams.put("koji_user_id", kojiUserId);
        // The relation value is fixed at 1 for this list, while the no-cooperation fragment sends
        // 0.
        reqParams.put("relation", 1);
        // orderBy is still null here until a sort option has been chosen.
        reqParams.put("order_by", orderBy);
        reqParams.put("sorted_by", sortedBy);
        if (!TextUtils.isEmpty(searchQuery)) {
            reqParams.put("search_query", searchQuery);
        }
        reqParams.put("page", page + "");
        HttpClient.request(getContext(), HttpClient.GET, "/app/koji/koji-relation-data", reqParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Undoes the load-more increment so the next pull asks for the same page again;
                // for example, a failed page 3 sets page back to 2 and the next load-more requests
                // 3 again. Page 1 is never lowered.
                if (page > 1) page--;
                // Ends the pull animation on failure as well as on success.
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    CooperationData cooperationData = (CooperationData)result;
                    // The payload is nested two levels deep, so each level is checked, and only a
                    // non-empty list switches the list view on.
                    if (cooperationData.getData() != null && cooperationData.getData().getData() != null && cooperationData.getData().getData().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Page 1 replaces the old rows and later pages append to them.
                        if (page == 1) adapter.clearData();
                        adapter.addData(cooperationData.getData().getData());
                        // The host is told the total only when rows arrive, so an empty first page
                        // leaves its last count unchanged.
                        if (cooperationListener != null) cooperationListener.initCooperationData("" + cooperationData.getData().getTotal());
                    }else {
                        // An empty later page leaves the current rows on screen; only an empty
                        // first page shows the empty view.
                        if (page == 1) {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (page == 1){
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.refreshComplete();
            }
        }, CooperationData.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional, and a host that does not implement it gets no count updates.
        if(activity instanceof OnCooperationDataListener){
            cooperationListener = (OnCooperationDataListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_order_cooperation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback stores the user id, and each request carries whatever value the field holds
        // when it is built.
        KoJiDataLoader.getInstance().load((BaseActivity) getActivity(), new KoJiDataLoader.KoJiDataCallback() {
            @Override
            public void onGetKoJiData(KoJiInfo.Data data) {
                if (data != null) {
                    kojiUserId = data.getQmmf_user_id();
                }
            }
        });
        searchInput = (EditText) view.findViewById(R.id.et_search);
        screenCheckBox = (CheckBox) view.findViewById(R.id.tv_screen);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.lv_msg_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // The adapter starts with no data; rows are added only by loadCooperationData.
        adapter = new CooperationAdapter(getContext(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MeOrderStatHActivity.class);
                // The row object is sent as a Serializable extra, so the adapter's items must
                // implement Serializable or this cast throws.
                intent.putExtra("data", (Serializable) adapter.getItem(position));
                intent.putExtra("receiveId", kojiUserId);
                startActivity(intent);
            }
        });
        ViewUtils.initPtrFrame(refreshLayout);
        // Handles both pull-down refresh and pull-up load-more; both set page and then call
        // loadCooperationData.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                loadCooperationData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadCooperationData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load as soon as the view is set up.
        refreshLayout.autoRefresh();

        // The popup must exist before the checkbox listener can show it.
        initSortPopup();
        screenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    popupWindow.showAsDropDown(screenCheckBox);
                }else{
                    popupWindow.dismiss();
                }
                // Reverses the check state at once, so the box does not stay checked after the
                // popup opens.
                screenCheckBox.setChecked(!b);
            }
        });

        //键盘搜索监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box reloads page 1, which then reads the empty text and drops the
                // filter.
                if (TextUtils.isEmpty(s)) {
                    refreshLayout.autoRefresh();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh resets page to 1, and the load reads the box again, so the query
                // sent is the box's text at load time.
                searchQuery = searchInput.getText().toString();
                refreshLayout.autoRefresh();
            }
        });
    }
}
