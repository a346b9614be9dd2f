package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page when the list is scrolled to its end. The header is a list row, so item positions run one
 * ahead of the data. completeRefresh() closes whichever of the two is running; hideFooter(true)
 * hides the footer and stops load-more until hideFooter(false).
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int PULL_REFRESH = 0;
    private static final int RELEASE_REFRESH = 1;
    private static final int REFRESHING = 2;

    private TextView headerView;
    private TextView footerView;
    private int headerHeight;
    private int footerHeight;
    private int downY = -1;
    /** True once the finger of this gesture has pulled the header down: the list never saw it move. */
    private boolean pulling = false;
    private int currentState = PULL_REFRESH;
    private boolean isLoadingMore = false;
    private boolean hideFooter = false;
    private OnRefreshListener listener;

    public RefreshListView(Context context) {
        super(context);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        headerView = new TextView(getContext());
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setPadding(0, padding, 0, padding);
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);

        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("正在加载...");
        footerView.setPadding(0, padding, 0, padding);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);

        setOnScrollListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    downY = (int) ev.getY();
                }
                if (currentState == REFRESHING) {
                    break;
                }
                int deltaY = (int) ev.getY() - downY;
                if (deltaY > 0 && getFirstVisiblePosition() == 0) {
                    // Half the finger distance, so the header follows with some resistance.
                    int paddingTop = -headerHeight + deltaY / 2;
                    if (deltaY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        pulling = true;
                    }
                    headerView.setPadding(0, paddingTop, 0, 0);
                    if (paddingTop >= 0 && currentState == PULL_REFRESH) {
                        currentState = RELEASE_REFRESH;
                        headerView.setText("松开刷新");
                    } else if (paddingTop < 0 && currentState == RELEASE_REFRESH) {
                        currentState = PULL_REFRESH;
                        headerView.setText("下拉刷新");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (currentState == RELEASE_REFRESH) {
                    currentState = REFRESHING;
                    headerView.setText("正在刷新...");
                    headerView.setPadding(0, 0, 0, 0);
                    if (listener != null) {
                        listener.onPullRefresh();
                    }
                } else if (currentState == PULL_REFRESH) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                if (pulling) {
                    // The list took the gesture for a tap on the row under the finger: a pull
                    // ends it as cancelled, so that no row opens.
                    pulling = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.onTouchEvent(cancel);
                    cancel.recycle();
                    return handled;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            if (getLastVisiblePosition() == getCount() - 1 && !isLoadingMore && !hideFooter
                    && currentState != REFRESHING) {
                isLoadingMore = true;
                footerView.setPadding(0, 0, 0, 0);
                setSelection(getCount() - 1);
                if (listener != null) {
                    listener.onLoadingMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Ends a refresh or a load-more, hiding the header or the footer again.
     */
    public void completeRefresh() {
        if (isLoadingMore) {
            isLoadingMore = false;
            footerView.setPadding(0, -footerHeight, 0, 0);
        }
        if (currentState == REFRESHING || currentState == RELEASE_REFRESH) {
            currentState = PULL_REFRESH;
            headerView.setText("下拉刷新");
            headerView.setPadding(0, -headerHeight, 0, 0);
        }
    }

    /**
     * true when every page is loaded: the footer stays hidden and scrolling to the end asks for
     * nothing more.
     */
    public void hideFooter(boolean hide) {
        hideFooter = hide;
        if (hide) {
            isLoadingMore = false;
            footerView.setPadding(0, -footerHeight, 0, 0);
        }
    }

    public boolean getHideFooter() {
        return hideFooter;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onPullRefresh();

        void onLoadingMore();
    }
}
