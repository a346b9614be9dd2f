/*
 * Draws a ring chart of up to four integer shares: each positive share becomes a colored pie wedge
 * sized by its part of the sum, and a white disc over the middle turns the pie into a ring.
 * onMeasure sets the square bounds, radii and the RectF that onDraw uses, so drawing depends on a
 * measure pass having run first. The setters only store values and never redraw, so callers set
 * the shares and then call refalsh().
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.ziyoushua.R;

public class LoopView extends View {

	private Paint loopPaint;
	
	/**
	 * The four shares, drawn in this order clockwise from angle 0 (3 o'clock on a Canvas); only
	 * their ratios to the sum matter.
	 */
	private int xx=0;
	private int yy=0;
	private int zz=0;
	private int ee=0;
	/**
	 * Square bounds of the pie, rebuilt on every measure pass and null before the first one.
	 */
	private RectF rect;
	
	private int width, height, mAscent;
	
	private float outerRadius;
	private float innerRadius;
	private float center_x;
	private float center_y;
	private float barWidth = 15.0F;
	private int angle = 90;
	private int startAngle = 270; //this value is fixed
	private int count =1;
	private int maxCount = 4;
	private int textSize =47;
	
	private float left;
	private float right;
	private float top;
	private float bottom;
	
	
	/**
	 * The constructor for the LoopView
	 * @param context
	 */
	public LoopView(Context context) {
		super(context);
		loopPaint = new Paint();
	}
	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loopPaint = new Paint();
	}
	public LoopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loopPaint = new Paint();
	}
	public void setXx(int xx) {
		this.xx = xx;
	}
	public int getXx() {
		return xx;
	}
	public void setYy(int yy) {
		this.yy = yy;
	}
	public int getYy() {
		return yy;
	}
	public void setZz(int zz) {
		this.zz = zz;
	}
	public int getZz() {
		return zz;
	}
	public void setEe(int ee) {
		this.ee = ee;
	}
	public int getEe() {
		return ee;
	}
	public void setCount(int c){
		this.count = c;
	}
	public int getCount(){
		return this.count;
	}
	public void setMaxCount(int c){
		this.maxCount = c;
	}
	public int getMaxCount(){
		return this.maxCount;
	}
	public void setTextSize(int c){
		this.textSize =c;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// resolveSize returns the parent's size when exact, the smaller of 80 and the limit when
		// at-most, and 80 when unspecified, so wrap_content gives at most 80 pixels.
		width = resolveSize(80, widthMeasureSpec);
		height = resolveSize(80, heightMeasureSpec);
		// The shorter side sets the circle: 300x200 gives center (150,100), outerRadius 100,
		// barWidth 20, innerRadius 80 and rect (50,0,250,200); halving is integer division, so a
		// width of 301 still centers at 150.
		int i = (width > height) ? height: width;
		center_x = width / 2;
		center_y = height / 2;
		outerRadius = i / 2;
		barWidth = outerRadius/5;
		innerRadius = outerRadius - barWidth;
		left 	= center_x - outerRadius;
		right 	= center_x + outerRadius;
		top 	= center_y - outerRadius;
		bottom 	= center_y + outerRadius;
		rect = new RectF();
		rect.set(left,top,right,bottom);
		
		// Replaces the size super.onMeasure stored with the resolved width and height.
		setMeasuredDimension(width, height);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The four patterns below fill the shares in order; any other mix with a positive share,
		// such as yy>0 with xx==0, is drawn by the last branch, which skips zero shares.
		if(xx>0&&yy==0&&zz==0&&ee==0)
		{
			// Only the first share is positive, so it fills the whole disc with no gap.
			loopPaint.setColor(getResources().getColor(R.color.circlered));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 0, 360, true, loopPaint);
		}
		else if(xx>0&&yy>0&&zz==0&&ee==0)
		{
			loopPaint.setColor(getResources().getColor(R.color.circlered));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			// Each sweep is the share's truncated part of 360 minus 5, leaving a 5-degree gap
			// before the next start; xx=1, yy=2 gives red from 0 sweeping 115 and blue from 120
			// sweeping 235.
			canvas.drawArc(rect, 0, 360*xx/(xx+yy)-5, true, loopPaint);
			
			loopPaint.setColor(getResources().getColor(R.color.circlelue));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 360*xx/(xx+yy), 360*yy/(xx+yy)-5, true, loopPaint);
		}
		else if(xx>0&&yy>0&&zz>0&&ee==0)
		{
			loopPaint.setColor(getResources().getColor(R.color.circlered));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			// Starts are running sums of truncated sweeps: xx=1, yy=2, zz=4 gives sweeps of 51,
			// 102 and 205 starting at 0, 51 and 153, so truncation can leave a few degrees
			// unpainted besides the gaps.
			canvas.drawArc(rect, 0, 360*xx/(xx+yy+zz)-5, true, loopPaint);
			
			loopPaint.setColor(getResources().getColor(R.color.circlelue));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 360*xx/(xx+yy+zz), 360*yy/(xx+yy+zz)-5, true, loopPaint);
			
			loopPaint.setColor(getResources().getColor(R.color.circlelan));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 360*xx/(xx+yy+zz)+360*yy/(xx+yy+zz), 360*zz/(xx+yy+zz)-5, true, loopPaint);
		}
		else if(xx>0&&yy>0&&zz>0&&ee>0)
		{
			loopPaint.setColor(getResources().getColor(R.color.circlered));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 0, 360*xx/(xx+yy+zz+ee)-5, true, loopPaint);
			
			loopPaint.setColor(getResources().getColor(R.color.circlelue));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 360*xx/(xx+yy+zz+ee), 360*yy/(xx+yy+zz+ee)-5, true, loopPaint);
			
			loopPaint.setColor(getResources().getColor(R.color.circlelan));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 360*xx/(xx+yy+zz+ee)+360*yy/(xx+yy+zz+ee), 360*zz/(xx+yy+zz+ee)-5, true, loopPaint);
			
			loopPaint.setColor(getResources().getColor(R.color.circlehuang));
			loopPaint.setAntiAlias(true);
			loopPaint.setStrokeWidth(25);
			canvas.drawArc(rect, 360*xx/(xx+yy+zz+ee)+360*yy/(xx+yy+zz+ee)+360*zz/(xx+yy+zz+ee), 360*ee/(xx+yy+zz+ee)-5, true, loopPaint);
		}
		else if(xx+yy+zz+ee>0)
		{
			int[] shares = {xx, yy, zz, ee};
			int[] colors = {R.color.circlered, R.color.circlelue, R.color.circlelan, R.color.circlehuang};
			// Running start angle; skipped shares add nothing, so each drawn wedge starts right
			// after the previous drawn one.
			int start = 0;
			for (int i = 0; i < shares.length; i++) {
				if (shares[i] > 0) {
					loopPaint.setColor(getResources().getColor(colors[i]));
					loopPaint.setAntiAlias(true);
					loopPaint.setStrokeWidth(25);
					// A share that fills the whole pie has no gap, as in the first branch.
					int sweep = 360*shares[i]/(xx+yy+zz+ee);
					canvas.drawArc(rect, start, sweep == 360 ? 360 : sweep-5, true, loopPaint);
					start += sweep;
				}
			}
		}

		// Runs in every case, so with no positive share only the white disc appears.
		loopPaint.setColor(Color.WHITE);
		loopPaint.setAntiAlias(true);
		loopPaint.setStrokeWidth(15);
		// Radius is innerRadius, which scales with the measured size; drawn last so it sits
		// over the sectors.
		canvas.drawCircle(center_x, center_y, innerRadius, loopPaint);
	}
	/**
	 * Schedules onDraw through invalidate(), which must be called on the main thread.
	 */
	public void refalsh()
	{
		invalidate();
	}
}
