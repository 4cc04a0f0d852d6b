/*
 * Shows the goods handover list of a rental contract as one section per GoodsBean entry, and lets
 * the user edit, count, add and delete items before posting them. onDataLoaded takes the loaded
 * data bean, sets canUpdateGoods from is_update_goods and keeps the goods list. renderHouses turns
 * that list into sections, and addDeviceRow turns each item into a row. Each row writes edits
 * straight back into its LiveGoodsBean through text watchers, so goodsList is the single state
 * that submitDevices later flattens into JSON and uploadGoods posts. A load failure offers a retry
 * dialog, and a successful upload moves on to RentCostActivity.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo.DataBean.HouseBean.GoodsBean;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo.DataBean.HouseBean.GoodsBean.LiveGoodsBean;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租赁合同流程 点选物品页
 */

public class RentDevicesActivity extends ContractBaseActivity implements View.OnClickListener, ContractBaseActivity.ContractCallback {

    /**
     * Outer container for every section plus the trailing next-step footer; renderHouses clears
     * and refills it.
     */
    private LinearLayout deviceContainer;
    private ScrollView scrollView;
    /**
     * Entries from the loaded house data; rows edit the LiveGoodsBean objects inside it in place,
     * and prepareData writes the list back to the data bean.
     */
    private List<GoodsBean> goodsList;

    private ConfirmDialog confirmDialog;
    /**
     * True only when the server's is_update_goods is exactly "1"; it gates editing, counters and
     * add buttons, and rows read it when built, so it must be set before renderHouses runs.
     */
    private boolean canUpdateGoods;

    /**
     * Keeps the current watcher in the view's tag so that binding again first removes the old one;
     * without this a rebound view would also keep writing into an earlier bean.
     */
    private void bindTextWatcher(TextView editText, TextWatcher textWatcher) {
        if (editText.getTag() != null && editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    /**
     * Clears the section, then adds one row per item; a null list leaves the section empty.
     */
    private void renderDevices(final List<LiveGoodsBean> liveGoods, final LinearLayout parent) {
        parent.removeAllViews();

        for (int i = 0; liveGoods != null && i < liveGoods.size(); ++i) {
            addDeviceRow(liveGoods, parent, liveGoods.get(i));
        }
    }

    /**
     * Builds one row bound to liveGood; liveGoods and parent are the owning list and section that
     * the delete button removes it from.
     */
    private void addDeviceRow(final List<LiveGoodsBean> liveGoods, final LinearLayout parent, final LiveGoodsBean liveGood) {
        final View row = LayoutInflater.from(mContext).inflate(R.layout.item_rent_devices, null, false);

        final EditText tvDeviceName = (EditText) row.findViewById(R.id.et_device_name),
                tvDeviceType = (EditText) row.findViewById(R.id.et_device_type),
                tvDeviceNote = (EditText) row.findViewById(R.id.et_device_note);
        final TextView tvCount = (TextView) row.findViewById(R.id.tv_device_count);

        final ImageView
                tvLess = (ImageView) row.findViewById(R.id.iv_down),
                tvAdd = (ImageView) row.findViewById(R.id.iv_up);

        bindTextWatcher(tvDeviceName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Name, note and brand are stored exactly as typed, including empty text;
                // submitDevices later rejects only an empty name.
                liveGood.setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bindTextWatcher(tvDeviceNote, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                liveGood.setNote(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bindTextWatcher(tvDeviceType, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                liveGood.setBrand(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bindTextWatcher(tvCount, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is kept as a string; every counter button change goes through setText
                // and so lands here.
                liveGood.setNum(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These run after the watchers are bound, so they also write the values back into the
        // bean: a null num is shown as "0" and the bean then holds "0".
        tvDeviceName.setText(liveGood.getName());
        tvDeviceType.setText(liveGood.getBrand());
        tvDeviceNote.setText(liveGood.getNote());
        tvCount.setText(StringUtils.orDefault(liveGood.getNum(), "0"));
        tvLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                // Unparsable text counts as 0, and the result is clamped at 0: "3" gives 2, while
                // "0" gives -1 and then 0.
                int count;
                try {
                    count = Integer.parseInt(tvCount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    count = 0;
                }

                --count;
                if (count < 0) {
                    count = 0;
                }

                tvCount.setText(count + "");
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                int count;
                try {
                    // Same parse as the minus button, with no upper bound: "abc" becomes 0 and
                    // then 1.
                    count = Integer.parseInt(tvCount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    count = 0;
                }

                ++count;
                tvCount.setText(count + "");
            }
        });

        // Only rows added on this screen (isAdded) get a delete button; rows from loaded data show
        // none.
        row.findViewById(R.id.iv_dele).setVisibility(liveGood.isAdded() ? View.VISIBLE : View.GONE);

        row.findViewById(R.id.iv_dele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                // Drops both the bean from its section's list and the row, so the item is no
                // longer submitted.
                liveGoods.remove(liveGood);
                parent.removeView(row);
            }
        });

        // Brand and note follow canUpdateGoods, but the name is editable only on rows the user
        // added, so loaded item names stay fixed.
        ViewUtils.setEditable(canUpdateGoods, new EditText[]{tvDeviceType, tvDeviceNote});
        ViewUtils.setEditable(canUpdateGoods && liveGood.isAdded(), new EditText[]{tvDeviceName});
        tvLess.setVisibility(canUpdateGoods ? View.VISIBLE : View.GONE);
        tvAdd.setVisibility(canUpdateGoods ? View.VISIBLE : View.GONE);
        parent.addView(row);
    }


    /**
     * Rebuilds the whole screen from goodsList: one inflated section per non-null entry, then the
     * footer holding the next button.
     */
    private void renderHouses() {
        deviceContainer.removeAllViews();
        for (int i = 0; goodsList != null && i < goodsList.size(); ++i) {
            final GoodsBean house = goodsList.get(i);
            if (house == null) {
                continue;
            }

            final View houseView = LayoutInflater.from(mContext).inflate(R.layout.item_rent_house_x, null, false);
            final TextView tvChartTitle = (TextView) houseView.findViewById(R.id.tv_chart_title);
            final View tvAdd = houseView.findViewById(R.id.tv_add_device);
            // This local shadows the field, so the section's rows go into it while the outer
            // container is reached through this.deviceContainer.
            final LinearLayout deviceContainer = (LinearLayout) houseView.findViewById(R.id.ll_device_content);

            renderDevices(house.getLive_goods(), deviceContainer);

            tvChartTitle.setText(StringUtils.nullToEmpty(house.getLive_name()));

            tvAdd.setVisibility(canUpdateGoods ? View.VISIBLE : View.GONE);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.getInstance().onOtherClick();
                    LiveGoodsBean liveGood = new LiveGoodsBean();
                    liveGood.setAdded(true);
                    liveGood.setNum("0");
                    // An entry with no items gets a list on first add, so the new bean is stored
                    // in the entry itself and is picked up by submitDevices.
                    if (house.getLive_goods() == null) {
                        house.setLive_goods(new ArrayList<LiveGoodsBean>());
                    }
                    house.getLive_goods().add(liveGood);
                    addDeviceRow(house.getLive_goods(), deviceContainer, liveGood);
                }
            });

            this.deviceContainer.addView(houseView);

        }


        // After the loop the name deviceContainer means the field again, so the footer lands below
        // all sections.
        View nextView = LayoutInflater.from(mContext).inflate(R.layout.item_rent_house_add, null, false);

        deviceContainer.addView(nextView);

        nextView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                submitDevices();
            }
        });

        // Resets the scroll to the top 100 ms later rather than at once, after the views just
        // added.
        BaseApplication.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 100);

    }

    @Override
    protected String getAnalyseName() {
        return "RentContract4";
    }

    /**
     * Flattens every item of every entry into one JSON array, each object tagged with its entry's
     * live_id. The first item with an empty name shows a toast and stops without uploading
     * anything.
     */
    public void submitDevices() {

        JSONArray childArray = new JSONArray();
        for (int i = 0; goodsList != null && i < goodsList.size(); ++i) {
            GoodsBean house = null;
            try {
                house = goodsList.get(i);
                for (int j = 0; house.getLive_goods() != null && j < house.getLive_goods().size(); ++j) {
                    LiveGoodsBean goodsBean = house.getLive_goods().get(j);

                    if (StringUtils.isEmpty(goodsBean.getName())) {
                        ToastUtils.show("物品名称不能为空");
                        return;
                    }

                    JSONObject im = new JSONObject();
                    im.put("name", goodsBean.getName());
                    im.put("brand", goodsBean.getBrand());
                    im.put("num", goodsBean.getNum());
                    im.put("note", goodsBean.getNote());
                    im.put("live_id", house.getLive_id());
                    childArray.put(im);
                }

            } catch (Exception e) {
                // An exception inside one entry, such as a null entry, is printed and that entry's
                // items from that point on are skipped; the loop then moves to the next entry.
                e.printStackTrace();
            }
        }

        // With no goods at all the array is empty and "[]" is posted.
        uploadGoods(childArray);
    }

    /**
     * house_id comes from getHouseId and may be empty; goods is the JSON array sent as a string.
     */
    private void uploadGoods(JSONArray houses) {
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("house_id", getHouseId());
        requestParams.put("goods", houses.toString());
        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/update-goods-by-house", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {

                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {

                dismissProgressDialog();
                try {
                    CommonData data = (CommonData) response;
                    // Only state code 10200 counts as success; any other code goes through
                    // onFailure with the server message, and a failed cast or null state shows a
                    // generic message.
                    if (data.getState().getCode() == 10200) {
                        ToastUtils.show(data.getState().getMsg());
                        startContractActivity(new Intent(mContext, RentCostActivity.class));
                    } else {
                        onFailure(0, data.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络请求失败");
                }
            }
        }, CommonData.class);
    }

    @Override
    public void onDataLoaded(CommDataInfo.DataBean dataBean) {

        try {
            // Anything other than exactly "1", including null, leaves the screen read-only.
            canUpdateGoods = "1".equals(dataBean.getHouse().getIs_update_goods());
            goodsList = dataBean.getHouse().getGoods();
            renderHouses();
        } catch (Exception e) {
            // Any exception here, for example a null house, is treated as a load failure and opens
            // the retry dialog.
            onLoadFailed("网络连接失败");
        }
    }

    @Override
    protected void onDataReturned() {
        loadSignInfo();
    }

    @Override
    public void onLoadFailed(String error) {
        // The dialog is built once and reused on later failures; the left button closes the screen
        // and the right button reloads.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext);
            confirmDialog.setTitleText("提示");
            confirmDialog.setMessage("获取物品交接清单失败，是否重新获取？");
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                    loadSignInfo();
                }
            });
        }
        confirmDialog.show();
    }

    private void prepareState() {
    }

    /**
     * The callback is registered before loadSignInfo, so the load result can come back through
     * onDataLoaded or onLoadFailed.
     */
    private void initPresenter() {

        setContractCallback(this);

        loadSignInfo();
    }

    /**
     * Returns an empty string when any step of the data bean, house or id chain throws.
     */
    private String getHouseId() {
        try {
            return getDataBean().getHouse().getHouse_id();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Clears the added flag on every item, skipping null entries and items, then stores goodsList
     * back into the data bean.
     */
    @Override
    protected void prepareData() {
        if (getDataBean() != null && getDataBean().getHouse() != null) {

            for (int i = 0; i < goodsList.size(); ++i) {
                for (int j = 0; goodsList.get(i) != null && goodsList.get(i).getLive_goods() != null && j < goodsList.get(i).getLive_goods().size(); ++j) {
                    if (goodsList.get(i).getLive_goods().get(j) != null) {
                        goodsList.get(i).getLive_goods().get(j).setAdded(false);
                    }
                }
            }

            getDataBean().getHouse().setGoods(goodsList);
        }
    }

    private void initViews() {
        hideTitle(true);

        deviceContainer = (LinearLayout) findViewById(R.id.ll_house_content);
        scrollView = (ScrollView) findViewById(R.id.sv_content);

        setClick(this, new View[]{findViewById(R.id.iv_back_)});
    }

    @Override
    public void onClick(View v) {
        // Back clicks are tracked separately from other clicks before the switch acts on them.
        if (v.getId() == R.id.iv_back_) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_back_:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_devices);

        // Views are looked up before initPresenter starts loading, so renderHouses has containers
        // to fill.
        prepareState();
        initViews();
        initPresenter();
    }
}
