/*
 * A VideoView subclass adding nothing; its two-argument constructor lets layout inflation create
 * it from XML.
 */
package com.zenrano.supermaticfarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The splash screen's video view.
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
