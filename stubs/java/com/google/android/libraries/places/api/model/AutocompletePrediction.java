// Stand-in for Google Places' AutocompletePrediction: a place's id, name and address.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final Place place;

    public AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    /**
     * matchStyle is ignored here; the real text carries it on the matched parts.
     */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(place.getName());
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(place.getAddress());
    }
}
