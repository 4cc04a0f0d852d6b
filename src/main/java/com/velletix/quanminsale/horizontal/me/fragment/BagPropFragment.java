/*
 * Lists the user's props from the server in a grid, shows details of the selected prop, and lets
 * the user use it. lazyLoad fetches the list through loadPropList, which fills the adapter and
 * selects the first entry; grid taps call selectProp, which keeps selectedProp in step with the
 * adapter's selection. The use button branches on the selected prop's type: "xlb" opens a use
 * dialog, while "jlb" first asks the server for squadron captains and then opens a captain picker.
 * Both dialogs are created once and reused, and each reloads the list when it is dismissed after
 * reporting use.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.BagCaptains;
import com.velletix.quanminsale.client.me.model.BagProp;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.me.adapter.BagPropAdapter;
import com.velletix.quanminsale.horizontal.me.dialog.BagPropUseDialog;
import com.velletix.quanminsale.horizontal.me.dialog.CaptainSelectDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

public class BagPropFragment extends BaseLazyFragment implements View.OnClickListener {

    private GridView propGrid;
    private View noDataView;
    private View listLayout;
    private ImageView propLogo;
    private TextView propTitle;
    private TextView propTitleHint;
    private TextView propContent;

    private BagPropAdapter propAdapter;
    /**
     * Prop currently shown in the detail panel; it stays null until a list loads with entries, and
     * both use paths read it.
     */
    private BagProp.Data selectedProp;
    /**
     * Both dialogs are built lazily on first need and kept for reuse, so each dismiss listener is
     * registered only once.
     */
    private CaptainSelectDialog captainDialog;
    private BagPropUseDialog singlePropDialog;

    private void selectProp(int position) {
        // Positions beyond the adapter's count are ignored, leaving the previous selection and
        // details in place.
        if (propAdapter.getCount() > position) {
            propAdapter.setSelection(position);
            selectedProp = propAdapter.getItem(position);
            if (selectedProp != null) {
                // Clears the old logo before the asynchronous load so a previous prop's image is
                // not shown while the new one loads.
                propLogo.setImageResource(0);
                ImageLoader.getInstance().displayImage(selectedProp.getProp_logo(), propLogo, ImageOptions.defaultOptions);
                propTitle.setText(selectedProp.getProp_type_name());
                // Counts above 99 are capped for display: "150" shows as 99+, while "7" shows as 7
                // using the raw string.
                int num = StringUtils.toInt(selectedProp.getNum());
                String numStr = selectedProp.getNum();
                if (num > 99) {
                    numStr = "99+";
                }
                propTitleHint.setText("拥有" + numStr);
                propContent.setText(selectedProp.getProp_desc());
            }
        }
    }

    private void initViews(View parent) {
        propGrid = (GridView) parent.findViewById(R.id.gv_bag_prop);
        noDataView = parent.findViewById(R.id.view_bag_prop_no_data);
        listLayout = parent.findViewById(R.id.ll_bag_list);
        propLogo = (ImageView) parent.findViewById(R.id.img_bag_prop_logo);
        propTitle = (TextView) parent.findViewById(R.id.tv_bag_prop_title);
        propTitleHint = (TextView) parent.findViewById(R.id.tv_bag_prop_title_hint);
        propContent = (TextView) parent.findViewById(R.id.tv_bag_prop_content);

        // The list stays hidden until loadPropList succeeds with entries, so the detail panel is
        // not shown without a selection.
        listLayout.setVisibility(View.GONE);

        parent.findViewById(R.id.btn_bag_prop_use).setOnClickListener(this);
        propAdapter = new BagPropAdapter(getContext());
        propGrid.setAdapter(propAdapter);
        propGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProp(position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_bag_prop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    protected void lazyLoad() {
        loadPropList();
    }

    public void loadPropList() {
        // Skips the request once the fragment is marked destroyed, since this method is also
        // called from dialog dismiss listeners and not only from lazyLoad.
        if (destroyed) {
            return;
        }
        // The request sends no parameters.
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        HttpClient.request(HttpClient.POST, "/app/prop/user-prop-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                // Only a non-empty list shows the grid; a null result or empty list falls through
                // to the no-data view, while a failed request keeps whatever is currently shown.
                if (data != null) {
                    BagProp result = (BagProp) data;
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        propAdapter.setData(result.getData());
                        // Selecting position 0 after each reload resets the detail panel and
                        // selectedProp to the first prop, even if another one was chosen before.
                        selectProp(0);
                        noDataView.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                noDataView.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            }
        }, BagProp.class);
    }

    @Override
    protected String getPageName() {
        return "BagProp";
    }

    @Override
    public void onClick(View v) {
        // The click is recorded for tracking and analytics before the selection check, so it is
        // counted even when no prop is selected.
        if (v.getId() == R.id.btn_bag_prop_use) {
            ClickTracker.getInstance().onOtherClick();
            Analytics.onEvent("BagPropBtn");
            if (selectedProp != null) {
                // Types other than "xlb" and "jlb" do nothing.
                switch (selectedProp.getProp_type()) {
                    case "xlb":
                        if (singlePropDialog == null) {
                            singlePropDialog = new BagPropUseDialog(getContext());
                            singlePropDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The list reloads only when the dialog reports the prop was
                                    // used, so closing it without use sends no request.
                                    if (singlePropDialog.isUsed()) {
                                        loadPropList();
                                    }
                                }
                            });
                        }
                        // The prop is set on every open because the dialog instance is shared
                        // across selections.
                        singlePropDialog.setProp(selectedProp);
                        singlePropDialog.show();
                        break;
                    case "jlb":
                        useToSquadron();
                        break;
                }
            }
        }
    }

    /**
     * Asks the server for captains to whom the selected prop can go, sending its qmmf_prop_id;
     * onClick checks selectedProp for null before calling this.
     */
    private void useToSquadron() {
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("qmmf_prop_id", selectedProp.getQmmf_prop_id());
        HttpClient.request(HttpClient.POST, "/app/prop/prop-to-squadron", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                // A non-empty captain list opens the picker; an empty or missing list shows a
                // notice instead, and a null response shows nothing.
                if (data != null) {
                    BagCaptains result = (BagCaptains) data;
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        if (captainDialog == null) {
                            captainDialog = new CaptainSelectDialog(getContext());
                            captainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (captainDialog.isUsed()) {
                                        loadPropList();
                                    }
                                }
                            });
                        }
                        // Prop and captains are reset each time because the picker is reused; its
                        // dismiss listener reloads the list only after a reported use.
                        captainDialog.setProp(selectedProp);
                        captainDialog.setCaptains(result.getData());
                        captainDialog.show();
                        return;
                    } else {
                        // A new confirm dialog is built for each such response, with the left
                        // button hidden so only the right one is offered.
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setTitleText("提示");
                        confirmDialog.setMessage("当前您暂无战队，该道具不可使用。");
                        confirmDialog.hideLeftButton();
                        confirmDialog.setRightText("确定");
                        confirmDialog.show();
                    }
                }
            }
        }, BagCaptains.class);
    }
}
