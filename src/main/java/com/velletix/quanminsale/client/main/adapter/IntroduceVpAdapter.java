package com.velletix.quanminsale.client.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.a.a.b.c_2;
import com.a.a.b.d.b;
import com.a.a.b.d_2;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one ImageView per image path whose file exists on disk. The page object handed to
 * ViewPager is the view itself, which is why isViewFromObject compares by identity.
 */
public class IntroduceVpAdapter extends PagerAdapter {

	private Context mContext;
	private List<View> mViewList;
	private List<String> mImagePaths;
	private c_2 mDisplayImageOptions;

	public IntroduceVpAdapter(Context context , List<String>imagePaths){
		mContext = context;
		mImagePaths = imagePaths;
		mViewList = new ArrayList<View>();
		
		refresh();
			
		mDisplayImageOptions = new c_2.a_2()
		.b(R.drawable.icon_apk_fangzhi)
		.d(R.drawable.icon_apk_fangzhi)
		.b(true)
		.d(true)
		.a(Bitmap.Config.RGB_565)
		.d();
	}

	
	
	/**
	 * A view is added only when the path is non-null and the file exists. So mViewList can be
	 * shorter than mImagePaths, and a page index need not match its path index.
	 */
	private void addImage(final int position){
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT , TableLayout.LayoutParams.MATCH_PARENT);
		ViewGroup.LayoutParams params = layoutParams;
		imageView.setLayoutParams(params);
		String imagePath = mImagePaths.get(position);
		Logger.log("IntroduceHelper" , "IntroduceVpAdapter imagePath:"+imagePath);
		if (imagePath == null){
			return ;
		}
		
		if (!new File(imagePath).exists()){
			return ;
		}
				
		// 通过ImageLoader，从指定路径中，显示图片
		String imageUri = b.a_2.FILE.b(imagePath);
		d_2.a().a(imageUri, imageView,
				mDisplayImageOptions);
		
		mViewList.add(imageView);
	}
	
	/**
	 * Position must be below getCount(). The same view instance is reused each time its page is
	 * shown again.
	 */
	public View addPageView(ViewGroup container , int position){
		ViewPager pager = (ViewPager) container;
		pager.addView(mViewList.get(position));
		return  mViewList.get(position);
	}
	
	/**
	 * Rebuilds every view from the current contents of the list given to the constructor, which
	 * must not be null. Both branches notify the pager so its count follows mViewList.
	 */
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
		// The view stays in mViewList so addPageView can add the same instance back later.
		pager.removeView(mViewList.get(position));
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public int getItemPosition(Object object) {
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
