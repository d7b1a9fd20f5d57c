/*
 * Lists districts as radio buttons, one per row, and passes the tapped district's id and title
 * back to the hosting AccountActivity. The context is captured when a row is created and reused
 * when binding, which works because RecyclerView always creates a holder before binding it. A row
 * is checked when its title matches the district name given to the constructor.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tortabex.user.R;
import com.tortabex.user.activities.AccountActivity;
import com.tortabex.user.models.District;

import java.util.ArrayList;

public class DistrictsAdapter extends RecyclerView.Adapter<DistrictsAdapter.HolderDistricts> {
    private Context context;
    private ArrayList<District> districts;
    /**
     * Title of the district to show as selected. It is compared against each row's text, not
     * against a district id.
     */
    private String district;

    static class HolderDistricts extends RecyclerView.ViewHolder {
        RadioButton rbItem;

        HolderDistricts(View view) {
            super(view);
            this.rbItem = view.findViewById(R.id.rbItem);
        }
    }

    public DistrictsAdapter(ArrayList<District> districts, String selectedDistrict) {
        this.districts = districts;
        this.district = selectedDistrict;
    }

    @Override
    public HolderDistricts onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the animation and for the cast to AccountActivity in the click handler, so this
        // adapter only works inside an AccountActivity.
        this.context = parent.getContext();
        return new HolderDistricts(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio_button, parent, false));
    }

    @Override
    public void onBindViewHolder(HolderDistricts holder, final int position) {
        holder.rbItem.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.list_from_bottom));
        holder.rbItem.setText(this.districts.get(position).getTitle());
        holder.rbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountActivity) DistrictsAdapter.this.context).setDistrict(DistrictsAdapter.this.districts.get(position).getId(), DistrictsAdapter.this.districts.get(position).getTitle());
            }
        });
        // A blank title leaves the button's checked state as it was. Otherwise the title must
        // match exactly, including case and spacing, for the button to be checked.
        if (!holder.rbItem.getText().toString().trim().isEmpty()) {
            if (holder.rbItem.getText().equals(this.district)) {
                holder.rbItem.setChecked(true);
            } else {
                holder.rbItem.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (this.districts != null) {
            return this.districts.size();
        }
        return 0;
    }
}
