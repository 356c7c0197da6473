package com.norrivex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.norrivex.map.MapView;
import com.ralvanex.coords.Coordinates;

import java.util.Vector;

/**
 * The launcher: the map, with the search forms in its options menu. Started by a form, it marks
 * what that form asked for.
 */
public class MainMapActivity extends Activity {

	static final int MENU_SEARCH_BY_EASTING_NORTHING = 1;
	static final int MENU_SEARCH_BY_LAND_NO = 2;

	MapView map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		map = new MapView(this);
		setContentView(map);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		String from = extras.getString("FROM");
		if ("SEARCH_BY_EASTING_NORTHING".equals(from)) {
			map.addMarker(Coordinates.UTM2latLon(extras.getDouble("easting"), extras.getDouble("northing")));
		} else if ("SEARCH_BY_LAND_NO".equals(from)) {
			new GetLandPostions().send(extras.getString("landno"), this);
		}
	}

	/** One marker for each entry {min1, min2, max1, max2}, the easting/northing box of a parcel, at its centre. */
	public void drawMutipleMarker(Vector v) {
		for (Object o : v) {
			double[] box = (double[]) o;
			map.addMarker(Coordinates.UTM2latLon((box[0] + box[2]) / 2, (box[1] + box[3]) / 2));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SEARCH_BY_EASTING_NORTHING, Menu.NONE, "Search by easting/northing");
		menu.add(Menu.NONE, MENU_SEARCH_BY_LAND_NO, Menu.NONE, "Search by land number");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SEARCH_BY_EASTING_NORTHING:
			startActivity(new Intent(this, DialogActivity.class));
			return true;
		case MENU_SEARCH_BY_LAND_NO:
			startActivity(new Intent(this, SearchByLandNumberActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
