/*
 * Robolectric tests of start-up and sign-in: LoginActivity as the launcher, loading app info into
 * Prefs, the update dialog, signing in and its errors, setting a first or forgotten password,
 * routing after sign-in and an expired session. launch() is the common entry point. It checks the
 * application class and the launcher activity, builds LoginActivity and waits until app info has
 * stored url_terms. Results are read from Prefs keys such as session, user_id, username and
 * bearer, and from the test server's users and request log. Some tests script the server's next
 * reply with answerOnce before acting.
 */
package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.activities.ChangePasswordActivity;
import com.tortabex.user.activities.LoginActivity;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.activities.RedirectActivity;
import com.tortabex.user.activities.ServiceActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1–J6: launch, sign in, first and forgotten passwords, routing, session expiry. */
public class SignInTest extends AppTestBase {

    /**
     * Besides building the screen, this checks that the manifest makes LoginActivity the launcher
     * and that the application is App.
     */
    private LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // A non-empty url_terms marks the app-info answer as handled, so callers can read Prefs
        // and dialogs right after launch returns.
        waitFor(() -> !Prefs.getString("url_terms", "").isEmpty());
        return login;
    }

    /**
     * Only fills the two fields. Callers click buttonLogin themselves so they can check each
     * answer.
     */
    private static void type(LoginActivity login, String email, String password) {
        ((TextInputLayout) login.findViewById(R.id.tilEmail)).getEditText().setText(email);
        ((TextInputLayout) login.findViewById(R.id.tilPassword)).getEditText().setText(password);
    }

    @Test
    public void launchShowsTermsAndTheForm() {
        LoginActivity login = launch();
        // Both page addresses are built from the test server's base URL.
        assertEquals(server.baseUrl() + "/pages/terms.html", Prefs.getString("url_terms", ""));
        assertEquals(server.baseUrl() + "/pages/privacy.html", Prefs.getString("url_politics", ""));
        assertEquals(View.VISIBLE, login.findViewById(R.id.llContainerLogin).getVisibility());
        WebView terms = login.findViewById(R.id.wvTermsAndConditions);
        // The terms WebView is loaded from data rather than a URL, and that data must contain the
        // terms address.
        assertTrue(shadowOf(terms).getLastLoadData().data.contains(server.baseUrl() + "/pages/terms.html"));
        // With an unchanged app_version, no update dialog may be showing: either none was created
        // or the last one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Two overlapping loads leave no overlay behind once the last one stops.
        ViewGroup base = login.findViewById(R.id.clBase);
        // Counted before loading so that any overlay view added to clBase and not removed would
        // change the count.
        int children = base.getChildCount();
        login.startLoading();
        login.startLoading();
        login.stopLoading();
        waitFor(() -> base.getChildCount() == children);
        assertEquals(children, base.getChildCount());
    }

    @Test
    public void aRefusedOrEmptyAppInfoStillShowsTheForm() {
        // answerOnce affects only the next app_info reply. The server's error text must be shown,
        // and the sign-in form must stay usable.
        server.answerOnce("app_info", JsonParser.parseString("{\"data\": null, \"message\": \"KO\", \"error\": \"En mantenimiento\"}"));
        LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shows(refused, "En mantenimiento"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.llContainerLogin).getVisibility());

        // A JSON null body has no error text, so the generic message_error_api is shown instead.
        server.answerOnce("app_info", JsonNull.INSTANCE);
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shows(empty, empty.getString(R.string.message_error_api)));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llContainerLogin).getVisibility());
    }

    @Test
    public void aNewVersionOpensTheUpdateDialog() {
        // Raising the server's app_version to "2.0" is what makes launch open the update dialog.
        server.appInfo().addProperty("app_version", "2.0");
        launch();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertAnimates(update.findViewById(R.id.lavAnimation));
        update.findViewById(R.id.btnUpdate).performClick();
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens the store page through a market: URI carrying the package id,
        // then closes the dialog.
        assertEquals("market://details?id=com.tortabex.user", store.getDataString());
        assertFalse(update.isShowing());

        // The dialog appears on every launch while the version differs. Cancelling closes it.
        launch();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btnCancel).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void aStoredSessionGoesStraightOn() {
        // With a stored session, launching goes straight on to RedirectActivity without the form.
        signIn(1);
        launch();
        next(RedirectActivity.class);
    }

    @Test
    public void signInStoresTheUserAndGoesOn() {
        LoginActivity login = launch();
        type(login, "ana.torres@tortabex.pe", "secreto1");
        click(login, R.id.buttonLogin);
        next(RedirectActivity.class);
        assertTrue(Prefs.getBoolean("session", false));
        assertEquals(1, Prefs.getInt("user_id", 0));
        assertEquals("Ana Torres Vega", Prefs.getString("username", ""));
        // The stored token carries the "Bearer " prefix.
        assertTrue(Prefs.getString("bearer", "").startsWith("Bearer "));
        // The typed password must not appear verbatim in Prefs or in any request the test server
        // logged.
        assertFalse(Prefs.getString("password", "").contains("secreto1"));
        assertTrue(server.requested().stream().noneMatch(request -> request.contains("secreto1")));
    }

    @Test
    public void signInRefusesBadInputAndShowsTheServersError() {
        LoginActivity login = launch();
        // These first two inputs are refused before any request: an address with no domain, then a
        // three-letter password.
        type(login, "ana.torres", "secreto1");
        click(login, R.id.buttonLogin);
        assertTrue(shows(login, login.getString(R.string.message_error_email_invalid)));

        type(login, "ana.torres@tortabex.pe", "abc");
        click(login, R.id.buttonLogin);
        assertTrue(shows(login, login.getString(R.string.message_error_password)));

        // A wrong password does reach the server. Its error text is shown and no session is
        // stored.
        type(login, "ana.torres@tortabex.pe", "equivocada");
        click(login, R.id.buttonLogin);
        waitFor(() -> shows(login, "Correo o contraseña incorrectos"));
        assertTrue(shows(login, "Correo o contraseña incorrectos"));
        assertFalse(Prefs.getBoolean("session", false));
    }

    /**
     * Uses the same text for the confirmation, which is the matching case.
     */
    private static void setPassword(ChangePasswordActivity screen, String password) {
        setPassword(screen, password, password);
    }

    private static void setPassword(ChangePasswordActivity screen, String password, String confirmation) {
        ((TextInputLayout) screen.findViewById(R.id.tilPassword)).getEditText().setText(password);
        ((TextInputLayout) screen.findViewById(R.id.tilConfirmPassword)).getEditText().setText(confirmation);
        // Submits at once, so callers check the result right after the call.
        click(screen, R.id.buttonChangePassword);
    }

    @Test
    public void firstSignInSetsANewPassword() {
        LoginActivity login = launch();
        // Account 2 signs in for the first time, so sign-in opens ChangePasswordActivity and no
        // session is stored yet.
        type(login, "luis.paredes@tortabex.pe", "inicio01");
        click(login, R.id.buttonLogin);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        assertFalse(Prefs.getBoolean("session", false));
        // A confirmation that differs from the password gives message_error_new_password and stays
        // on the screen.
        setPassword(change, "nuevaClave9", "nueva");
        assertTrue(shows(change, change.getString(R.string.message_error_new_password)));
        setPassword(change, "nuevaClave9");
        next(RedirectActivity.class);
        assertTrue(Prefs.getBoolean("session", false));
        // After the change, the server's user 2 holds the new password and first_login is no
        // longer null, and a session is stored.
        assertEquals("nuevaClave9", server.user(2).get("password").getAsString());
        assertFalse(server.user(2).get("first_login").isJsonNull());
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        LoginActivity login = launch();
        type(login, "carla.mendoza@tortabex.pe", "");
        // A successful-looking reply whose data is null, used to script both validate and reset.
        String noData = "{\"data\": null, \"message\": \"OK\", \"error\": \"\"}";
        // With no data, the first reset click must open nothing and leave clBase with as many
        // children as before.
        server.answerOnce("passenger/validate", JsonParser.parseString(noData));
        ViewGroup base = login.findViewById(R.id.clBase);
        int children = base.getChildCount();
        click(login, R.id.tvResetAccont);
        waitFor(() -> base.getChildCount() == children);
        assertEquals(children, base.getChildCount());
        click(login, R.id.tvResetAccont);
        // The second click gets the server's normal answer and opens the reset screen. The user id
        // arrives as the string "3", not an int.
        ChangePasswordActivity reset = next(ChangePasswordActivity.class);
        assertEquals("3", reset.getIntent().getStringExtra("id"));
        // A reset reply with no data shows message_error_api. Submitting the same password again
        // then succeeds and signs in as user 3.
        server.answerOnce("auth/password/reset", JsonParser.parseString(noData));
        setPassword(reset, "olvide123");
        waitFor(() -> shows(reset, reset.getString(R.string.message_error_api)));
        assertTrue(shows(reset, reset.getString(R.string.message_error_api)));
        setPassword(reset, "olvide123");
        next(RedirectActivity.class);
        assertTrue(Prefs.getBoolean("session", false));
        assertEquals(3, Prefs.getInt("user_id", 0));
        assertEquals("olvide123", server.user(3).get("password").getAsString());
        assertTrue(server.requested().stream().noneMatch(request -> request.contains("olvide123")));
    }

    @Test
    public void routingFollowsTheRideGoingOn() {
        // Without a ride in progress, the redirect goes to MainActivity.
        signIn(1);
        Robolectric.buildActivity(RedirectActivity.class).setup();
        next(MainActivity.class);

        // Once ride 901 is on the server, the same redirect starts ServiceActivity. Its extras
        // come from the ride and from driver 7's data.
        server.putRide(JsonParser.parseString("{\"id\": 901, \"client_id\": 1, \"service_id\": 1, \"driver_id\": 7,"
                + " \"vehicle_id\": \"1\", \"status\": \"approved\", \"origin_address\": \"Parque Kennedy\", \"origin_lat\": \"-12.1219\","
                + " \"origin_lng\": \"-77.0297\", \"destination_address\": \"Larcomar\", \"destination_lat\": \"-12.1318\","
                + " \"destination_lng\": \"-77.0304\", \"ride_friend\": []}").getAsJsonObject());
        Robolectric.buildActivity(RedirectActivity.class).setup();
        Intent service = started(ServiceActivity.class);
        assertEquals(901, service.getIntExtra("rideId", 0));
        assertEquals(7, service.getIntExtra("driverId", 0));
        assertEquals("approved", service.getStringExtra("parent"));
        assertEquals("Mario Quispe Huamán", service.getStringExtra("driverName"));
        assertEquals("Parque Kennedy", service.getStringExtra("originAddress"));
    }

    @Test
    public void anExpiredSessionReturnsToSignIn() {
        // Only the session flag and a made-up bearer are stored. No signIn call is made.
        Prefs.putBoolean("session", true);
        Prefs.putString("bearer", "Bearer caducado");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = started(LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK is set, so Back cannot return to the expired screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The defaults are chosen to tell stored values from removed keys. A result of false
        // against the default true means session was stored as false. "" against the default "x"
        // means bearer was stored as an empty string.
        assertFalse(Prefs.getBoolean("session", true));
        assertEquals("", Prefs.getString("bearer", "x"));
    }
}
