/*
 * Checks the place picker: search, choosing a place as the trip origin, and adding and removing
 * favourites, all against the test server. openPlaces builds LocationsActivity from an intent
 * carrying a requestCode and waits until the list holds as many rows as user 1 has favourites on
 * the server. search types text and fires the keyboard's search action. tapHeart clicks a row's
 * action icon, which adds or removes that place as a favourite. The places field is read by root,
 * rowName and tapHeart, so it must be set first.
 */
package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.tortabex.user.adapters.LocationHistoryAdapter;
import com.tortabex.user.activities.LocationsActivity;
import com.tortabex.user.models.LocationData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J13–J14: choosing a place and managing favourites. */
public class PlacesTest extends AppTestBase {
    private LocationsActivity places;

    /**
     * The wait compares rows to user 1's favourite count, so a test for another user builds the
     * activity itself.
     */
    private LocationsActivity openPlaces(Intent intent) {
        places = Robolectric.buildActivity(LocationsActivity.class, intent).setup().get();
        waitFor(() -> items(root(), R.id.rvLocation) == server.favourites(1));
        return places;
    }

    private View root() {
        // The decor view lets row lookups search the whole window.
        return places.getWindow().getDecorView();
    }

    private void search(String text) {
        EditText field = places.findViewById(R.id.etSearchDirection);
        field.setText(text);
        // The search runs from the editor action, as a keyboard's search key would send it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);
    }

    private String rowName(int position) {
        return ((TextView) row(root(), R.id.rvLocation, position).findViewById(R.id.tvLocationName)).getText().toString();
    }

    private void tapHeart(int position) {
        row(root(), R.id.rvLocation, position).findViewById(R.id.ivLocationAction).performClick();
        waitFor(() -> true);
    }

    @Test
    public void aPlaceChosenBySearchBecomesTheOrigin() {
        openMain(1);
        click(main, R.id.tvOrigin);
        Intent asked = started(LocationsActivity.class);
        // Tapping the origin on the main screen asks for a place with request code 104, passed as
        // an extra.
        assertEquals(104, asked.getIntExtra("requestCode", 0));
        openPlaces(asked);
        assertEquals("Parque Kennedy", rowName(0));

        search("larcomar");
        assertEquals(1, items(root(), R.id.rvLocation));
        tapRow(root(), R.id.rvLocation, 0);
        // Choosing a row sets a result whose "result" extra is the chosen LocationData.
        Intent result = shadowOf(places).getResultIntent();
        LocationData chosen = (LocationData) result.getSerializableExtra("result");
        assertEquals("Larcomar", chosen.getName());
        assertEquals(-12.1318, chosen.getLatitude(), 1e-9);
        assertEquals(-77.0304, chosen.getLongitude(), 1e-9);

        // The result is handed back by hand; the main screen then shows the name and moves the
        // camera to the place.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result);
        assertEquals("Larcomar", ((TextView) main.findViewById(R.id.tvOrigin)).getText().toString());
        assertEquals(-12.1318, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        openPlaces(new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class).putExtra("requestCode", 105));
        search("Machu Picchu");
        assertTrue(shows(places, places.getString(R.string.message_error_favourite_locations_not_found)));
    }

    @Test
    public void anAccountWithNoFavouritesSaysSo() {
        signIn(3);
        places = Robolectric.buildActivity(LocationsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class)
                .putExtra("requestCode", 105)).setup().get();
        // Waits for the adapter's type to become FAVORITES, since openPlaces' wait is tied to user
        // 1's count and cannot show that this account's empty list has loaded.
        waitFor(() -> "FAVORITES".equals(((LocationHistoryAdapter) ((RecyclerView) places.findViewById(R.id.rvLocation)).getAdapter()).type));
        assertEquals(0, items(root(), R.id.rvLocation));
        assertTrue(shows(places, places.getString(R.string.message_empty_locations)));
    }

    @Test
    public void theHeartAddsAndRemovesAFavouriteUpToThree() {
        signIn(1);
        openPlaces(new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class).putExtra("requestCode", 105));
        // A search run again over its own results still knows which places are favourites.
        search("larcomar");
        search("larcomar");
        tapHeart(0);
        assertEquals(3, server.favourites(1));
        // Adding the third favourite shows a message built with the count "3 locaciones
        // favoritas"; a second tap takes it away again.
        assertTrue(shows(places, String.format(places.getString(R.string.message_error_favourite_locations_add), "3 locaciones favoritas")));
        tapHeart(0);
        assertEquals(2, server.favourites(1));

        // This re-adds the favourite to reach three, and clearing the search brings back the list
        // of those three favourites.
        tapHeart(0);
        click(places, R.id.ivClearLocation);
        waitFor(() -> items(root(), R.id.rvLocation) == 3);
        search("museo");
        tapHeart(0);
        assertEquals(3, server.favourites(1));
        // A fourth place is refused, the count stays at 3 and the max-size message is filled with
        // 3.
        assertTrue(shows(places, String.format(places.getString(R.string.message_error_favourite_locations_max_size), 3)));
    }

    @Test
    public void removingFromTheFavouritesListReloadsIt() {
        signIn(1);
        // Under request code 104 the list shows favourites, so the heart removes one and the list
        // reloads down to one row.
        openPlaces(new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class).putExtra("requestCode", 104));
        tapHeart(0);
        waitFor(() -> items(root(), R.id.rvLocation) == 1);
        assertEquals(1, server.favourites(1));
        assertEquals("Jockey Plaza", rowName(0));
    }
}
