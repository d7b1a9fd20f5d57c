/*
 * Drives the main screen's booking flow on Robolectric: each test starts signed in as seed user 1,
 * with the map drawn and three services listed, then taps service and vehicle rows, the action
 * button and map drags through the AppTestBase helpers. A map drag chooses a point and
 * DeviceGeocoder names it, so only coordinates registered in onADeviceThatKnowsWhereItIs get an
 * address. Outcomes are read from the screen, the map's polylines and markers, the rides the test
 * server recorded as JSON, and the Firestore "Rides" collection. Results from other screens are
 * handed back to the main screen by hand with receiveResult.
 */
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

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.activities.AboutActivity;
import com.tortabex.user.activities.AccountActivity;
import com.tortabex.user.activities.AdditionalInformationActivity;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.activities.ResponseActivity;
import com.tortabex.user.activities.RideActivity;
import com.tortabex.user.activities.ServiceActivity;
import com.tortabex.user.activities.ServiceToFriendsActivity;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** J7–J12: booking on the main screen. */
public class BookingTest extends AppTestBase {
    /**
     * JUnit runs the inherited startServer first, so the server is reset and Firestore persistence
     * is cleared before the sign-in and screen setup.
     */
    @Before
    public void openMain() {
        openMain(1);
    }

    /** The user drags the map so that its centre rests on a point. */
    private void dragMapTo(double lat, double lng) {
        // Zoom 17 moves the camera straight to the point. Because the condition is already true,
        // waitFor skips its polling loop and only idles the main looper once, which runs whatever
        // the camera move posted.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
        waitFor(() -> true);
    }

    private void tapRow(int list, int position) {
        tapRow(main.getWindow().getDecorView(), list, position);
    }

    private int items(int list) {
        return items(main.getWindow().getDecorView(), list);
    }

    private TextView text(int id) {
        return main.findViewById(id);
    }

    /**
     * click has already idled the looper once; this second idle runs any work that the first pass
     * posted.
     */
    private void tapAction() {
        click(main, R.id.buttonAction);
        waitFor(() -> true);
    }

    /** Service 1 up to priced route: origin and destination by moving the map, flight data, vehicle. */
    private void bookUpToPricedRoute() {
        // Service row 0 lists two vehicles once its answer arrives. The first tap then leaves the
        // service step for choosing the origin.
        tapRow(R.id.rvService, 0);
        waitFor(() -> items(R.id.rvVehicle) == 2);
        tapAction();
        pricedRouteFromTheOrigin();
    }

    private void pricedRouteFromTheOrigin() {
        dragMapTo(-12.1219, -77.0297);
        // The shown text is the registered street line without the city and country that knows
        // appends, followed by the locality.
        assertEquals("Av. José Larco 345, Miraflores", text(R.id.tvOrigin).getText().toString());
        // This tap confirms the origin, so the next drag sets the destination.
        tapAction();
        dragMapTo(-12.0858, -76.9773);
        assertEquals("Av. Javier Prado Este 4200, Santiago de Surco", text(R.id.tvDestiny).getText().toString());
        // Two further taps pass the steps between the destination and the vehicle list.
        tapAction();
        tapAction();
        tapRow(R.id.rvVehicle, 0);
        // With a vehicle chosen, this tap starts AdditionalInformationActivity, which next waits
        // for and opens with the app's own intent.
        tapAction();
        AdditionalInformationActivity extra = next(AdditionalInformationActivity.class);
        ((TextInputLayout) extra.findViewById(R.id.tilAirlineName)).getEditText().setText("LATAM");
        ((TextInputLayout) extra.findViewById(R.id.tilFlightNumber)).getEditText().setText("LA2047");
        ((TextInputLayout) extra.findViewById(R.id.tilReference)).getEditText().setText("Puerta 3");
        click(extra, R.id.buttonConfirm);
        // The flight data reaches the main screen only through this hand-delivered result; the
        // airline assertion that follows shows it was applied.
        shadowOf(main).receiveResult(new Intent(main, AdditionalInformationActivity.class), Activity.RESULT_OK, shadowOf(extra).getResultIntent());
        assertEquals("LATAM", text(R.id.tvAirlineName).getText().toString());
        tapAction();
        // The last tap asks for the route. Its polyline appears only after the directions answer
        // arrives, so this polls up to 300 rounds of 10 ms of looper time plus a 10 ms sleep.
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
        // The count taken before both sends locates the new ride at index before.
        int before = server.rides().size();
        // A ride the server refuses is sent again whole by the next tap.
        server.answerOnce("passenger/rides", JsonParser.parseString("{\"data\": null, \"message\": \"KO\", \"error\": \"Centro de costo sin saldo\"}"));
        // This tap meets the queued refusal. Its error text shows in a dialog, which is dismissed
        // before the ride is sent again.
        tapAction();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog(), "Centro de costo sin saldo"));
        ShadowDialog.getLatestDialog().dismiss();
        tapAction();
        ResponseActivity result = next(ResponseActivity.class);
        assertEquals("create", result.getIntent().getStringExtra("parent"));
        assertTrue(shows(result, result.getString(R.string.message_error_create_ride)));
        assertTrue(shows(result, result.getString(R.string.message_request_done)));
        assertAnimates(result.findViewById(R.id.lavState));

        // Only one ride is added across both sends, so the refused request leaves no ride on the
        // server.
        assertEquals(before + 1, server.rides().size());
        JsonObject ride = server.rides().get(before).getAsJsonObject();
        assertEquals(1, ride.get("client_id").getAsInt());
        assertEquals("LATAM", ride.get("airline").getAsString());
        assertEquals("LA2047", ride.get("flight_number").getAsString());
        assertEquals("Puerta 3", ride.get("references").getAsString());
        // vehicle_id and cost arrive as JSON strings, hence the string compare and the parse;
        // reserved is false for a ride taken now.
        assertEquals("1", ride.get("vehicle_id").getAsString());
        assertFalse(ride.get("reserved").getAsBoolean());
        assertTrue(Double.parseDouble(ride.get("cost").getAsString()) > 0);

        // getResult is read without waiting, and it throws unless the query task has already
        // completed.
        List<QueryDocumentSnapshot> records = FirebaseFirestore.getInstance().collection("Rides")
                .whereEqualTo("rideId", ride.get("id").getAsInt()).get().getResult().getDocuments();
        assertEquals(1, records.size());
        assertEquals("pending", records.get(0).get("status"));
        assertEquals(1, ((List<?>) records.get(0).get("passengers")).size());
        assertEquals("LATAM", records.get(0).get("airlineName"));

        // Accepting the response screen and delivering its result returns the main screen to its
        // first step.
        click(result, R.id.buttonAction);
        shadowOf(main).receiveResult(new Intent(main, ResponseActivity.class), Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertBackAtTheStart();
    }

    /**
     * The first step means tag 1 on the action button, the services panel shown, the origin card
     * gone, and no route or markers on the map.
     */
    private void assertBackAtTheStart() {
        assertEquals(1, main.findViewById(R.id.buttonAction).getTag());
        assertEquals(View.VISIBLE, main.findViewById(R.id.clServices).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cvOrigin).getVisibility());
        assertTrue(map.getPolylines().isEmpty());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void reserveARideForLater() {
        tapRow(R.id.rvService, 0);
        waitFor(() -> items(R.id.rvVehicle) == 2);
        // buttonAnotherAction switches to the reservation panel that holds the date and hour
        // pickers.
        click(main, R.id.buttonAnotherAction);
        assertEquals(View.VISIBLE, main.findViewById(R.id.clReserv).getVisibility());
        // Two days ahead, 10:30 passes the minimum-advance check whatever the current time is.
        Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(main, day);
        pickHour(main, 10, 30);
        // Calendar.MONTH counts from 0, hence the +1: MONTH 2 is written as "03".
        String date = String.format(Locale.ROOT, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals("10:30 A.M.", text(R.id.tvHour).getText().toString());
        tapAction();
        pricedRouteFromTheOrigin();
        tapAction();
        next(ResponseActivity.class);
        JsonObject ride = server.rides().get(server.rides().size() - 1).getAsJsonObject();
        // The reserved date reaches the server as the date plus the picked hour, with seconds set
        // to zero.
        assertEquals(date + " 10:30:00", ride.get("date_rides").getAsString());
        assertTrue(ride.get("reserved").getAsBoolean());
    }

    @Test
    public void theHourPickerRefusesPastHoursAndHoursLessThanOneHourAhead() {
        tapRow(R.id.rvService, 0);
        click(main, R.id.buttonAnotherAction);
        // Minus 120 minutes is in the past and 30 minutes is under an hour ahead. Each is refused
        // with its own message and leaves the placeholder in place. Date and hour come from the
        // same shifted Calendar, so a shift across midnight keeps the two consistent.
        for (int minutes : new int[]{-120, 30}) {
            Calendar when = new GregorianCalendar();
            when.add(Calendar.MINUTE, minutes);
            pickDate(main, when);
            pickHour(main, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
            assertEquals(main.getString(R.string.select_hour), text(R.id.tvHour).getText().toString());
            assertTrue(shows(main, main.getString(minutes < 0 ? R.string.message_unauthorized_selected_hour
                    : R.string.message_unauthorized_selected_hour_five)));
        }
        // A refused hour after an accepted one on the same day clears the shown hour too.
        Calendar soon = new GregorianCalendar();
        // One hour ahead gives a day on which 23:59 is accepted, so the refusal of 00:00 is seen
        // replacing an accepted hour.
        soon.add(Calendar.HOUR_OF_DAY, 1);
        pickDate(main, soon);
        pickHour(main, 23, 59);
        assertEquals("23:59 P.M.", text(R.id.tvHour).getText().toString());
        pickHour(main, 0, 0);
        assertEquals(main.getString(R.string.select_hour), text(R.id.tvHour).getText().toString());
    }

    @Test
    public void withNoFixYetTheMapGoesWhereTheFirstOneIs() {
        // With no cached fix, the fresh screen's map has nothing to centre on until the simulated
        // fix arrives. The camera must then end at that fix within 1e-6 degrees.
        noFixYet();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        aFirstFixComesTo(mapOf(fresh), -12.0858, -76.9773);
    }

    @Test
    public void aRefusedLocationIsAskedForAgainOnlyWhileItMayBe() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Order matters. With the rationale flag off, no new request object may appear; with it
        // on, the screen must request again.
        assertFalse(askedAgainAfterRefusal(asking, false));
        assertTrue(askedAgainAfterRefusal(asking, true));
    }

    @Test
    public void restartClearsTheBooking() {
        tapRow(R.id.rvService, 0);
        tapAction();
        dragMapTo(-12.1219, -77.0297);
        tapAction();
        // The single marker is the confirmed origin, and the restart must remove it.
        assertEquals(1, map.getMarkers().size());
        click(main, R.id.clRestart);
        waitFor(() -> true);
        assertBackAtTheStart();
    }

    @Test
    public void aDestinationWithin500MetresOfTheOriginIsRefused() {
        tapRow(R.id.rvService, 0);
        tapAction();
        dragMapTo(-12.1219, -77.0297);
        tapAction();
        // This point is about 245 m from the origin: 0.0021° of latitude is about 233 m, and
        // 0.0007° of longitude at 12° S is about 76 m. That is inside the 500 m radius.
        dragMapTo(-12.1240, -77.0290);
        tapAction();
        assertTrue(shows(main, main.getString(R.string.message_error_location_destiny_inside_radius_origin)));
        // The action button's tag is 3 after the refusal.
        assertEquals(3, main.findViewById(R.id.buttonAction).getTag());
    }

    @Test
    public void aVehicleSmallerThanThePartyIsRefused() {
        tapRow(R.id.rvService, 2);
        waitFor(() -> items(R.id.rvVehicle) == 2);
        ArrayList<LocationPassenger> party = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            party.add(new LocationPassenger("Pasajero " + i, "Parque Kennedy", "Larcomar",
                    new double[]{-12.1219, -77.0297}, new double[]{-12.1318, -77.0304}));
        }
        tapAction();
        // started waits for the friends screen that the tap opened, and its intent is used as the
        // request for the hand-delivered party.
        shadowOf(main).receiveResult(started(ServiceToFriendsActivity.class), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", party));
        tapAction();
        tapRow(R.id.rvVehicle, 0);
        // Row 0 is refused with a message naming 4 for the five passengers. The same message
        // naming 10 must not appear for row 1.
        assertTrue(shows(main, String.format(main.getString(R.string.message_error_passenger_max_size), 4)));
        tapRow(R.id.rvVehicle, 1);
        assertFalse(shows(main, String.format(main.getString(R.string.message_error_passenger_max_size), 10)));
    }

    @Test
    public void theSideMenuShowsTheUserAndOpensItsScreens() {
        Prefs.putString("username", "Ana Torres Vega");
        click(main, R.id.clMenu);
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The name is stored first; calling onResume by hand makes the drawer read it again.
        drawer.onResume();
        assertEquals("Ana Torres Vega", ((TextView) drawer.getView().findViewById(R.id.tvUsername)).getText().toString());
        Class<?>[] screens = {AccountActivity.class, RideActivity.class, AboutActivity.class};
        // Menu rows 0 to 2 must start the account, rides and about screens in that order, and
        // nextIntent takes each started intent in turn.
        for (int i = 0; i < screens.length; i++) {
            tapRow(drawer.getView(), R.id.rvMenu, i);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void theDriverArrivedBroadcastOpensTheRide() {
        // An "update_view" broadcast with parent "pickup" must make the main screen start
        // ServiceActivity, passing the ride id and the driver name through.
        main.sendBroadcast(new Intent("update_view").putExtra("parent", "pickup").putExtra("rideId", 900).putExtra("driverName", "Mario Quispe Huamán"));
        Intent ride = started(ServiceActivity.class);
        assertEquals(900, ride.getIntExtra("rideId", 0));
        assertEquals("Mario Quispe Huamán", ride.getStringExtra("driverName"));
    }

    @Test
    public void decodePolyReadsGooglesEncoding() {
        // The string must decode to exactly three points, and each is compared with its expected
        // coordinates within 1e-9 degrees.
        List<LatLng> points = Utils.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-9);
        assertEquals(-120.2, points.get(0).longitude, 1e-9);
        assertEquals(40.7, points.get(1).latitude, 1e-9);
        assertEquals(-120.95, points.get(1).longitude, 1e-9);
        assertEquals(43.252, points.get(2).latitude, 1e-9);
        assertEquals(-126.453, points.get(2).longitude, 1e-9);
    }
}
