/*
 * Shows the user's ride history in two tabs and, after a ride is edited elsewhere, prices the
 * edited route again and saves it to the API and to Firestore. onCreate builds the tabs and pager,
 * and intent extras can preselect a tab and store a pending action. An edit result (request 108)
 * rebuilds the passenger list and sends one getAvailableRoute request per leg. The response that
 * completes the set builds the Firestore passenger strings and calls updateRide, which for
 * services 2 and 3 goes on to updateRideToFriend per passenger. The arr* lists and the ride fields
 * are state shared by these callbacks and are reset at each new result.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.adapters.TabHistoryPagerAdapter;
import com.tortabex.user.fragment.FragmentReservedRides;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.RideDetail;
import com.tortabex.user.models.RideFirebase;
import com.tortabex.user.models.RideRoute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for setToolbar, startLoading/stopLoading, showSnackWithoutIcon,
 * sendUpdateDataFirestore and the documentId field; the public *ToFragment methods expose those to
 * the hosted fragments.
 */
public class RideActivity extends BaseActivity {
    /**
     * Set only when extras arrive or when tab 1 is selected or reselected, and read only after a
     * successful update, where it is cast to FragmentReservedRides; selecting tab 0 leaves the
     * previous value in place.
     */
    private Fragment tabFragment;
    ViewPager viewPagerRide;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * This field and linearLayout are only stored through their setters and handed back through
     * their getters; nothing in this class reads them itself.
     */
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    /**
     * Holds the most recent dialog opened by simpleDialogToFragment or connectionErrorToFragment;
     * getAvailableRoute checks whether it is still showing, both to avoid stacking error dialogs
     * and to decide whether the update may go ahead.
     */
    AlertDialog alertDialogToFragment;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_history);
        setToolbar(this, toolbar, true);
        toolbarTitle.setText(getString(R.string.travel_history));

        // Tab order matters: position 0 is the realized rides and position 1 the reserved rides,
        // the page that tabFragment and the "tab" extra index into.
        TabLayout tabLayout = findViewById(R.id.tabLayoutRides);
        tabLayout.addTab(
                tabLayout.newTab().setText(getString(R.string.tab_layout_realize)));
        tabLayout.addTab(
                tabLayout.newTab().setText(getString(R.string.tab_layout_reserved)));

        // The first child of a TabLayout is the strip that holds the tab views; the instanceof
        // check skips divider styling if that child is not a LinearLayout.
        View slidingTabStrip = tabLayout.getChildAt(0);
        if (slidingTabStrip instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) slidingTabStrip;
            ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            // No colour is set, and a 1×1 size gives each divider between tabs a one-pixel
            // footprint, inset by 10 px through the divider padding.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setSize(1, 1);

            ll.setDividerPadding(10);
            ll.setDividerDrawable(drawable);
        }

        viewPagerRide = findViewById(R.id.viewPagerRide);
        // The adapter gets the tab count (2 here) as its page count, so pages and tabs line up by
        // index.
        TabHistoryPagerAdapter adapter = new TabHistoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPagerRide.setAdapter(adapter);
        // Keeps the tab indicator in step when the user swipes between pages; the tab listener
        // below handles the reverse direction.
        viewPagerRide.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Extras are optional; without them the pager stays on page 0 and tabFragment stays null
        // until tab 1 is chosen. A missing "tab" key reads as 0.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            int position = b.getInt("tab");
            action = b.getString("action");

            // For any action other than "show", the ride id is kept in rideIdReminder; it and
            // action are exposed through getRideIdReminder and getAction.
            if(!action.equals("show")) {
                rideIdReminder = b.getInt("rideId");
                if(action.equals("cancel") || action.equals("edit"))
                    setAction(action);
            }

            TabHistoryPagerAdapter adapterTab = (TabHistoryPagerAdapter) viewPagerRide.getAdapter();
            // The fragment comes from the adapter's getItem for the requested position before the
            // pager is moved there.
            tabFragment = adapterTab.getItem(position);
            viewPagerRide.setCurrentItem(position);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the reserved tab refreshes tabFragment, because the update flow only ever
                // casts it to FragmentReservedRides.
                if (tab.getPosition() == 1) {
                    TabHistoryPagerAdapter adapterTab = (TabHistoryPagerAdapter) viewPagerRide.getAdapter();
                    tabFragment = adapterTab.getItem(tab.getPosition());
                }
                viewPagerRide.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the reserved tab fetches its fragment again without moving the
                // pager.
                if (tab.getPosition() == 1) {
                    TabHistoryPagerAdapter adapterTab = (TabHistoryPagerAdapter) viewPagerRide.getAdapter();
                    tabFragment = adapterTab.getItem(tab.getPosition());
                }
            }
        });

    }

    /**
     * Lets fragments show the base activity's loading indicator.
     */
    public void startLoadingToFragment(){
        startLoading();
    }

    public void stopLoadingToFragment(){
        stopLoading();
    }

    /**
     * Stops loading before showing the success snackbar, so a fragment needs a single call after a
     * successful update.
     */
    public void updateMessage(){
        stopLoading();
        showSnackWithoutIcon(R.id.clView, getString(R.string.message_update_successful));
    }

    public void cancelMessage(){
        showSnackWithoutIcon(R.id.clView, getString(R.string.message_cancel_successful));
    }

    /**
     * Clears documentId before each Firestore send, as every send in this class does.
     */
    public void sendUpdateDataFirestoreToFragment(RideFirebase rideFirebase){
        documentId = null;
        sendUpdateDataFirestore(rideFirebase);
    }

    /**
     * Reads the error body as JSON into ApiErrorMessage with Gson and shows its error text. A
     * missing body, an empty body that gives a null result, or a parse failure all lead to the
     * generic API error message.
     */
    public void apiErrorToFragment(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                Gson gson = new Gson();
                ApiErrorMessage message = gson.fromJson(response.errorBody().charStream(), ApiErrorMessage.class);
                simpleDialogToFragment(message.getError());
            } else {
                simpleDialogToFragment(getString(R.string.message_error_api)) ;
            }
        } catch (Exception e) {
            simpleDialogToFragment(getString(R.string.message_error_api));
        }
    }

    /**
     * Builds a new dialog on every call and overwrites alertDialogToFragment, so only the latest
     * dialog is tracked; the empty positive handler relies on AlertDialog closing itself when a
     * button is pressed.
     */
    public void simpleDialogToFragment(String message) {
        alertDialogToFragment = new AlertDialog.Builder(this, R.style.default_alert_dialog)
                .setTitle(getString(R.string.app_name))
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton("Aceptar", ( dialogInterface,  which) -> {

                })
                .show();
    }

    /**
     * Uses the default dialog style, unlike simpleDialogToFragment, and is also stored in
     * alertDialogToFragment, so the route callbacks treat it like any other open dialog.
     */
    public void connectionErrorToFragment() {
        alertDialogToFragment = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Por favor, verifique su conexion a internet.")
                .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit result with request code 108 and RESULT_OK is handled; data is read
        // without a null check, so it has to be present on that result.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            arrLocationPassenger = new ArrayList<>();
            // Missing int extras read as 0; serviceId then selects how passengers are read here
            // and how the update continues in updateRide.
            serviceId = data.getIntExtra("serviceId", 0);
            rideId = data.getIntExtra("rideId", 0);
            approversId = data.getStringExtra("approversId");
            dateTime = data.getStringExtra("date_ride");
            airlineName = data.getStringExtra("airlineName");
            flightNumber = data.getStringExtra("flightNumber");

            // Service 1 sends a single passenger as flat extras; its name is left empty so that
            // the string built later falls back to the stored username. The other services send
            // the whole list as parcelables under "data".
            if (serviceId == 1) {
                LocationPassenger locationPassenger = new LocationPassenger();
                locationPassenger.setPassengerName("");
                locationPassenger.setOriginLocationName(data.getStringExtra("originAddress"));
                locationPassenger.setDestinyLocationName(data.getStringExtra("destinyAddress"));
                locationPassenger.setOrigin(data.getDoubleArrayExtra("origin"));
                locationPassenger.setDestiny(data.getDoubleArrayExtra("destiny"));
                locationPassenger.setReference(data.getStringExtra("reference"));
                arrLocationPassenger.add(locationPassenger);
            } else {
                arrLocationPassenger = data.getParcelableArrayListExtra("data");
            }

            // The accumulators are cleared so that totals and passenger strings cover only this
            // edit, not an earlier one.
            arrStringPassengers = new ArrayList<>();
            arrPrices = new ArrayList<>();
            arrDuration = new ArrayList<>();
            arrDistance = new ArrayList<>();
            // Clears any pending action taken from the launching intent, now that an edit result
            // is being processed.
            setAction("");
            this.startLoading();

            // Each passenger's route, plus the leg from its destination to the next passenger's origin
            for (int i = 0; i < arrLocationPassenger.size(); i++) {
                // With two or more passengers, every passenger except the last issues two requests
                // (its own route and the leg to the next origin), and the last issues only its own
                // route, flagged finished. Example: 3 passengers A, B, C give A, A→B, B, B→C, C,
                // that is 5 = 2×3−1 requests.
                if(arrLocationPassenger.size() >= 2){
                    if(i+1 == arrLocationPassenger.size()){
                        getAvailableRoute(
                                arrLocationPassenger.get(i).getOriginLocationName(),
                                arrLocationPassenger.get(i).getDestinyLocationName(),
                                arrLocationPassenger.get(i).getOrigin()[0],
                                arrLocationPassenger.get(i).getOrigin()[1],
                                arrLocationPassenger.get(i).getDestiny()[0],
                                arrLocationPassenger.get(i).getDestiny()[1],
                                true
                        );

                    } else {
                        getAvailableRoute(
                                arrLocationPassenger.get(i).getOriginLocationName(),
                                arrLocationPassenger.get(i).getDestinyLocationName(),
                                arrLocationPassenger.get(i).getOrigin()[0],
                                arrLocationPassenger.get(i).getOrigin()[1],
                                arrLocationPassenger.get(i).getDestiny()[0],
                                arrLocationPassenger.get(i).getDestiny()[1],
                                false
                        );
                        // The connecting leg reuses passenger i's address names, while its
                        // coordinates run from i's destination to i+1's origin; those names only
                        // show up in the "KO" dialog text.
                        getAvailableRoute(
                                arrLocationPassenger.get(i).getOriginLocationName(),
                                arrLocationPassenger.get(i).getDestinyLocationName(),
                                arrLocationPassenger.get(i).getDestiny()[0],
                                arrLocationPassenger.get(i).getDestiny()[1],
                                arrLocationPassenger.get(i+1).getOrigin()[0],
                                arrLocationPassenger.get(i+1).getOrigin()[1],
                                false
                        );
                    }
                } else {
                    // A single passenger issues one request flagged finished, so the completion
                    // count in the callback is 2×1−1 = 1.
                    getAvailableRoute(
                            arrLocationPassenger.get(i).getOriginLocationName(),
                            arrLocationPassenger.get(i).getDestinyLocationName(),
                            arrLocationPassenger.get(i).getOrigin()[0],
                            arrLocationPassenger.get(i).getOrigin()[1],
                            arrLocationPassenger.get(i).getDestiny()[0],
                            arrLocationPassenger.get(i).getDestiny()[1],
                            true
                    );
                }
            }
        }
    }

    /**
     * Asks the API for the price, duration and distance of one leg. The finished flag marks the
     * last request issued; its response stops loading. The requests are enqueued together, so
     * their responses can arrive in any order: the Firestore passenger strings are built and
     * updateRide called by whichever response completes the set (2 × passengers − 1 legs).
     */
    public void getAvailableRoute(final String originAddress, final String destinyAddress, double originLat, double originLng, double destinyLat, double destinyLng, boolean finished) {
        // The token and email come from Prefs and the coordinates are sent as strings, together
        // with the current serviceId.
        Call<ResponseJson<RideRoute>> call = RetrofitClient.getInstance().getApiServices().getAvailableRoute(
                Prefs.getString("bearer", ""),
                String.valueOf(originLat),
                String.valueOf(originLng),
                Prefs.getString("email", ""),
                String.valueOf(destinyLat),
                String.valueOf(destinyLng),
                serviceId
        );
        call.enqueue(new Callback<ResponseJson<RideRoute>>() {
            @Override
            public void onResponse( Call<ResponseJson<RideRoute>> call,  Response<ResponseJson<RideRoute>> response) {
                // Loading stops when the finished leg answers, even if other legs are still
                // outstanding, since responses arrive in any order.
                if(finished)
                    stopLoading();

                // Any non-200 code goes to the API error dialog; a 200 with a null body is
                // silently ignored.
                if(response.code() == 200) {
                    if(response.body() != null) {
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            // Clearing the lists means the later successes of this batch can no
                            // longer bring the count up to 2 × passengers − 1, so no update is
                            // sent for this edit. Example: with 3 legs, a KO on the first leaves
                            // at most 2 entries.
                            arrPrices = new ArrayList<>();
                            arrDuration = new ArrayList<>();
                            arrDistance = new ArrayList<>();
                            String text = response.body().getError() + ". Por favor cambie su ruta.\nOrigen: " + originAddress  + " \nDestino: " + destinyAddress;

                            if(finished)
                                stopLoading();

                            // A new dialog opens only if none was ever shown or the last one is
                            // closed, so several failing legs produce one dialog at a time.
                            if (alertDialogToFragment == null) {
                                simpleDialogToFragment(text);
                            } else if(!alertDialogToFragment.isShowing()) {
                                simpleDialogToFragment(text);
                            }
                        } else {
                            // Values are stored in arrival order, not leg order; only their sums
                            // are used later, so the order does not matter.
                            RideRoute ride = response.body().getData();
                            arrPrices.add(Double.parseDouble(ride.getFinal_price()));
                            arrDuration.add(Double.valueOf(ride.getDuration()));
                            arrDistance.add(Double.valueOf(ride.getDistance()));

                            // Passenger strings are only built and updateRide only called once
                            // every leg has succeeded: each passenger's own leg plus the one to the
                            // next passenger. A "KO" on any leg stops the edit here.
                            if(arrPrices.size() == 2 * arrLocationPassenger.size() - 1) {
                                // Example: 2 passengers make 3 legs, so the third successful
                                // response, whichever leg it is, runs this block.
                                stopLoading();
                                // If a dialog is still on screen when the last leg arrives,
                                // neither branch runs and the edit is not sent.
                                if (alertDialogToFragment == null) {
                                    for (int i = 0; i < arrLocationPassenger.size(); i++) {
                                        LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                                        // Passenger fields joined with "!###!" for Firestore
                                        StringBuilder passenger = new StringBuilder(
                                                (i == 0 || serviceId != 3) ? "true" + "!###!" : "false" + "!###!"
                                        );
                                        // Only the first passenger, and not in service 2, falls
                                        // back to the stored username when the name is empty.
                                        passenger.append((i == 0 && serviceId != 2) && locationPassenger.getPassengerName().equals("") ? Prefs.getString("username", "") : locationPassenger.getPassengerName()).append("!###!");
                                        passenger.append(locationPassenger.getOriginLocationName()).append("!###!");
                                        passenger.append(locationPassenger.getDestinyLocationName()).append("!###!");
                                        passenger.append(locationPassenger.getOrigin()[0]).append("!###!");
                                        passenger.append(locationPassenger.getOrigin()[1]).append("!###!");
                                        passenger.append(locationPassenger.getDestiny()[0]).append("!###!");
                                        passenger.append(locationPassenger.getDestiny()[1]).append("!###!");
                                        // The ninth field carries the stored "data" preference for
                                        // the first passenger outside service 2, and the literal
                                        // "null" otherwise.
                                        passenger.append((i == 0 && serviceId != 2) ? Prefs.getString("data", "null") : "null").append("!###!");
                                        // An empty reference is written as the literal "null",
                                        // matching what updateRide sends; getReference is called
                                        // without a null check.
                                        passenger.append(locationPassenger.getReference().isEmpty() ? "null" : locationPassenger.getReference());
                                        // Each entry has ten fields in this order: flag, name,
                                        // origin name, destination name, origin lat, origin lng,
                                        // destination lat, destination lng, data, reference.
                                        arrStringPassengers.add(passenger.toString());

                                        // updateRide is called while i is 0, before the other
                                        // strings are appended; its response arrives
                                        // asynchronously after this loop ends, so the Firestore
                                        // record it writes still holds every passenger string.
                                        if (i == 0) {
                                            updateRide(
                                                    locationPassenger.getOriginLocationName(),
                                                    locationPassenger.getDestinyLocationName(),
                                                    locationPassenger.getOrigin()[0],
                                                    locationPassenger.getOrigin()[1],
                                                    locationPassenger.getDestiny()[0],
                                                    locationPassenger.getDestiny()[1],
                                                    locationPassenger.getReference()
                                            );
                                        }
                                    }
                                } else if(!alertDialogToFragment.isShowing()) {
                                    // Same build as the branch above, for the case where the last
                                    // dialog has been closed; the flag expression gives the same
                                    // result as the one above.
                                    for (int i = 0; i < arrLocationPassenger.size(); i++) {
                                        LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                                        StringBuilder passenger = new StringBuilder(
                                                i == 0 ? "true" + "!###!" : (serviceId == 3 ? "false" + "!###!" : "true" + "!###!")
                                        );
                                        passenger.append((i == 0 && serviceId != 2) && locationPassenger.getPassengerName().equals("") ? Prefs.getString("username", "") : locationPassenger.getPassengerName()).append("!###!");
                                        passenger.append(locationPassenger.getOriginLocationName()).append("!###!");
                                        passenger.append(locationPassenger.getDestinyLocationName()).append("!###!");
                                        passenger.append(locationPassenger.getOrigin()[0]).append("!###!");
                                        passenger.append(locationPassenger.getOrigin()[1]).append("!###!");
                                        passenger.append(locationPassenger.getDestiny()[0]).append("!###!");
                                        passenger.append(locationPassenger.getDestiny()[1]).append("!###!");
                                        passenger.append((i == 0 && serviceId != 2) ? Prefs.getString("data", "null") : "null").append("!###!");
                                        passenger.append(locationPassenger.getReference().isEmpty() ? "null" : locationPassenger.getReference());
                                        arrStringPassengers.add(passenger.toString());

                                        if (i == 0) {
                                            updateRide(
                                                    locationPassenger.getOriginLocationName(),
                                                    locationPassenger.getDestinyLocationName(),
                                                    locationPassenger.getOrigin()[0],
                                                    locationPassenger.getOrigin()[1],
                                                    locationPassenger.getDestiny()[0],
                                                    locationPassenger.getDestiny()[1],
                                                    locationPassenger.getReference()
                                            );
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    apiErrorToFragment(response);
                }
            }

            @Override
            public void onFailure( Call<ResponseJson<RideRoute>> call,  Throwable t) {
                // A network failure on any leg stops loading and opens the connection dialog; the
                // other legs carry on, and this open dialog then blocks the final step at the
                // completion check.
                stopLoading();
                connectionErrorToFragment();
            }
        });
    }

    /**
     * Sends the ride-level update for the first passenger's route, with price, distance and
     * duration summed over every leg, including the connecting ones.
     */
    private void updateRide(
            String originAddress,
            String destinyAddress,
            double originLat,
            double originLng,
            double destinyLat,
            double destinyLng,
            String reference
    ) {
        startLoading();
        // Airline and flight values that are null, empty or equal to the "not shown" text once
        // trimmed count as absent, and are sent as the literal "null".
        String airlineName = this.airlineName != null && !this.airlineName.equals("") && !this.airlineName.trim().equals(getString(R.string.not_shown)) ? this.airlineName :  "";
        String flightNumber = this.flightNumber != null && !this.flightNumber.equals("") && !this.flightNumber.trim().equals(getString(R.string.not_shown)) ? this.flightNumber :  "";
        Call<ResponseJson<RideDetail>> call = RetrofitClient.getInstance().getApiServices().updateRide(
                Prefs.getString("bearer", ""),
                rideId,
                dateTime,
                originAddress,
                destinyAddress,
                String.valueOf(originLat),
                String.valueOf(originLng),
                String.valueOf(destinyLat),
                String.valueOf(destinyLng),
                getTotalPrice(),
                getTotalDistance(),
                getTotalDuration(),
                airlineName.isEmpty() ? "null" : airlineName,
                flightNumber.isEmpty() ? "null" : flightNumber,
                reference.isEmpty() ? "null" : reference
        );

        call.enqueue(new Callback<ResponseJson<RideDetail>>() {
            @Override
            public void onResponse( Call<ResponseJson<RideDetail>> call,  Response<ResponseJson<RideDetail>> response) {
                if(response.code() == 200) {
                    if(response.body() != null) {
                        // A "KO" answer shows the server's error and ends loading; nothing is
                        // written to Firestore.
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            simpleDialogToFragment(response.body().getError());
                            stopLoading();
                        } else {
                            // dateTime is "yyyy-MM-dd HH:mm..."
                            Date date = new Date();
                            // dateTime is split on the space; the fixed offsets give year 0–4,
                            // month 5–7, day from 8 to the end, hour 0–2 and minute 3–5. The month
                            // is lowered by one because Calendar months count from 0, so "07"
                            // becomes 6.
                            String[] arrDate = dateTime.split(" ");
                            Calendar calendar = new GregorianCalendar();
                            int year = Integer.parseInt(arrDate[0].substring(0, 4));
                            int month = Integer.parseInt(arrDate[0].substring(5, 7)) - 1;
                            int day = Integer.parseInt(arrDate[0].substring(8));
                            int hour = Integer.parseInt(arrDate[1].substring(0, 2));
                            int minute = Integer.parseInt(arrDate[1].substring(3, 5 ));
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            // Seconds and milliseconds are zeroed so the timestamp falls exactly
                            // on the chosen minute in the device's default time zone.
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            date.setTime(calendar.getTimeInMillis());

                            // Service 1 has no friend legs, so the Firestore record is written
                            // straight away with the status returned by the server, and the
                            // reserved list is reloaded.
                            if (serviceId == 1) {
                                RideDetail rideDetail = response.body().getData();
                                status = rideDetail.getStatus();
                                RideFirebase rideFirebase = new RideFirebase(
                                        approversId,
                                        rideId,
                                        0,
                                        serviceId,
                                        "",
                                        status,
                                        new Timestamp(date),
                                        arrStringPassengers
                                );
                                rideFirebase.setFlightNumber(flightNumber);
                                rideFirebase.setAirlineName(airlineName);
                                documentId = null;
                                sendUpdateDataFirestore(rideFirebase);
                                stopLoading();
                                ((FragmentReservedRides) tabFragment).getAllReservedRides(RideActivity.this, true);
                            } else {
                                // Service 2 updates every passenger, each flagged finished, so
                                // each successful answer writes Firestore and reloads the list.
                                // Service 3 skips passenger 0 and flags only the last one, so a
                                // single passenger gets no call. Any other serviceId makes no
                                // further call here.
                                for (int i = 0; i < arrLocationPassenger.size(); i++) {
                                    if(serviceId == 2) {
                                        updateRideToFriend(
                                                arrLocationPassenger.get(i).getRideFriendId(),
                                                arrLocationPassenger.get(i).getFriendId(),
                                                arrLocationPassenger.get(i).getPassengerName(),
                                                arrLocationPassenger.get(i).getOriginLocationName(),
                                                arrLocationPassenger.get(i).getDestinyLocationName(),
                                                arrLocationPassenger.get(i).getOrigin()[0],
                                                arrLocationPassenger.get(i).getOrigin()[1],
                                                arrLocationPassenger.get(i).getDestiny()[0],
                                                arrLocationPassenger.get(i).getDestiny()[1],
                                                true,
                                                date,
                                                arrLocationPassenger.get(i).getReference()
                                        );
                                    } else if(serviceId == 3 && i >= 1) {
                                        updateRideToFriend(
                                                arrLocationPassenger.get(i).getRideFriendId(),
                                                arrLocationPassenger.get(i).getFriendId(),
                                                arrLocationPassenger.get(i).getPassengerName(),
                                                arrLocationPassenger.get(i).getOriginLocationName(),
                                                arrLocationPassenger.get(i).getDestinyLocationName(),
                                                arrLocationPassenger.get(i).getOrigin()[0],
                                                arrLocationPassenger.get(i).getOrigin()[1],
                                                arrLocationPassenger.get(i).getDestiny()[0],
                                                arrLocationPassenger.get(i).getDestiny()[1],
                                                (i + 1) == arrLocationPassenger.size(),
                                                date,
                                                arrLocationPassenger.get(i).getReference()
                                        );
                                    }
                                }
                            }
                        }
                    }
                } else {
                    apiErrorToFragment(response);
                }
            }

            @Override
            public void onFailure( Call<ResponseJson<RideDetail>> call,  Throwable t) {
                stopLoading();
                connectionErrorToFragment();
            }
        });
    }

    /**
     * Updates one passenger's part of the ride; an id of 0 for the friend is sent as an empty
     * string, and an empty reference as the literal "null".
     */
    private void updateRideToFriend(
            int rideFriendId,
            int friendId,
            String passengerName,
            String originAddress,
            String destinyAddress,
            double originLat,
            double originLng,
            double destinyLat,
            double destinyLng,
            boolean finished,
            Date date,
            String reference
    ) {
        Call<ResponseJson<RideDetail>> call = RetrofitClient.getInstance().getApiServices().updateRideToFriend(
                Prefs.getString("bearer", ""),
                rideFriendId,
                friendId != 0 ? String.valueOf(friendId) : "",
                passengerName,
                originAddress,
                destinyAddress,
                String.valueOf(originLat),
                String.valueOf(originLng),
                String.valueOf(destinyLat),
                String.valueOf(destinyLng),
                reference.isEmpty() ? "null" : reference
        );
        call.enqueue(new Callback<ResponseJson<RideDetail>>() {
            @Override
            public void onResponse( Call<ResponseJson<RideDetail>> call,  Response<ResponseJson<RideDetail>> response) {
                // As in getAvailableRoute, loading ends when the call flagged finished answers,
                // whether it succeeded or not.
                if(finished)
                    stopLoading();

                if(response.code() == 200) {
                    if(response.body() != null) {
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            simpleDialogToFragment(response.body().getError());
                            if(finished)
                                stopLoading();
                        } else if(finished) {
                            RideFirebase rideFirebase = new RideFirebase(
                                    approversId,
                                    rideId,
                                    0,
                                    serviceId,
                                    "",
                                    status,
                                    new Timestamp(date),
                                    arrStringPassengers
                            );
                            // Uses the same filtering as updateRide, so absent airline and flight
                            // values are stored as empty strings rather than "null".
                            rideFirebase.setAirlineName(airlineName != null && !airlineName.equals("") && !airlineName.trim().equals(getString(R.string.not_shown)) ? airlineName :  "");
                            rideFirebase.setFlightNumber(flightNumber != null && !flightNumber.equals("") && !flightNumber.trim().equals(getString(R.string.not_shown)) ? flightNumber :  "");
                            documentId = null;
                            sendUpdateDataFirestore(rideFirebase);
                            stopLoading();
                            ((FragmentReservedRides) tabFragment).getAllReservedRides(RideActivity.this, true);
                        }
                    }
                } else {
                    // Non-200 answers from any passenger call open the API error dialog; the other
                    // passenger calls still run.
                    apiErrorToFragment(response);
                }
            }

            @Override
            public void onFailure( Call<ResponseJson<RideDetail>> call,  Throwable t) {
                stopLoading();
                connectionErrorToFragment();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * Sums every stored leg price; an empty list gives 0.
     */
    private double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < arrPrices.size(); i++) {
            totalPrice +=  arrPrices.get(i);
        }
        return totalPrice;
    }

    /**
     * Sums the durations of every leg that succeeded, in arrival order.
     */
    private double getTotalDuration() {
        double totalDuration = 0;
        for (int i = 0; i < arrDuration.size(); i++) {
            totalDuration +=  arrDuration.get(i);
        }
        return totalDuration;
    }

    /**
     * Sums leg distances in the same way as the price and duration totals.
     */
    private double getTotalDistance() {
        double totalDistance = 0;
        for (int i = 0; i < arrDistance.size(); i++) {
            totalDistance +=  arrDistance.get(i);
        }
        return totalDistance;
    }

    /**
     * Replaced on each edit result; its size n fixes how many leg responses (2n − 1) must succeed
     * before the update goes out.
     */
    private ArrayList<LocationPassenger> arrLocationPassenger = new ArrayList<>();
    /**
     * This list and the two below it are filled by route responses and emptied on a new edit
     * result or on any "KO" leg.
     */
    private ArrayList<Double> arrPrices = new ArrayList<>();
    private ArrayList<Double> arrDuration = new ArrayList<>();
    private ArrayList<Double> arrDistance = new ArrayList<>();
    /**
     * Filled once per edit in the completion block and read later when the Firestore record is
     * built.
     */
    private ArrayList<String> arrStringPassengers = new ArrayList<>();
    private int serviceId = 0;
    private int rideId = 0;
    /**
     * Starts as "pending" and is replaced only by the service-1 path, from the updateRide
     * response.
     */
    private String status = "pending";
    private String approversId;
    private String dateTime = "";
    private String airlineName = "";
    private String flightNumber = "";
    /**
     * Set from the intent extras in onCreate and read through getRideIdReminder.
     */
    int rideIdReminder = 0;
    String action = "";

    public int getRideIdReminder() {
        return rideIdReminder;
    }

    public void setRideIdReminder(int rideIdReminder) {
        this.rideIdReminder = rideIdReminder;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
