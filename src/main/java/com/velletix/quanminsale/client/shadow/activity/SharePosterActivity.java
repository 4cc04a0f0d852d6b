/*
 * Shows a poster image from a URL passed in the launching Intent and lets the user save it or send
 * it to a WeChat chat or the WeChat timeline. onCreate reads the URL into posterUrl before
 * initViews runs. The first display, saving and each share all go through loadPosterBitmap, which
 * fetches the image through ImageLoader behind a progress dialog and hands the bitmap to a
 * callback for that action. The most recent bitmap is kept in posterBitmap and recycled in
 * onDestroy. Each click is reported to ClickTracker, then handled by view id, with an analytics
 * event for save and both shares.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;


public class SharePosterActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private ImageView ivPoster;
    private TextView tvSave, tvSendFriend, tvSendPyq;
    private ImageView ivShareBack;
    /**
     * Set by each successful load in loadPosterBitmap, so it holds only the latest bitmap;
     * onDestroy recycles it.
     */
    private Bitmap posterBitmap;

    /**
     * Overwritten in onCreate by the "posterUrl" Intent extra, which is null when the extra is
     * absent.
     */
    private String posterUrl = "";

    /**
     * Receives the bitmap only on a successful non-null load; on failure or cancel it is never
     * called.
     */
    interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Gives a transaction id for the WeChat request: "img" becomes "img" followed by the current
     * epoch milliseconds, and a null prefix gives the milliseconds alone.
     */
    private String withTimestamp(String pre) {
        if (pre == null) {
            return System.currentTimeMillis() + "";
        } else {
            return pre + System.currentTimeMillis();
        }
    }

    private void loadPosterUrl() {
        posterUrl = getIntent().getStringExtra("posterUrl");
    }

    /**
     * Loads the bitmap again rather than reusing posterBitmap, then sends it to the given WeChat
     * scene.
     */
    private void shareWithScene(int scene) {
        loadPosterBitmap(new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                sendImageToWeChat(bitmap, scene);
            }
        });
    }

    /**
     * Entry point for other screens; the URL travels under the same "posterUrl" key that
     * loadPosterUrl reads.
     */
    public static void start2(Context context, String posterUrl) {
        Intent intent = new Intent(context, SharePosterActivity.class);
        intent.putExtra("posterUrl", posterUrl);
        context.startActivity(intent);
    }

    /**
     * 根据bitmap分享到微信
     */
    private void sendImageToWeChat(Bitmap bitmap, int scene) {
        // The full bitmap is the shared image, and a 100x100 scaled copy becomes the thumbnail.
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.thumbData = BitmapUtils.bitmapToByteArray(Bitmap.createScaledBitmap(bitmap, 100, 100, true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A distinct transaction string per request, built from the current time.
        req.transaction = withTimestamp("img");
        req.message = msg;
        req.scene = scene;
        BaseApplication.wxApi.sendReq(req);
    }

    /**
     * 加载以后回调
     */
    private void loadPosterBitmap(final BitmapCallback callback) {
        // With no callback a load would have nowhere to deliver, so it is not started and no
        // progress dialog is shown.
        if (callback == null) {
            return;
        }
        showProgressDialog();
        ImageLoader.getInstance().loadImage(posterUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
                ToastUtils.show("网络异常");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A completed load with no bitmap is treated as a failure, so the dialog closes
                // and the network-error toast shows.
                if (loadedImage == null) {
                    onLoadingFailed(null, null, null);
                } else {
                    dismissProgressDialog();
                    // Kept so onDestroy can recycle it; each later load replaces the reference.
                    posterBitmap = loadedImage;
                    callback.onBitmapLoaded(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
                ToastUtils.show("网络异常");
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        });
    }

    private void initViews() {
        ivPoster = findViewById(R.id.iv_poster);
        tvSave = findViewById(R.id.tv_save);
        tvSendFriend = findViewById(R.id.tv_send_friend);
        tvSendPyq = findViewById(R.id.tv_send_pyq);
        ivShareBack = findViewById(R.id.iv_share_back);

        tvSave.setOnClickListener(this);
        tvSendFriend.setOnClickListener(this);
        tvSendPyq.setOnClickListener(this);
        ivShareBack.setOnClickListener(this);

        // The first load sizes and fades in the poster once the bitmap arrives.
        loadPosterBitmap(new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // 按屏幕高度和图片宽高比设置海报的大小
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                ivPoster.measure(0, 0);
                ViewGroup.LayoutParams params = ivPoster.getLayoutParams();
                // Poster height is 11/15 of the screen height. The multiply comes before the
                // integer divide, so the fraction is not truncated to zero: a 1920 px screen gives
                // 11*1920/15 = 1408.
                params.height = 11 * ViewUtils.getScreenSize()[1] / 15 ;
                // Width keeps the bitmap's aspect ratio: with height 1408 and a 750x1334 bitmap,
                // 1408*750/1334 = 791.6, truncated to 791.
                params.width = (int) ((float) params.height * width / height);
                ivPoster.setLayoutParams(params);
                // Fades the poster from transparent to opaque over one second as the bitmap is
                // set.
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivPoster, "alpha", 0.0f, 1.0f);
                animator.setDuration(1000);
                animator.start();
                ivPoster.setImageBitmap(bitmap);
            }
        });
    }

    private void savePoster() {
        loadPosterBitmap(new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapUtils.saveBitmap(SharePosterActivity.this, bitmap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back clicks and all other clicks go to separate ClickTracker calls before the action
        // runs.
        if (v.getId() == R.id.iv_share_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Analytics events are logged right after the load starts, so they are recorded even if
        // the load later fails.
        switch (v.getId()) {
            case R.id.tv_save:
                savePoster();
                Analytics.onEvent("RankingShareSave");
                break;
            case R.id.tv_send_friend:
                shareWithScene(SendMessageToWX.Req.WXSceneSession);
                Analytics.onEvent("RankingShareFriend");
                break;
            case R.id.tv_send_pyq:
                shareWithScene(SendMessageToWX.Req.WXSceneTimeline);
                Analytics.onEvent("RankingShareCircle");
                break;
            case R.id.iv_share_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_share_poster);
        hideTitle(true);

        // posterUrl must be set before initViews, because initViews starts the first load.
        loadPosterUrl();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a bitmap that was never loaded or is already recycled.
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
        }
    }
}
