// Stand-in for Google Maps' CameraUpdateFactory. Bounds are fitted with the Web Mercator scale the
// real map uses: 256 px per world width at zoom 0.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(latLng, from.zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((from, w, h) -> fit(bounds, width, height, padding));
    }

    /**
     * With a view not yet laid out, the width and height are 0, so this stub fits into 1 px and
     * settles at zoom 2, while the real map throws IllegalStateException for this update before
     * layout.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((from, w, h) -> fit(bounds, w, h, padding));
    }

    static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double spanY = Math.abs(GoogleMap.mercatorY(bounds.northeast.latitude) - GoogleMap.mercatorY(bounds.southwest.latitude));
        double usableW = Math.max(width - 2 * padding, 1) / GoogleMap.density();
        double usableH = Math.max(height - 2 * padding, 1) / GoogleMap.density();
        double zoomX = spanX == 0 ? 21 : Math.log(usableW / (256 * spanX)) / Math.log(2);
        double zoomY = spanY == 0 ? 21 : Math.log(usableH / (256 * spanY)) / Math.log(2);
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
        return new CameraPosition(bounds.getCenter(), zoom);
    }
}
