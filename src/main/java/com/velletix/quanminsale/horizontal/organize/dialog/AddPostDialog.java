/*
 * A dialog for adding or editing a post: a name field of up to 8 characters plus a two-column grid
 * of permissions, in add mode when post is null and in edit mode otherwise. Showing always goes
 * through showWithPost, which fills the fields and then either shows the dialog at once, if the
 * permission list is already cached, or fetches the list and shows the dialog only when the reply
 * is non-empty. Saving and deleting each POST to the server, dismiss the dialog on success and
 * report the outcome to PostChangeListener.
 */
package com.velletix.quanminsale.horizontal.organize.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.dialog.BaseDialog;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.model.PermissionListResp;
import com.velletix.quanminsale.horizontal.order.model.PostListResp;
import com.velletix.quanminsale.horizontal.organize.adapter.PermissionAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddPostDialog extends BaseDialog implements View.OnClickListener {

	@BindView(R.id.tv_dialog_title)
	TextView tvDialogTitle;
	@BindView(R.id.rv_permission)
	RecyclerView rv_permission;
	@BindView(R.id.tb_left)
	TextView tbLeft;
	@BindView(R.id.tb_right)
	TextView tbRight;
	@BindView(R.id.et_name)
	EditText et_name;

	/**
	 * Kept for building the grid layout manager and the delete confirmation dialog.
	 */
	private final Context context;

	/**
	 * Cache filled by loadPermissions; once it is non-empty, later calls to showWithPost skip the
	 * request.
	 */
	private List<PermissionListResp.Permission> permissions = new ArrayList<>();
	private PermissionAdapter permissionAdapter;
	/**
	 * Null means add mode; any non-null post puts the dialog in edit mode (see isEditMode).
	 */
	private PostListResp.Post post;
	private PostChangeListener listener;
	private ConfirmDialog confirmDialog;

	public AddPostDialog(Context context, PostChangeListener listener) {
		super(context, R.style.CustomDialog_NoTitle_Translucent);
		this.context = context;
		setContentView(R.layout.h_dialog_ounion_add_post);
		ButterKnife.bind(this);
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		// The back key and touches outside do not close the dialog, so it closes through its own
		// buttons.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// initViews creates permissionAdapter, which updateView needs, so the order of these calls
		// matters.
		initViews();
		this.listener = listener;
		updateView();
	}

	private void initViews() {
		// ButterKnife.bind has already given this icon a debouncing listener; this call replaces
		// it, so clicks on the icon reach onClick without debouncing.
		findViewById(R.id.iv_dialog_close).setOnClickListener(this);
		rv_permission.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
		permissionAdapter = new PermissionAdapter();
		rv_permission.setAdapter(permissionAdapter);
		ViewUtils.setMaxLength(et_name, 8, "超出字数限制，请输入8个字以内的名称");
	}

	private void loadPermissions() {
		showLoading();
		HttpClient.request(HttpClient.GET, "/permission-list", new RequestParams(),
				new HttpClient.ResponseCallback() {
					@Override
					public void onFailure(int errorCode, String message) {
						hideLoading();
						ToastUtils.show(message);
					}

					@Override
					public void onSuccess(Object response) {
						hideLoading();
						PermissionListResp resp = (PermissionListResp) response;
						if (CommonData.isOK(resp)) {
							// The cache is cleared before the emptiness check, so an empty reply
							// leaves it empty and the next show fetches the list again.
							permissions.clear();
							if (resp.getData() != null && resp.getData().size() > 0) {
								permissions.addAll(resp.getData());
								permissionAdapter.setPermissions(permissions);
								// Calls BaseDialog.show directly, because this class's show()
								// would call showWithPost(null) and wipe out the post being
								// edited.
								AddPostDialog.super.show();
							} else {
								// An empty list or a non-OK reply goes through onFailure to hide
								// the loading view and show a toast, and the dialog stays hidden.
								onFailure(0, "获取权限列表为空");
							}
						} else {
							onFailure(0, "网络请求失败");
						}
					}
				}, PermissionListResp.class);
	}

	private boolean isEditMode() {
		return post != null;
	}

	/**
	 * Rebuilds the fields from post on every call. In add mode the name is empty and nothing is
	 * selected; in edit mode, a post whose permissions have ids "3" and "7" pre-selects ["3","7"]
	 * and shows the delete button.
	 */
	private void updateView() {
		List<String> list = new ArrayList<>();
		String name = "";
		if (isEditMode()) {
			tvDialogTitle.setText("编辑职位");
			tbLeft.setVisibility(View.VISIBLE);
			tbRight.setText("保存");
			name = post.getName();
			// In edit mode post.getPermissions() must not be null.
			for (int i = 0; i < post.getPermissions().size(); i++) {
				list.add(post.getPermissions().get(i).getPermission_id());
			}
		} else {
			tvDialogTitle.setText("新增职位");
			tbLeft.setVisibility(View.GONE);
			tbRight.setText("添加职位");
		}
		et_name.setText(name);
		permissionAdapter.setSelectedIds(list);
	}

	private void showDeleteConfirm() {
		// The confirmation dialog is built on first use and reused after that; only its right
		// button leads to deletePost.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(context);
			confirmDialog.setTitleText("提示");
			confirmDialog.setMessage("删除职位时会同步删除已经配备人员的对应职位，是否确定删除？");
			confirmDialog.setLeftText("否");
			confirmDialog.setRightText("是");
			confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onLeftClick() {

				}

				@Override
				public void onRightClick() {
					deletePost();
				}
			});
		}
		confirmDialog.show();
	}

	private void deletePost() {
		// In add mode there is no server record to delete, so the dialog just closes.
		if (!isEditMode()) {
			this.dismiss();
			return;
		}

		showLoading();
		RequestParams params = new RequestParams();
		params.put("id", post.getId());
		HttpClient.request(HttpClient.POST, "/app/position/delete", params,
				new HttpClient.ResponseCallback() {
					@Override
					public void onFailure(int errorCode, String message) {
						hideLoading();
						ToastUtils.show(message);
						if (listener != null) {
							listener.onError(message);
						}
					}

					@Override
					public void onSuccess(Object response) {
						hideLoading();
						CommonData data = (CommonData) response;
						if (CommonData.isOK(data)) {
							ToastUtils.show(data.getState().getMsg());
							dismiss();
							if (listener != null) {
								listener.onPostDeleted();
							}
						} else {
							// A non-OK reply goes through onFailure with the server's message, so
							// the listener also gets onError.
							onFailure(0, data.getState().getMsg());
						}
					}
				}, CommonData.class);
	}

	private void savePost() {
		if (StringUtils.isEmpty(et_name.getText().toString())) {
			ToastUtils.show("职位名称不能为空");
			return;
		}
		if (permissionAdapter.getSelectedList() == null || permissionAdapter.getSelectedList().size() == 0) {
			ToastUtils.show("请至少选择一种权限");
			return;
		}

		showLoading();
		RequestParams params = new RequestParams();
		// An empty id asks the server for an add, while the post's id asks for an edit of that
		// post.
		params.put("id", isEditMode() ? post.getId() : "");
		params.put("name", et_name.getText().toString());
		params.put("permission_id_array", permissionAdapter.getSelectedIdArray());
		params.put("description", "");
		HttpClient.request(HttpClient.POST, "/app/position/add-edit", params,
				new HttpClient.ResponseCallback() {
					@Override
					public void onFailure(int errorCode, String message) {
						hideLoading();
						ToastUtils.show(message);
						if (listener == null) {
							return;
						}
						listener.onError(message);
					}

					@Override
					public void onSuccess(Object response) {
						hideLoading();
						CommonData data = (CommonData) response;
						if (CommonData.isOK(data)) {
							ToastUtils.show(data.getState().getMsg());
							dismiss();
							if (listener == null) {
								return;
							}
							// isEditMode is checked when the response arrives, so it reflects
							// whatever post holds at that moment.
							if (isEditMode()) {
								listener.onPostEdited();
							} else {
								listener.onPostAdded();
							}
						} else {
							// A non-OK reply becomes a generic add-failed or edit-failed message
							// and goes through onFailure, which toasts it and calls
							// listener.onError.
							onFailure(0, isEditMode() ? "编辑失败" : "添加失败");
						}
					}
				}, CommonData.class);
	}

	/**
	 * The entry point for showing the dialog: null opens it in add mode and a post opens it in
	 * edit mode.
	 */
	public void showWithPost(PostListResp.Post post) {
		this.post = post;
		updateView();
		if (permissions.size() > 0) {
			super.show();
		} else {
			loadPermissions();
		}
	}

	public void setDialogTitle(String title) {
		tvDialogTitle.setText(title);
	}

	/**
	 * Changes the contents without showing the dialog, unlike showWithPost.
	 */
	public void updatePost(PostListResp.Post post) {
		this.post = post;
		updateView();
	}

	public PostListResp.Post getPost() {
		return post;
	}

	public void clearPost() {
		this.post = null;
		updateView();
	}

	@Override
	@OnClick(value = {R.id.iv_dialog_close, R.id.tb_right, R.id.tb_left})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tb_left:
				ClickTracker.getInstance().onOtherClick();
				showDeleteConfirm();
				break;
			case R.id.tb_right:
				ClickTracker.getInstance().onOtherClick();
				savePost();
				break;
			case R.id.iv_dialog_close:
				ClickTracker.getInstance().onBackClick();
				dismiss();
				break;
		}
	}

	@Override
	public void show() {
		// A plain show() always opens in add mode, because it clears any post set earlier.
		showWithPost(null);
	}

	/**
	 * On success one of the first three callbacks is called after the dialog has been dismissed;
	 * onError is called on a failed request or a non-OK reply.
	 */
	public interface PostChangeListener {
		void onPostAdded();

		void onPostEdited();

		void onPostDeleted();

		void onError(String errMsg);
	}
}
