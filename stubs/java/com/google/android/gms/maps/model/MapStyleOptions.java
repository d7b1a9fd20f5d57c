// Stand-in for Google Maps' MapStyleOptions: reads the JSON style from a raw resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {
    /**
     * Held but never parsed or read by this stub's map.
     */
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            return new MapStyleOptions(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("map style " + resourceId);
        }
    }
}
