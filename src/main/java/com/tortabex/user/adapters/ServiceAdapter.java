/*
 * Shows the available services as icons, each sized to a third of the width of MainActivity's
 * llServiceContainer. Glide loads every icon circle-cropped and fully desaturated. When a holder
 * attaches to the window, the item at targetPosition zooms in and regains color, the previously
 * selected item zooms out to grey, and the rest are greyed at once. A tap moves the selection,
 * reports the service id to MainActivity and rebinds all rows.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tortabex.user.R;
import com.tortabex.user.activities.MainActivity;
import com.tortabex.user.models.Services;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Services> arrServices;
    /**
     * The selected index; it is public so that callers can read or set it.
     */
    public int targetPosition;
    /**
     * False means the next attach should only grey its icon instantly, after which this flips to
     * true.
     */
    private boolean select;
    /**
     * Null until the first tap, so no item zooms out before a selection has changed.
     */
    private Integer previousPosition = null;
    /**
     * One LayoutParams instance is built once and shared by every row.
     */
    private ViewGroup.LayoutParams layoutParams;

    public ServiceAdapter(Context context, ArrayList<Services> arrServices, int targetPosition, boolean select) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrServices = arrServices;
        this.targetPosition = targetPosition;
        this.select = select;
        LinearLayout llServiceContainer = ((MainActivity) context).findViewById(R.id.llServiceContainer);
        // A container 300 px wide gives 100 px items. The width is read when the adapter is built,
        // and a container not yet laid out reports 0.
        int size = llServiceContainer.getWidth() / 3;
        this.layoutParams = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        // Only the first attach after construction with select false takes this branch. Later
        // attaches compare the holder's position with the current and previous selection.
        if (!select) {
            zoomOutImageFromThumbInsta(holder.ivIcon);
            select = true;
        } else {
            if (targetPosition == holder.getAdapterPosition()) {
                zoomImageFromThumb(holder.ivIcon);
            } else if (previousPosition != null && previousPosition == holder.getAdapterPosition()) {
                zoomOutImageFromThumb(holder.ivIcon);
            } else {
                zoomOutImageFromThumbInsta(holder.ivIcon);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int position) {
        Services s = arrServices.get(position);
        vh.itemContainer.setLayoutParams(layoutParams);
        // Each freshly loaded icon is greyed with a zero-saturation filter; color comes back only
        // after a zoom-in animation ends.
        Glide.with(context).load(s.getFull_icon_url()).apply(RequestOptions.circleCropTransform()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
                    resource.setColorFilter(cm);
                }
                // Returning false lets Glide still place the resource into the ImageView.
                return false;
            }
        }).into(vh.ivIcon);
        vh.tvName.setText(s.getName());
        vh.itemContainer.setOnClickListener(view -> {
            // The old selection becomes previousPosition so that its next attach plays the
            // zoom-out.
            previousPosition = targetPosition;
            // position is the value captured when this row was bound.
            targetPosition = position;
            ((MainActivity) context).setService(s.getId());
            // Every row is rebound; the zoom effects run from onViewAttachedToWindow, not here.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return arrServices.size();
    }

    /**
     * Does nothing while the icon has not loaded yet. When the animation ends, the drawable's
     * saturation is restored to 1, giving it full color.
     */
    private void zoomImageFromThumb(final ImageView view) {
        if (view.getDrawable() != null) {
            ColorMatrix matrix = new ColorMatrix();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.srvzoomin);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    matrix.setSaturation(1);
                    ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
                    if (view.getDrawable() != null) {
                        view.getDrawable().setColorFilter(cm);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.start();
            // The same animation object is also started directly just above; startAnimation is
            // what attaches it to the view.
            view.startAnimation(animation);
        }
    }

    /**
     * Plays srvzoomout and, when it ends, greys the drawable again. It is skipped while there is
     * no drawable.
     */
    private void zoomOutImageFromThumb(final ImageView view) {
        if (view.getDrawable() != null) {
            ColorMatrix matrix = new ColorMatrix();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.srvzoomout);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
                    if (view.getDrawable() != null) {
                        view.getDrawable().setColorFilter(cm);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.start();
            view.startAnimation(animation);
        }
    }

    /**
     * Matches zoomOutImageFromThumb except that it plays the srvzoomout_insta animation resource.
     */
    private void zoomOutImageFromThumbInsta(final ImageView view) {
        if (view.getDrawable() != null) {
            ColorMatrix matrix = new ColorMatrix();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.srvzoomout_insta);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
                    if (view.getDrawable() != null) {
                        view.getDrawable().setColorFilter(cm);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.start();
            view.startAnimation(animation);
        }
    }

    /**
     * Plain findViewById lookups; a missing id leaves its field null.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;
        LinearLayout itemContainer;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivIcon = view.findViewById(R.id.ivIcon);
            itemContainer = view.findViewById(R.id.recyclerItemContainer);
        }
    }
}
