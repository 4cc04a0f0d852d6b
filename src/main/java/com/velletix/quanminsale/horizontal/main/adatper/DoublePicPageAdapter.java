/*
 * Pages a list of picture URLs two per page in a ViewPager and loads each image with Universal
 * Image Loader. The count and per-page labels both come from dividing the list into pairs. Tapping
 * either image opens the large-image viewer with the whole list.
 */
package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.house.activity.ShowHouseBigImageHActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoublePicPageAdapter extends PagerAdapter  implements View.OnClickListener {

    private Context context;
    private List<String> pictures;

    /**
     * The same loading drawable is shown while loading, for an empty URI and on failure, and
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.h_img_tjlp_loading).showImageForEmptyUri(R.drawable.h_img_tjlp_loading)
            .showImageOnFail(R.drawable.h_img_tjlp_loading).cacheInMemory(true).cacheOnDisk(true).build();
    private LayoutInflater inflater;

    public DoublePicPageAdapter(Context context, List<String> pictures){
        this.context = context;
        this.pictures = pictures;
        // A null list becomes an empty one, which gives zero pages instead of a
        // NullPointerException.
        if(this.pictures == null){
            this.pictures = new ArrayList<>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
    }

    /**
     * 获取界面总数
     */
    @Override
    public int getCount() {
        // Rounds size/2 up: 5 pictures give 3 pages, 4 give 2 and 0 give 0.
        return pictures.size() % 2 == 0 ? (pictures.size() / 2) : (pictures.size() / 2 + 1);
    }

    /**
     * Shows the 1-based number of the last picture on the page over the total: with 5 pictures
     * page 1 gives "4/5" and page 2 gives "5/5", and any page past the end also gives "5/5".
     */
    public String getPageLabel(int position){
        int pos = position * 2;
        if(pos + 1 < pictures.size()){
            return (pos + 1 + 1) + "/" + pictures.size();
        }else if(pos < pictures.size()){
            return (pos + 1) + "/" + pictures.size();
        }
        return pictures.size() + "/" + pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }

        // Inflated without a parent and then added to the container by hand; destroyItem removes
        // it again.
        View root = inflater.inflate(R.layout.item_double_pic_page, null, false);

        ImageView iv_left = (ImageView)root.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView)root.findViewById(R.id.iv_right);
        // Both images start visible because each page is a new inflation and the branches below
        // hide only what the page lacks.
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        container.addView(root);

        int pos = position * 2;
        // A full pair loads both images, a lone last picture hides the right image, and a position
        // past the end hides both.
        if(pos + 1 < pictures.size()){
            String leftUrl = pictures.get(pos);
            String rightUrl = pictures.get(pos + 1);

            ImageLoader.getInstance().displayImage(leftUrl, iv_left, imageOptions);
            ImageLoader.getInstance().displayImage(rightUrl, iv_right, imageOptions);
        }else if(pos < pictures.size()){
            String leftUrl = pictures.get(pos);
            ImageLoader.getInstance().displayImage(leftUrl, iv_left, imageOptions);
            iv_right.setVisibility(View.INVISIBLE);
        }else {
            iv_left.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        }
        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        // The intent is the same whichever image was tapped; no start index is passed.
        Intent intent = new Intent(context,ShowHouseBigImageHActivity.class);
        // The cast only works if the list object is Serializable at runtime, as the ArrayList made
        // in the constructor is.
        intent.putExtra("figure", (Serializable) pictures);
        intent.putExtra("key_title", "长租房预览图");
        context.startActivity(intent);
    }
}
