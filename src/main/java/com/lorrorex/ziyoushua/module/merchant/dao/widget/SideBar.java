/*
 * Draws the 28 labels of letters in equal slots down the view's height and maps each touch's Y
 * position to one of those slots. dispatchTouchEvent takes every touch event itself, and only when
 * the touched slot changes does it update choose, notify the listener, update the text view and
 * redraw. onDraw then reads choose to paint that label red. Lifting or cancelling the touch resets
 * choose to -1 and hides the text view.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index drawn down the side of a list: "热" (the popular banks at the top), A to Z and #.
 * Touching or sliding over a letter reports it to the listener and shows it in the text view set
 * with setTextView while the finger is down.
 */
public class SideBar extends View {

    /**
     * The array order is the slot order: index 0 is the top slot, so a touch in slot i reports
     * letters[i].
     */
    private static final String[] letters = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into letters of the highlighted slot; -1 means no slot is touched and every label is
     * drawn dark grey.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each label gets an equal share of the height; for example, a 560 px view gives 560 / 28
        // = 20 px per slot.
        float singleHeight = (float) height / letters.length;
        // Text fills 80% of a slot but is capped at 14dp; with 20 px slots and density 2 the size
        // is min(16, 28) = 16 px.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            float x = width / 2f - paint.measureText(letters[i]) / 2f;
            // y is the text baseline at the bottom of slot i, so slot 0 is drawn on 0..20 px and
            // slot 1 on 20..40 px.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Touch Y scaled to a slot index; y = 300 in a 560 px view gives (int) 15.0 = 15, which is
        // "O". The cast truncates toward zero, so a Y slightly above the top still maps to slot 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Up and cancel are handled before any range check, so lifting the finger anywhere, even
        // outside the view, clears the selection.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Skipping the unchanged index keeps the listener from firing again on every move inside
        // the same slot; indexes outside 0..27, from dragging past the ends, are ignored.
        if (index != choose && index >= 0 && index < letters.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
            }
            if (textDialog != null) {
                textDialog.setText(letters[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Returning true for every event keeps the move and up events of a touch coming to this
        // view after the down.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
