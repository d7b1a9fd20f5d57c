package com.tortabex.user.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions answer: for each route, the points of every step of every leg, decoded from
 * their encoded polylines, as "lat"/"lng" strings. No routes give an empty list.
 */
public class DirectionsParser {

    public List<List<HashMap<String, String>>> parse(JsonObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JsonArray jRoutes = jObject.has("routes") ? jObject.getAsJsonArray("routes") : new JsonArray();
        for (JsonElement route : jRoutes) {
            List<HashMap<String, String>> path = new ArrayList<>();
            for (JsonElement leg : route.getAsJsonObject().getAsJsonArray("legs")) {
                for (JsonElement step : leg.getAsJsonObject().getAsJsonArray("steps")) {
                    String polyline = step.getAsJsonObject().getAsJsonObject("polyline").get("points").getAsString();
                    for (LatLng point : Utils.decodePoly(polyline)) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(point.latitude));
                        hm.put("lng", Double.toString(point.longitude));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }
}
