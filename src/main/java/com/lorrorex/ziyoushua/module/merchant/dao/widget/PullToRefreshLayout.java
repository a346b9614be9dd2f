/*
 * Puts a header of height 0 above the content and grows it as the finger pulls down, moving
 * through INIT, RELEASE_TO_REFRESH, REFRESHING, DONE and back to INIT. onInterceptTouchEvent takes
 * a downward drag past the touch slop from the content while idle and canPullDown holds.
 * onTouchEvent then sizes the header from the drag and compares it with refreshDist. A release
 * past that distance holds the header open and calls the listener, and only refreshFinish leads
 * back to INIT. While REFRESHING or DONE, no new pull starts.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout whose content can be pulled down to ask for a refresh. It puts a header above
 * the content (its child from XML). Pulling starts only when the content says it can be pulled
 * down (Pullable); a content that is no Pullable is pulled when it cannot scroll up. Releasing
 * after the header is fully shown calls OnRefreshListener.onRefresh; the caller ends it with
 * refreshFinish(SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * Only this value is compared; any other result shows the failure text.
     */
    private static final int SUCCEED = 0;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;

    private int state = INIT;
    private OnRefreshListener mListener;
    private TextView headerView;
    private float downY;
    private float pullDownY;
    /**
     * 60 dp in pixels: the header height needed before a release refreshes, and the height held
     * while refreshing.
     */
    private int refreshDist;
    /**
     * Smaller moves are left to the content as taps or jitter.
     */
    private int touchSlop;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        // Index 0 with height 0 puts the header above the content and hides it; the content from
        // XML becomes child 1.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends the refresh: 0 shows success, 1 failure, then the header closes after a second.
     */
    public void refreshFinish(int refreshResult) {
        headerView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only now do pulls start again; moves in the second after refreshFinish are
                // ignored.
                state = INIT;
                headerView.setText("下拉刷新");
                setHeaderHeight(0);
            }
        }, 1000);
    }

    private View getPullableView() {
        // Child 1 is the content because the header takes index 0; with no content this gives
        // null.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean canPullDown() {
        View content = getPullableView();
        if (content == null) {
            // Without content nothing can scroll, so a pull is always allowed.
            return true;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        // canScrollVertically(-1) is true while the content can still scroll up, so a pull starts
        // only at its top.
        return !content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downY is taken here because, when the gesture is intercepted later, onTouchEvent
                // never sees this ACTION_DOWN.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only an idle layout intercepts, so a drag during REFRESHING or DONE stays with
                // the content.
                if (state == INIT && ev.getY() - downY > touchSlop && canPullDown()) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true on ACTION_DOWN keeps the later moves and the lift coming here
                // when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == INIT || state == RELEASE_TO_REFRESH) {
                    if (!canPullDown()) {
                        break;
                    }
                    // Half the finger distance, so the content follows with some resistance.
                    pullDownY = Math.max(0, (ev.getY() - downY) / 2);
                    // Example: density 2 gives refreshDist 120; a 250 px drag gives 125 and
                    // RELEASE_TO_REFRESH, a 200 px drag gives 100 and INIT.
                    setHeaderHeight((int) pullDownY);
                    if (pullDownY >= refreshDist) {
                        state = RELEASE_TO_REFRESH;
                        headerView.setText("释放立即刷新");
                    } else {
                        state = INIT;
                        headerView.setText("下拉刷新");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated as a lift, so a cancelled drag past the threshold also
                // refreshes.
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    headerView.setText("正在刷新...");
                    setHeaderHeight(refreshDist);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == INIT) {
                    setHeaderHeight(0);
                }
                // The pull distance starts from zero again with the next drag.
                pullDownY = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        /**
         * Called once for each release past the threshold; the layout stays REFRESHING until
         * refreshFinish is called.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }
}
