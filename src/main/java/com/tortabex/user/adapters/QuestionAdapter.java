/*
 * Shows frequently asked questions as an accordion in which tapping a question expands its answer
 * and collapses the one open before. A single index, row, holds the expanded position, with -1
 * meaning none is open. Each tap sets that index and rebinds the whole list, so every row
 * re-evaluates its arrow and answer visibility against it.
 */
package com.tortabex.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortabex.user.R;
import com.tortabex.user.models.Question;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.HolderQuestion> {

    private Context context;
    private ArrayList<Question> arrQuestions;
    private int row;

    public QuestionAdapter(ArrayList<Question> arrQuestions) {
        this.arrQuestions = arrQuestions;
        this.row = -1;
    }

    @NonNull
    @Override
    public QuestionAdapter.HolderQuestion onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor takes no context, so it is captured from the parent here; binding needs
        // it for the drawables and the animation.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_frequent_question, parent, false);
        return new QuestionAdapter.HolderQuestion(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderQuestion holder, int position) {
        Question questions = arrQuestions.get(position);

        holder.tvQuestion.setText(questions.getQuestion());
        holder.tvReply.setText(questions.getAnswers());

        holder.tvQuestion.setOnClickListener(view -> {
            // Tapping the open question keeps it open, since row is just set to the same position
            // again.
            row = position;
            notifyDataSetChanged();
        });

        // With row at 2, position 2 shows the down arrow and an animated, visible answer, and
        // every other position shows the right arrow with its answer gone; the animation restarts
        // whenever the open row is rebound.
        if (row == position) {
            holder.ivQuestion.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_bottom_gray));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_from_bottom);
            holder.tvReply.startAnimation(animation);
            holder.tvReply.setVisibility(View.VISIBLE);
        } else {
            holder.ivQuestion.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_gray));
            holder.tvReply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return arrQuestions != null ? arrQuestions.size() : 0;
    }

    static class HolderQuestion extends RecyclerView.ViewHolder {

        TextView tvQuestion, tvReply;
        ImageView ivQuestion;

        HolderQuestion(View view) {
            super(view);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            tvReply = view.findViewById(R.id.tvReply);
            ivQuestion = view.findViewById(R.id.ivQuestion);
        }

    }
}
