/*
 * Checks the ride history screen against the test server and the Firestore instance: past rides
 * with their detail and map route, the empty past list, and cancelling and editing upcoming
 * reservations. reserve seeds one pending reservation in two places, as server JSON and as a
 * Firestore record in "Rides". openRides signs in client 1 and builds RideActivity on a tab. list
 * and record then read back the fragment view and the Firestore document. The rides and day fields
 * carry state from these helpers into the assertions, so a test calls reserve before it checks
 * day, and startRides before list. Activity results are handed back by hand with receiveResult,
 * screen by screen.
 */
package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortabex.user.activities.AdditionalInformationActivity;
import com.tortabex.user.activities.LocationPointActivity;
import com.tortabex.user.activities.RideActivity;
import com.tortabex.user.activities.RideDetailActivity;
import com.tortabex.user.activities.ServiceToFriendsActivity;
import com.tortabex.user.fragment.FragmentRealizedRides;
import com.tortabex.user.fragment.FragmentReservedRides;
import com.tortabex.user.models.RideFirebase;
import com.tortabex.user.util.DirectionsParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** J21–J24: past rides with their route, upcoming rides, cancelling and editing a reservation. */
public class HistoryTest extends AppTestBase {
    /**
     * Set by startRides to the activity it built; list and the tests read it, so it is null until
     * startRides has run.
     */
    private RideActivity rides;
    /**
     * Date of the most recent reserve call in yyyy-MM-dd form, kept so assertions on date_rides
     * can rebuild the expected value.
     */
    private String day;

    /** A reservation of Ana's three days ahead, as the server and the app's Firestore record hold it. */
    private void reserve(int id, int service, int driver, String friends) {
        // Three days ahead, so the seeded ride stays in the future whatever the clock says and
        // lands in the reserved tab.
        Calendar when = new GregorianCalendar();
        when.add(Calendar.DAY_OF_MONTH, 3);
        // Calendar.MONTH counts from zero, hence the +1: a month index of 0 prints as "01".
        // Locale.ROOT keeps the digits ASCII whatever the default locale is.
        day = String.format(Locale.ROOT, "%04d-%02d-%02d", when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH));
        // The friends argument is spliced in raw as the ride_friend array, and a non-zero driver
        // id gives the reservation an assigned driver. The seeded cost of "30.00" is the value
        // editAGroupReservation waits to see change.
        server.putRide(JsonParser.parseString("{\"id\": " + id + ", \"client_id\": 1, \"service_id\": " + service + ", \"driver_id\": " + driver + ","
                + " \"vehicle_id\": \"1\", \"status\": \"pending\", \"reserved\": true, \"origin_address\": \"Parque Kennedy, Miraflores\","
                + " \"origin_lat\": \"-12.1219\", \"origin_lng\": \"-77.0297\", \"destination_address\": \"Aeropuerto Internacional Jorge Chávez, Callao\","
                + " \"destination_lat\": \"-12.0219\", \"destination_lng\": \"-77.1143\", \"cost\": \"30.00\", \"distance\": \"16.2\","
                + " \"duration\": \"39\", \"airline\": \"\", \"flight_number\": \"\", \"references\": \"\", \"date_rides\": \"" + day + " 10:00:00\","
                + " \"approvers\": [\"10\"], \"unique_id\": \"VJ-" + id + "\", \"migracion\": \"0\", \"ride_friend\": " + friends + "}").getAsJsonObject());
        // Holds the same ride id as the server copy, so record(id) can find it later by its rideId
        // field.
        RideFirebase record = new RideFirebase("10", id, 0, service, "", "pending", null, new ArrayList<>());
        // The document id is known only after add succeeds, so it is written back into documentId
        // from the success listener. Until that callback runs the record has no documentId.
        FirebaseFirestore.getInstance().collection("Rides").add(record).addOnSuccessListener(doc ->
                FirebaseFirestore.getInstance().collection("Rides").document(doc.getId()).update("documentId", doc.getId()));
    }

    /**
     * Fits only when the tab is expected to have rows, because the wait needs at least one item;
     * an empty list goes through startRides and a wait on llEmpty instead.
     */
    private void openRides(int tab) {
        signIn(1);
        startRides(tab);
        // list(tab) is checked for null first because the fragment may not have a view yet right
        // after setup.
        waitFor(() -> list(tab) != null && items(list(tab), R.id.rvRide) > 0);
    }

    private void startRides(int tab) {
        // Tab 0 maps to the realized-rides fragment and any other value to the reserved one,
        // matching the choice made in list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RideActivity.class).putExtra("tab", tab).putExtra("action", "show");
        rides = Robolectric.buildActivity(RideActivity.class, intent).setup().get();
    }

    private View list(int tab) {
        for (Fragment fragment : rides.getSupportFragmentManager().getFragments()) {
            // Picks the first fragment of the tab's type that already has a view. If none has one
            // yet it returns null, which callers wait out.
            if ((tab == 0 ? fragment instanceof FragmentRealizedRides : fragment instanceof FragmentReservedRides) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private QueryDocumentSnapshot record(int id) {
        // Takes the first document whose rideId matches. With no match, get(0) on the empty list
        // throws, so this is called only for seeded rides.
        return FirebaseFirestore.getInstance().collection("Rides").whereEqualTo("rideId", id).get().getResult().getDocuments().get(0);
    }

    @Test
    public void aPastRideShowsItsDetailAndRoute() {
        // Opened with nothing to show, the detail screen still opens and closes.
        Robolectric.buildActivity(RideDetailActivity.class).setup().pause().stop().destroy();
        // Client 1 is expected to have exactly one realized ride; its row's card opens the detail
        // screen.
        openRides(0);
        assertEquals(1, items(list(0), R.id.rvRide));
        row(list(0), R.id.rvRide, 0).findViewById(R.id.cvRowRideDetail).performClick();
        RideDetailActivity detail = next(RideDetailActivity.class);
        assertEquals("Parque Kennedy, Miraflores", ((TextView) detail.findViewById(R.id.tvOrigin)).getText().toString());
        assertEquals("Jockey Plaza, Santiago de Surco", ((TextView) detail.findViewById(R.id.tvDestiny)).getText().toString());
        assertEquals("19 min", ((TextView) detail.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("7.1 km", ((TextView) detail.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("Mario Quispe Huamán", ((TextView) detail.findViewById(R.id.tvDriverName)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvDateTime)).getText().toString().contains("mayo, 2025"));
        // A one-slot array lets the async map callback hand the map back out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) detail.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // The route is drawn after the map is ready, so the wait is for the first polyline, not
        // just the map.
        waitFor(() -> map[0] != null && !map[0].getPolylines().isEmpty());
        List<com.google.android.gms.maps.model.LatLng> route = map[0].getPolylines().get(0).getPoints();
        // The route starts at the origin latitude and ends at the destination longitude, each
        // matched to within 1e-5 degrees.
        assertEquals(-12.1219, route.get(0).latitude, 1e-5);
        assertEquals(-76.9773, route.get(route.size() - 1).longitude, 1e-5);
    }

    @Test
    public void aUserWithNoPastRidesIsToldSo() {
        signIn(3);
        startRides(0);
        // startRides is used, not openRides, because this user has no rows and the wait is on the
        // empty view instead.
        waitFor(() -> list(0) != null && list(0).findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertTrue(shows(list(0), rides.getString(R.string.request_empty_rides_realized_empty)));
    }

    @Test
    public void upcomingRidesAreListedAndOneIsCancelled() {
        // Service 1, no driver (id 0) and no friends: a plain solo reservation that may be
        // cancelled.
        reserve(950, 1, 0, "[]");
        openRides(1);
        assertEquals(1, items(list(1), R.id.rvRide));
        // Two updates in flight: the one for a ride with no record changes no other ride's record.
        rides.sendUpdateDataFirestoreToFragment(new RideFirebase("10", 950, 0, 1, "", "pending", null, new ArrayList<>()));
        rides.sendUpdateDataFirestoreToFragment(new RideFirebase("10", 999, 0, 1, "", "cancelUser", null, new ArrayList<>()));
        // Passes a condition that is already true, so this call does not wait on any test state.
        waitFor(() -> true);
        assertEquals("pending", record(950).get("status"));
        // Service 1 is labelled "Servicio Sedán" in the row.
        assertEquals("Servicio Sedán", ((TextView) row(list(1), R.id.rvRide, 0).findViewById(R.id.tvVehicle)).getText().toString());
        // Cancelling must change the status to cancelUser on the server and in the Firestore
        // record, and must empty the reserved list.
        row(list(1), R.id.rvRide, 0).findViewById(R.id.tvCancel).performClick();
        waitFor(() -> list(1).findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals("cancelUser", server.ride(950).get("status").getAsString());
        assertEquals("cancelUser", record(950).get("status"));
        assertTrue(shows(rides, rides.getString(R.string.message_cancel_successful)));
        // The success message shown is the cancel one, not the update one.
        assertFalse(shows(rides, rides.getString(R.string.message_update_successful)));
    }

    @Test
    public void aRefusedEditShowsTheServersError() {
        // A driver id of 7 means the reservation already has a driver, so the server refuses the
        // edit and its message appears in a dialog.
        reserve(951, 1, 7, "[]");
        openRides(1);
        row(list(1), R.id.rvRide, 0).findViewById(R.id.tvEdit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(shows(ShadowDialog.getLatestDialog(), "La reserva ya tiene un conductor asignado y no se puede editar"));
    }

    @Test
    public void editAReservationForOneself() {
        reserve(952, 1, 0, "[]");
        onADeviceThatKnowsWhereItIs();
        openRides(1);
        row(list(1), R.id.rvRide, 0).findViewById(R.id.tvEdit).performClick();
        // A solo reservation is edited in LocationPointActivity; the request intent is kept so its
        // result can later be handed back to rides.
        Intent asked = started(LocationPointActivity.class);
        LocationPointActivity edit = next(LocationPointActivity.class, asked);
        // Waits for the screen to tag its action button with 3 before anything is clicked.
        waitFor(() -> Integer.valueOf(3).equals(edit.findViewById(R.id.buttonAction).getTag()));
        // A new day needs a new hour before the update goes on.
        Calendar later = new GregorianCalendar();
        later.add(Calendar.DAY_OF_MONTH, 4);
        pickDate(edit, later);
        click(edit, R.id.buttonAction);
        // A day four days ahead differs from the reserved one, and with no hour chosen the action
        // is refused with this message.
        assertTrue(shows(edit, "Selecciona la hora primero"));
        // Going back to the reserved day and then picking 11:15 gives the update both a valid date
        // and an hour.
        Calendar reserved = new GregorianCalendar();
        reserved.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(edit, reserved);
        click(edit, R.id.llHour);
        Dialog hour = ShadowDialog.getLatestDialog();
        ((NumberPicker) hour.findViewById(R.id.numberPickerHour)).setValue(11);
        ((NumberPicker) hour.findViewById(R.id.numberPickerMinute)).setValue(15);
        hour.findViewById(R.id.dialogAccept).performClick();
        // The extra screen closed without its values leaves this one open.
        click(edit, R.id.buttonAction);
        // A cancelled result with no data is fed back, and the edit screen must stay open rather
        // than finish.
        shadowOf(edit).receiveResult(started(AdditionalInformationActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(edit.isFinishing());
        click(edit, R.id.buttonAction);
        Intent more = started(AdditionalInformationActivity.class);
        AdditionalInformationActivity flight = next(AdditionalInformationActivity.class, more);
        ((TextInputLayout) flight.findViewById(R.id.tilAirlineName)).getEditText().setText("Sky Airline");
        ((TextInputLayout) flight.findViewById(R.id.tilFlightNumber)).getEditText().setText("H2 5311");
        click(flight, R.id.buttonConfirm);
        // Results are passed back by hand: the flight data into the edit screen, then the edit
        // screen's result into rides, which sends the update.
        shadowOf(edit).receiveResult(more, Activity.RESULT_OK, shadowOf(flight).getResultIntent());
        shadowOf(rides).receiveResult(asked, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> "Sky Airline".equals(server.ride(952).get("airline").getAsString()));

        JsonObject ride = server.ride(952);
        assertEquals("Sky Airline", ride.get("airline").getAsString());
        assertEquals("H2 5311", ride.get("flight_number").getAsString());
        // The day is unchanged and the new hour 11:15 replaces the seeded 10:00.
        assertEquals(day + " 11:15:00", ride.get("date_rides").getAsString());
        // The cost is recomputed for the edit; the test only asks that it be positive.
        assertTrue(Double.parseDouble(ride.get("cost").getAsString()) > 0);
        // The Firestore record is updated separately and later than the server, so it gets its own
        // wait.
        waitFor(() -> "Sky Airline".equals(record(952).get("airlineName")));
        assertEquals("Sky Airline", record(952).get("airlineName"));
    }

    @Test
    public void editAGroupReservation() {
        // Service 3 with one friend leg whose friend_id is null, a group reservation edited in
        // ServiceToFriendsActivity.
        reserve(953, 3, 0, "[{\"id\": 31, \"ride_id\": 953, \"friend_id\": null, \"passenger_name\": \"Rosa Díaz\","
                + " \"origin_address\": \"Jockey Plaza\", \"destination_address\": \"Museo Larco\", \"origin_lat\": \"-12.0858\","
                + " \"origin_lng\": \"-76.9773\", \"destination_lat\": \"-12.0722\", \"destination_lng\": \"-77.0707\", \"references\": \"\"}]");
        // Flight data is added to the server copy before the list loads, so the edit screen shows
        // it and the update must keep it.
        server.ride(953).addProperty("airline", "LATAM");
        server.ride(953).addProperty("flight_number", "LA2047");
        openRides(1);
        // Quantity 2 counts the person who reserved plus the one friend.
        assertEquals("2", ((TextView) row(list(1), R.id.rvRide, 0).findViewById(R.id.tvQuantify)).getText().toString());
        row(list(1), R.id.rvRide, 0).findViewById(R.id.tvEdit).performClick();
        Intent asked = started(ServiceToFriendsActivity.class);
        ServiceToFriendsActivity cards = next(ServiceToFriendsActivity.class, asked);
        android.widget.TableLayout table = cards.findViewById(R.id.tableLayoutLocations);
        // One table row per passenger, so two here.
        assertEquals(2, table.getChildCount());
        assertEquals("LATAM", ((TextView) cards.findViewById(R.id.etAirline)).getText().toString());

        // A new day with no new hour is refused, and so is an hour refused as too soon.
        Calendar soon = new GregorianCalendar();
        // Only five hours ahead, the hour picked next at 0:00 is refused as too soon.
        soon.add(Calendar.HOUR_OF_DAY, 5);
        pickDate(cards, soon);
        click(cards, R.id.buttonAccept);
        assertTrue(shows(cards, "Selecciona la hora primero"));
        assertFalse(cards.isFinishing());
        pickHour(cards, 0, 0);
        // A refused hour puts the hour label back to its select_hour placeholder.
        assertEquals(cards.getString(R.string.select_hour), ((TextView) cards.findViewById(R.id.tvHour)).getText().toString());
        click(cards, R.id.buttonAccept);
        assertFalse(cards.isFinishing());
        Calendar reserved = new GregorianCalendar();
        reserved.add(Calendar.DAY_OF_MONTH, 3);
        // The reserved day at 10:00 is accepted, the same slot that was seeded.
        pickDate(cards, reserved);
        pickHour(cards, 10, 0);
        click(cards, R.id.buttonAccept);
        // The server is busy while the legs are asked for, so they answer in no set order.
        synchronized (server) {
            // The result is delivered while this thread holds the server's monitor and sleeps 300
            // ms, so any server code that locks on the same object waits until the block ends.
            shadowOf(rides).receiveResult(asked, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so the test fails rather than going on with
                // the lock held too briefly.
                throw new IllegalStateException(e);
            }
        }
        // The cost leaving the seeded "30.00" marks that the group update has reached the server.
        waitFor(() -> !"30.00".equals(server.ride(953).get("cost").getAsString()));
        JsonObject friend = server.ride(953).getAsJsonArray("ride_friend").get(0).getAsJsonObject();
        assertEquals("Rosa Díaz", friend.get("passenger_name").getAsString());
        // An empty reference stays the empty string rather than being dropped or made null.
        assertEquals("", friend.get("references").getAsString());
        assertEquals(day + " 10:00:00", server.ride(953).get("date_rides").getAsString());
        assertEquals("LATAM", server.ride(953).get("airline").getAsString());
        // Ana's leg, the leg on to Rosa's origin and Rosa's leg: 37.75 + 42.31 + 28.59.
        assertEquals(108.65, server.ride(953).get("cost").getAsDouble(), 0.005);
    }

    @Test
    public void directionsParserReadsEveryStepOfEveryRoute() {
        // Two routes: the first has one leg with two steps, the second one leg with no steps.
        String answer = "{\"routes\": [{\"legs\": [{\"steps\": [{\"polyline\": {\"points\": \"_p~iF~ps|U_ulLnnqC\"}},"
                + " {\"polyline\": {\"points\": \"_mqNvxq`@\"}}]}]}, {\"legs\": [{\"steps\": []}]}]}";
        List<List<HashMap<String, String>>> routes = new DirectionsParser().parse(JsonParser.parseString(answer).getAsJsonObject());
        // One list per route, the second kept even though it has no steps.
        assertEquals(2, routes.size());
        // The points of both steps are joined into one list for the route, three in all here.
        assertEquals(3, routes.get(0).size());
        // Coordinates are stored as strings under the keys "lat" and "lng".
        assertEquals("38.5", routes.get(0).get(0).get("lat"));
        assertEquals("-120.95", routes.get(0).get(1).get("lng"));
        assertEquals(0, routes.get(1).size());
        // A response with an empty routes array parses to an empty list.
        assertTrue(new DirectionsParser().parse(JsonParser.parseString("{\"routes\": [], \"status\": \"ZERO_RESULTS\"}").getAsJsonObject()).isEmpty());
    }
}
