package com.velletix.quanminsale.horizontal.house.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 楼盘海报分享：显示海报图、楼盘名、价格，isShowCommission 为 "1" 时显示佣金；
 * 海报图加载好后可分享给微信好友或朋友圈。
 */
public class SharePosterDialog extends Dialog implements View.OnClickListener {
    private final String projectId;
    private final String posterType;
    private final ImageView posterView;

    public SharePosterDialog(Activity activity, String projectId, String shareImg, String projectName,
                             String showCommission, String priceScope, String posterType, String isShowCommission) {
        super(activity);
        this.projectId = projectId;
        this.posterType = posterType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_share_poster);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        ImageLoader.getInstance().displayImage(shareImg, posterView);
        ((TextView) findViewById(R.id.tv_poster_project)).setText(projectName);
        ((TextView) findViewById(R.id.tv_poster_price)).setText(priceScope);
        TextView commissionView = (TextView) findViewById(R.id.tv_poster_commission);
        commissionView.setText(showCommission);
        commissionView.setVisibility("1".equals(isShowCommission) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_poster_cancel).setOnClickListener(this);
    }

    private void sharePoster(int scene) {
        Drawable drawable = posterView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            ToastUtils.show("海报加载中，请稍候");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "poster" + projectId + "_" + posterType + "_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        BaseApplication.wxApi.sendReq(req);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                sharePoster(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_share_moments:
                sharePoster(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.tv_poster_cancel:
                dismiss();
                break;
        }
    }
}
