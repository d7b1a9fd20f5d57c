/*
 * Shows a list of LocationData rows and lets the user pick a location or toggle it as a favourite,
 * handing storage, place lookup and navigation to the hosting LocationsActivity. The context must
 * be a LocationsActivity, because the constructor and the click handlers cast to it. The public
 * type and favourites fields must be set before binding: type switches between favourites mode
 * ("FAVORITES") and history mode, and favourites is a running count that the heart handlers change
 * and report through validate. In history mode, row and heart clicks fetch full place details
 * asynchronously before acting.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.tortabex.user.R;
import com.tortabex.user.activities.LocationsActivity;
import com.tortabex.user.models.LocationData;

import java.util.ArrayList;

public class LocationHistoryAdapter extends RecyclerView.Adapter<LocationHistoryAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<LocationData> arrLocationData;

    /**
     * Running count of saved favourites, changed only by the heart handlers and never read from
     * the list, so the owner must seed it with the current number.
     */
    public int favourites;
    /**
     * Must be non-null before the first bind, since onBindViewHolder calls equals on it for every
     * row.
     */
    public String type;

    public LocationHistoryAdapter(Context context, ArrayList<LocationData> arrLocationData) {
        this.context = context;
        this.arrLocationData = arrLocationData;
        inflater = LayoutInflater.from(context);
        // The empty-result message is set only here, so later changes to the list do not toggle
        // it.
        TextView textView = ((LocationsActivity) context).findViewById(R.id.tvLocationResult);
        textView.setVisibility(arrLocationData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationData data = arrLocationData.get(position);

        // Only rows that carry a place id get a name and a clickable heart.
        if (data.getPlaceID() != null) {
            holder.name.setText(data.getName());
            holder.iconAction.setOnClickListener(v -> {
                // In favourites mode every row is already saved, so a heart click always removes
                // it; getId must hold a decimal integer or parseInt throws.
                if (type.equals("FAVORITES")) {
                    holder.iconAction.setImageResource(R.drawable.ic_heart_border);
                    ((LocationsActivity) context).removeFavoriteLocationById(Integer.parseInt(data.getId()));

                    --favourites;
                    ((LocationsActivity) context).validate(favourites, "delete");
                } else if (!data.isFavorite()) {
                    // At most three favourites are allowed
                    if (favourites == 3) {
                        ((LocationsActivity) context).validate(favourites, "máx");
                    } else {
                        // The history item lacks a full address and coordinates, so place details
                        // are fetched first and the favourite is saved only when the fetch
                        // succeeds.
                        Task<FetchPlaceResponse> placeInfo = ((LocationsActivity) context).getAutoCompleteLocationInfo(data);
                        placeInfo.addOnSuccessListener(response -> {
                            Place place = response.getPlace();

                            LocationData favourite = new LocationData(null,
                                    data.getPlaceID(), data.getName(), place.getAddress(),
                                    place.getLatLng().latitude, place.getLatLng().longitude, true);

                            ((LocationsActivity) context).addFavoriteLocation(favourite);

                            holder.iconAction.setImageResource(R.drawable.ic_heart_selected);
                            // Marking the item itself keeps the heart right when this row is
                            // rebound, because the last block of onBindViewHolder reads
                            // isFavorite.
                            data.setFavorite(true);

                            // With favourites at 2 an add makes it 3, so the next add on another
                            // row stops at the limit check and only reports "máx".
                            ++favourites;
                            ((LocationsActivity) context).validate(favourites, "add");
                        });
                        // On a failed lookup nothing is saved and validate gets 0 with "not_found"
                        // rather than the current count.
                        placeInfo.addOnFailureListener(e -> {
                            ((LocationsActivity) context).stop();
                            ((LocationsActivity) context).validate(0, "not_found");
                        });
                    }
                } else {
                    ((LocationsActivity) context).removeFavoriteLocationByPlaceId(data.getPlaceID());

                    // History-mode removal goes by place id, since the history item may not carry
                    // the saved favourite's numeric id.
                    holder.iconAction.setImageResource(R.drawable.ic_heart_border);
                    data.setFavorite(false);

                    --favourites;
                    ((LocationsActivity) context).validate(favourites, "delete");
                }
            });
        }

        holder.address.setText(data.getAddress());

        holder.row.setOnClickListener(v -> {
            // Favourites already hold address and coordinates, so they are sent back as they are;
            // history items are resolved through the place lookup first.
            if (type.equals("FAVORITES"))
                ((LocationsActivity) context).sendLocationBack(data);
            else {
                Task<FetchPlaceResponse> placeInfo = ((LocationsActivity) context).getAutoCompleteLocationInfo(data);
                placeInfo.addOnSuccessListener(response -> {
                    Place place = response.getPlace();

                    LocationData locationData = new LocationData(null,
                            data.getPlaceID(), data.getName(), place.getAddress(),
                            place.getLatLng().latitude, place.getLatLng().longitude, data.isFavorite());

                    ((LocationsActivity) context).sendLocationBack(locationData);
                });
                placeInfo.addOnFailureListener(e -> {
                    ((LocationsActivity) context).stop();
                    ((LocationsActivity) context).validate(0, "not_found");
                });
            }
        });

        // The icon is set on every bind so a recycled holder does not keep the previous row's
        // heart.
        if (type.equals("FAVORITES"))
            holder.iconAction.setImageResource(R.drawable.ic_heart_selected);
        else
            holder.iconAction.setImageResource(data.isFavorite() ? R.drawable.ic_heart_selected : R.drawable.ic_heart_border);
    }

    @Override
    public int getItemCount() {
        return arrLocationData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow where a row sits, not which location it shows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is only reused for the same
        // position.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clRowLocation)
        ConstraintLayout row;
        @BindView(R.id.tvLocationName)
        TextView name;
        @BindView(R.id.tvLocationAddress)
        TextView address;
        @BindView(R.id.ivLocationAction)
        ImageView iconAction;
        @BindView(R.id.ivLocationType)
        ImageView iconLocationType;

        private ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; a missing id fails here, when the holder
            // is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
