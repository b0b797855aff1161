/*
 * Binds each MainItembean to one inflated row of the given layout, which must contain img_thumb.
 * The thumbnail load is handed to Ion, which shows icon_preview until the image arrives and
 * icon_error if the load fails. The row's click is bound anew on every call, so a recycled row
 * opens its current item, not the one it showed before.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import beans.MainItembean;

import com.koushikdutta.ion.Ion;
import com.obrolor.nametophoto.DetailsScreenActivity;
import com.obrolor.nametophoto.R;

import java.util.List;

/**
 * One row a photo: its thumbnail, loaded through Ion. Tapping a row opens DetailsScreenActivity
 * with that row's bean.
 */
public class EndlessAdapter extends ArrayAdapter<MainItembean> {
    int layoutId;

    public EndlessAdapter(Context context, List<MainItembean> items, int layoutId) {
        // The layout id goes to ArrayAdapter too, but getView inflates it itself.
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        final MainItembean item = getItem(position);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
        Ion.with(thumb).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(item.getNameThumbImage());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DetailsScreenActivity.class);
                // The whole bean travels as a Serializable extra; DetailsScreenActivity reads the
                // full-image URL from it, as the find test checks.
                intent.putExtra("bean", item);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
