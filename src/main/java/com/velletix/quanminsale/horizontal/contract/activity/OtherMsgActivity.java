/*
 * Collects the remaining contract data for a rental sign-up step: four required photos (identity
 * card front and back, bank card front and back), a handover date and a contract number. It posts
 * them and then opens the contract confirmation screen. A photo row click sets currentPicType to a
 * slot from 1 to 4. It then opens either the camera/gallery chooser or, if the slot already holds
 * a picture, a preview with delete. onActivityResult hands the picked image to a worker thread
 * that downscales, JPEG-compresses and Base64-encodes it for upload, and the upload callback
 * stores the returned id and URL into the slot named by currentPicType. The four PicBean fields
 * are the state shared by validateInput, submitOtherInfo and prepareData.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.me.view.PicTypeDialog;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.dialog.PicPreviewDialog;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.OtherMsgInfo;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;

/**
 * 其他资料
 */
public class OtherMsgActivity extends ContractBaseActivity {
    /**
     * Created on the first click on an empty slot and reused afterwards, so its type listener is
     * registered only once.
     */
    private PicTypeDialog picDialog;

    @BindView(R.id.tv_identity_front_hint)
    TextView tvIdentityFrontHint;
    @BindView(R.id.tv_identity_front_handle)
    TextView tvIdentityFrontHandle;
    @BindView(R.id.tv_identity_front_con_hint)
    TextView tvIdentityFrontConHint;
    @BindView(R.id.tv_identity_front_con_handle)
    TextView tvIdentityFrontConHandle;
    @BindView(R.id.tv_bank_front_hint)
    TextView tvBankFrontHint;
    @BindView(R.id.tv_bank_front_handle)
    TextView tvBankFrontHandle;
    @BindView(R.id.tv_bank_front_con_hint)
    TextView tvBankFrontConHint;
    @BindView(R.id.tv_bank_front_con_handle)
    TextView tvBankFrontConHandle;
    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    @BindView(R.id.et_join_serial)
    EditText etJoinSerial;

    /**
     * One bean per required photo; null means the slot has no picture. validateInput refuses to
     * continue while any of the four is null, and submitOtherInfo sends each one's image id.
     */
    private CommDataInfo.PicBean identityFrontPic;
    private CommDataInfo.PicBean identityBackPic;
    private CommDataInfo.PicBean bankFrontPic;
    private CommDataInfo.PicBean bankBackPic;


    /**
     * Slot codes are 1 identity front, 2 identity back, 3 bank front and 4 bank back, as assigned
     * in onViewClicked. The value -1 matches no case, so a result arriving before any photo click
     * is dropped. The upload callback and the preview delete listener both read it when they fire,
     * not when they were created.
     */
    private int currentPicType = -1;    //用于上传成功之后，设置字段值
    private DatePickerDialog2 datePicker;
    /**
     * Handover date seeded from the saved contract and refreshed from tvJoinTime in validateInput.
     * Submission reads the text view itself.
     */
    private String connectTime;


    /**
     * Moves path resolution, decoding and compression off the UI thread after the progress dialog
     * is shown. An unresolvable path, an undecodable file or an exception each end in
     * uploadBase64Image(""), which is the failure signal that closes the dialog and asks for
     * another picture.
     */
    private void encodeImageFromUri(final Uri uri) {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullPathFromTreeUri = ImagePicker.getPath(OtherMsgActivity.this, uri);
                    if (!TextUtils.isEmpty(fullPathFromTreeUri)) {
                        // The 1000 by 1000 target is passed to a sampled decode to keep memory
                        // down. A null result falls through to the failure call below.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(fullPathFromTreeUri, 1000, 1000);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // JPEG at quality 80. The bitmap is recycled right away because only
                            // the compressed bytes are used from here on.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            bitmap.recycle();
                            byte[] imgBytes = baos.toByteArray();
                            try {
                                baos.close();
                            } catch (IOException ignored) {

                            }
                            String base64str = Base64.encodeToString(imgBytes, Base64.DEFAULT);
                            uploadBase64Image(base64str);
                            // Returns so the failure call below runs only when the path is empty
                            // or the decode gave nothing.
                            return;
                        }
                    }
                    uploadBase64Image("");
                } catch (Exception e) {
                    // The exception path switches to the UI thread before reporting the failure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadBase64Image("");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * A null bean means the slot is empty, so the source chooser opens. Otherwise the stored URL
     * is previewed, and a bean without a URL only produces an error toast. currentPicType must
     * already be set by onViewClicked, since the delete listener clears whichever slot it names.
     */
    private void handlePicClick(CommDataInfo.PicBean picBean) {
        if (picBean == null) {
            showPicTypeDialog();
        } else {
            if (TextUtils.isEmpty(picBean.getUrl())) {
                ToastUtils.show("数据有误！");
                return;
            }
            PicPreviewDialog picPreviewDialog = new PicPreviewDialog(this, picBean.getUrl());
            picPreviewDialog.setOnDeleteListener(new PicPreviewDialog.OnDeleteListener() {
                @Override
                public void onDelete() {
                    // Resets the bean and both labels so the row reads as not uploaded, and the
                    // next click on it opens the chooser again.
                    switch (currentPicType) {
                        case 1:
                            identityFrontPic = null;
                            tvIdentityFrontHint.setText("未上传");
                            tvIdentityFrontHandle.setText("上传");
                            break;
                        case 2:
                            identityBackPic = null;
                            tvIdentityFrontConHint.setText("未上传");
                            tvIdentityFrontConHandle.setText("上传");
                            break;
                        case 3:
                            bankFrontPic = null;
                            tvBankFrontHint.setText("未上传");
                            tvBankFrontHandle.setText("上传");
                            break;
                        case 4:
                            bankBackPic = null;
                            tvBankFrontConHint.setText("未上传");
                            tvBankFrontConHandle.setText("上传");
                            break;
                    }
                }
            });
            picPreviewDialog.show();
        }
    }


    /**
     * An empty string is the failure signal from encodeImageFromUri and ends here with a toast.
     * Otherwise the image is posted as a data URI, and on success the returned id and URL are
     * stored in the slot named by currentPicType. Each callback branch dismisses the progress
     * dialog.
     */
    private void uploadBase64Image(String base64str) {
        if (TextUtils.isEmpty(base64str)) {
            dismissProgressDialog();
            ToastUtils.show("请重新选择图片!");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appid", "4");
        requestParams.put("use_type", "contract");
        // A fixed data-URI prefix is placed in front of the Base64 body.
        requestParams.put("base64_file", "data:image/png;base64," + base64str);
        HttpClient.request(this, HttpClient.POST, "/upload-base64-image", requestParams, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        UploadBase64Image uploadBase64Img = (UploadBase64Image) result;
                        // A response without data is reported like a network failure and leaves
                        // the slot unchanged.
                        if (uploadBase64Img.getData() == null) {
                            dismissProgressDialog();
                            ToastUtils.show("上传失败,请检查网络！");
                            return;
                        }
                        // currentPicType is read after the upload completes, so the result goes to
                        // the slot clicked most recently.
                        switch (currentPicType) {
                            case 1:
                                identityFrontPic = buildPicBean(uploadBase64Img, tvIdentityFrontHint, tvIdentityFrontHandle);
                                break;
                            case 2:
                                identityBackPic = buildPicBean(uploadBase64Img, tvIdentityFrontConHint, tvIdentityFrontConHandle);
                                break;
                            case 3:
                                bankFrontPic = buildPicBean(uploadBase64Img, tvBankFrontHint, tvBankFrontHandle);
                                break;
                            case 4:
                                bankBackPic = buildPicBean(uploadBase64Img, tvBankFrontConHint, tvBankFrontConHandle);
                                break;
                        }
                        dismissProgressDialog();
                    }

                    // Builds a new bean from the upload result and switches the row labels to
                    // uploaded/view. The caller assigns the bean to the matching slot field.
                    private CommDataInfo.PicBean buildPicBean(UploadBase64Image uploadBase64Img, TextView tvHint, TextView tvHandle) {
                        CommDataInfo.PicBean picBean = new CommDataInfo.PicBean();
                        picBean.setImage_id(uploadBase64Img.getData().getImg_id());
                        picBean.setUrl(uploadBase64Img.getData().getUrl());
                        tvHint.setText("已上传");
                        tvHandle.setText("查看");
                        return picBean;
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        dismissProgressDialog();
                        ToastUtils.show("上传失败,请检查网络！");
                    }
                },
                UploadBase64Image.class);
    }

    /**
     * Posts the goods array for the house id from getHouseId. Only a state code of 10200 continues
     * to submitOtherInfo. Any other code shows the server message through onFailure, and an
     * exception while reading the result shows a generic network message.
     */
    private void updateGoodsByHouse(JSONArray goods) {
        RequestParams params = new RequestParams();
        params.put("house_id", getHouseId());
        params.put("goods", goods.toString());
        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/update-goods-by-house", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonData commonData = (CommonData) result;
                    if (commonData.getState().getCode() == 10200) {
                        submitOtherInfo();
                    } else {
                        onFailure(0, commonData.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络请求失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }
        }, CommonData.class);
    }

    /**
     * Marks the six field labels as required. If the loaded data already has a contract, it copies
     * that contract's handover date, contract number and four pictures into the views and slot
     * fields. Without a contract, all four slots stay null.
     */
    private void fillContractData() {
        StringUtils.markRequired((TextView) findViewById(R.id.tv_identity_front_hint_star));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_identity_front_con_hint_star));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_bank_front_hint_star));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_bank_front_con_hint_star));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_join_time_hint));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_join_serial_hint));
        if (getDataBean().getContract() != null) {
            connectTime = getDataBean().getContract().getConnect_at();
            tvJoinTime.setText(connectTime);
            etJoinSerial.setText(getDataBean().getContract().getContract_sn());
            // bindPicView yields null for a missing bean or one with an empty URL, so such a
            // picture counts as not uploaded.
            identityFrontPic = bindPicView(getDataBean().getContract().getId_card_front(), tvIdentityFrontHint, tvIdentityFrontHandle);
            identityBackPic = bindPicView(getDataBean().getContract().getId_card_contrary(), tvIdentityFrontConHint, tvIdentityFrontConHandle);
            bankFrontPic = bindPicView(getDataBean().getContract().getBank_front(), tvBankFrontHint, tvBankFrontHandle);
            bankBackPic = bindPicView(getDataBean().getContract().getBank_contrary(), tvBankFrontConHint, tvBankFrontConHandle);
        }
    }


    /**
     * The callback is set again on each call. It joins year, month and day with hyphens into
     * tvJoinTime, which validateInput and submitOtherInfo read.
     */
    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePickerDialog2(this);
        }
        datePicker.setCallback(new DatePickerDialog2.DatePickCallback() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvJoinTime.setText(year + "-" + month + "-" + day);
            }
        });
        datePicker.show();
    }


    /**
     * Checks run in a fixed order: all four pictures, then the handover date, then the contract
     * number. The first failing check shows its toast and returns false.
     */
    private boolean validateInput() {
        if (identityFrontPic == null || identityBackPic == null
                || bankBackPic == null || bankFrontPic == null
                ) {
            ToastUtils.show("请上传完整信息！");
            return false;
        }

        connectTime = tvJoinTime.getText().toString();
        if (TextUtils.isEmpty(connectTime)) {
            ToastUtils.show("请选择交接时间！");
            return false;
        }

        if (TextUtils.isEmpty(etJoinSerial.getText().toString())) {
            ToastUtils.show("请输入合同编号！");
            return false;
        }
        return true;
    }

    /**
     * Any exception while reaching the house, such as missing data, yields an empty id instead of
     * crashing.
     */
    private String getHouseId() {
        try {
            return getDataBean().getHouse().getHouse_id();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Callers must make sure all four slots are set, as validateInput does, because getImage_id is
     * called on each without a null check. The handover date and contract number are read straight
     * from the views.
     */
    private void submitOtherInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id_card_front", identityFrontPic.getImage_id());
        params.put("id_card_contrary", identityBackPic.getImage_id());
        params.put("bank_front", bankFrontPic.getImage_id());
        params.put("bank_contrary", bankBackPic.getImage_id());
        params.put("connect_at", tvJoinTime.getText().toString());
        params.put("contract_sn", etJoinSerial.getText().toString());
        params.put("contract_id", getDataBean().getContract_id());
        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/other-info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                // A null result or a missing data object closes the dialog and leaves the user on
                // this screen with no message.
                if (result != null) {
                    OtherMsgInfo otherMsgInfo = (OtherMsgInfo) result;
                    if (otherMsgInfo.getData() != null) {
                        Intent intent = new Intent(OtherMsgActivity.this, ConfirmContractActivity.class);
                        // The returned HTML file address is handed to ConfirmContractActivity, and
                        // logStep(4) records this step as done.
                        intent.putExtra("contract_html_url", otherMsgInfo.getData().getHtml_file());
                        startContractActivity(intent);
                        logStep(4);
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }
        }, OtherMsgInfo.class);
    }

    /**
     * Type 2 opens the camera, type 1 opens the gallery, and any other type does nothing. The
     * picked image comes back through onActivityResult.
     */
    private void showPicTypeDialog() {
        if (picDialog == null) {
            picDialog = new PicTypeDialog(this, new PicTypeDialog.PicTypeListener() {
                @Override
                public void selectPicType(int type) {
                    if (type == 2) {
                        ImagePicker.openCamera(OtherMsgActivity.this);
                    } else if (type == 1) {
                        ImagePicker.openGallery(OtherMsgActivity.this);
                    }
                }
            }, false);
        }
        picDialog.show();
    }


    /**
     * Sets the row labels from whether the bean has a URL and returns what the slot field should
     * hold: null when empty, otherwise picBean.copy().
     */
    public CommDataInfo.PicBean bindPicView(CommDataInfo.PicBean picBean, TextView tvHint, TextView tvHandle) {
        if (picBean == null || TextUtils.isEmpty(picBean.getUrl())) {
            tvHint.setText("未上传");
            tvHandle.setText("上传");
            return null;
        } else {
            tvHint.setText("已上传");
            tvHandle.setText("查看");
            return picBean.copy();
        }
    }

    /**
     * Writes the current slots, date and contract number back into the contract held by
     * getDataBean. It stops with a toast if there is no contract to write into.
     */
    @Override
    protected void prepareData() {
        if (getDataBean().getContract() == null) {
            ToastUtils.show("业务不完整！");
            return;
        }

        if (getDataBean() != null) {
            getDataBean().getHouse();
        }
        getDataBean().getContract().setId_card_front(identityFrontPic);
        getDataBean().getContract().setId_card_contrary(identityBackPic);
        getDataBean().getContract().setBank_front(bankFrontPic);
        getDataBean().getContract().setBank_contrary(bankBackPic);
        getDataBean().getContract().setConnect_at(tvJoinTime.getText().toString());
        getDataBean().getContract().setContract_sn(etJoinSerial.getText().toString());
    }

    @Override
    protected String getAnalyseName() {
        return "RentContract6";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker turns the request and result into a URI, and a null URI skips any
        // processing.
        Uri resultUri = ImagePicker.getResultUri(this, requestCode, resultCode, data);
        if (resultUri != null) { //只处理一张图片
            encodeImageFromUri(resultUri);
        }
    }

    /**
     * ButterKnife.bind must run before fillContractData, because the latter writes into the bound
     * text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_other_msg);
        ButterKnife.bind(this);
        hideTitle(true);
        fillContractData();
    }

    /**
     * Records the click as a back or other click, then dispatches. Back, date, next and unknown
     * ids return early, while the four photo rows set the slot and its bean and fall through to
     * handlePicClick.
     */
    @OnClick({R.id.tv_bank_front_handle, R.id.tv_bank_front_con_handle,
            R.id.tv_identity_front_handle, R.id.tv_identity_front_con_handle,
            R.id.tv_join_time,
            R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Stays null for an empty slot, which makes handlePicClick open the chooser.
        CommDataInfo.PicBean picBean = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finishWithResult();
                return;
            case R.id.tv_identity_front_handle:       //身份证正面
                currentPicType = 1;
                picBean = identityFrontPic;
                break;
            case R.id.tv_identity_front_con_handle: //身份证反面
                currentPicType = 2;
                picBean = identityBackPic;
                break;
            case R.id.tv_bank_front_handle:   //银行卡正面
                currentPicType = 3;
                picBean = bankFrontPic;
                break;
            case R.id.tv_bank_front_con_handle: //银行卡反面
                currentPicType = 4;
                picBean = bankBackPic;
                break;

            case R.id.tv_join_time: //交接时间

                showDatePicker();
                return;
            case R.id.tv_next:

                if (validateInput()) {
                    submitOtherInfo();
                }
                return;
            default:
                return;
        }

        handlePicClick(picBean);

    }
}
