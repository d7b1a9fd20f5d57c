/*
 * Lets the user pick a location either from their saved favourites, loaded from the backend, or
 * from Google Places autocomplete results for country "pe". It returns the chosen LocationData to
 * the calling activity. One list, arrLocationsData, backs the RecyclerView. Loading favourites or
 * running a search refills that list and installs a new LocationHistoryAdapter, whose type tells
 * favourites apart from search results. Favourite add and remove requests send the stored bearer
 * token, and removing by id reloads the list. onCreate must bind the views and create the Places
 * client before any search or fetch runs.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationHistoryAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.LocationData;
import com.tortabex.user.models.Locations;
import com.tortabex.user.models.ResponseJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationsActivity extends BaseActivity {

    @BindView(R.id.rvLocation)
    RecyclerView rvLocation;
    @BindView(R.id.etSearchDirection)
    TextView etSearchDirection;
    @BindView(R.id.ivSearchLocation)
    ImageView ivSearchLocation;
    @BindView(R.id.ivClearLocation)
    ImageView ivClearLocation;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    /**
     * Backing list for whichever adapter is current; both favourites loading and search clear and
     * refill it in place.
     */
    private ArrayList<LocationData> arrLocationsData = new ArrayList<>();
    /**
     * Last favourites list copied aside by searchDirection; used only to flag search results that
     * are already favourites.
     */
    private ArrayList<LocationData> arrFavoriteCache = new ArrayList<>();
    private Intent intent;
    private LocationHistoryAdapter locationHistoryAdapter;
    /**
     * Number of favourites from the last successful load; passed to every new adapter, including
     * search ones.
     */
    public int countFavourites;
    private PlacesClient placesClient;
    /**
     * Created once in onCreate and reused for every autocomplete query of this activity.
     */
    private AutocompleteSessionToken searchToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Must run before setView, which reads the bound views.
        ButterKnife.bind(this);
        App.setContext(this);
        searchToken = AutocompleteSessionToken.newInstance();
        // Places must be initialized before createClient, which throws otherwise.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.places_api_key));
        placesClient = Places.createClient(this);

        intent = getIntent();
        setView();
        // Favourites are requested right away, so the first list shown is the saved one.
        getAllFavoriteLocations();
    }

    private void setView() {
        // A missing requestCode extra reads as 0 and falls to the last branch. 109 and 104 share
        // the header, and 109 also gets its own icon and explicit padding.
        if (intent.getIntExtra("requestCode", 0) == 109) {
            tvHeader.setText(getString(R.string.find_me_on));
            etSearchDirection.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_address_location, 0, 0, 0);
            etSearchDirection.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dimen_12dp));
            etSearchDirection.setPadding((int) getResources().getDimension(R.dimen.dimen_12dp), 0, (int) getResources().getDimension(R.dimen.dimen_8dp), 0);
        } else if (intent.getIntExtra("requestCode", 0) == 104) {
            tvHeader.setText(getString(R.string.find_me_on));
            etSearchDirection.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_origin, 0, 0, 0);
        } else {
            tvHeader.setText(getString(R.string.on_way_to));
            etSearchDirection.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_destination, 0, 0, 0);
        }
        // Starts with the still-empty list; getAllFavoriteLocations replaces this adapter once
        // data arrives.
        locationHistoryAdapter = new LocationHistoryAdapter(this, arrLocationsData);
        rvLocation.setAdapter(locationHistoryAdapter);
        rvLocation.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));


        //region change events
        etSearchDirection.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a query; returning true consumes it, and
            // any other action is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDirection(v.getText().toString());
                hideKeyboard(this);
                return true;
            }
            return false;
        });

        etSearchDirection.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Emptying the field, by typing or through clearLocation, reloads favourites from
                // the server each time.
                if (charSequence.length() == 0) {
                    ivSearchLocation.setVisibility(View.VISIBLE);
                    ivClearLocation.setVisibility(View.GONE);
                    getAllFavoriteLocations();
                } else {
                    ivClearLocation.setVisibility(View.VISIBLE);
                    ivSearchLocation.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //endregion
    }

    /**
     * Exposes stopLoading to code that holds this activity.
     */
    public void stop() {
        stopLoading();
    }

    /**
     * Shows a snackbar chosen by tipoToastLocation, which must not be null because a switch on a
     * null String throws. num builds the phrase: 1 gives "1 locación favorita", 3 gives "3
     * locaciones favoritas", and 0 is plural too. "máx" formats num itself, "not_found" ignores
     * it, and any other type shows nothing.
     */
    public void validate(int num, String tipoToastLocation) {
        String message = "";
        if (num == 1)
            message = num + " locación favorita";
        else
            message = num + " locaciones favoritas";

        switch (tipoToastLocation) {
            case "add":
                showSnackWithoutIcon(R.id.clView, String.format(getString(R.string.message_error_favourite_locations_add), message));
                break;
            case "delete":
                showSnackWithoutIcon(R.id.clView, String.format(getString(R.string.message_error_favourite_locations_delete), message));
                break;
            case "máx":
                showSnack(R.id.clView, String.format(getString(R.string.message_error_favourite_locations_max_size), num));
                break;
            case "not_found":
                showSnack(R.id.clView, getString(R.string.message_error_favourite_locations_not_found));
        }
    }

    @OnClick(R.id.clLeftAction)
    public void clLeftAction() {
        hideKeyboard(this);
        onBackPressed();
    }

    /**
     * Returns the picked location under "result" with RESULT_OK and closes; putExtra needs
     * LocationData to be Parcelable or Serializable.
     */
    public void sendLocationBack(LocationData location) {
        hideKeyboard(this);
        Intent dataIntent = new Intent();
        dataIntent.putExtra("result", location);
        setResult(RESULT_OK, dataIntent);
        finish();
    }

    /**
     * Builds a Places fetch for the address and coordinates of locationData's place ID and returns
     * the pending task for the caller to listen on. The finally block stops the loading indicator
     * as soon as the request is sent, not when the task completes. If building or sending throws,
     * the exception is swallowed and null is returned, so callers must check for null.
     */
    public Task<FetchPlaceResponse> getAutoCompleteLocationInfo(LocationData locationData) {
        Task<FetchPlaceResponse> fetchPlaceResponseTask = null;
        try {

            startLoading();
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
            FetchPlaceRequest request = FetchPlaceRequest.builder(locationData.getPlaceID(), placeFields)
                    .build();
            fetchPlaceResponseTask = placesClient.fetchPlace(request);
        } catch (Exception e) {
        } finally {
            stopLoading();
        }
        return fetchPlaceResponseTask;
    }

    @OnClick(R.id.ivClearLocation)
    public void clearLocation() {
        // Setting empty text also fires onTextChanged with length 0, which reloads favourites.
        etSearchDirection.setText("");
        ivSearchLocation.setVisibility(View.VISIBLE);
        ivClearLocation.setVisibility(View.GONE);
    }

    //region api connector
    public void getAllFavoriteLocations() {
        // Both callbacks stop the indicator.
        startLoading();
        Call<ResponseJson<ArrayList<Locations>>> getAllFavoriteLocations = RetrofitClient.getInstance().getApiServices().getAllFavoriteLocations(Prefs.getString("bearer", ""));

        getAllFavoriteLocations.enqueue(new Callback<ResponseJson<ArrayList<Locations>>>() {
            @Override
            public void onResponse(Call<ResponseJson<ArrayList<Locations>>> call, Response<ResponseJson<ArrayList<Locations>>> response) {
                stopLoading();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ArrayList<Locations> locations = response.body().getData();
                        // Cleared in place so the list object stays the same. Each server record
                        // becomes a LocationData with its numeric id as a string and favourite set
                        // to true.
                        arrLocationsData.clear();
                        for (int i = 0; i < locations.size(); i++) {
                            arrLocationsData.add(new LocationData(String.valueOf(locations.get(i).getId()), locations.get(i).getPlace_id(), locations.get(i).getName(), locations.get(i).getAddress(), locations.get(i).getLatitude(), locations.get(i).getLongitude(), true));
                        }
                        // The FAVORITES type tells searchDirection that the list holds favourites,
                        // so it copies them aside before overwriting.
                        locationHistoryAdapter = new LocationHistoryAdapter(LocationsActivity.this, arrLocationsData);
                        locationHistoryAdapter.type = "FAVORITES";
                        countFavourites = locations.size();
                        locationHistoryAdapter.favourites = countFavourites;
                        rvLocation.setAdapter(locationHistoryAdapter);
                        rvLocation.setLayoutManager(new LinearLayoutManager(LocationsActivity.this));
                    }
                } else {
                    apiError(LocationsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<ArrayList<Locations>>> call, Throwable t) {
                stopLoading();
                // Swaps in a new empty list, but the current adapter still holds the old one, so
                // the rows on screen stay as they were.
                arrLocationsData = new ArrayList<>();
                connectionError(LocationsActivity.this);
            }
        });
    }

    public void addFavoriteLocation(LocationData locationData) {
        // Sends the place fields to be saved. There is no loading indicator and no reload on
        // success, so the shown list is not updated here; only errors are reported.
        Call<ResponseJson<Locations>> addFavoriteLocation = RetrofitClient.getInstance().getApiServices().addFavoriteLocation(Prefs.getString("bearer", ""), locationData.getPlaceID(), locationData.getName(), locationData.getAddress(), locationData.getLatitude(), locationData.getLongitude());

        addFavoriteLocation.enqueue(new Callback<ResponseJson<Locations>>() {
            @Override
            public void onResponse(Call<ResponseJson<Locations>> call, Response<ResponseJson<Locations>> response) {
                if (!response.isSuccessful()) {
                    apiError(LocationsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<Locations>> call, Throwable t) {
                connectionError(LocationsActivity.this);
                t.printStackTrace();
            }
        });
    }

    public void removeFavoriteLocationById(int id) {
        startLoading();
        Call<ResponseJson<Locations>> removeFavoriteLocationById = RetrofitClient.getInstance().getApiServices().removeFavoriteLocationById(Prefs.getString("bearer", ""), id);

        removeFavoriteLocationById.enqueue(new Callback<ResponseJson<Locations>>() {
            @Override
            public void onResponse(Call<ResponseJson<Locations>> call, Response<ResponseJson<Locations>> response) {
                stopLoading();
                if (response.isSuccessful()) {
                    // The reload drops the removed entry from the list and resets countFavourites.
                    getAllFavoriteLocations();
                } else {
                    apiError(LocationsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<Locations>> call, Throwable t) {
                stopLoading();
                connectionError(LocationsActivity.this);
            }
        });
    }

    public void removeFavoriteLocationByPlaceId(String placeId) {
        startLoading();
        // Unlike removal by id, success here does not reload favourites.
        Call<ResponseJson<Locations>> removeFavoriteLocationByPlaceId = RetrofitClient.getInstance().getApiServices().removeFavoriteLocationByPlaceId(Prefs.getString("bearer", ""), placeId);

        removeFavoriteLocationByPlaceId.enqueue(new Callback<ResponseJson<Locations>>() {
            @Override
            public void onResponse(Call<ResponseJson<Locations>> call, Response<ResponseJson<Locations>> response) {
                stopLoading();
                if (!response.isSuccessful()) {
                    apiError(LocationsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<Locations>> call, Throwable t) {
                stopLoading();
                connectionError(LocationsActivity.this);
            }
        });
    }
    //endregion


    private void searchDirection(String text) {
        // Either listener stops the indicator.
        startLoading();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setCountry("pe")
                .setSessionToken(searchToken)
                .setQuery(text)
                .build();

        // The task runs asynchronously, so the listeners below fire after this method returns.
        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(request);
        autocompletePredictions.addOnSuccessListener(findAutocompletePredictionsResponse -> {
            stopLoading();
            // The favourites list, while it is the one shown, is copied aside before clearing,
            // because each prediction's favourite flag is computed against it. A later search
            // keeps that copy rather than taking the earlier results for favourites.
            if ("FAVORITES".equals(locationHistoryAdapter.type)) {
                arrFavoriteCache.clear();
                arrFavoriteCache.addAll(arrLocationsData);
            }
            arrLocationsData.clear();
            for (AutocompletePrediction prediction : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                boolean favorite = false;
                // Place IDs match ignoring case: a prediction "abc" against a cached favourite
                // "ABC" sets favorite to true. Cached entries without a place ID are skipped. An
                // empty cache, as when no favourites list was ever shown, leaves every result
                // unflagged.
                for (LocationData data : arrFavoriteCache) {
                    String id = prediction.getPlaceId();
                    String placeId = data.getPlaceID();
                    if (data.getPlaceID() != null && placeId.equalsIgnoreCase(id))
                        favorite = true;
                }

                // A prediction carries only its ID and text, so the row gets no server id and 0.0
                // coordinates; getAutoCompleteLocationInfo can fetch address and coordinates by
                // place ID. A null style returns the text without spans.
                arrLocationsData.add(new LocationData(null, prediction.getPlaceId(), prediction.getPrimaryText(null).toString(),
                        prediction.getSecondaryText(null).toString(), 0.0, 0.0, favorite));
            }

            locationHistoryAdapter = new LocationHistoryAdapter(LocationsActivity.this, arrLocationsData);
            locationHistoryAdapter.type = "SEARCH";
            // countFavourites is carried over so the adapter still knows how many favourites exist
            // while it shows search results.
            locationHistoryAdapter.favourites = countFavourites;
            rvLocation.setAdapter(locationHistoryAdapter);
            rvLocation.setLayoutManager(new LinearLayoutManager(LocationsActivity.this));
        }).addOnFailureListener(e -> {
            stopLoading();
            // Any search failure, not only an empty result, shows the not-found message.
            validate(0, "not_found");
        });
    }
}
