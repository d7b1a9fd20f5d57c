/*
 * Shared base for the app's screens. On creation it locks portrait, keeps the soft keyboard
 * hidden, turns on Crashlytics collection, opens Firestore into db and asks for the messaging
 * token, which arrives later in fcm_token. Subclasses call its helpers for dialogs, top and bottom
 * snackbars, and a full-screen loading overlay added to the view with id clBase; startLoading and
 * stopLoading share llLoading, and stopLoading removes the overlay the last startLoading added.
 * The Firestore helpers write to the Rides collection and share documentId with subclasses. It
 * also flattens Bundles into SharedPreferences keys, reads them back, and joins approver ids into
 * one string.
 */
package com.tortabex.user.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.models.RideFirebase;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    /**
     * The overlay startLoading is showing, or null when none is shown; stopLoading sets it back to
     * null only once that same overlay's fade-out has ended.
     */
    protected LinearLayout llLoading;
    /**
     * The last dialog shown by connectionError or simpleDialog; each new call replaces the
     * reference without dismissing the dialog it held before.
     */
    public AlertDialog alertDialog;
    /**
     * Set in onCreate, so any Firestore helper here needs a subclass to have called super.onCreate
     * first, or db is still null.
     */
    public FirebaseFirestore db;
    /**
     * Stays null until the token request started in onCreate succeeds; if the request fails,
     * nothing sets it.
     */
    public String fcm_token;
    /**
     * documentId value read from a matching Rides document; sendUpdateDataFirestore writes it here
     * and subclasses such as CancelActivity reuse the same field.
     */
    public String documentId = null;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after the layout is inflated means every @BindView field is filled as soon as a
        // subclass calls setContentView; binding earlier would find no views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Assigned before any subclass code that runs after super.onCreate, so that code can use
        // db right away.
        db = FirebaseFirestore.getInstance();
        // Asynchronous: fcm_token is still null when onCreate returns.
        getFcmToken();
    }


    protected void getFcmToken() {
        // The lambda parameter shadows the field, so this.fcm_token is what stores the value; only
        // a success listener is attached.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(fcm_token -> this.fcm_token = fcm_token);
    }

    /**
     * The password as the device keeps it: a PBKDF2 hash salted with the signed-in user's id, never
     * the password itself.
     */
    public static String hashPassword(String password) {
        try {
            // The salt is the text prefix plus the stored user_id, which is 0 when none is stored,
            // so the same password hashes differently per user id; 10000 iterations give a 256-bit
            // key.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                    ("tortabex:" + Prefs.getInt("user_id", 0)).getBytes(StandardCharsets.UTF_8), 10000, 256);
            // The 32-byte key is Base64-encoded without line breaks, which always gives a
            // 44-character string.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Thrown only when the platform lacks the algorithm or rejects the spec; callers get
            // it as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static so any AppCompatActivity can use it; the title is always hidden, and the up arrow
     * appears only when asked, its tap then reaching onOptionsItemSelected.
     */
    public static void setToolbar(AppCompatActivity appCompatActivity, Toolbar toolbar, boolean setDisplayHomeAsUpEnabled) {
        appCompatActivity.setSupportActionBar(toolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(setDisplayHomeAsUpEnabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled through setToolbar arrives as android.R.id.home; returning true
        // marks the tap as handled so nothing else reacts to it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void connectionError(Context context) {
        // The builder uses the passed context, while the title comes from this activity's
        // resources.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.app_name))
                .setMessage("Por favor, verifique su conexion a internet.")
                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    public void simpleDialog(Context context, String strMessage) {
        // Cancelable, so back or an outside tap also closes it; the empty button handler still
        // closes the dialog, because AlertDialog buttons dismiss it by default.
        alertDialog = new AlertDialog.Builder(context, R.style.default_alert_dialog)
                .setTitle(getString(R.string.app_name))
                .setCancelable(true)
                .setMessage(strMessage)
                .setPositiveButton("Aceptar", (dialogInterface, i) -> {

                })
                .show();
    }

    public void apiError(Context context, Response<?> response) {

        try {
            // Example: an error body of {"error":"Ride not found"} shows a dialog reading "Ride
            // not found"; with no error body, the generic message resource is shown.
            if (response.errorBody() != null) {
                Gson gson = new Gson();
                // Gson fills ApiErrorMessage from the JSON keys message and error; if the body is
                // not valid JSON, the catch below shows the generic message.
                ApiErrorMessage messageError = gson.fromJson(response.errorBody().charStream(), ApiErrorMessage.class);
                simpleDialog(context, messageError.getError());
            } else {
                simpleDialog(context, context.getString(R.string.message_error_api));
            }
        } catch (Exception e) {
            simpleDialog(context, context.getString(R.string.message_error_api));
        }
    }

    // definicion de snack variable
    public void showSnack(int idParentView, String strMessage) {

        // obtencion de la instancia del snack
        TSnackbar snackbar = TSnackbar.make(findViewById(idParentView), strMessage, TSnackbar.LENGTH_LONG);
        // TSnackbar shows at the top of the given parent view; the id passed must exist in the
        // current layout, or findViewById returns null.
        snackbar.setActionTextColor(getResources().getColor(R.color.white));

        // Icon parameters:
        snackbar.setIconLeft(R.drawable.ic_warning, 24);
        // The icon left of the text is 24 units in size, with 16 units of padding between it and
        // the text.
        snackbar.setIconPadding(16);
        // Max width
        snackbar.setMaxWidth(3000);

        // modificacion de la vista del snack
        View sbView = snackbar.getView();
        // Padding removed and background made transparent, so the only visible band is the
        // TextView coloured below.
        sbView.setPadding(0, 0, 0, 0);
        sbView.setBackgroundColor(getResources().getColor(R.color.transparent));

        // modificacion del texto del snack
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Messages longer than three lines are cut at the third line.
        textView.setMaxLines(3);

        // mostrar el snack
        snackbar.show();

    }

    /**
     * Styled like showSnack, but setIconLeft is never called, so no icon is shown.
     */
    public void showSnackWithoutIcon(int idParentView, String strMessage) {

        // obtencion de la instancia del snack
        TSnackbar snackbar = TSnackbar.make(findViewById(idParentView), strMessage, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));

        // Icon parameters:
        snackbar.setIconPadding(16);
        // Max width
        snackbar.setMaxWidth(3000);

        // modificacion de la vista del snack
        View sbView = snackbar.getView();
        sbView.setPadding(0, 0, 0, 0);
        sbView.setBackgroundColor(getResources().getColor(R.color.transparent));

        // modificacion del texto del snack
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        textView.setMaxLines(3);

        // mostrar el snack
        snackbar.show();

    }

    public static void showCustomSnack(Context context, View view, String message) {

        // Uses the standard bottom Snackbar rather than TSnackbar; the method is static, so the
        // colour is read through the given context, and the view only locates the parent it
        // attaches to.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        sbView.setBackgroundColor(context.getResources().getColor(R.color.colorCheck));
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // With nothing focused, a new View is used so getWindowToken below can still be called
        // without a null check.
        if (currentFocusedView == null)
            currentFocusedView = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public boolean isValidEmail(String target) {
        // The whole string must match Android's built-in email pattern; target must not be null,
        // because matcher does not accept null.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Needs the current layout to contain clBase as a ConstraintLayout, or the cast or addView
     * below fails.
     */
    public void startLoading() {
        RelativeLayout.LayoutParams rlpParamsLoading = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        LinearLayout llOverlay = new LinearLayout(this);
        llOverlay.setGravity(Gravity.CENTER);
        llOverlay.setOrientation(LinearLayout.VERTICAL);
        llOverlay.setLayoutParams(rlpParamsLoading);
        llOverlay.setBackgroundColor(getResources().getColor(R.color.colorTransparentBlack));
        // Being clickable, the overlay takes every tap, so views beneath it can't be pressed while
        // it is shown.
        llOverlay.setClickable(true);
        // An overlay still shown is removed first, or it would lose its reference and stay.
        if (llLoading != null) ((ConstraintLayout) findViewById(R.id.clBase)).removeView(llLoading);
        llLoading = llOverlay;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation of 100 draws the overlay above elevated children of clBase on API 21 and
            // later; older versions skip it.
            llLoading.setElevation(100);
        }


        LottieAnimationView lottieAnimationView = new LottieAnimationView(this);
        // Both sides come from the same 144dp dimension, so the animation is square and centred by
        // the overlay's gravity.
        LinearLayout.LayoutParams layoutParamsLoading = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_144dp), (int) getResources().getDimension(R.dimen.dimen_144dp));
        lottieAnimationView.setLayoutParams(layoutParamsLoading);
        lottieAnimationView.setAnimation("loading_new.json");
        // The animation loops until stopLoading removes the overlay.
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.playAnimation();
        llLoading.addView(lottieAnimationView);
        ((ConstraintLayout) findViewById(R.id.clBase)).addView(llLoading);
        Animation animationPopUp = AnimationUtils.loadAnimation(this, R.anim.popup_fade_in);
        llLoading.startAnimation(animationPopUp);
    }

    public void stopLoading() {
        // Doing nothing when llLoading is null makes an extra stopLoading call harmless.
        if (llLoading != null) {
            // Captured so the listener removes this overlay even after startLoading has replaced
            // llLoading before the fade ends.
            final LinearLayout llLayoutFinal = llLoading;
            Animation animationPopUp = AnimationUtils.loadAnimation(this, R.anim.popup_fade_out);
            animationPopUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((ConstraintLayout) findViewById(R.id.clBase)).removeView(llLayoutFinal);
                    // Example: stop fades out overlay A, then startLoading removes A and shows B;
                    // when A's fade ends, removing A does nothing and llLoading still points at B,
                    // so B stays tracked.
                    if (llLayoutFinal == llLoading) {
                        llLoading = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Cancels a fade-in or fade-out that is still running before the fade-out starts.
            // Ending a running fade-out clears llLoading, so the captured overlay is used.
            llLayoutFinal.clearAnimation();
            llLayoutFinal.startAnimation(animationPopUp);
        }
    }

    /**
     * Firestore
     */

    protected void sendDataFirestore(RideFirebase rideFirebase) {
        // The ride is added under a new document id; on success that id is written back into the
        // document's own documentId field, which sendUpdateDataFirestore and CancelActivity later
        // read to find the document.
        db.collection("Rides")
                .add(rideFirebase)
                .addOnSuccessListener(documentReference ->
                        db.collection("Rides")
                                .document(documentReference.getId())
                                .update("documentId", documentReference.getId()));
    }


    public void sendUpdateDataFirestore(RideFirebase rideFirebase) {
        // Matches documents by rideId; the work happens in the completion listener after this
        // method returns.
        db.collection("Rides").whereEqualTo("rideId", rideFirebase.getRideId())
                .get().addOnCompleteListener(queryDocumentSnapshotTask -> {
            if (queryDocumentSnapshotTask.isSuccessful()) {
                documentId = null;
                for (QueryDocumentSnapshot queryDocumentSnapshot : Objects.requireNonNull(queryDocumentSnapshotTask.getResult())) {
                    // String.valueOf turns a missing field into the text "null", which the check
                    // below treats as no document found; with several matches the last one read
                    // wins.
                    documentId = String.valueOf(queryDocumentSnapshot.get("documentId"));
                }
                // documentId is a field, not a local. It is cleared above, so a query that matches
                // nothing updates no document.
                if (documentId != null && !documentId.equals("null")) {
                    // update writes only these five keys, so documentId and any other field keep
                    // their values.
                    Map<String, Object> rideMap = new HashMap<>();
                    rideMap.put("status", rideFirebase.getStatus());
                    rideMap.put("dateRide", rideFirebase.getDateRide());
                    rideMap.put("passengers", rideFirebase.getPassengers());
                    rideMap.put("airlineName", rideFirebase.getAirlineName());
                    rideMap.put("flightNumber", rideFirebase.getFlightNumber());
                    db.collection("Rides").document(documentId).update(rideMap);
                }
            }
        });
    }


    // Nested bundle keys are stored flat, joined with "§§"
    public void savePreferencesBundle(SharedPreferences.Editor preferencesEditor, String key, Bundle notificationRideData) {
        // Example: key "push" and a bundle whose "ride" entry is a bundle holding id 5 store an
        // int under "push§§ride§§id".
        for (String bundleKey : notificationRideData.keySet()) {
            Object bundleValue = notificationRideData.get(bundleKey);
            if (bundleValue == null) {
                // A null value deletes any value already stored under this key, so an old value
                // isn't read back later.
                preferencesEditor.remove(key + "§§" + bundleKey);
            } else if (bundleValue instanceof Integer) {
                preferencesEditor.putInt(key + "§§" + bundleKey, (Integer) bundleValue);
            } else if (bundleValue instanceof Long) {
                preferencesEditor.putLong(key + "§§" + bundleKey, (Long) bundleValue);
            } else if (bundleValue instanceof Boolean) {
                preferencesEditor.putBoolean(key + "§§" + bundleKey, (Boolean) bundleValue);
            } else if (bundleValue instanceof CharSequence) {
                // Strings and other CharSequence values are stored as plain strings; values of
                // other types, such as Float or Double, are not stored at all.
                preferencesEditor.putString(key + "§§" + bundleKey, bundleValue.toString());
            } else if (bundleValue instanceof Bundle) {
                // Recursion extends the prefix, so each nesting level adds one more separator; an
                // empty nested bundle stores no keys and so is absent when loaded.
                savePreferencesBundle(preferencesEditor, key + "§§" + bundleKey, (Bundle) bundleValue);
            }
        }
        // Nested calls apply too, before the outer loop ends; apply returns without waiting for
        // the write to disk.
        preferencesEditor.apply();
    }

    /**
     * Reverses savePreferencesBundle by scanning every stored key, keeping direct children of key
     * by type and recursing once for each nested bundle name.
     */
    public Bundle loadPreferencesBundle(SharedPreferences sharedPreferences, String key) {
        Bundle bundle = new Bundle();
        Map<String, ?> allShPrefs = sharedPreferences.getAll();
        Set<String> stringPreferences = allShPrefs.keySet();
        String currentPrefix = key + "§§";
        // A set, so a nested bundle with several stored keys is loaded by only one recursive call.
        Set<String> nestedBundlesKeys = new HashSet<>();
        for (String k : stringPreferences) {
            if (k.startsWith(currentPrefix)) {
                String valuePrefName = StringUtils.removeStart(k, currentPrefix);
                // No further separator means the value belongs directly to this bundle; otherwise
                // it belongs to a nested one.
                if (!valuePrefName.contains("§§")) {
                    Object val = allShPrefs.get(k);
                    if (val == null) {
                        Log.d("PUSH", "loadPreferencesBundle:null");
                    } else if (val instanceof Integer) {
                        bundle.putInt(valuePrefName, (Integer) val);
                    } else if (val instanceof Long) {
                        bundle.putLong(valuePrefName, (Long) val);
                    } else if (val instanceof Boolean) {
                        bundle.putBoolean(valuePrefName, (Boolean) val);
                    } else if (val instanceof CharSequence) {
                        // Stored Float values and string sets match none of these types and are
                        // skipped.
                        bundle.putString(valuePrefName, val.toString());
                    }
                } else {
                    // Example: with key "push", stored key "push§§ride§§id" leaves "ride§§id", so
                    // "ride" is collected and later loaded from prefix "push§§ride§§", giving id
                    // 5.
                    String bundleName = StringUtils.substringBefore(valuePrefName, "§§");
                    nestedBundlesKeys.add(bundleName);
                }
            }
        }

        for (String innerBundleKey : nestedBundlesKeys) {
            Bundle newCurrentBundle = loadPreferencesBundle(sharedPreferences, currentPrefix + innerBundleKey);
            bundle.putBundle(innerBundleKey, newCurrentBundle);
        }
        return bundle;
    }


    protected String getApproversId(ArrayList<String> approversIds) {
        String listApprovers = "";
        int cont = 0;
        // A null or empty list skips the loop and returns an empty string.
        if (approversIds != null && approversIds.size() > 0) {
            for (String id : approversIds) {
                cont = cont + 1;
                // cont counts positions, so only the last element goes without the code_cut text
                // after it; example: ["7","9"] gives "7", then code_cut, then "9".
                if (cont == approversIds.size()) {
                    listApprovers = listApprovers.concat(id);
                } else {
                    listApprovers = listApprovers.concat(id).concat(getString(R.string.code_cut));
                }
            }
        }
        return listApprovers;
    }

    /**
     * Filled by Gson in apiError from the JSON keys message and error; a missing key leaves its
     * field null.
     */
    public static class ApiErrorMessage {
        private final String message;
        private final String error;

        public ApiErrorMessage(String message, String error) {
            this.message = message;
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public String getError() {
            return error;
        }
    }

}
