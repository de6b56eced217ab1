package com.norvania.mobile91.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvania.mobile91.R;

public class ImageLoaderUtils {
	/**
	 * Uses one drawable for the stub, empty-uri and fail images, and caches in memory and on disk.
	 * Unlike buildOptions, it leaves the on-loading image unset.
	 */
	private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.day_articlelist_defaultpic)
	.showImageForEmptyUri(R.drawable.day_articlelist_defaultpic)
	.showImageOnFail(R.drawable.day_articlelist_defaultpic).cacheInMemory(true).cacheOnDisk(true).build();
	
	/**
	 * emptyImg goes to all four image setters. cacheMem and cacheDisk go to cacheInMemory and
	 * cacheOnDisk in that order.
	 */
	public static DisplayImageOptions buildOptions(int emptyImg,boolean cacheMem,boolean cacheDisk){
		return new DisplayImageOptions.Builder().showStubImage(emptyImg).showImageForEmptyUri(emptyImg).showImageOnLoading(emptyImg).showImageOnFail(emptyImg).cacheInMemory(cacheMem).cacheOnDisk(cacheDisk).build();
	}
	
	/**
	 * Makes the same clearMemoryCache call, then clears the disk cache.
	 */
	public static void clearAllCache(){
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
	
	public static void displayImage(String imageUri, ImageView imageView){
		ImageLoader.getInstance().displayImage(imageUri, imageView,defaultOptions);
	}
	
	public static void displayImageWithOptions(String imageUri, ImageView imageView, DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(imageUri, imageView,options);
	}
	
	public static void displayImageWithListener(String imageUri, ImageView imageView, 
									DisplayImageOptions options, ImageLoadingListener listener){
		ImageLoader.getInstance().displayImage(imageUri, imageView, options, listener);
	}
	
	public static void clearMemoryCache(){
		ImageLoader.getInstance().clearMemoryCache();
	}

}
