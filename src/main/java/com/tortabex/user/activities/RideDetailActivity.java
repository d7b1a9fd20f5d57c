/*
 * Shows the details of one ride, taken from the launching Intent's extras: addresses, time,
 * duration, distance, driver and vehicle data, the passenger list and a non-interactive map of the
 * trip. onCreate fills the views and parses the passengers JSON into arrPassengers, then creates
 * the MapView and asks for the map. When the map is ready, onMapReady adds origin and destination
 * markers, fits the camera to both points and calls routeMaps. routeMaps requests the route from
 * the Directions service and draws the reply as one polyline. The coordinate fields and
 * width/height are the state shared by onCreate, the layout listener and onMapReady.
 */
package com.tortabex.user.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationPassengerAdapter;
import com.tortabex.user.interfaces.ApiServices;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.Passengers;
import com.tortabex.user.util.DirectionsParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RideDetailActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; addMarker and the routeMaps callback draw on it, so both depend on
     * running after the map is ready, which holds because onMapReady is their only caller.
     */
    GoogleMap mMap;
    MapView mapView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tvDateTime)
    TextView tvDateTime;
    @BindView(R.id.tvOrigin)
    TextView tvOrigin;
    @BindView(R.id.tvDestiny)
    TextView tvDestiny;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.tvBrandName)
    TextView tvBrandName;
    @BindView(R.id.tvServiceTo)
    TextView tvServiceTo;
    @BindView(R.id.civPhotoDriver)
    CircleImageView civPhotoDriver;
    @BindView(R.id.civColorVehicle)
    CircleImageView civColorVehicle;
    @BindView(R.id.svDetail)
    ScrollView svDetail;
    @BindView(R.id.cvDetail)
    CardView cvDetail;
    @BindView(R.id.llOtherPassengers)
    LinearLayout llOtherPassengers;
    @BindView(R.id.rvPassengers)
    RecyclerView rvPassengers;
    /**
     * Replaced by the list parsed from the "passengers" extra in onCreate; getServiceTo reads it
     * to choose the service label and fill the passenger list.
     */
    private ArrayList<Passengers> arrPassengers = new ArrayList<>();

    private double originLat;
    private double originLng;

    private double destinyLat;
    private double destinyLng;

    /**
     * Starting size used for the camera padding and bounds fit; the layout listener overwrites
     * both with cvDetail's measured size, so these values only apply if onMapReady runs before
     * that layout pass.
     */
    int width = 692;
    int height = 434;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride_history_detail);
        setToolbar(this, toolbar, true);
        toolbarTitle.setText(getString(R.string.detail_ride));

        // Every view, the passenger list and the map are set up only inside this check. With no
        // extras, mapView is never assigned or created, and the lifecycle calls below skip it.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            tvDateTime.setText(bundle.getString("dateTime"));
            tvOrigin.setText(bundle.getString("originAddress"));
            tvDestiny.setText(bundle.getString("destinyAddress"));

            // The value formatted into duration_hm is the String extra when present, else the
            // Integer 0.
            Object duration = bundle.getString("duration") != null ? bundle.getString("duration") : 0;
            tvDuration.setText(String.format(getString(R.string.duration_hm), duration));

            tvDistance.setText(String.format(getString(R.string.distance_km), bundle.getString("distance")));

            // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate places its
            // marker and route end at 0.0.
            originLat = bundle.getDouble("originLat");
            originLng = bundle.getDouble("originLng");

            destinyLat = bundle.getDouble("destinyLat");
            destinyLng = bundle.getDouble("destinyLng");

            Gson gson = new Gson();
            arrPassengers = gson.fromJson(bundle.getString("passengers"), new TypeToken<List<Passengers>>() {
            }.getType());

            // Must run after arrPassengers is parsed above, because getServiceTo reads the list
            // and may show llOtherPassengers and fill rvPassengers as a side effect.
            tvServiceTo.setText(getServiceTo(bundle.getInt("serviceId")));

            // An empty string is replaced by the not_shown text; any other value, including null,
            // goes to the view as is. The plate and brand lines below follow the same rule.
            tvDriverName.setText(!Objects.equals(bundle.getString("driverName"), "") ?
                    bundle.getString("driverName") : getString(R.string.not_shown));
            tvPlateNumber.setText(String.format(getString(R.string.plate),
                    !Objects.equals(bundle.getString("plateNumber"), "") ?
                            bundle.getString("plateNumber") : getString(R.string.not_shown)));
            tvBrandName.setText(!Objects.equals(bundle.getString("brandName"), "") ?
                    bundle.getString("brandName") : getString(R.string.not_shown));

            String driverPhotoURL = !Objects.equals(bundle.getString("driverPhotoURL"), "") ?
                    bundle.getString("driverPhotoURL") : "";

            // Glide shows ic_user in the circle until the photo load finishes.
            Glide.with(this)
                    .load(driverPhotoURL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_user)
                    .into(civPhotoDriver);

            // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException
            // for text it cannot read; an empty value leaves the swatch image unchanged.
            String colorVehicle = bundle.getString("colorVehicle");
            if (!colorVehicle.isEmpty()) {
                ColorDrawable cd = new ColorDrawable(Color.parseColor(colorVehicle));
                civColorVehicle.setImageDrawable(cd);
            }

            cvDetail = findViewById(R.id.cvDetail);
            mapView = findViewById(R.id.mapView);

            // The card's size is only known after layout, so the map is resized from inside a
            // global layout callback.
            cvDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removed first so the callback runs once; kept, it would fire on every layout
                    // pass, including the one the new layout params cause.
                    cvDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // These overwrite the fields also read by onMapReady for the camera fit.
                    width = cvDetail.getMeasuredWidth();
                    height = cvDetail.getMeasuredHeight();

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    mapView.setLayoutParams(layoutParams);
                }
            });

            // MapView must get onCreate before getMapAsync and before the forwarded onResume,
            // onPause, onDestroy and onLowMemory calls.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // The map style comes from the raw resource "map".
        mMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(this, R.raw.map));

        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turning off all gestures, together with the buttons, keeps the map a still picture of
        // the trip.
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        addMarker(new LatLng(originLat, originLng), R.drawable.ic_marker_origin);
        addMarker(new LatLng(destinyLat, destinyLng), R.drawable.ic_marker_destination);

        // The request is asynchronous, so the route line appears after the markers and camera
        // move, once the reply arrives.
        routeMaps(originLat, originLng, destinyLat, destinyLng);

        // Construct a CameraUpdate.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(originLat, originLng));
        builder.include(new LatLng(destinyLat, destinyLng));
        // The bounds are the smallest box holding both points; origin and destination may be given
        // in either order.
        LatLngBounds bounds = builder.build();

        // Padding is 12% of the width, cut to int: with the default width of 692 it is (int) 83.04
        // = 83 pixels on each side.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, (int) (width * 0.12));

        // Animate the change in camera view.
        mMap.animateCamera(cu);
    }

    /**
     * Adds a marker with the given drawable resource as its icon to mMap.
     */
    private void addMarker(LatLng position, int icon) {
        mMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(icon)));
    }

    @Override
    public void onResume() {
        if (mapView != null) mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    /**
     * Determina la información de quien viaja en el servicio
     * @param type_service tipo del servicio (2 = Servicio para otra persona)
     * @return String
     */
    private String getServiceTo(int type_service) {

        String serviceTo;

        // Value 2 marks a ride for someone else: the label names the first passenger, or not_shown
        // if the list is empty, and the passenger list stays hidden.
        if (type_service == 2) {
            String not_shown = getString(R.string.not_shown);
            String username = arrPassengers.size() != 0 ? arrPassengers.get(0).getPassenger_name() : not_shown;

            serviceTo = "Para otra persona: " + username;
        } else {
            // Otherwise the label uses the saved "username" preference, or an empty name when none
            // is stored.
            serviceTo = "Para mi: " + Prefs.getString("username", "");

            // Only in this branch, and only with at least one passenger, is the other-passengers
            // section shown and filled.
            if (arrPassengers.size() != 0) {
                llOtherPassengers.setVisibility(View.VISIBLE);
                ArrayList<LocationPassenger> locationPassengers = new ArrayList<>();

                // Each Passengers entry becomes a LocationPassenger carrying only its name, origin
                // address and destination address, in the same order.
                for (int i = 0; i < arrPassengers.size(); i++) {
                    LocationPassenger locationPassenger = new LocationPassenger();
                    locationPassenger.setPassengerName(arrPassengers.get(i).getPassenger_name());
                    locationPassenger.setOriginLocationName(arrPassengers.get(i).getOrigin_address());
                    locationPassenger.setDestinyLocationName(arrPassengers.get(i).getDestination_address());

                    locationPassengers.add(locationPassenger);
                }

                rvPassengers.setLayoutManager(new LinearLayoutManager(this));
                rvPassengers.setAdapter(new LocationPassengerAdapter(this, locationPassengers, false));
            }
        }

        return serviceTo;
    }

    /**
     * Consumo de api directions de google para crear la ruta del servicio
     * @param lat_origin latitud del origen
     * @param lng_origin longitud del origen
     * @param lat_destiny latitud del destino
     * @param lng_destiny longitud del destino
     */
    private void routeMaps(double lat_origin, double lng_origin, double lat_destiny, double lng_destiny) {

        // Double's default text form is joined with a comma, e.g. 4.6 and -74.08 give
        // "4.6,-74.08".
        String origin = lat_origin + "," + lng_origin;
        String destiny = lat_destiny + "," + lng_destiny;
        String key = getString(R.string.google_api_key);

        // The base URL can be overridden by the tortabex.directions.url system property; Retrofit
        // requires it to end with "/", as the default does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tortabex.directions.url", "https://maps.googleapis.com/maps/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiServices apiServices = retrofit.create(ApiServices.class);
        // Retrofit runs the call off the main thread and on Android delivers onResponse and
        // onFailure on the main thread, where drawing on mMap and showing dialogs are allowed.
        apiServices.getRouteMaps(origin, destiny, key).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                stopLoading();

                // A reply with a non-2xx HTTP status skips drawing and shows the API error dialog
                // instead.
                if (response.isSuccessful()) {

                    JsonObject object = response.body();

                    // Parsing the response
                    DirectionsParser parser = new DirectionsParser();

                    // The parser yields a list of routes, each a list of points stored as maps
                    // with "lat" and "lng" string values.
                    List<List<HashMap<String, String>>> routes = parser.parse(object);

                    ArrayList<LatLng> points = new ArrayList<>();
                    double lat, lng;

                    // Points of every route are joined into one list in order, so several routes
                    // end up drawn as one connected line.
                    for (int i = 0; i < routes.size(); i++) {
                        List<HashMap<String, String>> path = routes.get(i);

                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);

                            // requireNonNull throws NullPointerException if a point has no "lat"
                            // or "lng" entry, and parseDouble throws NumberFormatException on text
                            // that is not a number.
                            lat = Double.parseDouble(Objects.requireNonNull(point.get("lat")));
                            lng = Double.parseDouble(Objects.requireNonNull(point.get("lng")));

                            LatLng position = new LatLng(lat, lng);

                            points.add(position);
                        }
                    }

                    // Drawing a single polyline with the points of all routes
                    mMap.addPolyline(new PolylineOptions()
                            .addAll(points)
                            .width(8)
                            .color(getResources().getColor(R.color.colorPrimaryDark)));

                } else {
                    simpleDialog(RideDetailActivity.this, getString(R.string.message_error_api));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when the call itself fails, such as no network or an unreadable body, as
                // opposed to a reply with an error status.
                stopLoading();
                connectionError(RideDetailActivity.this);
            }
        });
    }
}
