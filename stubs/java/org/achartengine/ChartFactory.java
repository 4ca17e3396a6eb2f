package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Stands in for the AChartEngine library's chart factory: only the line chart. */
public class ChartFactory {

	/**
	 * This stub makes no checks; AChartEngine throws IllegalArgumentException when the dataset or
	 * renderer is null or their series counts differ.
	 */
	public static GraphicalView getLineChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
