/*
 * Pages through a fixed list of prebuilt views using the View-container overloads of PagerAdapter.
 * instantiateItem adds the view at the given position to the pager and returns that same view as
 * its key, which is why isViewFromObject compares by identity. destroyItem removes that view again
 * by position. No paging state is saved or restored.
 */
package com.norvania.mobile91.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPage 适配器
 */

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

     @Override
     public void destroyItem(View container, int position, Object object) {
          ((ViewPager)container).removeView(views.get(position));
          }
     
     @Override
     public void finishUpdate(View container) {
          
          }
     
     @Override
     public int getCount() {
        return views.size();
      }
     
     @Override
     public int getItemPosition(Object object) {
          // Defers to PagerAdapter's default, which reports every page as unchanged.
          return super.getItemPosition(object);
          }
     
     @Override
     public Object instantiateItem(View container, int position) {
          ((ViewPager)container).addView(views.get(position));
          return views.get(position);
          }
     
     @Override
     public boolean isViewFromObject(View view, Object object) {
          return view==object;
         }
     
     @Override
     public void restoreState(Parcelable state, ClassLoader loader) {
          
         }
     
     @Override
     public Parcelable saveState() {
       return null;
          }
     
     @Override
     public void startUpdate(View container) {
         
     }

}
