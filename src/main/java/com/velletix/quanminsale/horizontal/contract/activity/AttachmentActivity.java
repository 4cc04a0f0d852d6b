/*
 * Shows, adds and submits image attachments for one rental contract, in a mode taken from the
 * launching intent. onCreate reads the mode and contract id. initViews then sets the title and
 * visibility for that mode and builds the grid adapter over imageUrls, a single list that the
 * adapter, the uploader and the submit path all share. In view and modify modes, loadAttachments
 * fills that list from the server and registers each existing image with the uploader under its
 * server id. Confirming the dialog uploads the list with submit set, then sends the returned ids
 * with the contract id. A request to go back to order detail is passed up through the result
 * intent, even from a nested viewer.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.ImageUploader;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.adapter.AttachAdapter;
import com.velletix.quanminsale.horizontal.contract.model.AttachListResp;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件
 */
public class AttachmentActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * The adapter gets this same instance. Changing the list and then calling notifyDataSetChanged
     * is how the grid refreshes, and the same list is what uploader.upload receives.
     */
    private ArrayList<String> imageUrls;
    private RecyclerView attachList;
    private AttachAdapter adapter;
    private TextView tipsView;
    private TextView commitButton; //提交
    private TextView orderDetailButton; //管看订单详情
    private TextView orderDetailSuccessView; //管看订单详情
    private TextView lookAttachView; //查阅附件
    private ImageView backImage;
    private LinearLayout attachListLayout;
    private View uploadSuccessLayout;
    private String contractId;
    /**
     * Modes passed under KEY_MODE. View is read-only, with an order-detail button and no commit.
     * Supplement starts from an empty list. Modify loads the existing attachments and allows
     * editing.
     */
    public static final int MODE_VIEW = 1;
    public static final int MODE_SUPPLEMENT = 2;
    public static final int MODE_MODIFY = 3;
    public static final String KEY_MODE = "key_mode";

    /**
     * Result extra that is set true when the caller should go on to order detail; finishWithResult
     * writes it and onActivityResult looks for it.
     */
    public static final String KEY_GOTO_ORDER_DETAIL = "key_goto_order_detail";
    private int mode;
    private TextView titleView;
    /**
     * Request code used when this screen opens another copy of itself in view mode, so its result
     * can be recognised on return.
     */
    public static final int REQUEST_CODE_ATTACH = 202;

    /**
     * Created in a field initializer, so it exists before onCreate runs. It tracks upload state
     * per image path: loaded attachments go in through putUploaded, removals go through remove,
     * and submission ids come from toPathsAndIds.
     */
    private ImageUploader uploader = ImageUploader.create(this);
    /**
     * Ids string taken from the last submit upload. uploadAttachments reads it, so it has to be
     * set before that request is built.
     */
    private String uploadIds;

    /**
     * The contract id goes under "contract_id" and the mode under KEY_MODE, the same keys
     * readIntentExtras reads.
     */
    public static Intent createIntent(Context context, String contractId, int mode) {
        Intent intent = new Intent(context, AttachmentActivity.class);
        intent.putExtra("contract_id", contractId);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }


    private void initViews() {
        hideTitle(true);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        orderDetailButton = (TextView) findViewById(R.id.tv_order_detail);
        orderDetailSuccessView = (TextView) findViewById(R.id.tv_order_detail_success);
        lookAttachView = (TextView) findViewById(R.id.tv_look_attach);
        backImage = (ImageView) findViewById(R.id.iv_back_);
        attachListLayout = (LinearLayout) findViewById(R.id.ll_attch_list);
        uploadSuccessLayout = findViewById(R.id.layout_upload_success);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        // Every listed view routes to onClick. The mode is already known at this point, so
        // updateUiForMode picks the right title, tips and buttons.
        setClick(this, new View[]{commitButton, orderDetailButton, orderDetailButton, orderDetailSuccessView, lookAttachView, backImage});

        updateUiForMode();
        setupAttachList();
    }

    /**
     * 当有有图片上传失败的时候,设置错误提示
     *
     * @param error
     */
    private void updateTips(boolean error) {

        // Both branches highlight the whole sentence, so only the colour and the wording tell the
        // error tip apart from the normal one.
        if (error) {
            //当有部分图片上传失败的时候
            String tmp = "部分照片上传失败，请重新上传";
            tipsView.setText(StringUtils.highlight(tmp, Color.parseColor("#f75522"), new String[]{tmp}));
        } else {
            //正常状态

            String tmp = "请上传物品交接清单和相关费用明细表";
            tipsView.setText(StringUtils.highlight(tmp, Color.parseColor("#7a849e"), new String[]{tmp}));
        }

    }

    /**
     * A mode outside the three constants matches no case and leaves the inflated layout unchanged.
     * Only view and modify fetch existing attachments.
     */
    private void updateUiForMode() {
        switch (mode) {
            case MODE_VIEW:
                loadAttachments();
                tipsView.setVisibility(View.GONE);
                orderDetailButton.setVisibility(View.VISIBLE);
                commitButton.setVisibility(View.GONE);
                titleView.setText("查看附件");
                break;

            case MODE_SUPPLEMENT:
                titleView.setText("补充附件");
                tipsView.setVisibility(View.VISIBLE);
                orderDetailButton.setVisibility(View.GONE);
                commitButton.setVisibility(View.VISIBLE);
                updateTips(false);
                break;

            case MODE_MODIFY:
                loadAttachments();
                titleView.setText("修改附件"); //修改附件
                tipsView.setVisibility(View.VISIBLE);
                orderDetailButton.setVisibility(View.GONE);
                commitButton.setVisibility(View.VISIBLE);
                updateTips(false);
                break;
        }
    }


    private void setupAttachList() {

        imageUrls = new ArrayList<>();
        // Editing is enabled in every mode except view. onRemove returns the result of
        // uploader.remove to the adapter, so the uploader's answer decides what the adapter is
        // told.
        adapter = new AttachAdapter(mContext, imageUrls, mode != MODE_VIEW/*canEdit*/, new AttachAdapter.AttachListener() {
            @Override
            public boolean onRemove(String imagePath) {
                return uploader.remove(imagePath);

            }

            @Override
            public void onImageAdded(String imagePath) {
                // Each added image is uploaded right away; the attachments themselves are only
                // submitted from the confirmation dialog that tv_commit shows.
                uploadImages(false);
            }
        });
        attachList = (RecyclerView) findViewById(R.id.rv_attch);
        // Five columns. The width is fixed to 350dp just below, so each cell gets about 350 / 5 =
        // 70dp.
        attachList.setLayoutManager(new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
        attachList.setAdapter(adapter);


        // The cast assumes the grid's parent is a LinearLayout; with any other parent this line
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachList.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(mContext, 350.0F);

        attachList.setLayoutParams(layoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_attachment);
        // Extras must be read before initViews, because the mode drives the layout and the
        // adapter's edit flag.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {

        // A launch without a mode falls back to the read-only view mode.
        mode = getIntent().getIntExtra(KEY_MODE, MODE_VIEW);
        contractId = getIntent().getStringExtra("contract_id");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the adapter before the order-detail check. Only a RESULT_OK
        // carrying KEY_GOTO_ORDER_DETAIL true from the nested viewer finishes this screen as well.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_CODE_ATTACH && resultCode == RESULT_OK && data != null && data.getBooleanExtra(KEY_GOTO_ORDER_DETAIL, false)) {
            //查看附件界面要求回到订单详情时,这里也一并返回
            finishWithResult();
        }

    }


    /**
     * 返回的时候,设置回到订单详情
     */
    private void finishWithResult() {
        // Sets exactly the result that onActivityResult checks for, so a chain of these screens
        // closes one after another back to the caller.
        Intent intent = new Intent();
        intent.putExtra(KEY_GOTO_ORDER_DETAIL, true);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * 获取网络图片的时候
     */
    private void loadAttachments() {

        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("contract_id", this.contractId);

        HttpClient.request(HttpClient.GET, "/house/rent-sign-contract/accessories-image", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int responseType, String message) {

                dismissProgressDialog();
                // On failure, "yes" runs the whole load again with a new progress dialog, and "no"
                // closes the screen.
                ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                confirmDialog.setTitleText("提示");
                confirmDialog.setRightText("是");
                confirmDialog.setLeftText("否");
                confirmDialog.setMessage("获取附件失败，是否从新获取？");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onRightClick() {
                        loadAttachments();
                    }

                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                });
                confirmDialog.show();
            }


            @Override
            public void onSuccess(Object response) {

                dismissProgressDialog();

                AttachListResp attachListResp = (AttachListResp) response;

                // Only state code 10200 counts as success. Any other reply leaves the list as it
                // was and shows nothing.
                if (attachListResp == null || attachListResp.getState() == null || 10200 != attachListResp.getState().getCode()) {
                    return;
                }

                // Clearing first means a repeated load replaces the list instead of appending to
                // it. Each non-null item is added by URL and registered with the uploader under
                // its id and URL.
                imageUrls.clear();
                for (int i = 0; attachListResp.getData() != null && i < attachListResp.getData().size(); i++) {
                    AttachListResp.Attach attach = attachListResp.getData().get(i);

                    if (attach != null) {
                        imageUrls.add(attach.getUrl());
                        uploader.putUploaded(attach.getUrl(), new UploadBase64Image.UploadBaseData(attach.getId(), attach.getUrl()));
                    }
                }
                adapter.notifyDataSetChanged();


            }

        }, AttachListResp.class);


    }


    private void uploadAttachments() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("contract_id", this.contractId);
        // uploadIds comes from the most recent submit upload. The contract id and ids are sent as
        // GET parameters.
        requestParams.put("ids", uploadIds);

        HttpClient.request(HttpClient.GET, "/house/rent-sign-contract/upload-accessories", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int responseType, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();

                try {
                    CommonData data = (CommonData) response;
                    // On success the list area is swapped for the success layout, which holds the
                    // order-detail and view-attachment buttons. Error states, a null body and cast
                    // failures all go through onFailure, which dismisses the dialog and shows a
                    // toast.
                    if (CommonData.isOK(data)) {
                        attachListLayout.setVisibility(View.GONE);
                        uploadSuccessLayout.setVisibility(View.VISIBLE);
                    } else {
                        onFailure(0, data.getState().getMsg());
                    }

                } catch (Exception e) {
                    onFailure(0, "网络请求失败");
                }

            }
        }, CommonData.class);
    }


    /**
     * Called with false after each added image, which only uploads. Called with true from the
     * confirm dialog, which also sends the ids. In the submit case the progress dialog stays up
     * until uploadAttachments' callbacks dismiss it.
     */
    private void uploadImages(final boolean submit) {

        showProgressDialog();
        uploader.upload(imageUrls, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String error) {
                dismissProgressDialog();

                ToastUtils.show(error);
                //重传的时候如果是清空的情况,则不填此错误
                adapter.notifyDataSetChanged();
                updateTips(imageUrls != null && imageUrls.size() != 0);
            }


            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> response) {
                if (submit) {
                    // toPathsAndIds returns an array, and only its second element (the ids string)
                    // is kept for the request.
                    String[] ids = uploader.toPathsAndIds(response);
                    uploadIds = ids[1];

                    uploadAttachments();
                } else {
                    dismissProgressDialog();
                }
                adapter.notifyDataSetChanged();
                updateTips(false);

            }
        });


    }

    /**
     * Built once and reused, so repeated commit taps show the same dialog with the same listener.
     */
    private ConfirmDialog confirmDialog;

    private void showConfirmDialog() {

        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext);
            confirmDialog.setTitleText("提示");
            confirmDialog.setMessage("请检查附件图片，确认上传后不可取消！");

            confirmDialog.setLeftText("取消");
            confirmDialog.setRightText("确认");

            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Confirm uploads the whole list again with submit set; cancel does nothing.
                    uploadImages(true);
                }

            });
        }

        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {

        // Back clicks and all other clicks are reported separately, before the click's action
        // runs.
        if (v.getId() == R.id.iv_back_) {
            ClickTracker.getInstance().onBackClick();
        } else {

            ClickTracker.getInstance().onOtherClick();
        }

        switch (v.getId()) {
            case R.id.iv_back_:
                finish();
                break;

            case R.id.tv_commit:
                //上传之前需要进行一次确认
                if (imageUrls == null || imageUrls.size() == 0) {
                    ToastUtils.show("请选择附件");
                    return;
                }

                showConfirmDialog();

                break;

            case R.id.tv_look_attach:
                // Opens a read-only copy of this screen for the same contract. Its request to go
                // to order detail comes back under REQUEST_CODE_ATTACH.
                startActivityForResult(AttachmentActivity.createIntent(mContext, contractId, AttachmentActivity.MODE_VIEW), AttachmentActivity.REQUEST_CODE_ATTACH);
                break;
            case R.id.tv_order_detail:
            // Both order-detail buttons, in the normal and the success layouts, return the
            // go-to-order-detail result.
            case R.id.tv_order_detail_success:
                finishWithResult();
                break;
        }

    }


}
