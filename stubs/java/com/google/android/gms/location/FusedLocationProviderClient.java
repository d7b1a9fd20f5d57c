// Stand-in for Play services' fused location client: the last location is the platform
// LocationManager's newest last known fix, and a current location the next fix of an enabled
// provider, which the device (here the host) supplies.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /** The next fix of the first enabled provider; null at once when no provider is enabled. */
    @SuppressLint("MissingPermission")
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        TaskCompletionSource<Location> fix = new TaskCompletionSource<>();
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            fix.setResult(null);
        } else {
            manager.requestSingleUpdate(providers.get(0), fix::trySetResult, Looper.getMainLooper());
        }
        return fix.getTask();
    }
}
