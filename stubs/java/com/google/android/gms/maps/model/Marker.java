// Stand-in for Google Maps' Marker: a point with an icon that the map keeps and draws.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private float rotation;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Does nothing in this stub; the real marker opens its info window.
     */
    public void showInfoWindow() {
    }

    public Bitmap getIcon() {
        return icon == null ? null : icon.bitmap;
    }
}
