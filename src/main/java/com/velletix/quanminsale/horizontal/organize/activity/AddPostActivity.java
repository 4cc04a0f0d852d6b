/*
 * Shows an alliance's posts as tappable tags in a flow layout, lets the user pick one to edit, and
 * opens a dialog to add new ones. loadPositions fetches the list for the logged-in user's alliance
 * id, rebuilds the tags, and switches between the empty-state and has-posts layouts. Each tag's
 * listener keeps a single selection in selectedPost and gives the edit button a listener only
 * while a tag is selected. Add and edit callbacks call loadPositions again, so the screen is
 * rebuilt from server data rather than patched in place.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.FlowLayout;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.model.PostListResp;
import com.velletix.quanminsale.horizontal.organize.dialog.AddPostDialog;

import java.util.ArrayList;
import java.util.List;

public class AddPostActivity extends BaseHorizontalActivity implements View.OnClickListener {

    @BindView(R.id.fl_post)
    FlowLayout fl_job;

    @BindView(R.id.ll_has_post)
    LinearLayout llHasPost;

    @BindView(R.id.btn_add_post)
    Button btnAddPost;

    @BindView(R.id.ll_empty_post)
    LinearLayout llEmptyPost;

    @BindView(R.id.btn_top_add_post)
    Button btnTopAddPost;

    @BindView(R.id.fl_bottom_btn)
    FrameLayout flBottomBtn;
    @BindView(R.id.btn_edit_position)
    Button btnEditPosition;

    /**
     * Created on the first edit click and then reused, unlike the add dialog in onClick, which is
     * built fresh on each click.
     */
    private AddPostDialog addPostDialog;
    /**
     * Names of the non-null posts in server order; rebuilt on every successful load.
     */
    private List<String> jobNames;
    private PostListResp postList;
    /**
     * Reset to null on every successful load and set again by a tag click.
     */
    private PostListResp.Post selectedPost;

    /**
     * Returns the post at position index, counting only non-null entries, so it matches tag order
     * because tags are built only for non-null posts. For example, data [A, null, B] with index 1
     * gives B. Returns null if there are fewer non-null posts than that.
     */
    private PostListResp.Post getNonNullPost(int index) {
        for (PostListResp.Post post : postList.getData()) {
            // The post-decrement compares before it decrements, so index counts down only on
            // non-null posts.
            if (post != null && index-- == 0) {
                return post;
            }
        }
        return null;
    }

    private View.OnClickListener createJobClickListener(final String jobName, final TextView tvJob) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every other tag and takes selectedPost from the child position whose text
                // matches jobName. Each child is assumed to be a FrameLayout whose first child is
                // the tag's TextView. With duplicate names, the last matching position wins.
                for (int i = 0; i < fl_job.getChildCount(); i++) {
                    FrameLayout flItem = (FrameLayout) fl_job.getChildAt(i);
                    TextView temp = (TextView) flItem.getChildAt(0);
                    if (!jobName.equals(temp.getText())) {
                        flItem.getChildAt(0).setSelected(false);
                    } else {
                        selectedPost = getNonNullPost(i);
                    }
                }
                // Toggles, so tapping a selected tag deselects it. On deselect selectedPost keeps
                // its value, but the edit button loses its listener below.
                tvJob.setSelected(!tvJob.isSelected());
                if (tvJob.isSelected()) {
                    flBottomBtn.setAlpha(1f);
                    // A new listener is attached on each selection. It reads selectedPost when
                    // clicked, not when attached.
                    btnEditPosition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addPostDialog == null) {
                                addPostDialog = new AddPostDialog(AddPostActivity.this, new AddPostDialog
                                        .PostChangeListener() {
                                    @Override
                                    public void onPostAdded() {
                                        loadPositions();
                                    }

                                    @Override
                                    public void onPostDeleted() {
                                        // A deletion from the edit dialog detaches the listener
                                        // and closes the screen instead of reloading.
                                        btnEditPosition.setOnClickListener(null);
                                        finish();
                                    }

                                    @Override
                                    public void onPostEdited() {
                                        loadPositions();
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
                            }
                            addPostDialog.showWithPost(selectedPost);
                        }
                    });
                } else {
                    flBottomBtn.setAlpha(0.5f);
                    btnEditPosition.setOnClickListener(null);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound views exist, and bind must
        // run before initViews, which uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_ounion_add_post);
        ButterKnife.bind(this);
        hideTitle(true);
        initViews();
    }

    /**
     * 创建岗位布局
     */
    private View createJobView(String jobName) {
        // Inflating with a null parent drops the root's XML layout attributes; the view is later
        // added to fl_job by loadPositions.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_job, null);
        TextView tvJob = (TextView) itemView.findViewById(R.id.tv_job);
        tvJob.setText(jobName);
        tvJob.setOnClickListener(createJobClickListener(jobName, tvJob));
        return itemView;
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnTopAddPost.setOnClickListener(this);
        btnAddPost.setOnClickListener(this);

        // Starts in the empty state with the bottom bar hidden until a load reports posts.
        llEmptyPost.setVisibility(View.VISIBLE);
        llHasPost.setVisibility(View.GONE);

        flBottomBtn.setVisibility(View.GONE);

        loadPositions();
    }

    private void showDeleteDialog(ConfirmDialog.RightClickListener confirmListener) {
        ConfirmDialog deleteDialog = new ConfirmDialog(this);
        deleteDialog.setTitleText("提示");
        deleteDialog.setMessage((CharSequence) "是否确定删除部门？");
        deleteDialog.showLeftButton();
        deleteDialog.setCancelable(false);
        deleteDialog.setRightText("确定");
        deleteDialog.setRightClickListener(confirmListener);
        deleteDialog.show();
    }

    private void loadPositions() {
        // The progress dialog is dismissed in both callbacks. The response is parsed into
        // PostListResp.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        HttpClient.request(HttpClient.GET, "/app/position/list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        // A null response leaves the current tags, selection and layouts as they
                        // were.
                        if (response != null) {
                            // Tags, selection and edit listener are cleared before rebuilding, so
                            // selectedPost cannot point into the old list.
                            fl_job.removeAllViews();
                            selectedPost = null;
                            btnEditPosition.setOnClickListener(null);
                            postList = (PostListResp) response;
                            jobNames = new ArrayList<String>();
                            // Any non-empty data shows the top add button. If every entry is null,
                            // jobNames stays empty and the layouts keep their previous visibility.
                            if (postList.getData() != null && postList.getData().size() > 0) {

                                btnTopAddPost.setVisibility(View.VISIBLE);
                                for (int i = 0; i < postList.getData().size(); i++) {
                                    if (postList.getData().get(i) != null) {
                                        jobNames.add(postList.getData().get(i).getName());
                                    }
                                }

                                if (jobNames.size() > 0) {

                                    llHasPost.setVisibility(View.VISIBLE);
                                    llEmptyPost.setVisibility(View.GONE);

                                    flBottomBtn.setVisibility(View.VISIBLE);
                                    // The bottom bar starts half-transparent because nothing is
                                    // selected yet; a tag tap raises it to full opacity.
                                    flBottomBtn.setAlpha(0.5f);

                                    for (String jobName : jobNames) {
                                        fl_job.addView(createJobView(jobName));
                                    }
                                }
                            } else {
                                btnTopAddPost.setVisibility(View.GONE);
                                llHasPost.setVisibility(View.GONE);
                                llEmptyPost.setVisibility(View.VISIBLE);
                                flBottomBtn.setVisibility(View.GONE);
                            }
                            // Set after every non-null response, including an empty list.
                            setResult(Activity.RESULT_OK);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissProgressDialog();
                        // On failure the server message is shown and the existing tags stay.
                        ToastUtils.show(errorMsg);
                    }
                }, PostListResp.class);
    }

    @Override
    public void onClick(View v) {
        // Every click is first reported to ClickTracker, as a back click for iv_back and as
        // another click for the rest, and then handled.
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        if (vid == R.id.btn_add_post || vid == R.id.btn_top_add_post) {
            // All three callbacks reload, so a deletion from this dialog refreshes the list,
            // whereas a deletion from the edit dialog closes the screen.
            new AddPostDialog(this, new AddPostDialog.PostChangeListener() {
                @Override
                public void onPostAdded() {
                    loadPositions();
                }

                @Override
                public void onPostEdited() {
                    loadPositions();
                }

                @Override
                public void onPostDeleted() {
                    loadPositions();
                }

                @Override
                public void onError(String msg) {

                }

            }).show();
        } else if (vid == R.id.iv_back) {
            finish();
        }
    }

}
