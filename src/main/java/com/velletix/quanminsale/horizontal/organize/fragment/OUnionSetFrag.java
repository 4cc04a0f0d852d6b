/*
 * Shows and edits one alliance's settings screen. loadUnionInfo fetches the current settings into
 * unionData, and showUnionData pushes them into checkboxes, text views and two single-image grids.
 * Each user edit goes through updateField, which sends one field to the edit endpoint and then
 * reloads everything. Checkbox listeners compare the box with unionData, so the programmatic
 * updates made by showUnionData send nothing. Three team boxes ask for confirmation first, and the
 * three house boxes must keep at least one checked. Picked images go through ImageUploader, and
 * the first returned id is saved as a field.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.ImageUploader;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.client.shadow.adapter.ImageGridAdapter;
import com.velletix.quanminsale.client.shadow.dialog.InputDialog;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.TextInputDialog;
import com.velletix.quanminsale.horizontal.union.model.UnionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟设置
 */
public class OUnionSetFrag extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key read by loadArguments.
     */
    public static final String IS_OUTER_KEY = "KEY_IS_OUTER";  //是否是联盟外
    /**
     * Stays true when the fragment has no arguments or the key is absent.
     */
    private boolean isOuter = true;

    private View rootView;
    private TextView updateNameView;  // 修改名字
    private TextView unionNameView;  // 名字
    private CheckBox lookMoneyBox;  // 查看佣金
    private CheckBox teamManagerBox;   // 团队管理
    private CheckBox kojiOrderBox;  // 小二查看
    private CheckBox captainOrderBox;  // 团长查看
    private CheckBox newHouseBox;   // 新查
    private CheckBox saveHouseBox;  // 存查
    private CheckBox rentHouseBox;  // 租查

    private RecyclerView startPageList;  // 启动页
    private RecyclerView loginPageList;

    private ImageGridAdapter startUpAdapter;
    private ImageGridAdapter backgroundAdapter;

    private TextView smsTitleView; // sms
    private TextView editSmsTitleView;

    private TextView emailFromView;  // email
    private TextView editEmailFromView;

    private InputDialog nameDialog;  // 编辑名字dialog
    /**
     * These codes are handed to the two ImageGridAdapters. onActivityResult maps them back to the
     * field names start_up_img and background_img.
     */
    private static final int REQUEST_START_UP_IMG = 101;   // 启动页图片
    private static final int REQUEST_BACKGROUND_IMG = 102;

    private ConfirmDialog tipDialog;  // 提示dialog
    private TextInputDialog smsTitleDialog; // sms 标题
    private TextInputDialog emailSenderDialog; // 邮件发送人

    /**
     * Latest settings snapshot from the server, null until the first successful load. Every
     * checkbox listener compares its box with this to tell a user change from a refresh.
     */
    private UnionData.Data unionData;

    private ImageUploader imageUploader;

    private boolean isDataLoaded = false;

    /**
     * True only during a cancel-revert in a confirmation dialog. The three team-box listeners
     * check it so the flip they trigger themselves does not open a second dialog.
     */
    private boolean isRevertingBox = false;

    /**
     * Unchecked cast, so the caller's target type decides the view type. Works only after rootView
     * has been inflated.
     */
    private <T extends View> T findView(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Without arguments isOuter keeps its default of true.
     */
    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        isOuter = getArguments().getBoolean(IS_OUTER_KEY,true);
    }

    /**
     * Reads the picked paths from the "pic_path_list" extra and drops any path already in the
     * adapter's list, with one toast per duplicate. The rest is uploaded under requestKey. Nothing
     * happens when the extra is missing or empty.
     */
    private void handlePickedImages(Intent data, List<String> adapterList, final String requestKey) {
        ArrayList<String> paths = data.getStringArrayListExtra("pic_path_list");
        final List<String> list = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                if (adapterList.contains(path)) {
                    ToastUtils.show("请勿上传重复图片！");
                    continue;
                }
                list.add(path);
            }
            uploadImages(list, requestKey);
        }
    }


    // 更新字段
    private void updateField(final String field, String value) {
        // The loading dialog is closed in both branches of the callback below.
        showDefaultLoadingDialog();

        RequestParams params = RequestParamsFactory.create();
        params.put(field, value);

        // Both outcomes call loadUnionInfo. On failure this resets boxes and texts to the server
        // values, undoing the user's local change. Because unionData is refreshed before the boxes
        // are set, that reset does not send another request.
        HttpClient.request(HttpClient.GET, "/app/alliance/edit-alliance", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.show(errorMessage);
                loadUnionInfo();
            }

            @Override
            public void onSuccess(Object responseData) {
                dismissLoadingDialog();
                ToastUtils.show("更改成功");
                loadUnionInfo();
            }
        }, StateData.class);
    }

    // 上传图片
    private void uploadImages(List<String> list, final String requestKey) {
        // A null list returns before the loading dialog is shown.
        if (list == null) {
            return;
        }

        showDefaultLoadingDialog();
        imageUploader.upload(list, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String responseString) {
                dismissLoadingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> base64ImgList) {
                // An empty or null result only closes the dialog and saves nothing.
                if (base64ImgList == null || base64ImgList.size() < 1) {
                    dismissLoadingDialog();
                    return;
                }

                // Only the first returned image id is saved. The loading dialog is left open here
                // and is closed by updateField's callback.
                updateField(requestKey, base64ImgList.get(0).getImg_id());
            }
        });
    }

    // 不允许三个都取消
    private boolean ensureAnyPermission(CheckBox box) {
       // Runs after the box has already changed. Example: only newHouseBox is checked and the user
       // unchecks it, so all three are off. The box is checked again and the method returns false,
       // so no request is sent. The re-check fires the listener again, but there the box matches
       // the server's "2", so it returns early.
       if (!newHouseBox.isChecked() && !saveHouseBox.isChecked() && !rentHouseBox.isChecked()) {
           box.setChecked(true);
           ToastUtils.show("最少选择一个功能权限");
           return false;
       } else {
           // Tracking counts only changes that are allowed through.
           ClickTracker.getInstance().onOtherClick();
           return true;
       }
    }

    /**
     * Runs on every onCreateView. It creates a new uploader, confirmation dialog and adapters, and
     * sets all listeners again.
     */
    private void initViews() {
        imageUploader = ImageUploader.create((BaseActivity) getActivity());
        updateNameView = findView(R.id.tv_update_union_name);
        unionNameView = findView(R.id.tv_union_name);

        lookMoneyBox = findView(R.id.cb_look_money);
        teamManagerBox = findView(R.id.cb_team_manager);
        kojiOrderBox = findView(R.id.cb_team_order_koji);
        captainOrderBox = findView(R.id.cb_team_order_captain);

        newHouseBox = findView(R.id.cb_new_house);
        saveHouseBox = findView(R.id.cb_save_house);
        rentHouseBox = findView(R.id.cb_rent_house);

        startPageList = findView(R.id.rv_start_page);
        loginPageList = findView(R.id.rv_login_page);

        smsTitleView = findView(R.id.tv_sms_title);
        editSmsTitleView = findView(R.id.tv_edit_sms_title);
        emailFromView = findView(R.id.tv_email_from);
        editEmailFromView = findView(R.id.tv_edit_email_from);

        editSmsTitleView.setOnClickListener(this);
        editEmailFromView.setOnClickListener(this);

        findView(R.id.tv_distribution_desc).setOnClickListener(this);

        // One confirmation dialog is shared by the three team boxes. Each listener replaces the
        // dialog's ConfirmListener before showing it, so the buttons act on the box that opened
        // it.
        tipDialog = new ConfirmDialog(getContext());
        tipDialog.setTitleText("提示");

        lookMoneyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Analytics.onEvent("OrganizeManagerSetLookCommission");
                // No confirmation here: a request is sent when there is no snapshot yet or when
                // the box differs from the server. Example: the server says "1" and the user
                // checks the box, so true != false and "2" is sent.
                if (unionData == null || lookMoneyBox.isChecked() != "2".equals(unionData.getIs_look_commission())) {
                    ClickTracker.getInstance().onOtherClick();
                    updateField("is_look_commission", lookMoneyBox.isChecked() ? "2" : "1");
                    MobclickAgent.onEvent(getActivity(), "alliancesettingssee");
                }
            }
        });

        teamManagerBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Analytics.onEvent("OrganizeManagerSetSell");
                // Returns when the box already matches the server, which happens when
                // showUnionData sets it after a load. It also returns during a cancel-revert.
                if (isRevertingBox || (unionData != null && teamManagerBox.isChecked() == "2".equals(unionData.getIs_sale_other()))) {
                    return;
                }

                ClickTracker.getInstance().onOtherClick();
                // The message depends on the new state, open or close.
                tipDialog.setMessage(isChecked ? getString(R.string.open_team_manager) : getString(R.string.close_team_manager));
                tipDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancel flips the box back. That re-fires this listener, which returns
                        // while isRevertingBox is set, so no second dialog appears.
                        isRevertingBox = true;
                        teamManagerBox.setChecked(!teamManagerBox.isChecked());
                        isRevertingBox = false;
                    }

                    @Override
                    public void onRightClick() {
                        // The box is read when confirm is pressed: checked sends "2", unchecked
                        // sends "1".
                        updateField("is_sale_other", teamManagerBox.isChecked() ? "2" : "1");
                    }
                });
                tipDialog.show();
            }
        });

        kojiOrderBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Analytics.onEvent("OrganizeManagerSetKojiOrder");
                // Same guard and confirmation flow as the team manager box, for
                // is_koji_look_other.
                if (isRevertingBox || (unionData != null && kojiOrderBox.isChecked() == "2".equals(unionData.getIs_koji_look_other()))) {
                    return;
                }

                ClickTracker.getInstance().onOtherClick();

                tipDialog.setMessage(isChecked ? getString(R.string.open_team_order_koji) : getString(R.string.close_team_order_koji));
                tipDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        // The cancel-revert works as for the team manager box, with the flag
                        // suppressing the re-fired listener.
                        isRevertingBox = true;
                        kojiOrderBox.setChecked(!kojiOrderBox.isChecked());
                        isRevertingBox = false;
                    }

                    @Override
                    public void onRightClick() {
                        updateField("is_koji_look_other", kojiOrderBox.isChecked() ? "2" : "1");
                    }
                });
                tipDialog.show();
            }
        });

        captainOrderBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Analytics.onEvent("OrganizeManagerSetTeamOrder");
                // Same guard and confirmation flow again, for is_captain_look_other_koji.
                if (isRevertingBox || (unionData != null && captainOrderBox.isChecked() == "2".equals(unionData.getIs_captain_look_other_koji()))) {
                    return;
                }

                ClickTracker.getInstance().onOtherClick();
                tipDialog.setMessage(isChecked ? getString(R.string.open_team_order_captain) : getString(R.string.close_team_order_captain));
                tipDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        isRevertingBox = true;
                        captainOrderBox.setChecked(!captainOrderBox.isChecked());
                        isRevertingBox = false;
                    }

                    @Override
                    public void onRightClick() {
                        updateField("is_captain_look_other_koji", captainOrderBox.isChecked() ? "2" : "1");
                    }
                });
                tipDialog.show();
            }
        });

        newHouseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // These house boxes have no isRevertingBox check. The re-check made by
                // ensureAnyPermission is stopped by this comparison with the server value instead.
                if (unionData != null && newHouseBox.isChecked() == "2".equals(unionData.getIs_new_house())) {
                    return;
                }

                // The request is sent only when at least one of the three house boxes stays
                // checked.
                if (ensureAnyPermission(newHouseBox)) {
                    updateField("is_new_house", newHouseBox.isChecked() ? "2" : "1");
                }
            }
        });

        saveHouseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (unionData != null && saveHouseBox.isChecked() == "2".equals(unionData.getIs_save_house())) {
                    return;
                }

                if (ensureAnyPermission(saveHouseBox)) {
                    updateField("is_save_house", saveHouseBox.isChecked() ? "2" : "1");
                }
            }
        });

        rentHouseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (unionData != null && rentHouseBox.isChecked() == "2".equals(unionData.getIs_rent_house())) {
                    return;
                }

                if (ensureAnyPermission(rentHouseBox)) {
                    updateField("is_rent_house", rentHouseBox.isChecked() ? "2" : "1");
                }
            }
        });

        updateNameView.setOnClickListener(this);

        // The grid starts with one empty-string entry. showUnionData later replaces it with the
        // start-up image URL, or with "" when none is set.
        ArrayList<String> paths = new ArrayList<>();
        paths.add("");
        startUpAdapter = new ImageGridAdapter(getActivity(), paths, false, REQUEST_START_UP_IMG, 1);
        startUpAdapter.setOnPicCountChangeListener(new ImageGridAdapter.OnPicCountChangeListener() {
            @Override
            public void onPicCountChanged(int picCount) {
                // Any change in the picture count sends "-1" for start_up_img; picCount itself is
                // not checked.
                updateField("start_up_img", "-1");
            }
        });
        startUpAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                // Opens the preview at the tapped position over the adapter's current list.
                PhotoPreviewDialog dialog = new PhotoPreviewDialog(getActivity(), startUpAdapter.getPicList(), position);
                dialog.show();
            }
        });

        // Six-column grid holding the single start-up image slot.
        startPageList.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        startPageList.setAdapter(startUpAdapter);

        ArrayList<String> loginPageList = new ArrayList<>();
        loginPageList.add("");
        backgroundAdapter = new ImageGridAdapter(getActivity(), loginPageList, false, REQUEST_BACKGROUND_IMG, 1);
        backgroundAdapter.setOnPicCountChangeListener(new ImageGridAdapter.OnPicCountChangeListener() {
            @Override
            public void onPicCountChanged(int picCount) {
                updateField("background_img", "-1");
            }
        });
        backgroundAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                PhotoPreviewDialog dialog = new PhotoPreviewDialog(getActivity(), backgroundAdapter.getPicList(), position);
                dialog.show();
            }
        });

        // The this. qualifier is required because the local list declared above has the same name
        // as the RecyclerView field.
        this.loginPageList.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        this.loginPageList.setAdapter(backgroundAdapter);
    }

    /**
     * Creates the dialog once and reuses it. Each call only refreshes the input text; the caller
     * must show it.
     */
    private void showNameDialog() {
        if (nameDialog == null) {
            nameDialog = new InputDialog(getActivity());
            nameDialog
                    .setTitleText("联盟名称修改")
                    .setMessageText("请谨慎修改联盟名称")
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.getInstance().onOtherClick();
                            // An empty name keeps the dialog open and sends nothing.
                            if (StringUtils.isEmpty(nameDialog.getInputText())) {
                                ToastUtils.show("名称不能为空！");
                                return;
                            }
                            updateField("name", nameDialog.getInputText());
                            nameDialog.dismiss();
                        }
                    });
        }
        // Prefills with the name currently displayed, not with unionData.
        nameDialog.setInputText(unionNameView.getText().toString());
    }

    // 获取联盟信息
    private void loadUnionInfo() {
        showDefaultLoadingDialog();

        RequestParams params = RequestParamsFactory.create();
        // On failure the old snapshot and screen stay as they were. On success unionData is
        // replaced only when the response is non-null.
        HttpClient.request(HttpClient.GET, "/app/alliance/alliance-set", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                UnionData responseData = (UnionData) response;
                if (responseData != null) {
                    // unionData is set before showUnionData, so the checkbox listeners fired by
                    // setChecked see the new values and return without sending.
                    unionData = responseData.getData();
                    showUnionData();
                }
            }
        }, UnionData.class);
    }

    // 显示联盟信息
    private void showUnionData() {
        if (unionData == null) {
            return;
        }

        // Each server permission key controls whether one section is visible.
        boolean canStartImg = unionData.checkPermissions("start_up");
        boolean canBusinessManager = unionData.checkPermissions("business");
        boolean canLookOrder = unionData.checkPermissions("order");
        boolean canLookMoney = unionData.checkPermissions("commission");
        boolean canLookSms = unionData.checkPermissions("msg");
        boolean canLookEmail = unionData.checkPermissions("email");
        boolean canLookLoginPage = unionData.checkPermissions("background_img");

        findView(R.id.ll_loginPage).setVisibility(canLookLoginPage ? View.VISIBLE : View.GONE);
        findView(R.id.ll_startPage).setVisibility(canStartImg ? View.VISIBLE : View.GONE);
        findView(R.id.ll_business).setVisibility(canBusinessManager ? View.VISIBLE : View.GONE);
        findView(R.id.ll_order_look).setVisibility(canLookOrder ? View.VISIBLE : View.GONE);
        findView(R.id.ll_money_look).setVisibility(canLookMoney ? View.VISIBLE : View.GONE);
        findView(R.id.ll_edit_email_from).setVisibility(canLookEmail ? View.VISIBLE : View.GONE);
        // The empty placeholder shows only when all six of these flags are false: start-up,
        // business, order, commission, msg and email.
        findView(R.id.ll_empty).setVisibility(!canStartImg && !canBusinessManager && !canLookOrder && !canLookMoney && !canLookSms && !canLookEmail ? View.VISIBLE : View.GONE);

        // A null name is shown as an empty text.
        unionNameView.setText(StringUtils.nullToEmpty(unionData.getName()));

        boolean isLookCommission = "2".equals(unionData.getIs_look_commission());
        lookMoneyBox.setChecked(isLookCommission);

        teamManagerBox.setChecked("2".equals(unionData.getIs_sale_other()));
        kojiOrderBox.setChecked("2".equals(unionData.getIs_koji_look_other()));
        captainOrderBox.setChecked("2".equals(unionData.getIs_captain_look_other_koji()));

        newHouseBox.setChecked("2".equals(unionData.getIs_new_house()));
        rentHouseBox.setChecked("2".equals(unionData.getIs_rent_house()));
        saveHouseBox.setChecked("2".equals(unionData.getIs_save_house()));

        smsTitleView.setText(unionData.getMsg_title());
        emailFromView.setText(unionData.getEmail_sender());

        ArrayList<String> paths = new ArrayList<>();
        // An empty URL becomes "", so each adapter always gets exactly one entry.
        String logoPic = StringUtils.isEmpty(unionData.getStart_up_img_url()) ? "" : unionData.getStart_up_img_url();
        paths.add(logoPic);
        startUpAdapter.setPaths(paths);

        ArrayList<String> loginPagePaths = new ArrayList<>();
        String loginPic = StringUtils.isEmpty(unionData.getBackground_img_url()) ? "" : unionData.getBackground_img_url();
        loginPagePaths.add(loginPic);
        backgroundAdapter.setPaths(loginPagePaths);
    }

    @Override
    protected String getPageName() {
        return "OrganizeManagerSetPage";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            switch (requestCode) {
                case REQUEST_START_UP_IMG:
                    // Duplicates are checked against the images already shown in the matching
                    // grid.
                    handlePickedImages(data, startUpAdapter.getPicList(), "start_up_img");
                    break;
                case REQUEST_BACKGROUND_IMG:
                    handlePickedImages(data, backgroundAdapter.getPicList(), "background_img");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click on a registered view is tracked before the id is dispatched.
        ClickTracker.getInstance().onOtherClick();
        int id = v.getId();
        if (id == R.id.tv_update_union_name) {
            Analytics.onEvent("OrganizeManagerSetName");
            showNameDialog();
            // showNameDialog only prepares the dialog, so it is shown here.
            nameDialog.show();
        } else if (id == R.id.tv_edit_sms_title) {
            if (smsTitleDialog == null) {
                // Built on first use and reused afterwards, so its confirm listener is registered
                // once.
                smsTitleDialog = new TextInputDialog(getActivity(), "设置联盟短信title", "联盟短信title:", "请输入联盟短信title", null);

                // Input is limited to 20 characters, with a toast when the limit is exceeded.
                ViewUtils.setMaxLength(smsTitleDialog.getInputView(), 20, "已超出限制长度，请重新输入");

                smsTitleDialog.setConfirmListener(new TextInputDialog.TextInputListener() {
                    @Override
                    public void onConfirm(String content) {
                        if (StringUtils.isEmpty(content)) {
                            ToastUtils.show("请输入联盟短信title");
                            return;
                        }
                        // Empty content keeps the dialog open. Otherwise it closes before the
                        // request is sent.
                        smsTitleDialog.dismiss();
                        updateField("msg_title", content);
                    }
                });
            }

            // Prefilled from the snapshot each time it opens, with "" when there is no snapshot or
            // the title is null.
            smsTitleDialog.getInputView().setText(unionData != null && unionData.getMsg_title() != null ? unionData.getMsg_title() : "");
            smsTitleDialog.show();
        } else if (id == R.id.tv_edit_email_from) {
            if (emailSenderDialog == null) {
                emailSenderDialog = new TextInputDialog(getActivity(), "设置联盟邮件发送人", "联盟邮件发送人:", "请输入联盟邮件发送人", null);
                ViewUtils.setMaxLength(emailSenderDialog.getInputView(), 20, "已超出限制长度，请重新输入");

                emailSenderDialog.setConfirmListener(new TextInputDialog.TextInputListener() {
                    @Override
                    public void onConfirm(String content) {
                        if (StringUtils.isEmpty(content)) {
                            ToastUtils.show("请输入联盟邮件发送人");
                            return;
                        }
                        emailSenderDialog.dismiss();
                        updateField("email_sender", content);
                    }
                });
            }

            emailSenderDialog.getInputView().setText(unionData != null && unionData.getEmail_sender() != null ? unionData.getEmail_sender() : "");
            emailSenderDialog.show();
        } else if (id == R.id.tv_distribution_desc) {  // 分销说明
            Analytics.onEvent("OrganizeManagerSetExlain");
            // A new dialog on every tap, with the left button hidden so only confirm remains.
            ConfirmDialog distributionExplain = new ConfirmDialog(getActivity());
            distributionExplain.setTitleText("分销说明");
            distributionExplain.hideLeftButton();

            if (unionData != null && unionData.getDistribution_desc() != null) {
                // The description is rendered as HTML. When it is null the dialog opens without a
                // message.
                distributionExplain.setMessage(Html.fromHtml(unionData.getDistribution_desc()));
            }

            distributionExplain.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so the layout is inflated only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_union_setting, null);
        }else{
            // A View can have only one parent, and adding it again while attached throws. So it is
            // first detached from the previous container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        loadArguments();

        // Runs on each view creation and starts a fresh load, so the screen always reflects the
        // server state.
        initViews();
        loadUnionInfo();

        return rootView;
    }
}
