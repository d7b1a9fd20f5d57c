/*
 * Shows a list of users as rows with a name and a circular photo, and sends the tapped user to the
 * hosting FilterFriendActivity through sendPassenger. Row views are filled through ButterKnife
 * annotations on the holder. The list is read directly on each bind and count, so it must not be
 * null. Changes to the list appear only after this adapter is notified.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tortabex.user.R;
import com.tortabex.user.activities.FilterFriendActivity;
import com.tortabex.user.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FilterFriendAdapter extends RecyclerView.Adapter<FilterFriendAdapter.ViewHolder> {
    private ArrayList<User> arrUser;
    private Context context;
    private LayoutInflater inflater;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clRowFriend)
        ConstraintLayout row;
        @BindView(R.id.tvPassengerName)
        TextView name;
        @BindView(R.id.civPassengerPhoto)
        CircleImageView photo;

        private ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView; without this call they stay null and
            // onBindViewHolder fails.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The context must be a FilterFriendActivity and the list non-null. The empty-result label is
     * shown for an empty list and hidden (GONE) otherwise. This check runs once, here.
     */
    public FilterFriendAdapter(Context context, ArrayList<User> arrUser) {
        this.context = context;
        this.arrUser = arrUser;
        this.inflater = LayoutInflater.from(context);
        ((FilterFriendActivity) context).findViewById(R.id.tvFriendResult).setVisibility(arrUser.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.row_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final User user = this.arrUser.get(position);
        holder.name.setText(user.getDisplay_name());
        // The photo is center-cropped, and the user icon shows while the image loads.
        Glide.with(this.context).load(user.getFull_photo_url()).centerCrop().placeholder(R.drawable.ic_user).into(holder.photo);
        // The listener captures the final user, so a tap sends the user bound at this position
        // even if position changes later.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FilterFriendActivity) FilterFriendAdapter.this.context).sendPassenger(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.arrUser.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
