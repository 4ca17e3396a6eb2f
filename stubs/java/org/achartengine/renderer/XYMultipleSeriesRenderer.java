package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stands in for the AChartEngine library's chart renderer. Titles, legend, zoom, pan and the
 * automatic label counts are only stored: the chart is static and labelled by text labels. One Y
 * scale.
 */
public class XYMultipleSeriesRenderer {
	private float mAxisTitleTextSize, mChartTitleTextSize, mLegendTextSize;
	private float mLabelsTextSize = 10, mPointSize = 3;
	private int[] mMargins = { 20, 30, 10, 20 };
	private int mMarginsColor = Color.TRANSPARENT;
	private boolean mShowLegend = true, mZoomEnabled = true, mPanEnabled = true;
	private double mXMin, mXMax = 1, mYMin, mYMax = 1;
	private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
	private int mXLabelsColor = Color.LTGRAY, mYLabelsColor = Color.LTGRAY;
	private int mXLabels = 5, mYLabels = 5;
	private int mGridColor = Color.GRAY, mAxesColor = Color.LTGRAY;
	private boolean mShowGridX, mShowGridY, mShowAxes = true;
	private final TreeMap<Double, String> mXTextLabels = new TreeMap<Double, String>();
	private final TreeMap<Double, String> mYTextLabels = new TreeMap<Double, String>();
	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();

	public void setAxisTitleTextSize(float size) { mAxisTitleTextSize = size; }
	public void setChartTitleTextSize(float size) { mChartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
	public void setLegendTextSize(float size) { mLegendTextSize = size; }
	public void setPointSize(float size) { mPointSize = size; }
	/** Top, left, bottom, right, in pixels. */
	public void setMargins(int[] margins) { mMargins = margins; }
	public void setMarginsColor(int color) { mMarginsColor = color; }
	public void setShowLegend(boolean show) { mShowLegend = show; }
	public void setZoomEnabled(boolean enabled) { mZoomEnabled = enabled; }
	public void setPanEnabled(boolean enabled) { mPanEnabled = enabled; }
	public void setXAxisMin(double min) { mXMin = min; }
	public void setXAxisMax(double max) { mXMax = max; }
	public void setYAxisMin(double min) { mYMin = min; }
	public void setYAxisMax(double max) { mYMax = max; }
	public void setYLabelsAlign(Paint.Align align) { mYLabelsAlign = align; }
	public void setXLabelsColor(int color) { mXLabelsColor = color; }
	/**
	 * The scale argument is ignored and one colour is kept for every Y label, unlike AChartEngine,
	 * which stores a separate colour for each Y scale index.
	 */
	public void setYLabelsColor(int scale, int color) { mYLabelsColor = color; }
	public void setXLabels(int count) { mXLabels = count; }
	public void setYLabels(int count) { mYLabels = count; }
	public void setGridColor(int color) { mGridColor = color; }
	public void setShowGrid(boolean show) { mShowGridX = show; mShowGridY = show; }
	/** Grid lines at the X labels. */
	public void setShowGridX(boolean show) { mShowGridX = show; }
	/** Grid lines at the Y labels. */
	public void setShowGridY(boolean show) { mShowGridY = show; }
	public void setAxesColor(int color) { mAxesColor = color; }
	public void setShowAxes(boolean show) { mShowAxes = show; }
	public void addXTextLabel(double x, String text) { mXTextLabels.put(x, text); }
	public void addYTextLabel(double y, String text) { mYTextLabels.put(y, text); }
	public void addSeriesRenderer(XYSeriesRenderer renderer) { mRenderers.add(renderer); }

	public float getLabelsTextSize() { return mLabelsTextSize; }
	public float getPointSize() { return mPointSize; }
	public int[] getMargins() { return mMargins; }
	public int getMarginsColor() { return mMarginsColor; }
	public double getXAxisMin() { return mXMin; }
	public double getXAxisMax() { return mXMax; }
	public double getYAxisMin() { return mYMin; }
	public double getYAxisMax() { return mYMax; }
	public Paint.Align getYLabelsAlign() { return mYLabelsAlign; }
	public int getXLabelsColor() { return mXLabelsColor; }
	public int getYLabelsColor() { return mYLabelsColor; }
	public int getGridColor() { return mGridColor; }
	public boolean isShowGridX() { return mShowGridX; }
	public boolean isShowGridY() { return mShowGridY; }
	public int getAxesColor() { return mAxesColor; }
	public boolean isShowAxes() { return mShowAxes; }
	public TreeMap<Double, String> getXTextLabels() { return mXTextLabels; }
	public TreeMap<Double, String> getYTextLabels() { return mYTextLabels; }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }
}
