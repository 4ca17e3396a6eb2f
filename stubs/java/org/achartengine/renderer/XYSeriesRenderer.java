package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** Stands in for the AChartEngine library's series renderer: line colour, points, fill below. */
public class XYSeriesRenderer {
	private int mColor = Color.BLUE;
	/**
	 * This is null until set, while AChartEngine defaults to PointStyle.POINT.
	 */
	private PointStyle mPointStyle;
	private boolean mFillBelowLine;
	private int mFillBelowLineColor = Color.argb(125, 0, 0, 200);
	private boolean mFillPoints;

	public void setColor(int color) { mColor = color; }
	public void setPointStyle(PointStyle style) { mPointStyle = style; }
	public void setFillBelowLine(boolean fill) { mFillBelowLine = fill; }
	public void setFillBelowLineColor(int color) { mFillBelowLineColor = color; }
	public void setFillPoints(boolean fill) { mFillPoints = fill; }

	public int getColor() { return mColor; }
	public PointStyle getPointStyle() { return mPointStyle; }
	public boolean isFillBelowLine() { return mFillBelowLine; }
	public int getFillBelowLineColor() { return mFillBelowLineColor; }
	public boolean isFillPoints() { return mFillPoints; }
}
