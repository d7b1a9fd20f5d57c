package com.tortabex.user.models;

import java.io.Serializable;

/**
 * A place the user can choose: a saved favourite (with its row id) or a search result (id null).
 * It travels between screens as the "result" extra.
 */
public class LocationData implements Serializable {
    private String id;
    private String placeID;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private boolean favorite;

    public LocationData(String id, String placeID, String name, String address, double latitude, double longitude, boolean favorite) {
        this.id = id;
        this.placeID = placeID;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.favorite = favorite;
    }

    public String getId() {
        return id;
    }

    public String getPlaceID() {
        return placeID;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
