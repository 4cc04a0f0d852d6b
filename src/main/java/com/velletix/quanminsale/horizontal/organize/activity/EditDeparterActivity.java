/*
 * Lets a user edit the department, leader flag and posts of one or more organization members, then
 * posts the changes to the server. onCreate reads the members from the launch intent, loads the
 * post list and, for a single member, that member's current department info; the post tiles,
 * department row and leader row are redrawn from shared fields (selectedMembers,
 * selectedDepartment, selectedPositionIds, postList) each time one of them changes. An
 * organization id of "0" is handled as "no department", which hides the leader and post rows and
 * drops posts and leader flag from the request. Saving checks the inputs, may ask for confirmation
 * when replacing an existing department head, and finishes with RESULT_OK on success.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.client.shadow.model.Permission;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.FlowLayout;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.model.PostListResp;
import com.velletix.quanminsale.horizontal.organize.popup.PermissionPopup;
import com.velletix.quanminsale.horizontal.organize.dialog.AddPostDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.CreateOrganizationDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.DepartmentPickerDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.MemberPickerDialog;
import com.velletix.quanminsale.horizontal.organize.model.DeparterInfoResp;
import com.velletix.quanminsale.horizontal.organize.model.DepartmentData;
import com.velletix.quanminsale.horizontal.organize.model.UnionMemberData;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.CommRightSlideTxt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditDeparterActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Bundle key under which start passes the member list and loadSelectedMembersFromIntent reads
     * it back.
     */
    public static final String EXTRA_SELECT_MEMBER_LIST = "select_member_list";

    /**
     * Request code for AddPostActivity; onActivityResult reloads the post list when that screen
     * returns RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_POST = 111;
    private TextView saveButton;//保存
    private TextView jobManagerView;
    private TextView nameView;
    private TextView departmentView;
    private TextView isLeaderView;
    private LinearLayout isLeaderLayout;
    private LinearLayout postLayout;
    private LinearLayout bodyLayout;
    private FlowLayout postFlowLayout;
    private SlideSelectDialog<CommRightSlideTxt> slideSelectDialog;
    private PermissionPopup permissionPopup;
    /**
     * Always non-null once setSelectedMembers has run, since it builds a new list even when given
     * null.
     */
    private List<UnionMemberData.Data.ItemData> selectedMembers;
    private TextView titleView;
    /**
     * True when more than one member is selected; hides the leader row and is passed on to the
     * member picker.
     */
    private boolean batchMode;
    private MemberPickerDialog memberPickerDialog;
    private AddPostDialog addPostDialog;
    private DepartmentPickerDialog departmentPickerDialog;
    /**
     * Department the members will be assigned to; besides the organization id and name it carries
     * the department's current head user id, which the save click compares against.
     */
    private DepartmentData.Data selectedDepartment;
    private View lineView1;
    private View lineView2;
    private View lineView3;
    /**
     * Result of the EditPos check in checkPermission; it stays false until that request succeeds,
     * so the add-post tile and the job manager row refuse with a toast before then or after an
     * auth error.
     */
    private boolean hasPermission;

    /**
     * Ids of the checked post tiles; kept apart from the views so the checks survive
     * refreshPostViews rebuilding every tile, and sent comma-joined on save.
     */
    private List<String> selectedPositionIds = new ArrayList<>();
    /**
     * Every post of the alliance as last loaded by loadPostList; one tile is drawn per entry.
     */
    private List<PostListResp.Post> postList = new ArrayList<>();

    /**
     * Toggles the tile, then mirrors the new state into selectedPositionIds; the contains checks
     * keep each id at most once, so repeated clicks never add duplicates.
     */
    private View.OnClickListener createPostClickListener(final PostListResp.Post post, final TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setSelected(!textView.isSelected());
                if(textView.isSelected()){
                    // Only on selecting does the tile show the post's permission names;
                    // deselecting shows nothing.
                    showPermissionPopup(textView, post);
                    if (!selectedPositionIds.contains(post.getId())){
                        selectedPositionIds.add(post.getId());
                    }
                }else {
                    if (selectedPositionIds.contains(post.getId())){
                        // The argument is the id String, so this removes by value, not by index.
                        selectedPositionIds.remove(post.getId());
                    }
                }
            }
        };
    }

    private View createPostView(PostListResp.Post post) {
        View jobItemView = LayoutInflater.from(mContext).inflate(R.layout.item_job, null);
        TextView jobView = (TextView) jobItemView.findViewById(R.id.tv_job);
        jobView.setText(post.getName());
        jobView.setOnClickListener(createPostClickListener(post, jobView));
        // Checked state comes from selectedPositionIds, which is how selections reappear after the
        // flow layout is rebuilt.
        jobView.setSelected(selectedPositionIds.contains(post.getId()));
        return jobItemView;
    }

    /**
     * Runs at creation alongside the other loads; the progress dialog is dismissed on both
     * outcomes, and an error only leaves hasPermission false.
     */
    private void checkPermission() {
        showProgressDialog();
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onError(String msg) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(AuthResponse.Auth auth) {
                dismissProgressDialog();
                hasPermission = auth.checkPermission(Permission.EditPos);
            }
        });
    }

    /**
     * Returns without showing anything when the post has no permissions; the popup is built once
     * and reused, only its text list being replaced per call.
     */
    private void showPermissionPopup(View anchor, PostListResp.Post post) {
        if (post == null || post.getPermissions() == null || post.getPermissions().size() == 0) {
            return;
        }
        if (permissionPopup == null) {
            permissionPopup = new PermissionPopup(mContext);
            permissionPopup.setFocusable(true);
            // A background drawable is set together with focusable, which lets the popup be
            // dismissed by touching outside it.
            permissionPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        ArrayList<String> permissionNames = new ArrayList<>();
        for (int i = 0; i < post.getPermissions().size(); i++) {
            permissionNames.add(post.getPermissions().get(i).getDisplay_name());
        }
        permissionPopup.setPermissions(permissionNames);

        // Both views are measured unconstrained so their widths are known before the popup is
        // shown.
        permissionPopup.getContentView().measure(0, 0);
        anchor.measure(0, 0);
        //底部中间对齐
        int offsetX = -(permissionPopup.getContentView().getMeasuredWidth() - anchor.getMeasuredWidth()) / 2;
        int offsetY = 0;
        permissionPopup.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * Launches without a request code, so the caller gets no result back.
     */
    public static void start(final BaseActivity activity, final List<UnionMemberData.Data.ItemData> memberList) {
        start(activity, memberList, null);
    }

    /**
     * Opens the screen only after the auth request confirms the EditUser permission; otherwise a
     * toast is shown. With a non-null code the caller is started for a result and receives
     * RESULT_OK after a successful save.
     */
    public static void start(final BaseActivity activity, final List<UnionMemberData.Data.ItemData> memberList, final Integer code) {
        activity.showProgressDialog();
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(AuthResponse.Auth auth) {
                activity.dismissProgressDialog();
                if (auth.checkPermission(Permission.EditUser)) {
                    Intent intent = new Intent(activity, EditDeparterActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the passed list's runtime class implements
                    // Serializable.
                    bundle.putSerializable(EXTRA_SELECT_MEMBER_LIST, (Serializable) memberList);
                    intent.putExtras(bundle);
                    if (code == null) {
                        activity.startActivity(intent);
                    } else {
                        activity.startActivityForResult(intent, code);
                    }
                } else {
                    ToastUtils.show("暂无权限");
                }
            }
        });
    }

    /**
     * Fills the single-member form from the server: the leader row from is_head, a fresh
     * department built from the returned ids and names, and the post selection replaced wholesale
     * by the member's current positions.
     */
    private void bindDeparterInfo(DeparterInfoResp.DeparterInfo data) {
        String name = data.getName();
        String is_head = data.getIs_head();
        String organization_name = data.getOrganization_name();
        String organization_id = data.getOrganization_id();
        String head_user_id = data.getHead_user_id();
        nameView.setText(name);
        // "1" is shown as "是" and anything else as "否"; buildSubmitParams later reads this label
        // back to produce is_head.
        isLeaderView.setText("1".equals(is_head) ? "是" : "否");
        selectedDepartment = new DepartmentData.Data();
        selectedDepartment.setQmmf_organization_id(organization_id);
        // Organization id "0" gets the fixed no-department label instead of the server's name.
        selectedDepartment.setOrganization_name("0".equals(organization_id) ? "暂无部门" : organization_name);
        // The head user id kept here is what the save click compares with the selected member to
        // decide on the confirmation dialog.
        selectedDepartment.setQmmf_user_id(head_user_id);
        updateDepartmentViews();

        List<PostListResp.Post> positions = data.getPositions();
        this.selectedPositionIds.clear();
        for (PostListResp.Post position : positions) {
            selectedPositionIds.add(position.getId());
        }
        refreshPostViews();
    }

    /**
     * Replaces the member selection, updates the batch-mode title and rows, and builds the name
     * label; used at creation and whenever the member picker returns.
     */
    private void setSelectedMembers(List<UnionMemberData.Data.ItemData> members) {
        selectedMembers = new ArrayList<>();
        // set data
        selectedMembers.clear();
        if (members != null) {
            selectedMembers.addAll(members);
        } else {
            // With no members in the intent a dialog is shown whose confirm action does nothing;
            // the list stays empty.
            new CreateOrganizationDialog().show(EditDeparterActivity.this, new ConfirmDialog.RightClickListener() { @Override public void onRightClick() { } });
        }

        batchMode = selectedMembers.size() > 1;
        titleView.setText(batchMode ? "批量编辑人员" : "编辑人员");
        // Leader row and its divider are hidden in batch mode or when the department is the "0"
        // case.
        isLeaderLayout.setVisibility(batchMode || isNoDepartment() ? View.GONE: View.VISIBLE);
        lineView2.setVisibility(batchMode || isNoDepartment() ? View.GONE: View.VISIBLE);
        // update member name
        String memberName = "";
        for (int i = 0; i < selectedMembers.size(); i++) {
            UnionMemberData.Data.ItemData itemData = selectedMembers.get(i);
            if (i < 3) {
                memberName += itemData.getName();
                memberName += ",";
            } else {
                break;
            }
        }
        if (memberName.endsWith(",")) {
            memberName = memberName.substring(0, memberName.length() - 1);
        }
        memberName += (selectedMembers.size() > 3 ? "等 " + selectedMembers.size() + "人" : "");
        nameView.setText(memberName);
    }

    private void loadSelectedMembersFromIntent() {
        // The unchecked cast relies on start having stored a list of member items under this key.
        List<UnionMemberData.Data.ItemData> members = (List<UnionMemberData.Data.ItemData>) getIntent().getSerializableExtra(EXTRA_SELECT_MEMBER_LIST);
        setSelectedMembers(members);
    }

    /**
     * Binds every view the other methods use, so it must run before anything in onCreate that
     * touches them.
     */
    private void initViews() {
        hideTitle(true);
        saveButton = (TextView) findViewById(R.id.tv_save);
        jobManagerView = (TextView) findViewById(R.id.tv_job_manager);
        nameView = (TextView) findViewById(R.id.tv_name);
        departmentView = (TextView) findViewById(R.id.tv_department);
        isLeaderView = (TextView) findViewById(R.id.tv_is_leader);
        isLeaderLayout = (LinearLayout) findViewById(R.id.ll_is_leader);
        postLayout = (LinearLayout) findViewById(R.id.ll_post);
        bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
        postFlowLayout = (FlowLayout) findViewById(R.id.fl_post);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        lineView1 = findViewById(R.id.v_line_1);
        lineView2 = findViewById(R.id.v_line_2);
        lineView3 = findViewById(R.id.v_line_3);

        adjustBodyWidth();

        setClick(this, new int[]{R.id.iv_back, R.id.tv_name,
                R.id.tv_department,
                R.id.tv_is_leader,
                R.id.tv_job_manager,
                R.id.tv_save});
    }

    /**
     * Fetches the current department and positions of the first selected member; onCreate calls it
     * only when exactly one member is selected, and an empty id is sent if there is none.
     */
    private void loadDeparterInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        String qmmf_user_id = selectedMembers != null && selectedMembers.size() > 0 ? selectedMembers.get(0).getId() : "";
        params.put("qmmf_user_id", qmmf_user_id);
        HttpClient.request(HttpClient.GET, "/app/position/user-position-list", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object responseBean) {
                dismissProgressDialog();
                DeparterInfoResp departerInfoResp = (DeparterInfoResp) responseBean;
                if (CommonData.isOK(departerInfoResp)) {
                    DeparterInfoResp.DeparterInfo data = departerInfoResp.getData();
                    bindDeparterInfo(data);
                } else {
                    // A response whose state is not OK goes through onFailure with status 0 so its
                    // message is toasted the same way as a network error.
                    onFailure(0, departerInfoResp.getState().getMsg());
                }
            }
        }, DeparterInfoResp.class);
    }

    /**
     * Loads every post of the current user's alliance; on success the list is cleared before
     * refilling, so a null data field leaves no post tiles, only the add tile.
     */
    private void loadPostList() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.putValue("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        HttpClient.request(HttpClient.GET, "/app/position/list", params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object responseBean) {
                        dismissProgressDialog();
                        PostListResp postListResp = (PostListResp) responseBean;

                        if (CommonData.isOK(postListResp)) {
                            postList.clear();
                            if (postListResp.getData() != null) {
                                postList.addAll(postListResp.getData());
                            }
                            // Tiles are rebuilt here, which restores checks for ids already in
                            // selectedPositionIds even if the member info arrived first.
                            refreshPostViews();
                        } else {
                            onFailure(0, postListResp.getState().getMsg());
                        }
                    }
                }, PostListResp.class
        );
    }
    /**
     * Does nothing beyond the toast already shown when validation fails; on success it toasts the
     * server message, reports RESULT_OK to the caller and closes.
     */
    private void submit() {
        RequestParams params = buildSubmitParams();
        if (params == null) {
            return;
        }
        showProgressDialog();
        HttpClient.request(HttpClient.POST, "/app/organization/alliance-user-edit", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object responseBean) {
                        dismissProgressDialog();
                        CommonData departerData = (CommonData) responseBean;

                        if (CommonData.isOK(departerData)) {
                            ToastUtils.show(departerData.getState().getMsg());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            onFailure(0, departerData.getState().getMsg());
                        }
                    }
                }, CommonData.class
        );
    }

    @NonNull
    private RequestParams buildSubmitParams() {
        String errMsg = null;
        if (this.selectedMembers == null || this.selectedMembers.size() == 0) {
            errMsg = "尚未选择人员";
        } else if (selectedDepartment == null || StringUtils.isEmpty(selectedDepartment.getQmmf_organization_id())) {
            errMsg = "尚未选择所属部门";
        } else if ((this.selectedPositionIds == null || this.selectedPositionIds.size() == 0) && !(isNoDepartment())) {
            errMsg = "尚未选择职位";
        } else {
            RequestParams params = new RequestParams();

            String qmmf_user_ids_str = "";
            // Joins ids with commas and no trailing separator: members with ids 7 and 9 give
            // "7,9".
            for (int i = 0; i < selectedMembers.size(); i++) {
                qmmf_user_ids_str += selectedMembers.get(i).getId();
                if (i != selectedMembers.size() - 1) {
                    qmmf_user_ids_str += ",";
                }
            }
            String position_ids_str = "";
            for (int i = 0; i < selectedPositionIds.size(); i++) {
                position_ids_str += selectedPositionIds.get(i);
                if (i != selectedPositionIds.size() - 1) {
                    position_ids_str += ",";
                }
            }
            params.put("qmmf_user_ids_str", qmmf_user_ids_str);
            params.put("organization_id", selectedDepartment.getQmmf_organization_id());
            // For the no-department case only users and organization are sent; positions are sent
            // otherwise, and is_head only when exactly one member is edited, derived from the
            // leader label ("是" becomes "1", else "0").
            if (!isNoDepartment()) {
                params.put("position_ids_str", position_ids_str);
                if (this.selectedMembers.size() == 1) {
                    params.put("is_head", "是".equals(isLeaderView.getText().toString()) ? "1" : "0");
                }
            }
            return params;
        }
        ToastUtils.show(errMsg);
        return null;
    }

    /**
     * Rebuilds all tiles from postList in order and always appends the add tile last; onCreate
     * calls it before any data arrives, so at first only the add tile is visible.
     */
    private synchronized void refreshPostViews() {
        postFlowLayout.removeAllViews();
        if (postList != null && postList.size() > 0) {
            for (PostListResp.Post post : postList) {
                postFlowLayout.addView(createPostView(post));
            }
        }
        postFlowLayout.addView(createAddPostView());
    }

    /**
     * Tagged "add" to tell it apart from post tiles; clicking it requires hasPermission and opens
     * a dialog that is created once and reused.
     */
    private View createAddPostView() {
        View jobItemView = LayoutInflater.from(mContext).inflate(R.layout.item_job, null);
        jobItemView.setTag("add");
        TextView jobView = (TextView) jobItemView.findViewById(R.id.tv_job);

        jobView.setText("新增+");
        jobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasPermission){
                    ToastUtils.show("暂无权限");
                    return;
                }
                if (addPostDialog == null) {
                    addPostDialog = new AddPostDialog(mContext, new AddPostDialog.PostChangeListener() {
                        @Override
                        public void onPostAdded() {
                            // Only a newly added post triggers a reload; edit, delete and error
                            // callbacks leave the list unchanged.
                            loadPostList();
                        }

                        @Override
                        public void onPostEdited() {

                        }

                        @Override
                        public void onPostDeleted() {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
                addPostDialog.show();
            }
        });
        return jobItemView;
    }

    /**
     * Sets the body width from the screen width; the multiplication is done in int before dividing
     * by 6.6, so a 1920px screen gives 7680 / 6.6 = 1163.6, truncated to 1163.
     */
    private void adjustBodyWidth() {
        int width = ViewUtils.getScreenSize()[0];
        ViewGroup.LayoutParams layoutParams = bodyLayout.getLayoutParams();
        layoutParams.width = (int) (width * 4 / 6.6);
        bodyLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds the two-option picker once, pairing label "是" with value "1" and "否" with "0"; only
     * the label is written to the view, and the value is derived again from it on save.
     */
    private void showLeaderDialog() {
        if (slideSelectDialog == null) {
            slideSelectDialog = new SlideSelectDialog<>(mContext, "请选择");
            ArrayList<CommRightSlideTxt> slideTxts = new ArrayList<>();
            slideTxts.add(new CommRightSlideTxt("是", "1"));
            slideTxts.add(new CommRightSlideTxt("否", "0"));
            slideSelectDialog.setData(slideTxts);
            slideSelectDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<CommRightSlideTxt>() {
                public void onItemSelected(CommRightSlideTxt commRightSlideTxt) {
                    isLeaderView.setText(commRightSlideTxt.getLabel());
                }

                @Override
                public void onSelectSlideData(CommRightSlideTxt commRightSlideTxt) {
                    // Both callbacks route to the same handler, so either way of picking updates
                    // the leader label.
                    onItemSelected(commRightSlideTxt);
                }
            });
        }
        slideSelectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_POST && resultCode == RESULT_OK) {
            loadPostList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_edit_departer);
        initViews();
        checkPermission();
        loadSelectedMembersFromIntent();
        refreshPostViews();
        loadPostList();
        if (this.selectedMembers != null && this.selectedMembers.size() == 1){
            loadDeparterInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
            finish();
            return;
        }

        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_department:
                // The department picker is built once; a choice replaces selectedDepartment and
                // redraws the department-related rows.
                if (departmentPickerDialog == null) {
                    departmentPickerDialog = new DepartmentPickerDialog(mContext, 1);
                    departmentPickerDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<DepartmentData.Data>() {

                        @Override
                        public void onSelectSlideData(DepartmentData.Data data) {
                            onItemSelected(data);
                        }

                        public void onItemSelected(DepartmentData.Data data) {
                            selectedDepartment = data;
                            updateDepartmentViews();
                        }
                    });
                    departmentPickerDialog.setShowAll(true);
                }
                departmentPickerDialog.show();
                break;

            case R.id.tv_is_leader:

                showLeaderDialog();
                break;

            case R.id.tv_job_manager:
                if(hasPermission){
                    // Opens the post management screen for a result so onActivityResult can reload
                    // posts after changes there.
                    startActivityForResult(new Intent(mContext, AddPostActivity.class), REQUEST_CODE_ADD_POST);
                }else {
                    ToastUtils.show("暂无权限");
                }
                break;

            case R.id.tv_name:
                if (memberPickerDialog == null) {
                    memberPickerDialog = new MemberPickerDialog(mContext);
                    memberPickerDialog.setCallback(new MemberPickerDialog.MemberPickerCallback() {
                        @Override
                        public void onMembersSelected(List<UnionMemberData.Data.ItemData> members) {
                            setSelectedMembers(members);
                        }
                    });
                }
                // Batch mode and the current selection are pushed to the picker on every open,
                // since the picker instance is reused.
                memberPickerDialog.setBatchMode(batchMode);
                memberPickerDialog.setSelectedMembers(selectedMembers);
                memberPickerDialog.show();
                break;

            case R.id.tv_save:
                // Asks for confirmation only when the member is marked as leader, exactly one
                // member is selected, the department already has a head (a null head id counts as
                // "0", i.e. none), and that head is not this member; otherwise it submits
                // directly.
                if ("是".equals(isLeaderView.getText().toString()) && selectedMembers.size() == 1
                        && selectedDepartment != null && !"0".equals(StringUtils.orDefault(selectedDepartment.getQmmf_user_id(), "0"))
                        && !StringUtils.nullToEmpty(selectedMembers.get(0).getId()).equals(selectedDepartment.getQmmf_user_id())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                    confirmDialog.setTitleText("提示");
                    confirmDialog.setLeftText("否");
                    confirmDialog.setRightText("是");
                    confirmDialog.setMessage("所属部门已有负责人，是否确认指派当前人员未负责人");
                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick(){
                            submit();
                        }
                    });
                    confirmDialog.show();
                }else {
                    submit();
                }
                break;

            default:
                break;
        }
    }

    /**
     * False when no department is set yet; true only for organization id "0".
     */
    private boolean isNoDepartment(){
        return selectedDepartment != null && "0".equals(selectedDepartment.getQmmf_organization_id());
    }

    /**
     * Requires selectedDepartment and selectedMembers to be set; hides the leader row and its
     * divider for the no-department case or several members, and the post section and its divider
     * for the no-department case alone.
     */
    private void updateDepartmentViews(){
        departmentView.setText(selectedDepartment.getOrganization_name());
        isLeaderLayout.setVisibility(isNoDepartment() || selectedMembers.size() > 1 ? View.GONE : View.VISIBLE);
        postLayout.setVisibility(isNoDepartment() ? View.GONE : View.VISIBLE);
        lineView2.setVisibility(isNoDepartment() || selectedMembers.size() > 1 ? View.GONE : View.VISIBLE);
        lineView3.setVisibility(isNoDepartment() ? View.GONE: View.VISIBLE);
    }
}
