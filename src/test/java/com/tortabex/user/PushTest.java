/*
 * Sends push messages to MyFirebaseMessagingService and checks what each kind does: which screen
 * it starts and with what extras, which broadcast it sends, and which notification it posts along
 * with where its buttons lead. Each test signs in user 1 and builds a fresh service. push puts a
 * title, a fixed body and an optional JSON "data" string into the message data, then calls
 * onMessageReceived directly. The title text decides the route, so a test that changes a title
 * changes the case tested. shown reads the notification posted with id 0, and tap inflates a
 * notification's own layout and clicks one view in it.
 */
package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.activities.DoneActivity;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.activities.ResponseActivity;
import com.tortabex.user.activities.RideActivity;
import com.tortabex.user.activities.ServiceActivity;
import com.tortabex.user.firebase.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J31: every push kind is shown and routed, and the notification buttons reach their screens. */
public class PushTest extends AppTestBase {
    /**
     * One friend leg for ride 901, spliced into messages as their ride_friends array.
     */
    private static final String FRIENDS = "[{\"id\": 5, \"ride_id\": 901, \"passenger_name\": \"Jorge Mendoza Salas\","
            + " \"origin_address\": \"Jockey Plaza\", \"destination_address\": \"Museo Larco\", \"origin_lat\": \"-12.0858\","
            + " \"origin_lng\": \"-76.9773\", \"destination_lat\": \"-12.0722\", \"destination_lng\": \"-77.0707\"}]";
    /**
     * A bare run of fields with no braces, meant to be spliced inside other JSON objects.
     */
    private static final String DRIVER = "\"ride_id\": 901, \"driver_id\": 7, \"origin_address\": \"Parque Kennedy\", \"origin_lat\": \"-12.1219\","
            + " \"origin_lng\": \"-77.0297\", \"destination_address\": \"Larcomar\", \"destination_lat\": \"-12.1318\", \"destination_lng\": \"-77.0304\","
            + " \"driver_photo_url\": \"\", \"driver_name\": \"Mario Quispe Huamán\", \"driver_color\": \"#C0C0C0\", \"driver_plate\": \"ABC-123\","
            + " \"driver_brand\": \"Toyota Corolla\"";
    /**
     * A format string whose %s is the service name; the service name decides how a concluded
     * friend ride is handled.
     */
    private static final String FRIEND_RIDE = "{\"ride_friends\": {\"ride_id\": 901, \"origin_address\": \"Jockey Plaza\", \"origin_lat\": \"-12.0858\","
            + " \"origin_lng\": \"-76.9773\", \"destination_address\": \"Museo Larco\", \"destination_lat\": \"-12.0722\", \"destination_lng\": \"-77.0707\"},"
            + " \"service_name\": \"%s\", " + DRIVER + "}";

    private MyFirebaseMessagingService service;
    private Application app;

    @Before
    public void signedIn() {
        signIn(1);
        app = RuntimeEnvironment.getApplication();
        // Created through Robolectric's service lifecycle so onMessageReceived runs with a real
        // context.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private void push(String title, String data) {
        Map<String, String> message = new HashMap<>();
        message.put("title", title);
        message.put("body", "Texto del aviso");
        // With null data the "data" key is left out entirely, rather than sent as an empty value.
        if (data != null) {
            message.put("data", data);
        }
        service.onMessageReceived(new RemoteMessage.Builder("server").setData(message).build());
        waitFor(() -> true);
    }

    private Notification shown() {
        // Returns null when nothing was posted with id 0, which the signed-out case relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** Taps a view of the notification's own layout, as the user would in the shade. */
    private void tap(Notification notification, int id) {
        // Applies the RemoteViews to a fresh parent, so the click goes through the handlers the
        // notification set on its views.
        View layout = notification.contentView.apply(app, new FrameLayout(app));
        layout.findViewById(id).performClick();
        waitFor(() -> true);
    }

    @Test
    public void rejectedAndApprovedRidesOpenTheirResultScreens() {
        push("Viaje Rechazado", "{\"ride_friends\": " + FRIENDS + ", \"origin_address\": \"Parque Kennedy\", \"destination_address\": \"Larcomar\","
                + " \"observation\": \"Sin presupuesto\", \"date_rides\": \"2025-06-02 15:05:00\", \"service_name\": \"Grupal\"}");
        // A rejection starts ResponseActivity marked "rejected" and carries the observation from
        // the data.
        Intent rejected = started(ResponseActivity.class);
        assertEquals("rejected", rejected.getStringExtra("parent"));
        assertEquals("Sin presupuesto", rejected.getStringExtra("observation"));

        // This title, with driver data, leads to the approved result screen, unlike the
        // near-identical titles below.
        push("¡Tu viaje aprobado!", "{\"ride_friends\": " + FRIENDS + ", \"service_name\": \"Grupal\", " + DRIVER + "}");
        Intent approved = started(ResponseActivity.class);
        assertEquals("approved", approved.getStringExtra("parent"));
        assertEquals(901, approved.getIntExtra("rideId", 0));
        assertEquals("Mario Quispe Huamán", approved.getStringExtra("driverName"));
        assertEquals("-12.1318", approved.getStringExtra("destinyLat"));

        for (String title : new String[]{"¡Tu viaje fue aprobado!", "¡Conductor asignado para tu viaje!"}) {
            // These titles carry no data, and each opens the reserved tab (1) of the rides list
            // with action "show".
            push(title, null);
            Intent rides = started(RideActivity.class);
            assertEquals(1, rides.getIntExtra("tab", 0));
            assertEquals("show", rides.getStringExtra("action"));
        }
    }

    @Test
    public void driverArrivedIsBroadcastAndCancelledClearsTheSavedRide() {
        push("¡El conductor llegó por ti!", "{\"ride_friends\": " + FRIENDS + ", \"service_name\": \"Grupal\", " + DRIVER + "}");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the pickup one, sent only within the app's own package.
        Intent pickup = sent.get(sent.size() - 1);
        assertEquals("update_view", pickup.getAction());
        assertEquals(app.getPackageName(), pickup.getPackage());
        assertEquals("pickup", pickup.getStringExtra("parent"));
        assertEquals(901, pickup.getIntExtra("rideId", 0));
        assertNotNull(shown());

        // Stores a saved ride so the test can check that the cancel push clears it.
        app.getSharedPreferences("SAVED_PREFS_BUNDLE", Context.MODE_PRIVATE).edit().putString("ride", "901").commit();
        push("Viaje cancelado", null);
        started(MainActivity.class);
        // The cancel push opens MainActivity and leaves the whole preferences file empty, not just
        // the "ride" key.
        assertTrue(app.getSharedPreferences("SAVED_PREFS_BUNDLE", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aReminderOffersCancelAndEditThroughTaskReceiver() throws Exception {
        push("Recordatorio de viaje", "{\"ride_id\": 950, \"date_rides\": \"2025-06-02 15:05:00\"}");
        Notification reminder = shown();
        // The notification text is built from date_rides, with the day and month names in Spanish.
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Tienes una reserva de viaje próximo para el Lun 02 de junio, 2025, 15:05"));
        assertEquals(2, reminder.actions.length);
        String[] actions = {"cancel", "edit"};
        // The first action is cancel and the second edit; each sends RideActivity the ride id, tab
        // 1 and its own action.
        for (int i = 0; i < 2; i++) {
            reminder.actions[i].actionIntent.send();
            waitFor(() -> true);
            Intent rides = started(RideActivity.class);
            assertEquals(actions[i], rides.getStringExtra("action"));
            assertEquals(950, rides.getIntExtra("rideId", 0));
            assertEquals(1, rides.getIntExtra("tab", 0));
        }
        // The plural title without data offers an action that only opens the list with "show".
        push("Recordatorio de viajes", null);
        shown().actions[0].actionIntent.send();
        waitFor(() -> true);
        assertEquals("show", started(RideActivity.class).getStringExtra("action"));
    }

    @Test
    public void aFinishedRideIsRatedFromTheNotification() {
        push("¡Tu viaje ha terminado!", "{\"ride_friends\": [], \"ride_id\": 900, \"origin_address\": \"Parque Kennedy, Miraflores\","
                + " \"destination_address\": \"Jockey Plaza, Santiago de Surco\", \"service_name\": \"Para mí\"}");
        Notification rating = shown();
        // The rating notification is ongoing, so the user cannot swipe it away before rating.
        assertTrue((rating.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping face 4 starts DoneActivity with value 4, and the message button uses value 6,
        // which puts focus on the comment field.
        tap(rating, R.id.ivImageNotification4);
        Intent face = started(DoneActivity.class);
        assertEquals(4, face.getIntExtra("value", 0));
        assertEquals(900, face.getIntExtra("rideId", 0));
        tap(rating, R.id.llMessageSend);
        Intent comment = started(DoneActivity.class);
        assertEquals(6, comment.getIntExtra("value", 0));
        DoneActivity done = next(DoneActivity.class, comment);
        assertTrue(((TextInputLayout) done.findViewById(R.id.tilCommentary)).getEditText().hasFocus());
    }

    @Test
    public void aFriendsRideConcludedOrAtItsOriginReachesTheRideScreen() {
        // At its origin a friend ride starts ServiceActivity marked "friend", with the friend
        // leg's origin.
        push("¡El conductor llegó a tu origen!", String.format(FRIEND_RIDE, "Grupal"));
        Intent origin = started(ServiceActivity.class);
        assertEquals("friend", origin.getStringExtra("parent"));
        assertEquals("Jockey Plaza", origin.getStringExtra("originAddress"));

        // The ride screen stays open while the concluded push arrives, which then opens
        // MainActivity.
        ServiceActivity ride = next(ServiceActivity.class, origin);
        push("¡Tu viaje ha concluido!", String.format(FRIEND_RIDE, "Grupal"));
        started(MainActivity.class);

        // For the service "Para otra Persona", a concluded push sends no broadcast, so the count
        // must not change.
        int before = shadowOf(app).getBroadcastIntents().size();
        push("¡Tu viaje ha concluido!", String.format(FRIEND_RIDE, "Para otra Persona"));
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
        assertNotNull(ride);
    }

    @Test
    public void anAnnouncementShowsItsTextAndOpensItsLink() {
        // Tagged "ads", the message carries an image served by the test server and a link, not
        // ride data.
        Map<String, String> message = new HashMap<>();
        message.put("tag", "ads");
        message.put("title", "Nuevo servicio");
        message.put("body", "Ahora con vans");
        message.put("image", server.baseUrl() + "/files/ads/vans.png");
        message.put("link", "https://tortabex.pe/vans");
        service.onMessageReceived(new RemoteMessage.Builder("server").setData(message).build());
        waitFor(() -> true);
        Notification ad = shown();
        assertNotNull(ad.contentView);
        View layout = ad.contentView.apply(app, new FrameLayout(app));
        assertTrue(shows(layout, "Nuevo servicio"));
        tap(ad, R.id.ivImageNotification);
        // Tapping the image opens the link with ACTION_VIEW.
        Intent link = nextIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://tortabex.pe/vans", link.getDataString());
    }

    @Test
    public void aMessageWithoutDataIsAPlainNotificationAndNothingIsPostedSignedOut() {
        android.os.Bundle bundle = new android.os.Bundle();
        // The gcm.n keys build a message with a notification payload and no data map, which is
        // posted as a plain notification with its title.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Hola");
        bundle.putString("gcm.n.body", "Bienvenida");
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification plain = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Hola", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // Once the session is marked off, a push that would open rides posts no notification.
        Prefs.putBoolean("session", false);
        push("¡Tu viaje fue aprobado!", null);
        assertNull(shown());
    }
}
