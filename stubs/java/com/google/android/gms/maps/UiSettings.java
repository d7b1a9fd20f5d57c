// Stand-in for Google Maps' UiSettings: the map's gesture and button switches.
package com.google.android.gms.maps;

/**
 * The switches are only stored and nothing reads them, so none of them changes this stub map,
 * unlike the real one.
 */
public final class UiSettings {
    private boolean myLocationButton = true;
    private boolean scroll = true, zoom = true, rotate = true, tilt = true, toolbar = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tilt = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        toolbar = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = zoom = rotate = tilt = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scroll;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
