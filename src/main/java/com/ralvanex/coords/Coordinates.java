package com.ralvanex.coords;

import java.text.ParseException;

import mil.nga.grid.Hemisphere;
import mil.nga.grid.features.Point;
import mil.nga.mgrs.MGRS;
import mil.nga.mgrs.utm.UTM;

/**
 * Latitude/longitude to and from MGRS and UTM; the projection maths is mil.nga:mgrs's.
 */
public class Coordinates {

	/** The zone that UTM2latLon reads its easting and northing in: WGS 84 / UTM zone 40N. */
	private static final int ZONE = 40;

	public static String mgrsFromLatLon(double lat, double lon) {
		return MGRS.from(Point.point(lon, lat)).coordinate();
	}

	/** Zone, hemisphere, easting and northing, as "40 N 611289.56 2614249.44". */
	public static String utmFromLatLon(double lat, double lon) {
		return UTM.from(Point.point(lon, lat)).toString();
	}

	/** {lat, lon}; text that is not MGRS throws IllegalArgumentException. */
	public static double[] latLonFromMgrs(String mgrs) {
		try {
			return latLon(MGRS.parse(mgrs).toPoint());
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** {easting, northing} in the point's own zone. */
	public static double[] doubleFromLatLon(double lat, double lon) {
		UTM utm = UTM.from(Point.point(lon, lat));
		return new double[] { utm.getEasting(), utm.getNorthing() };
	}

	/** {lat, lon} of an easting and northing in zone 40 north. */
	public static double[] UTM2latLon(double easting, double northing) {
		return latLon(UTM.point(ZONE, Hemisphere.NORTH, easting, northing));
	}

	private static double[] latLon(Point p) {
		return new double[] { p.getLatitude(), p.getLongitude() };
	}
}
