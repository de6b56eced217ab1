package com.norvania.mobile91.utils;

import android.widget.ImageView;

import com.norvania.library.imageloader.core.d.a;
import com.norvania.library.imageloader.core.d_2;
import com.norvania.library.imageloader.core.f;
import com.norvania.library.imageloader.core.g;
import com.norvania.mobile91.R;

public class ImageLoaderUtils {
	/**
	 * Uses one drawable for a(int), c(int) and d(int), and passes true to both boolean setters.
	 * Unlike buildOptions, it leaves b(int) unset.
	 */
	private static final d_2 defaultOptions = new f()
	.a(R.drawable.day_articlelist_defaultpic)
	.c(R.drawable.day_articlelist_defaultpic)
	.d(R.drawable.day_articlelist_defaultpic).a(true).b(true).a();
	
	/**
	 * emptyImg goes to all four int setters. cacheMem and cacheDisk go to a(boolean) and
	 * b(boolean) in that order.
	 */
	public static d_2 buildOptions(int emptyImg,boolean cacheMem,boolean cacheDisk){
		return new f().a(emptyImg).c(emptyImg).b(emptyImg).d(emptyImg).a(cacheMem).b(cacheDisk).a();
	}
	
	/**
	 * Makes the same b() call as clearMemoryCache, then adds c().
	 */
	public static void clearAllCache(){
		g.a().b();
		g.a().c();
	}
	
	public static void displayImage(String imageUri, ImageView imageView){
		g.a().a(imageUri, imageView,defaultOptions);
	}
	
	public static void displayImageWithOptions(String imageUri, ImageView imageView, d_2 options){
		g.a().a(imageUri, imageView,options);
	}
	
	public static void displayImageWithListener(String imageUri, ImageView imageView, 
									d_2 options, a listener){
		g.a().a(imageUri, imageView, options, listener);
	}
	
	public static void clearMemoryCache(){
		g.a().b();
	}

}
