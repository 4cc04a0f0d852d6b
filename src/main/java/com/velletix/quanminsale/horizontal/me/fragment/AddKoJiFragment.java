/*
 * Shows a page with a manager QR code and, for partner users only, a partner QR code. Each code
 * can be viewed enlarged, saved to storage or shared as an image through the WX API. onViewCreated
 * wires the views first and then asks SearchHistoryCache for MyShare data; its callback fills the
 * image views and builds one QrCodeDialog per section. Those two dialogs are the shared state:
 * onClick shows them for viewing and reads their bitmaps for sharing and saving, and onDestroyView
 * dismisses them. Until the callback has run, or when a section is missing from the data, a click
 * on that section only logs its analytics event.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.SearchHistoryCache;
import com.velletix.quanminsale.client.me.model.MyShare;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.horizontal.me.dialog.QrCodeDialog;

import java.io.ByteArrayOutputStream;

/**
* <pre>
*    desc   : 推荐KOJI
* </pre>
*/

public class AddKoJiFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Both image views are found in initViews and filled later by the image loader callbacks in
     * loadShareInfo; they also act as click targets that open the matching dialog.
     */
    private ImageView managerQrcodeView;
    private ImageView partnerQrcodeView;

    private View addKojiView;
    private View partnerLayout;

    private String  managerQrcodeUrl;
    private String  partnerQrcodeUrl;

    /**
     * Each dialog stays null until loadShareInfo's callback finds its share entry, so onClick and
     * onDestroyView check for null first. The boolean passed when building it is true for the
     * partner dialog and false for the manager one.
     */
    private QrCodeDialog managerShareDialog;
    private QrCodeDialog partnerShareDialog;

    boolean kojiEnabled = false;

    /**
     * Appends the current milliseconds to the type, so "img" at 12345 ms gives "img12345"; a null
     * type yields the digits alone.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    @Override
    protected String getPageName() {
        return "UserInvite";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.h_frag_add_koji, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must come first, because the asynchronous callbacks started by loadShareInfo
        // write into the image views it assigns.
        initViews(view);
        loadShareInfo();

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than only this fragment, then records
                // the back click.
                getActivity().finish();
                ClickTracker.getInstance().onBackClick();
            }
        });
    }

    private void loadShareInfo() {
        // The host activity is cast to BaseActivity, so this fragment must be hosted by one.
        SearchHistoryCache.getInstance().loadMyShare((BaseActivity) getActivity(), new SearchHistoryCache.ShareCallback() {
            @Override
            public void onShareLoaded(MyShare.Data bundle) {
                // A null result leaves both image views blank and both dialogs null.
                if (bundle == null) {
                    return;
                }

                if (bundle.getPartner_share() != null) {
                    partnerQrcodeUrl = bundle.getPartner_share().getShare_qrcode();
                    ImageLoader.getInstance().loadImage(partnerQrcodeUrl, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            partnerQrcodeView.setImageBitmap(loadedImage);
                        }
                    });

                    // Calling show() and then hide() at once makes the dialog build its window
                    // while keeping it off screen. The QR image click later re-shows this same
                    // instance, and share and save read its getBitmap().
                    partnerShareDialog = new QrCodeDialog(getContext(), partnerQrcodeUrl, true);
                    partnerShareDialog.show();
                    partnerShareDialog.hide();
                }

                if (bundle.getManager_share() != null) {
                    managerQrcodeUrl = bundle.getManager_share().getShare_qrcode();
                    ImageLoader.getInstance().loadImage(managerQrcodeUrl, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            managerQrcodeView.setImageBitmap(loadedImage);
                        }
                    });

                    managerShareDialog = new QrCodeDialog(getContext(), managerQrcodeUrl, false);
                    managerShareDialog.show();
                    managerShareDialog.hide();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Each dialog is dismissed before the view goes away, so its window does not outlive the
        // fragment's views. Either one may still be null if the share data never arrived.
        if (partnerShareDialog != null) {
            partnerShareDialog.dismiss();
        }
        if (managerShareDialog != null) {
            managerShareDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Sends the full bitmap as the image object, plus a 120x120 filtered thumbnail encoded as PNG
     * bytes, through the application-wide wxApi.
     */
    private void shareImage(Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);

        msg.thumbData = toPngBytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = 0;
        BaseApplication.wxApi.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this method is first reported as an other-click, including ids
        // that fall to default.
        ClickTracker.getInstance().onOtherClick();
        QrCodeDialog dialog;
        switch (v.getId()) {
            case R.id.tv_manager_share:
                //统计 分享
                Analytics.onEvent("UserInviteShare");
                // The dialog stays null when the manager entry was absent, so sharing is skipped
                // rather than failing.
                if (managerShareDialog != null) {
                    shareImage(managerShareDialog.getBitmap());
                }
                break;
            case R.id.img_manager_qrcode:
                //统计 看看
                Analytics.onEvent("UserInviteLook");
                dialog = managerShareDialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;

            case R.id.tv_manager_save:
                //统计 保存
                Analytics.onEvent("UserInviteSave");
                dialog = managerShareDialog;
                if (dialog != null) {
                    // The saved bitmap comes from the dialog, not from the on-screen image view.
                    BitmapUtils.saveBitmap(getActivity(), dialog.getBitmap());
                }
                break;

            case R.id.tv_partner_share:
                //统计 分享
                Analytics.onEvent("UserInvitePartnerShare");
                dialog = partnerShareDialog;
                if(dialog != null) {
                    shareImage(dialog.getBitmap());
                }
                break;

            case R.id.img_partner_qrcode:
                //统计 看看
                Analytics.onEvent("UserInvitePartnerLook");
                dialog = partnerShareDialog;
                if (dialog != null) {
                    partnerShareDialog.show();
                }
                break;
            case R.id.tv_partner_save:
                //统计 保存
                Analytics.onEvent("UserInvitePartnerSave");
                dialog = partnerShareDialog;
                if(dialog != null) {
                    BitmapUtils.saveBitmap(getActivity(), dialog.getBitmap());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both sections are hidden first and made visible only when BaseApplication reports a partner
     * user, so other users never see the partner QR code or addKojiView.
     */
    private void initViews(View view) {
        partnerQrcodeView = (ImageView) view.findViewById(R.id.img_partner_qrcode);
        managerQrcodeView = (ImageView) view.findViewById(R.id.img_manager_qrcode);

        addKojiView     = view.findViewById(R.id.view_add_koji);
        partnerLayout   = view.findViewById(R.id.ll_partner_layout);

        partnerQrcodeView.setOnClickListener(this);
        managerQrcodeView.setOnClickListener(this);

        view.findViewById(R.id.tv_manager_save).setOnClickListener(this);
        view.findViewById(R.id.tv_manager_share).setOnClickListener(this);
        view.findViewById(R.id.tv_partner_save).setOnClickListener(this);
        view.findViewById(R.id.tv_partner_share).setOnClickListener(this);

        addKojiView.setVisibility(View.GONE);
        partnerLayout.setVisibility(View.GONE);

        if (BaseApplication.isPartnerUser()) {
            addKojiView.setVisibility(View.VISIBLE);
            partnerLayout.setVisibility(View.VISIBLE);

            kojiEnabled = true;
        }
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value of 100 does not
     * change the output.
     */
    private byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] byteArray  = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteArray;
    }
}
