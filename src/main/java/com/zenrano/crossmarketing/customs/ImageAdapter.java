/*
 * Decodes each icon resource and draws it with a faded mirror of its lower half below. It serves
 * the results to a Gallery with a count of Integer.MAX_VALUE, so positions wrap around the icons
 * by modulo. createReflectedImages must run before any getView, as it fills mImages; release
 * recycles them all afterwards. The installed map is used only to find which icon belongs to
 * CrossMarketing.packageName.
 */
package com.zenrano.crossmarketing.customs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrano.crossmarketing.CrossMarketing;

import java.util.HashMap;

/** Circular adapter of the apps' icons, each with its reflection below. */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private final Integer[] mIcons;
	/**
	 * Keys are icon indices and values the package installed at that index; indices of apps not
	 * installed are absent.
	 */
	private final HashMap<Integer, String> mInstalled;
	private Bitmap[] mImages;

	public ImageAdapter(Context context, Integer[] icons, HashMap<Integer, String> installedMap) {
		mContext = context;
		mIcons = icons;
		mInstalled = installedMap;
	}

	/** Builds the reflected images; returns the index of this app itself. */
	public int createReflectedImages() {
		mImages = new Bitmap[mIcons.length];
		// Stays 0 when no index maps to this app's package.
		int self = 0;
		for (int i = 0; i < mIcons.length; i++) {
			mImages[i] = reflect(BitmapFactory.decodeResource(mContext.getResources(), mIcons[i]));
			if (CrossMarketing.packageName.equals(mInstalled.get(i))) {
				self = i;
			}
		}
		return self;
	}

	/** The image with a fading mirrored copy of its lower half below it. */
	private static Bitmap reflect(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		// Takes the lower half, rows h/2 to h, flipped vertically: a 100x100 icon gives a 100x50
		// mirror.
		Bitmap mirror = Bitmap.createBitmap(src, 0, h / 2, w, h / 2, flip, false);
		// The output is one and a half times as tall, so a 100x100 icon gives 100x150.
		Bitmap out = Bitmap.createBitmap(w, h + h / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(src, 0, 0, null);
		canvas.drawBitmap(mirror, 0, h, null);
		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, h, 0, h + h / 2, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn, scaled by the gradient's alpha, so the mirror
		// fades from 0x70 opacity at its top to clear at its bottom.
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, h, w, h + h / 2, fade);
		// Both the source and the mirror are recycled here, so the caller must not use the decoded
		// bitmap afterwards.
		src.recycle();
		mirror.recycle();
		return out;
	}

	public void release() {
		for (Bitmap b : mImages) {
			b.recycle();
		}
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(mContext);
		// The modulo maps any position onto the icons: with 4 icons, position 10 shows icon 2.
		iv.setImageBitmap(mImages[position % mImages.length]);
		return iv;
	}
}
