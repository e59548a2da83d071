/*
 * Holds the unit-system flags and conversion factors; Large shares Metric's value 0, and Small and
 * English share 1, so they compare equal.
 */
package com.quaveza.iconsole4th.def;

public class Unit {
    /**
     * Unit definition
     */
    public static final int Metric = 0;
    public static final int Large = Metric;
    public static final int Small = 1;

    /**
     * 10 km times KmToMile is about 6.21 miles.
     */
    public static final double KmToMile = 0.621371192;
    public static final double MileToKm = 1.609344;
    public static final double FeetToMeter = 0.3048;
    public static final double MileToFeet = 5280;
    public static final double MeterToFeet = 3.28084;

    /**
     * unit system: 0 metric, 1 english
     */
    public static final int English = 1;
}
