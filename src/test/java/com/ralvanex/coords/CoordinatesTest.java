/*
 * Runs Example and checks its printed output line by line, then checks which UTM zone Coordinates
 * uses and how it rejects text that isn't MGRS.
 */
package com.ralvanex.coords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CoordinatesTest {

	/**
	 * The point as {lat, lon}.
	 */
	private static final double[] POINT = { 23.635069377090115, 58.091073647294870 };

	private static double[] numbers(String line) {
		// Splits on a space with an optional comma before it, so both "a, b" and "a b" parse.
		String[] parts = line.split(",? ");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	/** Every conversion the Example prints, and the round trips back to its point to within a metre. */
	@Test
	public void examplePrintsEachConversionOfItsPoint() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush is on, and the finally block restores the console even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			Example.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String[] lines = out.toString().split("\\R");
		assertEquals("40QFM1128914249", lines[0]);
		assertEquals("40 N 611289.56 2614249.44", lines[1]);
		assertArrayEquals(POINT, numbers(lines[2]), 1e-5);
		assertArrayEquals(new double[] { 611289.56, 2614249.44 }, numbers(lines[3]), 0.01);
		assertArrayEquals(POINT, numbers(lines[4]), 1e-5);
	}

	/** Easting and northing come in the point's own zone; UTM2latLon always reads zone 40N. */
	@Test
	public void eastingNorthingAreInThePointsOwnZone() {
		// Longitude 51 is the central meridian of zone 39, so its easting is 500000. Reading that
		// easting in zone 40, whose central meridian is 57, puts the point at longitude 57.
		double[] zone39 = Coordinates.doubleFromLatLon(23.6, 51);
		assertEquals(500000, zone39[0], 0.01);
		assertEquals(57, Coordinates.UTM2latLon(zone39[0], zone39[1])[1], 1e-6);
	}

	@Test(expected = IllegalArgumentException.class)
	public void textThatIsNotMgrsIsRefused() {
		Coordinates.latLonFromMgrs("not a grid reference");
	}
}
