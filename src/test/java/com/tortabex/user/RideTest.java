/*
 * Robolectric tests of the rider's screens from an accepted ride to its end: the live ride screen,
 * cancelling it, the approved and rejected response screens and the rating screen. openTheRide
 * builds the shared state the live-ride tests use. It signs in user 1, puts ride 901 on the test
 * server, adds a matching Firestore record, then opens RedirectActivity and ServiceActivity,
 * keeping the controller, the activity and the map. car, rideStatus and status read or change that
 * state, so each needs openTheRide to have run earlier in the same test. Status changes come from
 * writing the Firestore record, while the response and rating screens are built from hand-made
 * intents.
 */
package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortabex.user.activities.CancelActivity;
import com.tortabex.user.activities.DoneActivity;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.activities.RedirectActivity;
import com.tortabex.user.activities.ResponseActivity;
import com.tortabex.user.activities.ServiceActivity;
import com.tortabex.user.models.RideFirebase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** J17–J20: the ride going on, cancelling it, the result screens and the rating. */
public class RideTest extends AppTestBase {
    /**
     * Ride 901 belongs to client 1, with driver 7 and vehicle "1", starts as approved and keeps
     * its coordinates as strings. Its empty ride_friend list gives one passenger row in
     * followTheRide.
     */
    private static final String RIDE = "{\"id\": 901, \"client_id\": 1, \"service_id\": 1, \"driver_id\": 7, \"vehicle_id\": \"1\","
            + " \"status\": \"approved\", \"origin_address\": \"Parque Kennedy, Miraflores\", \"origin_lat\": \"-12.1219\","
            + " \"origin_lng\": \"-77.0297\", \"destination_address\": \"Larcomar, Miraflores\", \"destination_lat\": \"-12.1318\","
            + " \"destination_lng\": \"-77.0304\", \"ride_friend\": []}";

    /**
     * Kept so followTheRide can pause, stop and destroy the ride screen and then check that it no
     * longer reacts.
     */
    private ActivityController<ServiceActivity> controller;
    private ServiceActivity service;
    /**
     * Set only by the getMapAsync callback, so it stays null until the map fragment hands the map
     * over.
     */
    private GoogleMap map;

    /** A ride of Ana's with Mario driving, as the server and the app's own Firestore record hold it. */
    private void openTheRide() {
        // User 1 matches the ride's client_id, which lets the redirect find this ride for the
        // signed-in rider.
        signIn(1);
        server.putRide(JsonParser.parseString(RIDE).getAsJsonObject());
        // rideStatus and cancelTheRideWithAReason later find this record with the query rideId ==
        // 901.
        RideFirebase record = new RideFirebase("10", 901, 7, 1, "", "approved", null, new java.util.ArrayList<>());
        // The document id exists only after add succeeds, so a second write stores it in the
        // record's documentId field.
        FirebaseFirestore.getInstance().collection("Rides").add(record).addOnSuccessListener(doc ->
                FirebaseFirestore.getInstance().collection("Rides").document(doc.getId()).update("documentId", doc.getId()));
        // The redirect runs first, so ServiceActivity is then built from the intent given by
        // started(ServiceActivity.class). In routingFollowsTheRideGoingOn that intent carries the
        // ride's extras.
        Robolectric.buildActivity(RedirectActivity.class).setup();
        controller = Robolectric.buildActivity(ServiceActivity.class, started(ServiceActivity.class)).setup();
        service = controller.get();
        ((SupportMapFragment) service.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        // Waits for a non-empty marker list as well as the map, because car() fails when the map
        // has no marker titled "Conductor".
        waitFor(() -> map != null && !map.getMarkers().isEmpty());
    }

    /**
     * Finds the driver's marker by its title and throws AssertionError when there is none, so a
     * missing car fails the test.
     */
    private Marker car() {
        for (Marker marker : map.getMarkers()) {
            if ("Conductor".equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no car on the map");
    }

    /**
     * Writes the status to every Firestore record with rideId 901, which is what the open ride
     * screen reacts to. The server's copy of the ride is left as it was.
     */
    private void rideStatus(String status) {
        for (QueryDocumentSnapshot doc : FirebaseFirestore.getInstance().collection("Rides").whereEqualTo("rideId", 901).get().getResult()) {
            FirebaseFirestore.getInstance().collection("Rides").document(doc.getId()).update("status", status);
        }
        // Called with a condition that is already true, after the writes and before the caller
        // reads the status text.
        waitFor(() -> true);
    }

    /**
     * Reads the rider-facing status line that each rideStatus change is expected to update.
     */
    private String status() {
        return ((TextView) service.findViewById(R.id.tvStatusUser)).getText().toString();
    }

    @Test
    public void followTheRide() {
        openTheRide();
        // The driver's name, plate and car are not in RIDE. They come from the test server's data
        // for driver 7 and vehicle 1.
        assertEquals("Mario Quispe Huamán", ((TextView) service.findViewById(R.id.tvDriverName)).getText().toString());
        assertEquals("Placa: ABC-123", ((TextView) service.findViewById(R.id.tvPlateNumber)).getText().toString());
        assertEquals("Toyota Corolla", ((TextView) service.findViewById(R.id.tvBrandName)).getText().toString());
        assertEquals(1, items(service.getWindow().getDecorView(), R.id.rvPassengers));
        // The starting status "approved" is shown as the driver_on_the_way text.
        assertEquals(service.getString(R.string.driver_on_the_way), status());

        // A Drivers document keyed by driverId 7 supplies the car's position on the map.
        Map<String, Object> driver = new HashMap<>();
        driver.put("driverId", 7);
        driver.put("location", new GeoPoint(-12.1150, -77.0310));
        FirebaseFirestore.getInstance().collection("Drivers").add(driver);
        waitFor(() -> true);
        // Advances the main looper's clock by 3 seconds, so delayed work the screen posted runs
        // before the marker is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The car marker must sit exactly on the GeoPoint written above: (-12.1150, -77.0310).
        assertEquals(new LatLng(-12.1150, -77.0310), car().getPosition());

        // Each Firestore status maps to its own text: route gives on_route and finished gives
        // ride_finished. A finished ride also leads on to MainActivity.
        rideStatus("route");
        assertEquals(service.getString(R.string.on_route), status());
        rideStatus("finished");
        assertEquals(service.getString(R.string.ride_finished), status());
        started(MainActivity.class);

        // A closed ride screen no longer follows the ride.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        controller.pause().stop().destroy();
        // A driver cancellation arriving after destroy must start nothing, which shows the screen
        // stopped listening when it was destroyed.
        rideStatus("cancelDriver");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theLocationIsAskedForAgainOnlyWhileItMayBeAndAGrantOnlyRedrawsTheMap() {
        openTheRide();
        // The two calls differ only in their flag, and only true leads to a new permission
        // request.
        assertFalse(askedAgainAfterRefusal(service, false));
        assertTrue(askedAgainAfterRefusal(service, true));

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Counted before the grant so the check below can show that the grant did not add
        // duplicate markers.
        int markers = map.getMarkers().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Delivers the result for request code 100 with both location permissions granted, as the
        // system would after the user allows them.
        service.onRequestPermissionsResult(100, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> true);
        assertEquals(markers, map.getMarkers().size());
        // Called only for its AssertionError: the car marker must still be there after the redraw.
        car();
    }

    @Test
    public void cancelTheRideWithAReason() {
        openTheRide();
        // The help icon opens a popup menu. Its cancel item is triggered through the shadow's
        // listener, and the confirmation dialog is then accepted.
        click(service, R.id.ivHelp);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancel));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogAccept).performClick();
        CancelActivity cancel = next(CancelActivity.class);
        // The reasons load after the screen opens, so the test waits for all 3 rows before it
        // chooses one.
        waitFor(() -> items(cancel.getWindow().getDecorView(), R.id.rvReason) == 3);

        // Submitting with no reason chosen must show message_error_reason_empty and start nothing.
        click(cancel, R.id.buttonAction);
        assertTrue(shows(cancel, cancel.getString(R.string.message_error_reason_empty)));
        // Row index 1, the second row, is the reason with id 2 on the server and the text "Cambié
        // de planes" in Firestore.
        row(cancel.getWindow().getDecorView(), R.id.rvReason, 1).findViewById(R.id.rbItem).performClick();
        click(cancel, R.id.buttonAction);
        // The response screen learns what it is confirming from the "parent" extra, here "cancel".
        Intent result = started(ResponseActivity.class);
        assertEquals("cancel", result.getStringExtra("parent"));
        // The cancellation has to reach both stores: the server ride and the Firestore record both
        // become "cancelUser".
        assertEquals("cancelUser", server.ride(901).get("status").getAsString());
        assertEquals(2, server.ride(901).get("reason_id").getAsInt());
        QueryDocumentSnapshot record = FirebaseFirestore.getInstance().collection("Rides").whereEqualTo("rideId", 901).get().getResult().getDocuments().get(0);
        assertEquals("cancelUser", record.get("status"));
        assertEquals("Cambié de planes", record.get("reason"));

        // The response screen is built from the exact intent the cancel screen started. Its button
        // then leads back to MainActivity.
        ResponseActivity screen = next(ResponseActivity.class, result);
        assertTrue(shows(screen, screen.getString(R.string.message_request_done)));
        assertAnimates(screen.findViewById(R.id.lavState));
        click(screen, R.id.buttonAction);
        started(MainActivity.class);
    }

    /**
     * Holds one friend, passenger id 5. The approved screen is expected to show 2 rows for it.
     */
    private static final String PASSENGERS = "[{\"id\": 5, \"ride_id\": 901, \"passenger_name\": \"Jorge Mendoza Salas\","
            + " \"origin_address\": \"Jockey Plaza\", \"destination_address\": \"Museo Larco\", \"origin_lat\": \"-12.0858\","
            + " \"origin_lng\": \"-76.9773\", \"destination_lat\": \"-12.0722\", \"destination_lng\": \"-77.0707\"}]";

    @Test
    public void theApprovedScreenGoesOnToTheRide() {
        signIn(1);
        // The destination coordinates use the keys destinyLat and destinyLng, while the address
        // uses destinationAddress. The ride intent checked below keeps the same key names.
        Intent approved = new Intent(RuntimeEnvironment.getApplication(), ResponseActivity.class).putExtra("parent", "approved")
                .putExtra("title", "¡El conductor está en camino!").putExtra("rideId", 901).putExtra("driverId", 7)
                .putExtra("originAddress", "Parque Kennedy").putExtra("originLat", "-12.1219").putExtra("originLng", "-77.0297")
                .putExtra("destinationAddress", "Larcomar").putExtra("destinyLat", "-12.1318").putExtra("destinyLng", "-77.0304")
                .putExtra("driverPhotoURL", "").putExtra("driverName", "Mario Quispe Huamán").putExtra("colorVehicle", "#C0C0C0")
                .putExtra("plateNumber", "ABC-123").putExtra("brandName", "Toyota Corolla").putExtra("serviceName", "Grupal")
                .putExtra("passengers", PASSENGERS);
        ResponseActivity screen = next(ResponseActivity.class, approved);
        assertEquals("Mario Quispe Huamán", ((TextView) screen.findViewById(R.id.tvDriverName)).getText().toString());
        // There is one more row than friends listed: 1 entry in PASSENGERS gives 2 rows, and
        // RIDE's empty list gives 1 row in followTheRide.
        assertEquals(2, items(screen.getWindow().getDecorView(), R.id.rvPassengers));
        click(screen, R.id.buttonAction);
        // The button starts ServiceActivity with the extras passed on, including the passengers
        // string exactly as it arrived.
        Intent ride = started(ServiceActivity.class);
        assertEquals(901, ride.getIntExtra("rideId", 0));
        assertEquals("-12.1318", ride.getStringExtra("destinyLat"));
        assertEquals(PASSENGERS, ride.getStringExtra("passengers"));
    }

    @Test
    public void theRejectedScreenShowsTheReasonAndTheDate() {
        // No sign-in is made here, so the rejected screen is built from its intent extras alone.
        Intent rejected = new Intent(RuntimeEnvironment.getApplication(), ResponseActivity.class).putExtra("parent", "rejected")
                .putExtra("originAddress", "Parque Kennedy").putExtra("destinationAddress", "Larcomar")
                .putExtra("observation", "Fuera del horario del centro de costo").putExtra("date_rides", "2025-06-02 15:05:00")
                .putExtra("serviceName", "Para mí").putExtra("passengers", "[]");
        ResponseActivity screen = next(ResponseActivity.class, rejected);
        assertEquals("Fuera del horario del centro de costo", ((TextView) screen.findViewById(R.id.tvReason)).getText().toString());
        assertTrue(shows(screen, screen.getString(R.string.ride_rejected)));
        assertTrue(shows(screen, screen.getString(R.string.reason_to_reject)));
        // The date string "2025-06-02 15:05:00" must be shown as "Lun 02 de junio, 2025, 03:05
        // P.M.": a Spanish weekday and month name, and 15:05 written on a 12-hour clock as 03:05
        // P.M.
        assertEquals("Lun 02 de junio, 2025, 03:05 P.M.", ((TextView) screen.findViewById(R.id.tvDate)).getText().toString());
        click(screen, R.id.buttonAction);
        // The button on the rejected screen only finishes the screen. It opens no other screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * The "value" extra is the face already chosen for the rating. Ride 900 is kept apart from
     * ride 901, which the other tests use.
     */
    private DoneActivity rate(int face) {
        signIn(1);
        return next(DoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoneActivity.class)
                .putExtra("value", face).putExtra("rideId", 900).putExtra("originAddress", "Parque Kennedy, Miraflores")
                .putExtra("destinationAddress", "Jockey Plaza, Santiago de Surco").putExtra("serviceName", "Para mí").putExtra("passengers", "[]"));
    }

    @Test
    public void rateAFinishedRide() {
        // The chosen face, 3, is sent unchanged when the rider submits without touching the faces.
        DoneActivity done = rate(3);
        assertAnimates(done.findViewById(R.id.lavRoute));
        click(done, R.id.buttonAction);
        started(MainActivity.class);
        assertEquals(3, server.ride(900).get("rating").getAsInt());

        // A second call signs in again and builds a new rating screen for the same ride 900.
        done = rate(3);
        // Tapping the fifth face replaces the chosen 3 with 5. The commentary text is then sent
        // along with the rating.
        click(done, R.id.ivImage5);
        ((TextInputLayout) done.findViewById(R.id.tilCommentary)).getEditText().setText("Muy puntual");
        click(done, R.id.buttonAction);
        started(MainActivity.class);
        assertEquals(5, server.ride(900).get("rating").getAsInt());
        assertEquals("Muy puntual", server.ride(900).get("commentary").getAsString());
    }
}
