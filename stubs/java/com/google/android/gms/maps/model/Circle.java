// Stand-in for Google Maps' Circle: an area around a point, in metres, that the map keeps and draws.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final List<Circle> shown;

    public Circle(CircleOptions options, List<Circle> shown) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        this.shown = shown;
    }

    public void remove() {
        shown.remove(this);
    }

    public int getFillColor() {
        return fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
