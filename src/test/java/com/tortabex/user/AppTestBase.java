package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.stub.StubServer;
import com.tortabex.user.activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Runs the app on Robolectric against the stand-in server, which starts once and is reset per test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class AppTestBase {
    protected static StubServer server;
    protected MainActivity main;
    protected GoogleMap map;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer().start(0);
            System.setProperty("tortabex.api.url", server.apiUrl());
            System.setProperty("tortabex.directions.url", server.directionsUrl());
        }
        server.reset();
        FirebaseFirestore.getInstance().clearPersistence();
    }

    /** Signs a user in and opens the main screen, once the map is drawn and the services listed. */
    protected void openMain(int userId) {
        signIn(userId);
        onADeviceThatKnowsWhereItIs();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        waitFor(() -> map != null && items(main.getWindow().getDecorView(), R.id.rvService) == 3);
    }

    /** Location granted, a fix at Parque Kennedy, and a geocoder that can name a few streets nearby. */
    protected static void onADeviceThatKnowsWhereItIs() {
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
    }

    /** The map of a screen's map fragment, once it is ready. */
    protected static GoogleMap mapOf(FragmentActivity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The device, location on, has no cached fix yet. */
    protected static void noFixYet() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    /** A first fix comes to the device here, and the map is waited on to go there. */
    protected static void aFirstFixComesTo(GoogleMap map, double lat, double lng) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(locations).simulateLocation(fix);
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - lat) < 1e-6);
        assertEquals(lng, map.getCameraPosition().target.longitude, 1e-6);
    }

    /** Idles the main looper until the condition holds, as the server's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a finger would; the looper then runs, so ButterKnife takes the next tap too. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list, laid out as on a phone, as a finger would. */
    protected static void tapRow(View root, int list, int position) {
        row(root, list, position).performClick();
        waitFor(() -> true);
    }

    /** A row of a list, laid out as on a phone. */
    protected static View row(View root, int list, int position) {
        RecyclerView rv = root.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int items(View root, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits for the app to start the given screen (other intents it starts pass by) and opens it. */
    protected static <T extends Activity> T next(Class<T> screen) {
        return next(screen, started(screen));
    }

    /** Opens a screen with the intent the app started it with. */
    protected static <T extends Activity> T next(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start the given screen and gives the intent it used. */
    protected static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " was not started", found[0]);
        return found[0];
    }

    /** Waits for the app to start any intent and gives it. */
    protected static Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("nothing was started", started[0]);
        return started[0];
    }

    /** Stores a session for a user of the seed data, as a sign-in does. */
    protected static void signIn(int userId) {
        Prefs.putString("bearer", "Bearer " + server.signIn(userId));
        Prefs.putInt("user_id", userId);
        Prefs.putBoolean("session", true);
    }

    /** Picks a day in the screen's date picker (llDate), as a user does. */
    protected static void pickDate(Activity screen, Calendar day) {
        click(screen, R.id.llDate);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.dismiss();
    }

    /** Picks an hour in the screen's hour dialog (llHour) and accepts it. */
    protected static void pickHour(Activity screen, int hour, int minute) {
        click(screen, R.id.llHour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPickerHour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.numberPickerMinute)).setValue(minute);
        dialog.findViewById(R.id.dialogAccept).performClick();
        waitFor(() -> true);
    }

    /**
     * Refuses the location the screen last asked for, with the system able to ask again or not,
     * and tells whether the screen asked again.
     */
    protected static boolean askedAgainAfterRefusal(Activity screen, boolean systemMayAsk) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, systemMayAsk);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        return shadowOf(screen).getLastRequestedPermission() != asked;
    }

    /** Waits for a shown animation view to load the animation it plays. */
    protected static void assertAnimates(View view) {
        LottieAnimationView animation = (LottieAnimationView) view;
        waitFor(() -> animation.getComposition() != null);
        assertTrue(animation.isShown());
        assertNotNull(animation.getComposition());
    }

    /** True when some view of the screen shows the text (snackbars and dialogs included). */
    protected static boolean shows(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(android.app.Dialog dialog, String text) {
        return contains(dialog.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View root, String text) {
        return contains(root, text);
    }

    private static boolean contains(View view, String text) {
        boolean visible = view.isAttachedToWindow() ? view.isShown() : view.getVisibility() == View.VISIBLE;
        if (view instanceof TextView && visible && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
