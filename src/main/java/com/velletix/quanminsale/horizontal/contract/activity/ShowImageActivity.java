/*
 * Shows a vertical list of images whose URLs arrive in an Intent extra, with a title also taken
 * from the Intent. Callers launch it through start or startWithUrls, which put the list and the
 * title into the extras. onCreate reads them back, binds the views, then inflates one item per URL
 * into contentLayout. Tapping any image opens a preview dialog over the whole list. The back
 * button records a click and finishes the activity.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示一组图片，点击图片打开预览
 */
public class ShowImageActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Container that refreshImages clears and fills. It is set only in initViews, so items can be
     * added only after initViews has run.
     */
    private LinearLayout contentLayout;
    private ImageView backButton;
    /**
     * Created on first use by addImageView and reused for every later item.
     */
    private LayoutInflater inflater;
    /**
     * Null when the Intent has no "imgUrls" extra, and refreshImages then adds nothing, as it
     * would for an empty list.
     */
    private List<String> imgUrls;
    private String title;

    private void loadIntentData() {
        // Unchecked cast of the serialized extra. The key must match the one written by start.
        imgUrls = (List<String>) getIntent().getSerializableExtra("imgUrls");
        title = getIntent().getStringExtra("title");
    }

    private void addImageView(String url) {
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        // With a null parent, the root layout parameters in the item XML are not applied, so
        // addView gives the item the container's default parameters.
        View view = inflater.inflate(R.layout.item_data_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_data);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_data);
        // The item layout also has a text field, and it is hidden because only the picture is
        // shown.
        tv.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(url, iv, ImageOptions.defaultOptions);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every thumbnail opens the preview with the full list, not only its own URL.
                showImageDialog(imgUrls);
            }
        });
        contentLayout.addView(view);
    }

    public static void start(String title, Context context, List<String> imgUrls) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // The cast requires a list that implements Serializable, such as the ArrayList built by
        // startWithUrls. Any other list type throws ClassCastException here.
        intent.putExtra("imgUrls", (Serializable) imgUrls);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startWithUrls(String title, Context context, String... urls) {
        List<String> tempUrls = new ArrayList<>();
        // A null varargs array gives an empty list. For example, startWithUrls("t", ctx,
        // (String[]) null) opens the screen with no images.
        for (int i = 0; urls != null && i < urls.length; i++) {
            tempUrls.add(urls[i]);
        }
        start(title, context, tempUrls);
    }

    private void showImageDialog(List<String> imgUrls) {
        // The start position is 0, so the preview always begins at the first URL, whichever image
        // was tapped.
        new PhotoPreviewDialog(mContext, imgUrls, 0).show();
    }

    private void refreshImages() {
        // Clearing first keeps a repeated call from adding the same images twice.
        contentLayout.removeAllViews();
        for (int i = 0; imgUrls != null && i < imgUrls.size(); i++) {
            addImageView(imgUrls.get(i));
        }
    }

    private void initViews() {
        hideTitle(true);
        backButton = (ImageView) findViewById(R.id.iv_back_);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        TextView titleName = (TextView) findViewById(R.id.tv_title_name);
        titleName.setText(title);
        setClick(this, new View[]{backButton});
    }

    @Override
    public void onClick(View v) {
        // Every click is first recorded as a back click or another click. Only the back button
        // then closes the screen.
        int id = v.getId();
        if (id == R.id.iv_back_) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        if (id == R.id.iv_back_) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_showimage);
        // Order matters here. The extras must be read before initViews sets the title, and
        // initViews must find contentLayout before refreshImages adds items to it.
        loadIntentData();
        initViews();
        refreshImages();
    }
}
