/*
 * Stand-in for a map renderer, which can't be had here: a plain view that keeps the markers it
 * is given and draws each as a solid dot with its latitude and longitude, placed within the
 * markers' bounds on a plain background. No tiles, no gestures.
 */
package com.norrivex.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	/** Each marker is {lat, lon}. */
	public final List<double[]> markers = new ArrayList<double[]>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
		paint.setTextSize(28);
	}

	public void addMarker(double[] latLon) {
		markers.add(latLon);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(226, 236, 214));
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (double[] m : markers) {
			minLat = Math.min(minLat, m[0]);
			maxLat = Math.max(maxLat, m[0]);
			minLon = Math.min(minLon, m[1]);
			maxLon = Math.max(maxLon, m[1]);
		}
		int pad = 60;
		for (double[] m : markers) {
			float x = pad + place(m[1], minLon, maxLon) * (getWidth() - 2 * pad);
			float y = getHeight() - pad - place(m[0], minLat, maxLat) * (getHeight() - 2 * pad);
			paint.setColor(Color.rgb(200, 30, 30));
			canvas.drawCircle(x, y, 14, paint);
			paint.setColor(Color.BLACK);
			String label = String.format("%.6f, %.6f", m[0], m[1]);
			canvas.drawText(label, x > getWidth() / 2 ? x - 20 - paint.measureText(label) : x + 20, y + 10, paint);
		}
	}

	/** Where v lies between min and max, 0 to 1; the middle when they are equal. */
	private static float place(double v, double min, double max) {
		return max > min ? (float) ((v - min) / (max - min)) : 0.5f;
	}
}
