/*
 * Limits the field to six numeric characters and hides EditText's own text, cursor and background.
 * onDraw paints an outer frame, five dividers and one dot in each of the first length boxes
 * instead. onDraw does not call super, so none of EditText's own drawing shows.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password field: an EditText that takes at most 6 digits and draws one box per digit
 * with a dot for each digit typed instead of the text. getText() gives the digits.
 */
public class PasswordInputView extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private Paint borderPaint;
    private Paint dotPaint;
    private RectF rect = new RectF();

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setFilters replaces any filters set from XML; the cap of six means there are never more
        // dots than boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.TRANSPARENT);
        // 44 dp converted to pixels, so the boxes have room when the layout asks for no height.
        setMinHeight((int) (44 * getResources().getDisplayMetrics().density));

        float density = getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.GRAY);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is not drawn: six boxes, one dot per digit typed.
        int width = getWidth();
        int height = getHeight();
        // The frame is inset by half the stroke so its outer edge is not cut off at the view
        // bounds.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, width - half, height - half);
        canvas.drawRect(rect, borderPaint);
        // Example: width 300 gives cells of 50 and dividers at 50, 100, 150, 200 and 250.
        float cell = (float) width / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // An eighth of the smaller of cell and height: cell 50 and height 88 give radius 6.25.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < length; i++) {
            // Dot i is centred in box i, so the dots fill the boxes from the left in typing order.
            canvas.drawCircle(cell * i + cell / 2, height / 2f, radius, dotPaint);
        }
    }
}
