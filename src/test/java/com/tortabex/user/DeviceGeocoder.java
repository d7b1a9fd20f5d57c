/*
 * Replaces Android's Geocoder in these tests with a registry of points, filled by knows and read
 * by reverse lookups.
 */
package com.tortabex.user;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder in tests: answers with the address given for the nearest known point (within 100 m). */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * These lists are parallel: the address at index i belongs to the point at index i.
     */
    private static final List<double[]> points = new ArrayList<>();
    private static final List<Address> addresses = new ArrayList<>();

    public static void knows(double lat, double lng, String line, String locality) {
        Address address = new Address(new Locale("es", "PE"));
        address.setAddressLine(0, line + ", Lima, Perú");
        address.setLocality(locality);
        address.setLatitude(lat);
        address.setLongitude(lng);
        points.add(new double[]{lat, lng});
        addresses.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        for (int i = 0; i < points.size(); i++) {
            float[] metres = new float[1];
            android.location.Location.distanceBetween(latitude, longitude, points.get(i)[0], points.get(i)[1], metres);
            if (metres[0] < 100) {
                return Collections.singletonList(addresses.get(i));
            }
        }
        return Collections.emptyList();
    }

    /**
     * Robolectric calls this between tests, so points registered in one test do not answer in the
     * next.
     */
    @Resetter
    public static void reset() {
        points.clear();
        addresses.clear();
    }
}
