/*
 * Shows the outcome of a ride request, chosen by the "parent" extra: "create", "cancel",
 * "approved" or "rejected". onCreate reads the extras once and shows or hides views for that
 * outcome. For approved and rejected rides it builds a passenger list from the extras and hands it
 * to LocationPassengerAdapter. The same "parent" value is kept in a field so doAction can pick the
 * matching exit when the button is pressed. Back is disabled, so that button is the only way out.
 * Rejected rides also get a formatted ride date.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationPassengerAdapter;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.Passengers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ResponseActivity extends BaseActivity {

    @BindView(R.id.buttonAction)
    Button buttonAction;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.lavState)
    LottieAnimationView lavState;
    @BindView(R.id.cvDetailDriver)
    CardView cvDetailDriver;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.civPhotoDriver)
    CircleImageView civPhotoDriver;
    @BindView(R.id.tvBrandName)
    TextView tvBrandName;
    @BindView(R.id.tvPlateNumber)
    TextView tvPlateNumber;
    @BindView(R.id.civColorVehicle)
    CircleImageView civColorVehicle;
    @BindView(R.id.rvPassengers)
    RecyclerView rvPassengers;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTitleReason)
    TextView tvTitleReason;
    @BindView(R.id.tvReason)
    TextView tvReason;

    /**
     * Kept as fields because doAction reads them again after onCreate. With no extras at all, both
     * stay null and no view is changed.
     */
    Bundle extras;
    String value;
    /**
     * Rows for the passenger list: the rider's own trip first (when it is added), followed by one
     * row per friend in the order they were parsed.
     */
    private ArrayList<LocationPassenger> arrLocationPassenger = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response);

        extras = getIntent().getExtras();
        if (extras != null) {
            value = extras.getString("parent");
            String serviceName = extras.getString("serviceName");

            // Only these four values change the layout. Any other value leaves every view as the
            // layout inflated it.
            switch (value) {
                case "create":
                    cvDetailDriver.setVisibility(View.GONE);
                    tvSubTitle.setText(getString(R.string.message_error_create_ride));
                    tvSubTitle.setTextColor(getResources().getColor(R.color.colorLightBlue));
                    tvTitle.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                    tvTitleReason.setVisibility(View.GONE);
                    tvReason.setVisibility(View.GONE);
                    break;
                // A cancelled ride keeps only the message, animation and button. The driver card
                // and every date, title and reason view are hidden.
                case "cancel":
                    cvDetailDriver.setVisibility(View.GONE);
                    tvSubTitle.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                    tvTitleReason.setVisibility(View.GONE);
                    tvReason.setVisibility(View.GONE);
                    break;
                case "approved": {
                    cvDetailDriver.setVisibility(View.VISIBLE);
                    tvMessage.setText(getString(R.string.message_accept_ride));

                    // The rider's own row has an empty name and is added only when a service name
                    // exists and differs from "Para otra Persona". Otherwise the list holds
                    // friends only.
                    if (serviceName != null && !serviceName.equals("Para otra Persona"))
                        arrLocationPassenger.add(new LocationPassenger("", extras.getString("originAddress"), extras.getString("destinationAddress")));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Passengers>>() {
                    }.getType();

                    // "passengers" is a JSON array of Passengers. Each entry becomes one row with
                    // its name, origin and destination. For example, the rider's own row plus two
                    // friends gives three rows.
                    ArrayList<Passengers> arrFriendsPassenger = gson.fromJson(extras.getString("passengers"), type);
                    if (arrFriendsPassenger.size() != 0) {
                        for (int i = 0; i < arrFriendsPassenger.size(); i++)
                            arrLocationPassenger.add(new LocationPassenger(arrFriendsPassenger.get(i).getPassenger_name(), arrFriendsPassenger.get(i).getOrigin_address(), arrFriendsPassenger.get(i).getDestination_address()));
                    }

                    rvPassengers.setLayoutManager(new LinearLayoutManager(this));
                    rvPassengers.setAdapter(new LocationPassengerAdapter(this, arrLocationPassenger, true));

                    lavState.setVisibility(View.GONE);
                    tvSubTitle.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                    tvTitleReason.setVisibility(View.GONE);

                    // An empty driver name, plate or brand shows the not_shown text. The plate is
                    // also placed into the R.string.plate format.
                    tvDriverName.setText(!Objects.equals(extras.getString("driverName"), "") ? extras.getString("driverName") : getString(R.string.not_shown));
                    tvPlateNumber.setText(String.format(getString(R.string.plate), !Objects.equals(extras.getString("plateNumber"), "") ? extras.getString("plateNumber") : getString(R.string.not_shown)));
                    tvBrandName.setText(!Objects.equals(extras.getString("brandName"), "") ? extras.getString("brandName") : getString(R.string.not_shown));

                    // An empty photo URL is passed to Glide as "", and the ic_user placeholder is
                    // shown while it loads.
                    String url = "";
                    if (!Objects.equals(extras.getString("driverPhotoURL"), ""))
                        url = extras.getString("driverPhotoURL");

                    Glide.with(this).load(url)
                            .centerCrop()
                            .placeholder(R.drawable.ic_user)
                            .into(civPhotoDriver);

                    String colorVehicle = extras.getString("colorVehicle");
                    // The color string goes through Color.parseColor, which accepts forms such as
                    // "#RRGGBB". An empty string keeps the default image in the color circle.
                    if (!colorVehicle.isEmpty()) {
                        ColorDrawable viewColor = new ColorDrawable(Color.parseColor(colorVehicle));
                        civColorVehicle.setImageDrawable(viewColor);
                    }
                    break;
                }
                // A rejection hides the driver card but still lists the passengers, loops an error
                // animation and shows the ride date and the reason.
                case "rejected": {
                    cvDetailDriver.setVisibility(View.GONE);
                    tvMessage.setText(getString(R.string.message_reject_ride));

                    if (serviceName != null && !serviceName.equals("Para otra Persona"))
                        arrLocationPassenger.add(new LocationPassenger("", extras.getString("originAddress"), extras.getString("destinationAddress")));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Passengers>>() {
                    }.getType();

                    ArrayList<Passengers> arrFriendsPassenger = gson.fromJson(extras.getString("passengers"), type);
                    if (arrFriendsPassenger.size() != 0) {
                        for (int i = 0; i < arrFriendsPassenger.size(); i++)
                            arrLocationPassenger.add(new LocationPassenger(arrFriendsPassenger.get(i).getPassenger_name(), arrFriendsPassenger.get(i).getOrigin_address(), arrFriendsPassenger.get(i).getDestination_address()));
                    }

                    rvPassengers.setLayoutManager(new LinearLayoutManager(this));
                    rvPassengers.setAdapter(new LocationPassengerAdapter(this, arrLocationPassenger, true));

                    // "wrong.json" is loaded from the app's assets and repeats until the screen
                    // closes.
                    lavState.setAnimation("wrong.json");
                    lavState.setRepeatCount(LottieDrawable.INFINITE);
                    lavState.playAnimation();

                    // "date_rides" must start with a date part and a time part separated by a
                    // space. generatedDateTime reads fixed character positions from it.
                    generatedDateTime(extras.getString("date_rides"));

                    String reason = extras.getString("observation");
                    // An empty observation shows the not_shown text instead of a blank reason.
                    tvReason.setText(reason.isEmpty() ? getString(R.string.not_shown) : reason);
                    break;
                }
            }
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Bound to the button through ResponseActivity_ViewBinding. It branches on the "parent" value
     * saved in onCreate.
     */
    @OnClick(R.id.buttonAction)
    public void doAction(View view) {
        switch (value) {
            case "create":
                // The intent this screen was opened with is returned to the caller with RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case "approved":
                // Passes the received extras on unchanged, except "parent", which is set from the
                // saved value. rideId and driverId are read with getInt, which gives 0 when a key
                // is missing or holds a non-int value.
                startActivity(new Intent(this, ServiceActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("title", extras.getString("title"))
                        .putExtra("parent", value)
                        .putExtra("rideId", extras.getInt("rideId"))
                        .putExtra("driverId", extras.getInt("driverId"))
                        .putExtra("originAddress", extras.getString("originAddress"))
                        .putExtra("originLat", extras.getString("originLat"))
                        .putExtra("originLng", extras.getString("originLng"))
                        .putExtra("destinationAddress", extras.getString("destinationAddress"))
                        .putExtra("destinyLat", extras.getString("destinyLat"))
                        .putExtra("destinyLng", extras.getString("destinyLng"))
                        .putExtra("driverName", extras.getString("driverName"))
                        .putExtra("plateNumber", extras.getString("plateNumber"))
                        .putExtra("brandName", extras.getString("brandName"))
                        .putExtra("serviceName", extras.getString("serviceName"))
                        .putExtra("driverPhotoURL", extras.getString("driverPhotoURL"))
                        .putExtra("colorVehicle", extras.getString("colorVehicle"))
                        .putExtra("passengers", extras.getString("passengers")));
                break;
            case "cancel":
                // A cancelled ride returns to a fresh MainActivity task, dropping every earlier
                // screen.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case "rejected":
                // A rejection only closes this screen and goes back to whatever opened it.
                finish();
                break;
        }
    }

    /**
     * Splits the text at spaces. In the first part, the year is taken from characters 0–3, the
     * month from characters 5–6, and the day from character 8 to the end. In the second part, the
     * hour is taken from characters 0–1 and the minute from characters 3–4. The month is reduced
     * by 1 because Calendar months count from 0, so "03" becomes 2.
     */
    public void generatedDateTime(String dateTime) {
        String[] split = dateTime.split(" ");
        Calendar cal = new GregorianCalendar();
        int year = Integer.parseInt(split[0].substring(0, 4));
        int month = Integer.parseInt(split[0].substring(5, 7)) - 1;
        int day = Integer.parseInt(split[0].substring(8));
        int hour = Integer.parseInt(split[1].substring(0, 2));
        int minute = Integer.parseInt(split[1].substring(3, 5));
        // Only the date goes into the calendar, with the time of day set to zero. The parsed hour
        // and minute are used directly in the final text.
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        //day week
        SimpleDateFormat df = new SimpleDateFormat("EEE", new Locale("es", "PE"));
        String dayWeek = df.format(new Date(cal.getTimeInMillis()));
        // A short weekday that ends in a period loses the period, and its first letter is
        // capitalised. For example, "lun." becomes "Lun".
        int partition = dayWeek.contains(".") ? dayWeek.length() - 1 : dayWeek.length();
        dayWeek = dayWeek.substring(0, 1).toUpperCase() + dayWeek.substring(1, partition);

        //day month
        df = new SimpleDateFormat("dd", new Locale("es", "PE"));
        // "dd" always gives two digits, so the 5th shows as "05".
        String dayMonth = df.format(new Date(cal.getTimeInMillis()));

        //month year
        df = new SimpleDateFormat("MMMM, yyyy", new Locale("es", "PE"));
        // Gives the full month name followed by a comma and the four-digit year.
        String monthYear = df.format(new Date(cal.getTimeInMillis()));

        //hours AM/PM
        String meridian = hour < 12 ? "A.M." : "P.M.";

        // The hour is shown in 12-hour form with its meridian: hour 0–11 gives "A.M." and 12–23
        // gives "P.M.", so 15:05 shows as 03:05 P.M. and 00:30 as 12:30 A.M.
        tvDate.setText(String.format(getString(R.string.full_date_time_ampm), dayWeek, dayMonth, monthYear, hour % 12 == 0 ? 12 : hour % 12, minute, meridian));
    }


}
