/*
 * Decides where the app opens. It checks a saved session flag and sends a signed-out user to
 * LoginActivity. A signed-in user triggers one asynchronous ride check against the API, and its
 * answer picks the next screen. Either MainActivity opens, or ServiceActivity opens with the ride,
 * driver and route details packed as intent extras. Every route out starts the next screen with
 * flags that clear the current task, so this screen does not stay on the back stack.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.RideVerify;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedirectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);
        App.setContext(this);

        // The "session" preference defaults to false, so an unset flag counts as signed out.
        if (Prefs.getBoolean("session", false)) {
            verificationRides();
        } else {
            // CLEAR_TASK together with NEW_TASK empties the task before LoginActivity starts, so
            // pressing Back cannot return to this redirect screen.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The saved "bearer" string is sent as-is, falling back to an empty string when unset. The
     * result arrives later on the Retrofit callback, so onCreate returns before any navigation
     * happens.
     */
    public void verificationRides() {
        RetrofitClient.getInstance().getApiServices().verificationRides(Prefs.getString("bearer", "")).enqueue(new Callback<ResponseJson<RideVerify>>() {
            @Override
            public void onResponse(Call<ResponseJson<RideVerify>> call, Response<ResponseJson<RideVerify>> response) {
                // A non-2xx status, an empty body or a body without data falls through to
                // MainActivity, the same outcome as a network failure.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    RideVerify rideVerify = response.body().getData();
                    // A "secondary" ride with no friends has no trip this user can follow, so it
                    // is treated like having no active ride.
                    if (rideVerify.getTag().equals("secondary") && rideVerify.getRide_friends().isEmpty()) {
                        startActivity(new Intent(RedirectActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        // The ride's own origin and destination are used only when the tag is
                        // "primary". Any other tag takes them from the first entry of the friend
                        // list. For a "secondary" tag, the check above guarantees at least one
                        // entry. For example, "secondary" with two friends gives parent "friend",
                        // the driver_came_for_you title, and friend 0's addresses and coordinates.
                        Intent intent = new Intent(RedirectActivity.this, ServiceActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra("parent", rideVerify.getTag().equals("primary") ? "approved" : "friend")
                                .putExtra("title", rideVerify.getTag().equals("primary") ? getString(R.string.driver_on_the_way) : getString(R.string.driver_came_for_you))
                                .putExtra("rideId", rideVerify.getRide_id())
                                .putExtra("driverId", rideVerify.getDriver_id())
                                .putExtra("driverPhotoURL", rideVerify.getDriver_photo_url())
                                .putExtra("driverName", rideVerify.getDriver_name())
                                .putExtra("colorVehicle", rideVerify.getDriver_color())
                                .putExtra("plateNumber", rideVerify.getDriver_plate())
                                .putExtra("brandName", rideVerify.getDriver_brand())
                                .putExtra("serviceName", rideVerify.getService_name())
                                .putExtra("originAddress", rideVerify.getTag().equals("primary") ? rideVerify.getOrigin_address() : rideVerify.getRide_friends().get(0).getOrigin_address())
                                .putExtra("originLat", rideVerify.getTag().equals("primary") ? rideVerify.getOrigin_lat() : rideVerify.getRide_friends().get(0).getOrigin_lat())
                                .putExtra("originLng", rideVerify.getTag().equals("primary") ? rideVerify.getOrigin_lng() : rideVerify.getRide_friends().get(0).getOrigin_lng())
                                .putExtra("destinationAddress", rideVerify.getTag().equals("primary") ? rideVerify.getDestination_address() : rideVerify.getRide_friends().get(0).getDestination_address())
                                .putExtra("destinyLat", rideVerify.getTag().equals("primary") ? rideVerify.getDestination_lat() : rideVerify.getRide_friends().get(0).getDestination_lat())
                                .putExtra("destinyLng", rideVerify.getTag().equals("primary") ? rideVerify.getDestination_lng() : rideVerify.getRide_friends().get(0).getDestination_lng())
                                .putExtra("passengers", new Gson().toJson(rideVerify.getRide_friends()));
                        startActivity(intent);
                    }
                } else {
                    // Falls back to the main screen whenever the response carries no usable ride
                    // data.
                    startActivity(new Intent(RedirectActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<RideVerify>> call, Throwable t) {
                // A transport failure also lands on the main screen, and its message is logged
                // under the tag "PUSH".
                startActivity(new Intent(RedirectActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Log.d("PUSH", "verificationRides:onFailure: " + t.getMessage());
            }
        });
    }
}
