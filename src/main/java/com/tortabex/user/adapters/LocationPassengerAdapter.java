/*
 * Binds each LocationPassenger in the held list to a row_location_passenger row.
 * onCreateViewHolder inflates the row and its holder finds the four text views once;
 * onBindViewHolder fills them through show, which hides a line whose text is null or blank. The
 * constructor keeps the list reference itself, so getItemCount follows its current size.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortabex.user.R;
import com.tortabex.user.models.LocationPassenger;

import java.util.ArrayList;

/**
 * Lists the passengers of a ride: name, origin, destination and reference. The booker's own row
 * has an empty name and rows without a reference have none, so those lines are hidden.
 */
public class LocationPassengerAdapter extends RecyclerView.Adapter<LocationPassengerAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<LocationPassenger> arrLocationPassenger;
    private final boolean response;

    /**
     * Holds the row's four text views, found once when the row is inflated, so binding them again
     * after recycling needs no new lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvOrigin;
        TextView tvDestiny;
        TextView tvReference;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvOrigin = itemView.findViewById(R.id.tvOrigin);
            tvDestiny = itemView.findViewById(R.id.tvDestiny);
            tvReference = itemView.findViewById(R.id.tvReference);
        }
    }

    public LocationPassengerAdapter(Context context, ArrayList<LocationPassenger> arrLocationPassenger, boolean response) {
        this.inflater = LayoutInflater.from(context);
        this.arrLocationPassenger = arrLocationPassenger;
        this.response = response;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new MyViewHolder(inflater.inflate(R.layout.row_location_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LocationPassenger passenger = arrLocationPassenger.get(position);
        show(holder.tvName, passenger.getPassengerName());
        show(holder.tvOrigin, passenger.getOriginLocationName());
        show(holder.tvDestiny, passenger.getDestinyLocationName());
        show(holder.tvReference, passenger.getReference());
    }

    /**
     * The text is set before the visibility, so a recycled row never keeps an earlier passenger's
     * text. Blank counts as empty: "  " trims to "", and the line goes GONE, which frees its
     * space, unlike INVISIBLE.
     */
    private static void show(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrLocationPassenger.size();
    }
}
