/*
 * Shows the photo materials of one rental commission and, depending on a mode string passed at
 * launch, lets the user upload, modify, first-review or just view them. start packs the commission
 * id, detail data and mode into the intent, and initViews reads them back, decides which photo
 * categories are flagged and builds one ImageAdapter per category in a fixed order, with
 * checkFlags kept index-aligned to imageAdapters. A tap on position 0 of an editable list opens a
 * picture selector, and the picked files go into whichever adapter was tapped last. Commit checks
 * the flagged categories, then uploads local images one request at a time through
 * uploadPendingImages and uploadImage before submitCommission sends comma-joined image ids. Review
 * mode uses the pass and failure dialogs instead.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevia.selector.PictureSelector;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.recycler.OnItemClickListener;
import com.velletix.quanminsale.framework.view.recycler.RecyclerHolder;
import com.velletix.quanminsale.framework.view.recycler.RecyclerViewDivider;
import com.velletix.quanminsale.horizontal.house.view.SmartScrollView;
import com.velletix.quanminsale.horizontal.order.adapter.ImageAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ExamineDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PicPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.model.RentCommissionDetailData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RentCheckDataActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Read from the "id" extra and sent as commission_id by both the review request and the
     * commission upload request.
     */
    private String commissionId = "";
    /**
     * Read from the "type" extra. The switch in initViews treats "1" as upload, "2" as modify, "3"
     * as first review and "4" as view-only, and any other value leaves only the defaults.
     */
    private String commissionType;

    private SmartScrollView scrollView;

    private TextView topContentView;
    private View rightPanel;
    private TextView upScrollView;

    /**
     * One adapter per photo category, four always and eight when showRentCards is true.
     * getImageIdsAt reads indexes 0 to 7 and maps them to fixed request parameter names, so the
     * order of the adds in initViews must not change.
     */
    private List<ImageAdapter> imageAdapters = new ArrayList<>();
    /**
     * Set by the last PicClickListener tap and read by onActivityResult, so the picked images land
     * in the category whose add slot was tapped; it stays null until the first tap.
     */
    private ImageAdapter currentAdapter;
    /**
     * Per-category flag, index-aligned with imageAdapters; only flagged categories are validated
     * in checkBeforeCommit and scanned for pending uploads.
     */
    private List<Boolean> checkFlags = new ArrayList<>();

    /**
     * Commission detail passed through the intent; supplies the image lists, the order's rent type
     * and the first-check cause and note.
     */
    private RentCommissionDetailData.Data rentData;

    /**
     * The detail data travels as a Serializable extra, matching the getSerializableExtra read in
     * initViews.
     */
    public static void start(BaseActivity activity, String commissionId, RentCommissionDetailData.Data data, String commissionType) {
        Intent intent = new Intent(activity, RentCheckDataActivity.class);
        intent.putExtra("id", commissionId);
        intent.putExtra("data", data);
        intent.putExtra("type", commissionType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_check_data);
        hideTitle(true);
        initViews();
    }

    /**
     * True only when the order's rent_type is "2"; it adds four more photo categories to the
     * screen, to checkFlags and imageAdapters, and to the submitted parameters.
     */
    boolean showRentCards = false;

    /**
     * Reads the extras, sets up the mode-specific UI and builds the category lists; the order in
     * which flags and adapters are appended keeps both lists aligned.
     */
    private void initViews() {

        commissionId = getIntent().getStringExtra("id");
        commissionType = getIntent().getStringExtra("type");
        rentData = (RentCommissionDetailData.Data) getIntent().getSerializableExtra("data");

        // With any extra missing, the layout stays on screen with no click listeners and no
        // adapters, so every list is empty.
        if (TextUtils.isEmpty(commissionId) || TextUtils.isEmpty(commissionType) || rentData == null) {
            return;
        }
        showRentCards = "2".equals(rentData.getOrder_info().getRent_type());

        topContentView = (TextView) findViewById(R.id.tv_top_content);
        rightPanel = findViewById(R.id.ll_right);
        upScrollView = (TextView) findViewById(R.id.up_scroll);

        scrollView = (SmartScrollView) findViewById(R.id.sv_content);
        scrollView.setOnSmartScrollListener(new SmartScrollView.OnSmartScrollListener() {
            @Override
            public void onSmartScroll() {
                // Bottom edge of the visible content: with scrollY 400, height 1000 and no padding
                // this gives 1400, and if the child is 1400 tall the view is at the end and the
                // scroll hint is hidden.
                int scroll = scrollView.getScrollY() +
                        scrollView.getHeight() -
                        scrollView.getPaddingTop() -
                        scrollView.getPaddingBottom();
                if (scroll == scrollView.getChildAt(0).getHeight()) {
                    upScrollView.setVisibility(View.INVISIBLE);
                } else {
                    upScrollView.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView hint = (TextView) findViewById(R.id.tv_hint);
        TextView hintContent = (TextView) findViewById(R.id.tv_hint_content);

        TextView lookRemark = (TextView) findViewById(R.id.tv_look_remark);

        TextView commit = (TextView) findViewById(R.id.tv_commit);

        TextView failure = (TextView) findViewById(R.id.tv_check_failure);
        TextView ok = (TextView) findViewById(R.id.tv_check_ok);

        View companyLayout = findViewById(R.id.ll_company);
        LinearLayout personLayout = (LinearLayout) findViewById(R.id.ll_pics);

        RecyclerView recyclerView0 = (RecyclerView) findViewById(R.id.rv_pic_list0);
        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.rv_pic_list1);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_pic_list2);
        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rv_pic_list3);

        findViewById(R.id.iv_rent_data_back).setOnClickListener(this);
        commit.setOnClickListener(this);
        lookRemark.setOnClickListener(this);
        ok.setOnClickListener(this);
        failure.setOnClickListener(this);

        // All flags start false, so modes "3" and "4" leave every category unflagged and nothing
        // is validated or uploaded.
        boolean checkJfOrder = false;
        boolean checkCommissionTable = false;
        boolean checkCommissionInvoice = false;
        boolean checkHalfCommInvoice = false;
        boolean checkRentCard = false;
        boolean checkBusiness = false;
        boolean checkContractIndex = false;
        boolean checkContractSign = false;

        TextView tvRentTitle = (TextView) findViewById(R.id.tv_rent_data_title);
        switch (commissionType) {
            case "1":
                tvRentTitle.setText("上传租房结佣资料");
                topContentView.setVisibility(View.VISIBLE);
                rightPanel.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                hintContent.setVisibility(View.VISIBLE);
                commit.setVisibility(View.VISIBLE);

                topContentView.setText("请核实材料照片是否属实上传将有助于提升您的佣金结算速度");

                // Upload mode flags every category, so every list must be complete before commit.
                checkJfOrder = true;
                checkCommissionTable = true;
                checkCommissionInvoice = true;
                checkHalfCommInvoice = true;

                checkRentCard = true;
                checkBusiness = true;
                checkContractIndex = true;
                checkContractSign = true;
                break;
            case "2":
                tvRentTitle.setText("修改租房结佣资料");
                topContentView.setVisibility(View.VISIBLE);
                rightPanel.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                hintContent.setVisibility(View.VISIBLE);
                commit.setVisibility(View.VISIBLE);
                lookRemark.setVisibility(View.VISIBLE);

                topContentView.setText("请核实材料照片是否属实上传将有助于提升您的佣金结算速度");
                // In modify mode the cause string marks categories by digit, "1" to "8" in adapter
                // order; for example a cause of "25" flags the commission table and rent card. A
                // null cause becomes "" and flags nothing.
                String cause = rentData.getFirst_check_info().getCause();
                if (cause == null) {
                    cause = "";
                }
                checkJfOrder = cause.contains("1");
                checkCommissionTable = cause.contains("2");
                checkCommissionInvoice = cause.contains("3");
                checkHalfCommInvoice = cause.contains("4");
                checkRentCard = cause.contains("5");
                checkBusiness = cause.contains("6");
                checkContractIndex = cause.contains("7");
                checkContractSign = cause.contains("8");
                break;
            case "3":
                tvRentTitle.setText("初审租房结佣资料");
                topContentView.setVisibility(View.VISIBLE);
                rightPanel.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                hintContent.setVisibility(View.VISIBLE);
                failure.setVisibility(View.VISIBLE);
                ok.setVisibility(View.VISIBLE);

                hintContent.setText("审核不通过时，请务必将不通过的原因描述清晰");
                topContentView.setText("请核实材料照片是否属实");
                break;
            case "4":
                tvRentTitle.setText("查看租房结佣资料");
                break;
        }

        // The first four flags go in the same order as adapters 0 to 3 added below.
        checkFlags.add(checkJfOrder);
        checkFlags.add(checkCommissionTable);
        checkFlags.add(checkCommissionInvoice);
        checkFlags.add(checkHalfCommInvoice);

        // One transparent divider, 20 high, is shared by all the lists and acts only as spacing
        // between images.
        RecyclerViewDivider divider = new RecyclerViewDivider(false);
        divider.setColor(0x00000000);
        divider.setDividerHeight(this, 20);
        // Each adapter gets its category's flag and the matching image list from rentData.
        ImageAdapter adapter1 = new ImageAdapter(this, checkJfOrder, rentData.getJf_deal_order_img());
        ImageAdapter adapter2 = new ImageAdapter(this, checkCommissionTable, rentData.getCommission_table_img());
        ImageAdapter adapter3 = new ImageAdapter(this, checkCommissionInvoice, rentData.getCommission_invoice_img());
        ImageAdapter adapter4 = new ImageAdapter(this, checkHalfCommInvoice, rentData.getHalf_commission_invoice_img());

        imageAdapters.add(adapter1);
        imageAdapters.add(adapter2);
        imageAdapters.add(adapter3);
        imageAdapters.add(adapter4);

        // Each RecyclerView needs its own LayoutManager, since RecyclerView refuses one that is
        // already attached elsewhere, hence a fresh instance per list.
        recyclerView0.setLayoutManager(createLayoutManager());
        recyclerView1.setLayoutManager(createLayoutManager());
        recyclerView2.setLayoutManager(createLayoutManager());
        recyclerView3.setLayoutManager(createLayoutManager());

        recyclerView0.addItemDecoration(divider);
        recyclerView1.addItemDecoration(divider);
        recyclerView2.addItemDecoration(divider);
        recyclerView3.addItemDecoration(divider);

        recyclerView0.setAdapter(adapter1);
        recyclerView1.setAdapter(adapter2);
        recyclerView2.setAdapter(adapter3);
        recyclerView3.setAdapter(adapter4);

        adapter1.setOnItemClickListener(new PicClickListener(adapter1));
        adapter2.setOnItemClickListener(new PicClickListener(adapter2));
        adapter3.setOnItemClickListener(new PicClickListener(adapter3));
        adapter4.setOnItemClickListener(new PicClickListener(adapter4));

        // The four extra flags and adapters are appended together, so both lists stay the same
        // length, 4 or 8.
        if (showRentCards) {
            companyLayout.setVisibility(View.VISIBLE);

            checkFlags.add(checkRentCard);
            checkFlags.add(checkBusiness);
            checkFlags.add(checkContractIndex);
            checkFlags.add(checkContractSign);

            RecyclerView recyclerView4 = (RecyclerView) findViewById(R.id.rv_pic_list4);
            RecyclerView recyclerView5 = (RecyclerView) findViewById(R.id.rv_pic_list5);
            RecyclerView recyclerView6 = (RecyclerView) findViewById(R.id.rv_pic_list6);
            RecyclerView recyclerView7 = (RecyclerView) findViewById(R.id.rv_pic_list7);

            ImageAdapter adapter5 = new ImageAdapter(this, checkRentCard, rentData.getRent_card_img());
            ImageAdapter adapter6 = new ImageAdapter(this, checkBusiness, rentData.getBusiness_img());
            ImageAdapter adapter7 = new ImageAdapter(this, checkContractIndex, rentData.getContract_index_img());
            ImageAdapter adapter8 = new ImageAdapter(this, checkContractSign, rentData.getContract_sign_img());

            imageAdapters.add(adapter5);
            imageAdapters.add(adapter6);
            imageAdapters.add(adapter7);
            imageAdapters.add(adapter8);

            recyclerView4.setLayoutManager(createLayoutManager());
            recyclerView5.setLayoutManager(createLayoutManager());
            recyclerView6.setLayoutManager(createLayoutManager());
            recyclerView7.setLayoutManager(createLayoutManager());

            recyclerView4.addItemDecoration(divider);
            recyclerView5.addItemDecoration(divider);
            recyclerView6.addItemDecoration(divider);
            recyclerView7.addItemDecoration(divider);

            recyclerView4.setAdapter(adapter5);
            recyclerView5.setAdapter(adapter6);
            recyclerView6.setAdapter(adapter7);
            recyclerView7.setAdapter(adapter8);

            adapter5.setOnItemClickListener(new PicClickListener(adapter5));
            adapter6.setOnItemClickListener(new PicClickListener(adapter6));
            adapter7.setOnItemClickListener(new PicClickListener(adapter7));
            adapter8.setOnItemClickListener(new PicClickListener(adapter8));
        }


        // Only the subtree under personLayout gets the shared text style.
        processTextViews(personLayout);
    }

    //除顶部提示外，对所有TextView统一设置文字样式
    private void processTextViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    if (topContentView == group.getChildAt(i)) {
                        continue;
                    }
                    StringUtils.applyTextStyle((TextView) group.getChildAt(i));
                } else {
                    processTextViews(group.getChildAt(i));
                }
            }
        }
    }

    /**
     * Holds its own adapter so that a click can record which category it came from.
     */
    class PicClickListener implements OnItemClickListener {
        ImageAdapter adapter;

        public PicClickListener(ImageAdapter imageAdapter) {
            adapter = imageAdapter;
        }

        @Override
        public void onItemClick(RecyclerHolder holder, int position) {

            // Recorded before the selector opens so that onActivityResult knows which list
            // receives the picked files.
            currentAdapter = adapter;

            // In an editable adapter, position 0 acts as the add slot; any other position, or any
            // position in a non-editable adapter, opens a preview.
            if (adapter.isEditable() && position == 0) {
                // The selector limit is 9 minus the current item count, so with 4 items up to 5
                // can be picked; at 9 items no selector opens and a toast is shown instead.
                if (9 - currentAdapter.getItemCount() == 0) {
                    ToastUtils.show("最多选择8张图片");
                } else {
                    PictureSelector.create(RentCheckDataActivity.this)
                            .setCrop(false)
                            .setMaxCount(9 - currentAdapter.getItemCount()) // 最大图片选择数量
                            .open(500);
                }
            } else {
                // The preview shows the remote url once the image has been uploaded, otherwise the
                // local file path.
                String url = currentAdapter.getItem(position).getUrl();
                String title = TextUtils.isEmpty(url) ? currentAdapter.getItem(position).get_local() : url;
                PicPreviewDialog dialog = new PicPreviewDialog(RentCheckDataActivity.this,
                        title);
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 500 is handled; an empty or absent path list changes
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 500) {
            ArrayList<String> images = data.getStringArrayListExtra(("pic_path_list"));
            if (images == null || images.isEmpty()) {
                return;
            }
            // Each picked path is compared with the local paths already in the tapped list; a
            // match shows a duplicate toast and is skipped, and the others are added through
            // addHead.
            List<RentCommissionDetailData.Data.ImgBean> list = currentAdapter.getList();

            for (int i = 0; i < images.size(); i++) {
                boolean isExit = false;
                for (int j = 0; j < list.size(); j++) {
                    if (images.get(i).equals(list.get(j).get_local())) {
                        isExit = true;
                        break;
                    }
                }
                if (isExit) {
                    ToastUtils.show("选择了重复图片！");
                    continue;
                }
                currentAdapter.addHead(new RentCommissionDetailData.Data.ImgBean(images.get(i)));
            }
        }
    }

    /**
     * Horizontal linear layout, so each category's images scroll sideways in one row.
     */
    private LinearLayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return manager;
    }

    @Override
    public void onClick(View v) {

        // The click is tracked as back or other before the switch dispatches it.
        int id = v.getId();
        if (id == R.id.iv_rent_data_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (id) {
            //退出
            case R.id.iv_rent_data_back:
                finish();
                break;
            //查看备注：
            case R.id.tv_look_remark:
                showRemarkDialog();
                break;
            //上传
            case R.id.tv_commit:

                checkBeforeCommit();
                break;
            //审核不通过
            case R.id.tv_check_failure:
                showFailureDialog();
                break;
            //审核通过
            case R.id.tv_check_ok:
                showPassDialog();
                break;
        }
    }

    /**
     * Single-button dialog showing the note from the first check; it dismisses itself on confirm.
     */
    private void showRemarkDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);

        dialog.setMessage(rentData.getFirst_check_info().getNote());
        dialog.setTitleText("备注");
        dialog.setRightText("确定");
        dialog.hideLeftButton();
        dialog.setAutoDismiss(true);
        dialog.show();
    }

    /**
     * ExamineDialog receives the rent-card flag and commission id; when it confirms, the top hint
     * and right panel are hidden.
     */
    private void showFailureDialog() {
        ExamineDialog examineDialog = new ExamineDialog(this);
        examineDialog.setData(showRentCards, commissionId, new ConfirmDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                topContentView.setVisibility(View.GONE);
                rightPanel.setVisibility(View.GONE);
            }
        });
        examineDialog.show();
    }

    /**
     * Confirmation before approving; only the right button goes on to submitReview.
     */
    private void showPassDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("您确定资料审核无误，并操作为\n审核通过");
        dialog.setTitleText("提示");
        dialog.setRightText("是");
        dialog.setLeftText("否");
        dialog.setAutoDismiss(true);

        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                ClickTracker.getInstance().onOtherClick();
            }

            @Override
            public void onRightClick() {
                ClickTracker.getInstance().onOtherClick();
                submitReview();
            }
        });
        dialog.show();
    }

    /**
     * Sends a GET to the examine endpoint with status "0" for this commission. On success it shows
     * the server message and hides the hint and right panel, but unlike submitCommission it leaves
     * the activity open.
     */
    private void submitReview() {

        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("commission_id", commissionId);
        params.put("status", "0");

        HttpClient.request(HttpClient.GET, "/house/commission/koji-examine", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String responseString) {
                dismissProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object response) {
                CommonData data = (CommonData) response;

                if (data != null && data.getState() != null) {
                    ToastUtils.show(data.getState().getMsg());
                }

                topContentView.setVisibility(View.GONE);
                rightPanel.setVisibility(View.GONE);

                dismissProgressDialog();
            }
        }, CommonData.class);
    }

    /**
     * Only flagged categories are checked with isMissingImages, and the first incomplete one stops
     * the commit with a toast. Confirming the dialog then starts the upload chain.
     */
    private void checkBeforeCommit() {

        for (int i = 0; i < checkFlags.size(); i++) {
            if (!checkFlags.get(i)) {
                continue;
            }
            if (imageAdapters.get(i).isMissingImages()) {
                ToastUtils.show("请添加的完整图片");
                return;
            }
        }

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示");
        dialog.setMessage("提交之后无法修改\n请在检查上传的材料无误后确认");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                uploadPendingImages();
            }
        });
        dialog.show();
    }

    /**
     * 上传已选择的图片
     */
    private void uploadPendingImages() {
        for (int i = 0; i < checkFlags.size(); i++) {
            if (!checkFlags.get(i)) {
                continue;
            }
            List<RentCommissionDetailData.Data.ImgBean> list = imageAdapters.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                //已上传，继续
                if (!TextUtils.isEmpty(list.get(j).getUrl())) {
                    continue;
                }
                //上传
                uploadImage(list.get(j));
                // Returning here keeps a single request in flight; carrying on would start more
                // uploads and reach submitCommission before their ids exist.
                return;
            }
        }
        //全部上传完，进入真正提交阶段
        submitCommission();
    }

    /**
     * Encodes the image's local file and posts it. An empty encoding stops the chain after the
     * toast already shown by encodeLocalImage, and the progress dialog is dismissed.
     */
    private void uploadImage(final RentCommissionDetailData.Data.ImgBean imgBean) {

        String base64File = encodeLocalImage(imgBean.get_local());
        if (TextUtils.isEmpty(base64File)) {
            dismissProgressDialog();
            return;
        }
        showProgressDialog();
        RequestParams params = new RequestParams();
        // Fixed parameters for the upload endpoint, plus the data-URI encoded file.
        params.put("appid", "4");
        params.put("use_type", "visit_project");
        params.put("base64_file", base64File);

        HttpClient.request(this,
                HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String responseString) {
                        dismissProgressDialog();
                        ToastUtils.show(responseString);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        UploadBase64Image image = (UploadBase64Image) response;
                        // A reply with no data stops the chain; the bean keeps its empty url, so
                        // the next commit uploads this image again.
                        if (image == null || image.getData() == null) {
                            dismissProgressDialog();
                            ToastUtils.show("图片上传失败");
                            return;
                        }

                        if (image.getData() != null) {
                            // Storing the url makes the next scan skip this image, and the id is
                            // what getImageIdsAt later joins.
                            imgBean.setId(image.getData().getImg_id());
                            imgBean.setUrl(image.getData().getUrl());
                        }

                        // Re-enters the scan to upload the next pending image, or to submit once
                        // none remain.
                        uploadPendingImages();
                    }
                }, UploadBase64Image.class);
    }


    /**
     * Sends every category's image ids, flagged or not: four always, plus the four rent-card
     * fields when showRentCards is true, along with the order's rent type.
     */
    private void submitCommission() {

        showProgressDialog();
        RequestParams params = new RequestParams();

        params.put("commission_id", commissionId);
        params.put("rent_type", rentData.getOrder_info().getRent_type());

        params.put("jf_deal_order_img", getImageIdsAt(0));
        params.put("commission_table_img", getImageIdsAt(1));
        params.put("commission_invoice_img", getImageIdsAt(2));
        params.put("half_commission_invoice_img", getImageIdsAt(3));
        if (showRentCards) {
            params.put("rent_card_img", getImageIdsAt(4));
            params.put("business_img", getImageIdsAt(5));
            params.put("contract_index_img", getImageIdsAt(6));
            params.put("contract_sign_img", getImageIdsAt(7));
        }

        // On success the server message is shown, every adapter is set non-editable and the
        // activity finishes.
        HttpClient.request(HttpClient.GET, "/house/commission/commission-upload", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String responseString) {
                dismissProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object response) {

                dismissProgressDialog();

                CommonData data = (CommonData) response;

                if (data != null && data.getState() != null) {
                    ToastUtils.show(data.getState().getMsg());
                }

                topContentView.setVisibility(View.GONE);
                rightPanel.setVisibility(View.GONE);

                for (int i = 0; i < imageAdapters.size(); i++) {
                    imageAdapters.get(i).setEditable(false);
                }
                finish();
            }
        }, CommonData.class);
    }

    /**
     * Joins the ids of one category with commas and removes the trailing comma; ids 11 and 12 give
     * "11,12,", which becomes "11,12", and an empty list gives "".
     */
    private String getImageIdsAt(int index) {
        StringBuilder stringBuilder = new StringBuilder();

        List<RentCommissionDetailData.Data.ImgBean> list = imageAdapters.get(index).getList();
        for (int s = 0; s < list.size(); s++) {
            stringBuilder.append(list.get(s).getId());
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    /**
     * Decodes the file sampled against a 1000 by 1000 bound, compresses it as JPEG at quality 60,
     * frees the bitmap once its bytes are written, and returns a data-URI prefix plus Base64 text,
     * where DEFAULT inserts line breaks. A decode failure or an exception shows a toast and
     * returns "", which uploadImage treats as a stop.
     */
    private String encodeLocalImage(String local) {

        try {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(local, 1000, 1000);
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                bitmap.recycle();
                byte[] bytes = stream.toByteArray();
                stream.close();
                return "data:image/jpg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
            } else {
                ToastUtils.show("本地图片被删除！");
            }
        } catch (Exception e) {
            ToastUtils.show("本地图片被删除！");
        }

        return "";
    }
}
