package com.talronex.reviewmanagersystem.utils;

import android.widget.AbsListView;

/**
 * Scroll listener that calls loadMore once each time the end of the list gets within threshold
 * items.
 */
public abstract class LazyLoader implements AbsListView.OnScrollListener
{
    /**
     * The threshold used when the default constructor is called.
     */
    private static final int DEFAULT_THRESHOLD = 10;

    /**
     * Starts as true, so no load fires until the first count is seen; an empty adapter with total
     * 0 never ends loading, because 0 is not greater than 0.
     */
    private boolean loading = true;

    private int previousTotal = 0;
    private int threshold = DEFAULT_THRESHOLD;

    // Default constructor
    public LazyLoader() {}

    // Constructor receiving threshold parameter
    public LazyLoader(int threshold)
    {
        this.threshold = threshold;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The item count grew, so the previous load has finished
        if (loading && (totalItemCount > previousTotal))
        {
            loading = false;
            previousTotal = totalItemCount;
        }

        // For example, with 50 items and a threshold of 10, a load fires once the last visible
        // position reaches 40.
        if (!loading && (firstVisibleItem + visibleItemCount >= totalItemCount - threshold))
        {
            // Set before loadMore so that later scroll events do not start a second load; it
            // clears after the item count grows, or when the load failed.
            loading = true;

            loadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Called when the load that loadMore started failed, so that the next scroll near the end
     * loads again.
     */
    public void loadFailed() {
        loading = false;
    }

    // Don't take any special action on changed
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    public abstract void loadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
