/*
 * Collects finger strokes into a white bitmap the size of the view and shows them. The stroke in
 * progress lives in path and is drawn over the bitmap by onDraw; on finger lift it is painted into
 * the bitmap through bitmapCanvas and cleared. onSizeChanged must have run with a non-zero size
 * before strokes are kept, because until then bitmapCanvas is null and finished strokes are
 * dropped. chuanruContext must be called for the listener to hear about finished strokes.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.ziyoushua.interfaces.DrawBoardListener;

/**
 * 手写签名板：手指划过的笔画画在一张与控件同大的白底位图上。
 * 每画完一笔通知 DrawBoardListener.gaibianbtColor()。
 */
public class DrawBoard extends View {

	/**
	 * One shared paint: black, 8 px round strokes, used both for the live path and when committing
	 * it to the bitmap.
	 */
	private Paint paint;
	private Path path;
	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	/**
	 * Last touch point, the control point of the next smoothing curve.
	 */
	private float lastX, lastY;
	/**
	 * 由 chuanruContext 传入的页面，画完一笔后回调它
	 */
	private DrawBoardListener listener;

	public DrawBoard(Context context) {
		super(context);
		init();
	}

	public DrawBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(8);
		path = new Path();
	}

	/**
	 * 传入页面；页面须实现 DrawBoardListener
	 */
	public void chuanruContext(Context context) {
		// Throws ClassCastException if the context does not implement DrawBoardListener.
		this.listener = (DrawBoardListener) context;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bitmap.createBitmap rejects a zero or negative width or height, so a collapsed view
		// keeps its old bitmap.
		if (w <= 0 || h <= 0) {
			return;
		}
		Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas newCanvas = new Canvas(newBitmap);
		newCanvas.drawColor(Color.WHITE);
		// 尺寸变化时保留已经写好的签名
		if (bitmap != null) {
			newCanvas.drawBitmap(bitmap, 0, 0, null);
			// The old bitmap has already been copied onto the new one, so its pixels can be freed.
			bitmap.recycle();
		}
		bitmap = newBitmap;
		bitmapCanvas = newCanvas;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		// 正在画的一笔
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Curves to the midpoint of the last and current points with the last point as
			// control, which smooths the line; from last (10,10) to touch (20,30) the segment ends
			// at (15,20).
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// The move steps stop at midpoints, so this closes the stroke at the actual lift
			// point.
			path.lineTo(x, y);
			// 一笔写完，落到位图上
			if (bitmapCanvas != null) {
				bitmapCanvas.drawPath(path, paint);
			}
			path.reset();
			if (listener != null) {
				listener.gaibianbtColor();
			}
			break;
		default:
			// Other actions are not consumed and cause no redraw.
			return false;
		}
		// Redraws so the live path or the committed stroke shows at once.
		invalidate();
		return true;
	}

	/**
	 * 清除签名
	 */
	public void clearSignature() {
		path.reset();
		if (bitmapCanvas != null) {
			bitmapCanvas.drawColor(Color.WHITE);
		}
		invalidate();
	}

	/**
	 * 得到签名图片（一份拷贝，调用方可自行回收）
	 */
	public Bitmap getSignatureBitmap() {
		if (bitmap == null) {
			return null;
		}
		// Returns an immutable ARGB_8888 copy, so later drawing does not change the returned
		// image; null before the first valid size.
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
