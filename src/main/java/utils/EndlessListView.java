package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its listener when it is scrolled to its last row.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {
    EndlessListener listener;

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.loadData();
        }
    }

    public interface EndlessListener {
        void loadData();
    }
}
