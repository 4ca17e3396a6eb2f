/*
 * Tilts each gallery child around its Y axis by up to 30 degrees, in proportion to how far the
 * child's centre lies from the gallery's centre.
 */
package com.zenrano.crossmarketing.customs;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/** The gallery of the cross-marketing screen; items away from the centre are turned a little. */
public class GalleryFlow extends Gallery {
	private static final float MAX_ANGLE = 30;
	private final Camera mCamera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float center = getWidth() / 2f;
		float w = child.getWidth() / 2f, h = child.getHeight() / 2f;
		// A child centred in the gallery gets 0, and one centred on the left edge gets the full
		// 30. With width 400, center 200, child left 0 and child width 100, the angle is 30 * (200
		// - 0 - 50) / 200 = 22.5. The zero check avoids dividing by zero before layout.
		float angle = center == 0 ? 0 : MAX_ANGLE * (center - child.getLeft() - w) / center;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix m = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle)));
		mCamera.getMatrix(m);
		mCamera.restore();
		// Moving the child's centre to the origin before the rotation and back after makes it turn
		// about its own centre, not its top-left corner.
		m.preTranslate(-w, -h);
		m.postTranslate(w, h);
		return true;
	}
}
