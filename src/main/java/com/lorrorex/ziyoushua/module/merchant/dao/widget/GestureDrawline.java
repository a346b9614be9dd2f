/*
 * Draws a 3 x 3 pad and turns finger movement into a gesture code. onSizeChanged places the
 * points. onTouchEvent adds each point the finger enters to selected, once per point, and on lift
 * builds the code from their numbers, verifies or hands it on, and turns input off. onDraw paints
 * lines between the selected points in order and colours the points by state. Input stays off
 * until a caller runs clearDrawlineState, which is the only code that turns it back on.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.ziyoushua.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine points of the gesture pad and the line drawn through them. The points are numbered 1
 * to 9 row by row; a gesture is the string of the numbers in the order they were reached. When
 * the finger lifts, a verifying pad compares the gesture with the stored one and calls
 * checkedSuccess or checkedFail; a pad that is not verifying hands the gesture to
 * onGestureCodeInput. The pad then takes no input until clearDrawlineState has run.
 */
public class GestureDrawline extends View {

    /**
     * Index i holds point i + 1; onSizeChanged relies on this order to place each point by row and
     * column.
     */
    private List<GesturePoint> points = new ArrayList<>();
    /**
     * Points reached in the current gesture, in order; this order gives both the code and the
     * drawn line.
     */
    private List<GesturePoint> selected = new ArrayList<>();
    private boolean isVerify;
    private String passWord;
    private GestureCallBack callBack;
    /**
     * Set false when a gesture ends; while false every touch is swallowed.
     */
    private boolean isDrawEnable = true;
    private float moveX;
    private float moveY;
    /**
     * Tells onDraw whether to draw the trailing segment from the last point to the finger.
     */
    private boolean fingerDown = false;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStrokeWidth(2 * density);
        for (int i = 0; i < 9; i++) {
            points.add(new GesturePoint(i + 1));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square of the smaller side, centred, cut into 3 x 3 cells.
        int side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        for (int i = 0; i < 9; i++) {
            GesturePoint point = points.get(i);
            // Example: a 300 x 400 view gives side 300, cell 100 and top 50, so point 5 (i = 4)
            // sits at column 1, row 1, centre (150, 200), radius 25.
            point.centerX = left + cell * (i % 3) + cell / 2;
            point.centerY = top + cell * (i / 3) + cell / 2;
            point.radius = cell / 4;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            // Returning true still consumes the touches, so they reach no view below while the pad
            // is locked.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fingerDown = true;
                moveX = event.getX();
                moveY = event.getY();
                GesturePoint point = getPointAt(moveX, moveY);
                // A point already reached is skipped, so each number occurs at most once in the
                // code; a point the finger crosses between two others is added only if it enters
                // its hit area.
                if (point != null && !selected.contains(point)) {
                    point.state = Constants.POINT_STATE_SELECTED;
                    selected.add(point);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                fingerDown = false;
                // A touch that reached no point is not a gesture: input stays enabled and no
                // callback fires.
                if (selected.isEmpty()) {
                    invalidate();
                    break;
                }
                // Input is locked before the callbacks run, so the result stays on screen until
                // clearDrawlineState.
                isDrawEnable = false;
                String inputCode = getPassWordCode();
                if (isVerify) {
                    // A null passWord never equals the code, so verification then always fails.
                    if (inputCode.equals(passWord)) {
                        callBack.checkedSuccess();
                    } else {
                        // All selected points are marked wrong before checkedFail, so the next
                        // onDraw paints them and the line red.
                        setSelectedState(Constants.POINT_STATE_WRONG);
                        callBack.checkedFail();
                    }
                } else {
                    callBack.onGestureCodeInput(inputCode);
                }
                invalidate();
                break;
        }
        return true;
    }

    private GesturePoint getPointAt(float x, float y) {
        for (GesturePoint point : points) {
            float dx = x - point.centerX;
            float dy = y - point.centerY;
            // A hit is a squared distance within 2 r², i.e. about 1.41 times the drawn radius:
            // with radius 25, anything within about 35 px counts.
            if (dx * dx + dy * dy <= point.radius * point.radius * 2) {
                return point;
            }
        }
        return null;
    }

    private String getPassWordCode() {
        StringBuilder builder = new StringBuilder();
        // Example: points reached in the order 1, 5, 9 give "159".
        for (GesturePoint point : selected) {
            builder.append(point.num);
        }
        return builder.toString();
    }

    private void setSelectedState(int state) {
        for (GesturePoint point : selected) {
            point.state = state;
        }
    }

    /**
     * Clears the drawn gesture after delayTime ms and takes input again.
     */
    public void clearDrawlineState(long delayTime) {
        // Runs on the UI thread after the delay; until then the finished gesture stays drawn and
        // input stays locked.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (GesturePoint point : points) {
                    point.state = Constants.POINT_STATE_NORMAL;
                }
                selected.clear();
                isDrawEnable = true;
                invalidate();
            }
        }, delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setSelectedState changes every selected point together, so the first point's state
        // stands for the whole line.
        boolean wrong = !selected.isEmpty() && selected.get(0).state == Constants.POINT_STATE_WRONG;
        linePaint.setColor(wrong ? Color.RED : Color.rgb(0x33, 0x99, 0xff));
        for (int i = 1; i < selected.size(); i++) {
            GesturePoint from = selected.get(i - 1);
            GesturePoint to = selected.get(i);
            canvas.drawLine(from.centerX, from.centerY, to.centerX, to.centerY, linePaint);
        }
        if (fingerDown && !selected.isEmpty()) {
            GesturePoint last = selected.get(selected.size() - 1);
            canvas.drawLine(last.centerX, last.centerY, moveX, moveY, linePaint);
        }
        for (GesturePoint point : points) {
            switch (point.state) {
                case Constants.POINT_STATE_SELECTED:
                    pointPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
                    break;
                case Constants.POINT_STATE_WRONG:
                    pointPaint.setColor(Color.RED);
                    break;
                default:
                    pointPaint.setColor(Color.GRAY);
                    break;
            }
            pointPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(point.centerX, point.centerY, point.radius, pointPaint);
            // Normal points are drawn as a ring only; selected and wrong points also get a filled
            // centre a third of the radius.
            if (point.state != Constants.POINT_STATE_NORMAL) {
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.centerX, point.centerY, point.radius / 3, pointPaint);
            }
        }
    }

    /**
     * One point of the pad: its number, place and state (Constants.POINT_STATE_*).
     */
    private static class GesturePoint {
        /**
         * 1 to 9, row by row; appended to the code as the point is reached.
         */
        int num;
        float centerX;
        float centerY;
        float radius;
        /**
         * Normal until the finger reaches the point, selected while in a gesture, wrong after a
         * failed check; clearDrawlineState sets it back to normal.
         */
        int state = Constants.POINT_STATE_NORMAL;

        GesturePoint(int num) {
            this.num = num;
        }
    }

    public interface GestureCallBack {
        /**
         * A gesture drawn on a pad that is not verifying.
         */
        void onGestureCodeInput(String inputCode);

        /**
         * Called on lift when the code equals passWord; input stays locked.
         */
        void checkedSuccess();

        /**
         * Called after the selected points are marked wrong; input stays locked.
         */
        void checkedFail();
    }
}
