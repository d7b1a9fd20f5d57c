// Stand-in for Google Places' client: searches stubs/resources/places.tsv. A query matches a
// place whose name or address holds it (case and accents aside) within the requested country. A
// search that matches nothing fails with ZERO_RESULTS, and so does an unknown place id, with
// NOT_FOUND.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesClient {
    private static final int NOT_FOUND = 9013;
    private static final int ZERO_RESULTS = 9012;
    private final Map<String, Place> places = new LinkedHashMap<>();
    private final Map<String, String> countries = new LinkedHashMap<>();

    /**
     * The place table is read from the classpath when this is built; the real PlacesClient is an
     * interface got from Places.createClient after Places.initialize, and it asks Google's service
     * over the network.
     */
    public PlacesClient() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlacesClient.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                places.put(f[0], new Place(f[0], f[2], f[3], new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
                countries.put(f[0], f[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = fold(request.query);
        List<AutocompletePrediction> found = new ArrayList<>();
        // Every substring match is kept, in file order, with no ranking or cap, unlike the
        // predictions Google's service ranks.
        for (Place place : places.values()) {
            boolean inCountry = request.country == null || request.country.equalsIgnoreCase(countries.get(place.getId()));
            if (inCountry && !query.isEmpty() && (fold(place.getName()).contains(query) || fold(place.getAddress()).contains(query))) {
                found.add(new AutocompletePrediction(place));
            }
        }
        if (found.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(ZERO_RESULTS, "ZERO_RESULTS: " + request.query)));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = places.get(request.placeId);
        if (place == null) {
            return Tasks.forException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: " + request.placeId)));
        }
        return Tasks.forResult(new FetchPlaceResponse(place));
    }

    private static String fold(String text) {
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
