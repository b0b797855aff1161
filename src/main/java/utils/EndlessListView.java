/*
 * Handles its own scroll callbacks and keeps in atEnd whether the last row was visible on the
 * previous call, so it reports only the change from not at the end to at the end.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its listener when it is scrolled to its last row: once each time it gets
 * there, not on every layout pass while it stays there. A new listener starts afresh.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {
    EndlessListener listener;
    boolean atEnd = false;

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
        atEnd = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. 20 rows with rows 15 to 19 visible gives 15 + 5 >= 20, so the list is at its end.
        // An empty list never counts as at its end.
        boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (end && !atEnd && listener != null) {
            listener.loadData();
        }
        atEnd = end;
    }

    public interface EndlessListener {
        void loadData();
    }
}
