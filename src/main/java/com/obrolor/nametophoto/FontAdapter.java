/*
 * Adapter that previews each font listed in the FontFamily array resource as a sample "Ab" tile.
 * The array holds asset paths, which getView loads one per position with Typeface.createFromAsset.
 * The array's length is the item count.
 */
package com.obrolor.nametophoto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    Context context;
    public TextView textView;
    public Typeface typeface;
    /**
     * Static, so each new FontAdapter overwrites it, and other code can read the font paths by
     * index once an adapter has been created.
     */
    public static String[] fontFamilies;

    public FontAdapter(Context context) {
        this.context = context;
        fontFamilies = context.getResources().getStringArray(R.array.FontFamily);
    }

    public final int getCount() {
        return fontFamilies.length;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * A new view is styled as a 150x150 yellow tile with black 40sp text. A recycled convertView
     * keeps that styling and only gets the typeface for this position. The typeface is loaded from
     * assets again on every call.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        this.textView = new TextView(this.context);
        if (convertView == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontFamilies[position]);
            textView.setTypeface(typeface);
            textView.setText("Ab");
            textView.setPadding(6, 6, 6, 6);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.YELLOW);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            textView.setWidth(150);
            textView.setHeight(150);
            view = this.textView;
        } else {
            ((TextView) convertView).setTypeface(Typeface.createFromAsset(context.getAssets(), fontFamilies[position]));
        }
        return view;
    }
}
