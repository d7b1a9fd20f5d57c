/*
 * Lets the user choose a pickup or drop-off point on a map, or revise the points and time of an
 * existing ride, and hands the result back to the launching screen through setResult. onCreate
 * reads the "parent" extra and records the mode in buttonAction's tag. onMapReady attaches camera
 * listeners that reverse-geocode the settled camera target into the active field through
 * getAddress. Button presses go through moveCamera, which either returns a point with its address
 * or opens the additional-information screen, whose reply onActivityResult turns into the final
 * ride data. The origin and destiny arrays, the address strings, mLat/mLng and the date and time
 * strings are shared by these paths. The date and time strings are filled by generatedDateTime,
 * the date picker and onTimeAccepted. Location setup runs only once both permissions are held, and
 * a later grant calls initMap again so onMapReady repeats.
 */
package com.tortabex.user.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.view.ViewCompat;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so initMap can register this activity; onMapReady may run more
 * than once, since a permission grant calls initMap again.
 */
public class LocationPointActivity extends BaseActivity implements OnMapReadyCallback, LifecycleObserver {

    @BindView(R.id.clDashboard)        ConstraintLayout clDashboard;
    @BindView(R.id.tvOrigin)           TextView         tvOrigin;
    @BindView(R.id.tvDestiny)          TextView         tvDestiny;
    @BindView(R.id.tvDate)             TextView         tvDate;
    @BindView(R.id.tvHour)             TextView         tvHour;
    @BindView(R.id.cvOrigin)           CardView         cvOrigin;
    @BindView(R.id.cvDestiny)          CardView         cvDestiny;
    @BindView(R.id.cvDateTime)         CardView         cvDateTime;
    /**
     * The tag on this button carries the screen's mode: 0 for a ride being updated before its
     * first camera move, 1 for picking an origin, 2 for picking a destination, 3 for confirming an
     * update; moveCamera and the camera listeners branch on it.
     */
    @BindView(R.id.buttonAction)       Button           buttonAction;
    @BindView(R.id.ivIconLocation)     ImageView        ivIconLocation;
    @BindView(R.id.tvHeader)           TextView         tvHeader;


    private GoogleMap                      mMap;
    /**
     * Set only when both fine and coarse location are granted; onMapReady skips all location setup
     * while it is false.
     */
    private Boolean                        mLocationPermissionsGranted = false;
    /**
     * Keeps onResume from showing the location-settings dialog more than once per activity
     * instance.
     */
    boolean                                hasbeenshowedGps            = false;
    /**
     * Index 0 holds the latitude and index 1 the longitude; the arrays are returned whole as
     * extras.
     */
    private double                         origin[]                    = new double[2];
    private double                         destiny[]                   = new double[2];
    /**
     * Last resolved or picked names; the camera idle listener turns the button blue and enables it
     * when both are non-empty.
     */
    private String                         addressOrigin               = "";
    private String                         addressDestiny              = "";
    /**
     * When set, the next camera idle event skips the address lookup and clears the flag, and
     * camera moves leave the labels alone.
     */
    private boolean                        isOffsetEnabled             = false;
    /**
     * True in update mode; onActivityResult then rejects a pick matching the other endpoint and
     * writes picked coordinates straight into origin or destiny.
     */
    private boolean                        isUpdated                   = false;
    private Bundle                         extras;
    /**
     * date and time are kept in machine form and joined into dateTime when the ride is returned;
     * an empty time blocks the update button.
     */
    private String                         date                        = "";
    private String                         time                        = "";
    private String                         dateTime                    = "";
    SupportMapFragment                     mapFragment;
    /**
     * Camera target used when location services are off; replaced by each device fix.
     */
    LatLng                                 currentLatLng               = new LatLng(-12.0621065, -77.0365256);
    /**
     * Target of the most recent settled camera, or of a place picked outside update mode; the
     * action button passes these to moveCamera.
     */
    private double                         mLat, mLng;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_point);
        // Binding comes first because the extras handling below writes to the bound views.
        ButterKnife.bind(this);
        initMap();
        // If a request is made here, the answer arrives later in onRequestPermissionsResult, which
        // calls initMap again.
        getLocationPermission();
        App.setContext(this);

        extras = getIntent().getExtras();

        if(extras != null)
        {
            // parent selects the mode: "update" pre-fills both points and the ride time, "result"
            // picks a single point for the caller.
            String from = extras.getString("parent");

            if(from.equals("update"))
            {
                isUpdated = true;
                tvOrigin.setText(extras.getString("originAddress"));
                tvOrigin.setTextColor(getResources().getColor(R.color.colorBlack));
                tvDestiny.setText(extras.getString("destinyAddress"));
                tvDestiny.setTextColor(getResources().getColor(R.color.colorBlack));
                ivIconLocation.setVisibility(View.GONE);
                origin[0] = extras.getDouble("originLat");
                origin[1] = extras.getDouble("originLng");
                destiny[0] = extras.getDouble("destinyLat");
                destiny[1] = extras.getDouble("destinyLng");
                dateTime = extras.getString("date_ride");
                // Fills date, time and both labels from the stored ride time, so the update button
                // can pass without a new hour pick.
                generatedDateTime(dateTime);
                // Tag 0 makes the first moveCamera call switch the screen into its update layout.
                buttonAction.setTag(0);
            }
            else if(from.equals("result"))
            {
                isUpdated = false;
                // A single point needs no date or hour, so that card is hidden.
                cvDateTime.setVisibility(View.GONE);
                // The caller's request code decides which field is shown and which tag drives the
                // camera listeners.
                if(extras.getInt("requestCode") == 104)
                {
                    ivIconLocation.setImageResource(R.drawable.ic_marker_origin);
                    cvOrigin.setVisibility(View.VISIBLE);
                    cvDestiny.setVisibility(View.GONE);
                    buttonAction.setTag(1);
                }
                else if(extras.getInt("requestCode") == 105)
                {
                    ivIconLocation.setImageResource(R.drawable.ic_marker_destination);
                    cvOrigin.setVisibility(View.GONE);
                    cvDestiny.setVisibility(View.VISIBLE);
                    buttonAction.setTag(2);
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy() { super.onDestroy(); }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;

        // Needs the map fragment's view to exist, so it runs here rather than in onCreate.
        setPositionButtonLocation();

        // Top and bottom padding of 112 dp, converted to pixels by Utils.pxFromDp, shifts the
        // map's centre and controls inward; moveCamera reapplies the same value.
        mMap.setPadding(0,Utils.pxFromDp(this,112),0,Utils.pxFromDp(this,112));

        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map));
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Returning true consumes marker taps, so the map neither opens an info window nor
        // recentres on the marker.
        mMap.setOnMarkerClickListener(marker ->
        {
            return true;
        });

        if(mLocationPermissionsGranted)
        {


            // With location services on, the camera follows the device; otherwise it jumps to the
            // fallback point at zoom 17.
            if(askForGpsStatus())
            {
                getDeviceLocation();
            }
            else
            {
                moveCamera(currentLatLng, 17.0F);
            }

            // Repeats the permission check that setMyLocationEnabled requires; the listeners below
            // are attached only past it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }

            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.setMyLocationEnabled(true);
            // Any camera movement greys out and disables the button, and in pick mode marks the
            // active field as updating until the camera settles.
            mMap.setOnCameraMoveListener(() ->
            {
                buttonAction.setEnabled(false);
                ViewCompat.setBackgroundTintList(buttonAction, AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));

                if(!isOffsetEnabled)
                {
                    if(buttonAction.getTag().equals(1))
                    {
                        tvOrigin.setText(getString(R.string.updating_location));
                        tvOrigin.setTextColor(getResources().getColor(R.color.colorGray));
                        buttonAction.setEnabled(false);
                        ViewCompat.setBackgroundTintList(buttonAction, AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                    }
                    else if(buttonAction.getTag().equals(2))
                    {
                        tvDestiny.setText(getString(R.string.updating_location));
                        tvDestiny.setTextColor(getResources().getColor(R.color.colorGray));
                        buttonAction.setEnabled(false);
                        ViewCompat.setBackgroundTintList(buttonAction, AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                    }
                }
            });
            // When the camera settles, the target is stored in mLat/mLng and, for tag 1 or 2,
            // reverse-geocoded into the matching field; with tags 0 and 3 only the target is
            // stored.
            mMap.setOnCameraIdleListener(() ->
            {
                buttonAction.setEnabled(false);

                if(!isOffsetEnabled)
                {
                    LatLng camera = mMap.getCameraPosition().target;
                    double latitude = camera.latitude;
                    double longitude = camera.longitude;

                    mLat = latitude;
                    mLng = longitude;

                    if(buttonAction.getTag().equals(1))
                    {
                        // getAddress also writes the label and enables the button on success, so a
                        // single-point pick can be confirmed even while the other address is still
                        // empty.
                        addressOrigin = getAddress(latitude, longitude, tvOrigin);
                    }
                    else if(buttonAction.getTag().equals(2))
                    {
                        addressDestiny = getAddress(latitude, longitude, tvDestiny);
                    }

                    // An empty address means the lookup found nothing, so the button stays off.
                    if(addressDestiny != null && addressOrigin != null && !addressDestiny.isEmpty() && !addressOrigin.isEmpty())
                    {
                        ViewCompat.setBackgroundTintList(buttonAction, AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
                        buttonAction.setEnabled(true);
                    }
                }
                else
                {
                    isOffsetEnabled = false;
                }
            });
        }

    }

    @OnClick(R.id.clCancel)
    public void cancel()
    {
        // The launching intent goes back unchanged with a cancelled result.
        Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void getLocationPermission()
    {
        // Both permissions are requested together under code 100 whenever either is missing.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                mLocationPermissionsGranted = true;
            }
            else
            {
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        }
        else
        {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    private void initMap()
    {
        // getMapAsync delivers the map to onMapReady; calling initMap again repeats that whole
        // setup.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void setPositionButtonLocation()
    {
        // The map's own my-location button (id 2) sits next to the view with id 1
        View mapView = mapFragment.getView();
        View locationButton = mapView != null
                ? ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"))
                : null;
        // The layout params are cast to RelativeLayout's, so the button's parent must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

        // These rules anchor the button to the top and right edges.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Bottom and start anchoring are removed so they do not compete with the top and end rules
        // added above.
        rlp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        // Zero margins place the button flush in its corner.
        rlp.setMargins(0,0,0,0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The flag is cleared first, so a result for any other request code leaves location
        // disabled.
        mLocationPermissionsGranted = false;

        switch (requestCode)
        {
            case 100:
            {
                // An empty result, as when the request is interrupted, leaves the flag false and
                // does nothing else.
                if(grantResults.length > 0)
                {
                    for (int grantResult : grantResults)
                    {
                        // A denied permission starts a new request while the system would still
                        // show the prompt; a permanent refusal ends here.
                        if(grantResult != PackageManager.PERMISSION_GRANTED)
                        {
                            mLocationPermissionsGranted = false;
                            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                                getLocationPermission();
                            return;
                        }
                    }
                    // Reached only when every entry is granted; initMap makes onMapReady run
                    // again, now attaching the location listeners.
                    mLocationPermissionsGranted = true;
                    initMap();
                }
            }
        }
    }

    private void getDeviceLocation()
    {
        // A new client is obtained on each call, including the retry made from the completion
        // listener.
        FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Location calls throw SecurityException when permission is missing; it is caught and
        // ignored, so the camera stays where it was.
        try
        {
            if(mLocationPermissionsGranted)
            {
                Task<Location> location = mFusedLocationProviderClient.getLastLocation();
                location.addOnCompleteListener(task ->
                {
                    if(task.isSuccessful())
                    {
                        Location currentLocation = task.getResult();
                        // A null last location asks once for a fresh fix; a map not yet assigned
                        // queries again straight away. A failed task stops here and leaves the
                        // camera where it was.
                        if(currentLocation != null && mMap != null)
                        {
                            currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                            moveCamera(currentLatLng, 17.0F);
                        }
                        else if(currentLocation == null)
                        {
                            mFusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null).addOnSuccessListener(fix ->
                            {
                                if(fix != null && mMap != null)
                                {
                                    currentLatLng = new LatLng(fix.getLatitude(), fix.getLongitude());
                                    moveCamera(currentLatLng, 17.0F);
                                }
                            });
                        }
                        else
                        {
                            getDeviceLocation();
                        }
                    }
                });
            }
        }
        catch (SecurityException e){}
    }

    /**
     * Reverse-geocodes one point, writes the result into the given label and toggles the button.
     * It returns the short name without the locality, or an empty string when nothing is found or
     * the lookup throws.
     */
    private String getAddress(double lat, double lng, TextView locationTextView)
    {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String address = "";
        Address a;
        try
        {
            // Only the best match is requested; the call is synchronous, so the idle listener
            // waits for it.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if(addresses.isEmpty())
            {
                buttonAction.setEnabled(false);
                ViewCompat.setBackgroundTintList(buttonAction, AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorGray));
                locationTextView.setText(getString(R.string.updating_location));
                return  address;
            }
            else
            {
                ViewCompat.setBackgroundTintList(buttonAction, AppCompatResources.getColorStateList(getApplicationContext(), R.color.colorLightBlue));
            }

            a = addresses.get(0);
            // Keeps the first address line up to its first comma, or whole when it has none.
            address = a.getAddressLine(0).contains(",") ? a.getAddressLine(0).substring(0, a.getAddressLine(0).indexOf(",")) : a.getAddressLine(0);
        }
        catch (Exception e)
        {
            return address;
        }

        try
        {
            // Example: a first address line "A, B, C" with locality "L" returns "A" and shows "A,
            // L".
            locationTextView.setTextColor(getResources().getColor(R.color.colorBlack));
            locationTextView.setText("");
            // Without a locality the address is shown alone.
            locationTextView.setText(a.getLocality() != null ? address.concat(", ").concat(a.getLocality()) : address);
            buttonAction.setEnabled(true);
        }
        catch(Exception e)
        {
        }

        return address;
    }

    @OnClick(R.id.buttonAction)
    public void action(View view)
    {
        // Resends the last settled target at the current zoom, so moveCamera acts on what is under
        // the centre without shifting the view.
        float zoom = mMap.getCameraPosition().zoom;
        moveCamera(new LatLng(mLat, mLng), zoom);
    }

    /**
     * Besides moving the camera, this runs the button's current mode. Tag 0 prepares update mode,
     * tags 1 and 2 return a point, and tag 3 opens the additional-information screen.
     */
    private void moveCamera(LatLng latLng, float zoom)
    {
        // Tag 0 is left on the first call, whether that comes from a device fix, the fallback
        // position or a press, so later calls take the tag 3 branch.
        if(buttonAction.getTag().equals(0))
        {
            tvHeader.setText(getString(R.string.update_my_ride));
            mMap.getUiSettings().setScrollGesturesEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setZoomGesturesEnabled(true);
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            buttonAction.setText(R.string.update);
            buttonAction.setTag(3);
            mMap.setPadding(0,Utils.pxFromDp(this,112),0,Utils.pxFromDp(this,112));

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude , latLng.longitude), zoom);
            mMap.animateCamera(cameraUpdate);
        }
        else if(buttonAction.getTag().equals(1))
        {
            tvHeader.setText(getString(R.string.my_origin));
            mMap.getUiSettings().setScrollGesturesEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setZoomGesturesEnabled(true);
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            buttonAction.setText(R.string.order_here);
            mMap.setPadding(0,Utils.pxFromDp(this,112),0,Utils.pxFromDp(this,112));

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude , latLng.longitude), zoom);
            mMap.animateCamera(cameraUpdate);

            // The point is returned only once the label holds neither placeholder text, so a press
            // during a lookup only recentres the camera.
            if(!tvOrigin.getText().toString().trim().equals(getString(R.string.loading)) && !tvOrigin.getText().toString().trim().equals(getString(R.string.updating_location)))
            {
                // The stored point is the argument, which for a press is mLat/mLng rather than a
                // fresh read of the camera.
                origin[0] = latLng.latitude;
                origin[1] = latLng.longitude;
                // Reusing the launching intent means its original extras travel back alongside the
                // new ones.
                Intent intent = getIntent();
                intent.putExtra("requestCode" ,extras.getInt("requestCode"));
                intent.putExtra("originAddress", tvOrigin.getText().toString());
                intent.putExtra("origin", origin);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        else if(buttonAction.getTag().equals(2))
        {
            tvHeader.setText(getString(R.string.my_destination));
            mMap.getUiSettings().setScrollGesturesEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setZoomGesturesEnabled(true);
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            buttonAction.setText(R.string.order_here);
            mMap.setPadding(0,Utils.pxFromDp(this,112),0,Utils.pxFromDp(this,112));

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude , latLng.longitude), zoom);
            mMap.animateCamera(cameraUpdate);

            // Same rule as for the origin, applied to the destination label and array.
            if(!tvDestiny.getText().toString().trim().equals(getString(R.string.loading)) && !tvDestiny.getText().toString().trim().equals(getString(R.string.updating_location)))
            {
                destiny[0] = latLng.latitude;
                destiny[1] = latLng.longitude;
                Intent intent = getIntent();
                intent.putExtra("requestCode" ,extras.getInt("requestCode"));
                intent.putExtra("destinyAddress", tvDestiny.getText().toString());
                intent.putExtra("destiny", destiny);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        else if(buttonAction.getTag().equals(3))
        {
            // An updated ride needs an accepted hour for its day.
            if(time.isEmpty())
            {
                showSnack(R.id.clView, "Selecciona la hora primero");
                return;
            }
            // The flight and reference extras received at launch are passed on; the answer returns
            // under request code 106.
            Intent intent = new Intent(this, AdditionalInformationActivity.class);
            intent.putExtra("airlineName", extras.getString("airlineName"));
            intent.putExtra("flightNumber", extras.getString("flightNumber"));
            intent.putExtra("references", extras.getString("references"));
            startActivityForResult(intent, 106);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The settings dialog appears at most once per instance, and only when permission is held
        // and location services are off.
        if (mLocationPermissionsGranted)
        {
            if (!askForGpsStatus() && !hasbeenshowedGps)
            {
                popUpGPS();
                hasbeenshowedGps = true;
            }
        }
    }

    public boolean askForGpsStatus()
    {
        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Returns the device's location-services switch state through the compat helper.
        return LocationManagerCompat.isLocationEnabled(manager);
    }

    private void popUpGPS()
    {
        // Only a button that opens the location settings is offered; dismissing the dialog leaves
        // location off, and hasbeenshowedGps keeps it from returning on later resumes.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setCancelable(true)
                .setMessage("Debe activar su ubicaci\u00f3n en la configuraci\u00f3n del celular")
                .setPositiveButton("Ir a configuraci\u00f3n", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
    }

    @OnClick(R.id.cvOrigin)
    public void startPlaceOrigin()
    {
        try
        {
            // The code 104 goes both into the extras and into the request, and onActivityResult
            // treats it as an origin pick; a launch that throws is swallowed and nothing happens.
            Intent intent = new Intent(this, LocationsActivity.class);
            intent.putExtra("requestCode", 104);
            startActivityForResult(intent, 104);
        }
        catch (Exception e){}
    }

    @OnClick(R.id.cvDestiny)
    public void startPlaceDestiny()
    {
        try
        {
            // Same as the origin pick, with 105 marking a destination.
            Intent intent = new Intent(this, LocationsActivity.class);
            intent.putExtra("requestCode", 105);
            startActivityForResult(intent, 105);
        }
        catch (Exception e){}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 104 || requestCode == 105)
        {
            if (resultCode == RESULT_OK)
            {
                // The chosen place arrives as a serialized LocationData under "result"; its name
                // and coordinates fill the field.
                LocationData item = (LocationData) data.getSerializableExtra("result");

                if(requestCode == 104)
                {
                    if (isUpdated)
                    {
                        // In update mode, a pick is rejected when the destination text contains
                        // its name and both coordinates match per sameCoordinate.
                        if(tvDestiny.getText().toString().trim().contains(item.getName()) && sameCoordinate(destiny[0], item.getLatitude())  && sameCoordinate(destiny[1], item.getLongitude()))
                        {
                            showSnack(R.id.clView, getString(R.string.message_error_location_origin_equals_destiny));
                        }
                        else
                        {
                            tvOrigin.setText(item.getName());
                            addressOrigin = item.getName();
                            origin[0] = item.getLatitude();
                            origin[1] = item.getLongitude();

                            // The map's own moveCamera is used, not this activity's, so the jump
                            // is instant and skips the tag handling.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLatitude(), item.getLongitude()), 17.0F);
                            mMap.moveCamera(cameraUpdate);
                        }
                    }
                    else
                    {
                        // Outside update mode the name changes and the button press returns the
                        // picked place's coordinates with it, until the camera settles elsewhere.
                        tvOrigin.setText(item.getName());
                        addressOrigin = item.getName();
                        mLat = item.getLatitude();
                        mLng = item.getLongitude();
                    }
                }
                else
                {
                    // Mirror of the origin case for a picked destination, checked against the
                    // origin label and array.
                    if(isUpdated)
                    {
                        if(tvOrigin.getText().toString().trim().contains(item.getName()) && sameCoordinate(origin[0], item.getLatitude())  && sameCoordinate(origin[1], item.getLongitude()))
                        {
                            showSnack(R.id.clView, getString(R.string.message_error_location_destiny_equals_origin));
                        }
                        else
                        {
                            tvDestiny.setText(item.getName());
                            addressDestiny = item.getName();
                            destiny[0] = item.getLatitude();
                            destiny[1] = item.getLongitude();

                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLatitude(), item.getLongitude()), 17.0F);
                            mMap.moveCamera(cameraUpdate);
                        }
                    }
                    else
                    {
                        tvDestiny.setText(item.getName());
                        addressDestiny = item.getName();
                        mLat = item.getLatitude();
                        mLng = item.getLongitude();
                    }
                }
            }
        }
        else if(requestCode == 106)
        {
            // Either outcome from the additional-information screen that brings its values back
            // finishes this one with RESULT_OK and the ride data. Without them this screen stays.
            if(data != null && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED))
            {
                Intent intent = getIntent();
                // Joins the date and time strings kept by generatedDateTime and the pickers. The
                // update button only gets here with a time.
                dateTime = date.concat(" " +  time);
                // Ride identifiers and pricing come straight from the launch extras; only the
                // points, addresses and time reflect edits made here.
                intent.putExtra("serviceId", extras.getInt("serviceId"));
                intent.putExtra("rideId", extras.getInt("rideId"));
                intent.putExtra("approversId", extras.getString("approversId"));
                intent.putExtra("date_ride", dateTime);
                intent.putExtra("price", extras.getString("price"));
                intent.putExtra("distance", extras.getString("distance"));
                intent.putExtra("duration", extras.getDouble("duration"));
                intent.putExtra("originAddress", tvOrigin.getText().toString());
                intent.putExtra("destinyAddress", tvDestiny.getText().toString());
                intent.putExtra("origin", origin);
                intent.putExtra("destiny", destiny);

                // Flight details come from the additional-information screen's reply rather than
                // from the launch extras.
                intent.putExtra("airlineName", data.getStringExtra("airlineName"));
                intent.putExtra("flightNumber", data.getStringExtra("flightNumber"));
                intent.putExtra("reference", data.getStringExtra("reference"));
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }

    // Compares only the fractional parts, rounded up to six decimals
    public boolean sameCoordinate(double a,  double b)
    {
        // Casting to int truncates toward zero, so the fraction keeps its sign: 5.5 and 7.5 both
        // give 0.5 and compare equal, while -12.5 gives -0.5 and differs from 12.5.
        double decimalA = a - (int)a;
        double decimalB = b - (int)b;

        // Ceiling at seven decimals, then at six: 0.1234561 and 0.1234569 both become 0.123457, so
        // differences past the sixth decimal vanish.
        double roundedA = Math.ceil(Math.ceil(decimalA * 10000000) / 10000000d * 1000000) / 1000000d;
        double roundedB = Math.ceil(Math.ceil(decimalB * 10000000) / 10000000d * 1000000) / 1000000d;

        return roundedA == roundedB;
    }

    public void generatedDateTime(String datetime)
    {
        // Expects "YYYY-MM-DD hh:mm" with one space between the date and the time; each part is
        // cut at fixed character positions.
        String dateParts[] = datetime.split(" ");
        Calendar c = new GregorianCalendar();

        int year = Integer.parseInt(dateParts[0].substring(0, 4));
        // Calendar months are zero-based, hence the minus one.
        int month = (Integer.parseInt(dateParts[0].substring(5, 7))) - 1;
        int day = Integer.parseInt(dateParts[0].substring(8));

        int hour = Integer.parseInt(dateParts[1].substring(0, 2));
        int minute = Integer.parseInt(dateParts[1].substring(3, 5));

        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        // The time of day is zeroed because this calendar only feeds the weekday and month
        // formats.
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        String date_ddd = (new SimpleDateFormat("EEE", new Locale("es" , "PE")).format(new Date(c.getTimeInMillis())));
        // Capitalises the weekday abbreviation and drops its last character when it contains a
        // dot.
        String cap_date_ddd = date_ddd.substring(0, 1).toUpperCase() + date_ddd.substring(1, date_ddd.contains(".") ? date_ddd.length() - 1 : date_ddd.length());
        String date_dd = (new SimpleDateFormat("dd", new Locale("es" , "PE")).format(new Date(c.getTimeInMillis())));
        String date_mm_yy = (new SimpleDateFormat("MMMM, yyyy", new Locale("es" , "PE")).format(new Date(c.getTimeInMillis())));

        // openCalendar and openClockDigital read date back at characters 0-3, 5-6 and 8 onward, so
        // the full_date_number resource must keep that year-month-day layout.
        date = "".concat(String.format(getString(R.string.full_date_number), year, month + 1, day));
        tvDate.setText("".concat(String.format(getString(R.string.full_date), cap_date_ddd, date_dd, date_mm_yy)));
        tvHour.setText("".concat(String.format(getString(R.string.full_hour), hour, minute)));

        // time takes the full_hour_time layout; the update button only checks it for emptiness,
        // and it is later joined after the date into dateTime.
        time = "".concat(String.format(getString(R.string.full_hour_time), hour, minute));
    }

    @OnClick(R.id.cvDateTime)
    public void openCalendar(View view)
    {
        Calendar c = new GregorianCalendar();
        Calendar pickedDay = new GregorianCalendar();
        Locale mSpanishLocale = new Locale("es", "PE");

        // With no date chosen yet the picker opens on today; otherwise it opens on the stored
        // date, parsed at the fixed positions of the date string.
        int day =  tvDate.getText().toString().trim().equals(getString(R.string.select_date)) ? c.get(Calendar.DAY_OF_MONTH) : Integer.parseInt(date.substring(8));
        int month =  tvDate.getText().toString().trim().equals(getString(R.string.select_date)) ? c.get(Calendar.MONTH) : Integer.parseInt(date.substring(5, 7)) - 1;
        int year = tvDate.getText().toString().trim().equals(getString(R.string.select_date)) ? c.get(Calendar.YEAR) : Integer.parseInt(date.substring(0, 4));

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
        R.style.DialogTheme,
        (view1, year1, monthOfYear, dayOfMonth) ->
        {
            // Midnight of the picked day, used only to format its labels.
            pickedDay.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            pickedDay.set(Calendar.MONTH, monthOfYear);
            pickedDay.set(Calendar.YEAR, year1);
            pickedDay.set(Calendar.HOUR_OF_DAY,0);
            pickedDay.set(Calendar.MINUTE, 0);
            pickedDay.set(Calendar.SECOND, 0);
            pickedDay.set(Calendar.MILLISECOND, 0);

            String date_ddd = (new SimpleDateFormat("EEE", mSpanishLocale).format(new Date(pickedDay.getTimeInMillis())));
            String cap_date_ddd = date_ddd.substring(0, 1).toUpperCase() + date_ddd.substring(1, date_ddd.contains(".") ? date_ddd.length() - 1 : date_ddd.length());
            String date_dd = (new SimpleDateFormat("dd", mSpanishLocale).format(new Date(pickedDay.getTimeInMillis())));
            String date_mm_yy = (new SimpleDateFormat("MMMM, yyyy", mSpanishLocale).format(new Date(pickedDay.getTimeInMillis())));

            // monthOfYear is zero-based, so one is added for the stored string.
            date = "".concat(String.format(getString(R.string.full_date_number), year1, monthOfYear + 1, dayOfMonth));
            tvDate.setText("".concat(String.format(getString(R.string.full_date), cap_date_ddd, date_dd, date_mm_yy)));
            // A new day resets the hour label and value, so the hour must be picked again and
            // checked against it.
            tvHour.setText(getString(R.string.select_hour));
            time = "";
        }
        ,year
        ,month
        ,day);

        // A custom title view replaces the dialog's default header.
        TextView myTitle = new TextView(this);
        myTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        myTitle.setPadding(40,24,0,0);
        myTitle.setTypeface(Typeface.DEFAULT_BOLD);
        myTitle.setTextColor(getResources().getColor(R.color.white));
        myTitle.setText(getString(R.string.select_date));

        // 18,000,000 ms is five hours, so the earliest selectable day is the one containing now
        // plus five hours; late in the evening that already rules out today.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 18000000L);
        datePickerDialog.setCustomTitle(myTitle);
        datePickerDialog.show();
    }

    @OnClick(R.id.cvHour)
    public void openClockDigital(View view)
    {
        // The hour is checked against a chosen day, so the dialog refuses to open without one.
        if(tvDate.getText().toString().trim().equals(getString(R.string.select_date)))
        {
            showSnack(R.id.clView,"Selecciona la fecha primero");
        }
        else
        {
            String hour = tvHour.getText().toString().trim();
            Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null)
            {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Not cancelable, so only the delete and accept labels close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_time_picker);
            TextView title = dialog.findViewById(R.id.dialogTitle);
            title.setText(getString(R.string.select_hour));

            // The stored date is parsed here so the accept handler can build the full date and
            // time.
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(5, 7)) - 1;
            int day = Integer.parseInt(date.substring(8));

            Calendar calendar = new GregorianCalendar();

            String[] hours = new String[24];
            // Two-digit labels, for example 7 shown as "07" through the two_digits resource; the
            // picker values index these arrays.
            for(int x = 0; x < 24; x++)
            {
                hours[x] = "".concat(String.format(getString(R.string.two_digits), x));
            }
            String[] minutes = new String[60];
            for(int x = 0; x < 60; x++)
            {
                minutes[x] = "".concat(String.format(getString(R.string.two_digits), x));
            }

            NumberPicker numberPickerHour = dialog.findViewById(R.id.numberPickerHour);
            NumberPicker numberPickerMinute = dialog.findViewById(R.id.numberPickerMinute);

            int hourPicker = 0;
            int minutePicker = 0;

            // A fresh dialog starts at the current time; an existing pick is read back from the
            // label at characters 0-1 and 3-4.
            if(hour.equals(getString(R.string.select_hour)))
            {
                hourPicker = calendar.get(Calendar.HOUR_OF_DAY);
                minutePicker = calendar.get(Calendar.MINUTE);
            }
            else
            {
                hourPicker = Integer.parseInt(hour.substring(0, 2));
                minutePicker = Integer.parseInt(hour.substring(3, 5));
            }

            numberPickerHour.setMinValue(0);
            numberPickerHour.setMaxValue(23);
            numberPickerHour.setValue(hourPicker);
            numberPickerHour.setDisplayedValues(hours);

            numberPickerMinute.setMinValue(0);
            numberPickerMinute.setMaxValue(59);
            numberPickerMinute.setValue(minutePicker);
            numberPickerMinute.setDisplayedValues(minutes);

            TextView dialogTimeHour     = dialog.findViewById(R.id.dialogTimeHour);
            TextView dialogTimeMinute   = dialog.findViewById(R.id.dialogTimeMinute);
            TextView dialogAM           = dialog.findViewById(R.id.dialogAM);
            TextView dialogPM           = dialog.findViewById(R.id.dialogPM);

            // The large hour and minute readouts start from the pickers' initial values.
            dialogTimeHour.setText(hours[numberPickerHour.getValue()]);
            dialogTimeMinute.setText(minutes[numberPickerMinute.getValue()]);

            numberPickerHour.setOnValueChangedListener(new LocationPointActivityHourListener(this, dialogTimeHour, hours, numberPickerHour, dialogTimeMinute, dialogAM, dialogPM));

            // Turning the minute wheel highlights the minute readout and dims the hour one.
            numberPickerMinute.setOnValueChangedListener((picker, oldValue, newValue) ->
            {
                dialogTimeMinute.setText(minutes[numberPickerMinute.getValue()]);
                dialogTimeMinute.setTextColor(getResources().getColor(R.color.white));
                dialogTimeHour.setTextColor(getResources().getColor(R.color.lightGray));
            });

            TextView dialogDelete = dialog.findViewById(R.id.dialogDelete);
            // Closing this way keeps the current time and label unchanged.
            dialogDelete.setOnClickListener(v -> { dialog.dismiss(); });

            TextView dialogAccept = dialog.findViewById(R.id.dialogAccept);
            dialogAccept.setOnClickListener(new LocationPointActivityTimeAcceptListener(this, hours, numberPickerHour, minutes, numberPickerMinute, day, month, year, dialog));

            dialog.show();
        }
    }

    /**
     * Shows the newly chosen hour and highlights it while dimming the minutes, then lights A.M.
     * for hours 0 to 11 and P.M. for 12 to 23, so 12 counts as P.M.
     */
    public void onHourChanged(TextView dialogTimeHour, String[] hours, NumberPicker numberPickerHour, TextView dialogTimeMinute, TextView dialogAM, TextView dialogPM, NumberPicker picker, int oldValue, int newValue) {
        dialogTimeHour.setText(hours[numberPickerHour.getValue()]);
        dialogTimeHour.setTextColor(getResources().getColor(R.color.white));
        dialogTimeMinute.setTextColor(getResources().getColor(R.color.lightGray));

        if(Integer.parseInt(hours[numberPickerHour.getValue()]) < 12)
        {
            dialogAM.setTextColor(getResources().getColor(R.color.white));
            dialogPM.setTextColor(getResources().getColor(R.color.lightGray));
        }
        else
        {
            dialogAM.setTextColor(getResources().getColor(R.color.lightGray));
            dialogPM.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void onTimeAccepted(String[] hours, NumberPicker numberPickerHour, String[] minutes, NumberPicker numberPickerMinute, int day, int month, int year, Dialog dialog, View v) {
        // Values are read back from the label arrays, so "07" parses to 7.
        int h = Integer.parseInt(hours[numberPickerHour.getValue()]);
        int m = Integer.parseInt(minutes[numberPickerMinute.getValue()]);
        String ampm = h < 12 ? "A.M." : "P.M.";

        Calendar currentTime = new GregorianCalendar();
        currentTime.set(Calendar.DAY_OF_MONTH, day);
        currentTime.set(Calendar.MONTH, month);
        currentTime.set(Calendar.YEAR, year);
        currentTime.set(Calendar.HOUR_OF_DAY,h);
        currentTime.set(Calendar.MINUTE, m);
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);

        // time and its label are cleared before validation, so a rejected pick leaves neither
        // holding the previous value.
        time = ("");
        tvHour.setText(getString(R.string.select_hour));

        // A time at or before now is refused with one message, and a time less than 18,000,000 ms
        // (five hours) ahead with another: with now exactly 10:00 on the chosen day, 14:59 is
        // refused and 15:00 passes, since the comparison is strict.
        if(currentTime.getTimeInMillis() <= System.currentTimeMillis())
        {
            showSnack(R.id.clView, getString(R.string.message_unauthorized_selected_hour));
        }
        else if(System.currentTimeMillis() + (18 * 1000 * 1000) > currentTime.getTimeInMillis())
        {
            showSnack(R.id.clView, getString(R.string.message_unauthorized_selected_hour_five));
        }
        else
        {
            tvHour.setText("".concat(String.format(getString(R.string.full_hour_ampm), hours[numberPickerHour.getValue()], minutes[numberPickerMinute.getValue()], ampm)));
            // Stored as hh:mm:00, for example "09:05:00", ready to be joined after the date.
            time = ("").concat(hours[numberPickerHour.getValue()]).concat(":").concat(minutes[numberPickerMinute.getValue()]).concat(":").concat("00");
        }
        // The dialog closes whatever the outcome; a refused pick leaves the hour unset.
        dialog.dismiss();
    }
}
