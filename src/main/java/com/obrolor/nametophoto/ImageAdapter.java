/*
 * Adapts the static path list to a GridView and keeps no list of its own, so every change made
 * through add or clear, or straight to the list, is seen at once by getCount and getView. The
 * adapter never calls notifyDataSetChanged, so whoever changes the list must call it before the
 * grid redraws.
 */
package com.obrolor.nametophoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The saved photos' grid. Its paths are ViewFilesActivity.itemList, the list that the grid tap and
 * DoneActivity read; each cell shows its photo decoded small.
 */
public class ImageAdapter extends BaseAdapter {
    private static final int CELL_DP = 100;
    Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void add(String path) {
        ViewFilesActivity.itemList.add(path);
    }

    public void clear() {
        ViewFilesActivity.itemList.clear();
    }

    @Override
    public int getCount() {
        return ViewFilesActivity.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return ViewFilesActivity.itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cell height in pixels from 100 dp, e.g. 200 on a density-2 screen; the same value is the
        // width and height bound for the decode below.
        int size = (int) (CELL_DP * context.getResources().getDisplayMetrics().density);
        ImageView imageView = (ImageView) convertView;
        // A recycled cell keeps the size and scale type it was given, so only a new cell is set up
        // here.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(DoneActivity.decodeFile(ViewFilesActivity.itemList.get(position), size, size));
        return imageView;
    }
}
