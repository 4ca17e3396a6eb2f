/*
 * Draws the line chart itself from the dataset and renderer it is given, while AChartEngine's
 * GraphicalView is built around a chart object that does the drawing and also handles touch zoom
 * and pan, which this stub leaves out; of the point styles only circles are drawn.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Stands in for the AChartEngine library's chart view: draws a line chart (margins, grid, axes,
 * text labels, each series as a line with its points and the fill below it) from the dataset and
 * the renderer. The X labels get a row below the bottom margin.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = mRenderer;
		int[] m = r.getMargins();
		float size = r.getLabelsTextSize();
		int w = getWidth(), h = getHeight();
		float left = m[1], top = m[0], right = w - m[3];
		float bottom = h - m[2] - (r.getXTextLabels().isEmpty() ? 0 : size * 4 / 3 + 4);
		double sx = (right - left) / (r.getXAxisMax() - r.getXAxisMin());
		double sy = (bottom - top) / (r.getYAxisMax() - r.getYAxisMin());

		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(r.getMarginsColor());
		canvas.drawRect(0, 0, w, top, mPaint);
		canvas.drawRect(0, bottom, w, h, mPaint);
		canvas.drawRect(0, top, left, bottom, mPaint);
		canvas.drawRect(right, top, w, bottom, mPaint);

		mPaint.setTextSize(size);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> e : r.getXTextLabels().entrySet()) {
			float x = (float) (left + (e.getKey() - r.getXAxisMin()) * sx);
			if (r.isShowGridX()) {
				mPaint.setColor(r.getGridColor());
				canvas.drawLine(x, top, x, bottom, mPaint);
			}
			mPaint.setColor(r.getXLabelsColor());
			canvas.drawText(e.getValue(), x, bottom + size * 4 / 3, mPaint);
		}
		Paint.Align align = r.getYLabelsAlign();
		mPaint.setTextAlign(align);
		float lx = align == Paint.Align.RIGHT ? left - 4 : align == Paint.Align.LEFT ? left + 4 : left;
		for (Map.Entry<Double, String> e : r.getYTextLabels().entrySet()) {
			float y = (float) (bottom - (e.getKey() - r.getYAxisMin()) * sy);
			if (r.isShowGridY()) {
				mPaint.setColor(r.getGridColor());
				canvas.drawLine(left, y, right, y, mPaint);
			}
			mPaint.setColor(r.getYLabelsColor());
			canvas.drawText(e.getValue(), lx, y + size / 3, mPaint);
		}
		if (r.isShowAxes()) {
			mPaint.setColor(r.getAxesColor());
			canvas.drawLine(left, bottom, right, bottom, mPaint);
			canvas.drawLine(left, top, left, bottom, mPaint);
		}

		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer sr = r.getSeriesRendererAt(s);
			int n = series.getItemCount();
			float[] pts = new float[n * 2];
			Path line = new Path();
			for (int i = 0; i < n; i++) {
				pts[2 * i] = (float) (left + (series.getX(i) - r.getXAxisMin()) * sx);
				pts[2 * i + 1] = (float) (bottom - (series.getY(i) - r.getYAxisMin()) * sy);
				if (i == 0) {
					line.moveTo(pts[0], pts[1]);
				} else {
					line.lineTo(pts[2 * i], pts[2 * i + 1]);
				}
			}
			if (sr.isFillBelowLine()) {
				Path fill = new Path(line);
				fill.lineTo(pts[2 * n - 2], bottom);
				fill.lineTo(pts[0], bottom);
				fill.close();
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(sr.getFillBelowLineColor());
				canvas.drawPath(fill, mPaint);
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(2);
			mPaint.setColor(sr.getColor());
			canvas.drawPath(line, mPaint);
			if (sr.getPointStyle() == PointStyle.CIRCLE) {
				mPaint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int i = 0; i < n; i++) {
					canvas.drawCircle(pts[2 * i], pts[2 * i + 1], r.getPointSize(), mPaint);
				}
			}
		}
	}
}
