/*
 * Shows a passenger's ride in progress: the driver's details, a list of pickup and drop-off
 * points, and a map with a car marker plus an origin and destination marker for each point.
 * onCreate reads everything from the launching intent's extras, fills the views, then starts the
 * asynchronous map load, the permission check, an "update_view" broadcast receiver and two
 * Firestore listeners. The driver listener and onMapReady share pointDriver, markerCarDriver and
 * mMap, so the car follows Firestore only once the map exists. Ride status arrives both as
 * broadcasts and as Firestore snapshots, and both rewrite the same status text. The finishing
 * statuses jump back to MainActivity. onDestroy releases the receiver and both listeners.
 */
package com.tortabex.user.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationPassengerAdapter;
import com.tortabex.user.fragment.DrawerFragment;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.Passengers;
import com.tortabex.user.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Map and drawer callbacks arrive on this activity itself; fields below are shared between
 * onCreate, the Firestore listeners and onMapReady.
 */
public class ServiceActivity extends BaseActivity implements OnMapReadyCallback, DrawerFragment.FragmentDrawerListener {

    /**
     * Kept as a field because onMapReady, which runs later, reads colorVehicle from it again.
     */
    private Bundle extras;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvStatusUser)
    TextView tvStatusUser;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.tvBrandName)
    TextView tvBrandName;
    @BindView(R.id.civColorVehicle)
    CircleImageView civColorVehicle;
    @BindView(R.id.civPhotoDriver)
    CircleImageView civPhotoDriver;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.clServiceInformation)
    ConstraintLayout clServiceInformation;
    @BindView(R.id.rvPassengers)
    RecyclerView rvPassengers;
    /**
     * Created anew on each getDeviceLocation call.
     */
    FusedLocationProviderClient mFusedLocationProviderClient;
    PolylineOptions options;
    /**
     * Becomes true only once the map's tiles have loaded, via the callback set in onMapReady.
     */
    Boolean isMapReady = false;
    /**
     * Time of the last camera movement, in epoch milliseconds; starts at construction time.
     */
    long inactiveSince = Calendar.getInstance().getTimeInMillis();
    /**
     * Both ids stay 0 when the extras are missing, and the Firestore queries then filter on 0.
     */
    int driverId = 0;
    int rideId = 0;
    /**
     * One entry per point pair shown in the list and drawn as markers; filled in onCreate before
     * the map is ready, so onMapReady sees the full list.
     */
    private ArrayList<LocationPassenger> arrLocationPassenger = new ArrayList<>();
    SupportMapFragment mapFragment;
    RelativeLayout.LayoutParams rlp;
    @BindView(R.id.activity_service)
    DrawerLayout drawerLayout;
    /**
     * Starting reference point for the first camera fit and heading; each driver update replaces
     * it with the driver's previous point.
     */
    LatLng currentLatLng = new LatLng(-12.0621065, -77.0365256);
    /**
     * Latest driver position from Firestore; null until the first snapshot arrives.
     */
    private LatLng pointDriver;
    /**
     * Created in onMapReady; null before that, which the driver listener checks.
     */
    private Marker markerCarDriver;
    private ListenerRegistration driverRegistration, rideRegistration;
    private Boolean mLocationPermissionsGranted = false;
    private GoogleMap mMap;

    /**
     * Reacts to "update_view" broadcasts, branching on the "parent" extra; a missing parent or an
     * unknown value changes nothing.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String parent = intent.getStringExtra("parent");
            if (parent != null) {
                switch (parent) {
                    case "friend"://Viaje a un amigo
                        String title = intent.getStringExtra("title");
                        if (title != null) {
                            tvStatusUser.setText(title);
                            // Only this exact title ends the screen; any other title is just
                            // shown.
                            if (title.equals("¡Tu viaje ha concluido!")) {
                                Intent i = new Intent(ServiceActivity.this, MainActivity.class);
                                // Clearing the task means back from MainActivity does not return
                                // to this finished ride.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        }
                        break;
                    case "approved":// Conductor asignado
                        // The approved case ignores any title and always shows the fixed
                        // on-the-way string.
                        tvStatusUser.setText(getString(R.string.driver_on_the_way));
                        break;
                    case "pickup":// Recibir al pasajero
                        tvStatusUser.setText(intent.getStringExtra("title"));
                        break;
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        App.setContext(this);//set the App instance in this activity

        // The light-status-bar flag exists from API 23 onward, so older devices get only the
        // fullscreen layout flags.
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // Primary-color geodesic line, 8 px wide; this field is shadowed by the local
        // RequestOptions named options further down.
        options = new PolylineOptions()
                .width(8)
                .color(getResources().getColor(R.color.colorPrimary))
                .geodesic(true);

        extras = getIntent().getExtras();
        if (null != extras) {
            StringBuilder builder = new StringBuilder();

            Bundle bundle = getIntent().getExtras();
            builder.append("Bundle{");
            for (String key : bundle.keySet()) {
                builder.append(" ").append(key).append(" => ").append(bundle.get(key)).append(";");
            }
            builder.append(" }Bundle");

            tvStatusUser.setText(extras.getString("title"));
            // getInt yields 0 for a missing key, which the Firestore queries then use.
            driverId = extras.getInt("driverId");
            rideId = extras.getInt("rideId");
            String locationOrigin_lat = extras.getString("originLat");
            String locationOrigin_lng = extras.getString("originLng");
            String locationDestiny_lat = extras.getString("destinyLat");
            String locationDestiny_lng = extras.getString("destinyLng");
            // All four coordinate strings are required; a missing one fails at the replace call
            // below.
            assert locationOrigin_lat != null;
            assert locationDestiny_lat != null;
            assert locationOrigin_lng != null;
            assert locationDestiny_lng != null;

            double[] origin = new double[2];
            double[] destiny = new double[2];

            // Accepts a comma as the decimal separator, e.g. "-12,5" becomes "-12.5" before
            // parsing.
            origin[0] = Double.parseDouble(locationOrigin_lat.replace(",", "."));
            origin[1] = Double.parseDouble(locationOrigin_lng.replace(",", "."));
            destiny[0] = Double.parseDouble(locationDestiny_lat.replace(",", "."));
            destiny[1] = Double.parseDouble(locationDestiny_lng.replace(",", "."));

            /* Status que aparece al momento de viajar */
            arrLocationPassenger = new ArrayList<>();
            assert extras != null;
            String title = extras.getString("parent");
            // A trip for a friend shows the driver-came text and a single entry with an empty
            // name, which onMapReady labels with the stored username.
            if (title != null && title.equals("friend")) {
                tvStatusUser.setText(getString(R.string.driver_came_for_you));
                arrLocationPassenger.add(new LocationPassenger("", extras.getString("originAddress"), extras.getString("destinationAddress"), origin, destiny));
            } else {
                String serviceName = extras.getString("serviceName");
                Log.d("PUSH", "extras.getString(\"originAddress\"): " + extras.getString("originAddress"));
                // The requester's own entry is added only when serviceName is present and is not
                // "Para otra Persona"; a null serviceName adds none.
                if (serviceName != null && !serviceName.equals("Para otra Persona"))
                    arrLocationPassenger.add(new LocationPassenger("", extras.getString("originAddress"), extras.getString("destinationAddress"), origin, destiny));

                Gson gson = new Gson();
                String obj_passengers = extras.getString("passengers");
                Type listType = new TypeToken<List<Passengers>>() {
                }.getType();

                // A missing passengers extra gives a null string, which Gson turns into a null
                // list, handled by the check below.
                ArrayList<Passengers> arr_passengers = gson.fromJson(obj_passengers, listType);

                if (arr_passengers != null && arr_passengers.size() != 0) {
                    for (int j = 0; j < arr_passengers.size(); j++) {
                        double[] originPassengers = new double[2];
                        double[] destinyPassengers = new double[2];
                        // Passenger coordinates are parsed as given, so they need a dot decimal
                        // separator; a comma throws NumberFormatException.
                        originPassengers[0] = Double.parseDouble(arr_passengers.get(j).getOrigin_lat());
                        originPassengers[1] = Double.parseDouble(arr_passengers.get(j).getOrigin_lng());
                        destinyPassengers[0] = Double.parseDouble(arr_passengers.get(j).getDestination_lat());
                        destinyPassengers[1] = Double.parseDouble(arr_passengers.get(j).getDestination_lng());
                        arrLocationPassenger.add(new LocationPassenger(arr_passengers.get(j).getPassenger_name(), arr_passengers.get(j).getOrigin_address(), arr_passengers.get(j).getDestination_address(), originPassengers, destinyPassengers));
                    }
                }
            }

            // A span count of 1 lays the entries out as a single column.
            rvPassengers.setLayoutManager(new GridLayoutManager(this, 1));
            LocationPassengerAdapter locationPassengerAdapter = new LocationPassengerAdapter(this, arrLocationPassenger, false);
            rvPassengers.setAdapter(locationPassengerAdapter);
            // An empty string becomes the not-shown text, while a missing key yields null, which
            // is not equal to "" and goes to setText as null.
            tvDriverName.setText((!Objects.equals(extras.getString("driverName"), "")) ? extras.getString("driverName") : getString(R.string.not_shown));
            tvPlateNumber.setText(String.format(getString(R.string.plate), (!Objects.equals(extras.getString("plateNumber"), "")) ? extras.getString("plateNumber") : getString(R.string.not_shown)));
            tvBrandName.setText((!Objects.equals(extras.getString("brandName"), "")) ? extras.getString("brandName") : getString(R.string.not_shown));
            String driverPhotoURL = (!Objects.equals(extras.getString("driverPhotoURL"), "")) ? extras.getString("driverPhotoURL") : "";

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_user);

            // An empty URL leaves the ic_user placeholder showing.
            Glide.with(this).load(driverPhotoURL).apply(options).into(civPhotoDriver);
            String color_vehicle = extras.getString("colorVehicle");
            // colorVehicle must be present; a non-empty value must be a format Color.parseColor
            // accepts, such as "#RRGGBB", or it throws.
            if (!color_vehicle.isEmpty()) {
                ColorDrawable drawable = new ColorDrawable(Color.parseColor(color_vehicle));
                civColorVehicle.setImageDrawable(drawable);
            }

            clServiceInformation.startAnimation(AnimationUtils.loadAnimation(this, R.anim.list_from_bottom));
        }
        // initMap only starts the map load, so onMapReady may run after the listeners below are
        // registered.
        setNavigator();
        initMap();
        getLocationPermission();
        // Registered here and unregistered in onDestroy; it only hears broadcasts with this
        // action.
        registerReceiver(mMessageReceiver, new IntentFilter("update_view"));

        //Escucha la ubicación del conductor
        // A failed listen (offline, no rights) gives no snapshot and changes nothing.
        driverRegistration = db.collection("Drivers").whereEqualTo("driverId", driverId).addSnapshotListener((queryDocumentSnapshots, error) -> {
            if (queryDocumentSnapshots == null) return;
            for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                GeoPoint point = (GeoPoint) doc.get("location");
                pointDriver = new LatLng(point.getLatitude(), point.getLongitude());
                // Before the map is ready the point is only kept; onMapReady places the car there.
                if (mMap == null || markerCarDriver == null) continue;
                markerCarDriver.setPosition(pointDriver);

                // The camera fits both the new driver point and the previous one, or the default
                // start point on the first update.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(pointDriver);
                builder.include(currentLatLng);
                LatLngBounds bounds = builder.build();

                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // Padding is 12% of screen width, truncated: 1080 px wide gives 129 px.
                int padding = (int) (width * 0.12);

                // This overload takes an explicit size, so it works even before the map view has
                // been measured.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));

                LatLng driverPosition = pointDriver;
                // The marker was already set to pointDriver above, so the animation starts and
                // ends at that point and only the heading visibly turns, from the previous point
                // toward the new one.
                animateMarker(pointDriver, markerCarDriver, getOrientation(currentLatLng, driverPosition));
                // Saving the point makes the next update's heading and bounds relative to this
                // one.
                currentLatLng = pointDriver;
            }
        });

        // Maps ride status to the banner text. Unknown statuses change nothing. A document without
        // a status throws in requireNonNull; a failed listen gives no snapshot and changes nothing.
        rideRegistration = db.collection("Rides").whereEqualTo("rideId", rideId).addSnapshotListener((queryDocumentSnapshots, e) -> {
            if (queryDocumentSnapshots == null) return;
            for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                String status = (String) doc.get("status");
                switch (Objects.requireNonNull(status)) {
                    case "accepted":
                    case "waiting":
                    case "notify":
                    case "approved":
                        tvStatusUser.setText(getString(R.string.driver_on_the_way));
                        break;
                    case "initiated":
                        tvStatusUser.setText(getString(R.string.youre_on_way));
                        break;
                    case "route":
                        tvStatusUser.setText(getString(R.string.on_route));
                        break;
                    case "finished":
                        tvStatusUser.setText(getString(R.string.ride_finished));
                        // Finished and driver-cancelled rides both clear the task and return to
                        // MainActivity.
                        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                    case "cancelDriver":
                        tvStatusUser.setText(getString(R.string.ride_cancel_by_driver));
                        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                    case "pickup":
                        tvStatusUser.setText(getString(R.string.driver_came_for_you));
                        break;
                }
            }
        });

    }



    /**
     * Title and snippet are set only when both are non-null; otherwise the marker has just its
     * icon. Needs mMap, so it is only called from onMapReady.
     */
    private void addMarker(LatLng location, int icon, String title, String description) {
        if (title != null && description != null) {
            mMap.addMarker(new MarkerOptions()
                    .position(location)
                    .title(title)
                    .snippet(description)
                    .icon(BitmapDescriptorFactory.fromResource(icon)));
        } else {
            mMap.addMarker(new MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(icon)));
        }
    }

    /**
     * Centers the camera on the device at zoom 17, using the cached last location first. Nothing
     * happens without the permission flag or when the task fails.
     */
    private void getDeviceLocation() {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        try {
            if (mLocationPermissionsGranted) {

                Task<Location> location = mFusedLocationProviderClient.getLastLocation();
                location.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Location currentLocation = task.getResult();
                        if (currentLocation != null && mMap != null) {
                            LatLng l = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(l, 17f);
                            mMap.animateCamera(cu);
                        } else if (currentLocation == null) {
                            // No cached fix: one fresh fix is asked for once.
                            mFusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null).addOnSuccessListener(fix -> {
                                if (fix != null && mMap != null)
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(fix.getLatitude(), fix.getLongitude()), 17f));
                            });
                        } else {
                            // A fix is present but the map is not yet set, so the whole lookup
                            // repeats until mMap is assigned.
                            getDeviceLocation();
                        }
                    }
                });
            }
        } catch (SecurityException ignored) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call and the two Firestore listeners in onCreate.
        unregisterReceiver(mMessageReceiver);
        // Both registrations are assigned unconditionally in onCreate, so they are non-null here.
        driverRegistration.remove();
        rideRegistration.remove();
    }

    /**
     * Sets the flag only when both fine and coarse location are already granted; otherwise it asks
     * for both under request code 100, which onRequestPermissionsResult matches.
     */
    private void getLocationPermission() {
        String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
            } else {
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    /**
     * Each call leads to another onMapReady; the permission result handler relies on this to redo
     * map setup.
     */
    private void initMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so the driver listener and getDeviceLocation can use the map from here on.
        mMap = googleMap;

        // Looks up views by the ids parsed from these strings inside the map fragment's own view,
        // treats the result as the location button, and moves it to the bottom edge with an 8 dp
        // margin. This relies on those ids being present, or it throws.
        View locationButton = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // A subject of 0 clears the top-alignment rule so that the bottom rule can take effect.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 0, Utils.pxFromDp(this, 8));
        getDeviceLocation();
        if (mLocationPermissionsGranted) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Returning here also skips the styling, the car marker and the passenger markers
                // below.
                return;
            }
            mMap.getUiSettings().setMapToolbarEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setMyLocationEnabled(true);
        }
        mMap.setOnMapLoadedCallback(() -> isMapReady = true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        // Pushes the map's controls and camera center down by 88 dp from the top edge.
        mMap.setPadding(0, Utils.pxFromDp(this, 88), 0, 0);
        mMap.setMaxZoomPreference(18f);
        // Any camera movement, whether from a gesture or from code, resets the inactivity
        // timestamp.
        mMap.setOnCameraMoveListener(() ->
                inactiveSince = Calendar.getInstance().getTimeInMillis());
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map));

        String color_vehicle = extras.getString("colorVehicle");
        // An empty vehicle color falls back to the fixed default; a null one throws at isEmpty.
        int color = Color.parseColor(color_vehicle.isEmpty() ? "#122865" : color_vehicle);
        int colorBorder = Color.parseColor("#000000");

        Drawable gradient = ContextCompat.getDrawable(this, R.drawable.background_gradient_car);
        gradient.setTint(color);
        Canvas gradientCanvas = new Canvas();
        Bitmap gradientBitmap = Bitmap.createBitmap(gradient.getIntrinsicWidth(), gradient.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        gradientCanvas.setBitmap(gradientBitmap);
        gradient.setBounds(0, 0, gradient.getIntrinsicWidth(), gradient.getIntrinsicHeight());
        gradient.draw(gradientCanvas);

        Drawable border = ContextCompat.getDrawable(this, R.drawable.background_car);
        border.setTint(colorBorder);
        Canvas borderCanvas = new Canvas();
        Bitmap borderBitmap = Bitmap.createBitmap(border.getIntrinsicWidth(), border.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        borderCanvas.setBitmap(borderBitmap);
        border.setBounds(0, 0, border.getIntrinsicWidth(), border.getIntrinsicHeight());
        border.draw(borderCanvas);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_car_marker);
        // A second onMapReady, after the permission is granted, draws the markers anew rather
        // than twice. The driver marker starts at the driver's last known point, or at (0,0)
        // until the first Firestore location arrives. The listener in onCreate moves this marker.
        mMap.clear();
        markerCarDriver = mMap.addMarker(new MarkerOptions()
                .icon(getMarkerIconFromDrawable(drawable))
                .position(pointDriver != null ? pointDriver : new LatLng(0, 0))
                .title("Conductor"));

        // Each entry gets an origin and a destination marker labeled with the passenger's name, or
        // with the stored username when the name is empty; names must be non-null for the equals
        // call.
        if (arrLocationPassenger.size() != 0) {
            for (int i = 0; i < arrLocationPassenger.size(); i++) {
                if (arrLocationPassenger.get(i).getOrigin() != null)
                    addMarker(new LatLng(arrLocationPassenger.get(i).getOrigin()[0], arrLocationPassenger.get(i).getOrigin()[1]), R.drawable.ic_marker_origin, arrLocationPassenger.get(i).getPassengerName().equals("") ? Prefs.getString("username", "") : arrLocationPassenger.get(i).getPassengerName(), arrLocationPassenger.get(i).getOriginLocationName());

                if (arrLocationPassenger.get(i).getDestiny() != null)
                    addMarker(new LatLng(arrLocationPassenger.get(i).getDestiny()[0], arrLocationPassenger.get(i).getDestiny()[1]), R.drawable.ic_marker_destination, arrLocationPassenger.get(i).getPassengerName().equals("") ? Prefs.getString("username", "") : arrLocationPassenger.get(i).getPassengerName(), arrLocationPassenger.get(i).getDestinyLocationName());
            }
        }
    }

    /**
     * Rasterizes the drawable at its intrinsic size into an ARGB bitmap for a marker icon. Both
     * intrinsic dimensions must be positive, since createBitmap rejects zero or negative sizes.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * A denied result asks again while the system would still show the prompt. Full approval
     * re-initializes the map so the location layer can be enabled. An empty result, such as after
     * cancelled interaction, leaves the flag false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reset up front so any other request code, or an empty result, leaves the flag false.
        mLocationPermissionsGranted = false;
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        mLocationPermissionsGranted = false;
                        // Asked again only while the system would still show the prompt; a
                        // permanent refusal ends here.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                            getLocationPermission();
                        return;
                    }
                }
                // Reached only when every result is granted; initMap then triggers a fresh
                // onMapReady that can turn on the location layer.
                mLocationPermissionsGranted = true;
                initMap();
            }
        }
    }

    /**
     * Returns a heading in degrees, clockwise from north, treating latitude and longitude as flat
     * axes. For example, (0,0) to (1,1) gives atan(1) = 45, and (0,0) to (-1,1) gives 180 - 45 =
     * 135. Due east, where a is 0, makes b/a infinite, so atan gives 90 and the second branch
     * returns 90. Equal points return 0 early, which avoids 0/0.
     */
    private float getOrientation(LatLng point1, LatLng point2) {
        if (point1.latitude == point2.latitude && point1.longitude == point2.longitude)
            return 0;

        double a = Math.abs(point1.latitude - point2.latitude);
        double b = Math.abs(point1.longitude - point2.longitude);

        double c = Math.atan(b / a);

        double angle = Math.toDegrees(c);

        if (point1.latitude < point2.latitude && point1.longitude < point2.longitude) {
            // Drawing to the right top
            return (float) angle;
        } else if (point1.latitude >= point2.latitude && point1.longitude < point2.longitude) {
            // Drawing to the right down
            return (float) (90 - angle + 90);
        } else if (point1.latitude >= point2.latitude && point1.longitude >= point2.longitude) {
            // Drawing to the left bottom
            return (float) (angle + 180);
        } else if (point1.latitude < point2.latitude && point1.longitude >= point2.longitude) {
            // Drawing to the left top
            return (float) (90 - angle + 270);
        }
        return 0;
    }

    /**
     * Interpolates from start to end the short way round the circle. For start 350 and end 10:
     * normalizeEnd is -340, normalizedEndAbs is 20 (clockwise), and at fraction 0.5 the result is
     * 350 + 10 = 360, which becomes 0. Inputs in [0,360) keep both modulo operands non-negative.
     */
    private float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }
        float result = fraction * rotation + start;
        return (result + 360) % 360;
    }

    /**
     * Animates a marker over 2.5 s, linearly, from its current position and rotation to the
     * target; a null marker does nothing.
     */
    private void animateMarker(final LatLng toPosition, final Marker marker, float rotation) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(2500);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                try {
                    float v = animation.getAnimatedFraction();
                    LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, toPosition);
                    marker.setPosition(newPosition);
                    // Any exception in a frame is discarded, so later frames still run.
                    marker.setRotation(computeRotation(v, startRotation, rotation));
                } catch (Exception ignored) {
                }

            });
            valueAnimator.start();
        }
    }

    /**
     * Maps a fraction from 0 to 1 onto a point between a and b.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // For example, a = 170 and b = -170 give a delta of -340, which becomes +20;
                    // fraction 0.75 then yields 185, which LatLng wraps to -175.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }


    /**
     * The drawer fragment must be in the layout under this id; it is wired to the activity's
     * DrawerLayout and reports selections back here.
     */
    private void setNavigator() {
        /* Opciones Menú */
        DrawerFragment drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        assert drawerFragment != null;
        drawerFragment.setUp(drawerLayout);
        drawerFragment.setDrawerListener(this);
    }

    /**
     * Drawer selections are accepted but have no effect on this screen.
     */
    @Override
    public void onDrawerItemSelected(int position) {
        //IGNORE
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second press leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ivClose)
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    @OnClick(R.id.ivHelp)
    public void showSupportPopup() {
        @SuppressLint({"NonConstantResourceId", "LocalSuppress"}) final View menuItemView = findViewById(R.id.ivHelp);
        @SuppressLint({"NonConstantResourceId", "LocalSuppress", "LocalSuppress"}) PopupMenu popupMenu = new PopupMenu(this, menuItemView);
        popupMenu.getMenuInflater().inflate(R.menu.popup_service_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.cancel) {
                    showDialogCancel();
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Asks for confirmation before cancelling the ride. Back and outside taps are disabled, so the
     * dialog closes only through its two buttons.
     */
    private void showDialogCancel() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cancel_request);

        dialog.findViewById(R.id.dialogCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.dialogAccept).setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(ServiceActivity.this, CancelActivity.class);
            // CancelActivity receives the ride id; this activity stays in the back stack
            // underneath it.
            intent.putExtra("rideId", rideId);
            startActivity(intent);
        });

        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the dialog layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

}
