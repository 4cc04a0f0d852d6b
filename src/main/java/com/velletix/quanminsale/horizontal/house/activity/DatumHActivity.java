/*
 * Shows a project's document packet as a list and shares it to WeChat, either one file directly or
 * several files as one web link. The bottom bar's visibility doubles as the selection-mode flag.
 * The batch-share button toggles the bar together with the adapter's choose mode, and list taps
 * change the selection only while the bar is visible. Sharing reads the adapter's selected items,
 * so items must be picked in choose mode first. The multi-item path loads a thumbnail from the
 * share-image extra and then sends a webpage message to a WeChat chat.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.house.adapter.DatumListAdapter;

import java.util.ArrayList;

/**
 * 楼盘资料包页
 */
public class DatumHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Intent extra keys. The datum list must be a serializable ArrayList of ProjectDatum, and the
     * project and share extras are plain strings.
     */
    public static final String EXTRA_DATUM_LIST = "key_datum_list";
    public static final String EXTRA_PROJECT_STRING = "key_project_string";
    public static final String EXTRA_SHARE_STRING = "key_share_string";
    private DatumListAdapter adapter;
    /**
     * Image address from EXTRA_SHARE_STRING. It is used only as the thumbnail source when several
     * files are shared as a web page.
     */
    private String shareUrl;
    private TextView chooseText;
    private View bottomLayout;
    private Button shareButton;
    /**
     * Screen name handed to the base activity; it matches the "NewHousePacket" prefix of the
     * batch-share analytics event below.
     */
    @Override
    protected String getAnalyseName() {
        return "NewHousePacket";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_datum);
        hideTitle(true);
        initViews();
    }

    private void initViews() {
        // Unchecked cast: the caller must store an ArrayList of ProjectDatum under
        // EXTRA_DATUM_LIST, or the cast fails here.
        ArrayList<AdvHouse.AdvHouseData.ProjectDatum> datum = (ArrayList<AdvHouse.AdvHouseData.ProjectDatum>) getIntent().getSerializableExtra
                (EXTRA_DATUM_LIST);
        shareUrl = getIntent().getStringExtra(EXTRA_SHARE_STRING);
        ListView listView = (ListView) findViewById(R.id.lv_datum_list);
        adapter = new DatumListAdapter(this, datum);
        listView.setAdapter(adapter);
        shareButton = (Button) findViewById(R.id.btn_datum_share);
        bottomLayout = findViewById(R.id.ll_datum_bottom);
        chooseText = (TextView) findViewById(R.id.tv_datum_choose);
        TextView tv_title = (TextView) findViewById(R.id.tv_datum_title);
        String string = getIntent().getStringExtra(EXTRA_PROJECT_STRING);
        // The title is the project extra plus the packet suffix. The same name goes to the
        // adapter, so single-file shares and the web-page title use it too.
        tv_title.setText(string + "-楼盘资料包");
        // The screen starts outside selection mode, and while the bar is hidden, item taps do
        // nothing.
        bottomLayout.setVisibility(View.GONE);

        adapter.setProjectName(string);

        findViewById(R.id.iv_datum_back).setOnClickListener(this);
        findViewById(R.id.tv_datum_share).setOnClickListener(this);
        shareButton.setOnClickListener(this);
        chooseText.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps select only in choose mode. After each toggle the select-all label flips,
                // so it always offers the opposite of the current state.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    adapter.toggle(position);
                    if (adapter.isAllSelected()) {
                        chooseText.setText("取消全选");
                    } else {
                        chooseText.setText("全选");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before the switch acts on it: the back arrow as a back click,
        // everything else as an ordinary click.
        if (v.getId() == R.id.iv_datum_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_datum_back:
                finish();
                break;
            case R.id.btn_datum_share:
                // Leaving choose mode hides the bar and restores the button text, while entering
                // it shows the bar and turns the button into cancel. The adapter's mode is set
                // alongside the bar, so the two stay in step.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    shareButton.setText("批量分享");
                    adapter.setChooseMode(false);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    shareButton.setText("取消");
                    adapter.setChooseMode(true);
                }
                break;
            case R.id.tv_datum_choose:
                // A full selection is cleared. Anything less, including a partial selection,
                // becomes a full selection.
                if (adapter.isAllSelected()) {
                    adapter.unselectAll();
                    chooseText.setText("全选");
                } else {
                    adapter.selectAll();
                    chooseText.setText("取消全选");
                }
                break;
            case R.id.tv_datum_share:
                Analytics.onEvent("NewHousePacketBatchShare");
                ArrayList<AdvHouse.AdvHouseData.ProjectDatum> list = adapter.getSelected();
                // With zero items selected the user gets a prompt, one item is shared as that file
                // directly, and two or more become a single web link.
                if (list.isEmpty()) {
                    ToastUtils.show("请选择需要分享的文件");
                } else {
                    if (list.size() == 1) {
                        AdvHouse.AdvHouseData.ProjectDatum datum = list.get(0);
                        DatumListAdapter.shareFile(adapter.getProjectName(), this, datum.getPath(), datum.getFile_name());
                    } else {
                        // Ids are appended after the fixed path, each followed by a comma. For
                        // example, ids 3 and 8 give ".../index.html?id=3,8" once the trailing
                        // comma is removed.
                        String url = BaseApplication.saleBaseUrl + "/assets/project-resource/index.html" + "?id=";
                        StringBuilder id = new StringBuilder();
                        for (int j = 0; j < list.size(); j++) {
                            AdvHouse.AdvHouseData.ProjectDatum datum = list.get(j);
                            id.append(datum.getId());
                            id.append(",");
                        }
                        // Strips the trailing comma. The builder is never empty here because this
                        // branch needs at least two items.
                        id.delete(id.length() - 1, id.length());
                        url = url + id.toString();
                        shareWebpage(adapter.getProjectName(), this, url, "楼盘资料包");
                    }
                }
                break;
        }
    }

    /**
     * Loads a thumbnail, then sends a WeChat webpage message. It returns without any UI when the
     * url is empty or the context is null. Every outcome except loading-started closes the
     * progress dialog.
     */
    private void shareWebpage(final String title, Context context, final String url, final String description) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        showProgressDialog();
        // Loads shareUrl, not the page url; the image serves only as the message thumbnail.
        ImageLoader.getInstance().loadImage(shareUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
                ToastUtils.show("网络异常");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgressDialog();
                // Without user info the share is dropped silently, after the dialog has already
                // been closed.
                if (BaseApplication.getUserInfo() == null) {
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title + "-楼盘资料包";
                msg.description = description;
                // The thumbnail is scaled to 100 by 100 pixels before conversion to bytes. The
                // full-size loaded bitmap is recycled only after the scaled copy exists.
                Bitmap thumb = Bitmap.createScaledBitmap(loadedImage, 100, 100, true);
                msg.thumbData = BitmapUtils.bitmapToByteArray(thumb, true);
                loadedImage.recycle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Sends to a WeChat chat session.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                BaseApplication.wxApi.sendReq(req);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
                ToastUtils.show("网络异常");
            }
        });
    }


    /**
     * The tag is the type followed by the current time in milliseconds, or the time alone when
     * type is null, so requests made in different milliseconds get different tags.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
