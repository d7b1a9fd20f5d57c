/*
 * Tests booking for other passengers through ServiceToFriendsActivity, whose cards hold a name
 * field, an origin, a destination and a reference. Each test opens the main screen, chooses a
 * service and opens the cards screen with the intent the main screen started. Points come either
 * from LocationPointActivity through its map or from a result built by answer. Every child
 * screen's result is delivered by hand with receiveResult to the screen that started it. The chain
 * ends with the cards' result going back to the main screen, whose ride request is then read from
 * the test server.
 */
package com.tortabex.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortabex.user.activities.FilterFriendActivity;
import com.tortabex.user.activities.LocationPointActivity;
import com.tortabex.user.activities.LocationsActivity;
import com.tortabex.user.activities.ResponseActivity;
import com.tortabex.user.activities.ServiceToFriendsActivity;
import com.tortabex.user.models.LocationData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J15–J16: rides for other people. */
public class FriendsTest extends AppTestBase {
    private ServiceToFriendsActivity cards;
    /**
     * The intent that started the cards screen is kept so that it can serve as the request when
     * the cards' result returns to the main screen.
     */
    private Intent asked;

    /** Chooses a service on the main screen and opens the passenger cards it asks for. */
    private void openCards(int servicePosition) {
        openMain(1);
        tapRow(main.getWindow().getDecorView(), R.id.rvService, servicePosition);
        click(main, R.id.buttonAction);
        asked = started(ServiceToFriendsActivity.class);
        cards = next(ServiceToFriendsActivity.class, asked);
    }

    /** The card's own views: 0 name (if any), then origin, destination and reference from the end. */
    private ViewGroup card(int index) {
        // Each table row wraps its card several layers deep, and this unwraps that chain.
        TableLayout table = cards.findViewById(R.id.tableLayoutLocations);
        ViewGroup row = (ViewGroup) ((ViewGroup) table.getChildAt(index)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
    }

    private View part(int index, int fromEnd) {
        ViewGroup card = card(index);
        // Counting from the end keeps origin, destination and reference at fixed offsets whether
        // or not a name field leads the card. In a four-child card, NAME gives child 0, ORIGIN
        // child 1 and DESTINATION child 2.
        return card.getChildAt(card.getChildCount() - fromEnd);
    }

    private static final int NAME = 4, ORIGIN = 3, DESTINATION = 2;

    /** Picks a point on the map in LocationPointActivity, as the card asks. */
    private void pickOnMap(double lat, double lng) {
        Intent pick = started(LocationPointActivity.class);
        // The point screen must have been started with parent "result".
        assertEquals("result", pick.getStringExtra("parent"));
        LocationPointActivity point = next(LocationPointActivity.class, pick);
        mapOf(point).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
        waitFor(() -> true);
        click(point, R.id.buttonAction);
        // The action button must finish the point screen; its result then goes to the cards screen
        // under the original pick intent.
        assertTrue(point.isFinishing());
        shadowOf(cards).receiveResult(pick, Activity.RESULT_OK, shadowOf(point).getResultIntent());
    }

    private void tapIn(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    private void type(int index, String name) {
        ((EditText) part(index, NAME)).setText(name);
    }

    @Test
    public void aGroupRideIsBookedWithOneFriendEntryPerPassenger() {
        // This registers the second passenger's destination; the other points come from the base
        // setup.
        DeviceGeocoder.knows(-12.1318, -77.0304, "Malecón de la Reserva 610", "Miraflores");
        openCards(2);
        tapIn(part(0, ORIGIN));
        pickOnMap(-12.1219, -77.0297);
        tapIn(part(0, DESTINATION));
        pickOnMap(-12.0858, -76.9773);
        assertEquals("Av. Javier Prado Este 4200, Santiago de Surco", ((android.widget.TextView) ((ViewGroup) part(0, DESTINATION)).getChildAt(0)).getText().toString());

        click(cards, R.id.llAddFriend);
        // Tapping the added card's name opens a dialog, and its llFilterFriend entry starts the
        // friend search.
        tapIn(part(1, NAME));
        ShadowDialog.getLatestDialog().findViewById(R.id.llFilterFriend).performClick();
        Intent find = started(FilterFriendActivity.class);
        FilterFriendActivity friends = next(FilterFriendActivity.class, find);
        EditText search = friends.findViewById(R.id.etSearchFriend);
        RecyclerView found = friends.findViewById(R.id.rvFriends);
        // The adapter is kept so the wait below notices when a search installs a new one, even an
        // empty one.
        RecyclerView.Adapter<?> none = found.getAdapter();
        search.setText("zúñiga");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter() != none);
        assertTrue(shows(friends, friends.getString(R.string.message_empty_friends)));
        search.setText("mendoza");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> items(friends.getWindow().getDecorView(), R.id.rvFriends) > 0);
        assertEquals(2, items(friends.getWindow().getDecorView(), R.id.rvFriends));
        // Two friends match the search, and the name from row 1 comes back into card 1.
        tapRow(friends.getWindow().getDecorView(), R.id.rvFriends, 1);
        shadowOf(cards).receiveResult(find, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        assertEquals("Jorge Mendoza Salas", ((EditText) part(1, NAME)).getText().toString());

        tapIn(part(1, ORIGIN));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The origin sheet lists points already in use. Its row 0 reuses card 0's origin, which
        // the request later shows as the friend's origin.
        row(sheet.getWindow().getDecorView(), R.id.rvAll, 0).findViewById(R.id.rbOrigin).performClick();
        tapIn(part(1, DESTINATION));
        ShadowDialog.getLatestDialog().findViewById(R.id.llAddLocation).performClick();
        pickOnMap(-12.1318, -77.0304);

        click(cards, R.id.buttonAccept);
        assertTrue(cards.isFinishing());
        // The cards' result goes to the main screen under the intent that started the cards
        // screen.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        click(main, R.id.buttonAction);
        tapRow(main.getWindow().getDecorView(), R.id.rvVehicle, 0);
        click(main, R.id.buttonAction);
        click(main, R.id.buttonAction);
        // One polyline per card is awaited before the request is sent.
        waitFor(() -> map.getPolylines().size() == 2);
        int before = server.rides().size();
        click(main, R.id.buttonAction);
        next(ResponseActivity.class);

        JsonObject ride = server.rides().get(before).getAsJsonObject();
        // The service at row 2 is sent as service_id 3. Only the added card becomes a ride_friend
        // entry, while card 0's origin is the ride's own origin.
        assertEquals(3, ride.get("service_id").getAsInt());
        assertEquals("Av. José Larco 345, Miraflores", ride.get("origin_address").getAsString());
        JsonArray entries = ride.getAsJsonArray("ride_friend");
        assertEquals(1, entries.size());
        JsonObject friend = entries.get(0).getAsJsonObject();
        assertEquals("Jorge Mendoza Salas", friend.get("passenger_name").getAsString());
        assertEquals("4", friend.get("friend_id").getAsString());
        assertEquals("Av. José Larco 345, Miraflores", friend.get("origin_address").getAsString());
        assertEquals("Malecón de la Reserva 610, Miraflores", friend.get("destination_address").getAsString());
    }

    @Test
    public void aPointComesFromTheListWithItsOwnPlaceOrFromAStreetWithNoLocality() {
        // With a null locality, the point is shown as the street line alone.
        DeviceGeocoder.knows(-12.0464, -77.0301, "Jr. Junín 300", null);
        openCards(2);
        tapIn(part(0, ORIGIN));
        Intent pick = started(LocationPointActivity.class);
        // No fix is cached, so the point screen's map waits for the first fix and must centre on
        // it.
        noFixYet();
        LocationPointActivity point = next(LocationPointActivity.class, pick);
        GoogleMap map = mapOf(point);
        aFirstFixComesTo(map, -12.1219, -77.0297);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-12.0464, -77.0301), 17));
        waitFor(() -> true);
        assertEquals("Jr. Junín 300", ((TextView) point.findViewById(R.id.tvOrigin)).getText().toString());

        // A place chosen from the list returns its name, not its address, as originAddress, along
        // with its coordinates.
        click(point, R.id.tvOrigin);
        shadowOf(point).receiveResult(started(LocationsActivity.class), Activity.RESULT_OK, new Intent().putExtra("result",
                new LocationData(null, "ChIJwYKMJdHHBZERCOpZdCxCpro", "Larcomar", "Malecón de la Reserva 610, Miraflores", -12.1318, -77.0304, false)));
        click(point, R.id.buttonAction);
        Intent result = shadowOf(point).getResultIntent();
        assertEquals("Larcomar", result.getStringExtra("originAddress"));
        assertArrayEquals(new double[]{-12.1318, -77.0304}, result.getDoubleArrayExtra("origin"), 1e-9);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The same pick intent, started with both permissions denied, must ask again only when the
        // rationale flag allows it.
        LocationPointActivity asking = Robolectric.buildActivity(LocationPointActivity.class, pick).setup().get();
        assertFalse(askedAgainAfterRefusal(asking, false));
        assertTrue(askedAgainAfterRefusal(asking, true));
    }

    /** Fills a card's end as LocationPointActivity would answer. */
    private void answer(int index, int fromEnd, String address, double lat, double lng) {
        tapIn(part(index, fromEnd));
        // Cards after the first open a dialog whose llAddLocation entry starts the point screen;
        // card 0 starts it directly.
        if (index > 0) {
            ShadowDialog.getLatestDialog().findViewById(R.id.llAddLocation).performClick();
        }
        Intent pick = started(LocationPointActivity.class);
        boolean origin = fromEnd == ORIGIN;
        // Copies the pick intent and adds the extras the point screen would return, keyed by the
        // end chosen, without opening that screen.
        Intent result = new Intent(pick).putExtra(origin ? "originAddress" : "destinyAddress", address)
                .putExtra(origin ? "origin" : "destiny", new double[]{lat, lng});
        shadowOf(cards).receiveResult(pick, Activity.RESULT_OK, result);
    }

    @Test
    public void acceptRefusesIncompleteOrRepeatedCards() {
        // Service row 1 takes one passenger. Accept reports the first gap in order: name, then
        // origin, then destination.
        openCards(1);
        click(cards, R.id.buttonAccept);
        assertTrue(shows(cards, cards.getString(R.string.message_error_name_empty)));
        type(0, "Rosa Díaz");
        click(cards, R.id.buttonAccept);
        assertTrue(shows(cards, cards.getString(R.string.message_error_location_origin_empty)));
        answer(0, ORIGIN, "Parque Kennedy", -12.1219, -77.0297);
        click(cards, R.id.buttonAccept);
        assertTrue(shows(cards, cards.getString(R.string.message_error_location_destiny_empty)));
        answer(0, DESTINATION, "Larcomar", -12.1318, -77.0304);
        // A second card is refused with the limit formatted as "1 pasajero", and the one complete
        // card is then accepted.
        click(cards, R.id.llAddFriend);
        assertTrue(shows(cards, String.format(cards.getString(R.string.message_error_locations_max_size), "1 pasajero")));
        click(cards, R.id.buttonAccept);
        assertTrue(cards.isFinishing());
    }

    @Test
    public void aGroupNeedsTwoCardsWithDifferentNames() {
        openCards(2);
        answer(0, ORIGIN, "Parque Kennedy", -12.1219, -77.0297);
        answer(0, DESTINATION, "Larcomar", -12.1318, -77.0304);
        click(cards, R.id.buttonAccept);
        // One complete card is too few for service row 2.
        assertTrue(shows(cards, cards.getString(R.string.message_error_low_quantify)));
        for (int i = 1; i <= 2; i++) {
            click(cards, R.id.llAddFriend);
            // Both added cards get the same name, so accept reports that name as repeated.
            type(i, "Ana");
            answer(i, ORIGIN, "Jockey Plaza", -12.0858, -76.9773);
            answer(i, DESTINATION, "Museo Larco", -12.0722, -77.0707);
        }
        click(cards, R.id.buttonAccept);
        assertTrue(shows(cards, String.format(cards.getString(R.string.message_error_repeated_name), "Ana")));
    }
}
