/*
 * Turns a list of local image file paths into full-size, center-cropped ImageViews and serves them
 * as ViewPager pages. The constructor builds the display options and then calls refresh(), which
 * empties the view list and calls addImage() for each path index. A path that is null or names a
 * missing file gets no view, so getCount() can be smaller than the path list. instantiateItem()
 * attaches the prebuilt view for a position and returns it, destroyItem() detaches it, and the
 * view itself serves as the page key.
 */
package com.velletix.quanminsale.client.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntroduceVpAdapter extends PagerAdapter {

	private Context mContext;
	private List<View> mViewList;
	private List<String> mImagePaths;
	private DisplayImageOptions mDisplayImageOptions;

	public IntroduceVpAdapter(Context context , List<String>imagePaths){
		mContext = context;
		mImagePaths = imagePaths;
		mViewList = new ArrayList<View>();
		
		// Shows the placeholder drawable while loading and on failure, caches in memory and on
		// disk, and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_apk_fangzhi)
		.showImageOnFail(R.drawable.icon_apk_fangzhi)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
			
		// Must come after the options are built, because addImage() passes them to every display
		// call.
		refresh();
	}

	
	
	private void addImage(final int position){
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT , TableLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		String imagePath = mImagePaths.get(position);
		Logger.log("IntroduceHelper" , "IntroduceVpAdapter imagePath:"+imagePath);
		// A null path or a missing file ends the method before the view is added, so that path
		// gets no page. With paths [a, null, c] the pager has 2 pages: a at position 0 and c at
		// position 1.
		if (imagePath == null){
			return ;
		}
		
		if (!new File(imagePath).exists()){
			return ;
		}
				
		// 通过ImageLoader，从指定路径中，显示图片
		String imageUri = ImageDownloader.Scheme.FILE.wrap(imagePath);
		ImageLoader.getInstance().displayImage(imageUri, imageView,
				mDisplayImageOptions);
		
		mViewList.add(imageView);
	}
	
	/**
	 * The position indexes mViewList, which holds only the kept images, not mImagePaths.
	 */
	public View addPageView(ViewGroup container , int position){
		ViewPager pager = (ViewPager) container;
		pager.addView(mViewList.get(position));
		return  mViewList.get(position);
	}
	
	public void refresh(){
		mViewList.clear();
		
		if (mImagePaths.isEmpty()){
			notifyDataSetChanged();
			return ;
		}else{
			for (int i = 0; i < mImagePaths.size(); i ++){
				addImage(i);
			}
			
			Logger.log("IntroduceHelper" , "IntroduceVpAdapter mViewList size:"+mViewList.size());
			notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		pager.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged() after refresh()
		// does not make the pager rebuild pages it already holds.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return addPageView(container , position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
