/*
 * Each frame rotates the view from mFromDegrees towards mToDegrees in proportion to the
 * interpolated time. It also moves the view along Z by mDepthZ, scaled by the time or its
 * complement, about the given centre.
 */
package com.zenrano.crossmarketing.customs;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view around its Y axis, moving it away (reverse) or towards the viewer in depth. */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private final Camera mCamera = new Camera();

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// With reverse, the depth grows from 0 to mDepthZ and pushes the view away; otherwise it
		// shrinks from mDepthZ to 0 and brings the view forward. At time 0.25 and depth 300,
		// reverse gives 75 and the other case 225.
		mCamera.translate(0.0f, 0.0f, mDepthZ * (mReverse ? interpolatedTime : 1.0f - interpolatedTime));
		mCamera.rotateY(mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Shifting the centre to the origin first and back after makes the turn happen about
		// (centerX, centerY).
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
