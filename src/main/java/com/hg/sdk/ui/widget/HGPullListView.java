/*
 * A ListView with a text header and footer: dragging down from the top of the list past a
 * threshold fires a refresh, while tapping the footer, or scrolling to the end when enabled, fires
 * load-more. Touch handling records a gesture's start Y only when the first visible position is 0,
 * stretches the header padding by half the drag, and on release compares the drag with
 * PULL_DISTANCE. isRefreshing and isLoadingMore block repeat calls until the owner calls
 * doneRefresh or doneMore, so each must be called when its load ends.
 */
package com.hg.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、底部加载更多的列表
 */
public class HGPullListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * One callback type serves both directions; the list passes itself as the first argument.
     */
    public interface PullListViewListener {
        /**
         * @param isRefresh true 为下拉刷新，false 为加载更多
         */
        boolean onRefreshOrMore(HGPullListView dynamicListView, boolean isRefresh);
    }

    /**
     * Compared with the raw drag, not the halved padding, so the text switches when the header has
     * grown by 75 px.
     */
    private static final int PULL_DISTANCE = 150; // 触发刷新的下拉距离（像素）

    private TextView headerTv;
    private TextView footerTv;
    private PullListViewListener refreshListener;
    private PullListViewListener moreListener;
    /**
     * On by default, so reaching the end of a list taller than the screen loads more without a
     * tap.
     */
    private boolean doMoreWhenBottom = true;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * -1 means no pull in progress; any value of 0 or more is the Y where a pull began at the top
     * of the list.
     */
    private float downY = -1;

    public HGPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerTv = createTip(context, "下拉刷新");
        // Added as not selectable with no data, so the tip rows take no list selection.
        addHeaderView(headerTv, null, false);
        footerTv = createTip(context, "点击加载更多");
        footerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doMore();
            }
        });
        addFooterView(footerTv, null, false);
        // The view listens to its own scrolling to detect when the bottom is reached.
        setOnScrollListener(this);
    }

    private TextView createTip(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 30, 0, 30);
        return textView;
    }

    public void setOnRefreshListener(PullListViewListener listener) {
        refreshListener = listener;
    }

    public void setOnMoreListener(PullListViewListener listener) {
        moreListener = listener;
    }

    /**
     * 滑到底部时是否自动加载更多；否则点击底部加载
     */
    public void setDoMoreWhenBottom(boolean doMoreWhenBottom) {
        this.doMoreWhenBottom = doMoreWhenBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that starts further down the list never becomes a pull, since downY
                // stays -1 for it.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // While a refresh runs, the header is left unchanged.
                if (downY >= 0 && !isRefreshing) {
                    float distance = ev.getY() - downY;
                    // Example: a 200 px drag gives top padding 30 + 100 = 130 and, since 200 >
                    // 150, the release prompt; an upward drag is clamped to no extra padding.
                    headerTv.setPadding(0, 30 + (int) Math.max(0, distance / 2), 0, 30);
                    headerTv.setText(distance > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like release, so a cancelled drag past the threshold still
                // refreshes.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
                    doRefresh();
                }
                // Padding snaps back and downY resets whether or not a refresh fired.
                headerTv.setPadding(0, 30, 0, 30);
                downY = -1;
                break;
        }
        // The event is always passed on, so ordinary scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void doRefresh() {
        // No-op while a refresh is pending or when no listener is set.
        if (isRefreshing || refreshListener == null) {
            return;
        }
        isRefreshing = true;
        headerTv.setText("正在刷新...");
        refreshListener.onRefreshOrMore(this, true);
    }

    private void doMore() {
        // This guard stops onScroll, which fires repeatedly at the bottom, from starting a second
        // load.
        if (isLoadingMore || moreListener == null) {
            return;
        }
        isLoadingMore = true;
        footerTv.setText("正在加载...");
        moreListener.onRefreshOrMore(this, false);
    }

    /**
     * Called by the owner when its refresh finishes; until then further pulls do nothing.
     */
    public void doneRefresh() {
        isRefreshing = false;
        headerTv.setText("下拉刷新");
    }

    public void doneMore() {
        isLoadingMore = false;
        footerTv.setText("点击加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts include the header and footer. Example: 20 items, 8 visible, first visible 12
        // gives 12 + 8 >= 20, so more loads; with all 8 items on screen, total is not above
        // visible and nothing fires.
        if (doMoreWhenBottom && totalItemCount > visibleItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            doMore();
        }
    }
}
