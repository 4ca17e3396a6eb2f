package org.achartengine.chart;

/** Stands in for the AChartEngine library's point styles: only the circle is drawn. */
public enum PointStyle {
	/**
	 * Only CIRCLE exists here; AChartEngine also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
	 */
	CIRCLE
}
