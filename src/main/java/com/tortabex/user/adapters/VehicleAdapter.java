/*
 * Feeds a RecyclerView with vehicle rows, each showing a circle-cropped icon loaded by Glide in
 * grayscale, the vehicle name in bold and its passenger capacity with a person icon. A tap
 * compares the passenger quantity held by MainActivity with the vehicle's capacity. If it fits,
 * the tapped position becomes targetPosition and the old one moves to previousPosition.
 * MainActivity then receives the vehicle id and the whole list is refreshed; otherwise
 * MainActivity is asked to report a capacity error. When a row attaches to the window,
 * onViewAttachedToWindow uses select, targetPosition and previousPosition to pick a zoom-in that
 * restores color, an animated zoom-out or an instant zoom-out, the last two ending gray. The
 * constructor needs a MainActivity context whose service container already has its width.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tortabex.user.R;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.models.Vehicles;

import java.util.ArrayList;

/**
 * Row width comes from the activity's layout at construction, and the selection state
 * (targetPosition, previousPosition, select) lives here rather than in the Vehicles items.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Vehicles> arrVehicles;

    /**
     * Adapter position of the chosen row; public, compared with each row's position on attach and
     * overwritten by every accepted tap.
     */
    public int targetPosition;
    /**
     * While false, the next attached row gets the instant zoom-out and the flag turns true, so
     * this affects only the first attach after construction.
     */
    private boolean select;
    /**
     * Position chosen before the latest accepted tap; stays null until the first such tap, so no
     * row takes the animated zoom-out before then.
     */
    private Integer previousPosition = null;

    /**
     * One shared instance is applied to every row container, so all rows have the same fixed
     * width.
     */
    private LinearLayout.LayoutParams layoutParams;

    public VehicleAdapter(Context context, ArrayList<Vehicles> arrVehicles, int targetPosition, boolean select) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrVehicles = arrVehicles;
        this.targetPosition = targetPosition;
        this.select = select;
        // The cast throws ClassCastException unless context is a MainActivity, and getWidth is 0
        // before layout, which would give zero-width rows. Example: a 1000 px container gives
        // 1000/3 = 333 px per row through integer division.
        int itemWidth = ((MainActivity) context).findViewById(R.id.llServiceContainer).getWidth()/3;
        layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        // Branch order matters: the select check wins over the target check, so a first attach
        // with select false shrinks even the target row.
        if (!select) {
            zoomOutImageFromThumbInsta(holder.ivIcon);
            select = true;
        }else {
            if (targetPosition == holder.getAdapterPosition()) {
                zoomImageFromThumb(holder.ivIcon);
            }else {
                // previousPosition is an Integer, and == against the int from getAdapterPosition
                // unboxes it, so values are compared; the null check comes first because unboxing
                // null would throw.
                if (previousPosition!=null && previousPosition==holder.getAdapterPosition()) {
                    zoomOutImageFromThumb(holder.ivIcon);
                }else {
                    zoomOutImageFromThumbInsta(holder.ivIcon);
                }
            }
        }
        super.onViewAttachedToWindow(holder);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The lambda below captures this position and item, so a tap reports the position the row
        // had when it was bound.
        final Vehicles vehicles = arrVehicles.get(position);
        holder.itemContainer.setLayoutParams(layoutParams);
        Glide.with(context).load(vehicles.getFull_icon_url())
                .apply(RequestOptions.circleCropTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // setSaturation(0) turns the icon gray; returning false still lets Glide
                        // place the drawable into ivIcon.
                        if (resource != null) {
                            ColorMatrix imageColor = new ColorMatrix();
                            imageColor.setSaturation(0);
                            resource.setColorFilter(new ColorMatrixColorFilter(imageColor));
                        }
                        return false;
                    }
                })
                .into(holder.ivIcon);
        holder.tvName.setText(vehicles.getName());
        holder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
        holder.tvCount.setText(String.valueOf(vehicles.getNumber_passenger()));
        holder.tvCount.setVisibility(View.VISIBLE);
        // Id 0 means no drawable on the start, top and bottom sides; the person icon sits at the
        // end side next to the count.
        holder.tvCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_person, 0);

        holder.itemContainer.setOnClickListener(v -> {
            // Equal counts are accepted. Example: 3 passengers fit a vehicle for 4 or for 3, but a
            // vehicle for 2 triggers setErrorQuantityPassengers(2).
            if (((MainActivity) context).getQuantityPassengers()<=vehicles.getNumber_passenger()){
                // previousPosition must be saved before targetPosition is overwritten, or the old
                // selection would be lost.
                previousPosition = targetPosition;
                targetPosition = position;
                ((MainActivity) context).setVehicle(vehicles.getId());
                // Refreshes every row, not only the two whose state changed.
                notifyDataSetChanged();
            }
            else {
                ((MainActivity) context).setErrorQuantityPassengers(vehicles.getNumber_passenger());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrVehicles.size();
    }

    /**
     * Looks up the four row views once per holder so binding does not search the view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCount, tvName;
        ImageView ivIcon;
        LinearLayout itemContainer;

        MyViewHolder(View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvName = itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            itemContainer = itemView.findViewById(R.id.recyclerItemContainer);
        }
    }

    /**
     * Plays srvzoomin and gives the icon full color only when the animation ends. It does nothing
     * if Glide has not set a drawable yet.
     */
    private void zoomImageFromThumb(ImageView iv) {
        if (iv.getDrawable() != null) {
            ColorMatrix imageColor = new ColorMatrix();
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.srvzoomin);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Saturation 1 is the identity matrix, which removes the gray from the
                    // listener in onBindViewHolder.
                    imageColor.setSaturation(1);
                    ColorMatrixColorFilter colorFilterSelected = new ColorMatrixColorFilter(imageColor);
                    // Checked again because the view's drawable may have changed or been cleared
                    // while the animation ran.
                    if (iv.getDrawable() != null) {
                        iv.getDrawable().setColorFilter(colorFilterSelected);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anim.start();
            iv.startAnimation(anim);
        }
    }

    /**
     * Plays srvzoomout, then grays the icon at the end; used only for the row that was selected
     * just before.
     */
    private void zoomOutImageFromThumb(ImageView iv) {
        if (iv.getDrawable() != null) {
            ColorMatrix imageColor = new ColorMatrix();
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.srvzoomout);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageColor.setSaturation(0);
                    ColorMatrixColorFilter colorFilterNP = new ColorMatrixColorFilter(imageColor);
                    if (iv.getDrawable() != null) {
                        iv.getDrawable().setColorFilter(colorFilterNP);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anim.start();
            iv.startAnimation(anim);
        }
    }

    /**
     * Same steps as zoomOutImageFromThumb but with the srvzoomout_insta animation; used for every
     * row that is neither target nor previous.
     */
    private void zoomOutImageFromThumbInsta(ImageView iv) {
        if (iv.getDrawable() != null) {
            ColorMatrix imageColor = new ColorMatrix();
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.srvzoomout_insta);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageColor.setSaturation(0);
                    ColorMatrixColorFilter colorFilterNP = new ColorMatrixColorFilter(imageColor);
                    if (iv.getDrawable() != null) {
                        iv.getDrawable().setColorFilter(colorFilterNP);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anim.start();
            iv.startAnimation(anim);
        }
    }
}
