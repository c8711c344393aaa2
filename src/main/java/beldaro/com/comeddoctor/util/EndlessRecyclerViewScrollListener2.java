/*
 * Wraps the scroll listener so the view last passed to onScrolled is handed on to a three-argument
 * onLoadMore.
 */
package beldaro.com.comeddoctor.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// EndlessRecyclerViewScrollListener that also passes the scrolled RecyclerView.
public abstract class EndlessRecyclerViewScrollListener2 extends EndlessRecyclerViewScrollListener {

    private RecyclerView view;

    public EndlessRecyclerViewScrollListener2(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Saved before calling super, because the base class may call onLoadMore synchronously
        // inside onScrolled and the view must already be set then.
        this.view = view;
        super.onScrolled(view, dx, dy);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        onLoadMore(page, totalItemsCount, view);
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
