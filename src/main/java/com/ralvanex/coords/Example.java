package com.ralvanex.coords;

public class Example {

	public static void main(String[] args) {
		
		// The same point is used for every conversion below, so the printed results can be
		// compared with each other.
		Double lat = 23.635069377090115;
		Double lon = 58.091073647294870;
		
		// Create a MGRS string
		
		String mgrs = Coordinates.mgrsFromLatLon(lat, lon);
		
		System.out.println(mgrs);
		
		// Create a UTM String
		
		String utm = Coordinates.utmFromLatLon(lat, lon);
		
		System.out.println(utm);
		
		// Reverse to Lat/Lon
		
		double[] latLonFromMgrs = Coordinates.latLonFromMgrs(mgrs);
		
		// Prints the two array entries in index order, separated by a comma.
		System.out.println(String.format("%s, %s", latLonFromMgrs[0], latLonFromMgrs[1]));

		// Convert lat/lon -> UTM (easting, northing)
		final double[] en = Coordinates.doubleFromLatLon(lat, lon);
		
		System.out.println(en[0] + " " + en[1]);
		
		// Convert UTM (easting, northing) -> lat/lon
		final double[] latlon  = Coordinates.UTM2latLon(611289.58800000, 2614249.38500000);
		
		System.out.println(latlon[0] + " " + latlon[1]);

	}

}
