/*
 * Lists cancellation reasons as single-choice radio buttons inside a CancelActivity. The adapter,
 * not the buttons, holds the choice: row stores the chosen position, a click sets it, rebinds
 * every row and passes the reason's id and title to the activity.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortabex.user.R;
import com.tortabex.user.activities.CancelActivity;
import com.tortabex.user.models.Reason;

import java.util.ArrayList;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Reason> arrReason;
    private int row;

    public ReasonAdapter(Context context, ArrayList<Reason> arrReason) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.arrReason = arrReason;
        // -1 matches no position, so every button starts unchecked.
        row = -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_radio_button, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Reason reason = arrReason.get(position);

        holder.rbItem.setText(reason.getTitle());
        // The context must be a CancelActivity for the cast in this handler.
        holder.rbItem.setOnClickListener(view -> {
            row = position;
            notifyDataSetChanged();

            ((CancelActivity) context).setReason(reason.getId(), reason.getTitle());
        });

        // Checked state is rebuilt from row on every bind, which unchecks the previous choice
        // after notifyDataSetChanged and overrides any state a recycled button carried.
        if (row == position)
            holder.rbItem.setChecked(true);
        else
            holder.rbItem.setChecked(false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrReason != null ? arrReason.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow where a reason sits in the list.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton rbItem;

        ViewHolder(View view) {
            super(view);
            rbItem = view.findViewById(R.id.rbItem);
        }

    }
}
