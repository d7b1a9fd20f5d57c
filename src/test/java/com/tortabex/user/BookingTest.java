package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.JsonObject;
import com.tortabex.user.activities.AdditionalInformationActivity;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.activities.ResponseActivity;
import com.tortabex.user.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** J7–J12: booking on the main screen. */
@Config(shadows = DeviceGeocoder.class)
public class BookingTest extends AppTestBase {
    private MainActivity main;
    private GoogleMap map;

    @Before
    public void openMain() {
        signIn(1);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-12.1219);
        here.setLongitude(-77.0297);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DeviceGeocoder.knows(-12.1219, -77.0297, "Av. José Larco 345", "Miraflores");
        DeviceGeocoder.knows(-12.0858, -76.9773, "Av. Javier Prado Este 4200", "Santiago de Surco");
        DeviceGeocoder.knows(-12.1240, -77.0290, "Calle Berlín 120", "Miraflores");

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        waitFor(() -> map != null && items(R.id.rvService) == 3);
    }

    private int items(int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The user drags the map so that its centre rests on a point. */
    private void dragMapTo(double lat, double lng) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
        waitFor(() -> true);
    }

    private void tapRow(int list, int position) {
        RecyclerView rv = main.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recyclerItemContainer).performClick();
        waitFor(() -> true);
    }

    private TextView text(int id) {
        return main.findViewById(id);
    }

    private void tapAction() {
        click(main, R.id.buttonAction);
        waitFor(() -> true);
    }

    /** Service 1 up to priced route: origin and destination by moving the map, flight data, vehicle. */
    private void bookUpToPricedRoute() {
        tapRow(R.id.rvService, 0);
        waitFor(() -> items(R.id.rvVehicle) == 2);
        tapAction();
        dragMapTo(-12.1219, -77.0297);
        assertEquals("Av. José Larco 345, Miraflores", text(R.id.tvOrigin).getText().toString());
        tapAction();
        dragMapTo(-12.0858, -76.9773);
        assertEquals("Av. Javier Prado Este 4200, Santiago de Surco", text(R.id.tvDestiny).getText().toString());
        tapAction();
        tapAction();
        tapRow(R.id.rvVehicle, 0);
        tapAction();
        AdditionalInformationActivity extra = next(AdditionalInformationActivity.class);
        ((TextInputLayout) extra.findViewById(R.id.tilAirlineName)).getEditText().setText("LATAM");
        ((TextInputLayout) extra.findViewById(R.id.tilFlightNumber)).getEditText().setText("LA2047");
        ((TextInputLayout) extra.findViewById(R.id.tilReference)).getEditText().setText("Puerta 3");
        click(extra, R.id.buttonConfirm);
        shadowOf(main).receiveResult(new Intent(main, AdditionalInformationActivity.class), Activity.RESULT_OK, shadowOf(extra).getResultIntent());
        assertEquals("LATAM", text(R.id.tvAirlineName).getText().toString());
        tapAction();
        waitFor(() -> !map.getPolylines().isEmpty());
    }

    @Test
    public void servicesAndTheirVehiclesAreListed() {
        RecyclerView services = main.findViewById(R.id.rvService);
        assertEquals(3, services.getAdapter().getItemCount());
        tapRow(R.id.rvService, 2);
        waitFor(() -> items(R.id.rvVehicle) == 2);
        assertEquals(2, items(R.id.rvVehicle));
    }

    @Test
    public void bookANowRideForOneself() {
        bookUpToPricedRoute();
        assertFalse(map.getPolylines().get(0).getPoints().isEmpty());
        int before = server.rides().size();
        tapAction();
        ResponseActivity result = next(ResponseActivity.class);
        assertEquals("create", result.getIntent().getStringExtra("parent"));

        assertEquals(before + 1, server.rides().size());
        JsonObject ride = server.rides().get(before).getAsJsonObject();
        assertEquals(1, ride.get("client_id").getAsInt());
        assertEquals("LATAM", ride.get("airline").getAsString());
        assertEquals("LA2047", ride.get("flight_number").getAsString());
        assertEquals("Puerta 3", ride.get("references").getAsString());
        assertEquals("1", ride.get("vehicle_id").getAsString());
        assertFalse(ride.get("reserved").getAsBoolean());
        assertTrue(Double.parseDouble(ride.get("cost").getAsString()) > 0);

        List<QueryDocumentSnapshot> records = FirebaseFirestore.getInstance().collection("Rides")
                .whereEqualTo("rideId", ride.get("id").getAsInt()).get().getResult().getDocuments();
        assertEquals(1, records.size());
        assertEquals("pending", records.get(0).get("status"));
        assertEquals("LATAM", records.get(0).get("airlineName"));

        click(result, R.id.buttonAction);
        shadowOf(main).receiveResult(new Intent(main, ResponseActivity.class), Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertBackAtTheStart();
    }

    private void assertBackAtTheStart() {
        assertEquals(1, main.findViewById(R.id.buttonAction).getTag());
        assertEquals(View.VISIBLE, main.findViewById(R.id.clServices).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cvOrigin).getVisibility());
        assertTrue(map.getPolylines().isEmpty());
        assertTrue(map.getMarkers().isEmpty());
    }
}
