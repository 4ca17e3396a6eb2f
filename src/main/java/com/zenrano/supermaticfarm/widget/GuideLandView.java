/*
 * Draws a pointing-hand bitmap at a stored point and pulses it between a small and a large image.
 * The point comes from a target view's screen location or from raw coordinates. startGuide shows
 * the view and starts a thread that swaps the image every 300 ms and posts invalidate through
 * handler. stopGuide clears isLoop and the thread reference, and the loop checks both after each
 * sleep.
 */
package com.zenrano.supermaticfarm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenrano.supermaticfarm.R;

public class GuideLandView extends ImageView {
	
	private Bitmap mapSmallHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_small);
	private Bitmap mapBigHand = BitmapFactory.decodeResource(getResources(), R.drawable.hand_big);
	/**
	 * The view starts on the small image, and the identity check in ThreadAnim works because
	 * mapHand only ever holds one of these two references.
	 */
	private Bitmap mapHand = mapSmallHand;
	
	private boolean isLoop = true;		// 动画是否播放
	private ThreadAnim thread;
	private Paint paint;
	private int left;					// 画的坐标
	private int top;
	
	public GuideLandView(Context context) {
		super(context);
	}
	
	public GuideLandView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	private void setLeftTop(int left, int top) {
		this.left = left;
		this.top = top;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint();
		canvas.drawBitmap(mapHand, left, top, paint);	// left, top 是手掌尖头位置
		invalidate();
	}
	
	public void setAnimatonIsLoop(boolean is) {
		isLoop = is;
	}
	
	public void startAnimation() {
		// A new thread starts only if none is alive. After stopGuide the reference is null, so an
		// old thread that is still sleeping exits at its next check, since thread no longer equals
		// it.
		if(thread == null || !thread.isAlive()) {
			thread = new ThreadAnim();
			thread.start();
		}
	}
	
	private Handler handler = new Handler() {
	};
	
	// 每300毫秒切换大小手图并在主线程重绘
	private class ThreadAnim extends Thread {
		@Override
		public void run() {
			try {
				while(isLoop && thread == this) {
					
					Thread.sleep(300);
					if(mapSmallHand == mapHand) {
						mapHand = mapBigHand;
					}else {
						mapHand = mapSmallHand;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							invalidate();
						}
					});
				}
			} catch (Exception e) {
				// An interruption during sleep stops the looping until startGuide sets isLoop
				// again.
				isLoop = false;
				Log.e("e", e.toString());
			}
		}
	}
	
	// 保证相对与view的中间开始出现指导动画
	public void setBeGuideViewTopLeft(View targeView) {
		try {
			int[] array = new int[2];
			int w = targeView.getWidth();
			int h = targeView.getHeight();
			targeView.getLocationOnScreen(array);
			// Width and height are halved to aim at the target's centre: a view at (100, 200)
			// sized 80 by 40 gives (140, 220).
			setLeftTop(array[0] + (w >> 1), array[1] + (h >> 1));
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
	}
	
	public void setBeGuideViewTopLeft(int left, int top) {
		try {
			setLeftTop(left, top);
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
	}
	
	public void setBeGuideViewTopLeft(View targeView, int offsetLeft, int offsetTop) {
		try {
			int[] array = new int[2];
			targeView.getLocationOnScreen(array);
			setLeftTop(array[0]+offsetLeft, array[1]+offsetTop);
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
	}
	
	public void startGuide() {
		setVisibility(View.VISIBLE);
		setAnimatonIsLoop(true);
		startAnimation();
		invalidate();
	}
	
	public void stopGuide() {
		setAnimatonIsLoop(false);
		setVisibility(View.GONE);
		if(thread != null) {
			thread = null;
		}
	}
}
