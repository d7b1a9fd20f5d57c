/*
 * Robolectric tests drive the account, password, photo, sign-out and About screens against the
 * test server from AppTestBase. All but the two About tests first sign in through openAccount and
 * then build AccountActivity. Results between screens are handed back with receiveResult. After
 * each save the asserts read both the server's stored user record and Prefs.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.activities.AboutActivity;
import com.tortabex.user.activities.AccountActivity;
import com.tortabex.user.activities.ChangePasswordActivity;
import com.tortabex.user.activities.LocationAddressActivity;
import com.tortabex.user.activities.LoginActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** J25–J30: the account, its photo, password and sign-out, and the About screen. */
public class AccountTest extends AppTestBase {
    /**
     * Set by openAccount; the screen that each account test acts on.
     */
    private AccountActivity account;

    /** Ana signs in through the login screen, which stores her profile, then opens her account. */
    private void openAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-in form is filled only once Prefs holds a non-empty url_terms; until then the
        // key falls back to "".
        waitFor(() -> !Prefs.getString("url_terms", "").isEmpty());
        field(login, R.id.tilEmail).setText("ana.torres@tortabex.pe");
        field(login, R.id.tilPassword).setText("secreto1");
        click(login, R.id.buttonLogin);
        // The sign-in must reach RedirectActivity before the account screen is built.
        started(com.tortabex.user.activities.RedirectActivity.class);
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> true);
    }

    /**
     * Every form input sits in a TextInputLayout, so the text is written to and read from its
     * inner EditText.
     */
    private static EditText field(Activity screen, int layout) {
        return ((TextInputLayout) screen.findViewById(layout)).getEditText();
    }

    @Test
    public void theProfileIsShownEditedAndSaved() {
        openAccount();
        assertEquals("Torres Vega", field(account, R.id.tilLastNames).getText().toString());
        assertEquals("Dni", field(account, R.id.tilDocumentType).getText().toString());
        assertEquals("987 654 321", field(account, R.id.tilContactNumber).getText().toString());
        assertEquals("Miraflores", field(account, R.id.tilDistrict).getText().toString());

        // Nine digits are typed; a space goes before the digits at indexes 3 and 6, so the field
        // reads 912 345 678, the form the server later stores.
        field(account, R.id.tilContactNumber).setText("912345678");
        assertEquals("912 345 678", field(account, R.id.tilContactNumber).getText().toString());
        field(account, R.id.tilDistrict).performClick();
        Dialog districts = ShadowDialog.getLatestDialog();
        // The row at index 3 is San Isidro, whose district id 21 reaches the server on save.
        row(districts.getWindow().getDecorView(), R.id.rvAll, 3).findViewById(R.id.rbItem).performClick();
        assertEquals("San Isidro", field(account, R.id.tilDistrict).getText().toString());

        // A suggestion picked from the list filtered by what was typed.
        AutoCompleteTextView documentType = (AutoCompleteTextView) field(account, R.id.tilDocumentType);
        documentType.setText("Pa");
        // Filtering runs asynchronously, so the wait lasts until "Pa" leaves exactly one
        // suggestion.
        waitFor(() -> documentType.getAdapter().getCount() == 1);
        documentType.performClick();
        // mPopup is a private field of AutoCompleteTextView, read by reflection to reach the
        // suggestion list.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(documentType, "mPopup")).getListView();
        // Clicking row 0 picks Pasaporte, which is saved as document type id 3.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Pasaporte", documentType.getText().toString());
        field(account, R.id.tilDocumentNumber).setText("PA7654321");

        // Without the location, the map never settles, Done does nothing, and a refusal is not
        // asked again once the system no longer asks.
        LocationAddressActivity unsettled = Robolectric.buildActivity(LocationAddressActivity.class).setup().get();
        click(unsettled, R.id.clDone);
        assertFalse(unsettled.isFinishing());
        assertFalse(askedAgainAfterRefusal(unsettled, false));
        assertTrue(askedAgainAfterRefusal(unsettled, true));
        // With the location allowed but no fix yet, the map goes to the first one that comes.
        onADeviceThatKnowsWhereItIs();
        noFixYet();
        LocationAddressActivity waiting = Robolectric.buildActivity(LocationAddressActivity.class).setup().get();
        aFirstFixComesTo(mapOf(waiting), -12.0858, -76.9773);

        onADeviceThatKnowsWhereItIs();
        field(account, R.id.tilAddress).performClick();
        Intent asked = started(LocationAddressActivity.class);
        // The picker gets the starting point as extras; 1e-9 is the tolerance for the double
        // compare.
        assertEquals(-12.1219, asked.getDoubleExtra("latitude", 0), 1e-9);
        LocationAddressActivity pick = next(LocationAddressActivity.class, asked);
        // Moving the camera is what chooses the point; the address shown is the one expected for
        // these coordinates.
        mapOf(pick).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-12.0858, -76.9773), 17));
        waitFor(() -> true);
        assertEquals("Av. Javier Prado Este 4200", ((TextView) pick.findViewById(R.id.tvAddress)).getText().toString());
        click(pick, R.id.clDone);
        // Robolectric passes no result between activities, so the picker's result intent is handed
        // to the account screen by hand.
        shadowOf(account).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        click(account, R.id.buttonSave);
        // The wait ends once Prefs holds the new district name, the mark that the save's answer
        // was stored.
        waitFor(() -> "San Isidro".equals(Prefs.getString("district_name", "")));
        JsonObject ana = server.user(1);
        assertEquals("912 345 678", ana.get("phone").getAsString());
        assertEquals("21", ana.get("district_id").getAsString());
        assertEquals("Av. Javier Prado Este 4200", ana.get("address").getAsString());
        // Coordinates are saved as "latitude,longitude", joined by a comma with no space.
        assertEquals("-12.0858,-76.9773", ana.get("coordinates").getAsString());
        assertEquals(3, ana.get("document_type_id").getAsInt());
        assertEquals("912 345 678", Prefs.getString("phone", ""));
        assertEquals("-12.0858,-76.9773", Prefs.getString("coordinates", ""));

        field(account, R.id.tilFirstNames).setText("");
        // With the first names empty the save stops and the required-field message names the field
        // "Nombres".
        click(account, R.id.buttonSave);
        assertTrue(shows(account, String.format(account.getString(R.string.message_error_required_field), "Nombres")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoFromTheGalleryIsCroppedAndSentWithTheNextSave() throws Exception {
        openAccount();
        // Storage permission is granted up front, so choosing the gallery does not open a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(account, R.id.rlUpdatePhoto);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpenGallery).performClick();
        Intent gallery = nextIntent();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A crop given up keeps the old photo, and the profile is still saved.
        shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A cancelled crop leaves full_photo_url as JSON null while the rest of the profile still
        // saves.
        shadowOf(account).receiveResult(started(CropImageActivity.class), Activity.RESULT_CANCELED, null);
        click(account, R.id.buttonSave);
        waitFor(() -> shows(account, account.getString(R.string.message_update_successful)));
        assertTrue(shows(account, account.getString(R.string.message_update_successful)));
        assertTrue(server.user(1).get("full_photo_url").isJsonNull());

        click(account, R.id.rlUpdatePhoto);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpenGallery).performClick();
        gallery = nextIntent();
        File picked = new File(account.getCacheDir(), "gallery.png");
        // A real PNG is written to the cache, so the gallery URI points at a readable file.
        Files.write(picked.toPath(), png(R.drawable.logo_sle_colored));
        shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = started(CropImageActivity.class);
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The account screen chooses the crop's output file; the crop screen itself never runs, so
        // the square image is written there directly.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] square = png(R.drawable.ic_user);
        Files.write(new File(output.getPath()).toPath(), square);
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        click(account, R.id.buttonSave);
        // The wait ends when the photo URL in Prefs points at the test server.
        waitFor(() -> Prefs.getString("data", "").startsWith(server.baseUrl()));
        String photo = server.user(1).get("full_photo_url").getAsString();
        assertEquals(photo, Prefs.getString("data", ""));
        // The downloaded photo must equal the cropped square, not the gallery image, so only the
        // crop output was uploaded.
        try (InputStream in = new URL(photo).openStream()) {
            assertArrayEquals(square, in.readAllBytes());
        }
    }

    private byte[] png(int drawable) throws Exception {
        try (InputStream in = account.getResources().openRawResource(drawable)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void thePasswordIsChangedFromTheAccount() {
        openAccount();
        click(account, R.id.tvChangePassword);
        Intent asked = started(ChangePasswordActivity.class);
        ChangePasswordActivity change = next(ChangePasswordActivity.class, asked);
        assertEquals(View.VISIBLE, change.findViewById(R.id.tilOldPassword).getVisibility());
        // A wrong current password keeps the screen open and shows the current-password message.
        field(change, R.id.tilOldPassword).setText("otra");
        field(change, R.id.tilPassword).setText("nueva123");
        field(change, R.id.tilConfirmPassword).setText("nueva123");
        click(change, R.id.buttonChangePassword);
        assertTrue(shows(change, change.getString(R.string.message_error_current_password_empty)));

        field(change, R.id.tilOldPassword).setText("secreto1");
        click(change, R.id.buttonChangePassword);
        waitFor(change::isFinishing);
        assertEquals("nueva123", server.user(1).get("password").getAsString());
        // The server holds the new password, yet neither Prefs nor the text of any recorded
        // request contains it in plain form.
        assertFalse(Prefs.getString("password", "").contains("nueva123"));
        assertTrue(server.requested().stream().noneMatch(request -> request.contains("nueva123")));
        shadowOf(account).receiveResult(asked, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        waitFor(() -> shows(account, account.getString(R.string.message_update_successful)));
        assertTrue(shows(account, account.getString(R.string.message_update_successful)));
    }

    @Test
    public void logOutEndsTheSession() {
        openAccount();
        // The token is kept so it can be put back after sign-out.
        String token = Prefs.getString("bearer", "");
        click(account, R.id.tvLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(LoginActivity.class);
        assertFalse(Prefs.getBoolean("session", true));
        assertEquals("", Prefs.getString("bearer", "x"));
        Prefs.putString("bearer", token);
        // Even with the token restored, MainActivity still sends the user to login, so the cleared
        // session flag alone ends the session.
        Robolectric.buildActivity(com.tortabex.user.activities.MainActivity.class).setup();
        started(LoginActivity.class);
    }

    @Test
    public void aboutListsTheQuestionsOneAnswerOpenAtATime() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        // The wait lasts until the list holds all three questions.
        waitFor(() -> items(root, R.id.rvQuestions) == 3);
        row(root, R.id.rvQuestions, 0).findViewById(R.id.tvQuestion).performClick();
        assertEquals(View.VISIBLE, row(root, R.id.rvQuestions, 0).findViewById(R.id.tvReply).getVisibility());
        row(root, R.id.rvQuestions, 1).findViewById(R.id.tvQuestion).performClick();
        // Opening the second answer closes the first, so only one reply is shown at a time.
        assertEquals(View.GONE, row(root, R.id.rvQuestions, 0).findViewById(R.id.tvReply).getVisibility());
        assertEquals(View.VISIBLE, row(root, R.id.rvQuestions, 1).findViewById(R.id.tvReply).getVisibility());
    }

    @Test
    public void aboutRatesTheAppAndShowsTheTerms() {
        // No one signs in here, so the page URLs are put into Prefs directly.
        Prefs.putString("url_terms", server.baseUrl() + "/pages/terms.html");
        Prefs.putString("url_politics", server.baseUrl() + "/pages/privacy.html");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.llRateApp);
        Intent store = nextIntent();
        // Rating opens the store's market URI for the app's package.
        assertEquals("market://details?id=com.tortabex.user", store.getDataString());
        for (int item : new int[]{R.id.llTermsService, R.id.llPrivacyPolicy}) {
            click(about, item);
            WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.wvUrl);
            // Each item's dialog must load the URL stored under its own key, url_terms or
            // url_politics.
            assertEquals(Prefs.getString(item == R.id.llTermsService ? "url_terms" : "url_politics", ""), shadowOf(page).getLastLoadedUrl());
        }
    }
}
