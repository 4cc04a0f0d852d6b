/*
 * Shows the evaluation note and a row of thumbnails taken from the pinggu info of one
 * SaveHouseDetailData.Data record, all set up in the constructor. The confirm button records a
 * back click and dismisses. Each image URL becomes a square ImageView added to llDialogSaveHouse
 * and loaded through ImageLoader. Tapping a thumbnail opens PicPreviewDialog on that image's URL.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.dialog.BaseDialog;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.horizontal.order.model.SaveHouseDetailData;

public class SaveHouseEstimateDetailDialog extends BaseDialog {

    @BindView(R.id.tb_content)
    TextView tbContent;
    @BindView(R.id.ll_dialog_save_house)
    LinearLayout llDialogSaveHouse;
    @BindView(R.id.tb_sure)
    TextView tbSure;

    public SaveHouseEstimateDetailDialog(Context context, SaveHouseDetailData.Data data) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);
        setContentView(R.layout.h_dialog_save_house_estimate_detail);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tbSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                dismiss();
            }
        });
        // The close listener is attached before this check. With no pinggu info the dialog can
        // still be closed, the note keeps its layout text, and no thumbnails are added.
        if (data.getPinggu_info() == null) {
            return;
        }
        tbContent.setText(data.getPinggu_info().getPinggu_note());
        // A null image list leaves the note shown with no thumbnails. An empty list passes this
        // check and the loop simply runs zero times.
        if (data.getPinggu_info().getImgs() == null) {
            return;
        }

        for (int i = 0; i < data.getPinggu_info().getImgs().size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // Copies the loop index into a final local so the anonymous listener can capture it.
            // Each thumbnail then keeps its own index.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片
                    ClickTracker.getInstance().onOtherClick();
                    // The image list is read again at click time, so the preview shows whatever
                    // URL the list holds at that index when tapped.
                    new PicPreviewDialog(getContext(), data.getPinggu_info().getImgs().get(position)).show
                            ();
                }
            });
            // Every thumbnail gets the same 50 by 50 size, converted by DensityUtils.dp2px, plus a
            // right margin that spaces it from the next one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px
                    (getContext(), 50.0F), DensityUtils.dp2px(getContext(), 50.0F));
            params.rightMargin = DensityUtils.dp2px(getContext(), 5.0F);
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(data.getPinggu_info().getImgs().get(i), imageView, ImageOptions.defaultOptions);
            llDialogSaveHouse.addView(imageView);
        }
    }
}
