/*
 * Fills a RecyclerView with ride rows built from a RideDetail list in one of two modes set by
 * type. In "history" mode a tap opens RideDetailActivity with the ride's data. In "bookings" mode
 * a row shows the service, addresses and passenger count, with cancel and edit actions. The
 * context must be a RideActivity, because binding reads its reminder ride id and pending action,
 * and getRides reports loading, errors and results through it. Cancel and edit both go through
 * getRides: after a successful server reply, a cancel passes a RideFirebase record to the activity
 * and reloads the fragment's reserved rides, while an edit starts an editor screen for result with
 * request code 108.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.activities.LocationPointActivity;
import com.tortabex.user.activities.RideActivity;
import com.tortabex.user.activities.RideDetailActivity;
import com.tortabex.user.activities.ServiceToFriendsActivity;
import com.tortabex.user.fragment.FragmentReservedRides;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.RideDetail;
import com.tortabex.user.models.RideFirebase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RideHistoryAdapter extends RecyclerView.Adapter<RideHistoryAdapter.ViewHolder> {

    /**
     * Cast to FragmentReservedRides when a cancel succeeds, so in bookings mode it must be that
     * fragment.
     */
    private Fragment fragment;
    private ArrayList<RideDetail> arrRideDetail;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Expected to be "history" or "bookings". Any other value sets no mode-specific visibility or
     * listeners, and a null value throws on the first bind.
     */
    private String type;

    public RideHistoryAdapter(Context context, ArrayList<RideDetail> arrRideDetail, String type, Fragment fragment) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrRideDetail = arrRideDetail;
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_ride_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        RideDetail rideDetail = arrRideDetail.get(i);

        // The row whose id equals the activity's reminder ride id gets its date drawn in
        // colorPrimaryDark.
        if (((RideActivity) context).getRideIdReminder() == rideDetail.getId()) {
            viewHolder.tvDateTime.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            // A recycled row may still carry the highlight.
            viewHolder.tvDateTime.setTextColor(viewHolder.dateTimeColor);
        }
        viewHolder.tvDateTime.setText(generatedDateTime(rideDetail.getDate_rides()));
        // The slide-in animation restarts every time a row is bound, including rebinds of recycled
        // rows.
        viewHolder.rowRideDetail.startAnimation(AnimationUtils.loadAnimation(context, R.anim.list_from_right));
        if (type.equals("history")) {
            viewHolder.llReservedRideDetail.setVisibility(View.GONE);
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.tvQuantify.setVisibility(View.GONE);
            viewHolder.rowRideDetail.setOnClickListener(view -> {
                Intent intent = new Intent(context, RideDetailActivity.class);
                intent.putExtra("dateTime", generatedDateTime(rideDetail.getDate_rides()));
                intent.putExtra("serviceId", rideDetail.getService_id());
                intent.putExtra("originAddress", rideDetail.getOrigin_address());
                intent.putExtra("destinyAddress", rideDetail.getDestination_address());
                // Coordinates are stored as strings and parsed when the row is tapped. A
                // non-numeric value throws NumberFormatException inside the click handler.
                intent.putExtra("originLat", Double.parseDouble(rideDetail.getOrigin_lat()));
                intent.putExtra("originLng", Double.parseDouble(rideDetail.getOrigin_lng()));
                intent.putExtra("destinyLat", Double.parseDouble(rideDetail.getDestination_lat()));
                intent.putExtra("destinyLng", Double.parseDouble(rideDetail.getDestination_lng()));
                intent.putExtra("duration", rideDetail.getDuration());
                intent.putExtra("distance", rideDetail.getDistance());
                // These helpers return "" instead of failing when the ride has no driver or a
                // nested field is missing.
                intent.putExtra("driverName", getDriverName(rideDetail));
                intent.putExtra("plateNumber", getPlateNumber(rideDetail));
                intent.putExtra("brandName", getBrandName(rideDetail));
                intent.putExtra("colorVehicle", getColorVehicle(rideDetail));
                intent.putExtra("driverPhotoURL", getDriverPhotoURL(rideDetail));
                intent.putExtra("airline", rideDetail.getAirline());
                intent.putExtra("flight_number", rideDetail.getFlight_number());
                // Passengers are sent as a Gson JSON string of the ride_friend list, because the
                // list itself is not put into the intent.
                intent.putExtra("passengers", new Gson().toJson(rideDetail.getRide_friend()));

                context.startActivity(intent);
            });
        } else if (type.equals("bookings")) {
            viewHolder.llReservedRideDetail.setVisibility(View.VISIBLE);
            viewHolder.ivIcon.setVisibility(View.GONE);
            viewHolder.tvQuantify.setVisibility(View.VISIBLE);
            // Only service 3 counts friends, as the friends plus the requester: two friends show
            // "3". Every other service shows "1".
            if (rideDetail.getService_id() != 3) {
                viewHolder.tvQuantify.setText("1");
            } else {
                viewHolder.tvQuantify.setText(String.valueOf(rideDetail.getRide_friend().size() + 1));
            }
            String vehicleName = rideDetail.getVehicle().getName();
            // R.string.service is a format string that receives the vehicle name as its single
            // argument.
            viewHolder.tvVehicle.setText(String.format(context.getString(R.string.service), vehicleName));
            viewHolder.tvOrigin.setText(rideDetail.getOrigin_address());
            viewHolder.tvDestiny.setText(rideDetail.getDestination_address());
            viewHolder.tvCancel.setOnClickListener(view -> getRides(rideDetail, "cancel"));
            viewHolder.tvEdit.setOnClickListener(view -> getRides(rideDetail, "edit"));
        }
        // A pending "cancel" or "edit" action in the activity runs getRides automatically for the
        // reminder ride. It fires on every bind of that row for as long as the activity still
        // reports the action.
        if (!((RideActivity) context).getAction().isEmpty()) {
            if (((RideActivity) context).getAction().equals("cancel") && ((RideActivity) context).getRideIdReminder() == rideDetail.getId()) {
                getRides(rideDetail, "cancel");
            } else if (((RideActivity) context).getAction().equals("edit") && ((RideActivity) context).getRideIdReminder() == rideDetail.getId()) {
                getRides(rideDetail, "edit");
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrRideDetail.size();
    }

    /**
     * Any null link in the driver, user, name chain raises a NullPointerException, which is caught
     * so the method returns "". The four getters below follow the same pattern.
     */
    public String getDriverName(RideDetail rideDetail) {
        String name = "";
        try {
            name = rideDetail.getDriver().getUser().getDisplay_name();
        } catch (NullPointerException ignored) {

        }
        return name;
    }

    public String getPlateNumber(RideDetail rideDetail) {
        String plateNumber = "";
        try {
            plateNumber = rideDetail.getDriver().getPlate_number();
        } catch (NullPointerException ignored) {

        }
        return plateNumber;
    }

    public String getBrandName(RideDetail rideDetail) {
        String brandName = "";
        try {
            brandName = rideDetail.getDriver().getBrand().getName();
        } catch (NullPointerException ignored) {

        }
        return brandName;
    }

    public String getColorVehicle(RideDetail rideDetail) {
        String colorVehicle = "";
        try {
            colorVehicle = rideDetail.getDriver().getColor().getHex();
        } catch (NullPointerException ignored) {

        }
        return colorVehicle;
    }

    public String getDriverPhotoURL(RideDetail rideDetail) {
        String photoURL = "";
        try {
            photoURL = rideDetail.getDriver().getUser().getFull_photo_url();
        } catch (NullPointerException ignored) {

        }
        return photoURL;
    }

    /**
     * Formats a ride timestamp for display by reading fixed character positions. The first
     * space-separated token is the date, with the year at 0–4, the month at 5–7 and the day from
     * 8. The second token is the time, with the hour at 0–2 and the minute at 3–5. A string
     * without a space or with shorter parts throws.
     */
    public String generatedDateTime(String rideDateTime) {
        String[] arrDateTime = rideDateTime.split(" ");

        Calendar calendar = new GregorianCalendar();
        int year = Integer.parseInt(arrDateTime[0].substring(0, 4));
        // Calendar months are zero-based, so a month of "03" is stored as 2.
        int month = Integer.parseInt(arrDateTime[0].substring(5, 7)) - 1;
        // substring(8) takes the rest of the date token, so the day must be its last field.
        int numberDay = Integer.parseInt(arrDateTime[0].substring(8));
        int hour = Integer.parseInt(arrDateTime[1].substring(0, 2));
        int minute = Integer.parseInt(arrDateTime[1].substring(3, 5));
        calendar.set(Calendar.DAY_OF_MONTH, numberDay);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Clearing the time fields leaves the calendar at midnight of the parsed day. Only the
        // date parts are formatted from it, while the hour and minute are passed separately as
        // ints.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Short weekday names in the Spanish (Peru) locale may end with a period.
        String day = new SimpleDateFormat("EEE", new Locale("es", "PE")).format(new Date(calendar.getTimeInMillis()));
        int length = day.length();
        // Capitalizes the first letter and, if a period appears, drops the last character; an
        // abbreviation such as "mié." becomes "Mié".
        day = day.substring(0, 1).toUpperCase() + day.substring(1, day.contains(".") ? length - 1 : length);

        String numericDay = new SimpleDateFormat("dd", new Locale("es", "PE")).format(new Date(calendar.getTimeInMillis()));
        String monDate = new SimpleDateFormat("MMMM, yyyy", new Locale("es", "PE")).format(new Date(calendar.getTimeInMillis()));

        // R.string.full_date_time takes five arguments: the weekday, the two-digit day, the
        // "month, year" text, the hour and the minute.
        return String.format(context.getString(R.string.full_date_time), day, numericDay, monDate, hour, minute);
    }

    /**
     * Asks the server to perform typeMethod ("cancel" or "edit") on the ride and acts on the
     * reply. Both callbacks first stop the loading indicator started here.
     */
    private void getRides(RideDetail rideDetail, String typeMethod) {
        ((RideActivity) context).startLoadingToFragment();
        // The bearer token is read from Prefs and is "" when it has never been stored.
        RetrofitClient.getInstance().getApiServices().getRide(Prefs.getString("bearer", ""), rideDetail.getId(), typeMethod).enqueue(new Callback<ResponseJson<RideDetail>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJson<RideDetail>> call, @NonNull Response<ResponseJson<RideDetail>> response) {
                ((RideActivity) context).stopLoadingToFragment();
                switch (response.code()) {
                    case 200: {
                        // A 200 reply with no body does nothing beyond stopping the loader.
                        if (response.body() == null) {
                            break;
                        }
                        // A "KO" message means the server refused the action, and its error text
                        // is shown in a dialog.
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            ((RideActivity) context).simpleDialogToFragment(response.body().getError());
                        } else {
                            // The approver ids are joined into one string here, because both the
                            // cancel record and the edit intent carry them that way.
                            String approversId = getApproversId(rideDetail.getApprovers());
                            if (typeMethod.equals("cancel")) {
                                // The record carries the approvers, the ride id, the service id,
                                // the tag "cancelUser" and a timestamp of the current moment. The
                                // reserved list is then reloaded with false as its flag.
                                RideFirebase rideFirebase = new RideFirebase(approversId, rideDetail.getId(), 0, rideDetail.getService_id(), "", "cancelUser", new Timestamp(new Date()), new ArrayList<>());
                                ((RideActivity) context).sendUpdateDataFirestoreToFragment(rideFirebase);
                                ((RideActivity) context).cancelMessage();
                                ((FragmentReservedRides) fragment).getAllReservedRides(context, false);
                            } else if (typeMethod.equals("edit")) {
                                Intent intent;
                                // Service 1 is edited in LocationPointActivity and every other
                                // service in ServiceToFriendsActivity.
                                if (rideDetail.getService_id() == 1) {
                                    intent = new Intent(context, LocationPointActivity.class);
                                } else {
                                    intent = new Intent(context, ServiceToFriendsActivity.class);
                                }
                                intent.putExtra("serviceId", rideDetail.getService_id());
                                // The "update" parent extra, along with rideId, marks the editor's
                                // work as a change to an existing ride rather than a new one.
                                intent.putExtra("parent", "update");
                                intent.putExtra("rideId", rideDetail.getId());
                                intent.putExtra("approversId", approversId);
                                intent.putExtra("date_ride", rideDetail.getDate_rides());
                                intent.putExtra("price", rideDetail.getCost());
                                intent.putExtra("distance", rideDetail.getDistance());
                                intent.putExtra("duration", rideDetail.getDuration());
                                intent.putExtra("originAddress", rideDetail.getOrigin_address());
                                intent.putExtra("destinyAddress", rideDetail.getDestination_address());
                                intent.putExtra("originLat", Double.parseDouble(rideDetail.getOrigin_lat()));
                                intent.putExtra("originLng", Double.parseDouble(rideDetail.getOrigin_lng()));
                                intent.putExtra("destinyLat", Double.parseDouble(rideDetail.getDestination_lat()));
                                intent.putExtra("destinyLng", Double.parseDouble(rideDetail.getDestination_lng()));
                                intent.putExtra("airlineName", rideDetail.getAirline());
                                intent.putExtra("flightNumber", rideDetail.getFlight_number());
                                intent.putExtra("references", rideDetail.getReferences());
                                intent.putExtra("passengers", new Gson().toJson(rideDetail.getRide_friend()));

                                ((RideActivity) context).startActivityForResult(intent, 108);
                            }
                        }
                        break;
                    }
                    // Any non-200 status is handed to the activity's API error handler with the
                    // full response.
                    default:
                        ((RideActivity) context).apiErrorToFragment(response);
                        break;
                }
            }

            // A network or conversion failure shows the activity's connection error.
            @Override
            public void onFailure(@NonNull Call<ResponseJson<RideDetail>> call, Throwable t) {
                ((RideActivity) context).stopLoadingToFragment();
                ((RideActivity) context).connectionErrorToFragment();
            }
        });
    }

    /**
     * Joins the ids with the R.string.code_cut text between them and none at the end; ["a","b"]
     * becomes "a" + separator + "b". A null or empty list gives "".
     */
    private String getApproversId(ArrayList<String> arrAttendantsId) {
        String cad = "";
        if (arrAttendantsId != null && arrAttendantsId.size() > 0) {
            int index = 0;
            for (String s : arrAttendantsId) {
                index++;
                // Counting index against size is what finds the last element, so a separator is
                // added only between items.
                String code = (index != arrAttendantsId.size()) ? s.concat(context.getString(R.string.code_cut)) : s;
                cad = cad.concat(code);
            }
        }

        return cad;
    }

    /**
     * Item ids are simply positions, so an id follows the slot in the list rather than the ride.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvRowRideDetail)
        CardView rowRideDetail;
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;
        @BindView(R.id.tvVehicle)
        TextView tvVehicle;
        @BindView(R.id.tvOrigin)
        TextView tvOrigin;
        @BindView(R.id.tvDestiny)
        TextView tvDestiny;
        @BindView(R.id.llReservedRideDetail)
        LinearLayout llReservedRideDetail;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvQuantify)
        TextView tvQuantify;
        @BindView(R.id.tvCancel)
        TextView tvCancel;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        /**
         * The layout's original date color, kept so a recycled row can drop the reminder
         * highlight.
         */
        ColorStateList dateTimeColor;

        private ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, since tvDateTime is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            dateTimeColor = tvDateTime.getTextColors();
        }
    }
}
