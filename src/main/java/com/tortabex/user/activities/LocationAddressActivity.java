/*
 * A map screen for choosing a location. The user pans the map, and each time the camera comes to
 * rest its centre is reverse-geocoded into tvAddress. Done returns the trimmed label and that
 * centre's latitude and longitude as RESULT_OK, back returns RESULT_CANCELED, and tapping the
 * label opens LocationsActivity, whose chosen place moves the camera. onCreate starts loading the
 * map and checks location permission. onMapReady picks the starting point (the caller's
 * coordinates, the device location or a fixed default) and attaches the camera listeners only when
 * permission is granted; a later grant calls initMap again so onMapReady runs once more.
 */
package com.tortabex.user.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.lifecycle.LifecycleObserver;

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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.Task;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.models.LocationData;
import com.tortabex.user.util.Utils;

import java.util.List;
import java.util.Locale;

public class LocationAddressActivity extends BaseActivity implements
        OnMapReadyCallback,
        LifecycleObserver {
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.clDone)
    ConstraintLayout clDone;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    SupportMapFragment mapFragment;
    /**
     * Ties requestPermissions in getLocationPermission to the matching branch in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    /**
     * Gates the listeners and my-location layer in onMapReady, the lookup in getDeviceLocation and
     * the settings prompt in onResume.
     */
    private Boolean mLocationPermissionsGranted = false;
    private GoogleMap mMap;
    /**
     * Limits the location-settings dialog to one showing per activity instance, however often
     * onResume runs.
     */
    boolean hasbeenshowedGps = false;
    private LatLng latLngAddress;
    private double mLat, mLng;
    /**
     * While true, camera moves leave the label alone, and the next idle event resets the flag to
     * false instead of geocoding, so one settle is skipped.
     */
    private boolean isOffsetEnabled = false;
    /**
     * Starting point used when location services are off; getDeviceLocation overwrites it with a
     * device fix.
     */
    LatLng currentLatLng = new LatLng(-12.0621065, -77.0365256);
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Set by onCreate whenever the launching intent has any extras. Bundle.getDouble yields 0.0
     * for an absent key, so extras without latitude and longitude start the camera at 0,0.
     */
    private boolean hasCoordinates = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address);
        ButterKnife.bind(this);
        tvHeader.setText(getString(R.string.my_location));
        initMap();
        getLocationPermission();
        App.setContext(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitude = extras.getDouble("latitude");
            longitude = extras.getDouble("longitude");
            hasCoordinates = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setPositionButtonLocation();
        // 112 dp of top and bottom padding moves the camera target, and so the point geocoded on
        // idle, to the centre of the unpadded middle band.
        mMap.setPadding(0, Utils.pxFromDp(this, 112), 0, Utils.pxFromDp(this, 112));
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map));
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Returning true consumes marker taps, which suppresses the default info window and camera
        // centring.
        mMap.setOnMarkerClickListener(marker -> true);
        // With location services on, the start point is the caller's coordinates if given,
        // otherwise the device location. With them off, it is currentLatLng. Without permission,
        // nothing moves the camera and no listeners are attached.
        if (mLocationPermissionsGranted) {
            if (askForGpsStatus()) {
                if (hasCoordinates) {
                    moveCamera(new LatLng(latitude, longitude));
                } else getDeviceLocation();
            } else moveCamera(currentLatLng);
            // Re-checks at the platform and returns before setMyLocationEnabled when neither fine
            // nor coarse location is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setMyLocationEnabled(true);
            mMap.setOnCameraMoveListener(() -> {
                if (!isOffsetEnabled) {
                    // The grey placeholder text marks the label as stale, and returnAddress
                    // refuses to finish while it shows.
                    tvAddress.setText(getString(R.string.updating_location));
                    tvAddress.setTextColor(getResources().getColor(R.color.colorGray));
                }
            });
            mMap.setOnCameraIdleListener(() -> {
                if (!isOffsetEnabled) {
                    LatLng center = mMap.getCameraPosition().target;
                    // returnAddress reads this, so it holds a value only after the camera has
                    // settled at least once.
                    latLngAddress = mMap.getCameraPosition().target;
                    double lat = center.latitude;
                    double lng = center.longitude;
                    // mLat and mLng mirror the settled centre; returnAddress recomputes them from
                    // latLngAddress before using them.
                    mLat = lat;
                    mLng = lng;
                    getAddress(lat, lng, tvAddress);
                } else isOffsetEnabled = false;
            });
        }
    }

    @OnClick(R.id.clBack)
    public void cancel() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @OnClick(R.id.clDone)
    public void returnAddress() {
        // Returns the trimmed label text together with the last settled camera centre. Until the
        // camera has settled on a resolved address there is nothing to return, and the tap does
        // nothing.
        if (latLngAddress == null || tvAddress.getText().toString().equals(getString(R.string.updating_location))) return;
        double lat = latLngAddress.latitude;
        double lng = latLngAddress.longitude;
        mLat = lat;
        mLng = lng;
        // The launching intent is reused as the result, so any extras it arrived with go back as
        // well, with latitude and longitude overwritten by the chosen point.
        Intent intent = getIntent();
        intent.putExtra("address", tvAddress.getText().toString().trim());
        intent.putExtra("latitude", mLat);
        intent.putExtra("longitude", mLng);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getLocationPermission() {
        // Asks for both permissions together when either is missing. The answer arrives later in
        // onRequestPermissionsResult, so the flag stays false until then.
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
            } else ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
        } else ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
    }

    private void initMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Registers this activity for onMapReady. Calling it again reruns onMapReady, which
        // reapplies every map setting and listener.
        mapFragment.getMapAsync(this);
    }

    /**
     * Looks up a view nested under the map fragment's view by fixed numeric ids. It then rewrites
     * that view's RelativeLayout rules to align it to the top and end of its parent with zero
     * margins, dropping the bottom and start rules.
     */
    private void setPositionButtonLocation() {
        View locationButton = null;
        if (mapFragment.getView() != null) {
            locationButton = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        }
        RelativeLayout.LayoutParams locationRLParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        locationRLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        locationRLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        locationRLParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        locationRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
        locationRLParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        locationRLParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        locationRLParams.setMargins(0, 0, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial re-requests while the system would still show the prompt. All grants set the
        // flag and reload the map so the listeners get attached. An empty result (request
        // cancelled) leaves the flag false.
        mLocationPermissionsGranted = false;
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            mLocationPermissionsGranted = false;
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                                getLocationPermission();
                            return;
                        }
                    }
                    mLocationPermissionsGranted = true;
                    initMap();
                }
            }
        }
    }

    private void getDeviceLocation() {
        // The camera is moved only from the asynchronous listeners, and each successful fix also
        // replaces currentLatLng. A SecurityException from the location client is swallowed, which
        // leaves the camera where it is.
        FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            if (mLocationPermissionsGranted) {
                Task<Location> location = mFusedLocationProviderClient.getLastLocation();
                location.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Location lastLocation = task.getResult();
                        // A successful task with no cached location asks once for a fresh fix, and
                        // a map not yet ready calls this again; an unsuccessful task ends the
                        // attempt.
                        if (lastLocation != null && mMap != null) {
                            currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                            moveCamera(currentLatLng);
                        } else if (lastLocation == null)
                            mFusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null).addOnSuccessListener(fix -> {
                                if (fix != null && mMap != null) {
                                    currentLatLng = new LatLng(fix.getLatitude(), fix.getLongitude());
                                    moveCamera(currentLatLng);
                                }
                            });
                        else getDeviceLocation();
                    }
                });
            }
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Uses the synchronous Geocoder call with at most one result. Only the first address line up
     * to its first comma is kept, so a line "A, B, C" shows as "A". An empty result sets the
     * placeholder text, which blocks returnAddress. Any exception leaves the label as it was.
     */
    private void getAddress(double lat, double lng, TextView tvAddress) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> list = geocoder.getFromLocation(lat, lng, 1);
            if (list.isEmpty()) {
                tvAddress.setText(getString(R.string.updating_location));
            } else {
                Address obj = list.get(0);
                String add = obj.getAddressLine(0);
                int comma = add.indexOf(",");
                if (comma >= 0) {
                    add = add.substring(0, comma);
                }
                // The colour turns black only on success; the empty-result path keeps the label's
                // current colour, such as the grey set on camera move.
                tvAddress.setTextColor(getResources().getColor(R.color.colorBlack));
                tvAddress.setText("");
                tvAddress.setText(add);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs mMap to be set. Re-enables scroll and zoom, restores the 112 dp padding and animates
     * to the point at zoom level 17.
     */
    private void moveCamera(LatLng latLng) {
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.setPadding(0, Utils.pxFromDp(this, 112), 0, Utils.pxFromDp(this, 112));
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 17f);
        mMap.animateCamera(center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the settings prompt only when permission is granted and device location is
        // switched off. Returning from settings with location on does not reposition the camera,
        // since only onMapReady chooses the start point.
        if (mLocationPermissionsGranted && !this.askForGpsStatus() && !hasbeenshowedGps) {
            popUpGPS();
            hasbeenshowedGps = true;
        }
    }

    public boolean askForGpsStatus() {
        // True when the device location setting is on at all, as reported by
        // LocationManagerCompat, not the GPS provider alone.
        return LocationManagerCompat.isLocationEnabled((LocationManager) getSystemService(Context.LOCATION_SERVICE));
    }

    private void popUpGPS() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(getString(R.string.app_name));
        // The dialog is cancelable and has only a positive button, which opens the system location
        // source settings.
        mBuilder.setCancelable(true);
        mBuilder.setMessage("Debe activar su ubicación en la configuración del celular");
        mBuilder.setPositiveButton("Ir a configuración", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        mBuilder.show();
    }

    @OnClick(R.id.tvAddress)
    public void startPlaceAddress() {
        try {
            Intent intent = new Intent(this, LocationsActivity.class);
            // 109 is both the extra passed on and the request code that onActivityResult checks.
            intent.putExtra("requestCode", 109);
            startActivityForResult(intent, 109);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 109 && resultCode == RESULT_OK) {
            // Expects a serializable LocationData under "result". The label takes the place name
            // and the camera jumps there without animation. Once onMapReady has attached the
            // listeners, that jump also ends in a camera idle event, which re-geocodes the new
            // centre.
            LocationData locationData = (LocationData) data.getSerializableExtra("result");
            tvAddress.setText(locationData.getName());
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(locationData.getLatitude(), locationData.getLongitude()), 17f);
            mMap.moveCamera(center);
        }
    }
}
