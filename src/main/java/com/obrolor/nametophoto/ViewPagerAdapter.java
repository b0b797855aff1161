/*
 * Builds a fresh ImageView for each page the pager asks for and removes it when the page is
 * dropped. The view itself is the key object, so isViewFromObject compares by identity. The paths
 * list is held as passed in, so a change to it needs notifyDataSetChanged.
 */
package com.obrolor.nametophoto;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page for each photo path, showing that photo decoded at about screen size.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> paths;

    public ViewPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Screen width and height are the decode bounds, so a large photo is sampled down before
        // FIT_CENTER scales it to fit the page.
        imageView.setImageBitmap(DoneActivity.decodeFile(paths.get(position), metrics.widthPixels, metrics.heightPixels));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
