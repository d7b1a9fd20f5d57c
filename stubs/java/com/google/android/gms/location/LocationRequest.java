// Stand-in for Play services' LocationRequest (not on these machines): only the priority the app
// asks a fresh fix with.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
}
