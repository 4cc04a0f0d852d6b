/*
 * An Android screen for creating, editing and withdrawing an alliance house. It works in two
 * stages: first a cooperation agreement (name, developer, alliance commission and agreement
 * images), and, once that agreement reaches status "30", a fuller formal project form driven by
 * HouseFormHelper. onCreate binds the views and then loadHouse reads the intent's house: no house
 * gives a blank agreement form, a house with a non-zero formal project id loads agreement and
 * formal data, and any other house loads only the agreement. Submitting uploads pending images one
 * at a time, then posts through saveAllianceProject or editKojiProject, and on success finishes
 * and relaunches this activity with the updated house. hasKojiProject decides which image adapter,
 * validation and endpoint each step uses, and the status field carries the chosen status from
 * submit to the final request.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommImgUrl;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.order.model.StateDataId;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.recycler.RecyclerViewDivider;
import com.velletix.quanminsale.horizontal.order.dailog.PicPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.adapter.AgreementImageAdapter;
import com.velletix.quanminsale.horizontal.union.model.ShareHouse;
import com.velletix.quanminsale.horizontal.union.model.UnionHandleHouse;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseDetail;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseList;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘操作：新增及修改
 */
public class HandleHouseActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Intent extra key for a serialized UnionHouseList.Data.House; when it is absent, a new
     * agreement is being created.
     */
    public static final String EXTRA_HOUSE_DETAIL = "key_house_detail";
    private Button backButton;//返回按钮
    private Button submitButton;//提交按钮
    private View errorLayout;//审核/错误信息布局
    private TextView errorNameText;//提示
    private TextView errorTitleText;//原因文本
    private TextView errorContentText;//原因值
    private CheckBox shareCheckBox;//权益分享
    private RecyclerView picRecycler;
    private ImageView demoImage;
    private TextView demoText;
    // 楼盘字段
    private View nameLayout;
    private View traderLayout;
    private View commissionLayout;
    private EditText nameEdit;
    private EditText traderEdit;
    private EditText commissionEdit;
    // 交互
    private UnionHandleHouse.Data handleData;//联盟楼盘对象
    /**
     * Adapter for images in the agreement stage; the formal stage uses formHelper's own adapter
     * instead.
     */
    private AgreementImageAdapter imageAdapter;
    /**
     * House passed in by the intent; it is updated and passed on when the page relaunches after a
     * save.
     */
    private UnionHouseList.Data.House house;
    /**
     * Stays empty until an existing house is opened. While it is empty, shareHouse does nothing
     * and saveAllianceProject omits the id.
     */
    private String houseId = "";
    private String kojiProjectId = "";
    /**
     * True when the house already has a formal project, or once an approved agreement ("30")
     * without one opens the formal form. It routes submit, withdraw, uploads and picked images to
     * the formal path.
     */
    private boolean hasKojiProject = false;
    //提交参数
    private String status;
    /**
     * Snapshot of the agreement inputs taken in submitHouse before uploading, so edits typed
     * during the uploads are not sent.
     */
    private String projectName;
    private String devel;
    private String allianceCommission;
    /**
     * Created only on the formal path (loaded detail, or an approved agreement); this class calls
     * it only where hasKojiProject is true.
     */
    private HouseFormHelper formHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_handle_house);
        // initViews must run first because loadHouse and the load callbacks toggle the views it
        // looks up.
        initViews();
        loadHouse();
    }

    @Override
    protected String getAnalyseName() {
        return "OrganizeManagerHousePage";
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to ClickTracker before its action runs: the back arrow as a back
        // click, every other id as an other click.
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.btn_handle_house:
                // Formal path: a listed project (detail status "20") is saved keeping "20", and
                // anything else is resubmitted as "0" for review. For example, a detail with
                // status "10" goes back as "0".
                if (hasKojiProject) {
                    String status = "0";//待审核
                    if (formHelper.getDetail() != null) { //已上架
                        if ("20".equals(formHelper.getDetail().getStatus())) {
                            status = "20";
                        }
                    }
                    submitWithStatus(status);
                }else {
                    // The agreement path always submits "10", which also turns on every field
                    // check in submitHouse, since only "0" skips them.
                    submitHouse("10");
                }
                // The event name depends only on whether a house came in the intent, not on
                // whether the submit passed validation.
                Analytics.onEvent(house == null ? "OrganizeManagerHouseSubmit" : "OrganizeManagerHouseSave");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_handle_back:
                showCancelDialog();
                break;
            // The demo text and the thumbnail both open the same sample agreement image.
            case R.id.tv_handle_house_demo:
            case R.id.img_handle_house_demo:
                new PicPreviewDialog(this, R.drawable.demo_house_protocol).show();
                break;
        }
    }

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btn_handle_house);
        submitButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.btn_handle_back);
        backButton.setOnClickListener(this);

        errorLayout = findViewById(R.id.ll_error_title);
        errorNameText = (TextView) findViewById(R.id.tv_error_name);
        errorTitleText = (TextView) findViewById(R.id.tv_error_title);
        errorContentText = (TextView) findViewById(R.id.tv_error_content);

        shareCheckBox = (CheckBox) findViewById(R.id.cb_look_share);

        picRecycler = (RecyclerView) findViewById(R.id.rv_handle_house_pic);
        demoImage = (ImageView) findViewById(R.id.img_handle_house_demo);
        demoText = (TextView) findViewById(R.id.tv_handle_house_demo);

        // 绑定字段
        nameLayout = findViewById(R.id.ll_handle_house_name);
        traderLayout = findViewById(R.id.ll_handle_house_trader);
        commissionLayout = findViewById(R.id.ll_handle_house_alliance_commission);
        nameEdit = (EditText) findViewById(R.id.et_handle_house_name);
        traderEdit = (EditText) findViewById(R.id.et_handle_house_trader);
        commissionEdit = (EditText) findViewById(R.id.et_handle_house_alliance_commission);
        // 默认操作按钮/状态布局
        backButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.INVISIBLE);
        // 默认审核信息布局，楼盘字段
        errorLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        traderLayout.setVisibility(View.GONE);
        commissionLayout.setVisibility(View.GONE);
        // 绑定查看协议事件
        demoImage.setVisibility(View.GONE);
        demoText.setVisibility(View.GONE);
        demoText.setOnClickListener(this);
        demoImage.setOnClickListener(this);
        // 默认可操作图片
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecycler.setLayoutManager(linearLayoutManager);
        RecyclerViewDivider dividerItemDecoration = new RecyclerViewDivider(false);
        dividerItemDecoration.setColor(Color.TRANSPARENT);
        dividerItemDecoration.setDividerHeight(this, 5);
        picRecycler.addItemDecoration(dividerItemDecoration);
        imageAdapter = new AgreementImageAdapter(this);
        picRecycler.setAdapter(imageAdapter);
    }

    private void loadHouse() {
        house = (UnionHouseList.Data.House) getIntent().getSerializableExtra(EXTRA_HOUSE_DETAIL);
        if (house != null) {
            houseId = house.getId();
            kojiProjectId = house.getQmmf_koji_project_id();
            // A formal project counts only when the id is non-empty and not "0"; both "" and "0"
            // take the agreement-only branch.
            if (!TextUtils.isEmpty(kojiProjectId) && !"0".equals(kojiProjectId)) { //正式楼盘
                hasKojiProject = true;
                loadKojiDetail();
            } else { //合作中
                loadAllianceDetail();
            }
        } else {
            // No house: a blank, editable agreement form with the sample agreement shown, while
            // the withdraw button stays hidden.
            submitButton.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            traderLayout.setVisibility(View.VISIBLE);
            commissionLayout.setVisibility(View.VISIBLE);
            demoImage.setVisibility(View.VISIBLE);
            demoText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Captures the agreement inputs and, unless financeStatus is "0", checks them in the order
     * images, name, developer, commission, showing only the first failure. "0" comes from the
     * withdraw confirmation, which skips these checks.
     */
    private void submitHouse(String financeStatus) {
        status = financeStatus;
        // 3.交互信息
        projectName = nameEdit.getText().toString();
        devel = traderEdit.getText().toString();
        // A disabled commission field holds the "x 元" text written by lockInputs, so the raw value
        // is taken from handleData instead.
        allianceCommission = commissionEdit.isEnabled() ? commissionEdit.getText().toString() : handleData.getAlliance_commission();
        if (!"0".equals(status)) {
            // 3.1.判断合作协议图片
            String errorString;
            if (imageAdapter.getList().size() < 1) {
                errorString = "请选择楼盘合作协议";
                ToastUtils.show(errorString);
                return;
            }
            // 3.2.判断楼盘名称
            if (TextUtils.isEmpty(projectName)) {
                errorString = "请输入楼盘名称";
                ToastUtils.show(errorString);
                return;
            }
            // 3.3.判断开发商名称
            if (TextUtils.isEmpty(devel)) {
                errorString = "请输入开发商名称";
                ToastUtils.show(errorString);
                return;
            }
            // 3.4.判断联盟佣金
            if (TextUtils.isEmpty(allianceCommission)) {
                errorString = "请输入联盟佣金";
                ToastUtils.show(errorString);
                return;
            }
        }
        // 4.有图片则先上传图片
        String imagePath = imageAdapter.getNextUploadPath();
        if (TextUtils.isEmpty(imagePath)) {
            saveAllianceProject();
        } else {
            uploadImage(imagePath);
        }
    }

    /**
     * Uploads one image as a base64 data URI. On success it records the returned id and url
     * against that path and recurses with the next pending path, and when none remain it calls the
     * save for the current path. For example, two new images give two uploads and then one save.
     * The progress dialog stays up across the chain until an error here or the final save's
     * callback dismisses it.
     */
    private void uploadImage(final String imagePath) {
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("appid", "4");
        requestParams.put("use_type", "project");
        requestParams.put("base64_file", encodeImage(imagePath));
        HttpClient.request(this, HttpClient.POST, "/upload-base64-image", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                UploadBase64Image upload = (UploadBase64Image) data;
                if (upload.getData() != null) {
                    AgreementImageAdapter adapter;
                    // This must be the same adapter that supplied imagePath, since setUploaded is
                    // keyed by that path.
                    if (hasKojiProject) {
                        adapter = formHelper.getImageAdapter();
                    } else {
                        adapter = imageAdapter;
                    }
                    adapter.setUploaded(imagePath, upload.getData().getImg_id(), upload.getData().getUrl());
                    String currentPath = adapter.getNextUploadPath();
                    if (TextUtils.isEmpty(currentPath)) {
                        if (hasKojiProject) {
                            editKojiProject();
                        } else {
                            saveAllianceProject();
                        }
                    } else {
                        uploadImage(currentPath);
                    }
                } else {
                    // A response without data stops the chain and reports a server error.
                    dismissProgressDialog();
                    ToastUtils.show("服务器异常");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, UploadBase64Image.class);
    }

    /**
     * Decodes the file with a 1000 by 1000 size request, recompresses it as JPEG at quality 60,
     * and returns the Base64 text behind a "data:image/jpg;base64," prefix. If decoding fails or
     * any exception is thrown it returns an empty string, and the upload is still sent with that
     * value.
     */
    private String encodeImage(final String imagePath) {
        ByteArrayOutputStream bos = null;
        try {
            // 压缩图片
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 1000, 1000);
            if (bitmap == null) {
                return "";
            }
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            // The bitmap is recycled once compressed, since only the bytes are used after this.
            bitmap.recycle();
            byte[] byteArray = bos.toByteArray();
            bos.close();
            // 生成串
            String img = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return "data:image/jpg;base64," + img;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设为权益分享
     */
    private void shareHouse() {
        // A new house has no id yet, so toggling the checkbox before the first save sends nothing.
        if (TextUtils.isEmpty(houseId)) {
            return;
        }
        List<ShareHouse> shareHouses = new ArrayList<>();
        // The batch-edit endpoint takes a JSON array; here it holds one entry with the house id
        // and "1" when checked or "0" when unchecked.
        shareHouses.add(new ShareHouse(houseId, shareCheckBox.isChecked() ? "1" : "0"));
        String shareData = HttpClient.gson.toJson(shareHouses);
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("project_agreement_ids", shareData);
        requestParams.put("is_detail_share", "1");
        HttpClient.request(HttpClient.POST, "/app/alliance-project/koji-project-batch-edit", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Callbacks return early once the activity is destroyed, so they never touch its
                // dialog or views.
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                // 解析
                if (data != null) {
                    StateData result = (StateData) data;
                    if (result.getState() != null) {
                        ToastUtils.show(result.getState().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.show(message);
            }

        }, StateData.class);
    }

    /**
     * 加载“正式楼盘”基本信息
     */
    private void loadKojiDetail() {
        // Fetches the agreement and the formal data in one request.
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("qmmf_koji_project_id", kojiProjectId);
        HttpClient.request(HttpClient.POST, "/app/alliance-project/koji-project-info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                // 解析
                if (data != null) {
                    UnionHouseDetail house = (UnionHouseDetail) data;
                    if (house.getData() != null && house.getData().getAlliance_project_agreement_data() != null) {
                        // Agreement data is shown first because showDetail calls lockInputs, which
                        // reads the handleData that showHouseData sets here.
                        showHouseData(house.getData().getAlliance_project_agreement_data());
                        if (house.getData().getKoji_project_data() != null) {
                            showDetail(house.getData().getKoji_project_data());
                        } else if (formHelper == null) {
                            formHelper = new HouseFormHelper(HandleHouseActivity.this);
                            formHelper.initForm();
                        }
                    } else { //无数据
                        // Missing agreement data closes the page; a null response body instead
                        // leaves it open with nothing shown.
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.show(message);
                // A failed load closes the page, since nothing could be shown.
                finish();
            }
        }, UnionHouseDetail.class);
    }

    /**
     * 加载“合作中”楼盘基本信息
     */
    private void loadAllianceDetail() {
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", houseId);
        HttpClient.request(HttpClient.POST, "/app/alliance-project/alliance-project-info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                // 解析
                if (data != null) {
                    UnionHandleHouse house = (UnionHandleHouse) data;
                    if (house.getData() != null) {
                        // Shows the agreement and, through its status, decides which buttons and
                        // fields appear.
                        showHouseData(house.getData());
                    } else { //无数据
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.show(message);
                finish();
            }
        }, UnionHandleHouse.class);
    }

    /**
     * 显示“正式楼盘”协议信息
     *
     * @param protocol 协议数据
     */
    private void showDetail(UnionHouseDetail.Detail protocol) {
        // lockInputs needs handleData, which loadKojiDetail sets just before calling this.
        lockInputs();
        demoImage.setVisibility(View.GONE);
        demoText.setVisibility(View.GONE);
        // A fresh helper replaces any earlier one, so the form reflects this detail.
        formHelper = new HouseFormHelper(this);
        formHelper.setDetail(protocol);
        // Formal status codes, as the messages show them: "0" under review, "10" rejected with a
        // note, "20" approved and listed, "30" expired, "100" withdrawn. Any other value closes
        // the page.
        switch (protocol.getStatus()) {
            case "0":
                showError("您提交的楼盘信息正在审核中，请耐心等待审核结果", null);
                backButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.INVISIBLE);
                // Under review the form is locked and only withdraw is offered; the return skips
                // the shared button setup at the end.
                formHelper.lock(); //锁定输入
                return;
            case "10":
                showError("您提交的楼盘信息审核不通过，请重新提交", protocol.getNote());
                break;
            case "20":
                showError("您提交的楼盘信息已审核通过，现已成功上架", null);
                backButton.setVisibility(View.INVISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                // A listed project is saved in place; onClick then keeps its status as "20".
                submitButton.setText("保存");
                return;
            case "30":
                showError("您的楼盘已过期，请重新提交楼盘信息再审核", null);
                break;
            case "100":
                showError("您提交的楼盘信息已撤回，可重新填写再提交审核", null);
                break;
            default:
                finish();
                return;
        }
        // Reached by "10", "30" and "100": resubmitting is allowed and withdraw is hidden.
        submitButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示“合作中”协议信息
     *
     * @param handle 协议数据
     */
    private void showHouseData(UnionHandleHouse.Data handle) {
        nameLayout.setVisibility(View.VISIBLE);
        traderLayout.setVisibility(View.VISIBLE);
        commissionLayout.setVisibility(View.VISIBLE);
        // Stored for lockInputs, submitHouse and editKojiProject, which read ids, name and
        // commission from it.
        this.handleData = handle;
        shareCheckBox.setChecked("1".equals(handleData.getIs_share()));
        nameEdit.setText(handleData.getProject_name());
        traderEdit.setText(handleData.getDevel());
        commissionEdit.setText(handleData.getAlliance_commission());
        imageAdapter.setList(handleData.getAgreement_img_id());
        // The listener is attached after setChecked, so filling the checkbox from server data
        // sends no share request; every later toggle calls shareHouse at once.
        shareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shareHouse();
            }
        });
        String status = handleData.getStatus();
        // Agreement status codes differ from the formal ones: "20" rejected, "10" under review,
        // "30" approved, "0" withdrawn. Anything else closes the page.
        switch (status) {
            case "20":
                showError("您的挂盘信息审核不通过，请重新提交", handleData.getNote());
                submitButton.setVisibility(View.VISIBLE);
                demoImage.setVisibility(View.VISIBLE);
                demoText.setVisibility(View.VISIBLE);
                break;
            case "10":
                showError("您提交的楼盘合作协议正在审核中，请耐心等待审核结果", null);
                backButton.setVisibility(View.VISIBLE);
                lockInputs();
                break;
            case "30":
                // An empty content string hides the reason row in showError, just as null does.
                showError("您提交的楼盘合作协议已审核通过，请完善楼盘信息", "");
                // An approved agreement with no formal project switches this page to the formal
                // path, so the next submit goes through submitWithStatus and editKojiProject. For
                // example, kojiProjectId "0" sets hasKojiProject and builds an empty form.
                if (TextUtils.isEmpty(kojiProjectId)
                        || "0".equals(kojiProjectId)) {
                    // 正式楼盘包含合作中信息
                    hasKojiProject = true;
                    formHelper = new HouseFormHelper(this);
                    formHelper.initForm();
                }
                submitButton.setVisibility(View.VISIBLE);
                // Agreement fields stay read-only once approved; only the formal form can be
                // edited.
                lockInputs();
                break;
            case "0":
                showError("您提交的楼盘合作协议已撤回，可重新填写再提交审核", null);
                submitButton.setVisibility(View.VISIBLE);
                demoImage.setVisibility(View.VISIBLE);
                demoText.setVisibility(View.VISIBLE);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 显示不同状态的楼盘信息提示
     *
     * @param name    楼盘状态提示
     * @param content 原因提示
     */
    private void showError(String name, String content) {
        // An empty name hides the whole banner. Empty or null content hides only the reason label
        // and value, leaving the status line.
        if (TextUtils.isEmpty(name)) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorNameText.setText(name);
            if (TextUtils.isEmpty(content)) {
                errorTitleText.setVisibility(View.GONE);
                errorContentText.setVisibility(View.GONE);
            } else {
                errorTitleText.setVisibility(View.VISIBLE);
                errorContentText.setVisibility(View.VISIBLE);
                errorContentText.setText(content);
            }
        }
    }

    /**
     * 锁定楼盘信息输入框
     */
    private void lockInputs() {
        // Besides disabling the fields, this rewrites the commission as "<value> 元" and hides the
        // separate unit label, so handleData must be non-null here.
        lockView(traderEdit);
        lockView(nameEdit);
        findViewById(R.id.tv_handle_house_alliance_commission_unit).setVisibility(View.GONE);
        commissionEdit.setText(String.format("%s 元", handleData.getAlliance_commission()));
        lockView(commissionEdit);
        imageAdapter.setEditable(false); //不可点击
    }

    /**
     * 锁定输入框
     *
     * @param textView 要锁定的输入框
     */
    private void lockView(TextView textView) {
        // Removing the background and disabling the field makes it look like plain text, and its
        // parent row is set to 36dp.
        textView.setBackgroundResource(0);
        textView.setEnabled(false);
        if(textView.getParent() instanceof ViewGroup)
            ((ViewGroup) textView.getParent()).getLayoutParams().height = DensityUtils.dp2px(this, 36.0F);
    }

    // 取消合作
    private void showCancelDialog() {
        // Reached only from the back button, which is shown only in under-review states, so
        // confirming withdraws a pending submission.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText("提示");
        confirmDialog.setMessage("您确认撤回吗？");
        confirmDialog.setLeftText("取消");
        confirmDialog.setRightText("确定");
        confirmDialog.show();
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onBackClick();
            }

            @Override
            public void onRightClick() {
                ClickTracker.getInstance().onOtherClick();
                // The formal path withdraws with "100", which skips form validation; the agreement
                // path resubmits with "0", which skips the input checks in submitHouse.
                if (hasKojiProject) { //正式楼盘
                    submitWithStatus("100");
                } else {
                    submitHouse("0");
                }
            }
        });
    }

    /**
     * 通知服务端，录入信息“正式楼盘”
     */
    private void submitWithStatus(String status) {
        // Stores the status for editKojiProject, validates the form except on withdrawal ("100"),
        // then uploads the form's pending images before editing.
        this.status = status;
        if (!"100".equals(this.status)) { //填写信息不为撤回
            if (!formHelper.validate()) { //核对信息合法
                return;
            }
        }
        AgreementImageAdapter adapter = formHelper.getImageAdapter(); //取图片
        String imagePath = adapter.getNextUploadPath();
        if (TextUtils.isEmpty(imagePath)) {
            editKojiProject();
        } else {
            uploadImage(imagePath);
        }
    }

    private void editKojiProject() {
        // Without loaded agreement data there are no ids to send, so nothing happens and no dialog
        // is shown.
        if (handleData == null) {
            return;
        }
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        // 1.userinfo
        requestParams.put("status", status);
        requestParams.put("is_share", shareCheckBox.isChecked() ? "1" : "0");
        requestParams.put("qmmf_alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        // 2.项目增加的id
        requestParams.put("qmmf_koji_project_id", handleData.getQmmf_koji_project_id());
        requestParams.put("alliance_project_agreement_id", handleData.getId());
        // 3.楼盘信息
        requestParams.put("project_name", handleData.getProject_name());
        requestParams.put("project_type", formHelper.getProjectType());
        requestParams.put("price_scope", formHelper.getPriceScope());
        // 4.其它参数
        requestParams.put("preferential_policy", formHelper.getPreferentialPolicy());
        requestParams.put("project_intro", formHelper.getProjectIntro());
        requestParams.put("shuffling_figure", formHelper.getShufflingFigure());
        requestParams.put("sale_level", formHelper.getSaleLevel());
        requestParams.put("sale_company", formHelper.getSaleCompany());
        // 5.地址联动
        requestParams.put("province", formHelper.getProvince());
        requestParams.put("province_code", formHelper.getProvinceCode());
        requestParams.put("city", formHelper.getCity());
        requestParams.put("city_code", formHelper.getCityCode());
        requestParams.put("district", formHelper.getDistrict());
        requestParams.put("district_code", formHelper.getDistrictCode());
        requestParams.put("start_time", formHelper.getStartTime());
        requestParams.put("end_time", formHelper.getEndTime());
        // 6.佣金
        requestParams.put("project_commission_arr", formHelper.getProjectCommissionArr());
        requestParams.put("commission_explain", formHelper.getCommissionExplain());

        HttpClient.request(HttpClient.POST, "/app/alliance-project/koji-project-edit", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                // 解析
                if (data != null) {
                    StateDataId result = (StateDataId) data;
                    // Success needs both a state and data; otherwise the dialog closes with no
                    // message and the page stays open.
                    if (result.getState() != null && result.getData() != null) {
                        ToastUtils.show(result.getState().getMsg());
                        finish();
                        // The page has already finished, so for "20" the user simply returns; any
                        // other status reopens the page to show the new state.
                        if ("20".equals(status)) { //保存已上架楼盘后直接返回
                            return;
                        }
                        // 跳转新页面
                        if (TextUtils.isEmpty(kojiProjectId) || "0".equals(kojiProjectId)) {
                            house.setQmmf_koji_project_id(result.getData().getId());
                        }
                        Intent intent = new Intent(HandleHouseActivity.this, HandleHouseActivity.class);
                        intent.putExtra(HandleHouseActivity.EXTRA_HOUSE_DETAIL, house);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.show(message);
            }

        }, StateDataId.class);
    }

    /**
     * 通知服务端，录入信息（合作中楼盘）
     */
    public void saveAllianceProject() {
        // Sends the agreement fields captured by submitHouse. The id is added only when editing,
        // so an empty houseId asks the server for a new record.
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        // 修改时添加楼盘id
        if (!TextUtils.isEmpty(houseId)) {
            requestParams.put("id", houseId);
        }
        requestParams.put("status", status);
        requestParams.put("qmmf_alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        requestParams.put("project_name", projectName);
        requestParams.put("is_share", shareCheckBox.isChecked() ? "1" : "0");
        // These ids come from uploaded images, which is why submitHouse uploads every pending
        // image first.
        requestParams.put("agreement_img_id", imageAdapter.getImgIds());
        requestParams.put("devel", devel);
        requestParams.put("alliance_commission", allianceCommission);
        HttpClient.request(HttpClient.POST, "/app/alliance-project/alliance-project-edit", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                // 解析
                if (data != null) {
                    StateDataId result = (StateDataId) data;
                    if (result.getState() != null && result.getData() != null) {
                        ToastUtils.show(result.getState().getMsg());
                        finish();
                        // 跳转新页面
                        if (house == null) {
                            // A new agreement has no incoming house, so one is created to carry
                            // the returned id into the relaunched page.
                            house = new UnionHouseList.Data.House();
                        }
                        house.setId(result.getData().getId());
                        Intent intent = new Intent(HandleHouseActivity.this, HandleHouseActivity.class);
                        intent.putExtra(HandleHouseActivity.EXTRA_HOUSE_DETAIL, house);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isDestroy) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, StateDataId.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 500 and RESULT_OK are handled; the selected paths arrive
        // in the "pic_path_list" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            if (data == null) {
                return;
            }
            AgreementImageAdapter adapter;
            // Same routing as uploads: on the formal path, images go to the form's adapter.
            if (hasKojiProject) {
                adapter = formHelper.getImageAdapter();
            } else {
                adapter = imageAdapter;
            }
            ArrayList<String> list = data.getStringArrayListExtra("pic_path_list");
            if (list != null && !list.isEmpty()) {
                ArrayList<CommImgUrl> commImgUrls = new ArrayList<>();
                List<CommImgUrl> imgUrls = adapter
                        .getList();
                // Each selected path is compared only with paths already in the adapter; a match
                // shows a toast and is dropped. For example, an adapter holding [a] and a
                // selection of [a, b] gives one toast and appends b.
                for (int k = 0; k < list.size(); k++) {
                    boolean gotFlag = false;
                    for (int i = 0; i < imgUrls.size(); i++) {
                        if (list.get(k).equals(imgUrls.get(i).get_path())) {
                            ToastUtils.show("选择了重复图片！");
                            gotFlag = true;
                            break;
                        }
                    }
                    if (!gotFlag) {
                        commImgUrls.add(new CommImgUrl(list.get(k)));
                    }
                }
                adapter.addAll(commImgUrls);
            }
        }
    }

}
