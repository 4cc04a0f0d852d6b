package com.velletix.quanminsale.framework.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velletix.quanminsale.R;

/**
 * ImageLoader 的显示参数
 */
public class ImageOptions {

    /** 普通图片：内存和磁盘缓存 */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** 头像：加载中、失败都显示默认头像 */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.velletix_default_avatar)
            .showImageForEmptyUri(R.drawable.velletix_default_avatar)
            .showImageOnFail(R.drawable.velletix_default_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** 整屏背景图：只用本地文件，不占内存缓存 */
    public static final DisplayImageOptions backgroundOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** 男(及未设置性别)的默认头像 */
    public static final DisplayImageOptions maleOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.velletix_avatar_male)
            .showImageForEmptyUri(R.drawable.velletix_avatar_male)
            .showImageOnFail(R.drawable.velletix_avatar_male)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** 女的默认头像 */
    public static final DisplayImageOptions femaleOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.velletix_avatar_female)
            .showImageForEmptyUri(R.drawable.velletix_avatar_female)
            .showImageOnFail(R.drawable.velletix_avatar_female)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
