/*
 * Drives the ride-booking screen: a map whose centre picks pickup and drop-off, a service and
 * vehicle chooser, an optional reservation date and time, and the calls that quote and create the
 * ride. The current step lives in the Integer tag of buttonAction (0 to 8). doAction hands the
 * last idle camera centre to moveCamera, which reads that tag, swaps panels and advances the tag,
 * while the camera listeners installed in onMapReady enable and tint the buttons for the same tag.
 * Results from the place, passenger and additional-information screens feed the same fields. At
 * tag 7 getAvailableRoute quotes every leg; once all legs have answered, tag 8 lets createRide and
 * createRideToFriend register the ride, store a record through sendDataFirestore and open
 * ResponseActivity, whose OK result resets everything through cleanMap.
 */
package com.tortabex.user.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationPassengerAdapter;
import com.tortabex.user.adapters.ServiceAdapter;
import com.tortabex.user.adapters.VehicleAdapter;
import com.tortabex.user.fragment.DrawerFragment;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.LocationData;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.RideDetail;
import com.tortabex.user.models.RideFirebase;
import com.tortabex.user.models.RideRoute;
import com.tortabex.user.models.Services;
import com.tortabex.user.models.Vehicles;
import com.tortabex.user.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the map-ready and drawer callbacks itself; onDrawerItemSelected has an empty body, so
 * selecting a drawer item does nothing in this class.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback,
        DrawerFragment.FragmentDrawerListener, LifecycleObserver {

    /**
     * Set in onMapReady; every drawing and camera call in the step flow goes through it.
     */
    private GoogleMap mMap;
    /**
     * The 500 m zone drawn around the pickup when it is confirmed at tag 2. At tag 3 getAddress
     * measures candidate destinations against it, and at other tags getAddress removes it. The
     * destination step and cleanMap also remove it.
     */
    private Circle mCircle;
    /**
     * True only when both fine and coarse location are granted. getLocationPermission or
     * onRequestPermissionsResult sets it, and it is checked before the camera listeners are
     * installed, before the device location is read, and in onResume.
     */
    private Boolean mLocationPermissionsGranted = false;
    /**
     * Centre of the map at its last idle moment; doAction passes it to moveCamera as the point the
     * current step confirms. Both values stay 0 until the camera has been idle once.
     */
    private double mLat;
    private double mLng;
    /**
     * Reservation date as produced by the full_date_number format. openCalendar, openClockDigital
     * and createRide read the year from characters 0–3, the month from 5–6 and the day from 8
     * onward, so that format must keep this layout. Empty until a date is picked.
     */
    private String date = "";
    /**
     * Reservation time as HH:mm:00, set only when onTimeAccepted accepts a choice; createRide
     * joins it to date with a space when isReserv is set.
     */
    private String time = "";
    /**
     * Passed to the service and vehicle adapters each time they are rebuilt; cleanMap clears both
     * before the next layout pass.
     */
    boolean selectionService = false;
    boolean selectionVehicle = false;
    /**
     * Set when the reservation panel opens. It decides whether createRide sends a datetime and
     * whether the summary shows the date and hour.
     */
    boolean isReserv = false;
    /**
     * Result of the last distance test in getAddress at tag 3: true when the map centre lies
     * within mCircle's radius. While it is true, moveCamera's tag 3 branch refuses the
     * destination.
     */
    boolean isInside = false;
    /**
     * Each holds [latitude, longitude], confirmed at tags 2 and 3; for serviceId 1 the single
     * LocationPassenger is built from them.
     */
    private double[] origin = new double[2];
    private double[] destiny = new double[2];
    /**
     * Short addresses from getAddress or the place picker. When both are non-empty, the idle
     * listener treats the route as complete for tinting and enabling buttonAction.
     */
    private String addressOrigin = "";
    private String addressDestiny = "";
    /**
     * Encoded polyline of the drawn leg whose reply arrived last.
     */
    private String overview_polyline = "";
    private ArrayList<Services> arrServices = new ArrayList<>();
    private ArrayList<Vehicles> arrVehicles = new ArrayList<>();
    /**
     * Each list gets one entry per successful route leg, in reply order. Their size counts the
     * legs that have answered, and their sums become the totals that createRide sends.
     */
    private ArrayList<Double> arrPrices = new ArrayList<>();
    private ArrayList<Double> arrDuration = new ArrayList<>();
    private ArrayList<Double> arrDistance = new ArrayList<>();
    /**
     * Passenger legs, each with names, coordinates and a reference. They come from
     * ServiceToFriendsActivity's result or, for serviceId 1, from the tag 6 step.
     */
    private ArrayList<LocationPassenger> arrLocationPassenger = new ArrayList<>();
    /**
     * One '!###!'-delimited record per passenger, built at tag 8. The ride replies append
     * identifiers to these records before they are stored with the ride.
     */
    private ArrayList<String> arrStringPassengers = new ArrayList<>();
    private String unique_id = "";
    private String unique_id_detalle = "";
    /**
     * Reset to pending by cleanMap and replaced by the status in createRide's reply;
     * createRideToFriend copies it into the stored record.
     */
    private String status = "pending";
    /**
     * 0 means nothing is chosen. Several steps branch on serviceId 1, 2 and 3.
     */
    private int serviceId = 0;
    private int vehicleId = 0;
    /**
     * Set when the vehicle panel opens at tag 4: 1 for serviceId 1, otherwise the size of the
     * passenger list.
     */
    private int quantityPassengers = 0;
    /**
     * Set after the first location-settings prompt and never reset, not even by cleanMap.
     */
    boolean hasbeenshowedGps = false;

    @BindView(R.id.clDashboard)
    ConstraintLayout clDashboard;
    @BindView(R.id.clServices)
    ConstraintLayout clServices;
    @BindView(R.id.rvService)
    RecyclerView rvService;
    @BindView(R.id.clVehicles)
    ConstraintLayout clVehicles;
    @BindView(R.id.rvVehicle)
    RecyclerView rvVehicle;
    @BindView(R.id.clReserv)
    ConstraintLayout clReserv;
    @BindView(R.id.clRestart)
    ConstraintLayout clRestart;
    @BindView(R.id.clTrip)
    ConstraintLayout clTrip;
    @BindView(R.id.cvOrigin)
    CardView cvOrigin;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvOrigin)
    TextView tvOrigin;
    @BindView(R.id.tvDestiny)
    TextView tvDestiny;
    @BindView(R.id.tvHourDetail)
    TextView tvHourDetail;
    @BindView(R.id.tvDateDetail)
    TextView tvDateDetail;
    @BindView(R.id.ivIconLocation)
    ImageView ivIconLocation;
    @BindView(R.id.buttonAction)
    Button buttonAction;
    @BindView(R.id.buttonAnotherAction)
    Button buttonAnotherAction;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.llTimeInformation)
    LinearLayout llTimeInformation;
    @BindView(R.id.cvDestiny)
    CardView cvDestiny;
    @BindView(R.id.tvTripDetailTitle)
    TextView tvTripDetailTitle;
    @BindView(R.id.rvPassengers)
    RecyclerView rvPassengers;
    @BindView(R.id.tvReference)
    TextView tvReference;
    @BindView(R.id.llAdditionalInformation)
    LinearLayout llAdditionalInformation;
    @BindView(R.id.tvAirlineName)
    TextView tvAirlineName;
    @BindView(R.id.tvFlightNumber)
    TextView tvFlightNumber;

    /**
     * Request codes matched in onActivityResult; the place pickers use 104 and 105 as literals
     * instead of constants.
     */
    private static final int REQUEST_ADDITIONAL_INFORMATION = 106;
    private static final int REQUEST_LOCATION_PASSENGERS = 108;
    private static final int REQUEST_CREATE_RIDE = 110;
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 100;

    SupportMapFragment mapFragment;
    /**
     * Camera target used until a device fix arrives, and again by cleanMap; getDeviceLocation
     * replaces it with each fix it receives.
     */
    LatLng currentLatLng = new LatLng(-12.0621065, -77.0365256);

    /**
     * An 'update_view' broadcast whose parent extra is 'pickup' hands every extra over to
     * ServiceActivity; other parent values are ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Objects.equals treats a missing parent extra as no match instead of throwing.
            if (Objects.equals(intent.getStringExtra("parent"), "pickup")) {
                Bundle bundle = intent.getExtras();
                // NEW_TASK combined with CLEAR_TASK starts ServiceActivity in a fresh task, so
                // this screen and its booking state are discarded.
                Intent mIntent = new Intent(MainActivity.this, ServiceActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        }
    };

    /**
     * Binds the views before anything touches them, then starts the async map load and the
     * permission check. The visibilities set here form the start layout with only the services
     * panel showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setNavigator();
        // Tag 0 is the start state. The first moveCamera call, made with either a location fix or
        // the fallback target, turns it into tag 1.
        buttonAction.setTag(0);
        initMap();
        getLocationPermission();
        tvHeader.setText(getString(R.string.my_location));
        clServices.setVisibility(View.VISIBLE);
        clVehicles.setVisibility(View.GONE);
        clReserv.setVisibility(View.GONE);
        clTrip.setVisibility(View.GONE);
        cvOrigin.setVisibility(View.GONE);
        cvDestiny.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the restart control's space in the layout while it is
        // hidden.
        clRestart.setVisibility(View.INVISIBLE);
        tvAirlineName.setText("");
        tvFlightNumber.setText("");
        tvReference.setText("");
        App.setContext(this);
        // Registered on the activity, as ServiceActivity does. It stays registered until
        // onDestroy.
        registerReceiver(mMessageReceiver, new IntentFilter("update_view"));
        // Fills the services list; the adapter is attached only after clServices has been laid
        // out.
        getAllServices();
        ViewCompat.setBackgroundTintList(buttonAction,
                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
        ViewCompat.setBackgroundTintList(buttonAnotherAction,
                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorDarkGray));
        hideKeyboard(this);
    }

    /**
     * Routes each returned screen into the booking state: 104 and 105 are the place picker for
     * origin and destination, and the other codes are the constants above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104 || requestCode == 105) {
            if (resultCode == RESULT_OK) {
                // Both place results read the 'result' extra as LocationData. The camera jump
                // afterwards fires the idle listener, which at tags 2 and 3 reverse-geocodes the
                // new centre and rewrites the same text field and address.
                LocationData place = (LocationData) data.getSerializableExtra("result");
                if (requestCode == 104) {
                    tvOrigin.setText(place.getName());
                    addressOrigin = place.getName();
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                            place.getLatitude(),
                            place.getLongitude()), 17);
                    mMap.moveCamera(cameraUpdate);
                } else {
                    // A destination is rejected when its name is in the origin text and both
                    // coordinates match under sameCoordinate. Before the origin is confirmed,
                    // origin holds zeros.
                    if (tvOrigin.getText().toString().trim().contains(place.getName()) &&
                            sameCoordinate(origin[0], place.getLatitude()) &&
                            sameCoordinate(origin[1], place.getLongitude()))
                        showSnack(R.id.clView, getString(R.string.message_error_location_destiny_equals_origin));
                    else {
                        tvDestiny.setText(place.getName());
                        addressDestiny = place.getName();
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                                place.getLatitude(),
                                place.getLongitude()), 17);
                        mMap.moveCamera(cameraUpdate);
                    }
                }
            }
        } else if (requestCode == REQUEST_ADDITIONAL_INFORMATION) {
            // Whether the user confirms or cancels, airline, flight number and reference are
            // copied from the returned extras and the block is shown; createRide later treats
            // blank or not_shown values as absent.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                tvAirlineName.setText(data.getStringExtra("airlineName"));
                tvFlightNumber.setText(data.getStringExtra("flightNumber"));
                tvReference.setText(data.getStringExtra("reference"));
                llAdditionalInformation.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_LOCATION_PASSENGERS) {
            if (resultCode == RESULT_OK) {
                // Replaces any earlier passenger list. Tag 4 makes the next press of buttonAction
                // open the vehicle panel, skipping the pickup and destination steps that only
                // serviceId 1 goes through.
                arrLocationPassenger = data.getParcelableArrayListExtra("data");
                buttonAction.setTag(4);
                buttonAction.setEnabled(true);
                ivIconLocation.setVisibility(View.GONE);

                GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
                layoutManager.canScrollVertically();
                LocationPassengerAdapter adapter = new LocationPassengerAdapter(
                        this, arrLocationPassenger, false);
                rvPassengers.setLayoutManager(layoutManager);
                rvPassengers.setAdapter(adapter);

                tvAirlineName.setText(data.getStringExtra("airlineName"));
                tvFlightNumber.setText(data.getStringExtra("flightNumber"));
                // The single reference field is hidden here because each passenger in the list
                // carries its own reference.
                tvReference.setVisibility(View.GONE);
                llAdditionalInformation.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_CREATE_RIDE) {
            if (resultCode == RESULT_OK) {
                // A ride confirmed in ResponseActivity returns this screen to its start state.
                cleanMap();
            }
        }
    }

    /**
     * Compares only the fractional parts, so integer degrees play no part. The (int) cast
     * truncates toward zero, the remainder is rounded up at 7 decimals and then at 6, and the two
     * results must be exactly equal.
     */
    public boolean sameCoordinate(double d1, double d2) {
        return (Math.ceil(Math.ceil((d1 - (int) d1) * 10000000) / 10000000 * 1000000) / 1000000)
                == Math.ceil(Math.ceil((d2 - (int) d2) * 10000000) / 10000000 * 1000000) / 1000000;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Configures the map. Only when permission is already granted does it centre the map and
     * install the move and idle listeners that drive the button state. Without permission, the
     * listeners wait until onRequestPermissionsResult calls initMap again, which delivers a fresh
     * onMapReady.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setPositionButtonLocation();
        // 112 dp of top and bottom padding shifts where the camera target sits on screen. The
        // pickup steps reset it to 112 dp, and tag 2 widens it to 160 dp for choosing the
        // destination.
        mMap.setPadding(0, Utils.pxFromDp(this, 112), 0, Utils.pxFromDp(this, 112));
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MainActivity.this, R.raw.map));

        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Only titled markers, which are the per-passenger route markers from addMarker, open an
        // info window. Returning false keeps the map's default click handling.
        mMap.setOnMarkerClickListener(marker -> {
            if (marker != null)
                if (marker.getTitle() != null)
                    marker.showInfoWindow();
            return false;
        });

        // With device location off, the camera falls back to currentLatLng. Either way moveCamera
        // runs, and its tag 0 branch moves the flow to tag 1.
        if (mLocationPermissionsGranted) {
            if (askForGpsStatus()) getDeviceLocation();
            else {
                moveCamera(currentLatLng, 17);
            }

            // setMyLocationEnabled throws a SecurityException without location permission, so the
            // method returns early when neither permission is held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setMyLocationEnabled(true);

            // Any camera movement disables buttonAction and greys both buttons. At tags 2 and 3
            // the field being chosen shows the updating text until the idle listener geocodes the
            // new centre.
            mMap.setOnCameraMoveListener(() -> {
                buttonAction.setEnabled(false);
                ViewCompat.setBackgroundTintList(buttonAction,
                        AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                ViewCompat.setBackgroundTintList(buttonAnotherAction,
                        AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorDarkGray));
                if (buttonAction.getTag().equals(2)) {
                    tvOrigin.setText(getString(R.string.updating_location));
                    tvOrigin.setTextColor(getResources().getColor(R.color.colorGray));
                    buttonAction.setEnabled(false);
                    ViewCompat.setBackgroundTintList(buttonAction,
                            AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                } else if (buttonAction.getTag().equals(3)) {
                    tvDestiny.setText(getString(R.string.updating_location));
                    tvDestiny.setTextColor(getResources().getColor(R.color.colorGray));
                    buttonAction.setEnabled(false);
                    ViewCompat.setBackgroundTintList(buttonAction,
                            AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                }
            });

            mMap.setOnCameraIdleListener(() -> {
                // The button starts disabled. Tag 1 re-enables it only once a service is chosen
                // and tag 6 only once a vehicle is chosen. Tags 4, 5, 7 and 8 re-enable it
                // unconditionally, and 5, 7 and 8 also tint the second button. Tags 2 and 3 leave
                // the decision to getAddress.
                buttonAction.setEnabled(false);
                LatLng center = mMap.getCameraPosition().target;
                double latitude = center.latitude;
                double longitude = center.longitude;

                mLat = latitude;
                mLng = longitude;

                // Each idle camera updates mLat/mLng with the centre point, which doAction passes
                // to the current step. At tags 2 and 3 the centre is reverse-geocoded into the
                // matching address field.
                if (buttonAction.getTag().equals(1)) {
                    if (serviceId != 0)
                        buttonAction.setEnabled(true);
                } else if (buttonAction.getTag().equals(2)) {
                    // getAddress returns an empty string when geocoding finds nothing or fails, so
                    // the tint logic below does not treat the route as complete.
                    addressOrigin = getAddress(latitude, longitude, tvOrigin);
                } else if (buttonAction.getTag().equals(3)) {
                    addressDestiny = getAddress(latitude, longitude, tvDestiny);
                } else if (buttonAction.getTag().equals(4)) {
                    buttonAction.setEnabled(true);
                } else if (buttonAction.getTag().equals(6)) {
                    if (vehicleId != 0)
                        buttonAction.setEnabled(true);
                } else if (buttonAction.getTag().equals(5) ||
                        buttonAction.getTag().equals(7) ||
                        buttonAction.getTag().equals(8)) {
                    ViewCompat.setBackgroundTintList(buttonAnotherAction,
                            AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlueDark));
                    buttonAction.setEnabled(true);
                }

                // With both addresses set, the button turns light blue and is enabled, except at
                // tag 6, where it waits for a vehicle. With only a service or only a vehicle
                // chosen, the colours change but enabling is left to the branches above. Example:
                // tag 6 with both addresses and vehicleId 0 leaves the button grey and disabled.
                if (!addressDestiny.isEmpty() && !addressOrigin.isEmpty()) {
                    if (buttonAction.getTag().equals(6)) {
                        if (vehicleId != 0)
                            ViewCompat.setBackgroundTintList(buttonAction,
                                    AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                    } else {
                        ViewCompat.setBackgroundTintList(buttonAction,
                                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                        buttonAction.setEnabled(true);
                    }
                } else if (serviceId != 0) {
                    if (buttonAction.getTag().equals(6)) {
                        if (vehicleId != 0)
                            ViewCompat.setBackgroundTintList(buttonAction,
                                    AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                    } else {
                        ViewCompat.setBackgroundTintList(buttonAction,
                                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                        ViewCompat.setBackgroundTintList(buttonAnotherAction,
                                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlueDark));
                    }
                } else if (vehicleId != 0) {
                    ViewCompat.setBackgroundTintList(buttonAction,
                            AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                }
            });
        }
    }

    /**
     * Adds a 500 m circle with the same translucent colour for fill and stroke and a zero stroke
     * width, and keeps it in mCircle for the distance test in getAddress.
     */
    private void drawMarkerWithCircle(LatLng position) {
        double radiusInMeters = 500.0;
        int strokeColor = 0x220000FF;
        int shadeColor = 0x220000FF;

        CircleOptions circleOptions = new CircleOptions().center(position)
                .radius(radiusInMeters)
                .fillColor(shadeColor)
                .strokeWidth(0)
                .strokeColor(strokeColor);

        mCircle = mMap.addCircle(circleOptions);
    }

    @OnClick(R.id.ivMenu)
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Resets every booking field and clears the map drawings. It rebuilds the service list after
     * the next layout with no selection, then re-enters the start through moveCamera with tag 0,
     * which sets tag 1 and animates to currentLatLng. It also runs as the clRestart handler, after
     * a confirmed ride, and when a route request fails.
     */
    @OnClick(R.id.clRestart)
    public void cleanMap() {
        ViewCompat.setBackgroundTintList(buttonAction,
                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
        ViewCompat.setBackgroundTintList(buttonAnotherAction,
                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorDarkGray));
        arrLocationPassenger = new ArrayList<>();
        arrStringPassengers = new ArrayList<>();
        unique_id = "";
        status = "pending";
        mMap.clear();
        serviceId = 0;
        vehicleId = 0;
        addressDestiny = "";
        addressOrigin = "";
        buttonAction.setTag(0);
        tvDate.setText(getString(R.string.select_date));
        tvHour.setText(getString(R.string.select_hour));
        tvAirlineName.setText("");
        tvFlightNumber.setText("");
        tvReference.setText("");
        llTimeInformation.setVisibility(View.GONE);
        llAdditionalInformation.setVisibility(View.GONE);
        isReserv = false;
        isInside = false;
        date = "";
        time = "";
        clDashboard.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The global-layout callback removes itself, so it runs once, after clServices is shown
        // again.
        clServices.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clServices.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                selectionService = false;
                setServicesDashboard();
            }
        });
        clServices.setVisibility(View.VISIBLE);
        clVehicles.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clVehicles.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                selectionVehicle = false;
            }
        });
        if (mCircle != null) mCircle.remove();
        tvDestiny.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_destination, 0, R.drawable.ic_search_location, 0);
        tvOrigin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_origin, 0, R.drawable.ic_search_location, 0);
        moveCamera(currentLatLng, 17);
    }

    /**
     * Sets the flag only when fine and coarse are both already granted. Otherwise it requests both
     * together, and the answer arrives in onRequestPermissionsResult under the same code.
     */
    private void getLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, permissions, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * getMapAsync delivers the map to onMapReady; calling initMap again after permission is
     * granted runs onMapReady a second time.
     */
    private void initMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(MainActivity.this);
    }

    /**
     * Moves the view found through the map fragment's view tree to the top-end corner with zero
     * margins, dropping its bottom and start alignment. It needs the map view to exist, so
     * onMapReady calls it.
     */
    private void setPositionButtonLocation() {
        View locationButton = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent())
                .findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        rlp.setMargins(0, 0, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied permission asks again while the system would still show the prompt. If
        // grantResults is empty, the flag simply stays false.
        mLocationPermissionsGranted = false;
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        mLocationPermissionsGranted = false;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                            getLocationPermission();
                        return;
                    }
                }
                // Reached only when every requested permission is granted; initMap delivers
                // onMapReady again so the location layer and camera listeners get installed.
                mLocationPermissionsGranted = true;
                initMap();
            }
        }
    }

    /**
     * Centres the map on the device through the fused location provider. A SecurityException is
     * swallowed and leaves the camera where it is.
     */
    private void getDeviceLocation() {
        FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            if (mLocationPermissionsGranted) {
                final Task<Location> location = mFusedLocationProviderClient.getLastLocation();
                // With no cached fix, one fresh fix is asked for once. A map not yet ready
                // triggers another request, repeating until it is.
                location.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Location currentLocation = task.getResult();
                        if (currentLocation != null && mMap != null) {
                            currentLatLng = new LatLng(
                                    currentLocation.getLatitude(),
                                    currentLocation.getLongitude()
                            );
                            // The fix also replaces currentLatLng, which cleanMap later returns
                            // to.
                            moveCamera(currentLatLng, 17);
                        } else if (currentLocation == null)
                            mFusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null).addOnSuccessListener(fix -> {
                                if (fix != null && mMap != null) {
                                    currentLatLng = new LatLng(fix.getLatitude(), fix.getLongitude());
                                    moveCamera(currentLatLng, 17);
                                }
                            });
                        else
                            getDeviceLocation();
                    }
                });
            }
        } catch (SecurityException e) {

        }
    }

    /**
     * Reverse-geocodes one result for the point and writes it into textView. It returns the short
     * address before the locality is added, or an empty string when there is no result or an
     * exception occurs. While the destination is being chosen, it also decides isInside and the
     * button tint.
     */
    private String getAddress(double lat, double lng, TextView textView) {
        String address = "";
        try {
            Geocoder geocoder = new Geocoder(MainActivity.this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            // With no address found, the field shows the updating text and the step cannot be
            // confirmed.
            if (addresses.isEmpty()) {
                ViewCompat.setBackgroundTintList(buttonAction,
                        AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                textView.setText(getString(R.string.updating_location));
                buttonAction.setEnabled(false);
            } else {
                if (mCircle != null) {
                    // distanceBetween writes the distance in metres into distance[0]. A point
                    // exactly on the 500 m radius still counts as inside, because only a distance
                    // greater than the radius clears isInside.
                    if (buttonAction.getTag().equals(3)) {
                        float[] distance = new float[2];
                        Location.distanceBetween(lat, lng,
                                mCircle.getCenter().latitude, mCircle.getCenter().longitude, distance);
                        isInside = !(distance[0] > mCircle.getRadius());
                    } else mCircle.remove();
                }

                // A centre inside the circle keeps the grey tint, but the button is still enabled
                // below; moveCamera's tag 3 branch then refuses the press.
                if (isInside) {
                    ViewCompat.setBackgroundTintList(buttonAction,
                            AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                } else {
                    ViewCompat.setBackgroundTintList(buttonAction,
                            AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                }

                Address newAddress = addresses.get(0);
                // Keeps the first address line only up to its first comma, or whole when it has
                // none, and then adds the locality when there is one.
                address = newAddress.getAddressLine(0).contains(",") ? newAddress.getAddressLine(0).substring(0,
                        newAddress.getAddressLine(0).indexOf(",")) : newAddress.getAddressLine(0);

                // Example: a first line 'A 1, B, C' gives address 'A 1', which is displayed as 'A
                // 1, L' when the locality is L; only 'A 1' is returned.
                textView.setTextColor(getResources().getColor(R.color.colorBlack));
                textView.setText("");
                textView.setText(newAddress.getLocality() != null ? address.concat(", ").concat(newAddress.getLocality()) : address);
                buttonAction.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Confirms the current step at the last idle map centre and keeps the current zoom; all step
     * logic lives in moveCamera.
     */
    @OnClick(R.id.buttonAction)
    public void doAction(View v) {
        float zoom = mMap.getCameraPosition().zoom;
        moveCamera(new LatLng(mLat, mLng), zoom);
    }

    /**
     * The second button has two roles. At tags 7 and 8 it shows or hides the trip summary, with a
     * white dashboard background while the summary is shown. At every other tag it opens the
     * reservation panel, moves to tag 5 and marks the ride as a reservation.
     */
    @OnClick(R.id.buttonAnotherAction)
    public void anotherAction(View v) {
        if (buttonAction.getTag().equals(7) || buttonAction.getTag().equals(8)) {
            if (clTrip.isShown()) {
                clDashboard.setBackgroundColor(getResources().getColor(R.color.transparent));
                clTrip.setVisibility(View.GONE);
            } else {
                clDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                clTrip.setVisibility(View.VISIBLE);
            }
        } else {
            // RESERV BUTTON
            playExpandAnimation(false);
            // The collapse just before has hidden this button, so buttonAction alone carries the
            // reservation step.
            clDashboard.setBackgroundColor(getResources().getColor(R.color.white));
            clServices.setVisibility(View.GONE);
            clReserv.setVisibility(View.VISIBLE);
            clRestart.setVisibility(View.VISIBLE);
            buttonAction.setText(R.string.reserv);
            buttonAction.setTag(5);
            isReserv = true;
        }
    }

    /**
     * Opens a date picker preset to today, or to the stored date when one was picked. A pick
     * stores date in the full_date_number form and shows a label built from the es-PE weekday, day
     * and month. It also puts the hour label back to its prompt, so tag 5 requires the hour to be
     * chosen again.
     */
    @OnClick(R.id.tvDate)
    public void openCalendar(View v) {
        int dateDay, dateMonth, dateYear;
        final Calendar cldr = new GregorianCalendar();
        if (tvDate.getText().toString().trim().equals(getString(R.string.select_date))) {
            dateDay = cldr.get(Calendar.DAY_OF_MONTH);
            dateMonth = cldr.get(Calendar.MONTH);
            dateYear = cldr.get(Calendar.YEAR);
        } else {
            dateYear = Integer.parseInt(date.substring(0, 4));
            dateMonth = Integer.parseInt(date.substring(5, 7)) - 1;
            dateDay = Integer.parseInt(date.substring(8));
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                (view, year, month, day) -> {
                    cldr.set(Calendar.DAY_OF_MONTH, day);
                    cldr.set(Calendar.MONTH, month);
                    cldr.set(Calendar.YEAR, year);
                    cldr.set(Calendar.HOUR_OF_DAY, 0);
                    cldr.set(Calendar.MINUTE, 0);
                    cldr.set(Calendar.SECOND, 0);
                    cldr.set(Calendar.MILLISECOND, 0);

                    String dayName = new SimpleDateFormat("EEE", new Locale("es", "PE"))
                            .format(new Date(cldr.getTimeInMillis()));

                    // Capitalises the first letter and, when the name holds a period, drops the
                    // last character; for example 'lun.' becomes 'Lun'.
                    int length = dayName.length();
                    dayName = dayName.substring(0, 1).toUpperCase() +
                            dayName.substring(1, dayName.contains(".") ? length - 1 : length);

                    String dayNumber = new SimpleDateFormat("dd", new Locale("es", "PE"))
                            .format(new Date(cldr.getTimeInMillis()));
                    String monthName = new SimpleDateFormat("MMMM, yyyy", new Locale("es", "PE"))
                            .format(new Date(cldr.getTimeInMillis()));
                    date = String.format(getString(R.string.full_date_number),
                            year, month + 1, day);
                    tvDate.setText(String.format(getString(R.string.full_date),
                            dayName, dayNumber, monthName));
                    tvHour.setText(getString(R.string.select_hour));
                }, dateYear, dateMonth, dateDay);
        TextView myMsg = new TextView(this);
        myMsg.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        myMsg.setPadding(40, 24, 0, 0);
        myMsg.setTypeface(Typeface.DEFAULT_BOLD);
        myMsg.setTextColor(getResources().getColor(R.color.white));
        myMsg.setText(getString(R.string.select_date));
        // The minimum is now plus 1000 × 60 × 60 ms, one hour ahead; onTimeAccepted checks the
        // exact hour again.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (1000 * 60 * 60));
        datePickerDialog.setCustomTitle(myMsg);
        datePickerDialog.show();
    }

    /**
     * Refuses to open before a date is chosen, because the dialog parses date by character
     * positions. It builds a 24-hour dialog whose pickers show zero-padded labels for 00–23 and
     * 00–59, preset from the current label or the current time. Changes go to
     * MainActivityHourListener and acceptance to MainActivityTimeAcceptListener.
     */
    @OnClick(R.id.tvHour)
    public void openClockDigital(View v) {
        if (tvDate.getText().toString().trim().equals(getString(R.string.select_date)))
            showSnack(R.id.clView, "Selecciona la fecha primero");
        else {
            String hour = tvHour.getText().toString().trim();
            Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (d.getWindow() != null)
                d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            d.setCancelable(false);
            d.setContentView(R.layout.dialog_time_picker);
            ((TextView) d.findViewById(R.id.dialogTitle)).setText(getString(R.string.select_hour));

            int dateYear = Integer.parseInt(date.substring(0, 4));
            int dateMonth = Integer.parseInt(date.substring(5, 7)) - 1;
            int dateDay = Integer.parseInt(date.substring(8));

            int hourHour;
            int hourMinute;
            Calendar clFirst = new GregorianCalendar();

            String hourArray[] = new String[24];
            for (int i = 0; i < 24; i++) {
                hourArray[i] = String.format(getString(R.string.two_digits), i);
            }

            String minutes[] = new String[60];
            for (int i = 0; i < 60; i++) {
                minutes[i] = String.format(getString(R.string.two_digits), i);
            }

            NumberPicker numberPickerHour = d.findViewById(R.id.numberPickerHour);
            NumberPicker numberPickerMinute = d.findViewById(R.id.numberPickerMinute);

            if (hour.equals(getString(R.string.select_hour))) {
                hourHour = clFirst.get(Calendar.HOUR_OF_DAY);
                hourMinute = clFirst.get(Calendar.MINUTE);
            } else {
                // An existing label is parsed with the hour at characters 0–1 and the minute at
                // 3–4, so full_hour_ampm must begin with the two-digit hour and minute in those
                // places.
                hourHour = Integer.parseInt(hour.substring(0, 2));
                hourMinute = Integer.parseInt(hour.substring(3, 5));
            }

            numberPickerHour.setMinValue(0);
            numberPickerHour.setMaxValue(23);
            numberPickerHour.setValue(hourHour);
            // The displayed-value arrays hold 24 and 60 entries, matching the 0–23 and 0–59 ranges
            // set just above.
            numberPickerHour.setDisplayedValues(hourArray);

            numberPickerMinute.setMinValue(0);
            numberPickerMinute.setMaxValue(59);
            numberPickerMinute.setValue(hourMinute);
            numberPickerMinute.setDisplayedValues(minutes);

            TextView dialogTimeHour = d.findViewById(R.id.dialogTimeHour);
            TextView dialogTimeMinute = d.findViewById(R.id.dialogTimeMinute);
            TextView dialogAM = d.findViewById(R.id.dialogAM);
            TextView dialogPM = d.findViewById(R.id.dialogPM);

            dialogTimeHour.setText(hourArray[numberPickerHour.getValue()]);
            dialogTimeMinute.setText(minutes[numberPickerMinute.getValue()]);

            numberPickerHour.setOnValueChangedListener(new MainActivityHourListener(this, dialogTimeHour, hourArray, numberPickerHour, dialogTimeMinute, dialogAM, dialogPM));

            numberPickerMinute.setOnValueChangedListener((picker, oldVal, newVal) -> {
                dialogTimeMinute.setText(minutes[numberPickerMinute.getValue()]);
                dialogTimeMinute.setTextColor(getResources().getColor(R.color.white));
                dialogTimeHour.setTextColor(getResources().getColor(R.color.lightGray));
            });

            d.findViewById(R.id.dialogDelete).setOnClickListener(view -> d.dismiss());

            d.findViewById(R.id.dialogAccept).setOnClickListener(new MainActivityTimeAcceptListener(this, hourArray, numberPickerHour, minutes, numberPickerMinute, dateDay, dateMonth, dateYear, d));

            d.show();
        }
    }

    /**
     * Copies the hour picker's label into the dialog header and highlights the hour over the
     * minute. AM is lit for hours 0–11 and PM for 12–23. The picker, oldVal and newVal parameters
     * are not read.
     */
    public void onHourChanged(TextView dialogTimeHour, String[] hourArray, NumberPicker numberPickerHour, TextView dialogTimeMinute, TextView dialogAM, TextView dialogPM, NumberPicker picker, int oldVal, int newVal) {
        dialogTimeHour.setText(hourArray[numberPickerHour.getValue()]);
        dialogTimeHour.setTextColor(getResources().getColor(R.color.white));
        dialogTimeMinute.setTextColor(getResources().getColor(R.color.lightGray));
        if (Integer.parseInt(hourArray[numberPickerHour.getValue()]) < 12) {
            dialogAM.setTextColor(getResources().getColor(R.color.white));
            dialogPM.setTextColor(getResources().getColor(R.color.lightGray));
        } else {
            dialogAM.setTextColor(getResources().getColor(R.color.lightGray));
            dialogPM.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds the chosen moment from the dialog's date parts and the picked hour and minute, and
     * accepts it only when it is more than an hour ahead. Example: at 10:00:20, picking 11:00
     * fails because now plus one hour is 11:00:20, while 11:01 is accepted and stored as time
     * '11:01:00'. The A.M./P.M. suffix only labels the display; the stored hour stays 24-hour.
     */
    public void onTimeAccepted(String[] hourArray, NumberPicker numberPickerHour, String[] minutes, NumberPicker numberPickerMinute, int dateDay, int dateMonth, int dateYear, Dialog d, View view) {
        int sendHour = Integer.parseInt(hourArray[numberPickerHour.getValue()]);
        int sendMinute = Integer.parseInt(minutes[numberPickerMinute.getValue()]);
        String amPm = sendHour < 12 ? "A.M." : "P.M.";
        Calendar cldr = new GregorianCalendar();

        cldr.set(Calendar.DAY_OF_MONTH, dateDay);
        cldr.set(Calendar.MONTH, dateMonth);
        cldr.set(Calendar.YEAR, dateYear);
        cldr.set(Calendar.HOUR_OF_DAY, sendHour);
        cldr.set(Calendar.MINUTE, sendMinute);
        cldr.set(Calendar.SECOND, 0);
        cldr.set(Calendar.MILLISECOND, 0);
        // time and its label are cleared before validation, so a rejected choice leaves no time
        // selected or shown.
        time = "";
        tvHour.setText(getString(R.string.select_hour));
        // A moment at or before now gets one message, and a moment less than an hour ahead gets
        // the other.
        if (cldr.getTimeInMillis() <= System.currentTimeMillis()) {
            showSnack(R.id.clView, getString(R.string.message_unauthorized_selected_hour));
        } else {
            if (System.currentTimeMillis() + (1000 * 60 * 60) > cldr.getTimeInMillis()){
                showSnack(R.id.clView, getString(R.string.message_unauthorized_selected_hour_five));
            } else {
                tvHour.setText(String.format(getString(R.string.full_hour_ampm),
                        hourArray[numberPickerHour.getValue()],
                        minutes[numberPickerMinute.getValue()], amPm));
                time = hourArray[numberPickerHour.getValue()] + ":" +
                        minutes[numberPickerMinute.getValue()] + ":00";
            }
        }
        d.dismiss();
    }

    /**
     * Acts on the step stored in buttonAction's tag and uses latLng and zoom only where a step
     * moves the camera or stores a confirmed point. doAction, cleanMap, onMapReady and the
     * location callbacks all call it.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        if (buttonAction.getTag().equals(0)) {
            // Start state: both buttons get their order and reserv labels and every panel except
            // services is hidden. The buttons stay disabled until getAllVehicles enables them
            // after a service is chosen.
            buttonAction.setEnabled(false);
            buttonAnotherAction.setEnabled(false);
            playExpandAnimation(true);
            tvOrigin.setEnabled(true);
            tvDestiny.setEnabled(true);
            tvHeader.setText(getString(R.string.my_location));
            ivIconLocation.setVisibility(View.GONE);
            buttonAction.setText(getString(R.string.order));
            buttonAnotherAction.setText(getString(R.string.reserv));
            buttonAction.setTag(1);
            clRestart.setVisibility(View.INVISIBLE);
            clVehicles.setVisibility(View.GONE);
            clReserv.setVisibility(View.GONE);
            clTrip.setVisibility(View.GONE);
            cvOrigin.setVisibility(View.GONE);
            cvDestiny.setVisibility(View.GONE);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), zoom);
            mMap.animateCamera(cameraUpdate);
        } else if (buttonAction.getTag().equals(1)) {
            // CONFIRMAR TIPO DE SERVICIO
            if (serviceId == 1) {
                // serviceId 1 goes on to the pickup step at tag 2 with the pin icon shown. Any
                // other service asks ServiceToFriendsActivity for the passenger list, whose result
                // sets tag 4. When passengers are already present, the press does nothing.
                tvHeader.setText(getString(R.string.my_location));
                mMap.getUiSettings().setScrollGesturesEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setZoomGesturesEnabled(true);
                mMap.getUiSettings().setRotateGesturesEnabled(false);
                mMap.getUiSettings().setTiltGesturesEnabled(false);

                clServices.setVisibility(View.GONE);
                cvOrigin.setVisibility(View.VISIBLE);
                buttonAction.setText(R.string.order_here);
                buttonAction.setTag(2);
                clRestart.setVisibility(View.VISIBLE);
                playExpandAnimation(false);

                ivIconLocation.setVisibility(View.VISIBLE);
                ivIconLocation.setImageResource(R.drawable.ic_marker_origin);

                mMap.setPadding(0, Utils.pxFromDp(this, 112), 0, Utils.pxFromDp(this, 112));
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), zoom);
                mMap.animateCamera(cameraUpdate);
            } else {
                if (arrLocationPassenger.size() == 0) {
                    playExpandAnimation(false);
                    startActivityForResult(new Intent(this, ServiceToFriendsActivity.class)
                            .putExtra("serviceId", serviceId), REQUEST_LOCATION_PASSENGERS);
                }
            }
        } else if (buttonAction.getTag().equals(2)) {
            // CONFIRMAR UBICACIÓN DE RECOJO
            tvHeader.setText(getString(R.string.choose_destination));
            // Confirms the pickup at latLng: it stores origin, draws the 500 m circle and the
            // origin marker, switches the pin to the destination icon, and widens the padding to
            // 160 dp for tag 3.
            clRestart.setVisibility(View.VISIBLE);
            tvOrigin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_origin, 0, R.drawable.ic_check_location, 0);
            tvOrigin.setEnabled(false);
            origin[0] = latLng.latitude;
            origin[1] = latLng.longitude;
            drawMarkerWithCircle(new LatLng(origin[0], origin[1]));
            addMarker(latLng, R.drawable.ic_marker_origin, null, null);
            ivIconLocation.setImageResource(R.drawable.ic_marker_destination);
            cvDestiny.setVisibility(View.VISIBLE);
            // The camera target moves 0.002° of latitude, about 220 m, south, so the confirmed
            // point shows above the centre. Gestures are off for the 200 ms animation. When it
            // finishes only zoom and scroll come back, while a cancelled animation re-enables
            // every gesture.
            LatLng newLatLng = new LatLng(latLng.latitude - 0.002, latLng.longitude);
            mMap.getUiSettings().setAllGesturesEnabled(false);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(newLatLng, zoom);
            mMap.animateCamera(cameraUpdate, 200, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    mMap.getUiSettings().setZoomGesturesEnabled(true);
                    mMap.getUiSettings().setRotateGesturesEnabled(false);
                    mMap.getUiSettings().setTiltGesturesEnabled(false);
                    mMap.getUiSettings().setScrollGesturesEnabled(true);
                }

                @Override
                public void onCancel() {
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                }
            });
            buttonAction.setText(R.string.confirm_destiny);
            tvDestiny.setTextColor(getResources().getColor(R.color.colorGray));
            tvDestiny.setText(getString(R.string.enter_destination));
            mMap.setPadding(0, Utils.pxFromDp(this, 160), 0, Utils.pxFromDp(this, 160));
            buttonAction.setTag(3);
        } else if (buttonAction.getTag().equals(3)) {
            // CONFIRMAR UBICACIÓN DE DESTINO
            if (isInside) {
                // isInside comes from the last geocode at this tag; the tag stays 3 until a centre
                // outside the circle is confirmed.
                showSnack(R.id.clView, getString(R.string.message_error_location_destiny_inside_radius_origin));
            } else {
                // Accepting the destination stores destiny, marks the field as checked and moves
                // to tag 4, the same point the passenger-list services reach from
                // onActivityResult.
                tvHeader.setText(getString(R.string.confirm_destination));
                clRestart.setVisibility(View.VISIBLE);
                tvDestiny.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_destination, 0, R.drawable.ic_check_location, 0);
                tvDestiny.setEnabled(false);
                destiny[0] = latLng.latitude;
                destiny[1] = latLng.longitude;
                ivIconLocation.setVisibility(View.GONE);
                addMarker(latLng, R.drawable.ic_marker_destination, null, null);
                buttonAction.setText(getString(R.string.confirm_destination));
                buttonAction.setTag(4);
                if (mCircle != null) mCircle.remove();
            }
        } else if (buttonAction.getTag().equals(4)) {
            // CONFIRMAR PRESTADOR
            ViewCompat.setBackgroundTintList(buttonAction,
                    AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
            // Opens the vehicle panel at tag 6 with buttonAction disabled until setVehicle or the
            // idle listener finds a vehicle. The passenger count stored here can be read through
            // getQuantityPassengers.
            clDashboard.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvHeader.setText(R.string.confirm_vehicle);
            clRestart.setVisibility(View.VISIBLE);
            clServices.setVisibility(View.GONE);
            clReserv.setVisibility(View.GONE);
            clVehicles.setVisibility(View.VISIBLE);
            cvDestiny.setVisibility(View.GONE);
            cvOrigin.setVisibility(View.GONE);
            buttonAction.setText(R.string.order);
            buttonAction.setEnabled(false);
            buttonAction.setTag(6);
            if (serviceId == 1)
                setQuantityPassengers(1);
            else setQuantityPassengers(arrLocationPassenger.size());
            playExpandAnimation(false);
        } else if (buttonAction.getTag().equals(5)) {
            // The date and hour labels must both have left their prompts. After that the flow
            // matches tag 1, with the reservation panel hidden as well.
            if (tvDate.getText().toString().trim().equals(getString(R.string.select_date)))
                showSnack(R.id.clView, "Selecciona la fecha primero");
            else {
                if (tvHour.getText().toString().trim().equals(getString(R.string.select_hour)))
                    showSnack(R.id.clView, "Selecciona la hora primero");
                else {
                    if (serviceId == 1) {
                        clDashboard.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvHeader.setText(getString(R.string.my_location));
                        mMap.getUiSettings().setScrollGesturesEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mMap.getUiSettings().setZoomGesturesEnabled(true);
                        mMap.getUiSettings().setRotateGesturesEnabled(false);
                        mMap.getUiSettings().setTiltGesturesEnabled(false);

                        clServices.setVisibility(View.GONE);
                        clReserv.setVisibility(View.GONE);
                        cvOrigin.setVisibility(View.VISIBLE);
                        buttonAction.setText(R.string.order_here);
                        buttonAction.setTag(2);
                        clRestart.setVisibility(View.VISIBLE);
                        playExpandAnimation(false);

                        ivIconLocation.setVisibility(View.VISIBLE);
                        ivIconLocation.setImageResource(R.drawable.ic_marker_origin);

                        mMap.setPadding(0, Utils.pxFromDp(this, 112), 0, Utils.pxFromDp(this, 112));
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), zoom);
                        mMap.animateCamera(cameraUpdate);
                    } else {
                        if (arrLocationPassenger.size() == 0)
                            startActivityForResult(new Intent(this,
                                    ServiceToFriendsActivity.class).putExtra("serviceId",
                                    serviceId), REQUEST_LOCATION_PASSENGERS);
                    }
                }
            }
        } else if (buttonAction.getTag().equals(6)) {
            // CONFIRMAR Y PEDIR
            ViewCompat.setBackgroundTintList(buttonAnotherAction,
                    AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlueDark));

            // Builds the trip summary and moves to tag 7. For serviceId 1, the single passenger
            // leg is added here from the two field texts and the origin and destiny arrays, and
            // AdditionalInformationActivity is opened for the airline, flight and reference.
            tvHeader.setText(R.string.confirm);
            clDashboard.setBackgroundColor(getResources().getColor(R.color.white));
            clVehicles.setVisibility(View.GONE);

            if (serviceId == 1) {
                arrLocationPassenger.add(new LocationPassenger("",
                        tvOrigin.getText().toString(), tvDestiny.getText().toString(),
                        origin, destiny));

                GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
                layoutManager.canScrollVertically();
                LocationPassengerAdapter adapter = new LocationPassengerAdapter(
                        this, arrLocationPassenger, false);
                rvPassengers.setLayoutManager(layoutManager);
                rvPassengers.setAdapter(adapter);
            }

            // Reservations copy the chosen date and hour into the summary; instant rides hide that
            // block.
            if (isReserv) {
                tvTripDetailTitle.setText(getString(R.string.next_trip));
                llTimeInformation.setVisibility(View.VISIBLE);
                tvDateDetail.setText(tvDate.getText());
                tvHourDetail.setText(tvHour.getText());
            } else {
                tvTripDetailTitle.setText(getString(R.string.detail_ride));
                llTimeInformation.setVisibility(View.GONE);
            }

            clTrip.setVisibility(View.VISIBLE);
            buttonAction.setText(getString(R.string.confirm));
            buttonAnotherAction.setText(getString(R.string.detail));
            // The second button returns, now labelled detail, and shows or hides the summary at
            // tags 7 and 8.
            playExpandAnimation(true);

            if (serviceId == 1) {
                startActivityForResult(new Intent(this, AdditionalInformationActivity.class),
                        REQUEST_ADDITIONAL_INFORMATION);
            }

            buttonAction.setTag(7);
        } else if (buttonAction.getTag().equals(7)) {
            // Quotes the trip leg by leg after clearing earlier totals and map drawings. Each
            // passenger's own leg is requested with type true, which means it is drawn and named
            // in errors. Between consecutive passengers, a connector leg from one destination to
            // the next origin is requested with type false. Example: passengers A, B and C give
            // legs A, A→B, B, B→C and C, five requests, and only C's carries isFinish.
            arrPrices = new ArrayList<>();
            arrDuration = new ArrayList<>();
            arrDistance = new ArrayList<>();
            mMap.clear();
            startLoading();
            for (int i = 0; i < arrLocationPassenger.size(); i++) {
                LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                if (arrLocationPassenger.size() >= 2) {
                    int pos = i + 1;
                    if (pos == arrLocationPassenger.size()) {
                        getAvailableRoute(locationPassenger.getOriginLocationName(),
                                locationPassenger.getDestinyLocationName(),
                                locationPassenger.getOrigin()[0], locationPassenger.getOrigin()[1],
                                locationPassenger.getDestiny()[0], locationPassenger.getDestiny()[1],
                                locationPassenger.getPassengerName(), true, true);
                    } else {
                        getAvailableRoute(locationPassenger.getOriginLocationName(),
                                locationPassenger.getDestinyLocationName(),
                                locationPassenger.getOrigin()[0], locationPassenger.getOrigin()[1],
                                locationPassenger.getDestiny()[0], locationPassenger.getDestiny()[1],
                                locationPassenger.getPassengerName(), true, false);

                        getAvailableRoute("", "",
                                locationPassenger.getDestiny()[0], locationPassenger.getDestiny()[1],
                                arrLocationPassenger.get(pos).getOrigin()[0], arrLocationPassenger.get(pos).getOrigin()[1],
                                "", false, false);
                    }
                } else {
                    getAvailableRoute(locationPassenger.getOriginLocationName(),
                            locationPassenger.getDestinyLocationName(),
                            locationPassenger.getOrigin()[0], locationPassenger.getOrigin()[1],
                            locationPassenger.getDestiny()[0], locationPassenger.getDestiny()[1],
                            locationPassenger.getPassengerName(), true, true);
                }
            }
        } else if (buttonAction.getTag().equals(8)) {
            // Records of an earlier, refused attempt are dropped, so each attempt sends its own.
            arrStringPassengers.clear();
            for (int i = 0; i < arrLocationPassenger.size(); i++) {
                LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                // Record fields in order: a flag ('true' for index 0, and for the others unless
                // serviceId is 3); the passenger name (the stored username for an unnamed first
                // passenger outside serviceId 2); the origin and destination names; the four
                // coordinates; the stored 'data' preference for that same first passenger, or
                // 'null'; and the reference ('null' when empty, and the reference field for
                // serviceId 1). Each record ends with the separator so identifiers can be
                // appended.
                String passengerDetail = (
                        i == 0 ? "true" : serviceId == 3 ? "false" : "true") + "!###!" +
                        (i == 0 && serviceId != 2 && locationPassenger.getPassengerName().equals("") ?
                                Prefs.getString("username", "") :
                                locationPassenger.getPassengerName()) + "!###!" +
                        locationPassenger.getOriginLocationName() + "!###!" +
                        locationPassenger.getDestinyLocationName() + "!###!" +
                        locationPassenger.getOrigin()[0] + "!###!" +
                        locationPassenger.getOrigin()[1] + "!###!" +
                        locationPassenger.getDestiny()[0] + "!###!" +
                        locationPassenger.getDestiny()[1] + "!###!" +
                        (i == 0 && serviceId != 2 ?
                                Prefs.getString("data", "null") : "null") + "!###!" +
                        (i == 0 && serviceId == 1 ? tvReference.getText().toString() :
                                locationPassenger.getReference().isEmpty() ?
                                        "null" : locationPassenger.getReference()) + "!###!";

                arrStringPassengers.add(passengerDetail);
                // Only the first passenger's leg creates the ride; createRide's reply then
                // registers the other passengers.
                if (i == 0) {
                    createRide(locationPassenger.getOriginLocationName(),
                            locationPassenger.getDestinyLocationName(),
                            locationPassenger.getOrigin()[0],
                            locationPassenger.getOrigin()[1],
                            locationPassenger.getDestiny()[0],
                            locationPassenger.getDestiny()[1], serviceId == 1 ?
                                    tvReference.getText().toString() : locationPassenger.getReference());
                }
            }
        }
    }

    /**
     * A marker gets a title and snippet only when both passenger and location are given. The
     * pickup and destination markers pass nulls and stay untitled, so the click listener opens no
     * info window for them.
     */
    private void addMarker(LatLng latLng, int source, String passenger, String location) {
        if (passenger != null && location != null) {
            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(passenger)
                    .snippet(location)
                    .icon(BitmapDescriptorFactory.fromResource(source)));
        } else {
            mMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(source)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prompts for the location settings when permission is held but location is off, at most
        // once per instance.
        if (mLocationPermissionsGranted && !askForGpsStatus() && !hasbeenshowedGps) {
            popUpGPS();
            hasbeenshowedGps = true;
        }
    }


    /**
     * True when device location is enabled, as LocationManagerCompat reports it.
     */
    public boolean askForGpsStatus() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(manager);
    }


    /**
     * A cancelable dialog whose only button opens the system location settings; returning from
     * there does not by itself recentre the map.
     */
    private void popUpGPS() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setCancelable(true)
                .setMessage("Debe activar su ubicación en la configuración del celular")
                .setPositiveButton("Ir a configuración", (di, i) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));

        alertDialogBuilder.show();
    }

    /**
     * Asks the API for one leg's route and price, using the stored bearer and email and the
     * current serviceId. The names are used only in the error text and on the markers. type says
     * whether to draw the leg, and isFinish marks the last request of the batch.
     */
    private void getAvailableRoute(String origin, String destiny,
                                   double origin_latitude, double origin_longitude,
                                   double destiny_latitude, double destiny_longitude,
                                   String passengerName, boolean type, boolean isFinish) {
        RetrofitClient.getInstance().getApiServices().getAvailableRoute(
                Prefs.getString("bearer", ""),
                String.valueOf(origin_latitude), String.valueOf(origin_longitude),
                Prefs.getString("email", ""), String.valueOf(destiny_latitude),
                String.valueOf(destiny_longitude), serviceId
        ).enqueue(new Callback<ResponseJson<RideRoute>>() {
            @Override
            public void onResponse(Call<ResponseJson<RideRoute>> call,
                                   Response<ResponseJson<RideRoute>> response) {
                // The last request stops the loading indicator as soon as it answers, even while
                // other legs are still pending.
                if (isFinish)
                    stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A refusal empties all three leg lists and shows one dialog at a time.
                        // The origin and destination names appear in it only for a drawn leg,
                        // since connector legs pass empty names.
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            arrPrices = new ArrayList<>();
                            arrDuration = new ArrayList<>();
                            arrDistance = new ArrayList<>();
                            String textMessage = (!origin.isEmpty() && !destiny.isEmpty() && type) ?
                                    response.body().getError() + ". Por favor cambie su ruta.\n" +
                                            "Origen: " + origin + " \n" +
                                            "Destino: " + destiny :
                                    response.body().getError() + ".";
                            if (isFinish)
                                stopLoading();
                            if (alertDialog == null)
                                simpleDialog(MainActivity.this, textMessage);
                            else if (!alertDialog.isShowing())
                                simpleDialog(MainActivity.this, textMessage);
                        } else {
                            RideRoute rideRoute = response.body().getData();
                            // Each answered leg adds one price, duration and distance, in reply
                            // order rather than request order.
                            arrPrices.add(Double.parseDouble(rideRoute.getFinal_price()));
                            arrDuration.add(Double.valueOf(rideRoute.getDuration()));
                            arrDistance.add(Double.valueOf(rideRoute.getDistance()));
                            // A drawn leg decodes its polyline, adds origin and destination
                            // markers titled with the passenger name, and fits the camera to the
                            // route's points.
                            if (type) {
                                overview_polyline = rideRoute.getOverview_polyline();
                                List<LatLng> list = Utils.decodePoly(overview_polyline);
                                PolylineOptions polylineOptions = new PolylineOptions();
                                polylineOptions.width(8).color(getResources().getColor(R.color.colorPrimary))
                                        .geodesic(true);
                                for (int i = 0; i < list.size(); i++)
                                    polylineOptions.add(list.get(i));

                                Polyline line = mMap.addPolyline(polylineOptions);
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                List<LatLng> points = line.getPoints();
                                for (int i = 0; i < points.size(); i++) {
                                    builder.include(points.get(i));
                                }

                                LatLng originLatLng = new LatLng(origin_latitude, origin_longitude);
                                LatLng destinyLatLng = new LatLng(destiny_latitude, destiny_longitude);
                                addMarker(originLatLng, R.drawable.ic_marker_origin, passengerName, origin);
                                addMarker(destinyLatLng, R.drawable.ic_marker_destination, passengerName, destiny);

                                LatLngBounds bounds = builder.build();
                                Resources r = MainActivity.this.getResources();
                                int width = r.getDisplayMetrics().widthPixels;
                                int height = r.getDisplayMetrics().heightPixels;
                                // Padding is 12% of the screen width, for example 129 px on a
                                // screen 1080 px wide. Every drawn leg refits the camera, so the
                                // last reply decides the view.
                                int padding = (int) (width * 0.12);

                                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                            }

                            // The flow moves on once every leg has answered (2 × passengers − 1),
                            // whichever answers last; a refused leg never adds to the count. If an
                            // error dialog from a failed leg is still showing, the whole selection
                            // is reset. Otherwise tag 8 arms the create-ride step.
                            if (arrPrices.size() == 2 * arrLocationPassenger.size() - 1) {
                                stopLoading();
                                if (alertDialog == null) buttonAction.setTag(8);
                                else {
                                    if (alertDialog.isShowing())
                                        cleanMap();
                                    else
                                        buttonAction.setTag(8);
                                }
                            }
                        }
                    }
                } else apiError(MainActivity.this, response);
            }

            @Override
            public void onFailure(Call<ResponseJson<RideRoute>> call, Throwable t) {
                // A transport failure on any leg abandons the whole booking through cleanMap.
                stopLoading();
                cleanMap();
                connectionError(MainActivity.this);
            }
        });
    }


    /**
     * Creates the ride from the first passenger's leg. It sends the summed price, distance and
     * duration of every answered leg, connector legs included, along with the vehicle, the airline
     * and flight when filled, and the reservation datetime. Example: legs priced 10, 3 and 12 send
     * 25.
     */
    private void createRide(String origin, String destiny, double origin_latitude, double origin_longitude,
                            double destiny_latitude, double destiny_longitude, String reference) {
        startLoading();
        // date and time joined by a space, for reservations only; instant rides send an empty
        // string.
        String datetime = isReserv ? date.concat(" ").concat(time) : "";

        // Empty or not_shown references become 'null' and are then sent as an empty string;
        // airline and flight number follow the same rule and go straight to an empty string.
        String referencenWS = !reference.isEmpty() ? !reference.equals(this.getString(R.string.not_shown)) ?
                reference : "null" : "null";
        String airlineName = !tvAirlineName.getText().toString().trim().equals("") ?
                !tvAirlineName.getText().toString().trim().equals(getString(R.string.not_shown)) ?
                        tvAirlineName.getText().toString().trim() : "" : "";
        String flightNumber = !tvFlightNumber.getText().toString().trim().equals("") ?
                !tvFlightNumber.getText().toString().trim().equals(getString(R.string.not_shown)) ?
                        tvFlightNumber.getText().toString().trim() : "" : "";

        RetrofitClient.getInstance().getApiServices().createRide(
                Prefs.getString("bearer", ""), origin, destiny,
                String.valueOf(origin_latitude), String.valueOf(origin_longitude),
                String.valueOf(destiny_latitude), String.valueOf(destiny_longitude),
                serviceId, vehicleId, airlineName, flightNumber, datetime,
                getTotalPrice(), getTotalDistance(), getTotalDuration(),
                referencenWS.equals("null") ? "" : referencenWS
        ).enqueue(new Callback<ResponseJson<RideDetail>>() {
            @Override
            public void onResponse(Call<ResponseJson<RideDetail>> call,
                                   Response<ResponseJson<RideDetail>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            simpleDialog(MainActivity.this, response.body().getError());
                            stopLoading();
                        } else {
                            RideDetail rideDetail = response.body().getData();
                            // rideDate is now for instant rides. For reservations it is the
                            // reserved moment, rebuilt from date and time by character positions.
                            Date rideDate = new Date();
                            if (isReserv) {
                                Calendar cal = new GregorianCalendar();
                                int dateYear = Integer.parseInt(date.substring(0, 4));
                                int dateMonth = Integer.parseInt(date.substring(5, 7)) - 1;
                                int dateDay = Integer.parseInt(date.substring(8));

                                int hourHour = Integer.parseInt(time.substring(0, 2));
                                int hourMinute = Integer.parseInt(time.substring(3, 5));

                                cal.set(Calendar.DAY_OF_MONTH, dateDay);
                                cal.set(Calendar.MONTH, dateMonth);
                                cal.set(Calendar.YEAR, dateYear);
                                cal.set(Calendar.HOUR_OF_DAY, hourHour);
                                cal.set(Calendar.MINUTE, hourMinute);
                                cal.set(Calendar.SECOND, 0);
                                cal.set(Calendar.MILLISECOND, 0);
                                rideDate.setTime(cal.getTimeInMillis());
                            }
                            // The first record gets unique_id_detalle and the reply's migration
                            // value appended after the trailing separator left at tag 8.
                            String header = arrStringPassengers.get(0);
                            unique_id = rideDetail.getUnique_id();
                            unique_id_detalle = rideDetail.getUnique_id_detalle();
                            arrStringPassengers.set(0, header.concat(unique_id_detalle).concat("!###!").concat(rideDetail.getMigracion()));
                            status = rideDetail.getStatus();
                            String approversId = getApproversId(rideDetail.getApprovers());
                            // serviceId 1 has one passenger, so the record is stored and
                            // ResponseActivity opens right away. Other services register
                            // passengers first. With serviceId 2, every passenger, index 0
                            // included, goes through createRideToFriend with isFinish true. With
                            // serviceId 3, only indices from 1 up do, and only the last one is
                            // finishing.
                            if (serviceId == 1) {
                                RideFirebase rideFirebase = new RideFirebase(approversId, rideDetail.getId(),
                                        0, rideDetail.getService_id(), "", status,
                                        new Timestamp(rideDate), arrStringPassengers);
                                rideFirebase.setFlightNumber(flightNumber);
                                rideFirebase.setAirlineName(airlineName);
                                rideFirebase.setVehicleId(vehicleId);
                                rideFirebase.setReserv(isReserv);
                                rideFirebase.setUnique_id(unique_id);
                                sendDataFirestore(rideFirebase);
                                stopLoading();
                                startActivityForResult(new Intent(MainActivity.this, ResponseActivity.class)
                                        .putExtra("parent", "create"), REQUEST_CREATE_RIDE);
                            } else {
                                for (int i = 0; i < arrLocationPassenger.size(); i++) {
                                    LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                                    if (serviceId == 2) {
                                        createRideToFriend(i, approversId, rideDetail.getId(),
                                                locationPassenger.getFriendId(),
                                                locationPassenger.getPassengerName(),
                                                locationPassenger.getOriginLocationName(),
                                                locationPassenger.getDestinyLocationName(),
                                                locationPassenger.getOrigin()[0],
                                                locationPassenger.getOrigin()[1],
                                                locationPassenger.getDestiny()[0],
                                                locationPassenger.getDestiny()[1],
                                                true, rideDate, locationPassenger.getReference());
                                    } else {
                                        if (serviceId == 3) {
                                            if (i >= 1)
                                                createRideToFriend(i, approversId, rideDetail.getId(),
                                                        locationPassenger.getFriendId(),
                                                        locationPassenger.getPassengerName(),
                                                        locationPassenger.getOriginLocationName(),
                                                        locationPassenger.getDestinyLocationName(),
                                                        locationPassenger.getOrigin()[0],
                                                        locationPassenger.getOrigin()[1],
                                                        locationPassenger.getDestiny()[0],
                                                        locationPassenger.getDestiny()[1],
                                                        i + 1 == arrLocationPassenger.size(), rideDate,
                                                        locationPassenger.getReference());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    stopLoading();
                    apiError(MainActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<RideDetail>> call, Throwable t) {
                stopLoading();
                connectionError(MainActivity.this);
            }
        });
    }

    /**
     * Registers one passenger on ride_id; a friend_id of 0 is sent as an empty string. The reply
     * appends that passenger's unique id and migration value to the record at position. A
     * finishing call stores the whole record list with the ride's shared fields and opens
     * ResponseActivity under REQUEST_CREATE_RIDE.
     */
    private void createRideToFriend(int position,
                                    String approversId,
                                    int ride_id,
                                    int friend_id,
                                    String passenger_name,
                                    String origin,
                                    String destiny,
                                    double origin_latitude,
                                    double origin_longitude,
                                    double destiny_latitude,
                                    double destiny_longitude,
                                    boolean isFinish,
                                    Date rideDate,
                                    String reference) {

        RetrofitClient.getInstance().getApiServices().createRideToFriend(
                Prefs.getString("bearer", ""), ride_id, friend_id == 0 ? "" :
                        String.valueOf(friend_id), passenger_name, origin, destiny,
                String.valueOf(origin_latitude), String.valueOf(origin_longitude),
                String.valueOf(destiny_latitude), String.valueOf(destiny_longitude),
                reference.isEmpty() ? "" : reference
        ).enqueue(new Callback<ResponseJson<RideDetail>>() {
            @Override
            public void onResponse(Call<ResponseJson<RideDetail>> call, Response<ResponseJson<RideDetail>> response) {
                if (isFinish)
                    stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            simpleDialog(MainActivity.this, response.body().getError());
                            if (isFinish)
                                stopLoading();
                        } else {
                            RideDetail rideDetail = response.body().getData();
                            String header = arrStringPassengers.get(position);
                            arrStringPassengers.set(position, header.concat(rideDetail.getUnique_id()).concat("!###!").concat(rideDetail.getMigracion()));
                            if (isFinish) {
                                RideFirebase rideFirebase = new RideFirebase(approversId, ride_id,
                                        0, serviceId, "", status,
                                        new Timestamp(rideDate), arrStringPassengers);
                                // Airline and flight number are read again from the fields, with
                                // the same blank and not_shown rules that createRide uses.
                                rideFirebase.setAirlineName(!tvAirlineName.getText().toString().trim()
                                        .equals("") ?
                                        !tvAirlineName.getText().toString().trim().equals(getString(R.string.not_shown)) ?
                                                tvAirlineName.getText().toString().trim() : "" : "");
                                rideFirebase.setFlightNumber(!tvFlightNumber.getText().toString().trim().equals("") ?
                                        !tvFlightNumber.getText().toString().trim().equals(getString(R.string.not_shown)) ?
                                                tvFlightNumber.getText().toString().trim() : "" : "");
                                rideFirebase.setVehicleId(vehicleId);
                                rideFirebase.setReserv(isReserv);
                                rideFirebase.setUnique_id(unique_id);
                                sendDataFirestore(rideFirebase);
                                stopLoading();
                                startActivityForResult(new Intent(MainActivity.this,
                                        ResponseActivity.class).putExtra("parent", "create"), REQUEST_CREATE_RIDE);
                            }
                        }
                    }
                } else apiError(MainActivity.this, response);
            }

            @Override
            public void onFailure(Call<ResponseJson<RideDetail>> call, Throwable t) {
                stopLoading();
                connectionError(MainActivity.this);
            }
        });
    }


    /**
     * Animates clDashboard over 500 ms between two button layouts. With backwards true,
     * buttonAnotherAction shows at 144 dp and buttonAction ends 2 dp before it. With false,
     * buttonAnotherAction is hidden and its width set to 5 px, and buttonAction stretches to the
     * parent end with a 16 dp margin. Only the false direction blanks buttonAction's text while
     * the animation runs.
     */
    private void playExpandAnimation(boolean backwards) {
        Transition transition = new AutoTransition();
        transition.setDuration(500);
        // The button text is captured when the transition starts, after the caller has set the
        // new label, and the end listener restores it.
        CharSequence[] buttonText = {buttonAction.getText()};
        transition.addTarget(clDashboard);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (!(backwards)) {
                    buttonText[0] = buttonAction.getText();
                    buttonAction.setText("");
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (!(backwards)) {
                    buttonAction.setText(buttonText[0]);
                    buttonAction.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    // Once the label is restored, ends any transitions still running on
                    // clDashboard.
                    TransitionManager.endTransitions(clDashboard);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        // beginDelayedTransition has to come before applyTo so that the constraint change below is
        // what gets animated.
        TransitionManager.beginDelayedTransition(clDashboard, transition);

        ConstraintSet set = new ConstraintSet();
        set.clone(clDashboard);
        if (backwards) {
            set.setVisibility(buttonAnotherAction.getId(), View.VISIBLE);
            set.clear(buttonAction.getId(), ConstraintSet.END);
            set.connect(buttonAction.getId(), ConstraintSet.END,
                    buttonAnotherAction.getId(), ConstraintSet.START, Utils.pxFromDp(this, 2));
            set.constrainWidth(buttonAnotherAction.getId(), Utils.pxFromDp(this, 144));
        } else {
            set.setVisibility(buttonAnotherAction.getId(), View.GONE);
            set.clear(buttonAction.getId(), ConstraintSet.END);
            set.connect(buttonAction.getId(), ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END, Utils.pxFromDp(this, 16));
            set.constrainWidth(buttonAnotherAction.getId(), 5);
        }
        set.applyTo(clDashboard);
    }

    /**
     * Builds a new horizontal adapter on each call, passing 0 and selectionService; cleanMap calls
     * it after clearing that flag.
     */
    public void setServicesDashboard() {
        ServiceAdapter serviceAdapter = new ServiceAdapter(this, arrServices,
                0, selectionService);
        rvService.setAdapter(serviceAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.canScrollHorizontally();
        rvService.setLayoutManager(layoutManager);
    }

    /**
     * The same for vehicles with selectionVehicle; getAllVehicles schedules it after each vehicle
     * list arrives.
     */
    public void setVehiclesDashboard() {
        VehicleAdapter vehicleAdapter = new VehicleAdapter(this, arrVehicles,
                0, selectionVehicle);
        rvVehicle.setAdapter(vehicleAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.canScrollHorizontally();
        rvVehicle.setLayoutManager(layoutManager);
    }

    /**
     * Public entry point for a chosen service: it returns to tag 1, drops any passenger list,
     * loads that service's vehicles and shows the second button again. The vehicles reply decides
     * when the buttons become enabled.
     */
    public void setService(Integer service) {
        buttonAction.setTag(1);
        arrLocationPassenger = new ArrayList<>();
        this.serviceId = service;
        getAllVehicles(serviceId);
        playExpandAnimation(true);
    }

    /**
     * Records the vehicle and enables the order button right away, without waiting for the camera
     * to be idle.
     */
    public void setVehicle(Integer vehicle) {
        this.vehicleId = vehicle;
        ViewCompat.setBackgroundTintList(buttonAction,
                AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
        buttonAction.setEnabled(true);
    }

    /**
     * Sum over every answered leg, connector legs included; 0 when none has answered. The two
     * methods below sum duration and distance the same way.
     */
    private double getTotalPrice() {
        double result = 0;
        for (int i = 0; i < arrPrices.size(); i++)
            result += arrPrices.get(i);
        return result;
    }

    private double getTotalDuration() {
        double result = 0;
        for (int i = 0; i < arrDuration.size(); i++)
            result += arrDuration.get(i);
        return result;
    }

    private double getTotalDistance() {
        double result = 0;
        for (int i = 0; i < arrDistance.size(); i++)
            result += arrDistance.get(i);
        return result;
    }

    /**
     * The request code also goes in as an extra, and the result lands in the 104 branch of
     * onActivityResult. A launch exception is ignored; the destination picker below works the same
     * way with 105.
     */
    @OnClick(R.id.tvOrigin)
    public void startPlaceOrigin() {
        try {
            Intent intent = new Intent(this, LocationsActivity.class);
            intent.putExtra("requestCode", 104);
            startActivityForResult(intent, 104);
        } catch (Exception ex) {
        }
    }

    @OnClick(R.id.tvDestiny)
    public void startPlaceDestiny() {
        try {
            Intent intent = new Intent(this, LocationsActivity.class);
            intent.putExtra("requestCode", 105);
            startActivityForResult(intent, 105);
        } catch (Exception ex) {
        }
    }

    // Main DrawerMenu
    private void setNavigator() {
        // Hands the drawer layout to DrawerFragment and registers this activity as its listener.
        DrawerFragment drawerFragment =
                (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(drawerLayout);
        drawerFragment.setDrawerListener(this);
    }

    @Override
    public void onDrawerItemSelected(int position) {

    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does the activity handle
     * back.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called once from onCreate; appends the services to arrServices. The adapter is attached
     * after the next layout of clServices, and only when the list is non-empty.
     */
    private void getAllServices() {
        startLoading();
        RetrofitClient.getInstance().getApiServices().getAllServices(
                Prefs.getString("bearer", "")
        ).enqueue(new Callback<ResponseJson<ArrayList<Services>>>() {
            @Override
            public void onResponse(Call<ResponseJson<ArrayList<Services>>> call,
                                   Response<ResponseJson<ArrayList<Services>>> response) {
                stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A body whose message is 'KO' is a refusal, and its error text is shown.
                        // Other status codes go to apiError and transport failures go to
                        // connectionError, as in the other calls here.
                        if (Objects.equals(response.body().getMessage(), "KO"))
                            simpleDialog(MainActivity.this, response.body().getError());
                        else {
                            ArrayList<Services> services = response.body().getData();
                            arrServices.addAll(services);
                            if (arrServices.size() > 0)
                                clServices.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                clServices.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                setServicesDashboard();
                                            }
                                        });
                        }
                    }
                } else apiError(MainActivity.this, response);
            }

            @Override
            public void onFailure(Call<ResponseJson<ArrayList<Services>>> call, Throwable t) {
                stopLoading();
                connectionError(MainActivity.this);
            }
        });
    }

    /**
     * Replaces the vehicle list for service_id and schedules the vehicle adapter after the next
     * layout of clVehicles. It then enables and tints both buttons, whatever the list holds.
     */
    private void getAllVehicles(int service_id) {
        startLoading();
        RetrofitClient.getInstance().getApiServices().getAllVehicles(
                Prefs.getString("bearer", ""), service_id
        ).enqueue(new Callback<ResponseJson<ArrayList<Vehicles>>>() {
            @Override
            public void onResponse(Call<ResponseJson<ArrayList<Vehicles>>> call,
                                   Response<ResponseJson<ArrayList<Vehicles>>> response) {
                stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (Objects.equals(response.body().getMessage(), "KO"))
                            simpleDialog(MainActivity.this, response.body().getError());
                        else {
                            ArrayList<Vehicles> vehicles = response.body().getData();
                            arrVehicles.clear();
                            arrVehicles.addAll(vehicles);
                            if (arrVehicles.size() > 0)
                                clVehicles.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                clVehicles.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                setVehiclesDashboard();
                                            }
                                        });

                            ViewCompat.setBackgroundTintList(buttonAction,
                                    AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                            ViewCompat.setBackgroundTintList(buttonAnotherAction,
                                    AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlueDark));
                            buttonAction.setEnabled(true);
                            buttonAnotherAction.setEnabled(true);
                        }
                    }
                } else apiError(MainActivity.this, response);
            }

            @Override
            public void onFailure(Call<ResponseJson<ArrayList<Vehicles>>> call, Throwable t) {
                stopLoading();
                connectionError(MainActivity.this);
            }
        });
    }

    /**
     * Reads the count stored when the vehicle panel opened at tag 4.
     */
    public int getQuantityPassengers() {
        return quantityPassengers;
    }

    public void setQuantityPassengers(int quantityPassengers) {
        this.quantityPassengers = quantityPassengers;
    }

    /**
     * maxPassengers, the picked vehicle's capacity, is the format argument of the message.
     */
    public void setErrorQuantityPassengers(int maxPassengers) {
        showSnack(R.id.clView, String.format(getString(R.string.message_error_passenger_max_size), maxPassengers));
    }
}
