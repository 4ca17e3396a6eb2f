/*
 * Draws in amber a ring stroke of 270 degrees, clockwise from the top, sized to the smaller of the
 * given diameter and the view's sides.
 */
package com.zenrano.addisney;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A three-quarter ring of the given diameter (at most the view's size), centred in the view. */
public class ArcView extends View {
	private final float size;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ArcView(Context context, float size) {
		super(context);
		this.size = size;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFFFC107);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float d = Math.min(size, Math.min(getWidth(), getHeight()));
		// The stroke is a tenth of the diameter and the radius reaches the stroke's middle, so the
		// outer edge fits d: with d 100, stroke 10 and r 45 reach 50 from the centre.
		float stroke = d / 10;
		paint.setStrokeWidth(stroke);
		float r = (d - stroke) / 2;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		canvas.drawArc(oval, -90, 270, false, paint);
	}
}
