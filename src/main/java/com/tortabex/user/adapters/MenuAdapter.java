/*
 * Lists drawer menu entries by their SimpleItem titles; a tap closes the drawer held by the
 * DrawerFragment and then either reports the position to its drawer listener or starts the item's
 * activity. The in-place path is taken only when both the current context and the target activity
 * are named MainActivity, so the main screen swaps its content instead of starting another copy of
 * itself.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortabex.user.R;
import com.tortabex.user.fragment.DrawerFragment;
import com.tortabex.user.models.SimpleItem;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SimpleItem> data;
    /**
     * Supplies both the drawer to close and the selection callback; its mDrawerLayout and
     * drawerListener must be set before any menu click.
     */
    private DrawerFragment listener;

    public MenuAdapter(Context context, ArrayList<SimpleItem> data, DrawerFragment listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SimpleItem item = data.get(position);

        holder.tvTitle.setText(item.getTitle());

        holder.clMenuItem.setOnClickListener(v -> {
            // Simple class names are compared, so any class whose simple name is MainActivity
            // matches on either side.
            String simpleName = context.getClass().getSimpleName();
            // Already on the main screen: switch content instead of starting a new activity
            if (item.getActivity().getSimpleName().equals("MainActivity") &&
                    simpleName.equals("MainActivity")) {
                listener.mDrawerLayout.closeDrawer(GravityCompat.START);
                listener.drawerListener.onDrawerItemSelected(position);
            } else {
                listener.mDrawerLayout.closeDrawer(GravityCompat.START);
                // The intent targets the item's activity class and is started from the adapter's
                // context.
                context.startActivity(new Intent(context, item.getActivity()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not item identities.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are never shared between different menu rows.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clMenuItem)
        ConstraintLayout clMenuItem;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
