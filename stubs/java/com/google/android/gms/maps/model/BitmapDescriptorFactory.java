// Stand-in for Google Maps' BitmapDescriptorFactory. fromResource decodes a raster drawable, as the
// real one does, and fails on anything that is not a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.MapsInitializer;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(MapsInitializer.context().getResources(), resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a bitmap resource: " + resourceId);
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
