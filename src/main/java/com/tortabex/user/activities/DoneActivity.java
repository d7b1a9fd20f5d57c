/*
 * Shows the addresses of a finished ride and lets the user rate it with one of five face images,
 * plus an optional comment, and then submits the rating. onCreate builds the address list from the
 * intent extras. A "value" extra can preselect a rating or move focus to the comment box.
 * arrValues and arrImages are parallel lists indexed 0 to 4, and changeValues selects one index
 * and sets qualification to that index plus one. qualifyRide sends rideId, qualification and the
 * comment, and on success it clears a notification and reopens MainActivity in a new task.
 */
package com.tortabex.user.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationPassengerAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.Passengers;
import com.tortabex.user.models.ResponseJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoneActivity extends BaseActivity {

    @BindView(R.id.rvPassengers)
    RecyclerView rvPassengers;
    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.ivImage2)
    ImageView ivImage2;
    @BindView(R.id.ivImage3)
    ImageView ivImage3;
    @BindView(R.id.ivImage4)
    ImageView ivImage4;
    @BindView(R.id.ivImage5)
    ImageView ivImage5;
    @BindView(R.id.tilCommentary)
    TextInputLayout tilCommentary;
    /**
     * qualification stays 0 until a face is chosen, and qualifyRide sends whatever value it holds.
     */
    private int qualification, rideId;
    private ArrayList<Boolean> arrValues;
    private ArrayList<ImageView> arrImages;
    private EditText tietCommentary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        initArrValues();
        // Reads the bound ImageView fields, so they must already be set here. The list order
        // ivImage1 to ivImage5 matches indexes 0 to 4 in changeValues.
        initArrImageView();

        tietCommentary = tilCommentary.getEditText();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<LocationPassenger> locationPassengers;
            rideId = extras.getInt("rideId");

            locationPassengers = new ArrayList<>();
            String serviceName = extras.getString("serviceName");
            // For any service name other than the literal checked here, the ride's own origin and
            // destination come first, with an empty passenger name. A null service name skips that
            // row.
            if (serviceName != null && !serviceName.equals("Para otra Persona")) {
                locationPassengers.add(new LocationPassenger("", extras.getString("originAddress"), extras.getString("destinationAddress")));
            }
            Gson gson = new Gson();
            String passengers = extras.getString("passengers");
            List<Passengers> arrPassengers = gson.fromJson(passengers, new TypeToken<List<Passengers>>() {
            }.getType());
            // Each passenger parsed from the JSON "passengers" extra adds one row with its name
            // and addresses, after the ride's own row.
            if (arrPassengers.size() != 0) {
                for (int i = 0; i < arrPassengers.size(); i++) {
                    locationPassengers.add(new LocationPassenger(arrPassengers.get(i).getPassenger_name(), arrPassengers.get(i).getOrigin_address(), arrPassengers.get(i).getDestination_address()));
                }
            }

            rvPassengers.setLayoutManager(new LinearLayoutManager(this));
            rvPassengers.setAdapter(new LocationPassengerAdapter(this, locationPassengers, false));

            // A value from 1 to 5 preselects the face at value minus 1; for example, 3 selects
            // index 2 and sets qualification to 3. A value of 6 focuses the comment and forces the
            // soft keyboard, and 0 or a missing extra does nothing.
            int value = extras.getInt("value");
            if (value > 0 && value < 6) {
                changeValues(value - 1);
            }
            if (value > 0) {
                if (value == 6) {
                    try {
                        tietCommentary.requestFocus();
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    } catch (Exception ignored) {

                    }
                } else {
                    changeValues(value - 1);
                }
            }
        }
    }

    private void initArrValues() {
        arrValues = new ArrayList<>();
        arrValues.add(false);
        arrValues.add(false);
        arrValues.add(false);
        arrValues.add(false);
        arrValues.add(false);
    }

    private void initArrImageView() {
        arrImages = new ArrayList<>();
        arrImages.add(ivImage1);
        arrImages.add(ivImage2);
        arrImages.add(ivImage3);
        arrImages.add(ivImage4);
        arrImages.add(ivImage5);
    }

    /**
     * Rebuilds arrValues at the same size with exactly one true entry, at value, when value is 0
     * to 4. The chosen image zooms in and every other image zooms out. For example, value 1 makes
     * index 1 true, sets qualification to 2 and zooms ivImage2. An out-of-range value leaves all
     * entries false and does not change qualification.
     */
    private void changeValues(int value) {
        ArrayList<Boolean> arr = new ArrayList<>(arrValues);
        arrValues = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            if (i == value) {
                qualification = i + 1;
                arrValues.add(true);
                zoomImageFromThumb(arrImages.get(i));
            } else {
                arrValues.add(false);
                zoomOutImageFromThumbInsta(arrImages.get(i));
            }
        }
    }

    private void zoomImageFromThumb(ImageView source) {
        // Only images that have a drawable are animated; the same check guards the zoom-out
        // animation.
        if (source.getDrawable() != null) {
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.srvzoomin);
            animation1.start();
            source.startAnimation(animation1);
        }
    }

    private void zoomOutImageFromThumbInsta(ImageView source) {
        if (source.getDrawable() != null) {
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.srvzoomout_insta);
            animation1.start();
            source.startAnimation(animation1);
        }
    }

    @OnClick(R.id.buttonAction)
    public void doQualifyRide() {
        qualifyRide();
    }

    @OnClick({R.id.ivImage1, R.id.ivImage2, R.id.ivImage3, R.id.ivImage4, R.id.ivImage5})
    public void chooseFace(View view) {
        // Maps the tapped face's view id to its index, 0 to 4.
        switch (view.getId()) {
            case R.id.ivImage1:
                changeValues(0);
                break;
            case R.id.ivImage2:
                changeValues(1);
                break;
            case R.id.ivImage3:
                changeValues(2);
                break;
            case R.id.ivImage4:
                changeValues(3);
                break;
            case R.id.ivImage5:
                changeValues(4);
                break;
        }
    }

    private void qualifyRide() {
        startLoading();
        // The comment is sent as typed, without trimming, and may be empty.
        RetrofitClient.getInstance().getApiServices().qualifyRide(Prefs.getString("bearer", ""), this.rideId, qualification, tietCommentary.getText().toString())
                .enqueue(new Callback<ResponseJson<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseJson<String>> call, @NonNull Response<ResponseJson<String>> response) {
                        stopLoading();
                        if (response.code() == 200) {
                            // When a 200 response has no body, nothing further happens once
                            // loading stops.
                            if (response.body() != null) {
                                if (Objects.equals(response.body().getMessage(), "KO")) {
                                    simpleDialog(DoneActivity.this, response.body().getError());
                                } else {
                                    hideKeyboard(DoneActivity.this);
                                    NotificationManager notificationManager =
                                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    if (null != notificationManager) {
                                        // Removes the notification posted with id 0, if a
                                        // NotificationManager is available.
                                        notificationManager.cancel(0);
                                    }
                                    startActivity(new Intent(DoneActivity.this, MainActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                            }
                        } else {
                            apiError(DoneActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseJson<String>> call, @NonNull Throwable t) {
                        stopLoading();
                        connectionError(DoneActivity.this);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
