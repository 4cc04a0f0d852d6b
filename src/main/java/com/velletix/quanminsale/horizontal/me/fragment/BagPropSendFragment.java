/*
 * Lists props available for sending, fetched from the server, with a detail panel for the one
 * selected in the grid. lazyLoad calls loadPropList, which fills the adapter and selects the first
 * entry, and grid taps move the selection through selectProp. The send button asks the server for
 * squadron captains for the selected prop and, when some exist, opens a reused send dialog with
 * the prop and captains; otherwise it shows a notice. selectedProp is the state shared between the
 * selection and the send path.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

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
import com.velletix.quanminsale.client.me.model.BagSendProp;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.me.adapter.BagPropSendAdapter;
import com.velletix.quanminsale.horizontal.me.dialog.PropSendDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

public class BagPropSendFragment extends BaseLazyFragment implements View.OnClickListener {

    private GridView propGrid;
    private View noDataView;
    private View listLayout;
    private ImageView propLogo;
    private TextView propTitle;
    private TextView propTitleHint;
    private TextView propContent;

    private BagPropSendAdapter propAdapter;
    /**
     * Set by selectProp and read when sending; null until a non-empty list has loaded.
     */
    private BagSendProp.Data selectedProp;
    /**
     * Created on the first successful captain lookup and reused; no dismiss listener is attached,
     * so closing it does not reload the list.
     */
    private PropSendDialog sendDialog;

    private void selectProp(int position) {
        // Out-of-range positions are ignored, keeping the current selection and details.
        if (propAdapter.getCount() > position) {
            propAdapter.setSelection(position);
            selectedProp = propAdapter.getItem(position);
            if (selectedProp != null) {
                // Clears the previous logo so it does not linger while the new one loads; the hint
                // text is blanked since no count is shown for these props.
                propLogo.setImageResource(0);
                ImageLoader.getInstance().displayImage(selectedProp.getProp_logo(), propLogo, ImageOptions.defaultOptions);
                propTitle.setText(selectedProp.getProp_type_name());
                propTitleHint.setText("");
                propContent.setText(selectedProp.getProp_desc());
            }
        }
    }

    private void initViews(View parent) {
        propGrid = (GridView) parent.findViewById(R.id.gv_bag_prop_send);
        noDataView = parent.findViewById(R.id.view_bag_prop_send_no_data);
        listLayout = parent.findViewById(R.id.ll_bag_list);
        propLogo = (ImageView) parent.findViewById(R.id.img_bag_prop_send_logo);
        propTitle = (TextView) parent.findViewById(R.id.tv_bag_prop_send_title);
        propTitleHint = (TextView) parent.findViewById(R.id.tv_bag_prop_send_title_hint);
        propContent = (TextView) parent.findViewById(R.id.tv_bag_prop_send_content);

        // Hidden until a non-empty list arrives.
        listLayout.setVisibility(View.GONE);

        parent.findViewById(R.id.btn_bag_prop_send_use).setOnClickListener(this);
        propAdapter = new BagPropSendAdapter(getContext());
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
        return inflater.inflate(R.layout.h_frag_bag_prop_send, container, false);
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
        // Posts with no parameters; a failed request only shows a toast and leaves the views as
        // they were.
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        HttpClient.request(HttpClient.POST, "/app/prop/koji-send-prop", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                // A null response changes nothing; an empty or missing list switches to the
                // no-data view, and a non-empty one shows the grid and resets the selection to its
                // first entry.
                if (data != null) {
                    BagSendProp result = (BagSendProp) data;
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        propAdapter.setData(result.getData());
                        selectProp(0);
                        noDataView.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        listLayout.setVisibility(View.GONE);
                    }
                }
            }
        }, BagSendProp.class);
    }

    @Override
    protected String getPageName() {
        return "BagPropSend";
    }

    @Override
    public void onClick(View v) {
        // Tracking and analytics are recorded on every press, before the captain lookup starts.
        if (v.getId() == R.id.btn_bag_prop_send_use) {
            ClickTracker.getInstance().onOtherClick();
            Analytics.onEvent("BagPropSendBtn");
            useToSquadron();
        }
    }

    private void useToSquadron() {
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        // The selected prop's id is sent under the key qmmf_prop_id.
        params.put("qmmf_prop_id", selectedProp.getId());
        HttpClient.request(HttpClient.POST, "/app/prop/prop-to-squadron", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                // A null response is ignored; a non-empty captain list opens the send dialog only
                // when a prop is selected, and an empty or missing list shows a notice instead.
                if (data != null) {
                    BagCaptains result = (BagCaptains) data;
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        if (selectedProp != null) {
                            if (sendDialog == null) {
                                sendDialog = new PropSendDialog(getContext());
                            }
                            // Prop and captains are set on each open because the same dialog
                            // instance is reused across selections.
                            sendDialog.setProp(selectedProp);
                            sendDialog.setCaptains(result.getData());
                            sendDialog.show();
                        }
                    } else {
                        // A fresh confirm dialog is built per response, with the left button
                        // hidden so only the right one is offered.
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
