// Stand-in for Google Maps' MapsInitializer. The map views call initialize, as the real ones do,
// so that BitmapDescriptorFactory can read resources.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        MapsInitializer.context = context.getApplicationContext();
        return 0;
    }

    public static synchronized Context context() {
        return context;
    }
}
