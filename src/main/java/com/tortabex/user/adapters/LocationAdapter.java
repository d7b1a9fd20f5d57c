/*
 * Lists the origin and destination names of each passenger record as radio buttons. Names that are
 * blank, equal to the current location, or already shown in another row are skipped. Shown names
 * collect in arrLocation as rows bind, so what a row displays depends on the order in which rows
 * are bound. A tapped name goes to ServiceToFriendsActivity.setLocation together with the record's
 * matching origin or destiny value and the constructor's id and child, so the context must be that
 * activity.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tortabex.user.R;
import com.tortabex.user.activities.ServiceToFriendsActivity;
import com.tortabex.user.models.LocationPassenger;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {
    /**
     * Every name shown so far. It is only appended to, never cleared, and isVisible reads it to
     * avoid duplicates.
     */
    private ArrayList<String> arrLocation = new ArrayList<>();
    private ArrayList<LocationPassenger> arrLocationPassenger;
    private Context context;
    /**
     * Not read here; passed unchanged to setLocation together with child.
     */
    private int id;
    private LayoutInflater inflater;
    /**
     * Location name that is never offered as a choice.
     */
    private String location;
    private int child;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbDestiny;
        RadioButton rbOrigin;

        MyViewHolder(View itemView) {
            super(itemView);
            this.rbOrigin = itemView.findViewById(R.id.rbOrigin);
            this.rbDestiny = itemView.findViewById(R.id.rbDestiny);
        }
    }

    public LocationAdapter(Context context, ArrayList<LocationPassenger> arrLocationPassenger, String location, int child, int id) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrLocationPassenger = arrLocationPassenger;
        this.location = location;
        this.child = child;
        this.id = id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(this.inflater.inflate(R.layout.row_location_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LocationPassenger locationPassenger = this.arrLocationPassenger.get(position);
        // The origin is checked and recorded before the destiny, so a destiny equal to its own
        // origin is hidden in the same row.
        if (locationPassenger.getOriginLocationName() != null && !locationPassenger.getOriginLocationName().isEmpty() && !locationPassenger.getOriginLocationName().equals(this.location) && isVisible(locationPassenger.getOriginLocationName())) {
            this.arrLocation.add(locationPassenger.getOriginLocationName());
            holder.rbOrigin.setText(locationPassenger.getOriginLocationName());
            holder.rbOrigin.setVisibility(View.VISIBLE);
            holder.rbOrigin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ServiceToFriendsActivity) LocationAdapter.this.context).setLocation(LocationAdapter.this.id, locationPassenger.getOriginLocationName(), locationPassenger.getOrigin(), LocationAdapter.this.child);
                }
            });
        }
        if (locationPassenger.getDestinyLocationName() != null && !locationPassenger.getDestinyLocationName().isEmpty() && !locationPassenger.getDestinyLocationName().equals(this.location) && isVisible(locationPassenger.getDestinyLocationName())) {
            this.arrLocation.add(locationPassenger.getDestinyLocationName());
            holder.rbDestiny.setText(locationPassenger.getDestinyLocationName());
            holder.rbDestiny.setVisibility(View.VISIBLE);
            holder.rbDestiny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ServiceToFriendsActivity) LocationAdapter.this.context).setLocation(LocationAdapter.this.id, locationPassenger.getDestinyLocationName(), locationPassenger.getDestiny(), LocationAdapter.this.child);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.arrLocationPassenger.size();
    }

    // True when the name is not among the locations already shown.
    public boolean isVisible(String locationName) {
        // Flags each stored name as differing or equal, counts the differing ones and compares the
        // count with the list size. Example: with stored names "A", "B" and input "B", the flags
        // are true and false, giving count 1 against size 2, so the result is false. With no
        // stored names, count 0 equals size 0, so the result is true.
        ArrayList<Boolean> arrBoolean = new ArrayList<>();
        boolean visible = false;
        for (int i = 0; i < this.arrLocation.size(); i++) {
            if (locationName.equals(this.arrLocation.get(i))) {
                arrBoolean.add(false);
            } else {
                arrBoolean.add(true);
            }
        }
        int counter = 0;
        Iterator<Boolean> it = arrBoolean.iterator();
        while (it.hasNext()) {
            if (it.next()) {
                counter++;
            }
        }
        if (counter == this.arrLocation.size()) {
            visible = true;
        }
        return visible;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // As in FilterFriendAdapter, each position gets its own view type, so holders are not
        // reused across positions.
        return position;
    }
}
